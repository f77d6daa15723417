// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid): no Firebase server here; the
// instance's push token is made on this device, and is new after deleteInstanceId.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        String current = token;
        return new Task<>(() -> current, null);
    }

    public synchronized void deleteInstanceId() {
        token = null;
    }
}
