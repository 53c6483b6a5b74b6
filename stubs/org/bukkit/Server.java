// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    Player getPlayer(String name);

    PluginManager getPluginManager();

}
