/*
 * Holds the server-supplied settings for short videos, live rooms, private chat, paid albums, ads
 * and the buffet offer, filled by Gson from one JSON object. Annotated fields take their key from
 * @SerializedName; unannotated ones match the field name itself under Gson's default naming.
 * Nearly every switch, price range, duration and limit is kept as a String, so callers compare or
 * parse text themselves. The nested classes hold the structured parts: tab lists, ad placement,
 * coupon and buffet settings. Getters and setters only read and write fields, with no checks, so
 * an instance holds whatever the JSON or a caller supplied.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A key missing from the JSON leaves its field null, or 0 for int fields in the nested classes.
 * The exceptions are liveValidTimeSwitch and indexShowTab, which start as "1", and
 * iMChatVideoLimitSize, which starts as "0". Those initializers survive only when the object is
 * created through the implicit no-argument constructor, which Gson uses here, and the key is
 * absent.
 */
public class VideoConfig {

    @SerializedName("ExpirSlice")
    private String expirSlice;
    /**
     * Although the key names a list, the value arrives as a single String; any splitting into
     * separate gifts is left to the code that reads it.
     */
    @SerializedName("GiftCommonList")  //获取小视频可用礼物列表
    private String giftCommonList;
    @SerializedName("VdoDefaultExpirTime")
    private String vdoDefaultExpirTime;
    @SerializedName("MclipSubtitleStatus")
    private String mclipSubtitleStatus;
    @SerializedName("VdoRecordDuration")
    private String vdoRecordDuration;
    @SerializedName("VdoDuration")
    private String vdoDuration;
    @SerializedName("VdoExpirStatus")
    private String vdoExpirStatus;
    /**
     * Both subtitle tab lists use the same SubtitleTab element type as the OpenFans tab lists
     * below. An absent key gives null, not an empty list, so callers iterating them must check
     * first.
     */
    @SerializedName("MclipSubtitleTab")
    private List<SubtitleTab> mclipSubtitleTabList;
    @SerializedName("SubtitleTab")
    private List<SubtitleTab> subtitleTabList;
    @SerializedName("SubtitleStatus")
    private String subtitleStatus;
    @SerializedName("RecommendAnchorListSwitch")
    private String recommendAnchorListSwitch;
    @SerializedName("MclipMovieButtonDisplay")
    private String mclipMovieButtonDisplay;
    @SerializedName("MclipMovieApiUrl")
    private String mclipMovieApiUrl;
    @SerializedName("MovieApiUrl")
    private String movieApiUrl;
    @SerializedName("MovieButtonDisplay")
    private String movieButtonDisplay;
    @SerializedName("RoomApplytobeHost")
    private String roomApplytobeHost;
    @SerializedName("RoomExpIsShow")
    private String roomExpIsShow;
    @SerializedName("RoomTopIshowLGRewards")
    private String roomTopIshowLGRewards;
    @SerializedName("RoshamboSwitch")
    private String roshamboSwitch;
    /**
     * This field and SamGExtRmxConfig carry no annotation. Their capitalized field names are used
     * as the JSON keys directly, so renaming either field changes which key is read.
     */
    private String RoshamboInvitationtime;
    private String SamGExtRmxConfig;
    /**
     * The nested ad-setting objects are deserialized into the inner classes declared at the end of
     * this class. They stay null when the server omits the object.
     */
    @SerializedName("MclipListAdsSetting")
    private MclipListAdsSetting mclipListAdsSetting;
    @SerializedName("OpenFansListAdsSetting")
    private OpenFansListAdsSetting openFansListAdsSetting;
    @SerializedName("SysAdmob")
    private String sysAdmob;
    @SerializedName("BuffetSystemShow")
    private String buffetSystemShow;
    @SerializedName("BuffetTabShow")
    private String buffetTabShow;
    @SerializedName("BuffetConfig")
    private BuffetConfig buffetConfig;
    //限制直播有效时长开关 1开 2关
    private String liveValidTimeSwitch = "1";

