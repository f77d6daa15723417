/*
 * Shows short toasts through one main-thread handler, with the AppHolder instance as context.
 * Every resource method and alias ends in showText.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalveren.miaolive.AppHolder;

/**
 * Short toasts from any thread; an empty text shows nothing.
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is posted even when the caller is already on the main thread, so it appears
        // only after the caller returns.
        handler.post(() -> Toast.makeText(AppHolder.getInstance(), text, Toast.LENGTH_SHORT).show());
    }

    public static void show(CharSequence text) {
        showText(text);
    }

    public static void showResource(int resId) {
        showText(AppHolder.getInstance().getString(resId));
    }

    public static void show(int resId) {
        showResource(resId);
    }

    public static void showRes(int resId) {
        showResource(resId);
    }

    public static void showTextRes(int resId) {
        showResource(resId);
    }
}
