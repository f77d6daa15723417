/*
 * Holds a pkstime string together with a list of PkFollowAnchor entries. Both are null until set,
 * and the getter returns the same list reference rather than a copy.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class PkFollowAnchorInfo {
    private String pkstime;
    private List<PkFollowAnchor> pkfollowlist;

    public List<PkFollowAnchor> getPkfollowlist() {
        return pkfollowlist;
    }

    public String getPkstime() {
        return pkstime;
    }

    public void setPkfollowlist(List<PkFollowAnchor> pkfollowlist) {
        this.pkfollowlist = pkfollowlist;
    }

    public void setPkstime(String pkstime) {
        this.pkstime = pkstime;
    }
}
