/*
 * Holds the logged-in account's profile, counters, live-stream settings and permission flags as
 * one process-wide instance reached through get(). The instance starts with idx -1, so isLogin()
 * stays false until init(LoginUserInfo) or setIdx stores a positive index. init copies only the
 * profile subset of the login reply; the other fields are filled later through their own setters.
 * Nickname and signature pass through TextFormatter.stripSpecialMarks on both of their write
 * paths. clear() only drops the shared reference, and clone() gives a shallow snapshot for callers
 * that must not see later changes.
 */
package com.zalveren.miaolive.model;

import app.util.TextFormatter;

public class User implements Cloneable {

    /**
     * Shared instance behind get(); volatile so a thread that sees a non-null reference also sees
     * the constructor's write of idx, which double-checked locking relies on.
     */
    private static volatile User mUser;
    private int fansNum;   //用户粉丝数量
    private int followNum;  // 用户关注数量
    private int level;  //用户应该显示的等级
    private String nickname;  //用户昵称
    private int idx;  //用户的idx
    private String uid;  //用户注册时 的id
    private String password; //注册保存密码
    private int phoneType;
    private int sex;  //性别
    private int online;  //用户是否显示在线
    private int liveId;  //主播房间号
    private int led;   //led等级
    private String liveKey;
    private int newIdx;
    private int oldIdx;
    private boolean isNewUser = false;  //是否是新用户
    private int loginType; //登录方式

    private String photo;  //用户对应展示的头像
    private String bigPic;  //个人信息界面 图片
    private String sign;  //签名
    private int celPrice;
    private long cash;  //用户拥有的金币
    private String liveUrl;  //用户直播地址
    private boolean showGiftBox;

    private int curExp; // 当前经验值
    private int nextExp; // 下一级经验值

    private int lowLatency;
    private int isTicketAnchor; // 是否票务主播
    private int isTicketAnchorV2; // 是否票务主播V2

    private int residueNum; // 剩余排麦次数
    private int mkingCount; // 排麦中
    private UserInfo userInfoDetail;
    private int isTicket1V1;  //1v1
    private int starLevel;  //星级
    private int videoBitrate;
    private int videoFramerate;
    private boolean isForce;
    private String idCard;   //身份证
    private String pkImgUrl;
    private int isAutoRecord = 0;
    private int isAutoRecordMclip = 0;
    private int nCheckHeadStatus;   //审核状态
    private int nCloseBeauty; //是否关闭美颜
    private boolean isRealNameAuth; //是否实名认证

    private boolean isBindPhone;
    private boolean isNotifyLive;
    private int gradeLevel;
    private int isVdo;
    private int isMclip;

    /**
     * Private so instances come only from get(); idx -1 is what makes isLogin() false for a fresh
     * user.
     */
    private User() {
        idx = -1;
    }

    /**
     * Double-checked lazy creation: the unsynchronized check keeps later calls lock-free, and the
     * second check under the class lock stops two racing threads from each creating an instance.
     * After clear() the next call builds a new, logged-out User.
     */
    public static User get() {
        if (mUser == null) {
            synchronized (User.class) {
                if (mUser == null) {
                    mUser = new User();
                }
            }
        }
        return mUser;
    }

    /**
     * Both ticket-anchor flags are stored as ints, and each query is true only for exactly 1; 0, 2
     * or any other value reads as false.
     */
    public boolean IsTicketAnchor() {
        return isTicketAnchor == 1;
    }

    public boolean IsTicketAnchorV2() {
        return isTicketAnchorV2 == 1;
    }

    /**
     * Only nulls the static reference; the object a caller already holds keeps all its values, so
     * code must call get() again to see the reset user.
     */
    public void clear() {
        mUser = null;
    }

    public String getBigPic() {
        return bigPic;
    }

    public long getCash() {
        return cash;
    }

    public int getCelPrice() {
        return celPrice;
    }

    /**
     * Reads the same nCheckHeadStatus field as getnCheckHeadStatus, and both setters write it, so
     * either pair can be used interchangeably.
     */
    public int getCheckHeadStatus() {
        return nCheckHeadStatus;
    }

