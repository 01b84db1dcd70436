/*
 * Keeps up to maxAmount mobs of one CustomEntity around a base location. The EntityCleanser
 * created in the constructor calls check on its timer while players are near. check spawns the
 * missing number of mobs on the first call and then whenever delay milliseconds have passed, and
 * each spawned mob is set up much like CustomEntity.spawn and kept in alive. The cleanser removes
 * and clears those mobs once no player is in range.
 */
package io.gitee.miixlDeKongJian.rpg.entity;

import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.LocationTag;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EntitySpawner {
    public static final List<EntitySpawner> spawner = new ArrayList<>();
    private final int maxAmount;
    private final Location baseLocation;
    private final World world;
    private final long delay;
    private final double range;
    private final CustomEntity customEntity;

    private final EntityCleanser cleanser;

    public EntitySpawner(World world, Location baseLocation, double rangeByEntity, int maxAmount, long delay, double playerRange, CustomEntity customEntity) {
        this.maxAmount = maxAmount;
        this.world = world;
        this.baseLocation = baseLocation;
        this.delay = delay;
        this.range = rangeByEntity;

        cleanser = new EntityCleanser(playerRange, this);
        this.customEntity = customEntity;
        spawner.add(this);
    }

    /**
     * -1 marks that no spawn round has run yet; afterwards it holds the time in milliseconds of
     * the last round.
     */
    public long time = -1;

    /**
     * 运转从这里开始
     */
    public void check() {
        long now = System.currentTimeMillis();
        if (time == -1 && alive.size() != maxAmount) {
            //初次启动
            startWork();
            time = now;
        }

        // delay is compared against System.currentTimeMillis, so it is in milliseconds.
        if (now - time >= delay && alive.size() != maxAmount) {
            //超出间隔
            startWork();
            time = now;
        }
    }

    /**
     * Filled by startWork; the cleanser removes these mobs and clears the list when no player is
     * near.
     */
    public List<LivingEntity> alive = new ArrayList<>();

    /**
     * 分配生成位置
     */
    private void startWork() {
        // Only the missing count is spawned, e.g. maxAmount 5 with 2 alive gives 3 locations.
        int max = maxAmount - alive.size();
        List<Location> locations = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            // yI and xI are 1 or 2 and pick the sign of each offset; offsets are truncated to
            // whole blocks from 0 up to below range, e.g. range 5 and a roll of 0.7 gives 3, or -3
            // when the sign value is 2.
            int yI = (int) (1 + Math.random() * (3 - 1));
            int xI = (int) (1 + Math.random() * (3 - 1));
            int yMove = (int) (0 + Math.random() * (range - 0));
            if (yI == 2) yMove = -1 * yMove;
            int xMove = (int) (0 + Math.random() * (range - 0));
            if (xI == 2) xMove = -1 * xMove;

            Location newLocation;
            newLocation = baseLocation.clone();
            // The "y" offset goes on the z axis, so mobs spread over the horizontal plane at the
            // base height.
            newLocation.add(xMove, 0, yMove);
            locations.add(newLocation);
        }
        locations.forEach(spawnLocation -> {
            //生成
            LivingEntity livingEntity = (LivingEntity) world.spawnEntity(spawnLocation, customEntity.entityType);
            livingEntity.setCustomName(customEntity.getName());
            livingEntity.setCustomNameVisible(true);

            livingEntity.setCanPickupItems(false);

            PersistentDataContainer container = livingEntity.getPersistentDataContainer();
            AttributeInstance instance = livingEntity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (instance != null) {
                // Adds maxHealth minus the type's own max; for example, 100 on a pig (10) gives +90,
                // so the final max equals getMaxHealth().
                instance.addModifier(new AttributeModifier(UUID.randomUUID(), "maxHealth", customEntity.getMaxHealth() - instance.getValue(), AttributeModifier.Operation.ADD_NUMBER));
            }
            livingEntity.setHealth(customEntity.getMaxHealth());
            // The location tag goes into the CustomEntity's shared tag map, so it is also written
            // by later spawns and by CustomEntity.spawn.
            customEntity.addTag(new LocationTag(baseLocation.toString()));
            customEntity.getTags().forEach((namespacedKey, customTag) -> {
                container.set(customTag.key, PersistentDataType.STRING, customTag.getTagValue());
                customTag.onTagIdentify(new EntitySpawnEvent(livingEntity), CustomTag.RunState.SPAWN);
            });
            customEntity.onEntitySpawn(spawnLocation);
            alive.add(livingEntity);
        });
    }

    public Location getBaseLocation() {
        return baseLocation;
    }

    public EntityCleanser getCleanser() {
        return cleanser;
    }

}
