// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.event;

public abstract class Event {
    public HandlerList getHandlers() {
        return new HandlerList();
    }
}
