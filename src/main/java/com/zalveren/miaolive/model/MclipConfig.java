/*
 * Holds three video strings, one each for the VJ home page, the personal center and the video show
 * page, following the field comments. It has plain getters and setters with no checks, and each
 * value is null until set.
 */
package com.zalveren.miaolive.model;

public class MclipConfig {

    private String VJHomePageMclipVdo; //VJ首页播放视频
    private String PersonalCenterMclipVdo; //个人中心播放视频
    private String MclipVdoShow; //视频展示页播放视频

    public String getMclipVdoShow() {
        return MclipVdoShow;
    }

    public String getPersonalCenterMclipVdo() {
        return PersonalCenterMclipVdo;
    }

    public String getVJHomePageMclipVdo() {
        return VJHomePageMclipVdo;
    }

    public void setMclipVdoShow(String mclipVdoShow) {
        this.MclipVdoShow = mclipVdoShow;
    }

    public void setPersonalCenterMclipVdo(String personalCenterMclipVdo) {
        this.PersonalCenterMclipVdo = personalCenterMclipVdo;
    }

    public void setVJHomePageMclipVdo(String VJHomePageMclipVdo) {
        this.VJHomePageMclipVdo = VJHomePageMclipVdo;
    }
}
