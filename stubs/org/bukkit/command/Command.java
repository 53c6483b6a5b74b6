// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] arguments);

}
