/*
 * Declares a message target that takes legacy strings or Adventure components, both of which may
 * be null, and exposes chat settings and an ignore set.
 */
package com.bratevex.elemenka.api.platform;

import com.bratevex.elemenka.api.chat.ChatConfig;

import java.util.Set;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.Nullable;

public interface KaraAudience {
    void sendMessageLegacy(@Nullable String text);

    void sendMessage(@Nullable Component c);

    ChatConfig getChatConfig();

    Set<String> ignoreList();
}
