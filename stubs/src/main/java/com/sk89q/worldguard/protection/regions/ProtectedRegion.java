// Stand-in for WorldGuard's ProtectedRegion: a cuboid of blocks with owner and member UUIDs.
package com.sk89q.worldguard.protection.regions;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class ProtectedRegion {

    private final int[] corner;
    private final int[] otherCorner;
    private final Set<UUID> owners = new HashSet<>();
    private final Set<UUID> members = new HashSet<>();

    public ProtectedRegion(int[] corner, int[] otherCorner) {
        this.corner = corner;
        this.otherCorner = otherCorner;
    }

    public Set<UUID> getOwners() {
        return owners;
    }

    /**
     * Members are a plain UUID set here, unlike WorldGuard, whose getMembers returns a
     * DefaultDomain.
     */
    public Set<UUID> getMembers() {
        return members;
    }

    public boolean contains(Location location) {
        double[] point = {location.getX(), location.getY(), location.getZ()};
        for (int axis = 0; axis < 3; axis++) {
            double block = Math.floor(point[axis]);
            if (block < Math.min(corner[axis], otherCorner[axis]) || block > Math.max(corner[axis], otherCorner[axis])) {
                return false;
            }
        }
        return true;
    }
}
