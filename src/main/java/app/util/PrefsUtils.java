/*
 * Static getters and setters over the default shared preferences of the AppHolder instance.
 * Several alias names (setBoolean, get, putStringValue, put) call the same method, so either name
 * reads or writes the same key.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalveren.miaolive.AppHolder;

/**
 * The app's settings and small saved values, in its default shared preferences. Writes are applied
 * at once in memory and saved in the background.
 */
public class PrefsUtils {

    /**
     * Fetched on every call rather than cached, so every read and write goes through
     * AppHolder.getInstance().
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates memory at once and the disk later, so a value read straight back is the
        // new one, but a failed disk write is never reported.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * If the key was stored with another type, the typed getter throws ClassCastException instead
     * of returning defValue.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putStringValue(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
