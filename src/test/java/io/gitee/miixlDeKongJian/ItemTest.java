/*
 * Checks how custom items become ItemStacks and how tags live on stacks, metas and entities, plus
 * the small helpers for cooldowns, text and files. Items come from Host's Other plugin. Tagged
 * stacks are built on Host.shield so that they count in slot 1. Entities made here are removed
 * afterwards so they don't linger in the shared world.
 */
package io.gitee.miixlDeKongJian;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.miixlDeKongJian.func.InfoProcess;
import io.gitee.miixlDeKongJian.io.CustomFile;
import io.gitee.miixlDeKongJian.rpg.entity.CustomEntity;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.tag.ArmorTag;
import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.DamageTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.EntityTag;
import io.gitee.miixlDeKongJian.rpg.tag.ItemTag;
import io.gitee.miixlDeKongJian.rpg.tag.LocationTag;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;
import io.gitee.miixlDeKongJian.rpg.util.CoolDownMap;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class ItemTest {
    @Test
    void anInstanceCarriesTheItemsLooksAndTags() {
        // The marker is shared across tests, so instances built earlier would leave runs behind.
        Host.sword.marker.runs.clear();
        // Building the instance runs the item's tags with ITEMINIT, as checked below.
        ItemStack stack = Host.sword.getInstance();
        ItemMeta meta = stack.getItemMeta();
        // Ampersand colour codes in the name and lore become section-sign codes.
        assertEquals("§cSword", meta.getDisplayName());
        assertEquals(List.of("§7sharp"), meta.getLore());
        assertEquals(7, meta.getCustomModelData());
        assertFalse(meta.isUnbreakable());
        // Only an item set as not damageable gets an unbreakable instance.
        assertTrue(Host.veto.getInstance().getItemMeta().isUnbreakable());
        assertEquals(Set.of(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE), meta.getItemFlags());
        // Every instance carries an attack speed modifier of 1024 and hides attributes and
        // unbreakable from the tooltip.
        assertEquals(1024, meta.getAttributeModifiers(Attribute.GENERIC_ATTACK_SPEED).get(0).amount());
        // The item tag holds the owning plugin's name, which getCustomItem follows back to
        // Host.sword.
        assertEquals("Other", meta.getPersistentDataContainer().get(ItemTag.item, PersistentDataType.STRING));
        assertEquals("marked", CustomTag.getTag(Host.sword.marker.key, stack));
        assertEquals(List.of(CustomTag.RunState.ITEMINIT), Host.sword.marker.runs);
        assertSame(Host.sword, CustomItem.getCustomItem(stack));
    }

    @Test
    void itemsCountOnlyInTheirSlots() {
        Player player = Host.join("Slo");
        ItemStack sword = Host.sword.getInstance();
        ItemStack shield = Host.shield.getInstance();
        player.getInventory().setItem(5, sword);
        player.getInventory().setItem(4, shield);
        // A fresh inventory holds slot 0, so the main-hand sword in slot 5 and the slot-1 shield
        // in slot 4 are both ignored.
        assertEquals(List.of(), CustomItem.getCustomItemInPlayer(player));
        player.getInventory().setHeldItemSlot(5);
        player.getInventory().setItem(4, null);
        // Holding slot 5 and moving the shield to slot 1 makes both count; Set.copyOf ignores the
        // order.
        player.getInventory().setItem(1, shield);
        assertEquals(Set.of(sword, shield), Set.copyOf(CustomItem.getCustomItemInPlayer(player)));

        ItemStack orphan = Host.shield.getInstance();
        ItemMeta meta = orphan.getItemMeta();
        // Re-tagging with an unregistered plugin name makes the stack resolve to no item, and the
        // player scan skips it without failing.
        CustomTag.addTag(new ItemTag("Gone"), meta);
        orphan.setItemMeta(meta);
        player.getInventory().setItem(2, orphan);
        assertNull(CustomItem.getCustomItem(orphan));
        assertEquals(Set.of(sword, shield), Set.copyOf(CustomItem.getCustomItemInPlayer(player)));
    }

    @Test
    void coolDownBlocksAndThrottlesItsMessage() {
        Player player = Host.join("Coo");
        // The first check starts the cooldown and returns false, and later checks within it return
        // true.
        CoolDownMap coolDown = new CoolDownMap(5, 60, true);
        assertFalse(coolDown.isCoolDown(player));
        assertTrue(coolDown.isCoolDown(player));
        assertTrue(coolDown.isCoolDown(player));
        assertEquals(1, player.messages.size());
        // Two blocked checks produce only one message, which shows the remaining time as 5.0 or
        // 4.9 seconds depending on the time elapsed.
        assertTrue(player.messages.get(0).matches("§7冷却中§7\\((4\\.9|5\\.0)s\\)"), player.messages.get(0));
    }

    @Test
    void helpersParseTextAndMakeFiles() throws Exception {
        // A doubled ampersand yields a literal one.
        assertEquals("§aHi&b", CustomRPG.parse("&aHi&&b"));
        // The text is cut at '@'.
        assertEquals("a.b.C", InfoProcess.getClassPath("a.b.C@1f2e"));
        // Every "-" in each later argument is replaced by "_".
        assertArrayEquals(new String[] {"x_y", "z"}, InfoProcess.parseString("-", "_", "x-y", "z"));

        File dir = Files.createTempDirectory("files").toFile();
        CustomFile yml = new CustomFile(false, CustomFile.FileType.YML, "a");
        assertTrue(yml.createFile(dir));
        // createFile returns false when the file already exists.
        assertFalse(yml.createFile(dir));
        assertTrue(new CustomFile(true, CustomFile.FileType.YML, "sub").createFile(dir));
        // A directory CustomFile creates a folder with no extension.
        assertTrue(new File(dir, "sub").isDirectory());
        // The String overloads resolve against CustomRPG's data folder, so "/" means the folder
        // itself, and nothing else there starts with "box".
        assertTrue(new CustomFile(true, CustomFile.FileType.YML, "box").createFile("/"));
        assertEquals(List.of("box"), List.of(CustomRPG.dataFolder.list((d, name) -> name.startsWith("box"))));
        assertTrue(new CustomFile(false, CustomFile.FileType.TXT, "b").createFile("/playerData"));
        // A TXT file gets the .txt extension inside the named subfolder.
        assertTrue(new File(CustomRPG.dataFolder, "playerData/b.txt").isFile());
    }

    @Test
    void tagsAreAddedReadAndRemovedOnEntitiesAndMetas() {
        Entity entity = new LivingEntity(EntityType.PIG, new Location(Host.world, -100, 64, 0));
        CustomTag.addTag(new ArmorTag("3"), entity);
        assertEquals("3", CustomTag.getTag(ArmorTag.armor, entity));
        CustomTag.removeTag(ArmorTag.armor, entity);
        assertNull(CustomTag.getTag(ArmorTag.armor, entity));
        CustomTag.addTag(new EntityTag("Gone"), entity);
        CustomTag.addTag(new EntityNameTag("x"), entity);
        // An entity tagged with an unknown plugin resolves to no custom entity.
        assertNull(CustomEntity.getCustomEntity(entity));
        entity.remove();

        ItemStack stack = Host.shield.getInstance();
        ItemMeta meta = stack.getItemMeta();
        CustomTag.addTag(new DamageTag("1-2"), meta);
        // Changes to a meta reach the stack only after setItemMeta.
        assertNull(CustomTag.getTag(DamageTag.damage, stack));
        stack.setItemMeta(meta);
        assertEquals("1-2", CustomTag.getTag(DamageTag.damage, stack));
        // Removing the shield's armour tag from the meta clears it once the meta is written back.
        CustomTag.removeTag(ArmorTag.armor, meta);
        stack.setItemMeta(meta);
        assertNull(CustomTag.getTag(ArmorTag.armor, stack));
    }

    @Test
    void packetsMergeTheTagsOfSeveralObjects() {
        List<ItemStack> stacks = List.of(tagged("2-3", "2", "fire"), tagged("1-1", "3", "ice"), tagged("1-1", "1", "5"));
        Map<org.bukkit.NamespacedKey, String> merged = new TagPacket(TagPacket.ITEMSTACK, stacks)
                .getStringAttributes(List.of(DamageTag.damage, ArmorTag.armor, LocationTag.location));
        // Ranges add end by end: 2-3 + 1-1 + 1-1 gives 4.0-5.0.
        assertEquals("4.0-5.0", merged.get(DamageTag.damage));
        // Each tagged stack's armour replaces the shield's own 1, so the sum is 2 + 3 + 1 = 6.0.
        assertEquals("6.0", merged.get(ArmorTag.armor));
        // Other string tags are joined with "+" in list order.
        assertEquals("fire+ice+5", merged.get(LocationTag.location));

        List<Entity> entities = List.of(new Entity(EntityType.PIG, new Location(Host.world, -200, 64, 0)),
                new Entity(EntityType.PIG, new Location(Host.world, -200, 64, 0)));
        entities.forEach(entity -> CustomTag.addTag(new DamageTag("2-3"), entity));
        // Two 2-3 ranges give 4.0-6.0. Neither entity has armour, so the map has no armour entry.
        assertEquals(Map.of(DamageTag.damage, "4.0-6.0"),
                new TagPacket(TagPacket.ENTITY, entities).getStringAttributes(List.of(DamageTag.damage, ArmorTag.armor)));
        entities.forEach(Entity::remove);
    }

    static ItemStack tagged(String damage, String armor, String other) {
        // Built on a shield so that CombatTest can put it in slot 1 and have it count.
        ItemStack stack = Host.shield.getInstance();
        ItemMeta meta = stack.getItemMeta();
        CustomTag.addTag(new DamageTag(damage), meta);
        CustomTag.addTag(new ArmorTag(armor), meta);
        CustomTag.addTag(new LocationTag(other), meta);
        stack.setItemMeta(meta);
        return stack;
    }
}
