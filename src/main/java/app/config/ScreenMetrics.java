/*
 * Caches the screen size and density from the app's display metrics; loadScreenMetrics must run
 * first.
 */
package app.config;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    private static int screenHeight, screenWidth;
    private static float density;

    public static void loadScreenMetrics(Context context) {
        context = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int getScreenWidth() {
        // Before loading, width and height fall back to 1080 by 1920, but density returns 0.
        return screenWidth == 0 ? 1080 : screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight == 0 ? 1920 : screenHeight;
    }

    public static float getDensity() {
        return density;
    }
}
