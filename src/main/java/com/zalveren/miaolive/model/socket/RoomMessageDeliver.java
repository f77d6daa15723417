package com.zalveren.miaolive.model.socket;

/**
 * A voice-room message handed from the room's state to its screen: a code (600xx) and one argument.
 */
public class RoomMessageDeliver {
    private int code;
    private int arg1;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }
}
