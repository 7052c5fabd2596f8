// Stand-in for WorldGuard's API, its platform, region container and region query in one: it holds the claims and finds those at a location.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

public final class WorldGuard {

    private static final WorldGuard INSTANCE = new WorldGuard();
    private final List<ProtectedRegion> regions = new ArrayList<>();

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public WorldGuard getPlatform() {
        return this;
    }

    public WorldGuard getRegionContainer() {
        return this;
    }

    public WorldGuard createQuery() {
        return this;
    }

    public List<ProtectedRegion> getRegions() {
        return regions;
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        ApplicableRegionSet applicable = new ApplicableRegionSet();
        for (ProtectedRegion region : regions) {
            if (region.contains(location)) {
                applicable.add(region);
            }
        }
        return applicable;
    }
}
