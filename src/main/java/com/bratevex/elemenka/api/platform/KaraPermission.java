package com.bratevex.elemenka.api.platform;

/**
 * Opaque handle returned by KaraPlatform.getPermission for a node string.
 */
public interface KaraPermission {
    /*
        Deliberately no methods
     */
}
