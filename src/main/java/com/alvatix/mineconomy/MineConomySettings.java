/*
 * Wraps the plugin's config file and turns its message templates into ready-to-send chat strings.
 * Each message getter reads one template key and replaces %prefix% with the configured prefix.
 * Where the method takes them, it also replaces %money% and %player% with the supplied values. The
 * plugin reads isMinusMoneyAllowed when it registers listeners.
 */
package com.alvatix.mineconomy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public final class MineConomySettings {

    /**
     * The plugin's live configuration object; every getter reads from it on each call, so nothing
     * is cached in this class.
     */
    private final FileConfiguration configuration;

    public MineConomySettings(final Plugin plugin) {
        this.configuration = plugin.getConfig();
        // saveDefaultConfig writes the bundled config.yml into the data folder only when no file
        // exists there yet.
        plugin.saveDefaultConfig();
    }

    public final String getPrefix() {
        return this.configuration.getString("prefix");
    }

    public final String getNoPermissionMessage() {
        // getString returns null for a key found neither in the file nor in the defaults, and the
        // chained replace then throws, so every message key read in this class must be present.
        return this.configuration.getString("no-permission-message").replace("%prefix%", this.getPrefix());
    }

    public final String getPlayerOfflineMessage() {
        return this.configuration.getString("player-offline-message").replace("%prefix%", this.getPrefix());
    }

    public final boolean isMinusMoneyAllowed() {
        // If neither the file nor the bundled defaults hold this key, getBoolean yields false, and
        // minus money counts as not allowed.
        return this.configuration.getBoolean("isMinusMoneyAllowed");
    }

    public final String getPlayerMoneyMessage(final int money) {
        return this.configuration.getString("player-command-money-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money));
    }

    public final String getPlayerAddMoneyMessage(final int money, final String playerName) {
        // Example: the template "%prefix% gave %player% %money%" with prefix "[Eco]", money 50 and
        // name Builder1 becomes "[Eco] gave Builder1 50". The replacements run in this order, so
        // text brought in by the prefix is itself scanned for %money% and %player%.
        return this.configuration.getString("player-command-addmoney-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money)).replace("%player%", playerName);
    }

    public final String getPlayerSetMoneyMessage(final int money, final String playerName) {
        return this.configuration.getString("player-command-setmoney-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money)).replace("%player%", playerName);
    }

    public final String getPlayerRemoveMoneyMessage(final int money, final String playerName) {
        return this.configuration.getString("player-command-removemoney-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money)).replace("%player%", playerName);
    }

    public final String getTargetAddMoneyMessage(final int money) {
        // Target variants take only the amount; a %player% placeholder in one of these templates
        // would stay unreplaced.
        return this.configuration.getString("target-command-addmoney-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money));
    }

    public final String getTargetSetMoneyMessage(final int money) {
        return this.configuration.getString("target-command-setmoney-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money));
    }

    public final String getTargetRemoveMoneyMessage(final int money) {
        return this.configuration.getString("target-command-removemoney-message").replace("%prefix%", this.getPrefix()).replace("%money%", String.valueOf(money));
    }

}
