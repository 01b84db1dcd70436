/*
 * Checks a spawner over rounds of 60 scheduler ticks: empty with no player, two Brute mobs of 100
 * health within 2 blocks of x 0, z 0 at height 64 once a player stands at x 5, z 5, and empty
 * again, its mobs gone from the world, after the player moves to x 50.
 */
package io.gitee.miixlDeKongJian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.miixlDeKongJian.rpg.entity.EntitySpawner;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SpawnerTest {
    /**
     * Advances the shared server's scheduler by one tick per call.
     */
    static void ticks(int n) {
        for (int i = 0; i < n; i++) Host.server.getScheduler().tick();
    }

    @Test
    void theCleanserFillsASpawnerNearPlayersAndEmptiesItWithoutThem() {
        EntitySpawner spawner = Host.brute.getSpawner();
        ticks(60);
        assertEquals(List.of(), spawner.alive);

        Player player = Host.server.addPlayer("Spa", new Location(Host.spawnerWorld, 5, 64, 5));
        ticks(60);
        assertEquals(2, spawner.alive.size());
        for (LivingEntity brute : spawner.alive) {
            Location at = brute.getLocation();
            assertTrue(Math.abs(at.getX()) <= 2 && Math.abs(at.getZ()) <= 2 && at.getY() == 64, at.toString());
            assertEquals("Brute", brute.getCustomName());
            assertEquals(100, brute.getHealth());
            assertTrue(Host.spawnerWorld.getEntities().contains(brute));
        }

        // Copied because spawner.alive empties, so the old mobs can still be checked afterwards.
        List<LivingEntity> spawned = List.copyOf(spawner.alive);
        player.teleport(new Location(Host.spawnerWorld, 50, 64, 0));
        ticks(60);
        assertEquals(List.of(), spawner.alive);
        spawned.forEach(brute -> assertTrue(!Host.spawnerWorld.getEntities().contains(brute)));
    }
}
