/*
 * Decodes one KeyPacket into a from and to index, a type, a result code and a play address. After
 * construction the fields are independent, so setPublic does not change nType and setnType does
 * not change isPublic.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.net.KeyPacket;

public class AnchorUpInfo {
    /**
     * 用户idx
     */
    private int fromIdx;
    /**
     * 通信id
     */
    private int toIdx;
    /**
     * 是否公开
     */
    private boolean isPublic;

    private int ret;
    /**
     * 播放地址
     */
    private String playFlv;

    private int nType;

    /**
     * Maps id to fromIdx, status to toIdx, length to ret and count to nType; isPublic is true only
     * when count is 0, so a count of 2 gives nType 2 and isPublic false.
     */
    public AnchorUpInfo(KeyPacket packet) {
        fromIdx = packet.id;
        toIdx = packet.status;
        isPublic = packet.count == 0;
        nType = packet.count;
        ret = packet.length;
        // The bytes are decoded with the platform default charset, and trim then drops leading and
        // trailing characters up to the space, NUL included.
        playFlv = new String(packet.keyBytes).trim();
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getPlayFlv() {
        return playFlv;
    }

    public int getRet() {
        return ret;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getnType() {
        return nType;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setPlayFlv(String playFlv) {
        this.playFlv = playFlv;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }
}
