/*
 * Drives the damage listeners by firing EntityDamageByEntityEvent through Host, then reads back
 * cancellation, final damage, health, velocity and hook messages. Each test joins a fresh player,
 * so cooldowns and crowding never carry over from one test to the next.
 */
package io.gitee.miixlDeKongJian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.miixlDeKongJian.rpg.listener.PlayerAttackEntityListener;

import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.Test;

class CombatTest {
    static Player holdingTestItem(String name) {
        Player player = Host.join(name);
        player.getInventory().setItem(0, Host.testItem().getInstance());
        return player;
    }

    static EntityDamageByEntityEvent hit(LivingEntity damager, LivingEntity target) {
        // The base damage is always 5, so any other value read back came from the listeners.
        return Host.fire(new EntityDamageByEntityEvent(damager, target, 5));
    }

    @Test
    void aPlayersHitTakesTheItemsDamageThenWaitsForTheCooldown() {
        Player player = holdingTestItem("Ari");
        LivingEntity pig = Host.spawn(Host.testEntity(), player.getLocation().add(0.5, 0, 0));
        EntityDamageByEntityEvent first = hit(player, pig);
        assertFalse(first.isCancelled());
        // The item's damage of 2 replaces the base 5, and only the hitting-side hook message
        // appears.
        assertEquals(2, first.getDamage());
        assertTrue(player.messages.contains("我打了别人一下"));
        assertFalse(player.messages.contains("我被打了"));
        // An immediate second hit falls inside the cooldown and is cancelled.
        assertTrue(hit(player, pig).isCancelled());
        Item dropped = Host.world.dropItem(player.getLocation(), Host.testItem().getInstance());
        // A dropped Item is not a LivingEntity, and its hit passes uncancelled even during the
        // cooldown.
        assertFalse(Host.fire(new EntityDamageByEntityEvent(player, dropped, 5)).isCancelled());

        // Quitting must remove the player from the shared cooldown map, which also lets the next
        // hit through.
        Host.fire(new PlayerQuitEvent(player));
        assertFalse(PlayerAttackEntityListener.coolDownMap.containsKey(player));
        player.getInventory().setItem(1, ItemTest.tagged("1-1", "0", "x"));
        // The tagged shield counts in slot 1 and adds its 1-1 damage to the held item's 2, giving
        // 3.
        assertEquals(3, hit(player, pig).getDamage());
    }

    @Test
    void aCrowdedTargetIsKnockedBackAndTakesTheCustomDamage() {
        Player player = holdingTestItem("Cro");
        // A second pig 0.5 blocks from the target forms the crowd, and the target sits 2 blocks
        // along +z.
        LivingEntity pig = Host.spawn(Host.testEntity(), player.getLocation().add(0, 0, 2));
        Host.spawn(Host.testEntity(), pig.getLocation().add(0.5, 0, 0));
        assertTrue(hit(player, pig).isCancelled());
        // The custom damage comes off health, 10000 minus 2, while the event itself is cancelled.
        assertEquals(9998, pig.getHealth());
        assertEquals(0.4, pig.getVelocity().getY(), 1e-9);
        // The knockback is 0.4 up and 0.4 along +z, away from the attacker.
        assertEquals(0.4, pig.getVelocity().getZ(), 1e-9);
    }

    @Test
    void anAttackSpeedOfTenVetoesTheHit() {
        Player player = Host.join("Vee");
        player.getInventory().setItem(3, Host.fast.getInstance());
        LivingEntity pig = Host.spawn(Host.testEntity(), player.getLocation().add(0, 0, 2));
        assertTrue(hit(player, pig).isCancelled());
    }

    @Test
    void aMobsHitIsReducedByTheArmourOfThePlayersItems() {
        Player player = Host.join("Bo");
        player.getInventory().setItem(1, Host.shield.getInstance());
        LivingEntity brute = Host.spawn(Host.brute, player.getLocation().add(0, 0, 2));
        EntityDamageByEntityEvent event = hit(brute, player);
        assertFalse(event.isCancelled());
        // The brute's 3-3 damage minus the shield's armour of 1; neither item has hooks, so no
        // messages arrive.
        assertEquals(3 - 1, event.getDamage());
        assertEquals(List.of(), player.messages);
    }

    @Test
    void aPlayerHitByAMobRunsTheItemsHook() {
        Player player = holdingTestItem("Hal");
        LivingEntity pig = Host.spawn(Host.testEntity(), player.getLocation().add(0, 0, 2));
        // The pig's hit keeps the base 5, and only the being-hit hook message appears.
        assertEquals(5, hit(pig, player).getDamage());
        assertTrue(player.messages.contains("我被打了"));
        assertFalse(player.messages.contains("我打了别人一下"));
    }
}
