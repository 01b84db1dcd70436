/*
 * Gives a dropped item entity a visible name and lets its custom item veto the drop through
 * onItemDrop.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import java.util.Objects;

import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDropItemListener implements Listener {

    @EventHandler
    public void onPlayerDrop(PlayerDropItemEvent event){
        boolean allowed = true;
        Item dropItem = event.getItemDrop();
        ItemStack itemStack = dropItem.getItemStack();
        // Any stack with meta shows its display name above the dropped entity, custom or not. This
        // runs before the veto, so the name is set even if the drop is then cancelled.
        if(itemStack.hasItemMeta()){
            dropItem.setCustomName(Objects.requireNonNull(itemStack.getItemMeta()).getDisplayName());
            dropItem.setCustomNameVisible(true);
        }
        CustomItem item = CustomItem.getCustomItem(itemStack);
        //当不为空判断玩家是否取消掉落
        if(item!=null){
            // Plain items have no CustomItem, so this listener never blocks their drop.
            allowed = item.onItemDrop(event.getPlayer(),itemStack,new TagPacket(TagPacket.ITEMSTACK,itemStack));
        }
        //判断任意是被否决
        if(!allowed) event.setCancelled(true);
    }

}
