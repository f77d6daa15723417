package com.zalveren.miaolive.model;

/**
 * The family (a group with its own room) a user belongs to, as the user-info JSON gives it.
 */
public class FamilyInfo {
    private int userIdx;
    private int roomId;
    private String familyName;

    public int getUserIdx() {
        return userIdx;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getFamilyName() {
        return familyName;
    }
}
