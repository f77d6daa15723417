// Stand-in for the Facebook SDK's entry point (com.facebook.FacebookSdk): initialising only marks it ready.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
