/*
 * Cancels an attack when the attacker's attack-speed tag is 10 or more. Only the ATTACK state is
 * handled, with the event cast to EntityAttackEvent. The value is read from the damager's tags and
 * parsed as a double.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;

import java.util.Collections;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class AttackSpeedTag extends CustomTag{
    public static final NamespacedKey attackSpeed = new NamespacedKey(CustomRPG.instance, "CustomRPGsAttackSpeed");
    public AttackSpeedTag(String tagValue) {
        super(tagValue, attackSpeed);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {
        if(runState.equals(RunState.ATTACK)){
            EntityAttackEvent entityAttackEvent = (EntityAttackEvent) event;
            if(entityAttackEvent.getDamager()!=null){
                Map<NamespacedKey,String> tags = entityAttackEvent.getDamagerTags().getStringAttributes(Collections.singletonList(AttackSpeedTag.attackSpeed));
                String value = tags.get(attackSpeed);
                try {
                    if(value!=null){
                        double real = Double.parseDouble(value);
                        // Example: "12" cancels the attack, while "9.5" lets it go ahead with
                        // damage unchanged. A non-numeric value is rethrown unchecked.
                        if(real>=10.0){
                            entityAttackEvent.setCancelled(true);
                        }
                    }
                } catch (NumberFormatException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
