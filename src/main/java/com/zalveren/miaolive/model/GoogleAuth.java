/*
 * GoogleAuth holds a status code and a user id. The id is kept as a String, unlike the int user
 * indexes in the other models.
 */
package com.zalveren.miaolive.model;

public class GoogleAuth {
    private int status;
    private String useridx;

    public int getStatus() {
        return status;
    }

    public String getUseridx() {
        return useridx;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseridx(String useridx) {
        this.useridx = useridx;
    }
}
