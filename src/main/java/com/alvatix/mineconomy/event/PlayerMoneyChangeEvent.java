/*
 * Carries one pending balance change, with the player and the old and new amounts, to listeners,
 * and lets any of them cancel it. getHandlerList and getHandlers return the same static list, so
 * the handlers registered through the first are the ones run when the event is called.
 */
package com.alvatix.mineconomy.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by EconomyHandler.setMoney before a balance changes. Cancelling it keeps the old balance.
 */
public final class PlayerMoneyChangeEvent extends Event implements Cancellable {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Player player;
    private final int newMoney;
    private final int oldMoney;
    private boolean cancelled;

    /**
     * The new amount comes before the old one, and both are int, so swapped arguments still
     * compile.
     */
    public PlayerMoneyChangeEvent(final Player player, final int newMoney, final int oldMoney) {
        this.player = player;
        this.newMoney = newMoney;
        this.oldMoney = oldMoney;
    }

    public final Player getPlayer() {
        return this.player;
    }

    public final int getNewMoney() {
        return this.newMoney;
    }

    public final int getOldMoney() {
        return this.oldMoney;
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public final HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

}
