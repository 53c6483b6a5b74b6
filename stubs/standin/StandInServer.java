// Stand-in for the Minecraft server, the host that loads the plug-in; it is not rebuilt here. It does
// the host's part and no more: it loads the plug-in from its plugin.yml and takes players' commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads lines: "join NAME [UUID]", "quit NAME", "op NAME", "NAME /COMMAND ARGUMENTS..." and, for the
 * console, "/COMMAND ARGUMENTS...". Every message sent to a player or the console prints as "[NAME] message".
 */
public final class StandInServer implements Server, PluginManager {

    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final PrintStream out;
    private final String pluginName;
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public StandInServer(final File pluginsFolder, final PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        final Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        this.pluginName = (String) description.get("name");
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        this.plugin.init(this, new File(pluginsFolder, this.pluginName), ((Map<String, Object>) description.get("commands")).keySet());
        Bukkit.setServer(this);
        this.plugin.onLoad();
        this.plugin.onEnable();
    }

    public static void main(final String[] arguments) throws Exception {
        final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        final StandInServer server = new StandInServer(new File(arguments.length > 0 ? arguments[0] : "plugins"), out);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
            try {
                server.handle(line);
            } catch (final RuntimeException exception) {
                exception.printStackTrace(out);
            }
        }
        server.stop();
    }

    public void handle(final String line) {
        if (line.isBlank()) {
            return;
        }
        final String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) {
            this.dispatch(new Sender("Console"), words);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            final Player player = this.getPlayer(words[0]);
            if (player == null) {
                this.out.println("Unknown player: " + words[0]);
            } else {
                this.dispatch(player, Arrays.copyOfRange(words, 1, words.length));
            }
        } else if (words[0].equals("join") && (words.length == 2 || words.length == 3 && words[2].matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}"))) {
            // Without a UUID, only the name's bytes are hashed. An offline-mode server hashes
            // "OfflinePlayer:" plus the name, so the two UUIDs differ.
            final UUID uuid = words.length == 3 ? UUID.fromString(words[2]) : UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8));
            final Player player = new OnlinePlayer(words[1], uuid);
            this.players.put(words[1].toLowerCase(Locale.ROOT), player);
            // The player is already online when the login event runs, unlike Bukkit, where a
            // player in PlayerLoginEvent is not yet among the online players.
            this.callEvent(new PlayerLoginEvent(player));
        } else if (words[0].equals("quit") && words.length == 2) {
            // Quitting only removes the player, and no quit event is fired, unlike the server.
            if (this.players.remove(words[1].toLowerCase(Locale.ROOT)) == null) {
                this.out.println("Unknown player: " + words[1]);
            }
        } else if (words[0].equals("op") && words.length == 2) {
            this.operators.add(words[1].toLowerCase(Locale.ROOT));
        } else {
            this.out.println("Can't read: " + line);
        }
    }

    private void dispatch(final CommandSender sender, final String[] words) {
        final String label = words[0].substring(1);
        final PluginCommand command = this.plugin.getCommand(label);
        if (command == null) {
            this.out.println("Unknown command: " + words[0]);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void stop() {
        this.plugin.onDisable();
        HandlerList.unregisterAll();
    }

    @Override
    public Player getPlayer(final String name) {
        // Takes the exact name only, case ignored; Bukkit's getPlayer also matches a player whose
        // name starts with the given text.
        return this.players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(final Listener listener, final Plugin plugin) {
        // The plugin argument is ignored here, whereas Bukkit refuses listeners from a plug-in
        // that is not enabled.
        for (final Method method : listener.getClass().getDeclaredMethods()) {
            final EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null) {
                continue;
            }
            try {
                final HandlerList handlerList = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                handlerList.register(listener, method, handler.priority());
            } catch (final ReflectiveOperationException exception) {
                throw new IllegalArgumentException(method + " takes no event with a handler list", exception);
            }
        }
    }

    @Override
    public void callEvent(final Event event) {
        event.getHandlers().call(event);
    }

    @Override
    public Plugin getPlugin(final String name) {
        return name.equalsIgnoreCase(this.pluginName) ? this.plugin : null;
    }

    private class Sender implements CommandSender {

        private final String name;

        Sender(final String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(final String message) {
            StandInServer.this.out.println("[" + this.name + "] " + message);
        }

        @Override
        public boolean hasPermission(final String permission) {
            // Only operator names pass, so the console has no permissions here, while Bukkit's
            // console holds the op permissions.
            return StandInServer.this.operators.contains(this.name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String getName() {
            return this.name;
        }

    }

    private final class OnlinePlayer extends Sender implements Player {

        private final UUID uuid;

        OnlinePlayer(final String name, final UUID uuid) {
            super(name);
            this.uuid = uuid;
        }

        @Override
        public UUID getUniqueId() {
            return this.uuid;
        }

    }

}
