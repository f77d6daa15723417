package com.zalveren.miaolive.model;

/**
 * A room server the socket failed to reach ("host:port failed"), for the connect-fail log.
 */
public class EventConnectFailLog {
    private String serverInfo;

    public String getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }
}
