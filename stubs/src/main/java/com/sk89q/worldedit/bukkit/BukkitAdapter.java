// Stand-in for WorldEdit's BukkitAdapter: the WorldGuard stand-in reads Bukkit locations as they are.
package com.sk89q.worldedit.bukkit;

import org.bukkit.Location;

public final class BukkitAdapter {

    private BukkitAdapter() {
    }

    public static Location adapt(Location location) {
        return location;
    }
}
