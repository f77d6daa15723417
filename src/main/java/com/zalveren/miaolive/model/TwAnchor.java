/*
 * Describes one entry of a hot anchor list, filled by Gson from JSON. Lowercase keys such as
 * useridx and roomid are mapped onto camelCase fields through @SerializedName, while unannotated
 * fields such as familyName, lrCurrent and isLock use their own names as keys. An entry is an
 * advertisement rather than an anchor whenever its advertisement field is non-null, which
 * isAdvertisement checks. Flags are stored as ints, and only isTicketAnchor is turned into a
 * boolean by its getter.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.model.mytask.Advertisement;

/**
 * 热门主播实体
 */

public class TwAnchor {

    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("coverframeurl")
    private String coverFrameUrl;
    @SerializedName("tagskin")
    private String tagSkin;  //标签皮肤
    @SerializedName("gameid")
    private int gameId; //游戏ID
    private String familyName; //家族名称
    @SerializedName("roomid")
    private int roomId;
    @SerializedName("smallpic")
    private String smallPic;
    @SerializedName("bigpic")
    private String bigPic;
    @SerializedName("allnum")
    private int allNum; //人气数
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("gamephoto")
    private String gamePhoto;
    private int lrCurrent;//点赞
    @SerializedName("starlevel")
    private int starLevel;
    @SerializedName("signatures")
    private String sign;//个性签名
    private String content; //预留字段（预告标题）
    /**
     * These three keys start with a capital letter. Gson matches names case-sensitively, so
     * LiveTime, VideoUrl and IsLive must appear in exactly that form.
     */
    @SerializedName("LiveTime")
    private String liveTime; //预留字段（预告时间）
    @SerializedName("VideoUrl")
    private String videoUrl; //视频链接
    /**
     * isLive() below returns this int as it is rather than a boolean, so callers compare it to 1
     * for live and 0 for recorded.
     */
    @SerializedName("IsLive")
    private int isLive; //1: 是直播  0：录播
    /**
     * IsTicketAnchor() reports true only when this equals 1; any other number counts as false.
     */
    private int isTicketAnchor;//广告滚屏字段
    /**
     * isLock and lockType are separate fields, read from the keys isLock and locktype, and nothing
     * here ties them together.
     */
    private int isLock;
    private int isSign; //预告用户是否已经预约  0：未预约  1：已预约
    /**
     * gps and rate are kept as strings exactly as received; nothing here parses them into numbers.
     */
    private String gps; //gps距离
    private int ispk;//是否在pk
    private String rate; //预约人数
    @SerializedName("locktype")
    private int lockType; //锁房类型
    @SerializedName("serverid")
    private int serverId; //服务器ID

    /**
     * Unannotated, so Gson reads it from the key advertisement. When that key is missing it stays
     * null and the entry counts as an anchor.
     */
    private Advertisement advertisement;    //广告，非空即为广告

    /**
     * Tests only for null, so setAdvertisement(null) turns an ad entry back into an anchor entry.
     */
    public boolean isAdvertisement() {
        return advertisement != null;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public int getAllNum() {
        return allNum;
    }

    public int getIsSign() {
        return isSign;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getGameId() {
        return gameId;
    }

    public String getContent() {
        return content;
    }

    public String getCoverFrameUrl() {
        return coverFrameUrl;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGamePhoto() {
        return gamePhoto;
    }

    public int getIsLock() {
        return isLock;
    }

    public String getGps() {
        return gps;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRate() {
        return rate;
    }

    public int getLockType() {
        return lockType;
    }

    public int getLrCurrent() {
        return lrCurrent;
    }

    public boolean IsTicketAnchor() {
        return isTicketAnchor == 1;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getSign() {
        return sign;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getTagSkin() {
        return tagSkin;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIspk() {
        return ispk;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setCoverFrameUrl(String coverFrameUrl) {
        this.coverFrameUrl = coverFrameUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGamePhoto(String gamePhoto) {
        this.gamePhoto = gamePhoto;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsTicketAnchor(int isTicketAnchor) {
        this.isTicketAnchor = isTicketAnchor;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setLrCurrent(int lrCurrent) {
        this.lrCurrent = lrCurrent;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setTagSkin(String tagSkin) {
        this.tagSkin = tagSkin;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the raw int, so using it directly as a condition would not compile; compare it with
     * 1 instead.
     */
    public int isLive() {
        return isLive;
    }
}
