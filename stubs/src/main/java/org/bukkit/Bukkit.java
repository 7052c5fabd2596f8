// Stand-in for the Bukkit API's server facade: the players online and the plug-in manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final List<Player> ONLINE_PLAYERS = new ArrayList<>();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();

    private Bukkit() {
    }

    public static List<Player> getOnlinePlayers() {
        return ONLINE_PLAYERS;
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }
}
