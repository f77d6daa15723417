package com.zalveren.album.entity;

import android.os.Parcel;

/**
 * A video of the device's albums: a picked item by its file path, with its length in milliseconds.
 */
public class Video extends PhotoItem {

    private final long duration;

    public Video(String path, long duration) {
        super(path);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    protected Video(Parcel in) {
        super(in);
        duration = in.readLong();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
