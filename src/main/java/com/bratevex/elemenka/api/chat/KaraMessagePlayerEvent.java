/*
 * Describes a player joining, leaving or moving between servers, and broadcasts it through a
 * renderer. After construction or JSON deserialization the caller may set the kind with
 * type(String), and must attach a renderer before send. send picks the renderer method by kind and
 * calls it once per online player and once for the platform logger. Kind and renderer are
 * transient, so the nested Serializer carries only the server names, the icons and the player.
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

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KaraMessagePlayerEvent extends KaraMessageEvent {
    public enum Type {
        JOIN, QUIT, CHANGESERVER
    }
    /**
     * Not serialized. deserialize always starts an event as JOIN, so a received quit or change
     * must be reset through type(String).
     */
    private transient Type type;
    private transient KaraMessagePlayerRenderer renderer;

    private String server;
    private String serverIcon;
    /**
     * Set only by the six-argument constructor. It stays null for join and quit events built with
     * the short constructor.
     */
    private String serverTo;
    private String serverToIcon;
    private String player;

    /**
     * Join/quit constructor. It refuses CHANGESERVER with IllegalArgumentException because this
     * form takes no destination server.
     */
    public KaraMessagePlayerEvent(@NotNull Type type, @NotNull String server, @Nullable String serverIcon, @NotNull String player) {
        super(true);
        if(type== Type.CHANGESERVER) throw new IllegalArgumentException("Type");
        this.type = type;
        this.server = server;
        this.serverIcon = serverIcon;
        this.player = player;
        renderer = null;
    }

    /**
     * Accepts any kind, including JOIN or QUIT with a destination, which send then ignores.
     */
    public KaraMessagePlayerEvent(@NotNull Type type, @NotNull String serverFrom, @Nullable String serverFromIcon, @Nullable String serverTo, @Nullable String serverToIcon, @NotNull String player) {
        super(true);
        this.type = type;
        this.server = serverFrom;
        this.serverIcon = serverFromIcon;
        this.serverTo = serverTo;
        this.serverToIcon = serverToIcon;
        this.player = player;
        renderer = null;
    }

    /**
     * Maps the wire names join, left and change to JOIN, QUIT and CHANGESERVER. Any other string
     * throws IllegalArgumentException, and null throws NullPointerException.
     */
    public final KaraMessagePlayerEvent type(@NotNull String type) {
        switch (Objects.requireNonNull(type, "type")) {
            case "join" -> this.type = Type.JOIN;
            case "left" -> this.type = Type.QUIT;
            case "change" -> this.type = Type.CHANGESERVER;
            default -> throw new IllegalArgumentException("type");
        }
        return this;
    }

    public final KaraMessagePlayerEvent renderer(@NotNull KaraMessagePlayerRenderer renderer) {
        this.renderer = Objects.requireNonNull(renderer, "renderer");
        return this;
    }

    @Override
    public final void send() {
        // A null type passed to a constructor makes this switch throw NullPointerException. JOIN
        // and QUIT use only the source server; CHANGESERVER also passes the destination.
        switch (type) {
            case JOIN -> {
                for (KaraPlayer<?> viewer : KaraManager.getPlatform().getOnlinePlayers()) {
                    viewer.sendMessage(renderer.renderPlayerJoin(server, serverIcon, player, viewer));
                }
                KaraManager.getPlatform().getLogger().sendMessage(renderer.renderPlayerJoin(server, serverIcon, player, KaraManager.getPlatform().getLogger()));
            }
            case QUIT -> {
                for (KaraPlayer<?> viewer : KaraManager.getPlatform().getOnlinePlayers()) {
                    viewer.sendMessage(renderer.renderPlayerQuit(server, serverIcon, player, viewer));
                }
                KaraManager.getPlatform().getLogger().sendMessage(renderer.renderPlayerQuit(server, serverIcon, player, KaraManager.getPlatform().getLogger()));
            }
            case CHANGESERVER -> {
                for (KaraPlayer<?> viewer : KaraManager.getPlatform().getOnlinePlayers()) {
                    viewer.sendMessage(renderer.renderPlayerChangeServer(server, serverIcon, serverTo, serverToIcon, player, viewer));
                }
                KaraManager.getPlatform().getLogger().sendMessage(renderer.renderPlayerChangeServer(server, serverIcon, serverTo, serverToIcon, player, KaraManager.getPlatform().getLogger()));
            }
            default -> throw new RuntimeException();
        }
    }

    public static class Serializer implements JsonDeserializer<KaraMessagePlayerEvent>, JsonSerializer<KaraMessagePlayerEvent> {
        @Override
        public KaraMessagePlayerEvent deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            return new KaraMessagePlayerEvent(
                    Type.JOIN,
                    jsonObject.get("server").getAsString(),
                    jsonObject.get("serverIcon")==null?null:jsonObject.get("serverIcon").getAsString(),
                    jsonObject.get("serverTo")==null?null:jsonObject.get("serverTo").getAsString(),
                    jsonObject.get("serverToIcon")==null?null:jsonObject.get("serverToIcon").getAsString(),
                    jsonObject.get("player").getAsString()
            );
        }

        @Override
        public JsonElement serialize(KaraMessagePlayerEvent src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // Optional fields are written only when non-null, so deserialize reads their absent
            // keys back as null.
            JsonObject result = new JsonObject();
            result.addProperty("server", src.server);
            if(src.serverIcon!=null) result.addProperty("serverIcon", src.serverIcon);
            if(src.serverTo!=null) result.addProperty("serverTo", src.serverTo);
            if(src.serverToIcon!=null) result.addProperty("serverToIcon", src.serverToIcon);
            result.addProperty("player", src.player);
            return result;
        }
    }
}
