package io.rong.imkit.picture.tools;

import android.os.Build;

/**
 * Stand-in for RongCloud IMKit's SdkVersionUtils.
 */
public final class SdkVersionUtils {

    /**
     * Android 10 or later, where picked media come as content addresses.
     */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
