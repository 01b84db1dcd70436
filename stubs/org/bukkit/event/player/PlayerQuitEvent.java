// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(player);
    }

    public static HandlerList getHandlerList() {
        return new HandlerList();
    }
}
