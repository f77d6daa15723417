package io.rong.imkit.picture.entity;

/**
 * Stand-in for RongCloud IMKit's LocalMedia: a picked image or video, its path (or content address), type,
 * size in bytes and duration in milliseconds.
 */
public class LocalMedia {

    private final String path;
    private final String mimeType;
    private final long size;
    private final long duration;

    public LocalMedia(String path, String mimeType, long size, long duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
