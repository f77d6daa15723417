/*
 * Parses a two-int binary event: the anchor index at offset 0 and the result at offset 4. The
 * constructor is the only one, so it always overwrites the initial res value of 1.
 */
package com.zalveren.miaolive.model.event;

import app.util.ByteUtils;

public class EventContentFilter {


    private int anchorIdx;

    private int res = 1;


    public EventContentFilter(byte[] data) {


        anchorIdx = ByteUtils.readInt(data,0);

        res = ByteUtils.readInt(data,4);



    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getRes() {
        return res;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
