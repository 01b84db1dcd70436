/*
 * Runs a repeating task that, for every registered cleanser, looks for players near its spawner's
 * base location. If no player is within playerRange, all mobs the spawner tracks are removed;
 * otherwise the spawner's check is called, so this timer is what drives spawning. Each
 * EntitySpawner creates one cleanser, which adds itself to the static list in its constructor.
 */
package io.gitee.miixlDeKongJian.rpg.entity;

import io.gitee.miixlDeKongJian.CustomRPG;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityCleanser {
    public static List<EntityCleanser> cleansers = new ArrayList<>();
    private final double playerRange;

    private final EntitySpawner spawner;

    public EntityCleanser(double playerRange, EntitySpawner spawner) {
        this.playerRange = playerRange;
        this.spawner = spawner;
        cleansers.add(this);
    }

    public static void loadCleanserBus() {
        // Starts after 1 tick and repeats every 60 ticks; each call to loadCleanserBus schedules
        // another timer.
        Bukkit.getScheduler().runTaskTimer(
            CustomRPG.instance, () -> {
                for (EntityCleanser cleanser : cleansers) {
                    Location location = cleanser.spawner.getBaseLocation();
                    World world = location.getWorld();
                    if (world != null) {
                        List<Player> players = world.getPlayers();
                        //判断在范围内是否有玩家
                        Iterator<Player> iterator = players.iterator();
                        // Removes players farther than playerRange, leaving only the nearby ones
                        // in the list.
                        while (iterator.hasNext()) {
                            Player player = iterator.next();
                            if (player.getLocation().distance(location) > cleanser.playerRange) {
                                iterator.remove();
                            }
                        }

                        if (players.isEmpty()) {
                            cleanser.spawner.alive.forEach(Entity::remove);
                            cleanser.spawner.alive.clear();
                        } else cleanser.spawner.check();
                    }
                }
            }, 1, 60);
    }
}
