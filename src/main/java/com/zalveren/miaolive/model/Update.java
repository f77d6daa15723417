/*
 * Carries an app update notice: the update text, an Android download URL and a force-update flag.
 */
package com.zalveren.miaolive.model;

public class Update {


    private String updateInfo;
    private String androidUrl;
    /**
     * Kept as an int with no boolean getter, so callers test it against 1.
     */
    private int isForceUpdate; //1:强制安装 0：不强制

    public String getAndroidUrl() {
        return androidUrl;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
