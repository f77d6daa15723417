/*
 * Plain data record for an advertisement entry: text fields, a link, two picture URLs and integer
 * ids for a user, room, game and server, plus position and loop status. It can move between
 * Android components as a Parcelable, through CREATOR and the Parcel constructor, and can also go
 * through Java serialization. Getters and setters do no checks, so any field may be null or zero.
 */
package com.zalveren.miaolive.model.mytask;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Advertisement implements Parcelable, Serializable {
    /**
     * Android reads this static field by name to rebuild instances from a Parcel; it hands each
     * Parcel to the protected constructor.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            return new Advertisement(in);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
    /**
     * Strings written with Parcel.writeString may be null and then come back null.
     */
    private String adContent;
    private String adLink;
    private String adTitle;
    private String adType;
    private String bigPic;
    private int gameid;
    private int id;
    private int loopStatus;
    private int position;
    private int roomid;
    private int serverid;
    private String smallPic;
    private int useridx;

    /**
     * Leaves strings null and ints 0; callers fill the fields through setters.
     */
    public Advertisement() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; Parcel values are not
     * tagged, so changing the order on one side only shifts every later value into the wrong
     * field.
     */
    protected Advertisement(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        adType = in.readString();
        adTitle = in.readString();
        adContent = in.readString();
        adLink = in.readString();
        useridx = in.readInt();
        roomid = in.readInt();
        gameid = in.readInt();
        serverid = in.readInt();
        loopStatus = in.readInt();
        smallPic = in.readString();
        bigPic = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeString(adType);
        dest.writeString(adTitle);
        dest.writeString(adContent);
        dest.writeString(adLink);
        dest.writeInt(useridx);
        dest.writeInt(roomid);
        dest.writeInt(gameid);
        dest.writeInt(serverid);
        dest.writeInt(loopStatus);
        dest.writeString(smallPic);
        dest.writeString(bigPic);
    }

    public String getAdContent() {
        return adContent;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdType() {
        return adType;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getGameid() {
        return gameid;
    }

    public int getId() {
        return id;
    }

    public int getLoopStatus() {
        return loopStatus;
    }

    public int getPosition() {
        return position;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoopStatus(int loopStatus) {
        this.loopStatus = loopStatus;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