    /**
     * The three OpenFans tab lists are read from three separate keys. One list being present says
     * nothing about the other two, so each needs its own null check.
     */
    @SerializedName("OpenFansHotTab")
    private List<SubtitleTab> openFansHotTabList;
    @SerializedName("OpenFansWeekHotTab")
    private List<SubtitleTab> openFansWeekHotTabList;
    @SerializedName("OpenFansNewTab")
    private List<SubtitleTab> openFansNewTabList;
    // 首页最新图像/视频 或 同城 设置
    @SerializedName("IndexShowTab")
    private String indexShowTab = "1";

    @SerializedName("MclipStockGiftSwitch")
    private String mclipStockGiftSwitch; //动态表情开关

    @SerializedName("IMChatPictureSwitch")
    private String iMChatPictureSwitch;//私聊图片开关 0:关闭 1:打开

    @SerializedName("IMChatOpenFansVdoListSwitch")
    private String iMChatOpenFansVdoListSwitch;//私聊开放动态小视频开关 0:关闭 1:打开

    /**
     * This field is filled from the PaidAlbumMClipSwitch key, not an IMChat key.
     * getiMChatMclipVdoListSwitch and setiMChatMclipVdoListSwitch therefore read and write that
     * key's value.
     */
    @SerializedName("PaidAlbumMClipSwitch")
    private String iMChatMclipVdoListSwitch;//私聊自制小视频开关 0:关闭 1:打开

    @SerializedName("IMChaPhotographSwitch")
    private String iMChaPhotographSwitch;//实时拍摄(图片拍照)开关  0:关闭 1:打开

    /**
     * The following unannotated capitalized fields, up to MclipRecordVdoTimeLimit, are matched to
     * JSON keys spelled exactly like the field names. Their getters and setters drop or keep the
     * capital only in the method name, not in the key.
     */
    private String MclipExpirSlice;//动态小视频默认可见时间

    private String FreeVdoCommentPrice;  //小视频评论单价

    private String PayVdoCommentPrice;//付费小视频评论单价

    /**
     * Durations and size limits are strings, so numeric comparisons need parsing first. A null
     * value, from an absent key, must be handled before parsing.
     */
    private String MclipVdoDuration; //小视频录制时长（秒）

    private String MclipVdoSizeLimit;//小视频大小限制（兆）

    private String MclipVdoUpLoadLimit; //小视频上传限制（兆）

    private String MclipRecordVdoTimeLimit; //录制小视频时间限制

    /**
     * The range is kept as raw text; how its bounds are separated is not interpreted anywhere in
     * this class.
     */
    @SerializedName("PaidAlbumPicPriceExtent")
    private String paidAlbumPicPriceExtent;//付费相册图片单价 取值范围

    @SerializedName("PaidAlbumSwitch")
    private String paidAlbumSwitch;//付费相册开关设置 0:关闭所有 1:打开红娘 2:打开会员

    @SerializedName("IMChatFreeDateHours")
    private String iMChatFreeDateHours;//截取私聊聊天记录范围

    @SerializedName("IMChatFreeDateDays")
    private String iMChatFreeDateDays;//私聊免费指导时间范围

    /**
     * Without an annotation this field reads the key "imChatStatus" in lower camel case, unlike
     * the neighbouring settings whose keys start with "IMChat".
     */
    private String imChatStatus;

    @SerializedName("IMChatPriceExtent")
    private String iMChatPriceExtent;   //私信文字价格范围

    @SerializedName("IMChatPicturePriceExtent")
    private String iMChatPicturePriceExtent;  //私信图片价格范围

    @SerializedName("IMChatVoicePriceExtent")
    private String iMChatVoicePriceExtent;  //私信语音价格范围

    @SerializedName("IMChatVdoPriceExtent")
    private String iMChatVdoPriceExtent;  //私信视频价格范围

    /**
     * Read from a key containing an underscore. The value is an object mapped onto the inner
     * Ticket1V1Config class, so its int fields fall back to 0 when the nested keys are missing.
     */
    @SerializedName("Ticket1v1_Config")
    private Ticket1V1Config ticket1v1_Config;   //Ticket1v1代金券

    @SerializedName("IMChatContentLength")
    private String iMChatContentLength;//私聊最多可发字数

