/*
 * Drives the plug-in end to end through StandInServer, typing lines as players or as the console
 * and checking both the printed chat lines and the balances saved in economy.yml. start must run
 * first in each test, since it creates the server that type and stop use. stop disables the
 * plug-in and clears every handler list, so a listener added in one test never runs in the next.
 */
package com.alvatix.mineconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvatix.mineconomy.api.MineConomyApi;
import com.alvatix.mineconomy.event.PlayerMoneyChangeEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInServer;

/**
 * Each test loads the plug-in in the stand-in server, in a plugins folder of its own, and types lines to it.
 */
class MineConomyPluginTest {

    private static final String PREFIX = "§6[MineConomy]";
    private static final String ALICE = "00000000-0000-0000-0000-00000000000a";
    private static final String BOB = "00000000-0000-0000-0000-00000000000b";
    private static final String NO_PERMISSION = PREFIX + " §cYou have no permission to do that.";

    @TempDir
    Path plugins;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Starts the server with Alice, an operator, and Bob online, and types the lines.
     */
    private List<String> start(final String... lines) throws Exception {
        this.server = new StandInServer(this.plugins.toFile(), new PrintStream(this.output, true, StandardCharsets.UTF_8));
        // Each join fires a login event, so both players are stored with balance 0 before the
        // test's own lines run.
        this.type("join Alice " + ALICE, "join Bob " + BOB, "op Alice");
        return this.type(lines);
    }

