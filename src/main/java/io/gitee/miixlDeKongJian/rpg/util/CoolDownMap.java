/*
 * Keeps a per-player cooldown. isCoolDown records the time of each allowed use and returns true
 * while fewer than coolDownS seconds have passed. While a call is blocked, it sends the player a
 * notice, but at most once per messageS seconds, using a second per-player timestamp map.
 */
package io.gitee.miixlDeKongJian.rpg.util;

import io.gitee.miixlDeKongJian.CustomRPG;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class CoolDownMap {
    private String message;
    private final float coolDownS;
    private final float messageS;

    private final boolean showCoolDown;
    // Weak keys, so a player who has left is dropped once the server lets go of them.
    private final Map<Player, Long> coolDownMap = new WeakHashMap<>();
    private final Map<Player, Long> messageMap = new WeakHashMap<>();
    public CoolDownMap(float coolDownS, float messageS, boolean showCoolDown) {
        this.coolDownS = coolDownS;
        this.messageS = messageS;
        this.showCoolDown = showCoolDown;
        this.message = CustomRPG.parse("&7冷却中");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns false and restarts the timer on the first call or once the cooldown has run out; a
     * blocked call leaves the stored time unchanged.
     */
    public boolean isCoolDown(Player player){
        long now = System.currentTimeMillis();
        if(coolDownMap.get(player) == null){
            coolDownMap.put(player,now);
            return false;
        }
        else if(coolDownMap.get(player) != null){
            long lastTime = coolDownMap.get(player);
            // Seconds are compared with milliseconds, so a coolDownS of 1.5 means 1500 ms.
            if(now - lastTime>=coolDownS*1000){
                coolDownMap.put(player,now);
                return false;
            }
            else{
                // Called only for blocked uses, so the message timer starts at the first blocked
                // call rather than at the use itself.
                boolean inMessageCoolDown = isMessageCoolDown(player);
                if(!inMessageCoolDown){
                    if(showCoolDown) {
                        // Example: coolDownS 3 with 1200 ms elapsed gives about 1.8; the split
                        // keeps one digit after the dot, so the notice shows 1.8s.
                        float remaining = (coolDownS - ((now - lastTime) / 1000f));
                        String text = String.valueOf(remaining);
                        String[] parts = text.split("\\.");
                        player.sendMessage(message + CustomRPG.parse("&7(" + parts[0] + "." + parts[1].charAt(0) + "s)"));
                    }
                    else {
                        player.sendMessage(message);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same timing scheme as isCoolDown, using messageS, and returns true while the last notice is
     * recent.
     */
    private boolean isMessageCoolDown(Player player) {
        long now = System.currentTimeMillis();
        if(messageMap.get(player) == null){
            messageMap.put(player,now);
            return false;
        }
        else if(messageMap.get(player) != null){
            long lastTime = messageMap.get(player);
            if(now - lastTime>=messageS*1000){
                messageMap.put(player,now);
                return false;
            }
            else{
                return true;
            }
        }
        return false;
    }
}
