// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.event;

/**
 * Handlers are called in this order, first to last.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
