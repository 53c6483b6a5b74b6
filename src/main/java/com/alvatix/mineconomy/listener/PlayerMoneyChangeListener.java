/*
 * Stops balances from going below zero by cancelling any money change event whose new balance is
 * negative, which makes EconomyHandler.setMoney skip the write.
 */
package com.alvatix.mineconomy.listener;

import com.alvatix.mineconomy.event.PlayerMoneyChangeEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public final class PlayerMoneyChangeListener implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public final void handlePlayerMoneyChange(final PlayerMoneyChangeEvent event) {
        if (event.getNewMoney() < 0) {
            event.setCancelled(true);
        }
    }

}
