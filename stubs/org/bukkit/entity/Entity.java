// Stand-in for the Bukkit API (stubs/), not the real interface: an entity in a world with its own
// persistent data.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class Entity {
    private final EntityType type;
    private final PersistentDataContainer container = new PersistentDataContainer();
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(EntityType type, Location location) {
        this.type = type;
        teleport(location);
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        if (location != null) getWorld().getEntities().remove(this);
        location = to.clone();
        getWorld().getEntities().add(this);
        return true;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public Vector getVelocity() {
        // The stored vector itself is handed out, so changing it changes this entity's velocity,
        // while Bukkit returns a new vector.
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /**
     * The other entities of this world in a box reaching x, y and z from this one.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            Location at = other.location;
            // Positions are compared point to point here, while Bukkit measures from the entity's
            // bounding box.
            if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) nearby.add(other);
        }
        return nearby;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
        System.out.println("removed " + this);
    }

    @Override
    public String toString() {
        return type + (customName == null ? "" : " '" + customName + "'") + " at " + location;
    }
}
