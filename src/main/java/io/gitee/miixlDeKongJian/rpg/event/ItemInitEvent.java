/*
 * Wraps an item stack in a plain, non-cancellable Bukkit event, which is handed to each tag as it
 * is applied to a newly built item.
 */
package io.gitee.miixlDeKongJian.rpg.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.checkerframework.checker.nullness.qual.NonNull;

public class ItemInitEvent extends Event {

    /**
     * Shared by getHandlers and the static getHandlerList that Bukkit requires.
     */
    static HandlerList list = new HandlerList();

    @Override
    public @NonNull HandlerList getHandlers() {
        return list;
    }

    public static HandlerList getHandlerList() {
        return list;
    }

    private final ItemStack itemStack;

    public ItemInitEvent(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
