package com.zalveren.miaolive.model;

/**
 * The answer to a screen-recording request: res 1 when the server took it, and the id of the
 * recording it keeps (persistentId).
 */
public class StartRecordInfo {
    private int res;
    private String persistentId;

    public int getRes() {
        return res;
    }

    public String getPersistentId() {
        return persistentId;
    }
}
