/*
 * Implements /rpg summon in three forms chosen by argument count. Three arguments spawn the entity
 * at the sender, four at a named online player, and seven at whole-number coordinates in a named
 * world or, with "this", in the sender's world. Each form resolves the plugin by name, then its
 * EntityHandler and entity key, and spawns through CustomEntity.spawn. Apart from the console
 * "this" case, the usage text is returned on every path, so CommandHandler sends it after each
 * call. Tab completion offers plugin names, then that plugin's entity keys, then "this" plus
 * online player names.
 */
package io.gitee.miixlDeKongJian.rpg.command;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.entity.CustomEntity;
import io.gitee.miixlDeKongJian.rpg.entity.EntityHandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SummonEntityCommand extends CustomCommand {
    /**
     * @param firstParam 第一个参数
     * @param usage      用法
     */
    public SummonEntityCommand(String firstParam, String usage) {
        super(firstParam, usage);
    }

    public String summonAtPlayer(CommandSender commandSender, List<String> stringList) {
        // Index 0 is summon; with four arguments, index 3 is the target player's name.
        String plugin = stringList.get(1);
        String entity = stringList.get(2);
        if (plugin != null && entity != null) {
            // An unknown plugin name, or a plugin with no entity handler, leaves nothing to spawn.
            EntityHandler entityHandler = EntityHandler.entityHandlerMap.get(Bukkit.getPluginManager().getPlugin(plugin));
            if (entityHandler != null && entityHandler.entityList.get(entity) != null) {
                CustomEntity customEntity = entityHandler.entityList.get(entity);
                // Exact name match among online players; an absent player means nothing spawns.
                Player player = Bukkit.getPlayerExact(stringList.get(3));
                if (player != null) {
                    customEntity.spawn(player.getLocation());
                }
            }
        }
        return getUsage();
    }

    public String summonAtCoordinates(CommandSender commandSender, List<String> stringList) {
        String plugin = stringList.get(1);
        String entity = stringList.get(2);
        if (plugin != null && entity != null) {
            EntityHandler entityHandler = EntityHandler.entityHandlerMap.get(Bukkit.getPluginManager().getPlugin(plugin));
            if (entityHandler != null && entityHandler.entityList.get(entity) != null) {
                CustomEntity customEntity = entityHandler.entityList.get(entity);
                try {
                    // Index 3 is a world name or the word this; for example, /rpg summon MyPlugin
                    // boss this 10 64 -3 uses the sender's world.
                    String worldName = stringList.get(3);
                    if (stringList.get(3).equals("this")) {
                        // Only a player has a world, so a console sender gets an error message
                        // instead of the usage.
                        if (!(commandSender instanceof Player)) {
                            return "服务端无法使用this字段"; //直接return
                        }
                        Player player = (Player) commandSender;
                        worldName = player.getWorld().getName();
                    }
                    // Coordinates must be whole numbers. Example: "10 64 -3" spawns at x=10.0,
                    // y=64.0, z=-3.0. Anything else spawns nothing and gets the usage text.
                    int x = Integer.parseInt(stringList.get(4));
                    int y = Integer.parseInt(stringList.get(5));
                    int z = Integer.parseInt(stringList.get(6));
                    // Bukkit.getWorld returns null for an unknown world name, and the Location
                    // then carries no world.
                    customEntity.spawn(new Location(Bukkit.getWorld(worldName), x, y, z));
                } catch (NumberFormatException ex) {
                    return getUsage();
                }
            }
        }
        return getUsage();
    }

    public String summonAtSender(CommandSender commandSender, List<String> stringList) {
        String plugin = stringList.get(1);
        String entity = stringList.get(2);
        if (plugin != null && entity != null) {
            EntityHandler entityHandler = EntityHandler.entityHandlerMap.get(Bukkit.getPluginManager().getPlugin(plugin));
            if (entityHandler != null && entityHandler.entityList.get(entity) != null) {
                CustomEntity customEntity = entityHandler.entityList.get(entity);
                // A console sender has no location, so nothing spawns for it.
                if (commandSender instanceof Player) {
                    Player player = (Player) commandSender;
                    customEntity.spawn(player.getLocation());
                }
            }
        }
        return getUsage();
    }

    public List<String> tabPluginNames(List<String> strings) {
        if (strings.size() == 2) {
            List<String> stringList = new ArrayList<>();
            // Names come from CustomRPG.plugins and are kept by a case-insensitive match on the
            // typed prefix.
            CustomRPG.plugins.forEach((plugin, s) -> stringList.add(s));
            if (strings.get(1) != null) {
                stringList.removeIf(s -> !s.toLowerCase().startsWith(strings.get(1).toLowerCase()));
            }
            return stringList;
        }
        return new ArrayList<>();
    }

    public List<String> tabEntityNames(List<String> strings) {
        if (strings.size() == 3) {
            List<String> stringList = new ArrayList<>();
            Plugin plugin = Bukkit.getPluginManager().getPlugin(strings.get(1));
            if (plugin != null && EntityHandler.entityHandlerMap.get(plugin) != null) {
                // Lists every entity key of the chosen plugin before prefix filtering on the third
                // word.
                EntityHandler.entityHandlerMap.get(plugin).entityList.forEach((s, customEntity) -> stringList.add(s));
            }
            if (strings.get(2) != null) {
                stringList.removeIf(s -> !s.toLowerCase().startsWith(strings.get(2).toLowerCase()));
            }
            return stringList;
        }
        return new ArrayList<>();
    }

    public List<String> tabPlayerNames(List<String> strings) {
        List<String> stringList = new ArrayList<>();
        // "this" is listed first and goes through the same prefix filter as player names, so
        // typing "th" keeps it.
        stringList.add("this");
        if (strings.size() == 4) {
            // Nothing is offered until an entity word has been entered.
            if (!strings.get(2).isEmpty()) {
                Bukkit.getOnlinePlayers().forEach(player -> stringList.add(player.getName()));
                if (strings.get(3) != null) {
                    stringList.removeIf(s -> !s.toLowerCase().startsWith(strings.get(3).toLowerCase()));
                }
                return stringList;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void load() {
        // The handler picks by exact argument count, so each form needs its own count; the tab
        // completers stop at the fourth word, so coordinates are never suggested.
        setCommandExecutor(4, this::summonAtPlayer);
        setCommandExecutor(7, this::summonAtCoordinates);
        setCommandExecutor(3, this::summonAtSender);
        setTabExecutor(2, this::tabPluginNames);
        setTabExecutor(3, this::tabEntityNames);
        setTabExecutor(4, this::tabPlayerNames);
    }
}
