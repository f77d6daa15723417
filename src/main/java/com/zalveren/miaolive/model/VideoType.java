/*
 * Describes one video category whose text fields arrive Base64-encoded. The setters and the parcel
 * keep the encoded strings, and each String getter decodes on every call through getDecode.
 * position is the only field passed through unchanged. The Parcelable methods carry the encoded
 * values across Android component boundaries intact.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class VideoType implements Parcelable {

    @SerializedName("vrid")
    private String id;//视频类别Id
    @SerializedName("vrbgImage")
    private String bgImage;//视频类别bgImage
    @SerializedName("position")
    private int position;//默认位置
    @SerializedName("vrshow")
    private String show;//视频是否显示
    @SerializedName("vrsort")
    private String sort;//视频排序字段
    @SerializedName("vrname")
    private String name;//视频类别名称

    /**
     * Reads in exactly the order writeToParcel writes: id, show, name, sort, bgImage, then
     * position. Changing one order without the other would put values into the wrong fields.
     */
    protected VideoType(Parcel in) {
        id = in.readString();
        show = in.readString();
        name = in.readString();
        sort = in.readString();
        bgImage = in.readString();
        position = in.readInt();
    }

    public static final Creator<VideoType> CREATOR = new Creator<VideoType>() {
        @Override
        public VideoType createFromParcel(Parcel in) {
            return new VideoType(in);
        }

        @Override
        public VideoType[] newArray(int size) {
            return new VideoType[size];
        }
    };

    public String getBgImage() {
        return getDecode(bgImage);
    }

    /**
     * Returns "" for null or empty input. Otherwise it decodes with NO_WRAP and builds the String
     * with the platform default charset. Input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which reaches the caller of the getter.
     */
    public String getDecode(String bgImage) {
        if (bgImage != null && !"".equals(bgImage)) {
            return new String(Base64.decode(bgImage, Base64.NO_WRAP));
        } else {
            return "";
        }
    }

    public String getId() {
        return getDecode(id);
    }

    public String getName() {
        return getDecode(name);
    }

    public int getPosition() {
        return position;
    }

    public String getShow() {
        return getDecode(show);
    }

    public String getSort() {
        return getDecode(sort);
    }

    /**
     * The setters store the value as given, so they expect the encoded form that the getters later
     * decode.
     */
    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(show);
        dest.writeString(name);
        dest.writeString(sort);
        dest.writeString(bgImage);
        dest.writeInt(position);
    }

}
