// Stand-in for the Bukkit API's plug-in manager: answers from the server's set of enabled plug-ins.
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

public class PluginManager {

    private final Set<String> enabledPlugins = new HashSet<>();

    public Set<String> getEnabledPlugins() {
        return enabledPlugins;
    }

    public boolean isPluginEnabled(String name) {
        return enabledPlugins.contains(name);
    }
}