    @SerializedName("LuxuryBonusCoinSwitch")
    private String luxuryBonusCoinSwitch;//普通白豆奢华体验版显示开关 0:关闭 1:打开

    /**
     * Because of the initializer, getiMChatVideoLimitSize returns "0" rather than null when the
     * key is absent. An explicit value from the server or a setter replaces it.
     */
    @SerializedName("IMChatVideoLimitSize")
    private String iMChatVideoLimitSize = "0"; //私信录制视频大小限制

    /**
     * Returns the held BuffetConfig itself, not a copy, so calling its setters changes what every
     * later caller of this getter sees.
     */
    public BuffetConfig getBuffetConfig() {
        return buffetConfig;
    }

    public String getBuffetSystemShow() {
        return buffetSystemShow;
    }

    public String getBuffetTabShow() {
        return buffetTabShow;
    }

    /**
     * Returned as received; this class does not convert it to a number or a time unit.
     */
    public String getExpirSlice() {
        return expirSlice;
    }

    public String getFreeVdoCommentPrice() {
        return FreeVdoCommentPrice;
    }

    public String getGiftCommonList() {
        return giftCommonList;
    }

    public String getIMChatFreeDateDays() {
        return iMChatFreeDateDays;
    }

    public String getIMChatFreeDateHours() {
        return iMChatFreeDateHours;
    }

    public String getImChatStatus() {
        return imChatStatus;
    }

    /**
     * Yields "1" from the initializer unless the IndexShowTab key or setIndexShowTab supplied
     * another value.
     */
    public String getIndexShowTab() {
        return indexShowTab;
    }

    /**
     * Yields "1" when the server sent nothing for this field and no setter has run. Callers
     * checking the switch will therefore see it as "1" by default rather than null.
     */
    public String getLiveValidTimeSwitch() {
        return liveValidTimeSwitch;
    }

    /**
     * The switch is compared as text by callers. A value such as "1" and a number 1 from JSON both
     * end up as String content once Gson has read them into this String field.
     */
    public String getLuxuryBonusCoinSwitch() {
        return luxuryBonusCoinSwitch;
    }

    public String getMclipExpirSlice() {
        return MclipExpirSlice;
    }

    public MclipListAdsSetting getMclipListAdsSetting() {
        return mclipListAdsSetting;
    }

    public String getMclipMovieApiUrl() {
        return mclipMovieApiUrl;
    }

    public String getMclipMovieButtonDisplay() {
        return mclipMovieButtonDisplay;
    }

    public String getMclipRecordVdoTimeLimit() {
        return MclipRecordVdoTimeLimit;
    }

    public String getMclipStockGiftSwitch() {
        return mclipStockGiftSwitch;
    }

    public String getMclipSubtitleStatus() {
        return mclipSubtitleStatus;
    }

    /**
     * Returns the stored list reference, which may be null. Adding or removing tabs through it
     * alters the configuration shared with other readers.
     */
    public List<SubtitleTab> getMclipSubtitleTabList() {
        return mclipSubtitleTabList;
    }

    public String getMclipVdoDuration() {
        return MclipVdoDuration;
    }

    public String getMclipVdoSizeLimit() {
        return MclipVdoSizeLimit;
    }

    public String getMclipVdoUpLoadLimit() {
        return MclipVdoUpLoadLimit;
    }

    public String getMovieApiUrl() {
        return movieApiUrl;
    }

    public String getMovieButtonDisplay() {
        return movieButtonDisplay;
    }

    public List<SubtitleTab> getOpenFansHotTabList() {
        return openFansHotTabList;
    }

    public OpenFansListAdsSetting getOpenFansListAdsSetting() {
        return openFansListAdsSetting;
    }

    public List<SubtitleTab> getOpenFansNewTabList() {
        return openFansNewTabList;
    }

    public List<SubtitleTab> getOpenFansWeekHotTabList() {
        return openFansWeekHotTabList;
    }

    public String getPaidAlbumPicPriceExtent() {
        return paidAlbumPicPriceExtent;
    }

