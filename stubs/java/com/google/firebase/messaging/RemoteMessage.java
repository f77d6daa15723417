// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): a data message; its
// data are the string extras it came with.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    /** A data message carries no notification part. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
