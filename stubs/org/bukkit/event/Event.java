// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();

}
