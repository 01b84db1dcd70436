/*
 * Defines a cancellable Bukkit event that carries the attacking and attacked entities, a damage
 * amount and an optional tag packet for each side. Damage starts at 0.0 and both packets start
 * null, so whoever fires the event must call the setters before listeners read them. Listeners may
 * change the damage or cancel the event.
 */
package io.gitee.miixlDeKongJian.rpg.event;

import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class EntityAttackEvent extends Event implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so both accessors return this one
     * shared list.
     */
    private static final HandlerList handlerList = new HandlerList();

    private boolean cancelled = false;

    private double damage;
    private final Entity damager;

    private final Entity damaged;

    /**
     * Stays null until setDamagerTags is called, and the same holds for damagedTags, so readers
     * must allow for null.
     */
    private TagPacket damagerTags = null;

    private TagPacket damagedTags = null;

    public EntityAttackEvent(@NotNull Entity damager, Entity damaged) {
        this.damager = damager;
        this.damaged = damaged;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }


    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public Entity getDamaged() {
        return damaged;
    }

    public Entity getDamager() {
        return damager;
    }

    public void setDamagedTags(TagPacket damagedTags) {
        this.damagedTags = damagedTags;
    }

    public void setDamagerTags(TagPacket damagerTags) {
        this.damagerTags = damagerTags;
    }


    public TagPacket getDamagedTags() {
        return damagedTags;
    }

    public TagPacket getDamagerTags() {
        return damagerTags;
    }
}
