// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.inventory;

/**
 * Only two of Bukkit's flags.
 */
public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_UNBREAKABLE
}
