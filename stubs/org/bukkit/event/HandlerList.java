// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The handlers registered for one event type, kept in priority order.
 */
public final class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<Handler> handlers = new ArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public void register(final Listener listener, final Method method, final EventPriority priority) {
        method.setAccessible(true);
        this.handlers.add(new Handler(listener, method, priority));
        this.handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void call(final Event event) {
        for (final Handler handler : this.handlers) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (final IllegalAccessException | InvocationTargetException exception) {
                throw new IllegalStateException("Handler " + handler.method() + " failed", exception);
            }
        }
    }

    /**
     * Drops every handler of every event type, as the server does when it stops.
     */
    public static void unregisterAll() {
        ALL.forEach(list -> list.handlers.clear());
    }

    private record Handler(Listener listener, Method method, EventPriority priority) {
    }

}
