// Stand-in for the Bukkit API (stubs/), not the real one: a lower-case key under its plugin's name.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    /**
     * Unlike Bukkit, the key's characters are never checked, and toString is the record's form
     * rather than namespace:key.
     */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }
}
