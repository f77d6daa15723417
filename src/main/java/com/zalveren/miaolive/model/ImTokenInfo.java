package com.zalveren.miaolive.model;

/**
 * A user's IM token (JSON of Vdo/GetUserToken).
 */
public class ImTokenInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
