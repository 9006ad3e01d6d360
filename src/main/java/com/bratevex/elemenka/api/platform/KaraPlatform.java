/*
 * Hides the host server behind T, its native player type, so shared code can schedule tasks, fire
 * events, read config, check permissions, send plugin messages, register placeholders and change
 * skins through it. Native players go in through wrap and come back out through KaraPlayer.get.
 */
package com.bratevex.elemenka.api.platform;

import java.nio.file.Path;
import java.util.Collection;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

public interface KaraPlatform<T> {
    Collection<? extends KaraPlayer<T>> getOnlinePlayers();

    KaraLogger getLogger();

    void async(Runnable runnable);

    void async(Runnable runnable, long delay);

    void sync(Runnable runnable);

    void sync(Runnable runnable, long delay);

    /**
     * Only the timer returns a KaraTask, the handle for cancelling it; the other scheduling
     * methods return nothing.
     */
    KaraTask asyncTimer(Runnable runnable, long delay, long interval);
    void call(KaraEvent event);

    void callSync(KaraEvent event);

    Path getWorkingDir();

    /**
     * Declares a checked Exception, so every caller must handle a failed lookup.
     */
    String getConfig(String key) throws Exception;

    KaraPermission getPermission(String node);

    KaraPlayer<T> wrap(T player);

    KaraCommandSender wrapSender(Object src);

    void initOutgoingPluginChannel(String channel);

    void sendPluginMessage(T player, String channel, byte[] bytes);

    KaraBrigadierArgumentProvider argumentProvider();
    KaraCommandSender getCommandSender(Object obj);

    KaraScoreboardProvider<T> getScoreboardProvider();
    /**
     * Placeholders are keyed by plugin and key; the supplier forms take no player, while the
     * function forms receive a KaraPlayer.
     */
    void addPlaceholderIntSupplier(String plugin,String key,IntSupplier supplier);
    void addPlaceholderStringSupplier(String plugin, String key, Supplier<String> supplier);
    void addPlaceholderToIntFunction(String plugin, String key, ToIntFunction<KaraPlayer<T>> fun);
    void addPlaceholderToStringFunction(String plugin, String key, Function<KaraPlayer<T>, String> fun);

    void refreshPlayerChatConfig();

    void refreshPlayerCache(UUID uuid);

    void disablePlugin();

    void changeSkin(KaraPlayer<T> player, String value, String signature);

    void removeSkin(KaraPlayer<T> player);

}
