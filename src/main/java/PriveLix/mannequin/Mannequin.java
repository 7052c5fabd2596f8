/*
 * Runs a Bukkit plugin that lets players spawn player-skinned FancyNpcs NPCs, called mannequins,
 * and change their skin, name, description and position or remove them through /mannequin
 * subcommands. Mannequins are told apart from other NPCs by a prefix on the NPC name, and
 * ownership is the creator UUID unless the player holds the admin permission. The name and
 * description live in the plugin config under a path keyed by the NPC name and are copied into the
 * NPC display name. With a description set, the name moves onto an invisible armor stand tagged
 * with the NPC id. Commands target the player's in-memory selection first and otherwise fall back
 * to the nearest mannequin within five blocks.
 */
package PriveLix.mannequin;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.oliver.fancynpcs.api.FancyNpcsPlugin;
import de.oliver.fancynpcs.api.Npc;
import de.oliver.fancynpcs.api.NpcData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * Acts as both the executor and the tab completer for the one command, and both are wired up in
 * onEnable.
 */
public final class Mannequin extends JavaPlugin implements TabExecutor {

    private static final String USE_PERMISSION = "privelix.mannequin";
    private static final String ADMIN_PERMISSION = "privelix.mannequin.admin";
    private static final String MANNEQUIN_PREFIX = "mannequin-";
    /**
     * Radius in blocks for the nearest-mannequin fallback; findNearestMannequin compares it
     * squared, so 5.0 becomes 25.0.
     */
    private static final double PROFILE_RANGE = 5.0;
    /**
     * Largest distance from the player's eyes to a mannequin's head point that selection still
     * considers.
     */
    private static final double SELECT_RANGE = 100.0;
    /**
     * Cosine of the largest allowed angle between the view direction and a mannequin; 0.94 admits
     * about 20 degrees off the crosshair.
     */
    private static final double SELECT_DOT_THRESHOLD = 0.94;
    /**
     * Vertical offset above the NPC's stored location where the name label is spawned when a
     * description is shown.
     */
    private static final double NAME_WITH_DESCRIPTION_HEIGHT = 2.05;
    private static final double DESCRIPTION_HEIGHT = 2.0;
    /**
     * Matches an optional ampersand, a hash and six hex digits in any case, such as "&#ff0000" or
     * "#FF0000"; group 1 captures the six digits.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("(?i)&?#([0-9a-f]{6})");

    /**
     * Maps a player UUID to the selected NPC id; it is held in memory only, and stale entries are
     * dropped by getSelectedMannequin and by removal.
     */
    private final Map<UUID, String> selectedMannequins = new HashMap<>();
    /**
     * Persistent-data key that tags label armor stands with the id of the NPC they belong to.
     */
    private NamespacedKey labelKey;

    @Override
    public void onEnable() {
        // Set before the command check so it exists even if command registration bails out;
        // without the command the plugin stays enabled but nothing is wired.
        labelKey = new NamespacedKey(this, "label-for");
        if (getCommand("mannequin") == null) {
            getLogger().severe("Command 'mannequin' is missing from plugin.yml.");
            return;
        }
        getCommand("mannequin").setExecutor(this);
        getCommand("mannequin").setTabCompleter(this);
    }

    @Override
    public void onDisable() {
    }

