package com.zalveren.miaolive.model.event;

/**
 * The user's gender after the server changed it.
 */
public class EventEditSex {
    private int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
