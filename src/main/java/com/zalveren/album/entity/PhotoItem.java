/*
 * Describes a parcelable media item identified by its path, with a selected flag that is written
 * to parcels but ignored by equals and hashCode. Two items with the same path are equal whatever
 * their selection.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo (or, as {@link Video}, a video) of the device's albums by its file path; one path is one item.
 */
public class PhotoItem implements Parcelable {

    private final String path;
    private boolean selected;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf keeps a null path from throwing by turning it into the string "null".
        return o instanceof PhotoItem && String.valueOf(path).equals(((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same string equals compares, so items with equal paths always share a hash.
        return String.valueOf(path).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor's read order; Video appends its
        // duration after these two fields.
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    protected PhotoItem(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    /**
     * Parcels rebuild items through the protected Parcel constructor; Video declares its own
     * CREATOR to read its extra field.
     */
    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
