// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, GENERIC_ATTACK_SPEED
}
