/*
 * Carries the target URL and ready-made JSON text that HttpUtil.postJson sends unchanged as an
 * application/json POST body.
 */
package com.alsadex.lib_network;

public class JsonRequest {
    private String url;
    private String body;
    private String serverIp;

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
