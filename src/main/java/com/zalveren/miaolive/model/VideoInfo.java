/*
 * Describes one video entry: who posted it, its URLs, title, pay and review status, play count,
 * duration and optional ad objects. Most fields bind to upper-case JSON keys through
 * @SerializedName. The unannotated ones, such as the liked, followed, online and collected flags
 * and the attached VideoDetailBean, keep their own names and are updated through the overridden
 * IVideoDetail methods. The only derived values are getDuration, which formats the stored seconds,
 * and the three ad checks, which only test for presence.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.model.mytask.Advertisement;

import java.io.Serializable;

import app.util.MediaUtil;

/**
 * Java serialization of a VideoInfo also writes the ad objects and the attached detail bean, so
 * each non-null one must be of a Serializable type.
 */
public class VideoInfo implements Serializable, IVideoDetail {
    /**
     * The three ad fields are optional. isAdsSettingInfo, isAdvertisement and isAllPageAdsInfo
     * test them for null, so call the matching check before using one of these getters.
     */
    private AdsSettingInfo adsSettingInfo;
    private Advertisement advertisement;
    private AllPageAdsInfo allPageAdsInfo;

    @SerializedName("AppName")
    private String appName;
    /**
     * 是否点赞
     */
    private boolean dianZanLiked;

    /**
     * 是否关注
     */
    private boolean followed;
    @SerializedName("CheckDes")
    private String checkDes;
    @SerializedName("Duration")
    private int duration;
    @SerializedName("ExpireTime")
    private String expireTime;
    @SerializedName("IsComment")
    private int isComment;
    /**
     * Unlike its neighbours, this key is spelled in lower camel case as isExpire, so the incoming
     * key must match that spelling exactly.
     */
    @SerializedName("isExpire")
    private int isExpire;
    /**
     * isMclip and roomid are set to 0 explicitly, which matches the Java default for int. With no
     * annotations, their keys are spelled as the fields.
     */
    private int isMclip = 0;
    private int isSelect;
    @SerializedName("LockVdoCover")
    private String lockVdoCover;
    private int loopStatus;
    @SerializedName("NickName")
    private String nickName;

    /**
     * 是否在线
     */
    private boolean isOnLine;
    @SerializedName("PayType")
    private int payType;
    /**
     * 付费视频封面，不付费时为空
     */
    @SerializedName("PayVideoCoverUrl")
    private String payVideoCoverUrl;
    /**
     * percent is held as text, so any numeric use needs parsing by the caller.
     */
    private String percent;
    @SerializedName("PicUrl")
    private String picUrl;
    @SerializedName("PlayNums")
    private int playNums;
    @SerializedName("Position")
    private int position;
    private int roomid = 0;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("UpStatus")
    private int upStatus;
    /**
     * userIdx is a String that starts as the empty string, so getUserIdx returns "" rather than
     * null when nothing is ever assigned. The other models store the user index as an int.
     */
    @SerializedName("UserIdx")
    private String userIdx = "";
    @SerializedName("IsCheck")
    private int isCheck;
    @SerializedName("Vid")
    private int vid;
    /**
     * 视频是否收藏
     */
    private boolean collected;
    @SerializedName("VideoPicUrl")
    private String videoPicUrl;
    @SerializedName("VideoTitle")
    private String videoTitle;
    @SerializedName("VideoUrl")
    private String videoUrl;

    /**
     * 视频数据
     */
    private VideoDetailBean videoDetailBean;

    public AdsSettingInfo getAdsSettingInfo() {
        return adsSettingInfo;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public AllPageAdsInfo getAllPageAdsInfo() {
        return allPageAdsInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getCheckDes() {
        return checkDes;
    }

    /**
     * Returns a formatted String, not the int that setDuration takes. The stored seconds are
     * multiplied by 1000 before being passed to MediaUtil.formatSeconds, so 90 becomes 90000. The
     * multiplication is done in int, so it is exact only for durations up to 2147483 seconds.
     */
    public String getDuration() {
        return MediaUtil.formatSeconds(duration * 1000);
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public int getIsMclip() {
        return isMclip;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getLockVdoCover() {
        return lockVdoCover;
    }

    public int getLoopStatus() {
        return loopStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayVideoCoverUrl() {
        return payVideoCoverUrl;
    }

    public String getPercent() {
        return percent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlayNums() {
        return playNums;
    }

    public int getPosition() {
        return position;
    }

    public int getRoomid() {
        return roomid;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public String getUserIdx() {
        return userIdx;
    }

    public int getVid() {
        return vid;
    }

    /**
     * Returns the attached VideoDetailBean, which stays null until setVideoDetailBean is called or
     * a field of that name is bound.
     */
    @Override
    public VideoDetailBean getVideoDetail() {
        return videoDetailBean;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * These checks only test for null; they do not look at the ad object's content.
     */
    public boolean isAdsSettingInfo() {
        return adsSettingInfo != null;
    }

    public boolean isAdvertisement() {
        return advertisement != null;
    }

    public boolean isAllPageAdsInfo() {
        return allPageAdsInfo != null;
    }

    @Override
    public boolean isCollected() {
        return collected;
    }


    @Override
    public boolean isDianZanLiked() {
        return dianZanLiked;
    }

    @Override
    public boolean isFollowed() {
        return followed;
    }

    /**
     * The field is named isOnLine while its setter is setOnline, with a different capital letter,
     * but both touch the same field.
     */
    @Override
    public boolean isOnLine() {
        return isOnLine;
    }

    public void setAdsSettingInfo(AdsSettingInfo adsSettingInfo) {
        this.adsSettingInfo = adsSettingInfo;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAllPageAdsInfo(AllPageAdsInfo allPageAdsInfo) {
        this.allPageAdsInfo = allPageAdsInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCheckDes(String checkDes) {
        this.checkDes = checkDes;
    }

    /**
     * collected, dianZanLiked and followed are local flags with no annotation. These overridden
     * setters change them without affecting the bound fields.
     */
    @Override
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public void setDianZanLiked(boolean dianZanLiked) {
        this.dianZanLiked = dianZanLiked;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public void setIsMclip(int isMclip) {
        this.isMclip = isMclip;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setLockVdoCover(String lockVdoCover) {
        this.lockVdoCover = lockVdoCover;
    }

    public void setLoopStatus(int loopStatus) {
        this.loopStatus = loopStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void setOnline(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayVideoCoverUrl(String payVideoCoverUrl) {
        this.payVideoCoverUrl = payVideoCoverUrl;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlayNums(int playNums) {
        this.playNums = playNums;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    public void setUserIdx(String userIdx) {
        this.userIdx = userIdx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    @Override
    public void setVideoDetailBean(VideoDetailBean videoDetailBean) {
        this.videoDetailBean = videoDetailBean;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
