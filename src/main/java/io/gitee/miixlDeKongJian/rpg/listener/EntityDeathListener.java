/*
 * Replaces the death outcome of creatures made by this plugin. It reads the owning plugin and the
 * creature name from the dead entity's persistent data and finds the matching CustomEntity through
 * EntityHandler. It then sets experience, swaps the vanilla drops for the creature's own drop
 * lists, runs its death hook and marks it dead. If the creature has a spawner, it is also taken
 * out of that spawner's alive list, but only when it carries a location tag equal to that
 * spawner's base location.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.rpg.entity.CustomEntity;
import io.gitee.miixlDeKongJian.rpg.entity.EntityHandler;
import io.gitee.miixlDeKongJian.rpg.entity.EntitySpawner;
import io.gitee.miixlDeKongJian.rpg.tag.EntityNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityTag;
import io.gitee.miixlDeKongJian.rpg.tag.LocationTag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EntityDeathListener implements Listener {

    /**
     *   onEntityDeath
     *   通过PDC判断生物、掉落物以及死亡事件
     */

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event){
        Entity deadEntity = event.getEntity();
        PersistentDataContainer container = deadEntity.getPersistentDataContainer();
        String pluginName = container.get(EntityTag.entity, PersistentDataType.STRING);
        String entityName = container.get(EntityNameTag.entityName, PersistentDataType.STRING);
        // Both tags are needed; an entity missing either one is treated as vanilla and its death
        // is left untouched.
        if(pluginName == null || entityName == null){
            return;
        }
        // 通过 pluginName 获取 EntityHandler
        EntityHandler entityHandler = EntityHandler.entityHandlerMap.get(Bukkit.getPluginManager().getPlugin(pluginName));
        // 通过 entityName 获取 CustomEntity
        CustomEntity customEntity = entityHandler == null ? null : entityHandler.entityList.get(entityName);
        // From here the creature is known. Experience becomes 1 + 5 × xp, so xp 3 drops 16.
        // Vanilla drops are cleared before onEntityDead runs, and each custom drop list then falls
        // at the death location.
        if(customEntity==null) return;
        //经验添加
        event.setDroppedExp(1+5*customEntity.getXp());
        //清空所有的掉落物
        event.getDrops().clear();
        //触发死亡方法
        customEntity.onEntityDead(deadEntity);
        //重写掉落方式
        if(!customEntity.getDrops().isEmpty()) customEntity.getDrops().forEach(list -> list.drop(deadEntity.getLocation()));
        //死亡->alive=false
        customEntity.isAlive=false;
        if(customEntity.hasSpawner()){
            EntitySpawner spawner = customEntity.getSpawner();
            //确定为生成点生物死亡才移除对应生成点的生物
            if(!container.has(LocationTag.location,PersistentDataType.STRING)) return;
            String location = container.get(LocationTag.location,PersistentDataType.STRING);
            //location在上面有相同的判定了 这里还是避免一下BUG
            if(location==null) return;
            // The stored string must equal the spawner's base location toString exactly; a
            // creature tagged with another place is not removed from this spawner's list.
            if(!location.equals(spawner.getBaseLocation().toString())) return;
            //仅有生成点对应的死亡生物  才可以直接搜索生命列表 移除
            spawner.alive.remove(deadEntity);
        }
    }

}