    /**
     * The value is a raw switch string; which options it enables is decided by the code that reads
     * it.
     */
    public String getPaidAlbumSwitch() {
        return paidAlbumSwitch;
    }

    public String getPayVdoCommentPrice() {
        return PayVdoCommentPrice;
    }

    public String getRecommendAnchorListSwitch() {
        return recommendAnchorListSwitch;
    }

    public String getRoomApplytobeHost() {
        return roomApplytobeHost;
    }

    public String getRoomExpIsShow() {
        return roomExpIsShow;
    }

    public String getRoomTopIshowLGRewards() {
        return roomTopIshowLGRewards;
    }

    public String getRoshamboInvitationtime() {
        return RoshamboInvitationtime;
    }

    public String getRoshamboSwitch() {
        return roshamboSwitch;
    }

    public String getSamGExtRmxConfig() {
        return SamGExtRmxConfig;
    }

    public String getSubtitleStatus() {
        return subtitleStatus;
    }

    public List<SubtitleTab> getSubtitleTabList() {
        return subtitleTabList;
    }

    public String getSysAdmob() {
        return sysAdmob;
    }

    /**
     * Returns null when the Ticket1v1_Config key was absent. Callers must check before reading the
     * invite count or status.
     */
    public Ticket1V1Config getTicket1v1_Config() {
        return ticket1v1_Config;
    }

    public String getVdoDefaultExpirTime() {
        return vdoDefaultExpirTime;
    }

    public String getVdoDuration() {
        return vdoDuration;
    }

    public String getVdoExpirStatus() {
        return vdoExpirStatus;
    }

    public String getVdoRecordDuration() {
        return vdoRecordDuration;
    }

    public String getiMChaPhotographSwitch() {
        return iMChaPhotographSwitch;
    }

    public String getiMChatContentLength() {
        return iMChatContentLength;
    }

    public String getiMChatMclipVdoListSwitch() {
        return iMChatMclipVdoListSwitch;
    }

    public String getiMChatOpenFansVdoListSwitch() {
        return iMChatOpenFansVdoListSwitch;
    }

    public String getiMChatPicturePriceExtent() {
        return iMChatPicturePriceExtent;
    }

    public String getiMChatPictureSwitch() {
        return iMChatPictureSwitch;
    }

    public String getiMChatPriceExtent() {
        return iMChatPriceExtent;
    }

    public String getiMChatVdoPriceExtent() {
        return iMChatVdoPriceExtent;
    }

    /**
     * Never null after construction unless the JSON carried an explicit null or
     * setiMChatVideoLimitSize was passed null.
     */
    public String getiMChatVideoLimitSize() {
        return iMChatVideoLimitSize;
    }

    public String getiMChatVoicePriceExtent() {
        return iMChatVoicePriceExtent;
    }

    /**
     * Stores the given reference as-is, with no copy or null check. Later changes to the passed
     * object show through getBuffetConfig.
     */
    public void setBuffetConfig(BuffetConfig buffetConfig) {
        this.buffetConfig = buffetConfig;
    }

    public void setBuffetSystemShow(String buffetSystemShow) {
        this.buffetSystemShow = buffetSystemShow;
    }

    public void setBuffetTabShow(String buffetTabShow) {
        this.buffetTabShow = buffetTabShow;
    }

    public void setExpirSlice(String expirSlice) {
        this.expirSlice = expirSlice;
    }

    public void setFreeVdoCommentPrice(String freeVdoCommentPrice) {
        FreeVdoCommentPrice = freeVdoCommentPrice;
    }

    public void setGiftCommonList(String giftCommonList) {
        this.giftCommonList = giftCommonList;
    }

    public void setIMChatFreeDateDays(String iMChatFreeDateDays) {
        this.iMChatFreeDateDays = iMChatFreeDateDays;
    }

    public void setIMChatFreeDateHours(String iMChatFreeDateHours) {
        this.iMChatFreeDateHours = iMChatFreeDateHours;
    }

    public void setImChatStatus(String imChatStatus) {
        this.imChatStatus = imChatStatus;
    }

    public void setIndexShowTab(String indexShowTab) {
        this.indexShowTab = indexShowTab;
    }

