/*
 * Example definition registered by loadAllItem. It is active in the main hand, carries a damage
 * tag and an armor tag, and overrides every hook to send a fixed server-wide broadcast.
 */
package io.gitee.miixlDeKongJian.rpg.item;

import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;
import io.gitee.miixlDeKongJian.rpg.tag.ArmorTag;
import io.gitee.miixlDeKongJian.rpg.tag.DamageTag;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class TestItem extends CustomItem {

    public TestItem(Material material, String customName) {
        super(material, customName);
        // MAINHAND makes getCustomItemInPlayer count this item only while it equals the held item.
        addSlot(ItemSlot.MAINHAND);
        // Tag values are passed as strings, and each tag class decides how to read them.
        addTag(new DamageTag("2-2"));
        addTag(new ArmorTag("66000"));
    }

    /**
     * Each of these overrides returns true, the same as the default.
     */
    @Override
    public boolean onItemHeld(Player player, ItemStack itemStack, TagPacket tagPacket) {
        Bukkit.broadcastMessage("我抓住了钻石");
        return true;
    }

    @Override
    public boolean onItemHeldChange(Player player, ItemStack itemStack, TagPacket tagPacket) {
        Bukkit.broadcastMessage("我松开了钻石");
        return true;
    }

    @Override
    public boolean onItemDrop(Player player, ItemStack itemStack, TagPacket tagPacket) {
        Bukkit.broadcastMessage("我丢掉了钻石!");
        return true;
    }

    @Override
    public boolean onPlayerPressF(Player player, ItemStack itemStack, TagPacket tagPacket) {
        Bukkit.broadcastMessage("我按了f");
        return true;
    }

    @Override
    public boolean onPlayerInteract(Player player, ItemStack itemStack, TagPacket tagPacket, Action action) {
        Bukkit.broadcastMessage("我互动了一下");
        return true;
    }

    @Override
    public void onPlayerAttack(EntityAttackEvent event) {
        Bukkit.broadcastMessage("我打了别人一下");
    }

    @Override
    public void onPlayerIsAttacked(EntityAttackEvent event) {
        Bukkit.broadcastMessage("我被打了");
    }
}
