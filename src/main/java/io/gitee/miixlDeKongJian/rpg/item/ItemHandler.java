/*
 * Keeps a registry of custom item definitions for each plugin. register stamps each definition
 * with two tags, the plugin name and the class name, and stores it under that class name.
 * getCustomItem uses the same pair to find the definition from a stack.
 */
package io.gitee.miixlDeKongJian.rpg.item;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.tag.ItemNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.ItemTag;
import io.gitee.miixlDeKongJian.rpg.util.Registry;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class ItemHandler implements Registry<CustomItem> {


    private final Plugin plugin;

    private ItemHandler(Plugin plugin) {
        this.plugin = plugin;
    }

    public final Map<String, CustomItem> itemList = new HashMap<>();

    @Override
    public CustomItem register(CustomItem object) {
        object.addTag(new ItemTag(plugin.getName()));
        // Keyed by class name, so registering two items of the same class keeps only the last.
        object.addTag(new ItemNameTag(object.getClass().getName()));
        itemList.put(object.getClass().getName(), object);
        return object;
    }

    @Override
    public void reset() {
        itemList.clear();
    }

    public static final Map<Plugin, ItemHandler> itemHandlerMap = new HashMap<>();


    public static Registry<CustomItem> createRegistry(Plugin plugin) {
        // Only plugins listed in CustomRPG.plugins get a registry, and others get null. Calling
        // again replaces the earlier handler in the map.
        if (CustomRPG.plugins.get(plugin) != null) {
            ItemHandler handler = new ItemHandler(plugin);
            itemHandlerMap.put(plugin, handler);
            return handler;
        }
        return null;
    }

    public static void loadAllItem(){
        Registry<CustomItem> itemRegistry = createRegistry(CustomRPG.instance);
        itemRegistry.register(new TestItem(Material.DIAMOND, "TEST"));
    }
}