    /**
     * Accepts any string, including null, which would remove the "1" default that
     * getLiveValidTimeSwitch otherwise returns.
     */
    public void setLiveValidTimeSwitch(String liveValidTimeSwitch) {
        this.liveValidTimeSwitch = liveValidTimeSwitch;
    }

    public void setLuxuryBonusCoinSwitch(String luxuryBonusCoinSwitch) {
        this.luxuryBonusCoinSwitch = luxuryBonusCoinSwitch;
    }

    public void setMclipExpirSlice(String mclipExpirSlice) {
        MclipExpirSlice = mclipExpirSlice;
    }

    public void setMclipListAdsSetting(MclipListAdsSetting mclipListAdsSetting) {
        this.mclipListAdsSetting = mclipListAdsSetting;
    }

    public void setMclipMovieApiUrl(String mclipMovieApiUrl) {
        this.mclipMovieApiUrl = mclipMovieApiUrl;
    }

    public void setMclipMovieButtonDisplay(String mclipMovieButtonDisplay) {
        this.mclipMovieButtonDisplay = mclipMovieButtonDisplay;
    }

    public void setMclipRecordVdoTimeLimit(String mclipRecordVdoTimeLimit) {
        MclipRecordVdoTimeLimit = mclipRecordVdoTimeLimit;
    }

    public void setMclipStockGiftSwitch(String mclipStockGiftSwitch) {
        this.mclipStockGiftSwitch = mclipStockGiftSwitch;
    }

    public void setMclipSubtitleStatus(String mclipSubtitleStatus) {
        this.mclipSubtitleStatus = mclipSubtitleStatus;
    }

    /**
     * Keeps the caller's list object, so later edits made by the caller to that list are visible
     * through getMclipSubtitleTabList.
     */
    public void setMclipSubtitleTabList(List<SubtitleTab> mclipSubtitleTabList) {
        this.mclipSubtitleTabList = mclipSubtitleTabList;
    }

    public void setMclipVdoDuration(String mclipVdoDuration) {
        MclipVdoDuration = mclipVdoDuration;
    }

    public void setMclipVdoSizeLimit(String mclipVdoSizeLimit) {
        MclipVdoSizeLimit = mclipVdoSizeLimit;
    }

    public void setMclipVdoUpLoadLimit(String mclipVdoUpLoadLimit) {
        MclipVdoUpLoadLimit = mclipVdoUpLoadLimit;
    }

    public void setMovieApiUrl(String movieApiUrl) {
        this.movieApiUrl = movieApiUrl;
    }

    public void setMovieButtonDisplay(String movieButtonDisplay) {
        this.movieButtonDisplay = movieButtonDisplay;
    }

    public void setOpenFansHotTabList(List<SubtitleTab> openFansHotTabList) {
        this.openFansHotTabList = openFansHotTabList;
    }

    public void setOpenFansListAdsSetting(OpenFansListAdsSetting openFansListAdsSetting) {
        this.openFansListAdsSetting = openFansListAdsSetting;
    }

    public void setOpenFansNewTabList(List<SubtitleTab> openFansNewTabList) {
        this.openFansNewTabList = openFansNewTabList;
    }

    public void setOpenFansWeekHotTabList(List<SubtitleTab> openFansWeekHotTabList) {
        this.openFansWeekHotTabList = openFansWeekHotTabList;
    }

    public void setPaidAlbumPicPriceExtent(String paidAlbumPicPriceExtent) {
        this.paidAlbumPicPriceExtent = paidAlbumPicPriceExtent;
    }

    public void setPaidAlbumSwitch(String paidAlbumSwitch) {
        this.paidAlbumSwitch = paidAlbumSwitch;
    }

    public void setPayVdoCommentPrice(String payVdoCommentPrice) {
        PayVdoCommentPrice = payVdoCommentPrice;
    }

    public void setRecommendAnchorListSwitch(String recommendAnchorListSwitch) {
        this.recommendAnchorListSwitch = recommendAnchorListSwitch;
    }

    public void setRoomApplytobeHost(String roomApplytobeHost) {
        this.roomApplytobeHost = roomApplytobeHost;
    }

