/*
 * Checks the API end to end against ConsolePlatform: KaraManager's one-time initialization, the
 * bit layout and merge of ChatConfig, and the JSON round trip and delivery of chat, player and
 * server events. One ConsolePlatform is shared by every test and handed to KaraManager once,
 * before any test runs. Each test starts with the platform's received list emptied, then compares
 * that list with the exact lines, in order, that each recipient got. Events are encoded with
 * Example.GSON, read back, given a type and a renderer from Example, and sent, so one test covers
 * encoding, type selection and rendering together.
 */
package com.bratevex.elemenka.api;

import com.bratevex.elemenka.api.chat.ChatConfig;
import com.bratevex.elemenka.api.chat.KaraMessageChatEvent;
import com.bratevex.elemenka.api.chat.KaraMessagePlayerEvent;
import com.bratevex.elemenka.api.chat.KaraMessageServerEvent;
import com.bratevex.elemenka.example.ConsolePlatform;
import com.bratevex.elemenka.example.Example;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ElemenkaApiTest {
    /**
     * Static and shared by all nested tests because KaraManager refuses a second init, so only one
     * platform can ever be registered in this class loader.
     */
    private static final ConsolePlatform platform = new ConsolePlatform();

    @BeforeAll
    static void init() {
        // Runs before any test, so the Manager tests see an already initialized manager and can
        // check that a second init is refused.
        KaraManager.init(platform);
    }

    @BeforeEach
    void clear() {
        // Every send appends to received, so without this the expected lists would also contain
        // lines from earlier tests.
        platform.received.clear();
    }

    /**
     * Builds the expected output of sending each text to everyone: toAll("a", "b") yields eight
     * lines, the four recipients for a first, then the four for b.
     */
    private static List<String> toAll(String... texts) {
        List<String> lines = new ArrayList<>();
        for (String text : texts) {
            // This order matches ConsolePlatform: its three players in list order, then its logger
            // named console.
            for (String who : List.of("Alice", "Bob", "Carol", "console")) lines.add(who + ": " + text);
        }
        return lines;
    }

    @Nested
    class Manager {
        @Test
        void initHandsOutThePlatformOnce() {
            assertSame(platform, KaraManager.getPlatform());
            assertSame(platform.getLogger(), KaraManager.getLogger());
            // A second init with a new platform must fail with this exact message and leave the
            // first platform in place.
            IllegalAccessError e = assertThrows(IllegalAccessError.class, () -> KaraManager.init(new ConsolePlatform()));
            assertEquals("Already initialized", e.getMessage());
            assertSame(platform, KaraManager.getPlatform());
        }

        @Test
        void callsBeforeInitAreRefused() throws Exception {
            // Location KaraManager's class was loaded from, reused to load a second, uninitialized
            // copy of the class.
            URL classes = KaraManager.class.getProtectionDomain().getCodeSource().getLocation();
            // A null parent stops this loader from delegating to the test's loader, so the class
            // and its static state load afresh, untouched by the init in @BeforeAll.
            try (URLClassLoader fresh = new URLClassLoader(new URL[]{classes}, null)) {
                for (String name : List.of("getPlatform", "getLogger")) {
                    Method call = fresh.loadClass(KaraManager.class.getName()).getMethod(name);
                    // Method.invoke wraps whatever the static method throws, so the refusal
                    // message is read from the cause.
                    InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> call.invoke(null));
                    assertEquals("Not initialized yet", e.getCause().getMessage());
                }
            }
        }
    }

    @Nested
    class Settings {
        @Test
        void everyFieldKeepsItsBitsThroughSerialize() {
            ChatConfig config = new ChatConfig();
            config.showServer = ChatConfig.ChatState.ALWAYS;
            config.showWorld = ChatConfig.ChatState.SAME_SERVER;
            config.showGroup = ChatConfig.ChatState.OTHER_SERVER;
            config.showPrefix = ChatConfig.ChatState.NEVER;
            config.safeURLs = ChatConfig.WhitelistState.NEVER;
            config.muteServer = ChatConfig.ChatState.SAME_SERVER;
            config.useIcon = ChatConfig.ThemeState.THEME_9;
            config.forceSkin = ChatConfig.BoolState.FALSE;
            // Traced from the shifts: showServer sits in bits 0 to 2, showWorld from bit 3,
            // showGroup from 6, showPrefix from 9, safeURLs in bits 12 and 13, muteServer from 14,
            // useIcon from 17 and forceSkin from 21. The codes in those bits, such as 1 for ALWAYS
            // in showServer and 4 for NEVER in showPrefix, are what serialize must produce.
            assertEquals(1 | 2 << 3 | 3 << 6 | 4 << 9 | 3 << 12 | 2 << 14 | 11 << 17 | 2 << 21, config.serialize());
            // Comparing toString output checks every field after deserialize and after clone,
            // field by field rather than by object identity.
            assertEquals(config.toString(), ChatConfig.deserialize(config.serialize()).toString());
            assertEquals(config.toString(), config.clone().toString());
        }

        @Test
        void mergeFillsOnlyTheDefaultFields() {
            // Puts code 1 in every field; the expected string below shows this reads back as
            // ALWAYS for the chat and URL fields and TRUE for forceSkin.
            ChatConfig parent = ChatConfig.deserialize(1 | 1 << 3 | 1 << 6 | 1 << 9 | 1 << 12 | 1 << 14 | 1 << 17 | 1 << 21);
            ChatConfig child = new ChatConfig();
            child.showWorld = ChatConfig.ChatState.NEVER;
            child.useIcon = ChatConfig.ThemeState.THEME_0;
            // merge changes and returns the object it is called on, not a new one, which is why
            // Example's CHAT renderer clones the viewer's config first.
            assertSame(child, child.merge(parent));
            // Only the two fields set on the child keep their values; every other field comes from
            // the parent.
            assertEquals("[showServer:ALWAYS, showWorld:NEVER, showGroup:ALWAYS, showPrefix:ALWAYS, safeURLs:ALWAYS, muteServer:ALWAYS, useIcon:THEME_0, forceSkin:TRUE]", child.toString());
        }
    }

    @Nested
    class Chat {
        @Test
        void chatTravelsAsJsonAndReachesEveryViewer() {
            // The null arguments and the trailing boolean do not appear in the JSON below, which
            // holds only the seven named fields.
            String json = Example.GSON.toJson(new KaraMessageChatEvent("survival", "S", "world", null, "vip", "V", null, "Steve", "hi", true));
            assertEquals("{\"server\":\"survival\",\"serverIcon\":\"S\",\"world\":\"world\",\"group\":\"vip\",\"groupIcon\":\"V\",\"player\":\"Steve\",\"message\":\"hi\"}", json);
            KaraMessageChatEvent event = Example.GSON.fromJson(json, KaraMessageChatEvent.class);
            // Re-encoding the decoded event must give identical JSON, so every written field is
            // read back.
            assertEquals(json, Example.GSON.toJson(event));
            event.renderer(Example.CHAT).send();
            // Alice and the console have config 0, filled in from Example's ALWAYS default, so
            // they get the server tag. Bob's config hides it. Carol ignores Steve, so the renderer
            // returns null, which ConsolePlatform records as <nothing sent>.
            assertEquals(List.of("Alice: [S survival] Steve: hi", "Bob: Steve: hi", "Carol: <nothing sent>", "console: [S survival] Steve: hi"), platform.received);
        }
    }

    @Nested
    class Player {
        @Test
        void eachTypeReachesItsRendererMethodAndServerToSurvivesJson() {
            // The six-argument form carries a target server; the null source icon and the type are
            // left out of the JSON below.
            String json = Example.GSON.toJson(new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.CHANGESERVER, "lobby", null, "survival", "S", "Steve"));
            assertEquals("{\"server\":\"lobby\",\"serverTo\":\"survival\",\"serverToIcon\":\"S\",\"player\":\"Steve\"}", json);
            KaraMessagePlayerEvent event = Example.GSON.fromJson(json, KaraMessagePlayerEvent.class).renderer(Example.PLAYER);
            // The type is not in the JSON, so it is chosen here by name, and each name must reach
            // its own renderer method.
            for (String type : List.of("join", "left", "change")) event.type(type).send();
            // PLAYER does not consult ignore lists, so Carol, who ignores Steve, still gets all
            // three lines. The null source icon leaves lobby bare, while the target shows as S
            // survival.
            assertEquals(toAll("Steve joined lobby", "Steve left lobby", "Steve moved from lobby to S survival"), platform.received);
        }

        @Test
        void unknownTypeAndChangeWithoutTargetAreRefused() {
            KaraMessagePlayerEvent event = new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.JOIN, "lobby", null, "Steve");
            // The accepted names are join, left and change, so quit is refused even though a QUIT
            // type exists.
            assertThrows(IllegalArgumentException.class, () -> event.type("quit"));
            // The four-argument form has no target server, which CHANGESERVER requires.
            assertThrows(IllegalArgumentException.class, () -> new KaraMessagePlayerEvent(KaraMessagePlayerEvent.Type.CHANGESERVER, "lobby", null, "Steve"));
        }
    }

    @Nested
    class Server {
        @Test
        void startAndStopTravelAsJsonAndReachTheirRendererMethods() {
            // Built as STOP, yet the type is not written to JSON and is set afterwards by name.
            String json = Example.GSON.toJson(new KaraMessageServerEvent(KaraMessageServerEvent.Type.STOP, "survival", "S"));
            assertEquals("{\"server\":\"survival\",\"serverIcon\":\"S\"}", json);
            KaraMessageServerEvent event = Example.GSON.fromJson(json, KaraMessageServerEvent.class).renderer(Example.SERVER);
            event.type("start").send();
            event.type("stop").send();
            // Both lines reach all four recipients, because SERVER does not look at ignore lists
            // either.
            assertEquals(toAll("S survival started", "S survival stopped"), platform.received);
            // Only start and stop are accepted names.
            assertThrows(IllegalArgumentException.class, () -> event.type("restart"));
        }
    }
}
