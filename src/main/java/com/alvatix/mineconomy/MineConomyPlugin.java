/*
 * Sets up the economy plugin. onLoad builds the shared settings, the economy handler (given the
 * file name economy.yml) and the API object. onEnable then wires the four command executors and
 * the listeners to those same instances. Commands and the API fetch settings and handler through
 * the getters below, so they rely on onLoad having run first, which Bukkit guarantees before
 * onEnable.
 */
package com.alvatix.mineconomy;

import com.alvatix.mineconomy.api.MineConomyApi;
import com.alvatix.mineconomy.command.AddMoneyCommand;
import com.alvatix.mineconomy.command.MoneyCommand;
import com.alvatix.mineconomy.command.RemoveMoneyCommand;
import com.alvatix.mineconomy.command.SetMoneyCommand;
import com.alvatix.mineconomy.handler.EconomyHandler;
import com.alvatix.mineconomy.listener.PlayerConnectionListener;
import com.alvatix.mineconomy.listener.PlayerMoneyChangeListener;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class MineConomyPlugin extends JavaPlugin {

    private MineConomySettings settings;
    private EconomyHandler economyHandler;
    private MineConomyApi mineConomyApi;

    @Override
    public final void onLoad() {
        this.settings = new MineConomySettings(this);
        this.economyHandler = new EconomyHandler(this, "economy.yml");
        this.mineConomyApi = new MineConomyApi(this);
    }

    @Override
    public final void onEnable() {
        this.registerCommands();
        this.registerListener();
    }

    @Override
    public final void onDisable() {

    }

    private void registerCommands() {
        // getCommand looks up commands declared in the plugin descriptor, and setExecutor is
        // called directly on its result, so each of these four names has to be declared there.
        super.getCommand("addmoney").setExecutor(new AddMoneyCommand(this));
        super.getCommand("money").setExecutor(new MoneyCommand(this));
        super.getCommand("removemoney").setExecutor(new RemoveMoneyCommand(this));
        super.getCommand("setmoney").setExecutor(new SetMoneyCommand(this));
    }

    private void registerListener() {
        final PluginManager pluginManager = super.getServer().getPluginManager();
        // The connection listener is handed the handler itself rather than the plugin, so it
        // shares the same instance the commands use.
        pluginManager.registerEvents(new PlayerConnectionListener(this.economyHandler), this);
        // Make sure to only register this Listener if the minus money option isn't turned on
        if (!settings.isMinusMoneyAllowed()) {
            pluginManager.registerEvents(new PlayerMoneyChangeListener(), this);
        }
    }

    /**
     * Returns the object built in onLoad; before onLoad has run this is still null.
     */
    public final MineConomyApi getMineConomyApi() { return this.mineConomyApi; }

    public MineConomySettings getSettings() {
        return settings;
    }

    public EconomyHandler getEconomyHandler() {
        return economyHandler;
    }

}
