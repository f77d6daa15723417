/*
 * Holds one photo folder, or the all-photos album when type is -1, with its photos kept in
 * insertion order and the first photo used as cover. The count is stored apart from the list. Both
 * addItem methods raise it, and copyFrom and the parcel round trip carry it over. Edits made
 * through the live list returned by getItems leave it unchanged.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoAlbum implements Album {
    /**
     * 相册类型，为 -1 时此相册为所有照片
     */
    private int type;
    /**
     * 相册名称
     */
    private String name;
    /**
     * 相册所在目录完整路径
     */
    private String path;

    private int count;

    /**
     * 相册下所有图片
     */
    private ArrayList<PhotoItem> items = new ArrayList<>();

    @Override
    public String getCoverPath() {
        // An empty album gives an empty cover path instead of throwing.
        return items.isEmpty() ? "" : items.get(0).getPath();
    }

    /**
     * Inserting at 0 makes this photo the new cover. The position must lie within 0..size, or
     * ArrayList throws.
     */
    public void addItem(int position, PhotoItem item) {
        items.add(position, item);
        ++count;
    }

    public void addItem(PhotoItem item) {
        items.add(item);
        ++count;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<PhotoItem> getItems() {
        return items;
    }

    public boolean isAllPhotos() {
        return getType() == -1;
    }

    public boolean isCameraAlbum() {
        // Matches only a path that ends exactly in this folder, so a trailing slash or a subfolder
        // does not count.
        return path.endsWith("/DCIM/Camera");
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getName() {
        return name;
    }

    public void copyFrom(PhotoAlbum album) {
        this.type = album.getType();
        this.name = album.getName();
        this.path = album.getPath();
        this.count = album.getCount();
        // The items are copied into this object's own list, so later adds to either album leave
        // the other alone. The PhotoItem objects themselves are shared.
        this.items.clear();
        this.items.addAll(album.getItems());
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PhotoAlbum() {
    }

    public PhotoAlbum(int type, String name) {
        this(type, name, null);
    }

    public PhotoAlbum(int type, String name, String path) {
        this.type = type;
        this.name = name;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.count);
        dest.writeTypedList(this.items);
    }

    /**
     * Fields are read in the same order writeToParcel writes them, so changing one order without
     * the other misreads every later field.
     */
    protected PhotoAlbum(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.path = in.readString();
        this.count = in.readInt();
        this.items = in.createTypedArrayList(PhotoItem.CREATOR);
    }

    public static final Parcelable.Creator<PhotoAlbum> CREATOR = new Parcelable.Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel source) {
            return new PhotoAlbum(source);
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };
}
