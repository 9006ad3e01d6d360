/*
 * Extends the message target with two permission checks against a platform permission handle.
 */
package com.bratevex.elemenka.api.platform;

public interface KaraCommandSender extends KaraAudience {
    boolean hasPermission(KaraPermission perm);

    boolean hasPermissionExplicit(KaraPermission perm);
}
