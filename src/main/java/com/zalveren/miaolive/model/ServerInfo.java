package com.zalveren.miaolive.model;

/**
 * A room server (JSON of Living/GetServerInfo): its address and TCP port.
 */
public class ServerInfo {
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
