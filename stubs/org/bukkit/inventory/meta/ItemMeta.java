// Stand-in for the Bukkit API (stubs/), not the real interface: the display data and persistent data
// of an item stack.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private boolean unbreakable;
    private Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private Map<Attribute, List<AttributeModifier>> modifiers = new HashMap<>();
    private PersistentDataContainer container = new PersistentDataContainer();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        // Returns the live list here, while Bukkit hands out a copy.
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public Integer getCustomModelData() {
        // Null when unset here; Bukkit returns an int and wants hasCustomModelData checked first.
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public Set<ItemFlag> getItemFlags() {
        // Returns the live, changeable set, while Bukkit's is unmodifiable.
        return itemFlags;
    }

    public void addItemFlags(ItemFlag... flags) {
        itemFlags.addAll(List.of(flags));
    }

    public List<AttributeModifier> getAttributeModifiers(Attribute attribute) {
        return modifiers.getOrDefault(attribute, List.of());
    }

    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            copy.itemFlags = EnumSet.copyOf(itemFlags);
            copy.modifiers = new HashMap<>();
            modifiers.forEach((attribute, list) -> copy.modifiers.put(attribute, new ArrayList<>(list)));
            copy.container = container.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemMeta)) return false;
        ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
                && Objects.equals(customModelData, meta.customModelData) && unbreakable == meta.unbreakable
                && itemFlags.equals(meta.itemFlags) && modifiers.equals(meta.modifiers) && container.equals(meta.container);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, unbreakable, itemFlags, container);
    }
}
