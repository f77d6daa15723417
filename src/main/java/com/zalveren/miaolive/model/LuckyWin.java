/*
 * Records a lucky-gift win, holding the sender idx, receiver idx, win multiple and gift id. It is
 * built either from a ConfigPacket or from a VideoGift. Neither constructor sets fromUserName, so
 * it stays null until its setter is called.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.net.ConfigPacket;

import java.io.Serializable;

public class LuckyWin implements Serializable {
    private int fromUserIdx;
    private int toUserIdx;
    private int winCount;
    private int giftId;

    private String fromUserName;

    /**
     * Reuses ConfigPacket's general-purpose fields: x is the sender, duration the receiver, y the
     * win count and width the gift id.
     */
    public LuckyWin(ConfigPacket config) {
        fromUserIdx = config.x;
        toUserIdx = config.duration;
        winCount = config.y;
        giftId = config.width;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    /**
     * winCount takes the gift's multiplier from getMulti.
     */
    public LuckyWin(VideoGift gift) {
        fromUserIdx = gift.getFromIdx();
        toUserIdx = gift.getToIdx();
        winCount = gift.getMulti();
        giftId = gift.getGiftId();
    }
}
