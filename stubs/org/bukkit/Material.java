// Stand-in for the Bukkit API (stubs/), not the real one: the item types that this plugin and its
// tests name, with their stack sizes.
package org.bukkit;

public enum Material {
    AIR, DIAMOND, SHIELD;

    public int getMaxStackSize() {
        // AIR gives 64 here, while Bukkit's Material.AIR gives 0.
        return this == SHIELD ? 1 : 64;
    }
}
