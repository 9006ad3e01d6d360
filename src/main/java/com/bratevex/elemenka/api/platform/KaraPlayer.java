package com.bratevex.elemenka.api.platform;

import java.util.UUID;

/**
 * Wraps a native player of type T as a command sender with profile data, locations, teleport and a
 * disconnect check.
 */
public interface KaraPlayer<T> extends KaraCommandSender {
    // Data query
    String getName();
    UUID getUUID();
    String getDisplayName();
    String getCustomSuffix();
    String getCustomPrefix();
    String getLocale();
    KaraLocation getBedLocation();
    KaraLocation getLocation();

    // Actions
    void teleport(KaraLocation l);

    // Connection state
    boolean hasDisconnected();
    /**
     * Returns the wrapped native object.
     */
    T get();
}
