package com.zalveren.miaolive.net;

/**
 * Plain holder for packet fields; it does no parsing itself.
 */
public class PacketInfo {
    public int type;
    public int flag;
    public byte[] payload;
    public String text;
    public int seq;
    public int reserved;
    public int version;
}