    /**
     * Dispatches on the subcommand and the exact argument count and always returns true, so Bukkit
     * never prints its own usage; anything unmatched falls through to the usage list.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use mannequin commands.");
            return true;
        }

        // Either permission is enough to use the command; the admin one additionally bypasses
        // ownership and claim checks later on.
        if (!player.hasPermission(USE_PERMISSION) && !player.hasPermission(ADMIN_PERMISSION)) {
            player.sendMessage(ChatColor.RED + "You do not have permission to use mannequin commands.");
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("create")) {
            createMannequin(player);
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("profile")) {
            updateNearestMannequin(player, args[1]);
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("remove")) {
            removeNearestMannequin(player);
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("move")) {
            moveNearestMannequin(player);
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("select")) {
            selectLookedAtMannequin(player);
            return true;
        }

        // Every word after the subcommand is joined with spaces, so names and descriptions can
        // have several words.
        if (args.length >= 2 && args[0].equalsIgnoreCase("name")) {
            updateSelectedMannequinName(player, joinArgs(args, 1));
            return true;
        }

        if (args.length >= 2 && args[0].equalsIgnoreCase("description")) {
            updateSelectedMannequinDescription(player, joinArgs(args, 1));
            return true;
        }

        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin create");
        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin profile <playerName>");
        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin remove");
        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin move");
        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin select");
        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin name <name|remove>");
        player.sendMessage(ChatColor.YELLOW + "Usage: /mannequin description <description>");
        return true;
    }

    /**
     * Completes the subcommand for the first argument and online player names for the second
     * argument of "profile"; any other position gets no suggestions.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            List<String> completions = new ArrayList<>();
            addIfStartsWith(completions, "create", args[0]);
            addIfStartsWith(completions, "profile", args[0]);
            addIfStartsWith(completions, "remove", args[0]);
            addIfStartsWith(completions, "move", args[0]);
            addIfStartsWith(completions, "select", args[0]);
            addIfStartsWith(completions, "name", args[0]);
            addIfStartsWith(completions, "description", args[0]);
            return completions;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("profile")) {
            List<String> completions = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                addIfStartsWith(completions, player.getName(), args[1]);
            }
            return completions;
        }

        return Collections.emptyList();
    }

    /**
     * Builds NPC data at the player's feet, applies it through the adapter, stores the player's
     * name as the label name with an empty description, then registers, creates and spawns the
     * NPC. The labels run finds no description, so none is spawned, and both the NPC list and the
     * config are saved.
     */
    private void createMannequin(Player player) {
        if (!isFancyNpcsReady(player)) {
            return;
        }

        Location location = player.getLocation();
        if (!canPlaceInClaim(player, location)) {
            player.sendMessage(ChatColor.RED + "You can only place mannequins in claims you are added to.");
            return;
        }

        // isMannequin recognizes mannequins by this prefix on the NPC name, and the random UUID
        // keeps each config path distinct.
        String npcId = MANNEQUIN_PREFIX + UUID.randomUUID();
        NpcData data = new NpcData(npcId, player.getUniqueId(), location);
        data.setType(EntityType.PLAYER);
        data.setSkin(player.getName());

        Npc mannequin = FancyNpcsPlugin.get().getNpcAdapter().apply(data);
        setStoredDisplayParts(mannequin, player.getName(), "");
        applyStoredDisplay(mannequin);
        FancyNpcsPlugin.get().getNpcManager().registerNpc(mannequin);
        mannequin.create();
        mannequin.spawnForAll();
        updateLabels(mannequin);
        FancyNpcsPlugin.get().getNpcManager().saveNpcs(true);
        saveConfig();

        player.sendMessage(ChatColor.GREEN + "Created a player mannequin with your skin.");
    }

    /**
     * Targets the selected mannequin if there is one, otherwise the nearest within range, and
     * checks ownership before changing the skin.
     */
    private void updateNearestMannequin(Player player, String profileName) {
        if (!isFancyNpcsReady(player)) {
            return;
        }

        Npc mannequin = findSelectedOrNearestMannequin(player);
        if (mannequin == null) {
            player.sendMessage(ChatColor.RED + "No mannequin found within " + (int) PROFILE_RANGE + " blocks.");
            return;
        }

        if (!canModifyMannequin(player, mannequin)) {
            player.sendMessage(ChatColor.RED + "You can only edit mannequins you own.");
            return;
        }

        setMannequinProfile(mannequin, profileName);
        player.sendMessage(ChatColor.GREEN + "Changed the nearest mannequin skin to " + profileName + ".");
    }

