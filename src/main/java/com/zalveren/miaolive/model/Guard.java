package com.zalveren.miaolive.model;

/**
 * One guard (ward) of a user, as the ward list returns it: who it is and its small avatar.
 */
public class Guard {
    private int userIdx;
    private String smallPic;

    public int getUserIdx() {
        return userIdx;
    }

    public String getSmallPic() {
        return smallPic;
    }
}
