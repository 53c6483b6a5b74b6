/*
 * Handles /money by sending the calling player their own balance, which is read from the economy
 * handler and put into the configured money message.
 */
package com.alvatix.mineconomy.command;

import com.alvatix.mineconomy.MineConomyPlugin;
import com.alvatix.mineconomy.MineConomySettings;
import com.alvatix.mineconomy.handler.EconomyHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MoneyCommand implements CommandExecutor {

    private final MineConomySettings settings;
    private final EconomyHandler economyHandler;

    public MoneyCommand(final MineConomyPlugin plugin) {
        this.settings = plugin.getSettings();
        this.economyHandler = plugin.getEconomyHandler();
    }

    @Override
    public final boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] arguments) {
        // Unlike the other three commands, there is no permission check here; console senders get
        // no reply.
        if (!(commandSender instanceof Player)) {
            return true;
        }

        final Player player = (Player) commandSender;

        // Any argument at all, such as "/money Builder1", counts as wrong syntax, so only the
        // caller's own balance can be shown.
        if (arguments.length != 0) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /money");
            return true;
        }

        player.sendMessage(this.settings.getPlayerMoneyMessage(this.economyHandler.getMoney(player)));
        return true;
    }

}
