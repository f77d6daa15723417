package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's BaseUiConversation: a conversation as a list row holds it.
 */
public class BaseUiConversation {

    public Conversation mCore;

    public BaseUiConversation(Conversation conversation) {
        mCore = conversation;
    }
}
