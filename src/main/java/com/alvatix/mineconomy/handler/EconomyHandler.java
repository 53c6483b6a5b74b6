/*
 * Stores each player's name and integer balance in a YAML file in the plugin's data folder, keyed
 * by UUID under a players section. Every balance change goes through setMoney. It first fires a
 * cancellable PlayerMoneyChangeEvent and writes and saves the file only if no listener cancels it.
 * addMoney and removeMoney work out the new total from the stored balance and pass it to setMoney.
 */
package com.alvatix.mineconomy.handler;

import com.alvatix.mineconomy.event.PlayerMoneyChangeEvent;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class EconomyHandler {

    private final File economyFile;
    private final YamlConfiguration economyConfiguration;
    /**
     * Prefix of every key, so a balance is stored at players.<uuid>.money and the name at
     * players.<uuid>.name.
     */
    private final String mainPath = "players.";

    public EconomyHandler(final Plugin plugin, final String fileName) {
        this.economyFile = new File(plugin.getDataFolder() + File.separator + fileName);
        // The file is loaded before the folder and file are created below, so on a first run this
        // starts as an empty configuration.
        this.economyConfiguration = YamlConfiguration.loadConfiguration(this.economyFile);

        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        if (!this.economyFile.exists()) {
            try {
                this.economyFile.createNewFile();
            } catch (final IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void saveFile() {
        try {
            this.economyConfiguration.save(this.economyFile);
        } catch (final IOException exception) {
            exception.printStackTrace();
        }
    }

    public final boolean isRegistered(final Player player) {
        // Looks up the player's UUID entry directly under the players prefix; registerPlayer
        // creates that entry.
        return this.economyConfiguration.getString(this.mainPath + player.getUniqueId().toString()) != null;
    }

    public final void registerPlayer(final Player player) {
        this.economyConfiguration.set(this.mainPath + player.getUniqueId().toString() + ".name", player.getName());
        this.economyConfiguration.set(this.mainPath + player.getUniqueId().toString() + ".money", 0);
        this.saveFile();
    }

    public final void checkNameChanges(final Player player) {
        // Updates memory only; the new name reaches disk on the next saveFile call, for example
        // from setMoney or registerPlayer.
        if (!this.economyConfiguration.getString(this.mainPath + player.getUniqueId().toString() + ".name").equalsIgnoreCase(player.getName())) {
            this.economyConfiguration.set(this.mainPath + player.getUniqueId().toString() + ".name", player.getName());
        }
    }

    public final void setMoney(final Player player, final int amount) {
        final PlayerMoneyChangeEvent playerMoneyChangeEvent = new PlayerMoneyChangeEvent(player, amount, this.getMoney(player));
        Bukkit.getPluginManager().callEvent(playerMoneyChangeEvent);
        // A cancelled change leaves the stored balance as it was and skips the save.
        if (playerMoneyChangeEvent.isCancelled()) {
            return;
        }

        this.economyConfiguration.set(this.mainPath + player.getUniqueId().toString() + ".money", amount);
        this.saveFile();
    }

    public final int getMoney(final Player player) {
        // getInt returns 0 when the key is absent.
        return this.economyConfiguration.getInt(this.mainPath + player.getUniqueId().toString() + ".money");
    }

    public final void addMoney(final Player player, final int amount) {
        final int money = this.getMoney(player);
        this.setMoney(player, (money + amount));
    }

    public final void removeMoney(final Player player, final int amount) {
        final int money = this.getMoney(player);
        // Example: with a balance of 10, removing 15 calls setMoney(-5), which
        // PlayerMoneyChangeListener cancels, so the balance stays 10.
        this.setMoney(player, (money - amount));
    }

}
