package com.bratevex.elemenka.api.platform;

/**
 * Handle returned by the platform's asyncTimer, exposing only cancel.
 */
public interface KaraTask {
    void cancel();
}
