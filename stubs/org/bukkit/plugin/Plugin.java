// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();

    void saveDefaultConfig();

    File getDataFolder();

}
