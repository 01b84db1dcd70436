/*
 * Binds the item name-tag key to a string value. Here the static field key hides the inherited
 * instance field, and identification does nothing.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class ItemNameTag extends CustomTag{
    public static final NamespacedKey key = new NamespacedKey(CustomRPG.instance, "CustomRPGsNameTag");
    public ItemNameTag(String tagValue) {
        super(tagValue, key);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {}
}
