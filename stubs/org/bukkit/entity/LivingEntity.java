// Stand-in for the Bukkit API (stubs/), not the real interface: an entity with health and a
// max-health attribute of base 20 (10 for a pig); health outside 0 to that max is refused, as a
// server does, and each change of health is printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private double health;
    private boolean canPickupItems = true;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        health = type == EntityType.PIG ? 10 : 20;
        maxHealth = new AttributeInstance(health);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Attack speed gives null here, even on a player, unlike Bukkit.
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    public void setCanPickupItems(boolean canPickupItems) {
        this.canPickupItems = canPickupItems;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth.getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth.getValue());
        }
        this.health = health;
        System.out.println(this + " has " + health + " health");
    }

    public void damage(double amount) {
        // Health drops directly here, without the damage event or armour that Bukkit applies.
        setHealth(Math.max(0, health - amount));
    }
}
