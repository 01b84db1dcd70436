// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.attribute;

import java.util.UUID;

public record AttributeModifier(UUID uuid, String name, double amount, Operation operation) {
    public enum Operation {
        ADD_NUMBER
    }
}
