/*
 * Wraps a room message as an int type plus an untyped content object.
 */
package com.zalveren.miaolive.model.event;

public class EventRoomMessage {

    public static final String KEY_FIRST_PARAMETER = "roomFirstParam";
    public static final String KEY_SECOND_PARAMETER = "roomSecondParam";
    public static final String KEY_THRID_PARAMETER = "roomThridParam";
    public static final String KEY_FOUR_PARAMETER = "roomFourParam";

    private int msgType;
    /**
     * Typed as Object, so receivers choose a cast from msgType. Casting to the wrong class throws
     * ClassCastException, and null content passes through unchecked.
     */
    private Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(Object msgContent) {
        this.msgContent = msgContent;
    }
}
