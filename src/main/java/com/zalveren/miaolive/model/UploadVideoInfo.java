/*
 * Tracks one video upload: source and short-video paths, title, cover URLs, pay type, gift id and
 * count, vid, user index, encryption flag, progress text, status code and a check description. The
 * full constructor sets up a new upload and takes the user index from User.get(). The String
 * constructor carries only progress text. The empty one leaves every field at its default, to be
 * filled through setters.
 */
package com.zalveren.miaolive.model;

/**
 * 视频信息
 */

public class UploadVideoInfo {
    /**
     * Progress is held as a string, not a number, and is set only by the one-argument constructor
     * or setPercent.
     */
    private String percent;
    //0：默认-1：上传中201：上传失败0：上传成功101：审核中2：审核失败3：审核成功
    private int uploadStatus;
    //原视频路径
    private String videoPath;
    //付费类型
    private int payType;
    //礼物id
    private int giftId;
    //礼物数量
    private int giftCount;
    //视频标题
    private String videoTitle;
    //视频缩略图（URL）
    private String videoCoverUrl;
    //本地视频ID
    private int vid;
    //用户id
    private int userIdx;
    //付费视频封面
    private String PayCoverUrl;
    //是否视频加密：0：正常上传；1：视频加密
    private int isMclip = 0;
    //短视频路径
    private String shortVideoPath = "";
    //原因
    private String checkDes;

    /**
     * Leaves isMclip at 0 and shortVideoPath as an empty string; every other field stays null or
     * 0.
     */
    public UploadVideoInfo() {
    }

    /**
     * Only percent is set here, so this instance has userIdx 0 and no paths.
     */
    public UploadVideoInfo(String percent) {
        this.percent = percent;
    }

    /**
     * uploadStatus, percent and checkDes are not parameters, so a new upload starts with status 0
     * and null progress and description until the setters run.
     */
    public UploadVideoInfo(String videoPath, int payType, int giftId, int giftCount, String videoTitle, String videoCoverUrl, int vid, String payCoverUrl, int isMclip, String shortVideoPath) {
        this.videoPath = videoPath;
        this.payType = payType;
        this.giftId = giftId;
        this.giftCount = giftCount;
        this.videoTitle = videoTitle;
        this.videoCoverUrl = videoCoverUrl;
        this.vid = vid;
        // The current user is read once, at construction. If User.get() returned null this line
        // would throw, so the full constructor needs a current user, and a later account change
        // does not update this value.
        this.userIdx = User.get().getIdx();
        this.PayCoverUrl = payCoverUrl;
        this.isMclip = isMclip;
        this.shortVideoPath = shortVideoPath;
    }

    public String getCheckDes() {
        return checkDes;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getIsMclip() {
        return isMclip;
    }

    public String getPayCoverUrl() {
        return PayCoverUrl;
    }

    public int getPayType() {
        return payType;
    }

    public String getPercent() {
        return percent;
    }

    public String getShortVideoPath() {
        return shortVideoPath;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getVid() {
        return vid;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setCheckDes(String checkDes) {
        this.checkDes = checkDes;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setIsMclip(int isMclip) {
        this.isMclip = isMclip;
    }

    public void setPayCoverUrl(String payCoverUrl) {
        // The field name starts with a capital P, so tools that read field names, such as Gson,
        // use PayCoverUrl as the key.
        PayCoverUrl = payCoverUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setShortVideoPath(String shortVideoPath) {
        this.shortVideoPath = shortVideoPath;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
