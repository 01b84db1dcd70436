// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
