/*
 * Describes one tab that can travel between Android components either as Serializable or as a
 * Parcelable. writeToParcel and the protected Parcel constructor form a pair: one writes eight
 * values and the other reads them back in the same order. CREATOR is the entry point Android uses
 * to rebuild instances from a Parcel.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeTab implements Serializable, Parcelable {
    private int tabid;
    private String tabName;
    private String tabIcon;
    private String tabImg;
    private int tabType;
    private String tabUrl;

    public int getIsGoogle() {
        return IsGoogle;
    }

    public void setIsGoogle(int isGoogle) {
        IsGoogle = isGoogle;
    }

    private int IsGoogle;

    public int getIsRequestTabPermission() {
        return isRequestTabPermission;
    }

    public void setIsRequestTabPermission(int isRequestTabPermission) {
        this.isRequestTabPermission = isRequestTabPermission;
    }

    private int isRequestTabPermission;

    public HomeTab() {

    }

    /**
     * Sets only id and name. The strings stay null and the other ints stay 0 until their setters
     * run.
     */
    public HomeTab(int tabid, String tabName) {
        this.tabid = tabid;
        this.tabName = tabName;
    }

    public String getTabIcon() {
        return tabIcon;
    }

    public String getTabImg() {
        return tabImg;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabIcon(String tabIcon) {
        this.tabIcon = tabIcon;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tabid, tabName, tabIcon, tabImg, tabType, tabUrl, IsGoogle,
        // isRequestTabPermission. A new field must be appended at the same position here and in
        // the Parcel constructor.
        dest.writeInt(this.tabid);
        dest.writeString(this.tabName);
        dest.writeString(this.tabIcon);
        dest.writeString(this.tabImg);
        dest.writeInt(this.tabType);
        dest.writeString(this.tabUrl);
        dest.writeInt(this.IsGoogle);
        dest.writeInt(this.isRequestTabPermission);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them. Swapping two reads, for
     * example tabIcon and tabImg, silently puts each string into the other field, and a type
     * mismatch corrupts every read after it.
     */
    protected HomeTab(Parcel in) {
        this.tabid = in.readInt();
        this.tabName = in.readString();
        this.tabIcon = in.readString();
        this.tabImg = in.readString();
        this.tabType = in.readInt();
        this.tabUrl = in.readString();
        this.IsGoogle = in.readInt();
        this.isRequestTabPermission=in.readInt();
    }

    /**
     * Android finds this static field by reflection to rebuild a HomeTab through the Parcel
     * constructor. newArray only allocates a typed array with null slots.
     */
    public static final Creator<HomeTab> CREATOR = new Creator<HomeTab>() {
        @Override
        public HomeTab createFromParcel(Parcel source) {
            return new HomeTab(source);
        }

        @Override
        public HomeTab[] newArray(int size) {
            return new HomeTab[size];
        }
    };
}
