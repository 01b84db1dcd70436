/*
 * Base type for string tags kept in the Bukkit persistent data containers of entities and item
 * metas. Each subclass fixes one NamespacedKey and carries a string value, and implements
 * onTagIdentify as its hook for a RunState. The static helpers read, write and remove values under
 * a key, always with the STRING data type, so a value stored under another type is neither found
 * nor removed.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public abstract class CustomTag{
    /**
     * 触发标签识别时所处的场景
     */
    public enum RunState{
        ATTACK,SPAWN,ITEMINIT
    }
    /**
     * The string that addTag writes under key.
     */
    private final String tagValue;
    public final NamespacedKey key;

    public CustomTag(String tagValue,NamespacedKey key){
        this.tagValue = tagValue;
        this.key = key;
    }
    public abstract void onTagIdentify(Event event,CustomTag.RunState runState);

    public NamespacedKey getKey(){
        return key;
    }
    public String getTagValue(){
        return tagValue;
    }
    /**
     * Returns the stored string, or null when the item has no meta or no STRING value under the
     * key.
     */
    public static String getTag(NamespacedKey namespacedKey,ItemStack itemStack){
        if(itemStack.getItemMeta()!=null){
            ItemMeta itemMeta = itemStack.getItemMeta();
            PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
            if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){
                return persistentDataContainer.get(namespacedKey,PersistentDataType.STRING);
            }
        }
        return null;
    }
    public static String getTag(NamespacedKey namespacedKey, Entity entity){
        PersistentDataContainer persistentDataContainer = entity.getPersistentDataContainer();
        if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){
            return persistentDataContainer.get(namespacedKey,PersistentDataType.STRING);
        }
        return null;
    }
    /**
     * Overwrites any earlier value under the tag's key.
     */
    public static void addTag(CustomTag tag,Entity entity){
        PersistentDataContainer persistentDataContainer = entity.getPersistentDataContainer();
        persistentDataContainer.set(tag.getKey(),PersistentDataType.STRING,tag.tagValue);
    }
    /**
     * Writes into the given meta only. Bukkit's getItemMeta hands out a copy, so the meta must be
     * set back on the item with setItemMeta for the tag to stick.
     */
    public static void addTag(CustomTag tag,ItemMeta itemMeta){
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        persistentDataContainer.set(tag.getKey(),PersistentDataType.STRING,tag.tagValue);
    }
    /**
     * Removes the key only when it holds a STRING value; otherwise the container is left as it is.
     */
    public static void removeTag(NamespacedKey namespacedKey, ItemMeta itemMeta){
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){persistentDataContainer.remove(namespacedKey);}
    }
    public static void removeTag(NamespacedKey namespacedKey, Entity entity){
        PersistentDataContainer persistentDataContainer = entity.getPersistentDataContainer();
        if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){persistentDataContainer.remove(namespacedKey);}
    }
}
