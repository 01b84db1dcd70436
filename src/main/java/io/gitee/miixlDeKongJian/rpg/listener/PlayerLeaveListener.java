/*
 * Removes a quitting player's attack cooldown entry so the shared coolDownMap does not keep
 * players who have left.
 */
package io.gitee.miixlDeKongJian.rpg.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener {

    @EventHandler
    public void onPlayerLeaveServer(PlayerQuitEvent event){
        Player player = event.getPlayer();
        // After removal a rejoining player has no entry, so their first hit is not cooled down.
        if(PlayerAttackEntityListener.coolDownMap.get(player)!=null){
            PlayerAttackEntityListener.coolDownMap.remove(player);
        }
    }

}
