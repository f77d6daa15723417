/*
 * Static wrappers over Android's Log; log writes at debug level, exactly as d does.
 */
package app.util;

import android.util.Log;

/**
 * Logging.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
