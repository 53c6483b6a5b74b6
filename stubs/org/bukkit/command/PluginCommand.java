// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.command;

/**
 * A command declared in plugin.yml; it runs through the executor that the plug-in sets.
 */
public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(final CommandSender sender, final String label, final String[] arguments) {
        return this.executor != null && this.executor.onCommand(sender, this, label, arguments);
    }

}
