// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static void setServer(final Server server) {
        Bukkit.server = server;
    }

    /**
     * The online player of that name, case ignored, else null.
     */
    public static Player getPlayer(final String name) {
        return server.getPlayer(name);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

}
