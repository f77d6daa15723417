/*
 * Carries an anchor suggestion between screens as a Parcelable. writeToParcel flattens the five
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. The
 * selection check therefore survives the trip along with the server fields.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An anchor suggested to a new user to follow (Fans/GetRecAnchorList). isSelect is the check the
 * user sets in the suggestion grid; it is not sent by the server.
 */
public class SuggestFollowBean implements Parcelable {
    private int useridx;
    private String nickname;
    private String photo;
    private int level;
    private boolean isSelect;

    public SuggestFollowBean() {
    }

    /**
     * The reads must match writeToParcel in order and type, or every later field is misread.
     */
    protected SuggestFollowBean(Parcel in) {
        useridx = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        level = in.readInt();
        // Parcel has no boolean read here, so the flag comes back from one byte: any nonzero value
        // means selected.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Creator<SuggestFollowBean> CREATOR = new Creator<SuggestFollowBean>() {
        @Override
        public SuggestFollowBean createFromParcel(Parcel in) {
            return new SuggestFollowBean(in);
        }

        @Override
        public SuggestFollowBean[] newArray(int size) {
            return new SuggestFollowBean[size];
        }
    };

    public int getUseridx() {
        return useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(useridx);
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeInt(level);
        // Written as 1 or 0 to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
