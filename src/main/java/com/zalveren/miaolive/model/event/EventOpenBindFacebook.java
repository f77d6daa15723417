package com.zalveren.miaolive.model.event;

/**
 * A sticky request to show the bind-account dialog on the home screen, for the given login type.
 */
public class EventOpenBindFacebook {
    private int loginType;

    public EventOpenBindFacebook(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
