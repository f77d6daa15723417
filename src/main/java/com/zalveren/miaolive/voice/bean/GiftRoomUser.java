/*
 * Pairs a room user with a checked flag; GiftReceivePopupWindow uses it as the row model to track
 * which receiver is selected.
 */
package com.zalveren.miaolive.voice.bean;

import com.zalveren.miaolive.model.RoomUser;

public class GiftRoomUser {
    private RoomUser mRoomUser;
    /**
     * Changed in place through setCheck when the popup changes the selection.
     */
    private boolean isCheck;

    public GiftRoomUser(RoomUser mRoomUser, boolean isCheck) {
        this.mRoomUser = mRoomUser;
        this.isCheck = isCheck;
    }

    public RoomUser getRoomUser() {
        return mRoomUser;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setRoomUser(RoomUser mRoomUser) {
        this.mRoomUser = mRoomUser;
    }
}
