// Stand-in for the Bukkit API (stubs/), not the real one: the loaded plugins by name, and the events.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        HandlerList.register(plugin, listener);
    }

    public void callEvent(Event event) {
        HandlerList.call(event);
    }
}
