/*
 * Turns one chat line's parts into a Component for a single viewer, which is either a player or
 * the logger. Its annotation allows it to return null.
 */
package com.bratevex.elemenka.api.chat;

import com.bratevex.elemenka.api.platform.KaraAudience;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KaraMessageChatRenderer {
    @Nullable Component renderChat(@NotNull String format, boolean isSameServer, @NotNull String server, @Nullable String serverIcon, @NotNull String world, @Nullable String worldIcon, @NotNull String group, @Nullable String groupIcon, @NotNull String player, @NotNull String message, @NotNull KaraAudience viewer);
}
