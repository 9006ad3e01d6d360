/*
 * Common base for broadcast chat events; each subclass delivers its message through send.
 */
package com.bratevex.elemenka.api.chat;

import com.bratevex.elemenka.api.platform.KaraEvent;

public abstract class KaraMessageEvent implements KaraEvent {
    protected KaraMessageEvent(boolean isAsync) {
        super();
    }
    public abstract void send();
}
