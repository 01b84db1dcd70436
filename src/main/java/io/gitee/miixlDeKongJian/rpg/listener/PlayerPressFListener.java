/*
 * Lets custom items veto the hand swap key. Every custom item found on the player is asked through
 * onPlayerPressF with an ITEMSTACK tag packet, and the swap is cancelled if any one refuses.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerPressFListener implements Listener {

    //非自定义的物品getCustomItem就是null
    @EventHandler
    public void onPlayerPressF(PlayerSwapHandItemsEvent event){
        boolean allowed = true;
        // With no custom items the loop does nothing and the swap goes ahead.
        List<ItemStack> itemStacks = CustomItem.getCustomItemInPlayer(event.getPlayer());
        // Every custom item is asked, and any one that answers false cancels the swap.
        for(ItemStack itemStack : itemStacks){
            CustomItem item = CustomItem.getCustomItem(itemStack);
            if(item != null){
                //遍历物品栏内是否有自定义物品取消交互
                allowed &= item.onPlayerPressF(event.getPlayer(),itemStack,new TagPacket(TagPacket.ITEMSTACK,itemStack));
            }
        }
        //判断任意是被否决
        if(!allowed) event.setCancelled(true);
    }




}
