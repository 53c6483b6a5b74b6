// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /**
     * Registers each @EventHandler method of the listener with the handler list of its event type.
     */
    void registerEvents(Listener listener, Plugin plugin);

    /**
     * Calls every handler registered for the event's type, in priority order.
     */
    void callEvent(Event event);

    /**
     * The loaded plug-in of that name, else null.
     */
    Plugin getPlugin(String name);

}
