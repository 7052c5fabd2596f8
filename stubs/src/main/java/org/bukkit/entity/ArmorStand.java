// Stand-in for the Bukkit API's ArmorStand: an entity that keeps the flags it is given.
package org.bukkit.entity;

import java.util.Map;
import java.util.TreeMap;
import org.bukkit.Location;

public class ArmorStand extends Entity {

    /**
     * Flags are only recorded for printing and change nothing about the entity here.
     */
    private final Map<String, Boolean> flags = new TreeMap<>();

    public ArmorStand(Location location) {
        super(location);
    }

    public void setVisible(boolean visible) {
        flags.put("visible", visible);
    }

    public void setMarker(boolean marker) {
        flags.put("marker", marker);
    }

    public void setGravity(boolean gravity) {
        flags.put("gravity", gravity);
    }

    public void setSmall(boolean small) {
        flags.put("small", small);
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        flags.put("customNameVisible", customNameVisible);
    }

    @Override
    public String toString() {
        return super.toString() + " " + flags;
    }
}
