// Compile-time stand-in for Mojang's Brigadier ArgumentType; the Minecraft server provides the real Brigadier at run time.
package com.mojang.brigadier.arguments;

/**
 * Empty here, whereas Brigadier's interface declares parse.
 */
public interface ArgumentType<T> {
}
