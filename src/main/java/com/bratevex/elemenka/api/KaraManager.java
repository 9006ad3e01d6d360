/*
 * Holds the single static platform that the chat events take online players and the logger from.
 * init must run before either getter, which otherwise throw NullPointerException, and init with a
 * platform already set throws IllegalAccessError.
 */
package com.bratevex.elemenka.api;

import com.bratevex.elemenka.api.platform.KaraLogger;
import com.bratevex.elemenka.api.platform.KaraPlatform;

import java.util.Objects;

public final class KaraManager {
    private static KaraPlatform<?> platform = null;

    public static void init(KaraPlatform<?> platform) {
        if (KaraManager.platform != null) throw new IllegalAccessError("Already initialized");
        KaraManager.platform = platform;
    }

    public static KaraPlatform<?> getPlatform() {
        return Objects.requireNonNull(platform, "Not initialized yet");
    }
    public static KaraLogger getLogger() {
        return Objects.requireNonNull(platform, "Not initialized yet").getLogger();
    }
}
