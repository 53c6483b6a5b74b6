// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /**
     * Called by the server that loads the plug-in, before onLoad, with the commands of its plugin.yml.
     */
    public final void init(final Server server, final File dataFolder, final Set<String> commandNames) {
        this.server = server;
        this.dataFolder = dataFolder;
        commandNames.forEach(name -> this.commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand()));
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * The command of that name declared in plugin.yml, else null.
     */
    public PluginCommand getCommand(final String name) {
        return this.commands.get(name.toLowerCase(Locale.ROOT));
    }

    public Server getServer() {
        return this.server;
    }

    @Override
    public File getDataFolder() {
        return this.dataFolder;
    }

    /**
     * The data folder's config.yml; a key it lacks falls back to the config.yml packed with the plug-in.
     */
    @Override
    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
            this.config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(this.getPackedConfig(), StandardCharsets.UTF_8)));
        }
        return this.config;
    }

    /**
     * Copies the packed config.yml into the data folder unless one is there.
     */
    @Override
    public void saveDefaultConfig() {
        final File file = new File(this.dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream packed = this.getPackedConfig()) {
            Files.copy(packed, file.toPath());
        } catch (final IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private InputStream getPackedConfig() {
        return this.getClass().getClassLoader().getResourceAsStream("config.yml");
    }

}
