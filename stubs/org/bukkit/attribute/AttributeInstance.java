// Stand-in for the Bukkit API (stubs/), not the real one: a base value plus added modifiers.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {
    private double baseValue;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addModifier(AttributeModifier modifier) {
        // Adding the same modifier twice counts it twice here, while Bukkit throws instead.
        modifiers.add(modifier);
    }

    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers) value += modifier.amount();
        return value;
    }
}
