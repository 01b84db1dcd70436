/*
 * Lets custom items refuse a hotbar slot change. The item in the new slot is asked through
 * onItemHeld and the item in the previous slot through onItemHeldChange, each with an ITEMSTACK
 * tag packet. The switch is cancelled if either answers false.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerChangeHandListener implements Listener {

    @EventHandler
    public void onPlayerChangeHand(PlayerItemHeldEvent event){
        //任意一个为false即否决
        boolean oldAllowed = true;
        // Both flags start true, so a slot holding nothing or a plain item never blocks the
        // change.
        boolean newAllowed = true;
        //获取玩家背包
        PlayerInventory inv = event.getPlayer().getInventory();
        //获取新栏位
        int newSlot = event.getNewSlot();
        //获取旧栏位
        int previousSlot = event.getPreviousSlot();
        //获取新栏位的物品
        ItemStack newItem = inv.getItem(newSlot);
        //若新物品为自定义物品  判断是否允许手持
        if(newItem != null){
            CustomItem newCustomItem = CustomItem.getCustomItem(newItem);
            if(newCustomItem != null)
                newAllowed = newCustomItem.onItemHeld(event.getPlayer(),newItem,new TagPacket(TagPacket.ITEMSTACK,newItem));
        }
        //旧物品同样判定
        ItemStack oldItem = inv.getItem(previousSlot);
        if(oldItem != null){
            // The old item is asked even when the new one has already refused, so both hooks run
            // whenever both items are custom.
            CustomItem oldCustomItem = CustomItem.getCustomItem(oldItem);
            if(oldCustomItem != null)
                oldAllowed = oldCustomItem.onItemHeldChange(event.getPlayer(),oldItem,new TagPacket(TagPacket.ITEMSTACK,oldItem));
        }
        //只要否决必然不执行事件
        if(!oldAllowed||!newAllowed){
            event.setCancelled(true);
        }
    }

}
