/*
 * Holds one entry of a live-room list: an anchor's profile, room and stream fields, filled by Gson
 * from server JSON, where several fields also accept an alternate key, and passed between Android
 * components as a Parcelable. The same object is a cell for a multi-type list adapter, since
 * getItemType returns roomType. Nullable payloads such as videoInfo, insertHotTab, adsSettingInfo,
 * allPageAdsInfo, bannerAdInfoList, voice and advertisement back the is* predicates that tell what
 * kind of entry it is. Two anchors are equal when userIdx, roomId and serverId match. Only part of
 * the fields cross a Parcel, and the Parcel constructor and writeToParcel must keep the same
 * order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.voice.bean.Voice;

import java.util.List;

import app.util.MediaUtil;
import app.util.TextFormatter;

public class Anchor implements Parcelable, MultiItemEntity {

    /**
     * Cell type values 5 to 9 meant for roomType, which getItemType hands to the adapter; they
     * share no number with the LIVE_ constants 1 to 4.
     */
    public static final int TYPE_THREE_ANCHOR = 5;
    public static final int TYPE_MUL_TAB = 6;
    public static final int TYPE_VIDEO_TAB = 7;
    public static final int TYPE_GG_ADS = 8;
    public static final int TYPE_ALL_PAGE_GG_ADS = 9;

    /**
     * 直播
     **/
    public static final int LIVE_VIDEO = 1;
    /**
     * 电台
     **/
    public static final int LIVE_VOICE = 2;

    /**
     * 主播广告
     */
    public static final int LIVE_AD = 3;
    /**
     * 列表广告条
     */
    public static final int LIVE_BANNER = 4;

    /**
     * 用户IDx
     */
    @SerializedName(value = "useridx")
    private int userIdx;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 性别
     */
    @SerializedName(value = "gender", alternate = "sex")
    private int gender;

    /**
     * 用户昵称
     */
    @SerializedName(value = "myname", alternate = "nickname")
    private String anchorName;
    /**
     * 个性签名
     */
    @SerializedName(value = "signatures")
    private String sign;

    /**
     * 小头像图片路径
     */
    @SerializedName(value = "smallpic", alternate = "photo")
    private String smallPic;

    /**
     * 大头像图片路径
     */
    @SerializedName(value = "bigpic")
    private String bigPic;

    /**
     * 直播间在线人数
     */
    @SerializedName(value = "allnum")
    private int totalNum;

    /**
     * 直播间ID
     */
    @SerializedName(value = "roomid")
    private int roomId;

    /**
     * 线路ID
     */
    @SerializedName(value = "serverid")
    private int serverId;

    @SerializedName(value = "pos")
    private int order;

    private String flv;

    @SerializedName(value = "starlevel")
    private int starLevel;

    private String familyName;

    private Advertisement advertisement;

    private int isSign;

    /**
     * 国籍
     */
    private String nation;
    /**
     * 国旗
     */
    private String nationFlag;

    private float distance;
    /**
     * The JSON key is new, a Java keyword, so it is mapped onto this field under another name;
     * there is a getter but no setter, so it only changes through Gson or a Parcel.
     */
    @SerializedName(value = "new")
    private int newFlag;

    /**
     * 主播位置
     */
    @SerializedName(value = "gps", alternate = "position")
    private String area;

    /**
     * 音频房间
     */
    private Voice voice;

    /**
     * 声音开关
     */
    private int theVoice;
    /**
     * 密码控制
     **/
    private int islock;

    /**
     * 直播游戏ID
     **/
    private int gameid;

    /**
     * 是否是管理员
     */
    private boolean isLiveManager;

    /**
     * Starts at 1, so an entry whose JSON has no isLive key still reads 1, because Gson builds the
     * object through the public no-argument constructor, which runs this initializer.
     */
    private int isLive = 1;

    /**
     * 直播标题
     */
    private String content;

    /**
     * pk控制
     **/
    private int ispk;

    /**
     * 是否游戏主播
     **/
    private int gameAnchor;

    /**
     * 选中状态
     */
    private boolean isSelected;

    @SerializedName("issex")
    private int isSex;

    private String rate;

    /**
     * 直播间场景皮肤标签
     */
    @SerializedName("tagskin")
    private String tagSkin;

    /**
     * 直播间聊天头像特效
     */
    @SerializedName("coverframeurl")
    private String coverFrameUrl;

    /**
     * 在线列表cell类型
     **/
    private int roomType;

    /**
     * Nested tab payload; isMulTab and isThreeAnchor both need it non-null and split on whether
     * its insert-anchor list has entries.
     */
    private InsertHotTab insertHotTab;

    @SerializedName("gamephoto")
    private String gamePhoto;

    private int isTicketAnchor;

    private int isTicket1V1;

    private int isTicketAnchorV2;

    /**
     * 是否加密
     */
    @SerializedName("locktype")
    private int lockType;

    private int tabid;

    private VideoInfo videoInfo;

    private List<AdInfo> bannerAdInfoList;

    private int status;

    private AllPageAdsInfo allPageAdsInfo;

    @SerializedName("Describe")
    private String describe;

    private AdsSettingInfo adsSettingInfo;

    public AdsSettingInfo getAdsSettingInfo() {
        return adsSettingInfo;
    }

    public void setAdsSettingInfo(AdsSettingInfo adsSettingInfo) {
        this.adsSettingInfo = adsSettingInfo;
    }

    /**
     * Judged only by whether the payload is attached, not by roomType being TYPE_ALL_PAGE_GG_ADS.
     */
    public boolean isAllPageAdsInfo() {
        return allPageAdsInfo != null;
    }

    public AllPageAdsInfo getAllPageAdsInfo() {
        return allPageAdsInfo;
    }

    public void setAllPageAdsInfo(AllPageAdsInfo allPageAdsInfo) {
        this.allPageAdsInfo = allPageAdsInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reports a GG ad tab from adsSettingInfo being set, not from roomType being TYPE_GG_ADS.
     */
    public boolean isGgAdsTab() {
        return adsSettingInfo != null ;
    }

    public List<AdInfo> getBannerAdInfoList() {
        return bannerAdInfoList;
    }

    public void setBannerAdInfoList(List<AdInfo> bannerAdInfoList) {
        this.bannerAdInfoList = bannerAdInfoList;
    }

    /**
     * Negates MediaUtil.isEmpty on the banner list instead of only testing the list for null.
     */
    public boolean isBannerAd() {
        return  !MediaUtil.isEmpty(bannerAdInfoList);
    }

    public boolean isVideoTab() {
        return videoInfo != null;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * The multi-type adapter picks the cell layout from this value, so roomType alone decides how
     * the entry is drawn, whatever payloads are attached.
     */
    @Override
    public int getItemType() {
        return roomType;
    }

    public InsertHotTab getInsertHotTab() {
        return insertHotTab;
    }

    public void setInsertHotTab(InsertHotTab insertHotTab) {
        this.insertHotTab = insertHotTab;
    }

    /**
     * True when insertHotTab exists and MediaUtil.isEmpty reports its anchor list empty; a tab
     * whose list has at least one entry is handled by isThreeAnchor instead.
     */
    public boolean isMulTab() {
        return insertHotTab != null && MediaUtil.isEmpty(insertHotTab.getInsertAnchorList());
    }

    public boolean isThreeAnchor() {
        // Checks the list for null before calling size, so a tab without a list gives false rather
        // than throwing; a list of three anchors gives true.
        return insertHotTab != null && insertHotTab.getInsertAnchorList() != null && insertHotTab.getInsertAnchorList().size() > 0;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getIsSex() {
        return isSex;
    }

    public void setIsSex(int isSex) {
        this.isSex = isSex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isGameAnchor() {
        // The server sends an int flag, and only exactly 1 counts as a game anchor.
        return gameAnchor == 1;
    }

    public void setGameAnchor(int gameAnchor) {
        this.gameAnchor = gameAnchor;
    }

    public int getIspk() {
        return ispk;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public boolean isVoiceRoom() {
        // Judged only by whether a Voice object is set; voice is not written to the Parcel, so a
        // copy rebuilt from a Parcel always returns false here.
        return voice != null;
    }

    public Voice getVoice() {
        return voice;
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    public int getTheVoice() {
        return theVoice;
    }

    public void setTheVoice(int theVoice) {
        this.theVoice = theVoice;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public String getTagSkin() {
        return tagSkin;
    }

    public void setTagSkin(String tagSkin) {
        this.tagSkin = tagSkin;
    }

    public boolean isLock() {
        // Only the value 1 means locked; getLock returns the raw number, and lockType is a
        // separate field that this check does not read.
        return islock == 1;
    }

    public int getLock() {
        return islock;
    }

    public void setLock(int islock) {
        this.islock = islock;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int issign) {
        this.isSign = issign;
    }

    public String getAnchorName() {
        // Stores the stripped result back in anchorName, so after the first call the raw server
        // text is gone and a later writeToParcel sends the cleaned name.
        anchorName = TextFormatter.stripSpecialMarks(anchorName);
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int useridx) {
        this.userIdx = useridx;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int sex) {
        this.gender = sex;
    }

    public String getSign() {
        // Writes the stripped text back into sign, as getAnchorName does, so the raw value is
        // replaced once this getter runs.
        sign = TextFormatter.stripSpecialMarks(sign);
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSmallPic() {
        // TextUtils.isEmpty treats null as empty, so callers get an empty string rather than null.
        return TextUtils.isEmpty(smallPic) ? "" : smallPic;
    }

    public void setSmallPic(String smallpic) {
        this.smallPic = smallpic;
    }

    public String getBigPic() {
        // Falls back to the small picture when bigPic is null or empty: bigPic unset and smallPic
        // "a.jpg" gives "a.jpg", and with both unset the result is the empty string from
        // getSmallPic.
        return TextUtils.isEmpty(bigPic) ? getSmallPic() : bigPic;
    }

    public void setBigPic(String bigpic) {
        this.bigPic = bigpic;
    }

    public String getCoverFrameUrl() {
        return coverFrameUrl;
    }

    public void setCoverFrameUrl(String coverFrameUrl) {
        this.coverFrameUrl = coverFrameUrl;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalnum) {
        this.totalNum = totalnum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomid) {
        this.roomId = roomid;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFlv() {
        // Same rule as getSmallPic: a null stream address comes back as an empty string.
        return TextUtils.isEmpty(flv) ? "" : flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public boolean isAdvertisement() {
        return advertisement != null;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationFlag() {
        return nationFlag;
    }

    public void setNationFlag(String nationFlag) {
        this.nationFlag = nationFlag;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public int getIsLive() {
        return isLive;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getMtype() {
        return mtype;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    /**
     * No JSON annotation and no Parcel slot, so a copy rebuilt from a Parcel reads 0 here.
     */
    private int mtype;

    public boolean isLiveManager() {
        return isLiveManager;
    }

    public void setLiveManager(boolean liveManager) {
        isLiveManager = liveManager;
    }

    public boolean isVideoInfo() {
        return videoInfo != null;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the triple userIdx, roomId and serverId; name, pictures and viewer counts
        // are ignored, so two entries for the same room compare equal even when their totalNum
        // differs.
        return obj == null ? false : obj instanceof Anchor
                && ((Anchor) obj).getUserIdx() == getUserIdx()
                && ((Anchor) obj).getRoomId() == getRoomId()
                && ((Anchor) obj).getServerId() == getServerId();
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal anchors hash alike; userIdx
        // 1, roomId 2, serverId 3 gives (1*31+2)*31+3 = 1026, and larger values wrap in int
        // arithmetic.
        int result = getUserIdx();
        result = 31 * result + getRoomId();
        result = 31 * result + getServerId();
        return result;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getGamePhoto() {
        return gamePhoto;
    }

    public void setGamePhoto(String gamePhoto) {
        this.gamePhoto = gamePhoto;
    }

    public boolean IsTicketAnchor() {
        // Any positive value counts here, while the two other ticket flags below need exactly 1;
        // isTicket1V1 and isTicketAnchorV2 are not written to the Parcel, so on a rebuilt copy
        // those two return false.
        return isTicketAnchor > 0;
    }

    public boolean IsTicket1V1() {
        return isTicket1V1 == 1;
    }

    public boolean IsTicketAnchorV2() {
        return isTicketAnchorV2 == 1;
    }

    public void setIsTicketAnchor(int isTicketAnchor) {
        this.isTicketAnchor = isTicketAnchor;
    }

    public void setIsTicket1V1(int isTicket1V1) {
        this.isTicket1V1 = isTicket1V1;
    }

    public void setIsTicketAnchorV2(int isTicketAnchorV2) {
        this.isTicketAnchorV2 = isTicketAnchorV2;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * 判断是否是正确的anchor
     */
    public boolean isLegal() {
        // A zero in any of the three ids fails, so roomId 0 with the others set gives false; these
        // are the same three fields equals uses.
        return this.roomId != 0 && this.serverId != 0 && this.userIdx != 0;
    }

    public Anchor() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names, and adding, removing or moving a line on one side only shifts every later
     * value. Fields with no line here, such as voice, insertHotTab, videoInfo, bannerAdInfoList,
     * allPageAdsInfo, adsSettingInfo, status, mtype, isSelected, isTicket1V1 and isTicketAnchorV2,
     * come back at their Java defaults.
     */
    protected Anchor(Parcel in) {
        userIdx = in.readInt();
        userId = in.readString();
        gender = in.readInt();
        anchorName = in.readString();
        sign = in.readString();
        smallPic = in.readString();
        bigPic = in.readString();
        totalNum = in.readInt();
        roomId = in.readInt();
        serverId = in.readInt();
        order = in.readInt();
        flv = in.readString();
        starLevel = in.readInt();
        familyName = in.readString();
        // The nested Parcelable is rebuilt with Advertisement's class loader, and a null written
        // by writeParcelable reads back as null.
        advertisement = in.readParcelable(Advertisement.class.getClassLoader());
        isSign = in.readInt();
        nation = in.readString();
        nationFlag = in.readString();
        distance = in.readFloat();
        newFlag = in.readInt();
        area = in.readString();
        theVoice = in.readInt();
        islock = in.readInt();
        gameid = in.readInt();
        // The boolean travels as one byte, where 0 is false and any other value is true.
        isLiveManager = in.readByte() != 0;
        isLive = in.readInt();
        content = in.readString();
        ispk = in.readInt();
        gameAnchor = in.readInt();
        isSex = in.readInt();
        rate = in.readString();
        tagSkin = in.readString();
        coverFrameUrl = in.readString();
        roomType = in.readInt();
        gamePhoto = in.readString();
        isTicketAnchor = in.readInt();
        lockType = in.readInt();
        tabid = in.readInt();
        describe = in.readString();
    }

    /**
     * Must mirror the Parcel constructor field for field, and flags are passed on to the nested
     * advertisement.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIdx);
        dest.writeString(userId);
        dest.writeInt(gender);
        dest.writeString(anchorName);
        dest.writeString(sign);
        dest.writeString(smallPic);
        dest.writeString(bigPic);
        dest.writeInt(totalNum);
        dest.writeInt(roomId);
        dest.writeInt(serverId);
        dest.writeInt(order);
        dest.writeString(flv);
        dest.writeInt(starLevel);
        dest.writeString(familyName);
        dest.writeParcelable(advertisement, flags);
        dest.writeInt(isSign);
        dest.writeString(nation);
        dest.writeString(nationFlag);
        dest.writeFloat(distance);
        dest.writeInt(newFlag);
        dest.writeString(area);
        dest.writeInt(theVoice);
        dest.writeInt(islock);
        dest.writeInt(gameid);
        dest.writeByte((byte) (isLiveManager ? 1 : 0));
        dest.writeInt(isLive);
        dest.writeString(content);
        dest.writeInt(ispk);
        dest.writeInt(gameAnchor);
        dest.writeInt(isSex);
        dest.writeString(rate);
        dest.writeString(tagSkin);
        dest.writeString(coverFrameUrl);
        dest.writeInt(roomType);
        dest.writeString(gamePhoto);
        dest.writeInt(isTicketAnchor);
        dest.writeInt(lockType);
        dest.writeInt(tabid);
        dest.writeString(describe);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild Anchor objects and arrays from a Parcel.
     */
    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel in) {
            return new Anchor(in);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };

}
