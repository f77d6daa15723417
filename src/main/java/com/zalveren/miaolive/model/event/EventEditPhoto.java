/*
 * Holds two photo strings, photo and bigPic, set independently; either stays null until its setter
 * runs.
 */
package com.zalveren.miaolive.model.event;

public class EventEditPhoto {
    private String photo;
    private String bigPic;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }
}
