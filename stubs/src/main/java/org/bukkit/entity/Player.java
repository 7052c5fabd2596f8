// Stand-in for the Bukkit API's Player: an online player with permissions, whose messages go to the server's output.
package org.bukkit.entity;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions;
    private final List<String> output;

    public Player(String name, Location location, Set<String> permissions, List<String> output) {
        super(location);
        this.name = name;
        this.permissions = permissions;
        this.output = output;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getEyeLocation() {
        return getLocation().add(0.0, 1.62, 0.0);
    }

    /**
     * Only the given set counts, unlike Bukkit, which also grants permissions by operator status
     * and permission defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        output.add(message);
    }
}
