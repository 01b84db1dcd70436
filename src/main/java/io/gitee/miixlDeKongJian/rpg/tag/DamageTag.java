/*
 * Adds a random bonus to attack damage from a min-max range stored on the attacker. On the ATTACK
 * state the damager's tags are read through getStringAttributes, which may already have summed
 * several ranges end by end. Both ends are cut to int and passed to MathRandom.random, and the
 * result is added to the event's damage.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.func.MathRandom;
import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;

import java.util.Collections;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Event;

public class DamageTag extends CustomTag{
    public static final NamespacedKey damage = new NamespacedKey(CustomRPG.instance, "CustomRPSsDamage");
    public DamageTag(String tagValue) {
        super(tagValue, damage);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {
        if(runState.equals(RunState.ATTACK)){
            EntityAttackEvent entityAttackEvent = (EntityAttackEvent) event;
            if(entityAttackEvent.getDamagerTags()!=null){
                Map<NamespacedKey,String> tags = entityAttackEvent.getDamagerTags().getStringAttributes(Collections.singletonList(DamageTag.damage));
                String value = tags.get(damage);
                if(value!=null){
                    String[] damages = value.split("-");
                    try {
                        // Both ends are numbers; a merged range such as "6.0-10.0" is read too.
                        int realMin = (int) Double.parseDouble(damages[0]);
                        // The cast drops fractions: "6.9-10.5" gives 6 and 10. The value must have
                        // two parts around "-".
                        int realMax = (int) Double.parseDouble(damages[1]);
                        int d = MathRandom.random(realMin,realMax);
                        entityAttackEvent.setDamage(entityAttackEvent.getDamage()+d);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException(e);
                    }
                }
            }}}
}