    /**
     * Unregisters and despawns the NPC, then deletes its labels while its stored location is still
     * readable. It then clears selections, deletes the config entry and saves both stores.
     */
    private void removeNearestMannequin(Player player) {
        if (!isFancyNpcsReady(player)) {
            return;
        }

        Npc mannequin = findSelectedOrNearestMannequin(player);
        if (mannequin == null) {
            player.sendMessage(ChatColor.RED + "No selected mannequin found. Use /mannequin select while looking at one.");
            return;
        }

        if (!canModifyMannequin(player, mannequin)) {
            player.sendMessage(ChatColor.RED + "You can only remove mannequins you own.");
            return;
        }

        FancyNpcsPlugin.get().getNpcManager().removeNpc(mannequin);
        mannequin.removeForAll();
        removeLabels(mannequin);
        // Clears every player's selection that points at this NPC, not only the caller's, so no
        // one is left with a dangling id.
        selectedMannequins.values().removeIf(mannequin.getData().getId()::equals);
        // Setting the path to null deletes the whole name/description section for this mannequin.
        getConfig().set(getConfigPath(mannequin), null);
        FancyNpcsPlugin.get().getNpcManager().saveNpcs(true);
        saveConfig();
        player.sendMessage(ChatColor.GREEN + "Removed the nearest mannequin.");
    }

    /**
     * Requires ownership and a claim the player may build in at the destination.
     */
    private void moveNearestMannequin(Player player) {
        if (!isFancyNpcsReady(player)) {
            return;
        }

        Npc mannequin = findSelectedOrNearestMannequin(player);
        if (mannequin == null) {
            player.sendMessage(ChatColor.RED + "No mannequin found within " + (int) PROFILE_RANGE + " blocks.");
            return;
        }

        if (!canModifyMannequin(player, mannequin)) {
            player.sendMessage(ChatColor.RED + "You can only move mannequins you own.");
            return;
        }

        if (!canPlaceInClaim(player, player.getLocation())) {
            player.sendMessage(ChatColor.RED + "You can only place mannequins in claims you are added to.");
            return;
        }

        // Labels must be removed before the location changes, because removeLabels searches around
        // the stored location and would miss the old labels afterwards. Only the NPC list is
        // saved, since the config holds no location.
        removeLabels(mannequin);
        mannequin.getData().setLocation(player.getLocation());
        mannequin.moveForAll();
        updateLabels(mannequin);
        FancyNpcsPlugin.get().getNpcManager().saveNpcs(true);
        player.sendMessage(ChatColor.GREEN + "Moved the nearest mannequin to your location.");
    }

    /**
     * Picks the mannequin by view direction instead of proximity and records its id for this
     * player; ownership is checked here and again on every edit.
     */
    private void selectLookedAtMannequin(Player player) {
        if (!isFancyNpcsReady(player)) {
            return;
        }

        Npc mannequin = findLookedAtMannequin(player);
        if (mannequin == null) {
            player.sendMessage(ChatColor.RED + "No mannequin found where you are looking.");
            return;
        }

        if (!canModifyMannequin(player, mannequin)) {
            player.sendMessage(ChatColor.RED + "You can only select mannequins you own.");
            return;
        }

        selectedMannequins.put(player.getUniqueId(), mannequin.getData().getId());
        player.sendMessage(ChatColor.GREEN + "Selected mannequin. /mannequin move will move it to you from any distance.");
    }

    private void updateSelectedMannequinName(Player player, String name) {
        Npc mannequin = getSelectedMannequin(player);
        if (mannequin == null) {
            player.sendMessage(ChatColor.RED + "Select a mannequin first with /mannequin select.");
            return;
        }

        if (!canModifyMannequin(player, mannequin)) {
            player.sendMessage(ChatColor.RED + "You can only rename mannequins you own.");
            return;
        }

        // The literal word "remove" in any case clears the name, and any other text gets its
        // ampersand and hex color codes translated.
        String updatedName = name.equalsIgnoreCase("remove") ? "" : colorize(name);
        setStoredDisplayParts(mannequin, updatedName, getStoredDescription(mannequin));
        applyStoredDisplay(mannequin);
        refreshMannequin(mannequin);
        FancyNpcsPlugin.get().getNpcManager().saveNpcs(true);
        saveConfig();

        player.sendMessage(ChatColor.GREEN + (updatedName.isBlank() ? "Removed mannequin name." : "Updated mannequin name."));
    }

