/*
 * Runs the rpg command and its tab completion through the server's dispatcher, from the console
 * and from players. It checks what lands in inventories, in the world and in each sender's message
 * list. Components are named by plugin name plus the fully qualified class name of the item or
 * entity.
 */
package io.gitee.miixlDeKongJian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.miixlDeKongJian.rpg.entity.TestEntity;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.item.TestItem;
import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityTag;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest {
    /**
     * The class name is the component key that the command uses to look up items and mobs.
     */
    static final String ITEM = TestItem.class.getName();
    static final String MOB = TestEntity.class.getName();
    final ConsoleCommandSender console = Host.server.getConsoleSender();

    /**
     * Spawned entities are appended to the world's list, so the last one is the one just summoned.
     */
    static LivingEntity newest() {
        return (LivingEntity) Host.newest(Host.world);
    }

    @Test
    void getItemGivesTheItemOrDropsItWhenTheInventoryIsFull() {
        Player player = Host.join("Gia");
        Host.server.dispatchCommand(console, "rpg getItem CustomRPG " + ITEM + " Gia");
        assertTrue(CustomItem.getCustomItem(player.getInventory().getItem(0)) instanceof TestItem);

        // Slot 0 already holds the first copy, so filling slots 1 to 35 leaves no room in the
        // 36-slot inventory.
        for (int i = 1; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.DIAMOND, 64));
        Host.server.dispatchCommand(console, "rpg getItem CustomRPG " + ITEM + " Gia");
        Item dropped = (Item) Host.newest(Host.world);
        assertTrue(CustomItem.getCustomItem(dropped.getItemStack()) instanceof TestItem);
        // The overflow copy is dropped exactly at the player's location.
        assertEquals(player.getLocation().toString(), dropped.getLocation().toString());

        // With every slot still taken, giveItemToPlayer drops the shield too, even though a shield
        // is already in slot 0.
        player.getInventory().setItem(0, Host.shield.getInstance());
        Host.shield.giveItemToPlayer(player);
        assertEquals(Host.shield, CustomItem.getCustomItem(((Item) Host.newest(Host.world)).getItemStack()));
    }

    @Test
    void getItemDoesNothingForUnknownNames() {
        Player player = Host.join("Uno");
        int entities = Host.world.getEntities().size();
        // Cleared so that the assertion below sees only the output of these three commands.
        console.messages.clear();
        Host.server.dispatchCommand(console, "rpg getItem Nope " + ITEM + " Uno");
        Host.server.dispatchCommand(console, "rpg getItem CustomRPG nope Uno");
        // An unknown plugin, an unknown component and an unknown player each do nothing: no item,
        // no drop and no reply.
        Host.server.dispatchCommand(console, "rpg getItem CustomRPG " + ITEM + " Nobody");
        assertNull(player.getInventory().getItem(0));
        assertEquals(entities, Host.world.getEntities().size());
        assertEquals(List.of(), console.messages);
    }

    @Test
    void summonSpawnsTheMobWhereEachFormSays() {
        Player player = Host.join("Sam");
        Host.server.dispatchCommand(player, "rpg summon CustomRPG " + MOB);
        assertEquals(player.getLocation().toString(), newest().getLocation().toString());
        // Even a successful summon from a player ends with the summon usage line as its last
        // message.
        assertEquals("/rpg summon <插件名> <组件坐标> [玩家名/世界名+X Y Z]", player.messages.get(player.messages.size() - 1));

        // From the console, a player name puts the mob at that player's location.
        Host.server.dispatchCommand(console, "rpg summon CustomRPG " + MOB + " Sam");
        assertEquals(player.getLocation().toString(), newest().getLocation().toString());

        // "this" means the sender's own world at the given X Y Z.
        Host.server.dispatchCommand(player, "rpg summon CustomRPG " + MOB + " this 5 70 -3");
        assertEquals(new Location(Host.world, 5, 70, -3).toString(), newest().getLocation().toString());

        // A world name followed by X Y Z works from the console.
        Host.server.dispatchCommand(console, "rpg summon CustomRPG " + MOB + " world 7 70 7");
        LivingEntity mob = newest();
        assertEquals(new Location(Host.world, 7, 70, 7).toString(), mob.getLocation().toString());
        assertEquals("TEST", mob.getCustomName());
        // The spawned mob takes its name, health and max health from the entity definition, and it
        // is stamped with tags for the plugin name and the class name.
        assertEquals(10000, mob.getHealth());
        assertEquals(10000, mob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        assertEquals("CustomRPG", CustomTag.getTag(EntityTag.entity, mob));
        assertEquals(MOB, CustomTag.getTag(EntityNameTag.entityName, mob));
    }

    @Test
    void summonRejectsThisFromTheConsoleAndShowsUsageForOtherCounts() {
        int entities = Host.world.getEntities().size();
        console.messages.clear();
        Host.server.dispatchCommand(console, "rpg summon CustomRPG " + MOB + " this 1 64 1");
        Host.server.dispatchCommand(console, "rpg summon CustomRPG " + MOB + " world x 64 1");
        Host.server.dispatchCommand(console, "rpg summon CustomRPG " + MOB + " world 1");
        // The console cannot use "this", and the non-numeric and short coordinate forms are
        // refused. The exact four lines and their order are fixed here, and none of the commands
        // spawns an entity.
        assertEquals(List.of("服务端无法使用this字段", "/rpg summon <插件名> <组件坐标> [玩家名/世界名+X Y Z]",
                "/rpg getItem <插件名> <组件坐标> <玩家名>",
                "/rpg summon <插件名> <组件坐标> [玩家名/世界名+X Y Z]"), console.messages);
        assertEquals(entities, Host.world.getEntities().size());
    }

    @Test
    void tabCompletionFiltersEachArgumentByPrefix() {
        Host.join("Tabby");
        // Prefix matching ignores case, as both "cu" and the upper-cased class prefix show.
        assertEquals(List.of("CustomRPG"), Host.server.tabComplete(console, "rpg getItem cu"));
        assertEquals(List.of(ITEM), Host.server.tabComplete(console, "rpg getItem CustomRPG IO.GITEE.MIIXLDEKONGJIAN.RPG.ITEM.T"));
        assertEquals(List.of("Tabby"), Host.server.tabComplete(console, "rpg getItem CustomRPG x tA"));
        // For summon's location argument, "this" comes first and player names follow. These lists
        // hold only while no other joined test player's name starts with "t".
        assertEquals(List.of("this", "Tabby"), Host.server.tabComplete(console, "rpg summon CustomRPG x t"));
        // When the component argument is left empty, no suggestions come back.
        assertEquals(List.of(), Host.server.tabComplete(console, "rpg summon CustomRPG  t"));
    }
}
