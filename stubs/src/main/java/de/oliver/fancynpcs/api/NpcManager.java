// Stand-in for FancyNpcs' NpcManager: holds the registered NPCs by id.
package de.oliver.fancynpcs.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class NpcManager {

    private final Map<String, Npc> npcs = new LinkedHashMap<>();
    private boolean loaded = true;

    public void registerNpc(Npc npc) {
        npcs.put(npc.getData().getId(), npc);
    }

    public void removeNpc(Npc npc) {
        npcs.remove(npc.getData().getId());
    }

    public Collection<Npc> getAllNpcs() {
        return new ArrayList<>(npcs.values());
    }

    public Npc getNpcById(String id) {
        return npcs.get(id);
    }

    /**
     * Nothing outlives the stand-in server, so there is nothing to write.
     */
    public void saveNpcs(boolean force) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
