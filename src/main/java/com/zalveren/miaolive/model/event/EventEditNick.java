package com.zalveren.miaolive.model.event;

/**
 * The server's answer to a change of the user's nick: whether it took, and the new nick.
 */
public class EventEditNick {
    private boolean isSuccess;
    private String nick;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
