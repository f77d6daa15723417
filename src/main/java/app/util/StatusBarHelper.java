/*
 * Adjusts a Window: status bar colour, light status-bar icons, drawing behind a transparent status
 * bar, and window gravity and size. Every public method returns at once on a null window, and the
 * status-bar ones check the API level first. Light mode also detects MIUI through BuildProp and,
 * on that ROM, sets its reflective extra flag before the standard one.
 */
package app.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;

public class StatusBarHelper {

    /**
     * Reads build.prop on every call. Any one of the three keys being present counts as MIUI, and
     * an unreadable file counts as not MIUI.
     */
    private static boolean isMiuiRom() {
        try {
            BuildProp prop = BuildProp.load();
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    // MIUI exposes its dark status bar mode only through a hidden extra window flag.
    private static boolean setMiuiDarkStatusBar(Window window, boolean isLight) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags takes a value and a mask. The mask limits the change to the dark-mode
            // bit, which is set when isLight is true and cleared otherwise.
            clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(window, isLight ? Integer.valueOf(darkModeFlag) : 0, Integer.valueOf(darkModeFlag));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    public static void setLightStatusBar(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isMiuiRom()) {
                // The result is ignored, and the standard flag below is applied on MIUI too.
                setMiuiDarkStatusBar(window, true);
            }
            View rootView = window.getDecorView();
            int flags = rootView.getSystemUiVisibility();
            // OR-ing keeps the other system UI flags already set on the decor view.
            rootView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setTranslucentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Lets content lay out under the status bar. The flag added next lets the window paint
            // the bar colour, and colour 0 makes the bar fully transparent.
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setStatusBarColor(window, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setWindowGravity(Window window, int gravity) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        // The edited params take effect on the window only through setAttributes.
        window.setAttributes(params);
    }

    public static void setWindowSize(Window window, int width, int height) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}
