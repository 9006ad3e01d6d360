package com.bratevex.elemenka.api.platform;

import net.kyori.adventure.text.Component;

/**
 * Manages a per-player scoreboard whose lines are addressed by string id and set from either a
 * component or an int.
 */
public interface KaraScoreboardProvider<T> {
    void initialize(KaraPlayer<T> player, Component title);

    void setLine(KaraPlayer<T> player, String id, Component content);
    void setLine(KaraPlayer<T> player, String id, int line);

    void removeLine(KaraPlayer<T> player, String id);

    void remove(KaraPlayer<T> player);
}
