/*
 * Handles /removemoney: a player with the removemoney permission names an online player and an
 * integer amount, and the handler's removeMoney is called with it. Validation follows the same
 * order as /addmoney, and each failed step sends one message and returns true. A caller targeting
 * themselves gets a single message; otherwise the sender and the target are each told.
 */
package com.alvatix.mineconomy.command;

import com.alvatix.mineconomy.MineConomyPlugin;
import com.alvatix.mineconomy.MineConomySettings;
import com.alvatix.mineconomy.handler.EconomyHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class RemoveMoneyCommand implements CommandExecutor {

    private final MineConomySettings settings;
    private final EconomyHandler economyHandler;

    public RemoveMoneyCommand(final MineConomyPlugin plugin) {
        this.settings = plugin.getSettings();
        this.economyHandler = plugin.getEconomyHandler();
    }

    @Override
    public final boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] arguments) {
        if (!(commandSender instanceof Player)) {
            return true;
        }

        final Player player = (Player) commandSender;

        // The permission is checked before the argument count, so a player without it never sees
        // the syntax hint.
        if (!commandSender.hasPermission("mineconomy.command.removemoney")) {
            player.sendMessage(this.settings.getNoPermissionMessage());
            return true;
        }

        if (arguments.length != 2) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /removemoney <Player> <Money>");
            return true;
        }

        if (Bukkit.getPlayer(arguments[0]) == null) {
            player.sendMessage(this.settings.getPlayerOfflineMessage());
            return true;
        }

        // The second lookup repeats the null check's query; both see the same online player list
        // within this call.
        final Player target = Bukkit.getPlayer(arguments[0]);
        int money = 0;

        try {
            // The parsed value reaches removeMoney unchanged: "-10" yields -10, and input outside
            // int range throws and ends with the syntax message.
            money = Integer.valueOf(arguments[1]);
        } catch (final NumberFormatException e) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /removemoney <Player> <Money>");
            return true;
        }

        // When sender and target are the same Player object, only the target message is sent.
        if (player == target) {
            player.sendMessage(this.settings.getTargetRemoveMoneyMessage(money));
            this.economyHandler.removeMoney(player, money);
            return true;
        }

        // Both confirmations precede removeMoney, so they report the requested amount whatever the
        // handler then does with it.
        player.sendMessage(this.settings.getPlayerRemoveMoneyMessage(money, target.getName()));
        target.sendMessage(this.settings.getTargetRemoveMoneyMessage(money));
        this.economyHandler.removeMoney(target, money);
        return true;
    }

}
