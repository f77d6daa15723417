package com.zalveren.miaolive.model;

/**
 * The push line the socket gives the anchor on a change of video line: its address and node text.
 */
public class RecvAlterRtmpInfo {
    private final int address;
    private final String pushNode;
    private final int size;

    public RecvAlterRtmpInfo(int address, String pushNode, int size) {
        this.address = address;
        this.pushNode = pushNode;
        this.size = size;
    }

    public String getPushNode() {
        return pushNode;
    }
}
