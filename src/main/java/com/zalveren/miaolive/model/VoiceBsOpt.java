/*
 * Holds a sender index, a receiver index and a voice number, which initVoiceBsOpt fills from a
 * byte buffer. The setters can also set each one directly.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class VoiceBsOpt {

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getVoiceNumber() {
        return voiceNumber;
    }

    /**
     * Reads three ints at byte offsets 0, 4 and 8, so the buffer layout is 12 bytes in the order
     * sender, receiver, voice number. Byte order and the handling of short buffers are those of
     * ByteUtils.readIntSafe.
     */
    public void initVoiceBsOpt(byte[] optBuf) {
        fromIdx = ByteUtils.readIntSafe(optBuf, 0x0);
        toIdx = ByteUtils.readIntSafe(optBuf, 0x4);
        voiceNumber = ByteUtils.readIntSafe(optBuf, 0x8);
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public void setVoiceNumber(int voiceNumber) {
        this.voiceNumber = voiceNumber;
    }

    private int fromIdx;//发送者id
    private int toIdx;//接受者id
    private int voiceNumber;//语音的id
}
