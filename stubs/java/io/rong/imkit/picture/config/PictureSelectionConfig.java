package io.rong.imkit.picture.config;

/**
 * Stand-in for RongCloud IMKit's PictureSelectionConfig: the media picker's settings, one shared instance.
 */
public final class PictureSelectionConfig {

    private static final PictureSelectionConfig instance = new PictureSelectionConfig();

    public int chooseMode;
    /** The longest video offered, in seconds. */
    public int videoDurationLimit;
    public int maxSelectNum = 1;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }
}
