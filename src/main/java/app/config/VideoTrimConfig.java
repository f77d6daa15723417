package app.config;

import android.content.res.Resources;

/**
 * The numbers of the clip being trimmed, set by the video picker before it opens the trimmer and read by the
 * trimmer's thumbnail strip.
 */
public class VideoTrimConfig {
    /** The clip's length in whole seconds, and the same in milliseconds. */
    public static int stepSeconds;
    public static long stepMillis;
    /** The space left free on each side of the thumbnail strip, in pixels. */
    public static int padding = 0;
    /** Pixels per second of the strip. */
    public static int frameCount;
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
