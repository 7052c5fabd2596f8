/*
 * Checks the Mannequin plug-in's commands by sending scripted lines (joins, teleports, slash
 * commands, region claims, and dumps of NPCs, labels or tab completions) and comparing the text
 * they print. Results are also read back from the FancyNpcs NpcManager, the WorldGuard region
 * list, Bukkit's online players and the saved config.yml. Each test gets its own folder and server
 * from start(). Within a run, commands go out as the player who joined last.
 */
package PriveLix.mannequin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.WorldGuard;
import de.oliver.fancynpcs.api.FancyNpcsPlugin;
import de.oliver.fancynpcs.api.Npc;
import de.oliver.fancynpcs.api.NpcData;
import de.oliver.fancynpcs.api.NpcManager;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/**
 * Each test runs lines through the stand-in server, which loads the plug-in by its plugin.yml.
 */
class MannequinTest {

    /**
     * Tail of one labels line for a label stand: its data container holds the NPC id under
     * mannequin:label-for, followed by its flags, which ArmorStand keeps in a TreeMap and so
     * prints in alphabetical order; position and custom name come before it.
     */
    private static final String MARKER_LABEL = "{mannequin:label-for=%s} {customNameVisible=true, gravity=false, marker=true, small=true, visible=false}\n";

    /**
     * JUnit gives each test a new empty folder, so one test's config.yml does not carry into the
     * next.
     */
    @TempDir
    File folder;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder);
        server.load(getClass().getClassLoader(), StandInServer.readPluginYml(getClass().getClassLoader()));
    }

    /**
     * Feeds the lines in order and joins what each printed, so one assertion checks a whole
     * sequence of replies.
     */
    private String run(String... lines) {
        StringBuilder printed = new StringBuilder();
        for (String line : lines) {
            printed.append(server.handle(line));
        }
        return printed.toString();
    }

    /** Alex makes a mannequin at 3 64 0 and selects it, looking along +x from 0 64 0. */
    private String createAndSelect() {
        // Yaw -90 makes Location.getDirection give (1, 0, 0), since -cos(0)·sin(-90°) = 1, so the
        // view runs along +x towards the mannequin at x = 3.
        return run("join Alex", "tp 3 64 0", "/mannequin create", "tp 0 64 0 -90 0", "/mannequin select");
    }

    private String config() throws Exception {
        return Files.readString(folder.toPath().resolve("plugins/Mannequin/config.yml"));
    }

    private NpcManager npcManager() {
        return FancyNpcsPlugin.get().getNpcManager();
    }

    private String npcId() {
        // Takes the first registered NPC, since the manager keeps insertion order; callers have
        // exactly one NPC at that point.
        return npcManager().getAllNpcs().iterator().next().getData().getId();
    }

    @Test
    void enableRegistersTheCommandExecutorAndTabCompleter() {
        assertEquals("§cOnly players can use mannequin commands.\n", run("console /mannequin create"));
        assertEquals("[create]\n", run("join Alex", "tab /mannequin cr"));
    }

    @Test
    void enableWithoutTheCommandLogsItAndStaysEnabled() throws Exception {
        List<String> logged = new ArrayList<>();
        // Records the plug-in logger's output as level plus message, so the test can require
        // exactly one SEVERE line.
        Logger.getLogger("Mannequin").addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getLevel() + " " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        Map<String, Object> pluginYml = StandInServer.readPluginYml(getClass().getClassLoader());
        pluginYml.remove("commands");
        new StandInServer(folder).load(getClass().getClassLoader(), pluginYml);
        assertEquals(List.of("SEVERE Command 'mannequin' is missing from plugin.yml."), logged);
    }

    @Test
    void commandGateRefusesConsoleAndUnpermittedPlayersAndShowsUsage() {
        assertEquals("§cOnly players can use mannequin commands.\n", run("console /mannequin"));
        assertEquals("§cYou do not have permission to use mannequin commands.\n", run("join Nobody none", "/mannequin create"));
        String usage = run("join Alex", "/mannequin", "/mannequin name");
        // Splitting on the prefix gives one more piece than there are occurrences, so 15 pieces
        // mean 14 usage lines across both replies.
        assertEquals(14, usage.split("§eUsage: /mannequin ").length - 1);
        assertTrue(npcManager().getAllNpcs().isEmpty());
    }

    @Test
    void createPlacesThePlayersMannequinAndStoresItsName() throws Exception {
        assertEquals("§aCreated a player mannequin with your skin.\n", run("join Alex", "tp 3 64 0", "/mannequin create"));
        String npc = run("npcs");
        String alex = Bukkit.getOnlinePlayers().get(0).getUniqueId().toString();
        // The NPC name is mannequin- plus a 36-character UUID, and Location prints two decimals,
        // so 3 64 0 reads 3.00 64.00 0.00.
        assertTrue(npc.matches("mannequin-[0-9a-f-]{36} id \\S+ PLAYER by " + alex + " at 3.00 64.00 0.00 skin Alex shows Alex spawned\n"), npc);
        // The NPC name is the text before the first space and serves as its key under mannequins.
        String name = npc.substring(0, npc.indexOf(' '));
        // FileConfiguration saves in block style, and snakeyaml writes an empty description as ''.
        assertTrue(config().contains("mannequins:\n  " + name + ":\n    name: Alex\n    description: ''\n"), config());
    }

    @Test
    void createOnlyInClaimsThePlayerBelongsTo() {
        String refused = "§cYou can only place mannequins in claims you are added to.\n";
        String created = "§aCreated a player mannequin with your skin.\n";
        assertEquals(refused, run("join Bob", "region -5 0 -5 5 255 5", "join Alex", "/mannequin create"));
        // Index 1 is Alex, the second player to join; membership in Bob's claim lets him place
        // there.
        WorldGuard.getInstance().getRegions().get(0).getMembers().add(Bukkit.getOnlinePlayers().get(1).getUniqueId());
        assertEquals(created, run("/mannequin create"));
        assertEquals(created, run("join Admin admin", "/mannequin create"));
        assertEquals(refused, run("join Carl", "/mannequin create"));
        // With ProtectionStones gone from the enabled plug-ins, claims are no longer checked, so
        // Carl's create succeeds.
        Bukkit.getPluginManager().getEnabledPlugins().remove("ProtectionStones");
        assertEquals(created, run("/mannequin create"));
    }

    @Test
    void profileChangesTheSkinAndFillsABlankName() throws Exception {
        createAndSelect();
        assertEquals("§aChanged the nearest mannequin skin to Steve.\n", run("/mannequin profile Steve"));
        assertTrue(run("npcs").endsWith("skin Steve shows Alex spawned\n"));
        // Once the name is removed, the profile name also becomes the shown name.
        run("/mannequin name remove", "/mannequin profile Notch");
        assertTrue(run("npcs").endsWith("skin Notch shows Notch spawned\n"));
    }

    @Test
    void nearestSearchTakesOnlyMannequinsWithinFiveBlocks() {
        run("join Alex");
        // This NPC, named guard with no creator, was registered outside the plug-in and sits on
        // Alex, yet it is never taken as a mannequin.
        npcManager().registerNpc(new Npc(new NpcData("guard", null, Bukkit.getOnlinePlayers().get(0).getLocation())));
        assertEquals("§cNo mannequin found within 5 blocks.\n", run("/mannequin profile Steve"));
        // 5.1 blocks is out of reach and 5 is in reach, so exactly five blocks away still counts.
        run("/mannequin create", "tp 5.1 64 0");
        assertEquals("§cNo mannequin found within 5 blocks.\n", run("/mannequin profile Steve"));
        assertEquals("§aChanged the nearest mannequin skin to Steve.\n", run("tp 5 64 0", "/mannequin profile Steve"));
    }

    @Test
    void onlyTheOwnerOrAnAdminChangesAMannequin() {
        run("join Alex", "/mannequin create");
        assertEquals("§cYou can only edit mannequins you own.\n", run("join Bob", "/mannequin profile Bob"));
        assertEquals("§cYou can only move mannequins you own.\n", run("/mannequin move"));
        assertEquals("§cYou can only remove mannequins you own.\n", run("/mannequin remove"));
        assertEquals("§cYou can only select mannequins you own.\n", run("tp -3 64 0 -90 0", "/mannequin select"));
        assertEquals("§aChanged the nearest mannequin skin to Bob.\n", run("join Admin admin", "/mannequin profile Bob"));
    }

    @Test
    void removeDropsTheMannequinItsLabelConfigAndEverySelection() throws Exception {
        createAndSelect();
        run("/mannequin name Bob", "/mannequin description Shop", "join Admin admin", "tp 0 64 0 -90 0", "/mannequin select", "join Alex");
        assertEquals("§aRemoved the nearest mannequin.\n", run("/mannequin remove"));
        assertEquals("", run("npcs", "labels"));
        // The mannequins section stays but is empty, which snakeyaml writes as {} even in block
        // style.
        assertEquals("mannequins: {}\n", config());
        assertEquals("§cSelect a mannequin first with /mannequin select.\n", run("join Admin", "/mannequin name Ann"));
    }

    @Test
    void moveBringsTheSelectedMannequinAndItsLabel() {
        createAndSelect();
        run("/mannequin name Bob", "/mannequin description Shop", "join Bob", "region 55 0 55 65 255 65", "join Alex", "tp 60 64 60");
        assertEquals("§cYou can only place mannequins in claims you are added to.\n", run("/mannequin move"));
        assertEquals("§aMoved the nearest mannequin to your location.\n", run("tp 40 64 40", "/mannequin move"));
        assertTrue(run("npcs").contains(" at 40.00 64.00 40.00 "));
        // The label moves along, 2.05 above the NPC: 64 + 2.05 = 66.05.
        assertEquals("40.00 66.05 40.00 Bob " + String.format(MARKER_LABEL, npcId()), run("labels"));
    }

    @Test
    void selectTakesTheMannequinAtTheCrosshairOverANearerOne() {
        // One mannequin stands 30 blocks off along x and the other 2 blocks off along z; Alex then
        // looks along +x from 0 64 0.
        run("join Alex", "tp 30 64 0", "/mannequin create", "tp 0 64 2", "/mannequin create", "tp 0 64 0 -90 0");
        assertEquals("§aSelected mannequin. /mannequin move will move it to you from any distance.\n", run("/mannequin select"));
        run("/mannequin name Far");
        // The rename landed on the far mannequin at x = 30, so the crosshair won over distance.
        assertTrue(run("npcs").contains(" at 30.00 64.00 0.00 skin Alex shows Far spawned\n"));
        assertEquals("§cNo mannequin found where you are looking.\n", run("tp 0 64 0 90 0", "/mannequin select"));
    }

    @Test
    void aSelectionIsDroppedOnceItsNpcIsGone() {
        createAndSelect();
        // The NPC is removed through FancyNpcs directly, not through the plug-in, yet the stale
        // selection is still rejected.
        npcManager().removeNpc(npcManager().getAllNpcs().iterator().next());
        assertEquals("§cSelect a mannequin first with /mannequin select.\n", run("/mannequin name Bob"));
    }

    @Test
    void nameIsColouredAndLabelledAboveADescription() throws Exception {
        createAndSelect();
        assertEquals("§aUpdated mannequin name.\n", run("/mannequin name &aBig #ff0000Bob &#00FF00Jr"));
        // &a, &#00FF00 and a bare #ff0000 all become section-sign codes; a hex colour becomes §x
        // followed by each digit behind its own §, with the digits' case kept.
        String name = "§aBig §x§f§f§0§0§0§0Bob §x§0§0§F§F§0§0Jr";
        assertTrue(run("npcs").endsWith("shows " + name + " spawned\n"));
        // A name alone makes no label; the label appears only once a description takes over the
        // NPC's shown text.
        assertEquals("", run("labels"));
        run("/mannequin description Shop");
        assertEquals("3.00 66.05 0.00 " + name + " " + String.format(MARKER_LABEL, npcId()), run("labels"));
        assertTrue(config().contains("name: " + name));
        assertEquals("§aRemoved mannequin name.\n", run("/mannequin name remove"));
        assertEquals("", run("labels"));
    }

    @Test
    void descriptionIsShownInsteadOfTheNameUntilRemoved() throws Exception {
        createAndSelect();
        assertEquals("§aUpdated mannequin description.\n", run("/mannequin description &cShop"));
        assertTrue(run("npcs").endsWith("shows §cShop spawned\n"));
        assertTrue(config().contains("description: §cShop"));
        assertEquals("§aRemoved mannequin description.\n", run("/mannequin description remove"));
        assertTrue(run("npcs").endsWith("shows Alex spawned\n"));
    }

    @Test
    void commandsWaitUntilFancyNpcsIsLoaded() {
        npcManager().setLoaded(false);
        assertEquals("§cFancyNpcs is still loading. Try again in a few seconds.\n", run("join Alex", "/mannequin create"));
    }

    @Test
    void tabCompletesSubCommandsAndPlayerNames() {
        run("join Alex", "join Bob");
        assertEquals("[create, profile, remove, move, select, name, description]\n", run("tab /mannequin "));
        assertEquals("[profile]\n", run("tab /mannequin PR"));
        // After profile, completions are the online player names, filtered by a case-insensitive
        // prefix, so b keeps Bob.
        assertEquals("[Alex, Bob]\n[Bob]\n", run("tab /mannequin profile ", "tab /mannequin profile b"));
    }
}
