package io.rong.push;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for RongCloud Push's PushManager: keeps the device token each push channel gave the app. Tokens go
 * nowhere further, since no push service is reached from this machine.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void onReceiveToken(Context context, PushType type, String token) {
        tokens.put(type, token);
    }

    public synchronized String getToken(PushType type) {
        return tokens.get(type);
    }
}
