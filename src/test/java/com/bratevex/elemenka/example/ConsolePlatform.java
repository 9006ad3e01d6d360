/*
 * Console implementation of the platform for tests and Example.main. Three fixed players and a
 * console logger receive messages, and each delivered message is printed and also appended to the
 * received list that tests compare against. The players differ only in chat config and ignore
 * list, so one send shows the default case, the hidden-server case and the ignored-sender case
 * side by side. Players are represented by their names, so the platform's player type is String.
 * Most operations outside the messaging path throw UnsupportedOperationException, so an unexpected
 * call makes a test fail instead of passing silently.
 */
package com.bratevex.elemenka.example;

import com.bratevex.elemenka.api.chat.ChatConfig;
import com.bratevex.elemenka.api.platform.KaraAudience;
import com.bratevex.elemenka.api.platform.KaraBrigadierArgumentProvider;
import com.bratevex.elemenka.api.platform.KaraCommandSender;
import com.bratevex.elemenka.api.platform.KaraEvent;
import com.bratevex.elemenka.api.platform.KaraLocation;
import com.bratevex.elemenka.api.platform.KaraLogger;
import com.bratevex.elemenka.api.platform.KaraPermission;
import com.bratevex.elemenka.api.platform.KaraPlatform;
import com.bratevex.elemenka.api.platform.KaraPlayer;
import com.bratevex.elemenka.api.platform.KaraScoreboardProvider;
import com.bratevex.elemenka.api.platform.KaraTask;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.jetbrains.annotations.Nullable;

/**
 * The type argument String means the platform's native player is just the player's name, as
 * ConsolePlayer.get shows.
 */
public class ConsolePlatform implements KaraPlatform<String> {
    /**
     * Every line sent to any audience lands here in delivery order; it is public and mutable so
     * tests can read it and clear it before each test.
     */
    public final List<String> received = new ArrayList<>();
    /**
     * The logger is also an audience, named console, with config 0 and no ignores, so it receives
     * broadcasts alongside the players.
     */
    private final ConsoleLogger logger = new ConsoleLogger();
    /**
     * The tests expect lines in this order: Alice, Bob, Carol. Alice has config 0, Bob's config is
     * NEVER.ordinal() alone, which the chat test expects to hide the server tag, and Carol ignores
     * Steve.
     */
    private final List<ConsolePlayer> players = List.of(
            new ConsolePlayer("Alice", 0, Set.of()),
            new ConsolePlayer("Bob", ChatConfig.ChatState.NEVER.ordinal(), Set.of()),
            new ConsolePlayer("Carol", 0, Set.of("Steve")));

    /**
     * A non-static inner class, so sendMessage can append to the enclosing platform's received
     * list; the name, packed chat config and ignore set are fixed at construction.
     */
    private abstract class ConsoleAudience implements KaraAudience {
        protected final String name;
        private final int chatConfig;
        private final Set<String> ignored;

        ConsoleAudience(String name, int chatConfig, Set<String> ignored) {
            this.name = name;
            this.chatConfig = chatConfig;
            this.ignored = ignored;
        }

        @Override
        public void sendMessageLegacy(@Nullable String text) { throw new UnsupportedOperationException(); }

        @Override
        public void sendMessage(@Nullable Component c) {
            // A null component, as CHAT returns for an ignored sender, is recorded as <nothing
            // sent> so tests can still see that the viewer was reached; styling is dropped by the
            // plain-text serializer.
            String line = name + ": " + (c == null ? "<nothing sent>" : PlainTextComponentSerializer.plainText().serialize(c));
            // Printed for manual runs of Example.main; tests read only received.
            System.out.println(line);
            received.add(line);
        }

        @Override
        public ChatConfig getChatConfig() {
            // Decodes the stored int on every call, so the audience keeps only the number and
            // never holds a config object.
            return ChatConfig.deserialize(chatConfig);
        }

        @Override
        public Set<String> ignoreList() {
            // Returns the set given at construction; the Set.of sets used here cannot be modified
            // by callers.
            return ignored;
        }
    }

    /**
     * Gives the logger the shared audience behaviour under the name console; its log methods are
     * not reached by the tested paths and throw.
     */
    private class ConsoleLogger extends ConsoleAudience implements KaraLogger {
        ConsoleLogger() {
            super("console", 0, Set.of());
        }

        @Override
        public void warn(String message) { throw new UnsupportedOperationException(); }
        @Override
        public void info(String message) { throw new UnsupportedOperationException(); }
        @Override
        public void severe(String message) { throw new UnsupportedOperationException(); }
        @Override
        public void debug(String message) { throw new UnsupportedOperationException(); }
    }

