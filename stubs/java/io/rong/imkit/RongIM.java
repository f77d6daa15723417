package io.rong.imkit;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imlib.RongIMClient;

/**
 * Stand-in for RongCloud IMKit's RongIM: connect and logout of the kit's client, and the app's handling of
 * conversation list taps.
 */
public class RongIM {

    private static final RongIM instance = new RongIM();
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }
}
