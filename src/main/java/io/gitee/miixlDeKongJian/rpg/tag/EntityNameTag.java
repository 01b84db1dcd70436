/*
 * Binds the entity-name key to a string value for storage with CustomTag.addTag; identification
 * does nothing in any RunState.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class EntityNameTag extends CustomTag{
    public static final NamespacedKey entityName = new NamespacedKey(CustomRPG.instance, "CustomRPGsEntityName");
    public EntityNameTag(String tagValue) {
        super(tagValue, entityName);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {

    }
}
