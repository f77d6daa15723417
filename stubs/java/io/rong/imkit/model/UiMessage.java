package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMKit's UiMessage: a message as a list row holds it.
 */
public class UiMessage {

    private Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