    public void setRoomExpIsShow(String roomExpIsShow) {
        this.roomExpIsShow = roomExpIsShow;
    }

    public void setRoomTopIshowLGRewards(String roomTopIshowLGRewards) {
        this.roomTopIshowLGRewards = roomTopIshowLGRewards;
    }

    public void setRoshamboInvitationtime(String roshamboInvitationtime) {
        RoshamboInvitationtime = roshamboInvitationtime;
    }

    public void setRoshamboSwitch(String roshamboSwitch) {
        this.roshamboSwitch = roshamboSwitch;
    }

    public void setSamGExtRmxConfig(String samGExtRmxConfig) {
        SamGExtRmxConfig = samGExtRmxConfig;
    }

    public void setSubtitleStatus(String subtitleStatus) {
        this.subtitleStatus = subtitleStatus;
    }

    public void setSubtitleTabList(List<SubtitleTab> subtitleTabList) {
        this.subtitleTabList = subtitleTabList;
    }

    public void setSysAdmob(String sysAdmob) {
        this.sysAdmob = sysAdmob;
    }

    /**
     * Replaces the whole coupon object. Passing null makes getTicket1v1_Config return null
     * afterwards.
     */
    public void setTicket1v1_Config(Ticket1V1Config ticket1v1_Config) {
        this.ticket1v1_Config = ticket1v1_Config;
    }

    public void setVdoDefaultExpirTime(String vdoDefaultExpirTime) {
        this.vdoDefaultExpirTime = vdoDefaultExpirTime;
    }

    public void setVdoDuration(String vdoDuration) {
        this.vdoDuration = vdoDuration;
    }

    public void setVdoExpirStatus(String vdoExpirStatus) {
        this.vdoExpirStatus = vdoExpirStatus;
    }

    public void setVdoRecordDuration(String vdoRecordDuration) {
        this.vdoRecordDuration = vdoRecordDuration;
    }

    public void setiMChaPhotographSwitch(String iMChaPhotographSwitch) {
        this.iMChaPhotographSwitch = iMChaPhotographSwitch;
    }

    public void setiMChatContentLength(String iMChatContentLength) {
        this.iMChatContentLength = iMChatContentLength;
    }

    public void setiMChatMclipVdoListSwitch(String iMChatMclipVdoListSwitch) {
        this.iMChatMclipVdoListSwitch = iMChatMclipVdoListSwitch;
    }

    public void setiMChatOpenFansVdoListSwitch(String iMChatOpenFansVdoListSwitch) {
        this.iMChatOpenFansVdoListSwitch = iMChatOpenFansVdoListSwitch;
    }

    public void setiMChatPicturePriceExtent(String iMChatPicturePriceExtent) {
        this.iMChatPicturePriceExtent = iMChatPicturePriceExtent;
    }

    public void setiMChatPictureSwitch(String iMChatPictureSwitch) {
        this.iMChatPictureSwitch = iMChatPictureSwitch;
    }

    public void setiMChatPriceExtent(String iMChatPriceExtent) {
        this.iMChatPriceExtent = iMChatPriceExtent;
    }



    public void setiMChatVdoPriceExtent(String iMChatVdoPriceExtent) {
        this.iMChatVdoPriceExtent = iMChatVdoPriceExtent;
    }

    /**
     * Overwrites the "0" default. This is the only way besides the JSON to change the video size
     * limit seen by getiMChatVideoLimitSize.
     */
    public void setiMChatVideoLimitSize(String iMChatVideoLimitSize) {
        this.iMChatVideoLimitSize = iMChatVideoLimitSize;
    }