    public int getCurExp() {
        return curExp;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getIdx() {
        return idx;
    }

    public int getIsAutoRecordMclip() {
        return isAutoRecordMclip;
    }

    public int getIsMclip() {
        return isMclip;
    }

    /**
     * Converted from the stored int: only 1 gives true.
     */
    public boolean getIsTicket1V1() {
        return isTicket1V1 == 1;
    }

    public int getIsVdo() {
        return isVdo;
    }

    public int getLed() {
        return led;
    }

    public int getLevel() {
        return level;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveKey() {
        return liveKey;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getLowLatency() {
        return lowLatency;
    }

    public int getMkingCount() {
        return mkingCount;
    }

    public int getNewIdx() {
        return newIdx;
    }

    public int getNextExp() {
        return nextExp;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOldIdx() {
        return oldIdx;
    }

    public int getOnline() {
        return online;
    }

    public String getPassword() {
        return password;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPkImgUrl() {
        return pkImgUrl;
    }

    /**
     * Chooses between two ids by the digit count of idx. Example: idx 1234 gives "1234", length 4
     * < 5, so uid is parsed; idx 12345 has length 5 and is returned as is. A logged-out idx of -1
     * ("-1", length 2) also takes the uid branch, and Integer.parseInt throws
     * NumberFormatException if uid is null or not a decimal integer.
     */
    public int getRealUserIdx() {
        int newIdx = String.valueOf(idx).length() < 5 ? Integer.parseInt(uid) : idx;
        return newIdx;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    /**
     * Declared among the methods but an ordinary instance field; it is read by getTicketCount and
     * written only by setTicketCount.
     */
    private int ticketCount;

    public String getUid() {
        return uid;
    }

    public UserInfo getUserInfoDetail() {
        return userInfoDetail;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }

    public int getnCheckHeadStatus() {
        return nCheckHeadStatus;
    }

    /**
     * True only when nCloseBeauty is exactly 1.
     */
    public boolean getnCloseBeauty() {
        return nCloseBeauty == 1;
    }

    /**
     * Overwrites only the identity and profile fields taken from the login reply; cash, live
     * settings, flags and the rest keep whatever values they had. Nickname and sign go through the
     * setters so they are stripped like any other write, and a null loginUserInfo throws
     * NullPointerException on the first field read.
     */
    public void init(LoginUserInfo loginUserInfo) {
        idx = loginUserInfo.userIdx;
        uid = loginUserInfo.uid;
        fansNum = loginUserInfo.fansNum;
        followNum = loginUserInfo.followNum;
        level = loginUserInfo.level;
        setNick(loginUserInfo.nickname);
        led = loginUserInfo.led;
        photo = loginUserInfo.photo;
        bigPic = loginUserInfo.bigPic;
        phoneType = loginUserInfo.phoneType;
        sex = loginUserInfo.sex;
        setSign(loginUserInfo.sign);
    }

    public int isAutoRecord() {
        return isAutoRecord;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isForce() {
        return isForce;
    }

    /**
     * Any positive idx counts as logged in; 0 and the constructor's -1 do not.
     */
    public boolean isLogin() {
        return idx > 0;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isNotifyLive() {
        return isNotifyLive;
    }

    public boolean isRealNameAuth() {
        return isRealNameAuth;
    }

    public boolean isShowGiftBox() {
        return showGiftBox;
    }

    /**
     * The two levels accepted here are the same values UserLevelEnum gives KING_CROWN (35) and
     * EXTREME_CROWN (39).
     */
    public boolean isSuperUser() {
        return level == 35 || level == 39;
    }

    /**
     * True only when loginType is 2.
     */
    public boolean isWeiXinLogin() {
        return loginType == 2;
    }

    public void setAutoRecord(int autoRecord) {
        isAutoRecord = autoRecord;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public void setCelPrice(int celPrice) {
        this.celPrice = celPrice;
    }

    public void setCheckHeadStatus(int nCheckHeadStatus) {
        this.nCheckHeadStatus = nCheckHeadStatus;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setIsAutoRecordMclip(int autoRecordMclip) {
        isAutoRecordMclip = autoRecordMclip;
    }

    public void setIsBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setIsMclip(int isMclip) {
        this.isMclip = isMclip;
    }

    public void setIsNotifyLive(boolean notifyLive) {
        isNotifyLive = notifyLive;
    }

    public void setIsTicket1V1(int isTicket1V1) {
        this.isTicket1V1 = isTicket1V1;
    }

    public void setIsTicketAnchor(int isTicketAnchor) {
        this.isTicketAnchor = isTicketAnchor;
    }

    public void setIsTicketAnchorV2(int isTicketAnchorV2) {
        this.isTicketAnchorV2 = isTicketAnchorV2;
    }

    public void setIsVdo(int isVdo) {
        this.isVdo = isVdo;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveId(int userIdx) {
        this.liveId = userIdx;
    }

    public void setLiveKey(String liveKey) {
        this.liveKey = liveKey;
    }

    public void setLiveUrl(String rtmpUrl) {
        liveUrl = rtmpUrl;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLowLatency(int lowLatency) {
        this.lowLatency = lowLatency;
    }

    public void setMkingCount(int mkingCount) {
        this.mkingCount = mkingCount;
    }

    public void setNewIdx(int newIdx) {
        this.newIdx = newIdx;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    /**
     * Stores the stripped form, so getNickname never returns the raw text passed in.
     */
    public void setNick(String nick) {
        this.nickname = TextFormatter.stripSpecialMarks(nick);
    }

    public void setOldIdx(int oldIdx) {
        this.oldIdx = oldIdx;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPkImgUrl(String pkImgUrl) {
        this.pkImgUrl = pkImgUrl;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        isRealNameAuth = realNameAuth;
    }

    public void setResidueNum(int remaining) {
        this.residueNum = remaining;
    }

    public void setSex(int gender) {
        this.sex = gender;
    }

    public void setShowGiftBox(boolean showGiftBox) {
        this.showGiftBox = showGiftBox;
    }

    public void setSign(String sign) {
        this.sign = TextFormatter.stripSpecialMarks(sign);
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * The parameter named cash is written to ticketCount; the cash field is unchanged.
     */
    public void setTicketCount(int cash) {
        this.ticketCount = cash;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfoDetail(UserInfo userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoFramerate(int videoFramerate) {
        this.videoFramerate = videoFramerate;
    }

    public void setnCheckHeadStatus(int nCheckHeadStatus) {
        this.nCheckHeadStatus = nCheckHeadStatus;
    }

    public void setnCloseBeauty(int nCloseBeauty) {
        this.nCloseBeauty = nCloseBeauty;
    }

    /**
     * Shallow copy through Object.clone: primitives and String references are copied, while
     * userInfoDetail still points to the same UserInfo object, so changes inside it show through
     * both users.
     */
    @Override
    public User clone() {
        User cloneUser;
        try {
            cloneUser = (User) super.clone();
        } catch (CloneNotSupportedException e) {
            // User implements Cloneable, so Object.clone does not throw here; the null return is
            // only the fallback of this catch.
            e.printStackTrace();
            cloneUser = null;
        }
        return cloneUser;
    }

}
