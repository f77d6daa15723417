/*
 * Carries whether a phone is bound; it reads false until setIsBindPhone is called.
 */
package com.zalveren.miaolive.model.event;

public class EventLoginBindPhone {
    private boolean isBindPhone;

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }
}