    public void setiMChatVoicePriceExtent(String iMChatVoicePriceExtent) {
        this.iMChatVoicePriceExtent = iMChatVoicePriceExtent;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing VideoConfig. Code
     * outside this class must write outer.new Ticket1V1Config() to create one. The int fields read
     * 0 when their keys are missing, which makes a missing Invite_Status look the same as a status
     * of 0.
     */
    public class Ticket1V1Config{
        @SerializedName("Invite_Nums")
        private int inviteNums; //邀请朋友数
        @SerializedName("Invite_Status")
        private int inviteStatus;   //0 : 关闭 1 : 开启
        @SerializedName("Coupon_Range")
        private String couponRange; //规则描述

        public String getCouponRange() {
            return couponRange;
        }

        public int getInviteNums() {
            return inviteNums;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }

        public void setCouponRange(String couponRange) {
            this.couponRange = couponRange;
        }

        public void setInviteNums(int inviteNums) {
            this.inviteNums = inviteNums;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }
    }
    /**
     * Neither field is annotated, so the JSON keys are the lowercase names "displayposition" and
     * "displaystatus". Both ints default to 0 when absent. displayposition is public and can be
     * read directly as well as through its getter.
     */
    public class MclipListAdsSetting{
        public int displayposition;
        private int displaystatus;

        public int getDisplayposition() {
            return displayposition;
        }

        public int getDisplaystatus() {
            return displaystatus;
        }

        public void setDisplayposition(int displayposition) {
            this.displayposition = displayposition;
        }

        public void setDisplaystatus(int displaystatus) {
            this.displaystatus = displaystatus;
        }
    }
    /**
     * Same fields and keys as MclipListAdsSetting but a separate type, so one cannot be passed
     * where the other is expected. Its displaystatus field is declared after the getters, which
     * has no effect on behaviour.
     */
    public class OpenFansListAdsSetting{
        public int displayposition;

        public int getDisplayposition() {
            return displayposition;
        }

        public int getDisplaystatus() {
            return displaystatus;
        }

        private int displaystatus;

        public void setDisplayposition(int displayposition) {
            this.displayposition = displayposition;
        }

        public void setDisplaystatus(int displaystatus) {
            this.displaystatus = displaystatus;
        }
    }
    /**
     * Id and TabName come from annotated keys, while isSelected reads the unannotated "isSelected"
     * key. isSelected is 0 when the server omits it and can be changed after parsing with
     * setIsSelected.
     */
    public class SubtitleTab{
        @SerializedName("Id")
        private int id;
        @SerializedName("TabName")
        private String tabName;
        private int isSelected;

        public int getId() {
            return id;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public String getTabName() {
            return tabName;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Changes the flag only on this tab object; other tabs in the same list are not cleared,
         * so keeping a single selected tab is up to the caller.
         */
        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }

    /**
     * All five fields are unannotated, so the JSON keys are the underscored field names, for
     * example "buffet_price". nums and price are ints and become 0 when their keys are missing.
     */
    public class BuffetConfig{
        private int buffet_nums;
        private String buffet_name;
        private String buffet_ExpiryDate_Range;
        private String buffet_SellDate_Range;
        private int buffet_price;

        /**
         * The expiry and sell date ranges are returned as the raw strings received. This class
         * does not parse or check them.
         */
        public String getBuffet_ExpiryDate_Range() {
            return buffet_ExpiryDate_Range;
        }

        public String getBuffet_SellDate_Range() {
            return buffet_SellDate_Range;
        }

        public String getBuffet_name() {
            return buffet_name;
        }

        public int getBuffet_nums() {
            return buffet_nums;
        }

        /**
         * Returns 0 either for a real price of 0 or when buffet_price was missing, and the two
         * cases cannot be told apart here.
         */
        public int getBuffet_price() {
            return buffet_price;
        }

        public void setBuffet_ExpiryDate_Range(String buffet_ExpiryDate_Range) {
            this.buffet_ExpiryDate_Range = buffet_ExpiryDate_Range;
        }

        public void setBuffet_SellDate_Range(String buffet_SellDate_Range) {
            this.buffet_SellDate_Range = buffet_SellDate_Range;
        }

        public void setBuffet_name(String buffet_name) {
            this.buffet_name = buffet_name;
        }

        /**
         * Stores the count without bounds checks, so negative or zero values are kept as given.
         */
        public void setBuffet_nums(int buffet_nums) {
            this.buffet_nums = buffet_nums;
        }

        public void setBuffet_price(int buffet_price) {
            this.buffet_price = buffet_price;
        }
    }
}
