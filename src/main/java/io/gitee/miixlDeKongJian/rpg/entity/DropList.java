/*
 * Holds items with weights, and on drop rolls each item on its own, so several items or none may
 * drop at once.
 */
package io.gitee.miixlDeKongJian.rpg.entity;

import io.gitee.miixlDeKongJian.rpg.item.CustomItem;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;

public class DropList {
    private final int totalWeight;

    private final HashMap<CustomItem, Integer> dropList = new HashMap<>();

    public DropList(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Rejects a weight above the total; adding the same item again overwrites its weight.
     */
    public void addDrop(int weight, CustomItem item) {
        if (weight > totalWeight) {
            throw new RuntimeException("权重大于总权重!");
        }
        dropList.put(item, weight);
    }

    public void drop(Location location) {
        World world = location.getWorld();
        Random random = new Random();
        dropList.forEach((customItem, integer) -> {
            // Chance is weight over total, e.g. 25 of 100 gives 0.25; the weights need not sum to
            // the total.
            double chance = (double)integer/totalWeight;
            random.setSeed(random.nextLong());
            double roll = random.nextDouble();
            if (roll <= chance && world != null) {
                world.dropItemNaturally(location, customItem.getInstance());
            }
        });
    }
}
