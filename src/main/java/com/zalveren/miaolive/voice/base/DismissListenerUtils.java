/*
 * Static utility holder whose one method takes an OnDismissListener and an int id.
 */
package com.zalveren.miaolive.voice.base;

public final class DismissListenerUtils {

    public static void bindDismissListener(OnDismissListener l, int id) {
    }
}