    private void updateSelectedMannequinDescription(Player player, String description) {
        Npc mannequin = getSelectedMannequin(player);
        if (mannequin == null) {
            player.sendMessage(ChatColor.RED + "Select a mannequin first with /mannequin select.");
            return;
        }

        if (!canModifyMannequin(player, mannequin)) {
            player.sendMessage(ChatColor.RED + "You can only edit mannequins you own.");
            return;
        }

        // Same rule as for the name: "remove" clears the description, anything else is colorized.
        String updatedDescription = description.equalsIgnoreCase("remove") ? "" : colorize(description);
        setStoredDisplayParts(mannequin, getStoredName(mannequin), updatedDescription);
        applyStoredDisplay(mannequin);
        refreshMannequin(mannequin);
        FancyNpcsPlugin.get().getNpcManager().saveNpcs(true);
        saveConfig();

        player.sendMessage(ChatColor.GREEN + (updatedDescription.isBlank() ? "Removed mannequin description." : "Updated mannequin description."));
    }

    /**
     * Scans every NPC linearly, and because the best distance starts at the range squared, only
     * mannequins within 5 blocks in the player's world qualify. For example, one at 3 blocks gives
     * 9 ≤ 25 and becomes the best so far at 9. With ties the later one wins, because the
     * comparison uses <=.
     */
    private Npc findNearestMannequin(Player player) {
        Npc nearest = null;
        double nearestDistanceSquared = PROFILE_RANGE * PROFILE_RANGE;

        for (Npc npc : FancyNpcsPlugin.get().getNpcManager().getAllNpcs()) {
            if (!isMannequin(npc)) {
                continue;
            }

            Location location = npc.getData().getLocation();
            if (location == null || !player.getWorld().equals(location.getWorld())) {
                continue;
            }

            double distanceSquared = location.distanceSquared(player.getLocation());
            if (distanceSquared <= nearestDistanceSquared) {
                nearest = npc;
                nearestDistanceSquared = distanceSquared;
            }
        }

        return nearest;
    }

    /**
     * Aims at a point 1.6 blocks above each mannequin's feet and takes the cosine between the look
     * direction and the direction to that point. The mannequin with the highest cosine above 0.94
     * within 100 blocks wins, so closeness to the crosshair counts, not distance. No line-of-sight
     * test is made.
     */
    private Npc findLookedAtMannequin(Player player) {
        Npc selected = null;
        double bestDot = SELECT_DOT_THRESHOLD;
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();

        for (Npc npc : FancyNpcsPlugin.get().getNpcManager().getAllNpcs()) {
            if (!isMannequin(npc)) {
                continue;
            }

            Location location = npc.getData().getLocation();
            if (location == null || !player.getWorld().equals(location.getWorld())) {
                continue;
            }

            Location target = location.clone().add(0.0, 1.6, 0.0);
            double distance = target.distance(eyeLocation);
            if (distance > SELECT_RANGE) {
                continue;
            }

            // If the head point coincides with the eye location, normalizing a zero vector yields
            // NaN; the NaN comparison below is false, so that mannequin is skipped.
            Vector toNpc = target.toVector().subtract(eyeLocation.toVector()).normalize();
            double dot = direction.dot(toNpc);
            if (dot > bestDot) {
                selected = npc;
                bestDot = dot;
            }
        }

        return selected;
    }

    private Npc findSelectedOrNearestMannequin(Player player) {
        Npc selected = getSelectedMannequin(player);
        if (selected != null) {
            return selected;
        }

        return findNearestMannequin(player);
    }

