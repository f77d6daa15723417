/*
 * Describes one voice-room seat: its position and size, a seat type, the RoomUser occupying it,
 * and whether that user is talking. It can cross Android component boundaries as a Parcelable and
 * can be stored through Java serialization. The Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoiceSeatInfo implements Parcelable, Serializable {
    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
     * size arrays for parceled lists.
     */
    public static final Creator<VoiceSeatInfo> CREATOR = new Creator<VoiceSeatInfo>() {
        @Override
        public VoiceSeatInfo createFromParcel(Parcel p) {
            return new VoiceSeatInfo(p);
        }

        @Override
        public VoiceSeatInfo[] newArray(int size) {
            return new VoiceSeatInfo[size];
        }
    };
    private int xLocation;
    private int yLocation;
    private int width;
    private int height;
    private int seatType;
    private RoomUser mRoomUser;
    private boolean isTalking;

    public VoiceSeatInfo() {

    }

    public VoiceSeatInfo(RoomUser ru) {
        mRoomUser = ru;
    }

    /**
     * Reads in exactly the order writeToParcel writes: x, y, width, height, seatType, RoomUser,
     * then the talking byte. Reordering either side shifts every later value.
     */
    protected VoiceSeatInfo(Parcel p) {
        xLocation = p.readInt();
        yLocation = p.readInt();
        width = p.readInt();
        height = p.readInt();
        seatType = p.readInt();
        mRoomUser = (RoomUser) p.readSerializable();
        isTalking = p.readByte() != 0;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Delegates to the RoomUser, so it throws NullPointerException when the seat came from the
     * no-argument constructor and no user has been set.
     */
    public int getIdx() {
        return mRoomUser.getIdx();
    }

    public RoomUser getRoomUser() {
        return mRoomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        mRoomUser = roomUser;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(xLocation);
        p.writeInt(yLocation);
        p.writeInt(width);
        p.writeInt(height);
        p.writeInt(seatType);
        p.writeSerializable(mRoomUser);
        // The flag goes out as 1 or 0, and the reader treats any nonzero byte as true.
        p.writeByte((byte) (isTalking ? 1 : 0));
    }
}
