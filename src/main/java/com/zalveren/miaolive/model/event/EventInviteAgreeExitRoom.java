package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.Anchor;

/**
 * A paid invite was agreed to inside a room: the room moves to the inviting anchor's room.
 */
public class EventInviteAgreeExitRoom {
    private Anchor anchor;

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }
}
