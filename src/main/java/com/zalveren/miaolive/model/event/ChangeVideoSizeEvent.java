/*
 * Event payload carrying a new video size, the index of the user it belongs to, a big-mode flag
 * and a bottom margin. Every field is a plain mutable value with no validation, and until a setter
 * runs the ints read 0 and bigMode reads false.
 */
package com.zalveren.miaolive.model.event;

public class ChangeVideoSizeEvent {
    private int width;
    private int height;
    private int userIdx;
    private boolean bigMode;
    private int bottomMargin;//底部的margin值

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public boolean isBigMode() {
        return bigMode;
    }

    public void setBigMode(boolean bigMode) {
        this.bigMode = bigMode;
    }
}
