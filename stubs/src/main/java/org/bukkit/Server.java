// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The host: loads plugin jars through their plugin.yml, then takes lines of input in which players
 * join and players or the console run commands. Every message is printed with whom it went to.
 */
public class Server {

    private File folder;
    private PrintStream out;
    private PluginManager pluginManager = new PluginManager();
    private List<Command> commands = new ArrayList<>();
    private Map<String, Player> players = new LinkedHashMap<>();
    private CommandSender console = message -> print("to CONSOLE", message);

    // The plugins' data folders go under folder/plugins; all output goes to out.
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        for (String jar : args) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    // Loads a plugin jar, or a folder of its classes, and enables it.
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        List<Command> own = new ArrayList<>();
        ConfigurationSection section = description.getConfigurationSection("commands");
        if (section != null) {
            for (String name : section.getKeys(false)) {
                own.add(new Command(name, description.getStringList("commands." + name + ".aliases")));
            }
        }
        commands.addAll(own);
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), loader, own);
        plugin.onEnable();
        print("server", "enabled " + name + " " + description.getString("version"));
    }

    // Takes one line: join NAME IP [UUID], player NAME /COMMAND..., or console COMMAND....
    public void handle(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String[] rest = words.length < 2 ? new String[0] : words[1].split("\\s+", 2);
        if (words[0].equals("join") && rest.length == 2) {
            String[] where = rest[1].split("\\s+");
            join(rest[0], where[0], where.length > 1 ? UUID.fromString(where[1]) : UUID.nameUUIDFromBytes(rest[0].getBytes(UTF_8)));
        } else if (words[0].equals("player") && rest.length == 2 && getPlayer(rest[0]) != null) {
            dispatchCommand(getPlayer(rest[0]), rest[1].replaceFirst("^/", ""));
        } else if (words[0].equals("console") && rest.length > 0) {
            dispatchCommand(console, words[1]);
        } else if (!line.isBlank()) {
            print("server", "not understood (is the player online?): " + line);
        }
    }

    private void join(String name, String ip, UUID uuid) {
        // One player is online once: a rejoin under a new name takes the place of the old one.
        players.values().removeIf(player -> player.getUniqueId().equals(uuid));
        Player player = new OnlinePlayer(name, uuid, InetSocketAddress.createUnresolved(ip, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        print("server", name + " joined from " + ip);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // The online player of that name, in any case; null when none is online.
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    // Runs a plugin's command by its name or alias, or prints a command that no plugin registered
    // as the server running it.
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (Command command : commands) {
            if (command.matches(words[0])) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        print("server runs", commandLine);
    }

    private void print(String who, String message) {
        out.println("[" + who + "] " + message);
    }

    /**
     * A player who joined with a name, UUID and address; messages to them are printed with the name.
     */
    private class OnlinePlayer implements Player {

        private String name;
        private UUID uuid;
        private InetSocketAddress address;

        OnlinePlayer(String name, UUID uuid, InetSocketAddress address) {
            this.name = name;
            this.uuid = uuid;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            return uuid;
        }

        public InetSocketAddress getAddress() {
            return address;
        }

        public void sendMessage(String message) {
            print("to " + name, message);
        }
    }
}
