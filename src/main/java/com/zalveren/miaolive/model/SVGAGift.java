/*
 * Carries one gift animation event: the Gift constructor copies the gift, sender and receiver
 * details, and Parcelable support lets the object be written to and rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor walk the same thirteen fields in the same order, and
 * that shared order is what keeps them in step. The voice-seat list and flag are set separately
 * through their setters and are not part of the parcel.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SVGAGift implements Parcelable {
    /**
     * Filled only through setVoiceSeatInfos; the Gift constructor leaves this list null and the
     * flag below false.
     */
    private List<VoiceSeatInfo> mVoiceSeatInfos;
    private boolean isVoicesSeat;
    private int id;
    private String url;
    private String name;
    private int count;
    private int type;

    private int fromIdx;
    private String fromName;
    private String fromHead;
    private int fromLevel;
    private int fromGrandLevel;

    private int toIdx;
    private String toName;
    private String toHead;

    /**
     * Copies values once, so later changes to the Gift do not reach this object; url is taken from
     * the gift's cartoon field.
     */
    public SVGAGift(Gift gift) {
        this.id = gift.getGiftId();
        this.name = gift.getName();
        this.url = gift.getGiftCartoon();
        this.count = gift.getCount();
        this.type = gift.getGiftType();

        // sender
        this.fromIdx = gift.getFromUserIdx();
        this.fromName = gift.getFromName();
        this.fromHead = gift.getHeadUrl();
        this.fromLevel = gift.getFromLevel();
        this.fromGrandLevel = gift.getFromGrandLevel();

        // receiver
        this.toIdx = gift.getToUserIdx();
        this.toName = gift.getToName();
        this.toHead = gift.getToHeadUrl();
    }

    public boolean isVoicesSeat() {
        return isVoicesSeat;
    }

    public void setVoicesSeat(boolean voicesSeat) {
        isVoicesSeat = voicesSeat;
    }

    public List<VoiceSeatInfo> getVoiceSeatInfos() {
        return mVoiceSeatInfos;
    }

    public void setVoiceSeatInfos(List<VoiceSeatInfo> voiceSeatInfos) {
        mVoiceSeatInfos = voiceSeatInfos;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public String getToHead() {
        return toHead;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; inserting or reordering a
        // write shifts every later read and silently mixes ints and strings.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
        dest.writeInt(this.fromIdx);
        dest.writeString(this.fromName);
        dest.writeString(this.fromHead);
        dest.writeInt(this.fromLevel);
        dest.writeInt(this.fromGrandLevel);
        dest.writeInt(this.toIdx);
        dest.writeString(this.toName);
        dest.writeString(this.toHead);
    }

    /**
     * Reads in the same order as the writes above. A copy rebuilt here has a null voice-seat list
     * and isVoicesSeat false, because neither is written to the parcel.
     */
    protected SVGAGift(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.name = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
        this.fromIdx = in.readInt();
        this.fromName = in.readString();
        this.fromHead = in.readString();
        this.fromLevel = in.readInt();
        this.fromGrandLevel = in.readInt();
        this.toIdx = in.readInt();
        this.toName = in.readString();
        this.toHead = in.readString();
    }

    /**
     * Required by Parcelable; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<SVGAGift> CREATOR = new Parcelable
            .Creator<SVGAGift>() {
        @Override
        public SVGAGift createFromParcel(Parcel source) {
            return new SVGAGift(source);
        }

        @Override
        public SVGAGift[] newArray(int size) {
            return new SVGAGift[size];
        }
    };
}
