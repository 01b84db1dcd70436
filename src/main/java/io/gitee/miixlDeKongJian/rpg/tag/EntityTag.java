/*
 * Binds the entity key to a string value for CustomTag's helpers to store and read; onTagIdentify
 * ignores every event and state.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class EntityTag extends CustomTag{
    public static final NamespacedKey entity = new NamespacedKey(CustomRPG.instance, "CustomRPGsEntity");
    public EntityTag(String tagValue) {
        super(tagValue, entity);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {

    }
}
