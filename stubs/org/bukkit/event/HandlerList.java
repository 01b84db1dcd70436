// Stand-in for the Bukkit API (stubs/), not the real one: keeps every registered @EventHandler
// method, whose event type must have a static getHandlerList as on a server, and runs those whose
// parameter type takes a called event.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private static final List<Handler> handlers = new ArrayList<>();

    public static void register(Plugin plugin, Listener listener) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                try {
                    method.getParameterTypes()[0].getMethod("getHandlerList");
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException("Unable to find handler list for " + method, e);
                }
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public static void call(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // Handlers run in registration order, without Bukkit's priorities.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                // A failing handler stops the call here, while Bukkit logs the error and goes on
                // to the next handler.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        handlers.removeIf(handler -> handler.plugin == plugin);
    }
}
