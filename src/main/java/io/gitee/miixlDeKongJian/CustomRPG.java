/*
 * Bukkit plugin entry point: on enable it publishes static handles to itself, its logger and its
 * data folder, then loads entity cleansing, files, items, entities, listeners, the /rpg command
 * and the rpg placeholder expansion in that order. On disable it removes living spawner entities
 * and unregisters its listeners. The static plugins map records each plugin that registers, and
 * the command tab completers read it for plugin names. The storage-mode getters re-read config.yml
 * on each call.
 */
package io.gitee.miixlDeKongJian;

import io.gitee.miixlDeKongJian.io.CustomFile;
import io.gitee.miixlDeKongJian.io.FileList;
import io.gitee.miixlDeKongJian.papi.Placeholder;
import io.gitee.miixlDeKongJian.rpg.command.CommandHandler;
import io.gitee.miixlDeKongJian.rpg.entity.EntityCleanser;
import io.gitee.miixlDeKongJian.rpg.entity.EntityHandler;
import io.gitee.miixlDeKongJian.rpg.item.ItemHandler;
import io.gitee.miixlDeKongJian.rpg.listener.ListenerHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class CustomRPG extends JavaPlugin implements Listener {
    /**
     * Both flags start false and keep their last values when config.yml cannot be found, lacks the
     * storage key, or holds neither recognized value.
     */
    private static boolean isSaveByDatabase;
    private static boolean isSaveByFile;
    public static Plugin instance;
    public static Logger logger;
    public static File dataFolder;

    @Override
    public void onEnable() {
        // Plugin startup logic
        instance = this;
        // Set before any loader runs, since CustomFile builds its paths from CustomRPG.dataFolder.
        logger = getLogger();
        dataFolder = getDataFolder();
        this.saveDefaultConfig();
        // Adds this plugin to the plugins map so /rpg tab completion offers it as a plugin name.
        register(this);
        EntityCleanser.loadCleanserBus();
        CustomFile.loadAllDirectory();
        ItemHandler.loadAllItem();
        EntityHandler.loadAllEntity();
        ListenerHandler.loadAllListener();
        // Null when the plugin descriptor declares no rpg command; then no executor is attached,
        // but subcommands are still registered below.
        PluginCommand command = Bukkit.getServer().getPluginCommand("rpg");
        CommandHandler commandHandler = new CommandHandler();
        if (command != null) {
            command.setExecutor(commandHandler);
            command.setTabCompleter(commandHandler);
        }
        // Fills the static command table that onCommand and onTabComplete look up.
        commandHandler.loadAll();
        new Placeholder().register();
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        EntityHandler.entityHandlerMap.forEach(
                (plugin, entityHandler) -> entityHandler.entityList.forEach((s, customEntity) -> {
                    // Only entities held in a spawner's alive collection are removed; custom
                    // entities without a spawner are left in the world.
                    if (customEntity.hasSpawner()) {
                        if (!customEntity.getSpawner().alive.isEmpty()) {
                            customEntity.getSpawner().alive.forEach(Entity::remove);
                        }
                    }
                })
        );
        HandlerList.unregisterAll(instance);
    }

    /**
     * Api 得到存储方式为数据库
     */
    public static boolean isSaveByDatabase() {
        // Reads the setting from disk on every call, so a config edit shows up on the next call.
        loadSaveWay();
        return isSaveByDatabase;
    }

    /**
     * Api 得到存储方式为文件
     */
    public static boolean isSaveByFile() {
        loadSaveWay();
        return isSaveByFile;
    }

    /**
     * Api 解析颜色代码 缩句
     */
    public static String parse(String s) {
        // Turns & into the section sign used for color codes, then turns a doubled sign back into
        // a literal &: "&a" becomes "§a", while "&&b" becomes "§§b" and then "&b".
        return s.replace("&", "§").replace("§§", "&");
    }

    /**
     * 加载数据储存方式并设置参数
     */
    private static void loadSaveWay() {
        File file = FileList.getFileExactly("", "config.yml");
        if (file != null) {
            FileConfiguration yml = YamlConfiguration.loadConfiguration(file);
            String saveWay = yml.getString("存储方式");
            if (saveWay != null) {
                if (saveWay.equals("文件")) {
                    isSaveByFile = true;
                    isSaveByDatabase = false;
                }
                if (saveWay.equals("数据库")) {
                    isSaveByDatabase = true;
                    isSaveByFile = false;
                }
            }
        }
    }

    /**
     * Keyed by plugin, with its name as the value; registering the same plugin twice just
     * overwrites its entry.
     */
    public static final Map<Plugin, String> plugins = new HashMap<>();

    public static void register(Plugin plugin) {
        plugins.put(plugin, plugin.getName());
    }

}
