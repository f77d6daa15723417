package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for RongCloud IMKit's RongIM: connect and logout of the kit's client.
 */
public class RongIM {

    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }
}
