// Stand-in for the Bukkit API's Entity: a thing in a world, with a custom name and a persistent data container.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private Location location;
    private String customName;
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Returns void here, unlike Bukkit, whose teleport returns a boolean for success.
     */
    public void teleport(Location location) {
        this.location = location.clone();
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    @Override
    public String toString() {
        return location + " " + customName + " " + persistentDataContainer;
    }
}
