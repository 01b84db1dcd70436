/*
 * Binds the location key to a string value stored through CustomTag's helpers; its onTagIdentify
 * has an empty body for all states.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class LocationTag extends CustomTag{
    public static final NamespacedKey location = new NamespacedKey(CustomRPG.instance, "CustomRPGsLocation");
    public LocationTag(String tagValue) {
        super(tagValue, location);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {

    }
}
