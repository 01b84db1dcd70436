/*
 * Lets the player's custom items veto an interaction. Each item is passed the player, its stack,
 * an ITEMSTACK tag packet and the interaction action, and the event is cancelled if any one
 * returns false.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractListener implements Listener {


    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        boolean allowed = true;
        // An empty list leaves allowed true and the interaction untouched.
        List<ItemStack> itemStacks = CustomItem.getCustomItemInPlayer(event.getPlayer());
        // Every custom item is asked, and any one that answers false cancels.
        for(ItemStack itemStack : itemStacks){
            // Stacks that resolve to no CustomItem are skipped.
            CustomItem item = CustomItem.getCustomItem(itemStack);
            if(item != null){
                //遍历物品栏内是否有自定义物品取消交互
                allowed &= item.onPlayerInteract(event.getPlayer(),itemStack,new TagPacket(TagPacket.ITEMSTACK,itemStack),event.getAction());
            }
        }
        if(!allowed) event.setCancelled(true);
    }

}
