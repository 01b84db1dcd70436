// Stand-in for the Bukkit API (stubs/), not the real interface: numbered slots, the first
// storageSize of which take added items; each item given is printed.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final ItemStack[] items;
    private final int storageSize;
    private final String holder;

    public Inventory(int size, int storageSize, String holder) {
        this.items = new ItemStack[size];
        this.storageSize = storageSize;
        this.holder = holder;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    /**
     * Puts each stack onto a similar stack with room, else into the first empty slot, and returns
     * what found no place by its argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            ItemStack stack = stacks[n];
            int slot = -1;
            // Unlike Bukkit, a stack is never split: it merges only where it fits whole, else
            // takes an empty slot whole.
            for (int i = 0; i < storageSize && slot == -1; i++) {
                if (stack.isSimilar(items[i]) && items[i].getAmount() + stack.getAmount() <= stack.getType().getMaxStackSize()) slot = i;
            }
            if (slot != -1) {
                items[slot].setAmount(items[slot].getAmount() + stack.getAmount());
            } else if ((slot = firstEmpty()) != -1) {
                items[slot] = stack;
            } else {
                left.put(n, stack);
                continue;
            }
            System.out.println(holder + " got " + stack + " in slot " + slot);
        }
        return left;
    }
}
