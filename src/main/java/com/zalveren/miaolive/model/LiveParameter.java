/*
 * Holds capture and bitrate settings, either in a lazily created shared instance from getInstance
 * or in separate objects built from a buffer. Both init and the buffer constructor read the same
 * five ints at offsets 0 to 16. Only init also derives the action flag.
 */
package com.zalveren.miaolive.model;

import app.config.ConfigManager;

import app.util.ByteUtils;

//手机直播参数
public class LiveParameter {


    public int getCaptureHeight() {
        return captureHeight;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    public int getFrame() {
        return frame;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    /**
     * After this call action is true only if both width and height are positive; for example, a
     * width of 640 with a height of 0 gives false.
     */
    public void init(byte[] buf) {
        maxRate = ByteUtils.readInt(buf, 0);
        minRate = ByteUtils.readInt(buf, 4);
        frame = ByteUtils.readInt(buf, 8);
        captureWidth = ByteUtils.readInt(buf, 12);
        captureHeight = ByteUtils.readInt(buf, 16);
        action = captureWidth > 0 && captureHeight > 0;
    }

    public boolean isAction() {
        return action;
    }


    private boolean action;
    /**
     * Defaults to 800 until init or the buffer constructor overwrites it.
     */
    private int maxRate = 800;
    private int minRate;
    private int frame;
    private int captureWidth = 0;
    private int captureHeight = 0;

    private LiveParameter() {
    }

    private static LiveParameter liveParameter;

    /**
     * Fills the same five fields as init, but action stays false because it is never computed
     * here.
     */
    public LiveParameter(byte[] buf) {
        maxRate = ByteUtils.readInt(buf, 0);
        minRate = ByteUtils.readInt(buf, 4);
        frame = ByteUtils.readInt(buf, 8);
        captureWidth = ByteUtils.readInt(buf, 12);
        captureHeight = ByteUtils.readInt(buf, 16);
    }

    /**
     * The first call creates the shared instance inside a lock on ConfigManager.class, and later
     * calls return that same object.
     */
    public static LiveParameter getInstance() {
        if (liveParameter == null) {
            synchronized (ConfigManager.class) {
                if (liveParameter == null)
                    liveParameter = new LiveParameter();
            }
        }
        return liveParameter;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    /**
     * Changes only width and height; action keeps its current value.
     */
    public void setCaptureDpi(int width, int height) {
        this.captureWidth = width;
        this.captureHeight = height;
    }
}
