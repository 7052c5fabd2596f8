// Stand-in for the Bukkit API's ChatColor: the colours the plug-in sends, handed on to bungeecord-chat's.
package org.bukkit;

public enum ChatColor {
    RED, YELLOW, GREEN;

    @Override
    public String toString() {
        return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }
}
