// Stand-in for the FancyNpcs plug-in's API: its NPC adapter and NPC manager.
package de.oliver.fancynpcs.api;

import java.util.function.Function;

public final class FancyNpcsPlugin {

    private static FancyNpcsPlugin instance = new FancyNpcsPlugin();
    private final NpcManager npcManager = new NpcManager();

    public static FancyNpcsPlugin get() {
        return instance;
    }

    /**
     * A new server starts a new FancyNpcs.
     */
    public static void restart() {
        instance = new FancyNpcsPlugin();
    }

    public Function<NpcData, Npc> getNpcAdapter() {
        return Npc::new;
    }

    public NpcManager getNpcManager() {
        return npcManager;
    }
}
