/*
 * Handles /setmoney: a player with the setmoney permission names an online player and an integer,
 * which is passed to the handler's setMoney as the target's amount. The checks match the other
 * admin commands: player sender, permission, exactly two arguments, online target, parsable int.
 * Each failure sends one message and returns true, so Bukkit never shows the usage text.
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

public final class SetMoneyCommand implements CommandExecutor {

    private final MineConomySettings settings;
    private final EconomyHandler economyHandler;

    public SetMoneyCommand(final MineConomyPlugin plugin) {
        this.settings = plugin.getSettings();
        this.economyHandler = plugin.getEconomyHandler();
    }

    @Override
    public final boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] arguments) {
        // Non-player senders such as the console are dropped without any reply.
        if (!(commandSender instanceof Player)) {
            return true;
        }

        final Player player = (Player) commandSender;

        if (!commandSender.hasPermission("mineconomy.command.setmoney")) {
            player.sendMessage(this.settings.getNoPermissionMessage());
            return true;
        }

        if (arguments.length != 2) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /setmoney <Player> <Money>");
            return true;
        }

        // An offline or unknown name gets the configured offline message rather than the syntax
        // hint.
        if (Bukkit.getPlayer(arguments[0]) == null) {
            player.sendMessage(this.settings.getPlayerOfflineMessage());
            return true;
        }

        final Player target = Bukkit.getPlayer(arguments[0]);
        int money = 0;

        try {
            // Integer.valueOf takes an optional sign, so "0" or "-5" go through as they are;
            // fractions, words and values past int range throw and show the syntax message.
            money = Integer.valueOf(arguments[1]);
        } catch (final NumberFormatException e) {
            player.sendMessage(this.settings.getPrefix() + " §cSyntax: /setmoney <Player> <Money>");
            return true;
        }

        // A player setting their own amount gets only the target message, since sender and target
        // are then the same object.
        if (player == target) {
            player.sendMessage(this.settings.getTargetSetMoneyMessage(money));
            this.economyHandler.setMoney(player, money);
            return true;
        }

        // Messages are sent before setMoney is called, so they echo the requested value, not one
        // read back from the handler.
        player.sendMessage(this.settings.getPlayerSetMoneyMessage(money, target.getName()));
        target.sendMessage(this.settings.getTargetSetMoneyMessage(money));
        this.economyHandler.setMoney(target, money);
        return true;
    }

}
