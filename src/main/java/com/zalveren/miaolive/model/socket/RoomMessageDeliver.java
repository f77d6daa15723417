package com.zalveren.miaolive.model.socket;

/**
 * A voice-room message handed from the room's state to its screen: a code (600xx) and one argument
 * (a number, a user or an admin, as the code says).
 */
public class RoomMessageDeliver {
    private int code;
    private Object arg1;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getArg1() {
        return arg1;
    }

    public void setArg1(Object arg1) {
        this.arg1 = arg1;
    }
}
