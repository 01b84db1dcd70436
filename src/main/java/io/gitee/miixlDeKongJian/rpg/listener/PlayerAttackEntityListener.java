/*
 * Routes melee damage through the plugin's tag system. When a player holding custom items hits a
 * living target, a cooldown based on the items' attack speed is checked first. Tags and hooks from
 * both sides are then gathered into one map and run against a shared EntityAttackEvent, whose
 * cancel flag and damage are copied back to the Bukkit event. When another entity hits a player,
 * the same gathering runs without a cooldown. If other creatures stand right next to the target,
 * the hit becomes a custom strike with its own knockback and damage. coolDownMap is shared with
 * PlayerLeaveListener.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.rpg.entity.CustomEntity;
import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.tag.AttackSpeedTag;
import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class PlayerAttackEntityListener implements Listener {

    @EventHandler
    public void onPlayerAttack(EntityDamageByEntityEvent event){
        /**
         * Entity target     被攻击的生物
         * Entity damager    攻击生物
         */
        Entity damager = event.getDamager();
        // Only living targets are handled; dropped items, item frames, minecarts and boats are not.
        if(!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity target = (LivingEntity) event.getEntity();
        // Built once and shared by every hook and tag below, which read and change its damage and
        // cancel flag.
        EntityAttackEvent entityAttackEvent = new EntityAttackEvent(damager,target);
        //1.玩家攻击
        if(damager instanceof Player){
            Player player = (Player) damager;
            List<ItemStack> playerItems = CustomItem.getCustomItemInPlayer(player);
            // Creatures within one block of the target on each axis, minus dropped items and the
            // attacker, decide whether the hit is handled as a crowded custom strike.
            List<Entity> entities = target.getNearbyEntities(1,1,1);
            entities.removeIf(e -> e.getType().equals(EntityType.DROPPED_ITEM));
            entities.remove(player);
            //确定存在自定义物品的攻击流程
            if(!playerItems.isEmpty()){
                //是否进入冷却
                boolean isCoolDown = runCoolDown(player,playerItems);
                //附近存在其他生物且不在冷却中
                if(!entities.isEmpty()&&!isCoolDown){
                    //禁止掉伤害 由Custom接管攻击管理
                    entityAttackEvent.setCancelled(true);
                    // The custom event starts cancelled here, so unless a tag or hook clears the
                    // flag, the vanilla hit is cancelled and replaced by the knockback and direct
                    // damage below. Tags are keyed by NamespacedKey, so a key found on several
                    // items or on both sides runs once. The attacker's entry wins because damager
                    // is called last.
                    Map<NamespacedKey, CustomTag> customTagMap = new HashMap<>();
                    damaged(entityAttackEvent,target,customTagMap);
                    damager(entityAttackEvent,damager,customTagMap);
                    /**
                     * 此时执行所有收集到的标签
                     */
                    customTagMap.forEach((namespacedKey, customTag) -> customTag.onTagIdentify(entityAttackEvent,CustomTag.RunState.ATTACK));
                    //最后一次判断是否被否决
                    event.setCancelled(entityAttackEvent.isCancelled());
                    //如果被否决击退
                    if(event.isCancelled()){
                        // knock target
                        Location location = player.getEyeLocation();
                        // Knockback follows the player's look: the direction is normalized, its Y
                        // is set to 1 and the whole vector is scaled by 0.4, so looking straight
                        // along +X gives (0.4, 0.4, 0). normalize works in place on the clone, so
                        // vector and unitVector are the same object.
                        Vector vector = location.getDirection().clone();
                        Vector unitVector = vector.normalize();
                        unitVector.setY(1);
                        unitVector.multiply(0.4);
                        target.setVelocity(unitVector);
                        // damage target
                        target.damage(entityAttackEvent.getDamage());
                    }

                }else{
                    //使用了自定义物品且进入了cool down时间
                    if(isCoolDown) event.setCancelled(true);
                    //若没有在冷却时间内输出伤害
                    Map<NamespacedKey, CustomTag> customTagMap = new HashMap<>();
                    // Reached with no nearby creatures or during cooldown. A cooling hit was
                    // cancelled above and runs no tags. Otherwise the tags run and the Bukkit
                    // event follows the custom event's cancel flag.
                    if(!isCoolDown){
                        //遍历玩家所有自定义物品的标签  填充entityAttackEvent
                        damaged(entityAttackEvent,target,customTagMap);
                        damager(entityAttackEvent,damager,customTagMap);
                        customTagMap.forEach((namespacedKey, customTag) -> customTag.onTagIdentify(entityAttackEvent,CustomTag.RunState.ATTACK));
                        event.setCancelled(entityAttackEvent.isCancelled());
                    }
                }
                //若没有被否决且伤害大于0  替换事件伤害
                if(!event.isCancelled()&&entityAttackEvent.getDamage()>0) event.setDamage(entityAttackEvent.getDamage());
            }
        }else if(target instanceof Player){
            // A non-player attacker, such as a mob or projectile, hitting a player: no cooldown is
            // checked and the hit never becomes a custom strike.
            Map<NamespacedKey, CustomTag> customTagMap = new HashMap<>();
            damaged(entityAttackEvent,target,customTagMap);
            damager(entityAttackEvent,damager,customTagMap);
            /**
             * 此时执行所有收集到的标签
             */
            customTagMap.forEach((namespacedKey, customTag) -> customTag.onTagIdentify(entityAttackEvent,CustomTag.RunState.ATTACK));
            event.setCancelled(entityAttackEvent.isCancelled());
            // Damage is replaced only when it is positive, so a tag that sets 0 or less leaves the
            // vanilla damage in place.
            if(!event.isCancelled()&&entityAttackEvent.getDamage()>0) event.setDamage(entityAttackEvent.getDamage());
        }
    }


    /**
     * 用于存取后续的全局tag执行
     * 在攻击和受击过程中分别存储TagPacket数据
     */
    private void damager(EntityAttackEvent event, Entity damager, Map<NamespacedKey,CustomTag> customTagMap){
        // Attacker side: a player adds the tags and onPlayerAttack hook of each held custom item,
        // plus an ITEMSTACK packet. Any other entity adds its CustomEntity tags and onEntityAttack
        // hook if it has them, plus an ENTITY packet, which is set even for plain mobs.
        if(damager instanceof Player){
            Player player = (Player) damager;
            List<ItemStack> playerItems = CustomItem.getCustomItemInPlayer(player);
            //判断玩家是否有自定义likeItem内容
            if(!playerItems.isEmpty()){
                playerItems.forEach(itemStack -> {
                    CustomItem customItem = CustomItem.getCustomItem(itemStack);
                    if(customItem != null){
                        customTagMap.putAll(customItem.getTags());
                        customItem.onPlayerAttack(event);
                    }
                });
            }
            event.setDamagerTags(new TagPacket(TagPacket.ITEMSTACK,playerItems));
        }else{
            CustomEntity customEntity = CustomEntity.getCustomEntity(damager);
            //不是普通的mob  添加相关tag进入执行
            if(customEntity != null){
                customTagMap.putAll(customEntity.getTags());
                customEntity.onEntityAttack(event);
            }
            event.setDamagerTags(new TagPacket(TagPacket.ENTITY,damager));
        }
    }

    /**
     * Target side, the same as damager but with the is-attacked hooks; for a player with no custom
     * items the damaged tags are not set at all.
     */
    private void damaged(EntityAttackEvent event,Entity entity, Map<NamespacedKey,CustomTag> customTagMap){
        if(entity instanceof Player){
            Player player = (Player) entity;
            List<ItemStack> playerItems = CustomItem.getCustomItemInPlayer(player);
            //判断玩家是否有自定义likeItem内容
            if(!playerItems.isEmpty()){
                playerItems.forEach(itemStack -> {
                    CustomItem customItem = CustomItem.getCustomItem(itemStack);
                    if(customItem != null){
                        customTagMap.putAll(customItem.getTags());
                        customItem.onPlayerIsAttacked(event);
                    }
                });
                event.setDamagedTags(new TagPacket(TagPacket.ITEMSTACK,playerItems));
            }
        }else{
            CustomEntity customEntity = CustomEntity.getCustomEntity(entity);
            //不是普通的mob  添加相关tag进入执行
            if(customEntity != null){
                customTagMap.putAll(customEntity.getTags());
                customEntity.onEntityIsAttacked(event);
            }
            event.setDamagedTags(new TagPacket(TagPacket.ENTITY,entity));
        }
    }





    /**
     * 以攻击速度为单位时间的冷却时间
     */
    //冷却检测数组
    public static final Map<Player,Long> coolDownMap = new HashMap<>();
    //进行冷却检测    返回true表示仍在冷却
    private boolean runCoolDown(Player player,List<ItemStack> playerItems){
        //当前时间
        long time = System.currentTimeMillis();
        //没有检测到就最初添加一个 返回为没有进入冷却
        if(coolDownMap.get(player)==null){
            // A player's first hit only records the time and is never cooled down.
            coolDownMap.put(player,time);
            return false;
        }
        //过去时间
        long pastTime = coolDownMap.get(player);
        //真实时间 - 过去时间 = 时间差
        long minus = time - pastTime;
        //获取物品栏内所有物品的冷却速度加法叠加值
        double attackSpeed = 0d;
        // Attack speed is the sum of each item's stored attack speed string; items that are null,
        // air or have no meta are skipped.
        for(ItemStack itemStack : playerItems){
            if(itemStack == null||itemStack.getType() == Material.AIR||itemStack.getItemMeta()==null) continue;
            ItemMeta itemMeta = itemStack.getItemMeta();
            PersistentDataContainer container = itemMeta.getPersistentDataContainer();
            //若记录了攻速  累计叠加
            if(container.has(AttackSpeedTag.attackSpeed,PersistentDataType.STRING)){
                attackSpeed += Double.parseDouble(Objects.requireNonNull(container.get(AttackSpeedTag.attackSpeed, PersistentDataType.STRING)));
            }
        }
        //大于等于10  必然不需要冷却
        if(attackSpeed>=10d){
            // Removing the entry makes the next hit count as a first hit again.
            coolDownMap.remove(player);
            return false;
        }
        // The required gap is 0.65 − 0.065 × attackSpeed seconds. With attackSpeed 2 that is 0.52
        // s, so a hit 400 ms after the stored time is cooled down. The stored time only moves
        // forward on an allowed hit, so refused hits do not extend the wait.
        if((minus*0.001)>=(0.65-(attackSpeed * 0.065))){//时间差为毫秒,换算为秒
            //时间差大于单位间隔,重置统计
            coolDownMap.put(player,time);
            //可以攻击
            return false;
        }else{
            //视作为不可以攻击
            return true;
        }
    }






}
