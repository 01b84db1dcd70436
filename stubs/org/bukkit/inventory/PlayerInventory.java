// Stand-in for the Bukkit API (stubs/), not the real interface: 41 slots, 0-35 storage, 36-39 armour
// and 40 the off hand, with a held slot among 0-8.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory(String holder) {
        super(41, 36, holder);
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        // Null for an empty slot; Bukkit gives air.
        return getItem(heldItemSlot);
    }
}
