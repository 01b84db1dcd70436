/*
 * Cancels every leaves decay event, so leaves without logs stay in place and drop nothing.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;

public class LeavesDropListener implements Listener {

    @EventHandler
    public void onLeaveDrop(LeavesDecayEvent event){
        event.setCancelled(true);
    }

}