    private class ConsolePlayer extends ConsoleAudience implements KaraPlayer<String> {
        ConsolePlayer(String name, int chatConfig, Set<String> ignored) {
            super(name, chatConfig, ignored);
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Returns the same name as getName, since the platform's player type is the name itself.
         */
        @Override
        public String get() {
            return name;
        }

        @Override
        public UUID getUUID() { throw new UnsupportedOperationException(); }
        @Override
        public String getDisplayName() { throw new UnsupportedOperationException(); }
        @Override
        public String getCustomSuffix() { throw new UnsupportedOperationException(); }
        @Override
        public String getCustomPrefix() { throw new UnsupportedOperationException(); }
        @Override
        public String getLocale() { throw new UnsupportedOperationException(); }
        /**
         * The location getters return null instead of throwing, unlike the other unused player
         * members.
         */
        @Override
        public KaraLocation getBedLocation() { return null; }
        @Override
        public KaraLocation getLocation() { return null; }
        @Override
        public void teleport(KaraLocation l) { throw new UnsupportedOperationException(); }
        @Override
        public boolean hasDisconnected() { throw new UnsupportedOperationException(); }
        @Override
        public boolean hasPermission(KaraPermission perm) { throw new UnsupportedOperationException(); }
        @Override
        public boolean hasPermissionExplicit(KaraPermission perm) { throw new UnsupportedOperationException(); }
    }

    @Override
    public Collection<? extends KaraPlayer<String>> getOnlinePlayers() {
        return players;
    }

    @Override
    public KaraLogger getLogger() {
        return logger;
    }

    /**
     * Scheduling, events, config, permissions, commands, plugin channels, placeholders and skins
     * lie outside what the tests drive, so each of these throws.
     */
    @Override
    public void async(Runnable runnable) { throw new UnsupportedOperationException(); }
    @Override
    public void async(Runnable runnable, long delay) { throw new UnsupportedOperationException(); }
    @Override
    public void sync(Runnable runnable) { throw new UnsupportedOperationException(); }
    @Override
    public void sync(Runnable runnable, long delay) { throw new UnsupportedOperationException(); }
    @Override
    public KaraTask asyncTimer(Runnable runnable, long delay, long interval) { throw new UnsupportedOperationException(); }
    @Override
    public void call(KaraEvent event) { throw new UnsupportedOperationException(); }
    @Override
    public void callSync(KaraEvent event) { throw new UnsupportedOperationException(); }
    @Override
    public Path getWorkingDir() { throw new UnsupportedOperationException(); }
    @Override
    public String getConfig(String key) { throw new UnsupportedOperationException(); }
    @Override
    public KaraPermission getPermission(String node) { throw new UnsupportedOperationException(); }
    @Override
    public KaraPlayer<String> wrap(String player) { throw new UnsupportedOperationException(); }
    @Override
    public KaraCommandSender wrapSender(Object src) { throw new UnsupportedOperationException(); }
    @Override
    public void initOutgoingPluginChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override
    public void sendPluginMessage(String player, String channel, byte[] bytes) { throw new UnsupportedOperationException(); }
    @Override
    public KaraBrigadierArgumentProvider argumentProvider() { throw new UnsupportedOperationException(); }
    @Override
    public KaraCommandSender getCommandSender(Object obj) { throw new UnsupportedOperationException(); }
    @Override
    public KaraScoreboardProvider<String> getScoreboardProvider() { throw new UnsupportedOperationException(); }
    @Override
    public void addPlaceholderIntSupplier(String plugin, String key, IntSupplier supplier) { throw new UnsupportedOperationException(); }
    @Override
    public void addPlaceholderStringSupplier(String plugin, String key, Supplier<String> supplier) { throw new UnsupportedOperationException(); }
    @Override
    public void addPlaceholderToIntFunction(String plugin, String key, ToIntFunction<KaraPlayer<String>> fun) { throw new UnsupportedOperationException(); }
    @Override
    public void addPlaceholderToStringFunction(String plugin, String key, Function<KaraPlayer<String>, String> fun) { throw new UnsupportedOperationException(); }
    @Override
    public void refreshPlayerChatConfig() { throw new UnsupportedOperationException(); }
    @Override
    public void refreshPlayerCache(UUID uuid) { throw new UnsupportedOperationException(); }
    @Override
    public void disablePlugin() { throw new UnsupportedOperationException(); }
    @Override
    public void changeSkin(KaraPlayer<String> player, String value, String signature) { throw new UnsupportedOperationException(); }
    @Override
    public void removeSkin(KaraPlayer<String> player) { throw new UnsupportedOperationException(); }
}
