/*
 * Static helpers for the album package: dispose a batch of RxJava subscriptions, format the
 * current time with a pattern, and show a toast. Each call builds its own SimpleDateFormat, so
 * formatting keeps no shared state between calls.
 */
package com.zalveren.album;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.disposables.Disposable;

class AlbumUtils {

    static void disposeAll(Disposable... disposables) {
        if (disposables == null || disposables.length == 0) {
            return;
        }

        // Null entries and already disposed ones are skipped, so the same subscription may be
        // passed twice without harm.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    static SimpleDateFormat newDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    static String formatNow(String pattern) {
        SimpleDateFormat dateFormat = newDateFormat(pattern);
        return dateFormat.format(new Date());
    }

    static void showShortToast(Context context, CharSequence message) {
        showToast(context, message, false);
    }

    static void showToast(Context context, CharSequence message, boolean longToast) {
        Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

}
