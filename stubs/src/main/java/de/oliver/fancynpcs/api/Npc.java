// Stand-in for FancyNpcs' Npc. A real NPC is drawn by the game clients, so this one records what players would see of it.
package de.oliver.fancynpcs.api;

public class Npc {

    private final NpcData data;
    private boolean created;
    private boolean spawned;
    private String shownSkin;
    private String shownName;
    private String shownLocation;

    public Npc(NpcData data) {
        this.data = data;
    }

    public NpcData getData() {
        return data;
    }

    public void create() {
        created = true;
    }

    /**
     * Marks the NPC spawned only if create() ran, and only records what it shows, while FancyNpcs
     * sends the NPC to online players.
     */
    public void spawnForAll() {
        spawned = created;
        updateForAll();
        moveForAll();
    }

    public void removeForAll() {
        spawned = false;
    }

    public void updateForAll() {
        if (spawned) {
            shownSkin = data.getSkin();
            shownName = data.getDisplayName();
        }
    }

    public void moveForAll() {
        if (spawned) {
            shownLocation = String.valueOf(data.getLocation());
        }
    }

    @Override
    public String toString() {
        return data.getName() + " id " + data.getId() + " " + data.getType() + " by " + data.getCreator()
                + " at " + shownLocation + " skin " + shownSkin + " shows " + shownName
                + (spawned ? " spawned" : " not spawned");
    }
}
