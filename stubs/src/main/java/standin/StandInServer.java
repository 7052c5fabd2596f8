// The stand-in server's start, since no Minecraft server can be had here: it does the host's part and no more.
// It loads a plug-in by its plugin.yml, enables it, and takes one thing that happens on the server a line.
package standin;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import de.oliver.fancynpcs.api.FancyNpcsPlugin;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Drives one plug-in from text lines. main loads the jar named by the first argument, reads its
 * plugin.yml, builds and enables the main class, then passes each standard-input line to handle
 * until "stop" or end of input, and finally disables the plug-in. handle works on the shared
 * world, player list, region list and command map. It then returns and clears the messages that
 * commands and players collected in the shared output list. "join" sets the current player that
 * tp, region, tab and slash lines act on, so it must come before them.
 */
public class StandInServer {

    private final File workFolder;
    private final World world = new World();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<String> output = new ArrayList<>();
    private JavaPlugin plugin;
    private Player current;

    /**
     * A server with one world, FancyNpcs loaded, and WorldGuard and ProtectionStones enabled.
     */
    public StandInServer(File workFolder) {
        this.workFolder = workFolder;
        Bukkit.getOnlinePlayers().clear();
        Bukkit.getPluginManager().getEnabledPlugins().clear();
        Bukkit.getPluginManager().getEnabledPlugins().addAll(List.of("FancyNpcs", "WorldGuard", "ProtectionStones"));
        FancyNpcsPlugin.restart();
        WorldGuard.getInstance().getRegions().clear();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        server.load(loader, readPluginYml(loader));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            try {
                System.out.print(server.handle(line));
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        server.stop();
    }

    public static Map<String, Object> readPluginYml(ClassLoader loader) throws IOException {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            return new Yaml().load(in);
        }
    }

    /**
     * Makes an instance of the plugin.yml's main class, hands it its name, data folder and declared
     * commands, and enables it.
     */
    public void load(ClassLoader loader, Map<String, Object> pluginYml) throws ReflectiveOperationException {
        String name = (String) pluginYml.get("name");
        ((Map<?, ?>) pluginYml.getOrDefault("commands", Map.of())).keySet()
                .forEach(command -> commands.put((String) command, new Command()));
        plugin = (JavaPlugin) loader.loadClass((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(workFolder, "plugins/" + name), commands);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * Takes one line and gives what it prints.
     */
    public String handle(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 ? words[2] : "user");
            case "tp" -> current.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), words.length > 4 ? Float.parseFloat(words[4]) : 0,
                    words.length > 5 ? Float.parseFloat(words[5]) : 0));
            case "console" -> dispatch(output::add, line.substring("console ".length()));
            case "tab" -> output.add(String.valueOf(tabComplete(line.substring("tab ".length()))));
            case "region" -> {
                int[] corners = Arrays.stream(words, 1, 7).mapToInt(Integer::parseInt).toArray();
                ProtectedRegion region = new ProtectedRegion(Arrays.copyOfRange(corners, 0, 3), Arrays.copyOfRange(corners, 3, 6));
                region.getOwners().add(current.getUniqueId());
                WorldGuard.getInstance().getRegions().add(region);
            }
            case "npcs" -> FancyNpcsPlugin.get().getNpcManager().getAllNpcs().forEach(npc -> output.add(npc.toString()));
            case "labels" -> world.getEntities().forEach(entity -> output.add(entity.toString()));
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("Unknown line: " + line);
                }
                dispatch(current, line);
            }
        }
        StringBuilder printed = new StringBuilder();
        output.forEach(message -> printed.append(message).append('\n'));
        output.clear();
        return printed.toString();
    }

    private void join(String name, String role) {
        current = Bukkit.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
        if (current == null) {
            Set<String> permissions = switch (role) {
                case "admin" -> Set.of("privelix.mannequin.admin");
                case "none" -> Set.of();
                default -> Set.of("privelix.mannequin");
            };
            current = new Player(name, new Location(world, 0, 64, 0, 0, 0), permissions, output);
            Bukkit.getOnlinePlayers().add(current);
        }
    }

    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.substring(1).split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + words[0]);
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The words typed so far; a trailing space asks for the next word.
     */
    private List<String> tabComplete(String typed) {
        String[] words = typed.substring(1).split(" ", -1);
        Command command = commands.get(words[0]);
        return command == null ? List.of() : command.tabComplete(current, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
