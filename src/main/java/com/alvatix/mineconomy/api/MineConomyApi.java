/*
 * Gives other code the plugin's economy handler and chat prefix, reading both from the plugin on
 * each call, so it always returns what the plugin currently holds.
 */
package com.alvatix.mineconomy.api;

import com.alvatix.mineconomy.MineConomyPlugin;
import com.alvatix.mineconomy.handler.EconomyHandler;

public final class MineConomyApi {

    private final MineConomyPlugin plugin;

    public MineConomyApi(final MineConomyPlugin plugin) {
        this.plugin = plugin;
    }

    public final EconomyHandler getEconomyHandler() {
        return this.plugin.getEconomyHandler();
    }

    public final String getPrefix() {
        return this.plugin.getSettings().getPrefix();
    }

}
