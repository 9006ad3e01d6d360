/*
 * Shows a program using the API: it registers ConsolePlatform with KaraManager and sends each kind
 * of event through a JSON round trip. The Gson used knows the event serializers. For each event it
 * picks the type by name and renders it for every viewer with one of the three renderers defined
 * here. The tests reuse GSON and the renderers, so changing their output changes the lines the
 * tests expect.
 */
package com.bratevex.elemenka.example;

import com.bratevex.elemenka.api.KaraManager;
import com.bratevex.elemenka.api.chat.ChatConfig;
import com.bratevex.elemenka.api.chat.KaraMessageChatEvent;
import com.bratevex.elemenka.api.chat.KaraMessageChatRenderer;
import com.bratevex.elemenka.api.chat.KaraMessagePlayerEvent;
import com.bratevex.elemenka.api.chat.KaraMessagePlayerRenderer;
import com.bratevex.elemenka.api.chat.KaraMessageServerEvent;
import com.bratevex.elemenka.api.chat.KaraMessageServerRenderer;
import com.bratevex.elemenka.api.platform.KaraAudience;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Example {
    /**
     * Each event class is written and read by its own Serializer, which gives the compact JSON the
     * tests check, without null fields or the event type.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(KaraMessageChatEvent.class, new KaraMessageChatEvent.Serializer())
            .registerTypeAdapter(KaraMessagePlayerEvent.class, new KaraMessagePlayerEvent.Serializer())
            .registerTypeAdapter(KaraMessageServerEvent.class, new KaraMessageServerEvent.Serializer())
            .create();

    /**
     * Fallback merged under each viewer's config. Built from ChatState.ALWAYS.ordinal() alone, it
     * sets only showServer, the field in the lowest bits, and leaves every other field at zero.
     */
    private static final ChatConfig SERVER_DEFAULT = ChatConfig.deserialize(ChatConfig.ChatState.ALWAYS.ordinal());

    /**
     * Renders the line for one viewer at a time, so the server tag and ignores can differ per
     * recipient.
     */
    public static final KaraMessageChatRenderer CHAT = (format, isSameServer, server, serverIcon, world, worldIcon, group, groupIcon, player, message, viewer) -> {
        // Returning null sends nothing to a viewer who ignores the sender: Carol ignores Steve, so
        // she gets no text.
        if (viewer.ignoreList().contains(player)) return null;
        // merge changes and returns its receiver, so the viewer's config is cloned first to stay
        // unchanged; fields the viewer left at default take showServer ALWAYS from SERVER_DEFAULT.
        ChatConfig.ChatState showServer = viewer.getChatConfig().clone().merge(SERVER_DEFAULT).showServer;
        // The tag is shown for ALWAYS, for SAME_SERVER on a same-server message, or for
        // OTHER_SERVER otherwise; NEVER hides it, as it does for Bob.
        boolean shown = showServer == ChatConfig.ChatState.ALWAYS || showServer == (isSameServer ? ChatConfig.ChatState.SAME_SERVER : ChatConfig.ChatState.OTHER_SERVER);
        // Example: server survival with icon S, player Steve and message hi gives "[S survival]
        // Steve: hi".
        return Component.text((shown ? "[" + named(server, serverIcon) + "] " : "") + player + ": " + message);
    };

    /**
     * Unlike CHAT, these renderers ignore the viewer, so every recipient, Carol included, gets the
     * same line.
     */
    public static final KaraMessagePlayerRenderer PLAYER = new KaraMessagePlayerRenderer() {
        @Override
        public @Nullable Component renderPlayerJoin(@NotNull String server, @Nullable String serverIcon, @NotNull String player, @NotNull KaraAudience viewer) {
            return Component.text(player + " joined " + named(server, serverIcon));
        }

        @Override
        public @Nullable Component renderPlayerQuit(@NotNull String server, @Nullable String serverIcon, @NotNull String player, @NotNull KaraAudience viewer) {
            return Component.text(player + " left " + named(server, serverIcon));
        }

        @Override
        public @Nullable Component renderPlayerChangeServer(@NotNull String server, @Nullable String serverIcon, @NotNull String serverTo, @Nullable String serverToIcon, @NotNull String player, @NotNull KaraAudience viewer) {
            return Component.text(player + " moved from " + named(server, serverIcon) + " to " + named(serverTo, serverToIcon));
        }
    };

    public static final KaraMessageServerRenderer SERVER = new KaraMessageServerRenderer() {
        @Override
        public @Nullable Component renderServerStart(@NotNull String server, @Nullable String serverIcon, @NotNull KaraAudience viewer) {
            return Component.text(named(server, serverIcon) + " started");
        }

        @Override
        public @Nullable Component renderServerStop(@NotNull String server, @Nullable String serverIcon, @NotNull KaraAudience viewer) {
            return Component.text(named(server, serverIcon) + " stopped");
        }
    };

    /**
     * Prefixes the icon when there is one: (survival, S) gives "S survival" and (lobby, null)
     * gives "lobby".
     */
    private static String named(@NotNull String server, @Nullable String icon) {
        return icon == null ? server : icon + " " + server;
    }

    @SuppressWarnings("unchecked")
    private static <T> T carry(T event) {
        String json = GSON.toJson(event);
        System.out.println(json);
        return (T) GSON.fromJson(json, event.getClass());
    }

    public static void main(String[] args) {
        // KaraManager refuses access until initialized, so this has to come first.
        KaraManager.init(new ConsolePlatform());
        carry(new KaraMessageChatEvent("survival", "S", "world", null, "vip", null, null, "Steve", "hello", false)).renderer(CHAT).send();
        // The type is not carried in the JSON, so it is set by name after decoding and before the
        // renderer is attached.
        carry(new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.JOIN, "survival", "S", "Steve")).type("join").renderer(PLAYER).send();
        carry(new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.QUIT, "survival", "S", "Steve")).type("left").renderer(PLAYER).send();
        carry(new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.CHANGESERVER, "survival", "S", "lobby", null, "Steve")).type("change").renderer(PLAYER).send();
        carry(new KaraMessageServerEvent(KaraMessageServerEvent.Type.START, "survival", "S")).type("start").renderer(SERVER).send();
        carry(new KaraMessageServerEvent(KaraMessageServerEvent.Type.STOP, "survival", "S")).type("stop").renderer(SERVER).send();
        try {
            // quit is not an accepted name (left is), so type throws and the exception is printed.
            new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.QUIT, "survival", "S", "Steve").type("quit");
        } catch (IllegalArgumentException e) {
            System.out.println(e);
        }
    }
}
