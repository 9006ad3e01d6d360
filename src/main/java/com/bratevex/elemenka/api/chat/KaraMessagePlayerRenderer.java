/*
 * Builds the Component one viewer sees for a join, a quit or a server change.
 * KaraMessagePlayerEvent's send calls exactly one of these per viewer, logger included, and each
 * may return null.
 */
package com.bratevex.elemenka.api.chat;

import com.bratevex.elemenka.api.platform.KaraAudience;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KaraMessagePlayerRenderer {
    @Nullable Component renderPlayerJoin(@NotNull String server, @Nullable String serverIcon, @NotNull String player, @NotNull KaraAudience viewer);
    @Nullable Component renderPlayerQuit(@NotNull String server, @Nullable String serverIcon, @NotNull String player, @NotNull KaraAudience viewer);
    @Nullable Component renderPlayerChangeServer(@NotNull String server, @Nullable String serverIcon, @NotNull String serverTo, @Nullable String serverToIcon, @NotNull String player, @NotNull KaraAudience viewer);
}
