package io.rong.imkit.utils;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for RongCloud IMKit's RongUtils: which media permissions the device and the app's target ask for.
 */
public final class RongUtils {

    /**
     * Android 14 with a target of 14 or later: partial photo access.
     */
    public static boolean checkSDKVersionAndTargetIsUDC(Context context) {
        return Build.VERSION.SDK_INT >= 34 && context.getApplicationInfo().targetSdkVersion >= 34;
    }

    /**
     * Android 13 with a target of 13 or later: the media read permissions.
     */
    public static boolean checkSDKVersionAndTargetIsTIRAMISU(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
    }
}
