/*
 * Gathers the string values stored under a set of keys from one item or entity, or from a list of
 * them, into a map. A TagObject marker passed to the constructor says whether the held objects are
 * ItemStacks or Entities, and getStringAttributes casts by it. With one object, values are copied
 * as stored. With a list, objects are visited in order and each new value is folded into the one
 * already gathered for its key, with the damage key handled as a min-max range. Keys found on no
 * object are left out of the map, so callers get null from get.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * 读取单个或多个Entity/ItemStack上的字符串标签
 * 多个对象时同一标签的数值会相加, 无法相加的用"+"连接
*/
public class TagPacket {
    /**
     * Typed marker. The private constructor leaves ITEMSTACK and ENTITY as the only instances, and
     * the generic constructors tie the object type to the marker, so the casts in
     * getStringAttributes match. Markers are compared with the inherited equals, that is, by
     * identity.
     */
    public static class TagObject<T>{
        private TagObject(){}
    }
    public static final TagObject<ItemStack> ITEMSTACK = new TagObject<>();
    public static final TagObject<Entity> ENTITY = new TagObject<>();
    /**
     * The single-object constructor sets object, and the list constructor sets objects to a copy
     * of the given list; the other field stays null.
     */
    private Object object=null;
    private List<Object> objects=null;
    private final TagObject<?> tagObject;
    public <T> TagPacket(TagObject<T> tagObject, T object){
        this.object=object;
        this.tagObject=tagObject;
    }
    public <T> TagPacket(TagObject<T> tagObject, List<T> objects){
        this.objects=new ArrayList<>(objects);
        this.tagObject=tagObject;
    }
    public Object getObject(){
        return object;
    }
    public List<Object> getObjects(){
        return objects;
    }
    /**
     * Only the listed keys are looked up. A key listed twice is read twice, and in a list packet
     * that adds its values a second time.
     */
    public Map<NamespacedKey,String> getStringAttributes(List<NamespacedKey> namespacedKeys){
        Map<NamespacedKey,String> stringAttributes=new HashMap<>();
        // A single packet built with a null object falls through to the empty map at the end.
        if(this.object!=null){
            if(tagObject.equals(ENTITY)){
                Entity entity = (Entity) object;
                PersistentDataContainer persistentDataContainer = entity.getPersistentDataContainer();
                for(NamespacedKey namespacedKey:namespacedKeys){
                    if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){
                        stringAttributes.put(namespacedKey,persistentDataContainer.get(namespacedKey,PersistentDataType.STRING));
                    }
                }
                return stringAttributes;
            }else if(tagObject.equals(ITEMSTACK)){
                ItemStack itemStack = (ItemStack) object;
                // An item without meta yields an empty map.
                if(itemStack.getItemMeta()!=null){
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
                    for(NamespacedKey namespacedKey:namespacedKeys){
                        if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){
                            stringAttributes.put(namespacedKey,persistentDataContainer.get(namespacedKey,PersistentDataType.STRING));
                        }
                    }
                }
                return stringAttributes;
            }
        }
        else if(this.objects!=null){
            // An empty list gives an empty map.
            if(tagObject.equals(ENTITY)){
                objects.forEach(o -> {
                    Entity entity = (Entity) o;
                    PersistentDataContainer persistentDataContainer = entity.getPersistentDataContainer();
                    for(NamespacedKey namespacedKey:namespacedKeys){
                        if(persistentDataContainer.has(namespacedKey,PersistentDataType.STRING)){
                            // The first object with the key stores its raw string, so a lone "5"
                            // stays "5"; later objects merge into it.
                            if(stringAttributes.get(namespacedKey)!=null){
                                try{
                                    // For the damage key, when both values are ranges, they are
                                    // added end by end and the numeric attempt below is skipped.
                                    if(namespacedKey.equals(DamageTag.damage)){
                                        // Example: gathered "2-4" plus "1-3" becomes "3.0-7.0",
                                        // and continue moves to the next key without the numeric
                                        // sum. If only one side is a range, this branch is skipped
                                        // and the plain parse below fails.
                                        if(stringAttributes.get(namespacedKey).contains("-") && Objects.requireNonNull(persistentDataContainer.get(namespacedKey,PersistentDataType.STRING)).contains("-")){
                                            String[] damage = stringAttributes.get(namespacedKey).split("-");
                                            double storedMin = Double.parseDouble(damage[0]);
                                            double storedMax = Double.parseDouble(damage[1]);
                                            String[] addedDamage = Objects.requireNonNull(persistentDataContainer.get(namespacedKey, PersistentDataType.STRING)).split("-");
                                            double addedMin = Double.parseDouble(addedDamage[0]);
                                            double addedMax = Double.parseDouble(addedDamage[1]);
                                            stringAttributes.put(namespacedKey, Double.sum(storedMin,addedMin)+"-"+Double.sum(storedMax,addedMax));
                                            continue;
                                        }
                                    }
                                    // Example: "5" plus "2.5" gives "7.5", and "5" plus "5" gives
                                    // "10.0", since the sum is formatted as a double.
                                    double stored = Double.parseDouble(stringAttributes.get(namespacedKey));
                                    double added = Double.parseDouble(Objects.requireNonNull(persistentDataContainer.get(namespacedKey,PersistentDataType.STRING)));
                                    stringAttributes.put(namespacedKey,String.valueOf(stored+added));
                                }catch(NumberFormatException e){
                                    // Any unparsable pair is joined: "fire" then "ice" gives
                                    // "fire+ice", and a later "3" gives "fire+ice+3", because the
                                    // joined text no longer parses. Unparsable damage ranges, and
                                    // a range next to a number such as "2-4" and "3", end up
                                    // joined the same way.
                                    stringAttributes.put(namespacedKey, stringAttributes.get(namespacedKey) + "+" + persistentDataContainer.get(namespacedKey, PersistentDataType.STRING));
                                }
                            }else {
                                stringAttributes.put(namespacedKey,persistentDataContainer.get(namespacedKey,PersistentDataType.STRING));
                            }}}});
                return stringAttributes;
            }else if(tagObject.equals(ITEMSTACK)){
                // Same merging as the entity branch, but items without meta are skipped, and
                // presence is tested by a non-null get rather than has.
                objects.forEach(o -> {
                    ItemStack itemStack = (ItemStack) o;
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    if(itemMeta!=null){
                        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
                        for(NamespacedKey namespacedKey:namespacedKeys){
                            if(persistentDataContainer.get(namespacedKey,PersistentDataType.STRING)!=null){
                                if(stringAttributes.get(namespacedKey)!=null){
                                    try{
                                        if(namespacedKey.equals(DamageTag.damage)){if(stringAttributes.get(namespacedKey).contains("-") && Objects.requireNonNull(persistentDataContainer.get(namespacedKey,PersistentDataType.STRING)).contains("-")){
                                                String[] damage = stringAttributes.get(namespacedKey).split("-");
                                                double storedMin = Double.parseDouble(damage[0]);
                                                double storedMax = Double.parseDouble(damage[1]);
                                                String[] addedDamage = Objects.requireNonNull(persistentDataContainer.get(namespacedKey, PersistentDataType.STRING)).split("-");
                                                double addedMin = Double.parseDouble(addedDamage[0]);
                                                double addedMax = Double.parseDouble(addedDamage[1]);
                                                stringAttributes.put(namespacedKey, Double.sum(storedMin,addedMin)+"-"+Double.sum(storedMax,addedMax));
                                                continue;
                                            }
                                        }
                                        double stored = Double.parseDouble(stringAttributes.get(namespacedKey));
                                        double added = Double.parseDouble(Objects.requireNonNull(persistentDataContainer.get(namespacedKey,PersistentDataType.STRING)));
                                        stringAttributes.put(namespacedKey,String.valueOf(stored+added));
                                    }catch(NumberFormatException e){
                                        stringAttributes.put(namespacedKey, stringAttributes.get(namespacedKey) + "+" + persistentDataContainer.get(namespacedKey, PersistentDataType.STRING));
                                    }
                                }else {
                                    stringAttributes.put(namespacedKey,persistentDataContainer.get(namespacedKey,PersistentDataType.STRING));
                                }}}}});
                return stringAttributes;
            }
        }return new HashMap<>();
    }
}
