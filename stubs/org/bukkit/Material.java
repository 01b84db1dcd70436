// Stand-in for the Bukkit API (stubs/), not the real one: the item types that this plugin names.
package org.bukkit;

public enum Material {
    AIR, DIAMOND
}