    /**
     * Resolves the stored id through FancyNpcs and forgets the selection when the NPC is gone or
     * no longer carries the mannequin prefix.
     */
    private Npc getSelectedMannequin(Player player) {
        String selectedId = selectedMannequins.get(player.getUniqueId());
        if (selectedId == null) {
            return null;
        }

        Npc npc = FancyNpcsPlugin.get().getNpcManager().getNpcById(selectedId);
        if (npc == null || !isMannequin(npc)) {
            selectedMannequins.remove(player.getUniqueId());
            return null;
        }

        return npc;
    }

    private boolean isMannequin(Npc npc) {
        return npc.getData().getName().startsWith(MANNEQUIN_PREFIX);
    }

    private boolean canModifyMannequin(Player player, Npc mannequin) {
        if (player.hasPermission(ADMIN_PERMISSION)) {
            return true;
        }
        return player.getUniqueId().equals(mannequin.getData().getCreator());
    }

    /**
     * Claims are enforced only when the player is not an admin and both ProtectionStones and
     * WorldGuard are enabled. A location with no regions is allowed, and otherwise being owner or
     * member of any one applicable region is enough. For example, in two overlapping regions,
     * membership in one of them allows placement.
     */
    private boolean canPlaceInClaim(Player player, Location location) {
        if (player.hasPermission(ADMIN_PERMISSION)
                || !isPluginEnabled("ProtectionStones")
                || !isPluginEnabled("WorldGuard")) {
            return true;
        }

        ApplicableRegionSet regions = WorldGuard.getInstance()
                .getPlatform()
                .getRegionContainer()
                .createQuery()
                .getApplicableRegions(BukkitAdapter.adapt(location));

        if (regions.size() == 0) {
            return true;
        }

        for (ProtectedRegion region : regions) {
            if (region.getOwners().contains(player.getUniqueId())
                    || region.getMembers().contains(player.getUniqueId())) {
                return true;
            }
        }

        return false;
    }

    private boolean isPluginEnabled(String pluginName) {
        return Bukkit.getPluginManager().isPluginEnabled(pluginName);
    }

    /**
     * Changes the skin; when no name is stored, the profile name becomes the name, but an
     * explicitly set name is kept.
     */
    private void setMannequinProfile(Npc mannequin, String profileName) {
        mannequin.getData().setSkin(profileName);

        if (getStoredName(mannequin).isBlank()) {
            setStoredDisplayParts(mannequin, profileName, getStoredDescription(mannequin));
        }

        applyStoredDisplay(mannequin);
        refreshMannequin(mannequin);
        FancyNpcsPlugin.get().getNpcManager().saveNpcs(true);
        saveConfig();
    }

    /**
     * Pushes the data update and then despawns and respawns the NPC for all players before
     * rebuilding its labels.
     */
    private void refreshMannequin(Npc mannequin) {
        mannequin.updateForAll();
        mannequin.removeForAll();
        mannequin.spawnForAll();
        updateLabels(mannequin);
    }

    /**
     * Writes only the in-memory config; callers follow up with saveConfig to persist it.
     */
    private void setStoredDisplayParts(Npc mannequin, String name, String description) {
        String path = getConfigPath(mannequin);
        getConfig().set(path + ".name", name);
        getConfig().set(path + ".description", description);
    }

    /**
     * With name "Bob" and description "Shop" the NPC shows "Shop" and the label shows "Bob"; with
     * an empty description the NPC shows "Bob" and no label appears.
     */
    private void applyStoredDisplay(Npc mannequin) {
        String description = getStoredDescription(mannequin);
        String name = getStoredName(mannequin);
        String displayName = description.isBlank() ? name : description;

        // With a description, the NPC shows the description and the name goes on a separate label.
        mannequin.getData().setDisplayName(displayName);
    }

