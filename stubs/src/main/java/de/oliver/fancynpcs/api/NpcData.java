// Stand-in for FancyNpcs' NpcData: what an NPC is to be, with an id of its own beside its name.
package de.oliver.fancynpcs.api;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class NpcData {

    private final String id = UUID.randomUUID().toString();
    private final String name;
    private final UUID creator;
    private Location location;
    /**
     * Type stays null until setType here, while FancyNpcs gives a new NPC the player type.
     */
    private EntityType type;
    private String skin;
    private String displayName;

    public NpcData(String name, UUID creator, Location location) {
        this.name = name;
        this.creator = creator;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UUID getCreator() {
        return creator;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public void setType(EntityType type) {
        this.type = type;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
