/*
 * Empty interface serving as the location type for player methods.
 */
package com.bratevex.elemenka.api.platform;

public interface KaraLocation {
}
