/*
 * Announces a server starting or stopping and broadcasts it through a renderer. As in the player
 * event, the kind and renderer are transient. The caller sets the kind with type(String) when
 * needed, attaches a renderer, then calls send, which renders once per online player and once for
 * the platform logger. The nested Serializer carries only the server name and its optional icon.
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

public class KaraMessageServerEvent extends KaraMessageEvent {
    public enum Type {
        START, STOP
    }
    private transient Type type;
    private transient KaraMessageServerRenderer renderer;

    private String server;
    private String serverIcon;

    public KaraMessageServerEvent(@NotNull Type type, @NotNull String server, @Nullable String serverIcon) {
        // Passes false to the base constructor, where the chat and player events pass true.
        super(false);
        this.type = type;
        this.server = server;
        this.serverIcon = serverIcon;
        renderer = null;
    }

    /**
     * Accepts only start and stop. Any other string throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public final KaraMessageServerEvent type(@NotNull String type) {
        switch (Objects.requireNonNull(type, "type")) {
            case "start" -> this.type = Type.START;
            case "stop" -> this.type = Type.STOP;
            default -> throw new IllegalArgumentException("type");
        }
        return this;
    }

    public final KaraMessageServerEvent renderer(@NotNull KaraMessageServerRenderer renderer) {
        this.renderer = Objects.requireNonNull(renderer, "renderer");
        return this;
    }

    @Override
    public final void send() {
        // The renderer must be set first, or the renderServerStart/Stop call throws
        // NullPointerException. The viewer argument lets each player and the logger get its own
        // Component.
        switch (type) {
            case START -> {
                for (KaraPlayer<?> viewer : KaraManager.getPlatform().getOnlinePlayers()) {
                    viewer.sendMessage(renderer.renderServerStart(server, serverIcon, viewer));
                }
                KaraManager.getPlatform().getLogger().sendMessage(renderer.renderServerStart(server, serverIcon, KaraManager.getPlatform().getLogger()));
            }
            case STOP -> {
                for (KaraPlayer<?> viewer : KaraManager.getPlatform().getOnlinePlayers()) {
                    viewer.sendMessage(renderer.renderServerStop(server, serverIcon, viewer));
                }
                KaraManager.getPlatform().getLogger().sendMessage(renderer.renderServerStop(server, serverIcon, KaraManager.getPlatform().getLogger()));
            }
            default -> throw new RuntimeException();
        }
    }

    public static class Serializer implements JsonDeserializer<KaraMessageServerEvent>, JsonSerializer<KaraMessageServerEvent> {
        @Override
        public KaraMessageServerEvent deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            return new KaraMessageServerEvent(
                    Type.START,
                    jsonObject.get("server").getAsString(),
                    jsonObject.get("serverIcon")==null?null:jsonObject.get("serverIcon").getAsString()
            );
        }

        @Override
        public JsonElement serialize(KaraMessageServerEvent src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // The icon key is omitted when null, and deserialize reads a missing key back as null.
            JsonObject result = new JsonObject();
            result.addProperty("server", src.server);
            if(src.serverIcon!=null) result.addProperty("serverIcon", src.serverIcon);
            return result;
        }
    }
}
