/*
 * Decodes a server address from a fixed-layout byte buffer in the constructor and then exposes it
 * through getters and setters.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

@SuppressWarnings("all")
public class IP {

    private String ip;
    private int ipType;
    private int ipPort;

    /**
     * The layout is a type int at offset 0, a 20-byte string at offsets 4 to 23, and a port int at
     * offset 24. The buffer therefore needs at least 28 bytes.
     */
    public IP(byte[] buf) {
        ipType = ByteUtils.readInt(buf, 0);
        ip = ByteUtils.readString(buf, 4, 20);
        ipPort = ByteUtils.readInt(buf, 24);
    }

    public String getIp() {
        return ip;
    }

    public int getIpPort() {
        return ipPort;
    }

    public int getIpType() {
        return ipType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }
}
