/*
 * Acts as a per-plugin registry of CustomEntity objects. createRegistry makes one handler for a
 * plugin known to CustomRPG and records it in entityHandlerMap. register tags each entity with the
 * plugin name and its class name, so CustomEntity.getCustomEntity can find it again from a live
 * mob.
 */
package io.gitee.miixlDeKongJian.rpg.entity;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.tag.EntityNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityTag;
import io.gitee.miixlDeKongJian.rpg.util.Registry;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.EntityType;
import org.bukkit.plugin.Plugin;

public class EntityHandler implements Registry<CustomEntity> {
    private final Plugin plugin;

    private EntityHandler(Plugin plugin) {
        this.plugin = plugin;
    }

    public final Map<String, CustomEntity> entityList = new HashMap<>();

    @Override
    public CustomEntity register(CustomEntity object) {
        object.addTag(new EntityTag(plugin.getName()));
        object.addTag(new EntityNameTag(object.getClass().getName()));
        entityList.put(object.getClass().getName(), object);
        return object;
    }

    @Override
    public void reset() {
        entityList.clear();
    }

    public static final Map<Plugin, EntityHandler> entityHandlerMap = new HashMap<>();

    public static Registry<CustomEntity> createRegistry(Plugin plugin) {
        // Returns null for a plugin not listed in CustomRPG.plugins; a second call for the same
        // plugin replaces the stored handler.
        if (CustomRPG.plugins.get(plugin) != null) {
            EntityHandler entityHandler = new EntityHandler(plugin);
            entityHandlerMap.put(plugin, entityHandler);
            return entityHandler;
        }
        return null;
    }

    public static void loadAllEntity() {
        //测试
        Registry<CustomEntity> entityRegistry = EntityHandler.createRegistry(CustomRPG.instance);
        entityRegistry.register(new TestEntity("TEST", 10000, EntityType.PIG));
    }
}
