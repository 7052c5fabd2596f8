// Stand-in for the Bukkit API's Vector: a mutable vector in three dimensions.
package org.bukkit.util;

public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public double dot(Vector other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public Vector normalize() {
        double length = Math.sqrt(dot(this));
        x /= length;
        y /= length;
        z /= length;
        return this;
    }
}
