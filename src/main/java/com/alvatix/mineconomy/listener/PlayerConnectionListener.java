/*
 * On each player login, creates a zero-balance entry for a player not yet in the economy file,
 * then refreshes the stored name, so checkNameChanges works on an entry that exists.
 */
package com.alvatix.mineconomy.listener;

import com.alvatix.mineconomy.handler.EconomyHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public final class PlayerConnectionListener implements Listener {

    private final EconomyHandler economyHandler;

    public PlayerConnectionListener(final EconomyHandler economyHandler) {
        this.economyHandler = economyHandler;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public final void handlePlayerLogin(final PlayerLoginEvent event) {
        final Player player = event.getPlayer();
        if (!this.economyHandler.isRegistered(player)) {
            this.economyHandler.registerPlayer(player);
        }
        // Runs for new and returning players alike; for a player just registered the names already
        // match, so nothing changes.
        this.economyHandler.checkNameChanges(player);
    }

}
