// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] arguments);

}
