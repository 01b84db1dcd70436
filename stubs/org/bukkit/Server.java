// Stand-in for the Bukkit API (stubs/), not the real server: it keeps worlds, players, plugins and
// commands, loads a plugin from its plugin.yml and runs or completes command lines.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /**
     * A second world of the same name replaces the first here, while Bukkit hands back the world
     * already loaded.
     */
    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public Player addPlayer(String name, Location location) {
        Player player = new Player(name, location);
        players.add(player);
        return player;
    }

    /**
     * Creates the main class that plugin.yml names, gives it its name and the data folder
     * pluginsFolder/name, and makes a command for each one that plugin.yml declares.
     */
    @SuppressWarnings("unchecked")
    public Plugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
        // plugin.yml is read from the classpath root rather than from a jar in pluginsFolder, and
        // only name, main and commands are used, so aliases and permissions have no effect here.
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        pluginManager.addPlugin(plugin);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((label, options) -> commands.put(label, new PluginCommand(label, (String) options.get("usage"))));
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Labels are matched case-sensitively here, while Bukkit's command map lower-cases the
        // typed label first, so an upper-case label finds no command in this stub.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The completions of a command line as typed so far, the last word possibly empty.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        if (command == null) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayerExact(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public int broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size() + 1;
    }
}
