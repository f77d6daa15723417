/*
 * Builds an invite record by copying four fields out of a FourPartPacket.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.net.FourPartPacket;

//邀请信息
@SuppressWarnings("all")
public class InviteInfo {
    private int fromIdx;
    private int toIdx;


    public int getFromIdx() {
        return fromIdx;
    }

    public int getInviteType() {
        return inviteType;
    }

    public int getResult() {
        return result;
    }

    public int getToIdx() {
        return toIdx;
    }

    private int inviteType;
    private int result;

    /**
     * The packet fields map as follows: id becomes fromIdx, status becomes toIdx, count becomes
     * inviteType, and length becomes result.
     */
    public InviteInfo(FourPartPacket packet) {
        fromIdx = packet.id;
        toIdx = packet.status;
        inviteType = packet.count;
        result = packet.length;
    }
}
