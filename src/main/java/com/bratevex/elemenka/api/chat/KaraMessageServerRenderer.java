/*
 * Builds the Component one viewer sees when a server starts or stops. The viewer may be a player
 * or the logger, and null is permitted.
 */
package com.bratevex.elemenka.api.chat;

import com.bratevex.elemenka.api.platform.KaraAudience;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KaraMessageServerRenderer {
    @Nullable Component renderServerStart(@NotNull String server, @Nullable String serverIcon, @NotNull KaraAudience viewer);
    @Nullable Component renderServerStop(@NotNull String server, @Nullable String serverIcon, @NotNull KaraAudience viewer);
}
