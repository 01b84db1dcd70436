/*
 * Binds the item key to a string value for CustomTag's helpers; onTagIdentify is empty, so no
 * RunState changes anything.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class ItemTag extends CustomTag{
    public static final NamespacedKey item = new NamespacedKey(CustomRPG.instance, "CustomRPGsItem");
    public ItemTag(String tagValue) {
        super(tagValue, item);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {

    }
}
