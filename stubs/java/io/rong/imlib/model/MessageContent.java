package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's MessageContent: the body of a message. A type carries a MessageTag, encodes
 * itself to bytes and has a constructor taking those bytes, which the receiving side calls.
 */
public abstract class MessageContent {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
