/*
 * Carries one chat line with its server, world and group labels and optional icons, and broadcasts
 * it through a renderer. The caller builds the event, attaches a renderer, then calls send. send
 * renders once per online player and once more for the platform logger, so each audience gets its
 * own Component. The nested Serializer moves the non-transient fields to and from JSON; the
 * renderer and the same-server flag are not carried.
 */
package com.bratevex.elemenka.api.chat;

import com.bratevex.elemenka.api.KaraManager;
import com.bratevex.elemenka.api.platform.KaraPlayer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KaraMessageChatEvent extends KaraMessageEvent {
    /**
     * Transient and null until renderer(...) is called. send dereferences it, so it must be
     * attached first or send throws NullPointerException.
     */
    private transient KaraMessageChatRenderer renderer;

    /**
     * Passed through to the renderer. It is not part of the JSON form, so a deserialized event
     * always has false.
     */
    private transient boolean isSameServer;
    private String server;
    private String serverIcon;
    private String world;
    private String worldIcon;
    private String group;
    private String groupIcon;
    private String format;
    private String player;
    private String message;

    public KaraMessageChatEvent(@NotNull String server, @Nullable String serverIcon, @NotNull String world, @Nullable String worldIcon, @NotNull String group, @Nullable String groupIcon, @Nullable String format, @NotNull String player, @NotNull String message, boolean isSameServer) {
        super(true);
        this.server = server;
        this.serverIcon = serverIcon;
        this.world = world;
        this.worldIcon = worldIcon;
        this.group = group;
        this.groupIcon = groupIcon;
        this.format = format;
        this.player = player;
        this.message = message;
        this.isSameServer = isSameServer;
        renderer = null;
    }

    /**
     * Rejects null here instead of at send time. Returns this so it can be chained after
     * construction or deserialization.
     */
    public final KaraMessageChatEvent renderer(@NotNull KaraMessageChatRenderer renderer) {
        this.renderer = Objects.requireNonNull(renderer, "renderer");
        return this;
    }

    @Override
    public void send() {
        // The viewer argument lets the renderer produce a different Component per player. The
        // console copy below is rendered separately, with the logger as the viewer.
        for (KaraPlayer<?> viewer : KaraManager.getPlatform().getOnlinePlayers()) {
            viewer.sendMessage(renderer.renderChat(format, isSameServer, server, serverIcon, world, worldIcon, group, groupIcon, player, message, viewer));
        }
        KaraManager.getPlatform().getLogger().sendMessage(renderer.renderChat(format, isSameServer, server, serverIcon, world, worldIcon, group, groupIcon, player, message, KaraManager.getPlatform().getLogger()));
    }

    public static class Serializer implements JsonDeserializer<KaraMessageChatEvent>, JsonSerializer<KaraMessageChatEvent> {
        @Override
        public KaraMessageChatEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            return new KaraMessageChatEvent(
                    jsonObject.get("server").getAsString(),
                    jsonObject.get("serverIcon")==null?null:jsonObject.get("serverIcon").getAsString(),
                    jsonObject.get("world").getAsString(),
                    jsonObject.get("worldIcon")==null?null:jsonObject.get("worldIcon").getAsString(),
                    jsonObject.get("group").getAsString(),
                    jsonObject.get("groupIcon")==null?null:jsonObject.get("groupIcon").getAsString(),
                    jsonObject.get("format")==null?null:jsonObject.get("format").getAsString(),
                    jsonObject.get("player").getAsString(),
                    jsonObject.get("message").getAsString(),
                    false
            );
        }

        @Override
        public JsonElement serialize(KaraMessageChatEvent src, Type typeOfSrc, JsonSerializationContext context) {
            // Icon keys are written only when set, and deserialize reads a missing key back as
            // null.
            JsonObject result = new JsonObject();
            result.addProperty("server", src.server);
            if(src.serverIcon!=null) result.addProperty("serverIcon", src.serverIcon);
            result.addProperty("world", src.world);
            if(src.worldIcon!=null) result.addProperty("worldIcon", src.worldIcon);
            result.addProperty("group", src.group);
            if(src.groupIcon!=null) result.addProperty("groupIcon", src.groupIcon);
            result.addProperty("format", src.format);
            result.addProperty("player", src.player);
            result.addProperty("message", src.message);
            return result;
        }
    }
}
