/*
 * Reduces the damage a player takes by the armor values stored on that player's custom items. Only
 * the ATTACK state is handled, and the event is then cast to EntityAttackEvent. A damaged entity
 * that is not a player, or null damaged tags, ends the call early. The items go into a list
 * TagPacket, so the values of several armor pieces add up before the subtraction.
 */
package io.gitee.miixlDeKongJian.rpg.tag;

import io.gitee.miixlDeKongJian.CustomRPG;
import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class ArmorTag extends CustomTag {
    public static final NamespacedKey armor = new NamespacedKey(CustomRPG.instance, "CustomRPGsArmor");
    public ArmorTag(String tagValue) {
        super(tagValue, armor);
    }

    @Override
    public void onTagIdentify(Event event, RunState runState) {
        if(runState.equals(RunState.ATTACK)){
            EntityAttackEvent entityAttackEvent = (EntityAttackEvent) event;
            Entity entity = entityAttackEvent.getDamaged();
            if(entityAttackEvent.getDamagedTags()==null||entity instanceof Player==false){return;}
            Player player=(Player)entity;
            List<ItemStack> itemStacks = CustomItem.getCustomItemInPlayer(player);
            TagPacket tagPacket = new TagPacket(TagPacket.ITEMSTACK,itemStacks);
            // Example: items tagged "3" and "2" merge to "5.0", so a damage of 10 becomes 5. The
            // amount comes from the items, not from this tag's own value.
            Map<NamespacedKey,String> tags = tagPacket.getStringAttributes(Collections.singletonList(armor));
            String value = tags.get(armor);
            if(value==null){return;}
            try {
                double real = Double.parseDouble(value);
                double d = entityAttackEvent.getDamage();
                entityAttackEvent.setDamage(d-real);
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
