/*
 * Fires player, block and death events through Host. Checks how the listeners route them to the
 * hooks of the items in the player's slots and of the custom mob that died. A hook that returns
 * false cancels the event, so Host's Veto item exercises the cancelling path.
 */
package io.gitee.miixlDeKongJian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.miixlDeKongJian.rpg.entity.EntitySpawner;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ListenerTest {
    @Test
    void changingTheHeldSlotAsksBothItems() {
        Player player = CombatTest.holdingTestItem("Hel");
        player.getInventory().setItem(2, Host.veto.getInstance());
        // Moving from slot 0 to slot 1 runs the release hook of the item left behind, and moving
        // back runs the grab hook.
        assertFalse(Host.fire(new PlayerItemHeldEvent(player, 0, 1)).isCancelled());
        assertTrue(player.messages.contains("我松开了钻石"));
        assertFalse(Host.fire(new PlayerItemHeldEvent(player, 1, 0)).isCancelled());
        assertTrue(player.messages.contains("我抓住了钻石"));
        // Moving onto Veto's slot is cancelled because its held hook refuses.
        assertTrue(Host.fire(new PlayerItemHeldEvent(player, 0, 2)).isCancelled());
    }

    @Test
    void aDroppedItemShowsItsNameAndCanBeKept() {
        Player player = Host.join("Dro");
        Item diamond = Host.world.dropItem(player.getLocation(), Host.testItem().getInstance());
        assertFalse(Host.fire(new PlayerDropItemEvent(player, diamond)).isCancelled());
        // The dropped entity takes the item's name and shows it above itself.
        assertEquals("TEST", diamond.getCustomName());
        assertTrue(diamond.isCustomNameVisible());
        assertTrue(player.messages.contains("我丢掉了钻石!"));
        Item kept = Host.world.dropItem(player.getLocation(), Host.veto.getInstance());
        assertTrue(Host.fire(new PlayerDropItemEvent(player, kept)).isCancelled());
    }

    @Test
    void interactingAndSwappingHandsRunTheItemsHooks() {
        Player player = CombatTest.holdingTestItem("Int");
        assertFalse(Host.fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR)).isCancelled());
        assertFalse(Host.fire(new PlayerSwapHandItemsEvent(player)).isCancelled());
        assertTrue(player.messages.containsAll(List.of("我互动了一下", "我按了f")));

        Player vetoing = Host.join("Vet");
        vetoing.getInventory().setItem(2, Host.veto.getInstance());
        vetoing.getInventory().setItem(3, Host.fast.getInstance());
        // Veto in slot 2 refuses, so both events are cancelled.
        assertTrue(Host.fire(new PlayerInteractEvent(vetoing, Action.LEFT_CLICK_AIR)).isCancelled());
        assertTrue(Host.fire(new PlayerSwapHandItemsEvent(vetoing)).isCancelled());
    }

    @Test
    void leavesNeverDecay() {
        assertTrue(Host.fire(new LeavesDecayEvent()).isCancelled());
    }

    @Test
    void aCustomMobsDeathGivesItsExpAndDropsAndLeavesItsSpawner() {
        EntitySpawner spawner = Host.brute.getSpawner();
        // check() fills the spawner, which gives a live brute to kill.
        spawner.check();
        LivingEntity brute = spawner.alive.get(0);
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.DIAMOND)));
        EntityDeathEvent death = Host.fire(new EntityDeathEvent(brute, drops, 3));
        // The event's 3 exp is replaced by 1 + 5 × the brute's xp of 2.
        assertEquals(1 + 5 * 2, death.getDroppedExp());
        // The vanilla drops are cleared, and the sword is dropped in the brute's world instead.
        assertTrue(drops.isEmpty());
        Entity dropped = Host.newest(Host.spawnerWorld);
        assertEquals(Host.sword, CustomItem.getCustomItem(((Item) dropped).getItemStack()));
        assertEquals(List.of(brute), Host.brute.dead);
        // The dead brute runs its hook and leaves the spawner's alive list.
        assertFalse(spawner.alive.contains(brute));
    }
}
