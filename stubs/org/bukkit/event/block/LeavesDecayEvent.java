// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.event.block;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LeavesDecayEvent extends Event implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public static HandlerList getHandlerList() {
        // This gives a new empty list on each call, unlike Bukkit's one shared list.
        return new HandlerList();
    }
}
