package com.zalveren.miaolive.model;

/**
 * A system private message (JSON of socket message 20513): its id and text.
 */
public class PMFromSystem {
    private int msgId;
    private String content;

    public int getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }
}