    /**
     * Always clears existing labels first so repeated calls never stack them. A label is spawned
     * only when both the description and the name are non-blank, and it sits 2.05 blocks above the
     * NPC.
     */
    private void updateLabels(Npc mannequin) {
        removeLabels(mannequin);

        Location location = mannequin.getData().getLocation();
        if (location == null || location.getWorld() == null) {
            return;
        }

        String name = getStoredName(mannequin);
        String description = getStoredDescription(mannequin);

        if (description.isBlank()) {
            return;
        }

        if (!name.isBlank()) {
            spawnLabel(mannequin, location.clone().add(0.0, NAME_WITH_DESCRIPTION_HEIGHT, 0.0), name);
        }

    }

    /**
     * Makes an invisible, small, gravity-free marker stand whose only visible part is its custom
     * name, and tags it with the NPC id so removeLabels can find it again.
     */
    private void spawnLabel(Npc mannequin, Location location, String text) {
        ArmorStand label = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        label.setVisible(false);
        label.setMarker(true);
        label.setGravity(false);
        label.setSmall(true);
        label.setCustomName(text);
        label.setCustomNameVisible(true);
        label.getPersistentDataContainer().set(labelKey, PersistentDataType.STRING, mannequin.getData().getId());
    }

    /**
     * Searches a box with half-extents of 3 blocks horizontally and 4 vertically around the stored
     * location, which covers labels placed at +2.05. Untagged entities yield null, which never
     * equals the id.
     */
    private void removeLabels(Npc mannequin) {
        Location location = mannequin.getData().getLocation();
        if (location == null || location.getWorld() == null) {
            return;
        }

        String npcId = mannequin.getData().getId();
        for (Entity entity : location.getWorld().getNearbyEntities(location, 3.0, 4.0, 3.0)) {
            String labelNpcId = entity.getPersistentDataContainer().get(labelKey, PersistentDataType.STRING);
            if (npcId.equals(labelNpcId)) {
                entity.remove();
            }
        }
    }

    /**
     * Returns an empty string when nothing is stored, so blank checks never see null.
     */
    private String getStoredName(Npc mannequin) {
        return getConfig().getString(getConfigPath(mannequin) + ".name", "");
    }

    private String getStoredDescription(Npc mannequin) {
        return getConfig().getString(getConfigPath(mannequin) + ".description", "");
    }

    /**
     * Keyed by NPC name, giving paths of the form "mannequins.mannequin-<uuid>".
     */
    private String getConfigPath(Npc mannequin) {
        return "mannequins." + mannequin.getData().getName();
    }

    /**
     * Guards the NPC manager before lookups; the name and description commands do not call it.
     */
    private boolean isFancyNpcsReady(Player player) {
        if (!FancyNpcsPlugin.get().getNpcManager().isLoaded()) {
            player.sendMessage(ChatColor.RED + "FancyNpcs is still loading. Try again in a few seconds.");
            return false;
        }
        return true;
    }

    /**
     * Case-insensitive prefix test, and an empty input matches every value.
     */
    private void addIfStartsWith(List<String> completions, String value, String input) {
        if (value.toLowerCase().startsWith(input.toLowerCase())) {
            completions.add(value);
        }
    }

    /**
     * For example, args ["name", "Red", "Shop"] with startIndex 1 give "Red Shop"; the separator
     * is added only once the builder is non-empty.
     */
    private String joinArgs(String[] args, int startIndex) {
        StringBuilder builder = new StringBuilder();
        for (int i = startIndex; i < args.length; i++) {
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(args[i]);
        }
        return builder.toString();
    }

    /**
     * Replaces each hex match with the BungeeCord color for those digits first, then translates
     * legacy ampersand codes. For example, "#00ff00Hi &lthere" turns green and then bold.
     */
    private String colorize(String input) {
        Matcher matcher = HEX_PATTERN.matcher(input);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(builder, net.md_5.bungee.api.ChatColor.of("#" + matcher.group(1)).toString());
        }
        matcher.appendTail(builder);
        return ChatColor.translateAlternateColorCodes('&', builder.toString());
    }
}
