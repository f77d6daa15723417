/*
 * Plain holder for one local video's metadata: creation time, a thumbnail string, byte-count size,
 * name, file path, duration and an in-memory Bitmap. Each field has a matching getter and setter,
 * and no logic or validation runs between them, so any field stays null or zero until it is set.
 */
package com.zalveren.miaolive.model;

import android.graphics.Bitmap;

public class LocalVideoBean {

    private String createTime;

    private String Thumbnails;

    private long size;

    private String mVideoName;

    private String videoPath;

    private Bitmap bitmap;

    private long duration;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnails() {
        return Thumbnails;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnails(String thumbnails) {
        // The field name is capitalised, so the lowercase parameter does not shadow it and the
        // assignment needs no this prefix.
        Thumbnails = thumbnails;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
