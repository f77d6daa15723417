/*
 * Carries real-name verification state, either decoded from a buffer or given through the
 * two-argument constructor.
 */
package com.zalveren.miaolive.model.event;

import app.util.ByteUtils;

public class EventLoginRealNameAuth {
    private String idCard;
    private int isForce; //是否强制实名认证
    private boolean isRealNameAuth;
    //剩余直播时长
    private int residueNum;

    public EventLoginRealNameAuth() {

    }

    /**
     * Reads only offsets 16 and 20. idCard and isRealNameAuth are left untouched, so they keep
     * whatever a constructor or setter put there.
     */
    public void fillBuffer(byte[] buffer) {
        isForce = ByteUtils.readInt(buffer, 16);
        residueNum = ByteUtils.readInt(buffer, 20);
    }

    public EventLoginRealNameAuth(String idCard, boolean isRealNameAuth) {
        this.idCard = idCard;
        this.isRealNameAuth = isRealNameAuth;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean isForce() {
        // Only exactly 1 counts as forced; 0, 2 or -1 all give false.
        return isForce == 1;
    }

    public boolean isRealNameAuth() {
        return isRealNameAuth;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        isRealNameAuth = realNameAuth;
    }

    public int getResidueNum() {
        return residueNum;
    }
}
