/*
 * Implements /rpg getItem <plugin> <item> <player>. It resolves the plugin by name, finds that
 * plugin's ItemHandler and the item key, and gives the item to an online player, dropping it at
 * their feet when no slot is empty. Tab completion walks the same chain, offering registered
 * plugin names, then that plugin's item keys, then online player names, each filtered by the typed
 * prefix regardless of case.
 */
package io.gitee.miixlDeKongJian.rpg.command;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.item.ItemHandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GetItemCommand extends CustomCommand {
    /**
     * @param firstParam 第一个参数
     * @param usage      用法
     */
    public GetItemCommand(String firstParam, String usage) {
        super(firstParam, usage);
    }

    public String giveToPlayer(CommandSender commandSender, List<String> stringList) {
        // Index 0 is the subcommand word; this runs only with exactly four arguments, so indexes 1
        // to 3 exist.
        String plugin = stringList.get(1);
        String item = stringList.get(2);
        if (plugin != null && item != null) {
            // The plugin is looked up by its exact registered name; an unknown name yields no
            // handler, and nothing is given.
            ItemHandler itemHandler = ItemHandler.itemHandlerMap.get(Bukkit.getPluginManager().getPlugin(plugin));
            if (itemHandler != null && itemHandler.itemList.get(item) != null) {
                CustomItem customItem = itemHandler.itemList.get(item);
                // Exact name match among online players only; an offline or misspelled name gives
                // nothing.
                Player player = Bukkit.getPlayerExact(stringList.get(3));
                if (player != null) {
                    // firstEmpty returns -1 when every slot is filled; the item is then dropped at
                    // the player's location instead.
                    if (player.getInventory().firstEmpty() != -1) {
                        player.getInventory().addItem(customItem.getInstance());
                    } else {
                        player.getWorld().dropItem(player.getLocation(), customItem.getInstance());
                    }
                }
            }
        }
        // Only returns null, so no message is sent whether or not the item was given.
        return null;
    }

    public List<String> tabPluginNames(List<String> strings) {
        if (strings.size() == 2) {
            List<String> stringList = new ArrayList<>();
            // Names come from CustomRPG.plugins, so only plugins that registered there are
            // offered.
            CustomRPG.plugins.forEach((plugin, s) -> stringList.add(s));
            if (strings.get(1) != null) {
                // Case-insensitive prefix filter: typed "my" keeps "MyPlugin" and drops "Other".
                stringList.removeIf(s -> !s.toLowerCase().startsWith(strings.get(1).toLowerCase()));
            }
            return stringList;
        }
        return new ArrayList<>();
    }

    public List<String> tabItemNames(List<String> strings) {
        if (strings.size() == 3) {
            List<String> stringList = new ArrayList<>();
            Plugin plugin = Bukkit.getPluginManager().getPlugin(strings.get(1));
            // For an unknown plugin, or one without items, the list stays empty.
            if (plugin != null && ItemHandler.itemHandlerMap.get(plugin) != null) {
                ItemHandler.itemHandlerMap.get(plugin).itemList.forEach((s, customItem) -> stringList.add(s));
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
        if (strings.size() == 4) {
            // Players are offered only once an item word has been entered.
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
        setCommandExecutor(4, this::giveToPlayer);
        setTabExecutor(2, this::tabPluginNames);
        setTabExecutor(3, this::tabItemNames);
        setTabExecutor(4, this::tabPlayerNames);
    }
}
