/*
 * Describes a kind of custom item and turns it into real item stacks. Setters configure name,
 * lore, model data, type, breakability and slots. Tags added by subclasses or the registry are
 * written into each stack's persistent data, which getCustomItem later reads back to find the
 * registered definition. Subclasses override the no-op hooks to react to game actions, and
 * getInstance runs onItemCreateInstance before every build. getCustomItemInPlayer scans a player's
 * inventory and keeps the stacks that sit in a slot their definition allows.
 */
package io.gitee.miixlDeKongJian.rpg.item;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;
import io.gitee.miixlDeKongJian.rpg.event.ItemInitEvent;
import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.ItemNameTag;
import io.gitee.miixlDeKongJian.rpg.tag.ItemTag;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;
import io.gitee.miixlDeKongJian.rpg.util.CoolDownMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CustomItem {

    /**
     * Only WEAPON changes the built stack, by adding an attack-speed modifier.
     */
    public static enum ItemType {
        WEAPON,
        EQUIPMENT,
        MATERIAL,
        CONSUMABLE
    }

    /**
     * Slots where the item counts as active, read by getCustomItemInPlayer; duplicates are kept.
     */
    private final List<ItemSlot> slot = new ArrayList<>();

    public final Material material;

    /**
     * Keyed by each tag's key, so adding a second tag with the same key replaces the first.
     */
    private final Map<NamespacedKey, CustomTag> tags = new HashMap<>();

    public final String customName;

    private ItemType itemType;

    private boolean canDestroy = true;

    private boolean damageable = true;

    private CoolDownMap coolDownMap;

    /**
     * Raw lines; each is run through CustomRPG.parse every time a stack is built.
     */
    public String[] lore = null;

    /**
     * -1 means no custom model data, which is why setModelData refuses it.
     */
    public int modelData = -1;

    public CustomItem(Material material, String customName) {
        this.material = material;
        this.customName = CustomRPG.parse(customName);
    }

    public final void addSlot(ItemSlot slot) {
        this.slot.add(slot);
    }

    public final void setLore(String... lore) {
        this.lore = lore;
    }

    public final void setModelData(int modelData) {
        if (modelData == -1) throw new RuntimeException("材质数据不能为-1");
        this.modelData = modelData;
    }

    public final void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public final void setCanDestroy(boolean canDestroy) {
        this.canDestroy = canDestroy;
    }

    public final void setDamageable(boolean damageable) {
        this.damageable = damageable;
    }

    public final boolean isCanDestroy() {
        return canDestroy;
    }

    public final boolean isDamageable() {
        return damageable;
    }

    protected final void addTag(CustomTag tag) {
        tags.put(tag.key, tag);
    }

    protected final void removeTag(NamespacedKey key) {
        tags.remove(key);
    }

    public final String getCustomName() {
        return customName;
    }

    public final List<ItemSlot> getSlot() {
        // Returns a copy, so callers may filter it without touching the definition.
        return new ArrayList<>(slot);
    }

    /**
     * Unlike getSlot, this returns the live map.
     */
    public final Map<NamespacedKey, CustomTag> getTags() {
        return tags;
    }

    public final CoolDownMap getCoolDownMap() {
        return coolDownMap;
    }

    public final void setCoolDownMap(CoolDownMap coolDownMap) {
        this.coolDownMap = coolDownMap;
    }

    /**
     * Builds a fresh stack from the current settings. The hook runs first, so a subclass can
     * change fields before they are read.
     */
    public final ItemStack getInstance() {
        onItemCreateInstance();
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(customName);
            // Non-damageable items are made unbreakable, and HIDE_UNBREAKABLE below keeps that off
            // the tooltip.
            itemMeta.setUnbreakable(!damageable);
            if (modelData != -1) {
                itemMeta.setCustomModelData(modelData);
            }
            if (lore != null) {
                List<String> loreList = new ArrayList<>();
                for (String s : lore) {
                    loreList.add(CustomRPG.parse(s));
                }
                itemMeta.setLore(loreList);
            }
            if (itemType != null && itemType.equals(ItemType.WEAPON)) {
                // A random UUID is generated on every build, so each stack gets its own modifier,
                // which adds 1024 to attack speed.
                itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, new AttributeModifier(UUID.randomUUID(), "AttackSpeed", 1024, AttributeModifier.Operation.ADD_NUMBER));
            }
            itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            PersistentDataContainer container = itemMeta.getPersistentDataContainer();
            // Each tag value is stored as a string under the tag's key, and then the tag is
            // notified with the stack. The meta is only written back after this loop, so the stack
            // inside the event does not yet hold these values.
            tags.forEach((namespacedKey, tag) -> {
                container.set(tag.key, PersistentDataType.STRING, tag.getTagValue());
                tag.onTagIdentify(new ItemInitEvent(itemStack), CustomTag.RunState.ITEMINIT);
            });
            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    public final void giveItemToPlayer(Player player) {
        Inventory inv = player.getInventory();
        ItemStack pluginItem = getInstance();
        // firstEmpty returns -1 when no storage slot is free.
        if (inv.firstEmpty() != -1) {
            inv.addItem(pluginItem);
        } else {
            // With no empty slot, the stack is added only when an equal stack is already present,
            // and what finds no room is dropped. Otherwise it is dropped at the player's location.
            for (ItemStack itemStack : inv.getContents()) {
                if (itemStack != null && itemStack.equals(pluginItem)) {
                    inv.addItem(pluginItem).values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
                    return;
                }
            }
            player.getWorld().dropItem(player.getLocation(), pluginItem);
        }
    }

    /**
     * Does nothing when the location has no world. dropItemNaturally below differs only in using
     * Bukkit's natural drop, which adds a small random offset.
     */
    public final void dropItem(Location location) {
        World world = location.getWorld();
        if (world != null) {
            world.dropItem(location, getInstance());
        }
    }

    public final void dropItemNaturally(Location location) {
        World world = location.getWorld();
        if (world != null) {
            world.dropItemNaturally(location, getInstance());
        }
    }

    /**
     * The default hooks do nothing, and the boolean ones return true. Subclasses override only the
     * events they care about.
     */
    public void onPlayerAttack(EntityAttackEvent event) {
    }

    public void onPlayerIsAttacked(EntityAttackEvent event) {
    }

    public void onItemCreateInstance() {
    }

    public boolean onItemDrop(Player player, ItemStack itemStack, TagPacket tagPacket) {
        return true;
    }

    public boolean onItemHeld(Player player, ItemStack itemStack, TagPacket tagPacket) {
        return true;
    }

    public boolean onItemHeldChange(Player player, ItemStack itemStack, TagPacket tagPacket) {
        return true;
    }

    public boolean onPlayerPressF(Player player, ItemStack itemStack, TagPacket tagPacket) {
        return true;
    }

    public boolean onPlayerInteract(Player player, ItemStack itemStack, TagPacket tagPacket, Action action) {
        return true;
    }

    public enum ItemSlot {
        /**
         * Values match Bukkit's player inventory content indices: 0-35 storage, 36-39 armor, 40
         * off hand. MAINHAND uses -10, which no index equals, so it is matched by comparing
         * against the held item instead.
         */
        MAINHAND(-10), OFFHAND(40), SLOT0(0), SLOT1(1), SLOT2(2), SLOT3(3), SLOT4(4), SLOT5(5), SLOT6(6), SLOT7(7), SLOT8(8), SLOT9(9), SLOT10(10), SLOT11(11), SLOT12(12), SLOT13(13), SLOT14(14), SLOT15(15), SLOT16(16), SLOT17(17), SLOT18(18), SLOT19(19), SLOT20(20), SLOT21(21), SLOT22(22), SLOT23(23), SLOT24(24), SLOT25(25), SLOT26(26), SLOT27(27), SLOT28(28), SLOT29(29), SLOT30(30), SLOT31(31), SLOT32(32), SLOT33(33), SLOT34(34), SLOT35(35), HEAD(36), CHEST(37), LEGGINGS(38), FEET(39);
        final int value;

        ItemSlot(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Returns null when the stack has no meta, lacks either tag, names a plugin with no registered
     * handler, or names an item not registered under that plugin.
     */
    public static CustomItem getCustomItem(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            PersistentDataContainer container = itemMeta.getPersistentDataContainer();
            String pluginName = container.get(ItemTag.item, PersistentDataType.STRING);
            String itemName = container.get(ItemNameTag.key, PersistentDataType.STRING);
            if (pluginName != null && itemName != null) {
                // The plugin name is resolved through the plugin manager, so a name whose plugin
                // is not loaded also yields null.
                ItemHandler itemHandler = ItemHandler.itemHandlerMap.get(Bukkit.getPluginManager().getPlugin(pluginName));
                return itemHandler == null ? null : itemHandler.itemList.get(itemName);
            }
        }
        return null;
    }

    /**
     * Returns the stacks in the player's inventory whose definition allows the slot they occupy,
     * or, for MAINHAND, that equal the held item. Entries with no meta are skipped first, and each
     * remaining stack is then matched to its registered definition.
     */
    public static List<ItemStack> getCustomItemInPlayer(Player player) {
        PlayerInventory inv = player.getInventory();
        ItemStack[] itemStacks = inv.getContents();
        Map<Integer, ItemStack> map = new HashMap<>();
        // getContents includes armor and off hand, so i runs over the same indices as the ItemSlot
        // values.
        for (int i = 0; i < itemStacks.length; i++) {
            ItemStack itemStack = itemStacks[i];
            if (itemStack == null || itemStack.getItemMeta() == null) continue;
            map.put(i, itemStack);
        }
        List<ItemStack> customItem = new ArrayList<>();
        map.forEach((integer, itemStack) -> {
            ItemMeta itemMeta = itemStack.getItemMeta();
            PersistentDataContainer container = Objects.requireNonNull(itemMeta).getPersistentDataContainer();
            String pluginName = container.get(ItemTag.item, PersistentDataType.STRING);
            String itemName = container.get(ItemNameTag.key, PersistentDataType.STRING);
            if (pluginName != null && itemName != null) {
                ItemHandler itemHandler = ItemHandler.itemHandlerMap.get(Bukkit.getPluginManager().getPlugin(pluginName));
                CustomItem item = itemHandler == null ? null : itemHandler.itemList.get(itemName);
                if (item != null) {
                    List<ItemSlot> slots = item.getSlot();
                    // Keep only the slot matching this index; a main-hand slot counts when the stack is held
                    slots.removeIf(itemSlot -> {
                        // Example: a stack whose slots are [MAINHAND, SLOT3], held and sitting at
                        // index 3. MAINHAND adds the stack and is removed, SLOT3 is kept, and any
                        // other slot such as SLOT0 is removed. The kept SLOT3 then adds the stack
                        // a second time below.
                        if (!(itemSlot.value() == ItemSlot.MAINHAND.value() || itemSlot.value() == integer)) {
                            return true;
                        }else if (itemSlot.value() == ItemSlot.MAINHAND.value()){
                            // equals compares stack contents, so an identical stack elsewhere in
                            // the inventory also counts as held.
                            if (itemStack.equals(inv.getItemInMainHand())){
                                customItem.add(itemStack);
                            }
                            return true;
                        }
                        return false;
                    });
                    // Any slot left here equals this index, so the stack is added once for its
                    // slot.
                    if (!(slots.isEmpty() || slots.contains(ItemSlot.MAINHAND))) {
                        customItem.add(itemStack);
                    }
                }
            }
        });
        return customItem;
    }

}
