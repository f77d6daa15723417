/*
 * Describes one game entry built by Gson from JSON. Some fields take their values from differently
 * named JSON keys through SerializedName; the rest match keys by their own field names under
 * Gson's default naming. Most fields have setters. launcherActivity, openMode, orientation and
 * token have only getters, so they are filled through Gson or reflection.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Game {

    /**
     * Gson fills url from the key "androidurl"; changing the annotation string changes which key
     * is read.
     */
    @SerializedName("androidurl")
    private String url;
    @SerializedName("iosurl")
    private String iosUrl;
    /**
     * The JSON key "activity" fills launcherActivity, which has no setter.
     */
    @SerializedName("activity")
    private String launcherActivity;
    /**
     * Kept as the raw int from the "isshow" key and returned as-is by getShow.
     */
    @SerializedName("isshow")
    private int show;
    @SerializedName("gameid")
    private int gameId;
    @SerializedName("activePic")
    private String eventPic;
    @SerializedName("activeName")
    private String eventName;

    /**
     * RedirectUrl and IsGoogle carry no annotation and start with a capital letter, so under
     * default naming they match the keys "RedirectUrl" and "IsGoogle" exactly.
     */
    private String RedirectUrl;
    private String token;
    private int IsGoogle;   //是否为谷歌小游戏
    private int openMode;   //小游戏开启互动方式
    private int orientation;//横竖屏
    private String androidName;
    private String iosName;
    private int gameVersion;
    private String gameName;

    public String getAndroidName() {
        return androidName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventPic() {
        return eventPic;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    public String getIosName() {
        return iosName;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public int getIsGoogle() {
        return IsGoogle;
    }

    public String getLauncherActivity() {
        return launcherActivity;
    }

    public int getOpenMode() {
        return openMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public int getShow() {
        return show;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }


    public void setAndroidName(String androidName) {
        this.androidName = androidName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventPic(String eventPic) {
        this.eventPic = eventPic;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameVersion(int gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setIosName(String iosName) {
        this.iosName = iosName;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setIsGoogle(int IsGoogle) {
        this.IsGoogle = IsGoogle;
    }

    /**
     * Assigns without this because the field RedirectUrl differs from the parameter redirectUrl
     * only in case.
     */
    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
