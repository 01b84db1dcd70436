// Stand-in for the Bukkit API (stubs/), not the real one: its getHandlerList serves every player
// event here, as a server also looks for one in an event's superclasses.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Absent from Bukkit's PlayerEvent; new list per call here.
     */
    public static HandlerList getHandlerList() {
        return new HandlerList();
    }
}
