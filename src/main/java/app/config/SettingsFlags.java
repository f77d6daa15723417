/*
 * Holds two in-memory flags, visible (default true) and enabled (default false), behind a lazily
 * created instance.
 */
package app.config;

import android.content.Context;

public class SettingsFlags {
    private static SettingsFlags instance;
    private static Context appContext;
    /**
     * Both flags are static, so setting them through any instance changes what every instance
     * reads. They return to their defaults when the process restarts.
     */
    private static boolean visible = true;
    private static boolean enabled = false;

    public static SettingsFlags getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomTipImageManager.class) {
                if (instance == null) {
                    instance = new SettingsFlags();
                    appContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        SettingsFlags.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        SettingsFlags.visible = visible;
    }
}
