package com.zalveren.miaolive.model;

/**
 * A lucky-gift win shown as a barrage (JSON from the socket): who won, with which gift, the
 * multiple and the coins won.
 */
public class FollowWinBarrage {
    private FromUserBean fromUser;
    private int giftId;
    private String giftName;
    private int multi;
    private int ownCash;

    public FromUserBean getFromUser() {
        return fromUser;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getMulti() {
        return multi;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public static class FromUserBean {
        private int idx;
        private String name;

        public int getIdx() {
            return idx;
        }

        public String getName() {
            return name;
        }
    }
}
