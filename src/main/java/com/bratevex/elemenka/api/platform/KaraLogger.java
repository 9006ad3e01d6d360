/*
 * Logger that is also a message target, with one method per severity level.
 */
package com.bratevex.elemenka.api.platform;

public interface KaraLogger extends KaraAudience {
    void warn(String message);
    void info(String message);
    void severe(String message);
    void debug(String message);
}
