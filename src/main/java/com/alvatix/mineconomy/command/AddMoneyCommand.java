/*
 * Handles /addmoney: a player with the addmoney permission names an online player and an integer
 * amount, and that amount goes to the handler's addMoney for the target. Checks run in a fixed
 * order: sender type, permission, argument count, target lookup, then number parsing. Every path
 * returns true, so Bukkit never prints the descriptor's usage text.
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

public final class AddMoneyCommand implements CommandExecutor {

    private final MineConomySettings settings;
    private final EconomyHandler economyHandler;

    public AddMoneyCommand(final MineConomyPlugin plugin) {
        this.settings = plugin.getSettings();
        this.economyHandler = plugin.getEconomyHandler();
    }

    @Override
    public final boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] arguments) {
        // Console and other non-player senders are turned away silently.
        if (!(commandSender instanceof Player)) {
            return true;
        }

        final Player player = (Player) commandSender;

        if (!commandSender.hasPermission("mineconomy.command.addmoney")) {
            player.sendMessage(this.settings.getNoPermissionMessage());
            return true;
        }

        if (arguments.length != 2) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /addmoney <Player> <Money>");
            return true;
        }

        // Bukkit.getPlayer only finds online players, so a name of someone offline gets the
        // offline message.
        if (Bukkit.getPlayer(arguments[0]) == null) {
            player.sendMessage(this.settings.getPlayerOfflineMessage());
            return true;
        }

        final Player target = Bukkit.getPlayer(arguments[0]);
        int money = 0;

        try {
            // Integer.valueOf accepts a sign, so "-20" gives -20 and is passed on as is; "2.5",
            // "abc" or "3000000000" (beyond int range) throw and end with the syntax message.
            money = Integer.valueOf(arguments[1]);
        } catch (final NumberFormatException e) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /addmoney <Player> <Money>");
            return true;
        }

        // Reference comparison of the two online Player objects: when players add to themselves,
        // they get only the target message, not both texts.
        if (player == target) {
            player.sendMessage(this.settings.getTargetAddMoneyMessage(money));
            this.economyHandler.addMoney(player, money);
            return true;
        }

        // Confirmations go out before addMoney runs, so they state the requested amount, not any
        // result from the handler.
        player.sendMessage(this.settings.getPlayerAddMoneyMessage(money, target.getName()));
        target.sendMessage(this.settings.getTargetAddMoneyMessage(money));
        this.economyHandler.addMoney(target, money);
        return true;
    }

}
