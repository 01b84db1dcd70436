/*
 * Registers the plugin's event listeners with the server through one static registry bound to
 * CustomRPG.instance. loadAllListener first calls reset, which unregisters every handler this
 * plugin owns, and then registers each listener anew, so calling it again does not leave duplicate
 * handlers.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.util.Registry;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class ListenerHandler implements Registry<Listener> {

    /**
     * Built when this class is first loaded, so CustomRPG.instance must already be set by then or
     * plugin is null.
     */
    public static final Registry<Listener> listenerRegistry = new ListenerHandler(CustomRPG.instance);

    public final Plugin plugin;

    public ListenerHandler(Plugin plugin) {
        this.plugin = plugin;
    }

    public static void loadAllListener(){
        listenerRegistry.reset();
        listenerRegistry.register(new PlayerDropItemListener());
        listenerRegistry.register(new PlayerAttackEntityListener());
        listenerRegistry.register(new PlayerLeaveListener());
        listenerRegistry.register(new PlayerChangeHandListener());
        listenerRegistry.register(new  EntityDeathListener());
        listenerRegistry.register(new  PlayerPressFListener());
        listenerRegistry.register(new PlayerInteractListener());
        listenerRegistry.register(new LeavesDropListener());
    }

    @Override
    public Listener register(Listener object) {
        plugin.getServer().getPluginManager().registerEvents(object, plugin);
        return object;
    }

    @Override
    public void reset() {
        // Unregisters all handlers tied to this plugin, including any registered outside this
        // registry.
        HandlerList.unregisterAll(plugin);
    }
}