    /**
     * Gives the lines that the server printed for these.
     */
    private List<String> type(final String... lines) {
        // Cleared first, so the result holds only these lines' output and not the joins typed by
        // start.
        this.output.reset();
        for (final String line : lines) {
            this.server.handle(line);
        }
        return this.output.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private YamlConfiguration economy() {
        // Loaded fresh on each call, so it shows the last saved file.
        return YamlConfiguration.loadConfiguration(this.plugins.resolve("MineConomy/economy.yml").toFile());
    }

    private int money(final String uuid) {
        // A missing entry also reads as 0, so a check for 0 can't tell a stored zero from no
        // entry.
        return this.economy().getInt("players." + uuid + ".money");
    }

    @AfterEach
    void stop() {
        this.server.stop();
    }

    @Test
    void startWritesConfigAndEconomyAndSetsEveryCommand() throws Exception {
        // Bob is no operator, so /money answers him but each changing command is refused.
        final List<String> printed = this.start("Bob /money", "Bob /addmoney Alice 5", "Bob /removemoney Alice 5", "Bob /setmoney Alice 5");
        assertTrue(Files.isRegularFile(this.plugins.resolve("MineConomy/config.yml")));
        assertTrue(Files.isRegularFile(this.plugins.resolve("MineConomy/economy.yml")));
        assertEquals(List.of("[Bob] " + PREFIX + " §7Your balance: §a0", "[Bob] " + NO_PERMISSION, "[Bob] " + NO_PERMISSION, "[Bob] " + NO_PERMISSION), printed);
        assertEquals(0, this.money(ALICE));
    }

    @Test
    void loginStoresNewPlayerAndFollowsNameChange() throws Exception {
        this.start();
        assertEquals("Bob", this.economy().getString("players." + BOB + ".name"));
        assertEquals(0, this.money(BOB));
        // Bob comes back under a new name with the same UUID, so the entry keeps its key, takes
        // the name Robert and goes from 0 to 1.
        this.type("quit Bob", "join Robert " + BOB, "Alice /addmoney Robert 1");
        assertEquals("Robert", this.economy().getString("players." + BOB + ".name"));
        assertEquals(1, this.money(BOB));
    }

    @Test
    void moneyShowsOwnBalance() throws Exception {
        // Index 2 because setmoney first prints one line to Alice and one to Bob.
        assertEquals("[Bob] " + PREFIX + " §7Your balance: §a12", this.start("Alice /setmoney Bob 12", "Bob /money").get(2));
    }

    /**
     * Every row starts from 20: 20 + 50 = 70, 20 − 5 = 15, and set gives 7.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "addmoney 50 | 70 | You gave §a50 §7to §eBob§7. | You received §a50§7.",
        "removemoney 5 | 15 | You took §a5 §7from §eBob§7. | You lost §a5§7.",
        "setmoney 7 | 7 | You set the balance of §eBob §7to §a7§7. | Your balance was set to §a7§7."})
    void operatorChangesAnotherPlayersBalance(final String command, final int balance, final String senderMessage, final String targetMessage) throws Exception {
        this.start("Alice /setmoney Bob 20");
        // replace turns "addmoney 50" into "addmoney Bob 50".
        assertEquals(List.of("[Alice] " + PREFIX + " §7" + senderMessage, "[Bob] " + PREFIX + " §7" + targetMessage), this.type("Alice /" + command.replace(" ", " Bob ")));
        assertEquals(balance, this.money(BOB));
    }

    @Test
    void negativeBalanceIsRefusedByDefault() throws Exception {
        // From 3, each of the last three commands would leave −1 (3 − 4, setting −1, 3 + −4), so
        // all of them are refused.
        this.start("Alice /setmoney Bob 3", "Alice /removemoney Bob 4", "Alice /setmoney Bob -1", "Alice /addmoney Bob -4");
        assertEquals(3, this.money(BOB));
    }

    @Test
    void negativeBalanceIsAllowedWhenConfigured() throws Exception {
        Files.createDirectories(this.plugins.resolve("MineConomy"));
        // Written before start, so the plug-in finds this file and keeps it, and 0 − 4 then gives
        // −4.
        Files.writeString(this.plugins.resolve("MineConomy/config.yml"), "isMinusMoneyAllowed: true\n");
        this.start("Alice /removemoney Bob 4");
        assertEquals(-4, this.money(BOB));
    }

    @Test
    void prefixWithDollarSignAndBackslashIsShownAsWritten() throws Exception {
        Files.createDirectories(this.plugins.resolve("MineConomy"));
        // Single quotes keep the backslash, so the prefix is [$1 Eco\]. $ and \ are special in a
        // String.replaceAll replacement, and the messages must show them as written.
        Files.writeString(this.plugins.resolve("MineConomy/config.yml"), "prefix: '[$1 Eco\\]'\n");
        assertEquals(List.of("[Alice] [$1 Eco\\] §7You gave §a5 §7to §eBob§7.", "[Bob] [$1 Eco\\] §7You received §a5§7.", "[Bob] [$1 Eco\\] §7Your balance: §a5"),
                this.start("Alice /addmoney Bob 5", "Bob /money"));
        assertEquals(5, this.money(BOB));
    }

    @Test
    void listenerOfAnotherPluginSeesAndCancelsChange() throws Exception {
        this.start("Alice /setmoney Bob 20");
        final List<PlayerMoneyChangeEvent> events = new ArrayList<>();
        // Registered only after the setmoney to 20, so only the addmoney's event arrives.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void handle(final PlayerMoneyChangeEvent event) {
                events.add(event);
                event.setCancelled(true);
            }
        }, Bukkit.getPluginManager().getPlugin("MineConomy"));
        // Kept to show that the cancelled change leaves the file byte for byte the same.
        final String saved = Files.readString(this.plugins.resolve("MineConomy/economy.yml"));
        this.type("Alice /addmoney Bob 5");
        assertEquals(1, events.size());
        assertEquals(Bukkit.getPlayer("Bob"), events.get(0).getPlayer());
        // The new amount is 20 + 5 = 25 and the old is 20; cancelling keeps 20 both on disk and in
        // Bob's /money reply.
        assertEquals(25, events.get(0).getNewMoney());
        assertEquals(20, events.get(0).getOldMoney());
        assertEquals(saved, Files.readString(this.plugins.resolve("MineConomy/economy.yml")));
        assertEquals(List.of("[Bob] " + PREFIX + " §7Your balance: §a20"), this.type("Bob /money"));
    }

    @Test
    void apiChangesBalanceAndGivesPrefix() throws Exception {
        this.start();
        final MineConomyApi api = ((MineConomyPlugin) Bukkit.getPluginManager().getPlugin("MineConomy")).getMineConomyApi();
        api.getEconomyHandler().addMoney(Bukkit.getPlayer("Bob"), 9);
        // Read from disk, so addMoney through the API has already saved.
        assertEquals(9, this.money(BOB));
        assertEquals(PREFIX, api.getPrefix());
    }

    @Test
    void wrongArgumentsAndOfflineTargetChangeNothing() throws Exception {
        this.start();
        assertEquals("[Alice] " + PREFIX + " §cSyntax: /money", this.type("Alice /money extra").get(0));
        for (final String command : List.of("addmoney", "removemoney", "setmoney")) {
            final String syntax = "[Alice] " + PREFIX + " §cSyntax: /" + command + " <Player> <Money>";
            final String prefix = "Alice /" + command + " ";
            // A missing amount, an extra argument, a decimal and 3000000000, which is above the
            // int maximum 2147483647, each give the syntax line; Carl never joined.
            assertEquals(List.of(syntax, syntax, syntax, syntax, "[Alice] " + PREFIX + " §cThis player is offline."),
                    this.type(prefix + "Bob", prefix + "Bob 1 2", prefix + "Bob 1.5", prefix + "Bob 3000000000", prefix + "Carl 1"));
        }
        assertEquals(0, this.money(BOB));
    }

    @Test
    void selfTargetGetsOneMessageEach() throws Exception {
        // Alice is both sender and target, so each command prints the target's wording once: 0 + 5
        // − 2 = 3, then set to 9.
        assertEquals(List.of("[Alice] " + PREFIX + " §7You received §a5§7.", "[Alice] " + PREFIX + " §7You lost §a2§7.", "[Alice] " + PREFIX + " §7Your balance was set to §a9§7."),
                this.start("Alice /addmoney Alice 5", "Alice /removemoney Alice 2", "Alice /setmoney Alice 9"));
        assertEquals(9, this.money(ALICE));
    }

    @Test
    void consoleGetsNothingAndChangesNothing() throws Exception {
        // Lines starting with "/" run as the console, which is no operator; nothing prints for it,
        // /money included.
        assertEquals(List.of(), this.start("/addmoney Bob 5", "/setmoney Bob 5", "/removemoney Bob 5", "/money"));
        assertEquals(0, this.money(BOB));
    }

}
