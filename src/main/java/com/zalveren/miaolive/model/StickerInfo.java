package com.zalveren.miaolive.model;

/**
 * A room sticker (JSON of Living/GetPasterConfig): its picture, its zip file, and on the client
 * its download state (2 downloaded) and whether it is picked.
 */
public class StickerInfo {
    private int id;
    private String name;
    private String picUrl;
    private String fileUrl;
    public int state;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** The zip's file name, the last part of its URL: "https://h/s/a.zip" gives "a.zip". */
    public String getSubFileUrl() {
        return fileUrl == null ? "" : fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
