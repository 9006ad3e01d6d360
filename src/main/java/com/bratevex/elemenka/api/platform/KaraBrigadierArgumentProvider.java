/*
 * Supplies a Brigadier argument type that parses command input into a UUID.
 */
package com.bratevex.elemenka.api.platform;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.UUID;

public interface KaraBrigadierArgumentProvider {
    ArgumentType<UUID> uuid();
}
