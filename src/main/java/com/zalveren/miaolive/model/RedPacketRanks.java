/*
 * Groups a red-packet ranking: the caller's own cash, an index, and the list of RedPacketRank
 * entries.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class RedPacketRanks {

    private int ownCash;
    private int index;
    /**
     * Null until setRanks is called; the getter returns the same list object, not a copy.
     */
    private List<RedPacketRank> ranks;

    public int getIndex() {
        return index;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public List<RedPacketRank> getRanks() {
        return ranks;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public void setRanks(List<RedPacketRank> ranks) {
        this.ranks = ranks;
    }
}
