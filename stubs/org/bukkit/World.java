// Stand-in for the Bukkit API (stubs/), not the real one: a named world that keeps its entities and
// prints each mob spawned and each item dropped.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The live list of the entities in this world, players included.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player) players.add((Player) entity);
        }
        return players;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // Every type becomes a plain LivingEntity here, unlike Bukkit.
        LivingEntity entity = new LivingEntity(type, location);
        System.out.println("spawned " + entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        System.out.println("dropped " + item + " at " + location);
        return new Item(location, item);
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        // There is no random offset here, while Bukkit scatters a naturally dropped item slightly
        // around the location.
        return dropItem(location, item);
    }
}
