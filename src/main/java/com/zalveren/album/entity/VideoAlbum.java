/*
 * Holds one video folder with its videos in insertion order, using the first video as cover. A
 * separate count is raised by addVideo and carried over by copyFrom and the parcel round trip.
 * Edits made through the live list returned by getVideos leave the count unchanged.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoAlbum implements Album {

    /**
     * 相册类型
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
     * 相册下所有视频
     */
    private ArrayList<Video> videos = new ArrayList<>();

    @Override
    public String getCoverPath() {
        // On an empty album this throws IndexOutOfBoundsException.
        return videos.get(0).getPath();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Only this method keeps the list and count in step; adding through getVideos skips the count.
     */
    public void addVideo(Video video) {
        videos.add(video);
        ++count;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public boolean isCameraAlbum() {
        return path.endsWith("/DCIM/Camera");
    }

    public void copyFrom(VideoAlbum album) {
        this.type = album.getType();
        this.name = album.getName();
        this.path = album.getPath();
        this.count = album.getCount();
        // The videos are copied into this album's own list, so later adds to either album leave
        // the other alone. The Video objects are shared.
        this.videos.clear();
        this.videos.addAll(album.getVideos());
    }

    public void setPath(String path) {
        this.path = path;
    }

    public VideoAlbum() {
    }

    public VideoAlbum(int type, String name) {
        this(type, name, null);
    }

    public VideoAlbum(int type, String name, String path) {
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
        dest.writeTypedList(this.videos);
    }

    /**
     * The read order mirrors writeToParcel. The list is rebuilt through Video.CREATOR, so it must
     * match how each Video writes itself.
     */
    protected VideoAlbum(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.path = in.readString();
        this.count = in.readInt();
        this.videos = in.createTypedArrayList(Video.CREATOR);
    }

    public static final Parcelable.Creator<VideoAlbum> CREATOR = new Parcelable.Creator<VideoAlbum>() {
        @Override
        public VideoAlbum createFromParcel(Parcel source) {
            return new VideoAlbum(source);
        }

        @Override
        public VideoAlbum[] newArray(int size) {
            return new VideoAlbum[size];
        }
    };
}
