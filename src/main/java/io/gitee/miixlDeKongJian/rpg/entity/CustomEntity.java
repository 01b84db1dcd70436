/*
 * Describes one kind of custom mob: a display name, max health, entity type, experience, drop
 * lists and a map of tags, plus overridable hooks for spawn, attack and death. spawn places a
 * single mob directly, while createEntitySpawner builds an EntitySpawner that keeps mobs of this
 * kind around a point. Both spawn paths write every tag's value into the mob's persistent data.
 * getCustomEntity later reads that data to map a live mob back to its registered CustomEntity
 * through EntityHandler.
 */
package io.gitee.miixlDeKongJian.rpg.entity;

import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;
import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CustomEntity {
    private final String name;//实体生成名

    public final EntityType entityType;
    //实体类型
    private int xp;//经验

    private final List<DropList> drops = new ArrayList<>();

    /**
     * Keyed by each tag's own key, so adding a second tag with the same key replaces the first;
     * EntityHandler.register adds the plugin-name and class-name tags here.
     */
    private final HashMap<NamespacedKey, CustomTag> tags = new HashMap<>();

    public CustomEntity(String name, double maxHealth, EntityType type) {
        this.name = name;
        this.maxHealth = maxHealth;
        entityType = type;
    }

    /**
     * Set to true by spawn; the EntitySpawner path does not set it.
     */
    public boolean isAlive = false;

    public final String getName() {
        return name;
    }

    public final int getXp() {
        return xp;
    }

    public final void setXp(int xp) {
        this.xp = xp;
    }

    private EntitySpawner spawner = null;

    private boolean hasSpawner = false;

    /**
     * The EntitySpawner constructor also creates its EntityCleanser and adds itself to the static
     * lists, so the returned spawner starts being driven by the cleanser timer; calling this again
     * only replaces the reference kept here.
     */
    public EntitySpawner createEntitySpawner(World world, Location baseLocation, double rangeByEntity, int maxAmount, long delay, double playerRange) {
        EntitySpawner spawner = new EntitySpawner(world, baseLocation, rangeByEntity, maxAmount, delay, playerRange, this);
        this.spawner = spawner;
        hasSpawner = true;
        return spawner;
    }

    public final boolean hasSpawner() {
        return hasSpawner;
    }

    public final EntitySpawner getSpawner() {
        return spawner;
    }

    /**
     * Empty hooks for subclasses to override; onEntitySpawn is called by both spawn and
     * EntitySpawner after the tags have been written.
     */
    public void onEntityDead(Entity entity) {

    }

    public void onEntityAttack(EntityAttackEvent event) {

    }

    public void onEntityIsAttacked(EntityAttackEvent event) {

    }

    public void onEntitySpawn(Location location) {

    }

    public final void addTag(CustomTag tag) {
        tags.put(tag.key, tag);
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect every later spawn.
     */
    public final HashMap<NamespacedKey, CustomTag> getTags() {
        return tags;
    }

    private final double maxHealth;

    public final double getMaxHealth() {
        return maxHealth;
    }

    public final void addDropList(DropList list) {
        drops.add(list);
    }

    public final List<DropList> getDrops() {
        return drops;
    }

    public final void spawn(Location location) {
        World world = location.getWorld();
        if (world != null) {
            //生成实体
            LivingEntity entity = (LivingEntity)world.spawnEntity(location, entityType);
            //设置名字
            entity.setCustomName(this.getName());
            //设置血量
            Objects.requireNonNull(entity.getAttribute(Attribute.GENERIC_MAX_HEALTH)).setBaseValue(maxHealth);
            //设置名字展示
            entity.setCustomNameVisible(true);
            //禁止拾取物品
            entity.setCanPickupItems(false);
            //设置实体上限血量
            entity.setHealth(maxHealth);
            PersistentDataContainer container = entity.getPersistentDataContainer();

            // Each tag is stored as a string under its key, then notified with RunState.SPAWN and
            // a spawn event for this mob.
            tags.forEach((namespacedKey, customTag) -> {
                container.set(customTag.key, PersistentDataType.STRING, customTag.getTagValue());
                customTag.onTagIdentify(new EntitySpawnEvent(entity), CustomTag.RunState.SPAWN);
            });
            onEntitySpawn(location);
            isAlive = true;
        }
    }

    /**
     * Returns null unless the entity carries both the plugin-name and class-name tags, when that
     * plugin has no registered handler, and when the class name is not in its list.
     */
    public static CustomEntity getCustomEntity(Entity entity) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        String entityPluginName = container.get(EntityTag.entity, PersistentDataType.STRING);
        String entityName = container.get(EntityNameTag.entityName, PersistentDataType.STRING);
        if (entityPluginName != null && entityName != null) {
            // The stored plugin name is resolved back to the Plugin object that keys
            // entityHandlerMap, and the class name then picks the entry from that handler's
            // entityList, matching what EntityHandler.register wrote.
            EntityHandler entityHandler = EntityHandler.entityHandlerMap.get(Bukkit.getPluginManager().getPlugin(entityPluginName));
            return entityHandler == null ? null : entityHandler.entityList.get(entityName);
        } else {
            return null;
        }
    }
}
