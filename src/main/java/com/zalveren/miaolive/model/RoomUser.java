/*
 * Holds one room member's profile and live state, filled from whichever source delivered it: the
 * RoomInfoPacket constructor for user-list entries, the UserInfoPacket constructor for entering
 * users, the two initAnchorUser overloads for a fixed-layout byte buffer or a fastjson object, and
 * initRequestPhoneList for another byte layout. Each source sets only its own subset of fields and
 * leaves the rest at Java defaults (0, false, null). Identity rests on idx alone: equals, hashCode
 * and the last tie-break of compare all use it. compare orders online users first, then public
 * mic, then higher star level, level and grand level, then lower idx.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.net.RoomInfoPacket;
import com.zalveren.miaolive.net.UserInfoPacket;

import java.io.Serializable;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;

import app.util.TextFormatter;
import app.util.ByteUtils;

public class RoomUser implements Serializable {
    private String nickname;
    private String photo;
    private String sign;
    private String recentContent;
    private String liveFlv;
    private String anchorViewBg;
    private String skinHeadUrl;
    private String bgChat;
    private long cashCount;
    /**
     * Identity of the user: equals and hashCode read only this field, and compare falls back to it
     * when every other key ties.
     */
    private int idx;
    private int userIdx;
    private int starLevel;
    private int level;
    private int grandLevel;
    private int led;
    private int sex;
    private int cash;
    private int fansNum;
    private int followNum;
    private int unreadCount;
    private int dwtime;
    private int isSelect;
    private int babyCount;
    private int rememberedPassword;
    private int lockType;
    private int mkBabyCount;
    private int phoneNo;
    /**
     * Nonzero counts as online in compare; only the RoomInfoPacket constructor and setOnline
     * assign it, so a user built from UserInfoPacket or the init methods reads as offline.
     */
    private int online;
    private boolean isPublicMic;
    private boolean audioOn;
    private boolean isTalk;
    private boolean isSignedAnchor;
    private boolean hasPassword;
    private boolean openBoss;
    private boolean isforbid;
    private boolean closeTalk;
    private boolean isLock;
    private int nIsVip;
    private int nIsInMgGlobal;
    private int nCanNotSee;
    private int nIsInSign;
    private Date chatTime;
    private UserEnterInfo enterInfo;

    public RoomUser() {

    }

    /**
     * 用户列表信息
     */
    public RoomUser(RoomInfoPacket p) {
        // Packet fields land under unrelated names here, e.g. roomId becomes idx, viewers becomes
        // starLevel and userId becomes level, so a change on either side means checking this
        // mapping line by line.
        this.idx = p.roomId;
        // The bytes are decoded with the platform default charset, and trim drops the padding of
        // the fixed-size field, since NUL bytes sit below U+0020 and String.trim removes them.
        this.nickname = new String(p.keyBytes).trim();
        // Marks are stripped after trimming, the same cleaning setNickname applies, so both packet
        // constructors and the setter yield comparable nicknames; the byte and JSON init methods
        // skip this step.
        nickname = TextFormatter.stripSpecialMarks(nickname);
        this.starLevel = p.viewers;
        this.level = p.userId;
        this.photo = new String(p.nameBytes).trim();
        this.dwtime = p.state;
        this.liveFlv = new String(p.tokenBytes).trim();
        this.online = p.category;
        this.audioOn = p.subCategory == 1;
        // Reads online, which must already be set above; with port 0 but category other than 1 the
        // user is not on the public mic.
        this.isPublicMic = p.port == 0 && online == 1;
        this.cashCount = p.timestamp;
        this.babyCount = p.ownerId;
        this.isSignedAnchor = p.likes != 0;
        this.nIsInMgGlobal = p.lang;
        this.nIsInSign = p.region;
        this.nCanNotSee = p.level;
        this.hasPassword = p.giftCount == 1;
        // Reset to 0 for every list entry, whatever the packet holds.
        this.rememberedPassword = 0;
        this.anchorViewBg = p.title;
        this.mkBabyCount = p.flagA;
        this.lockType = p.flagC;

    }

    /**
     * 用户进入信息
     */
    public RoomUser(UserInfoPacket p) {
        // Sets a different subset than the list constructor: online, starLevel and the password
        // and lock fields stay at their defaults.
        this.idx = p.userId;
        this.nickname = new String(p.key).trim();
        nickname = TextFormatter.stripSpecialMarks(nickname);
        this.level = p.sessionId;
        this.sign = new String(p.token).trim();
        this.fansNum = p.index;
        this.followNum = p.total;
        this.photo = new String(p.extra).trim();
        this.sex = p.type;
        // Here the public-mic flag depends only on the packet level being 0, whereas the list
        // constructor also requires online to be 1.
        this.isPublicMic = p.level == 0;
        this.led = p.count;
        this.grandLevel = p.mode;
        this.nIsVip = p.roomId;
        this.skinHeadUrl = p.name;
        this.bgChat = p.signature;
    }

    /**
     * True when led equals either of two values or level equals a third; any single match is
     * enough.
     */
    public boolean isVoiceManager() {
        return led == 60 || led == 100 || level == 130;
    }

    /**
     * 返回等级星星级别
     */
    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * 返回用户等级
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 返回进阶等级
     */
    public int getGrandLevel() {
        return grandLevel;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    /**
     * 排序
     */
    public int compare(RoomUser anotherRoomUser) {

        //在线
        int nResult = 0;
        // Any nonzero online value counts as online, so this first key only separates zero from
        // nonzero.
        boolean bolMyOnline = this.getOnline() != 0;
        boolean bolYourOnline = anotherRoomUser.getOnline() != 0;
        if (bolMyOnline && !bolYourOnline) {
            nResult = -1;
        } else if (!bolMyOnline && bolYourOnline) {
            nResult = 1;
        }

        if (nResult != 0) {
            return nResult;
        }

        //公麦
        boolean bolMyPublicMic = this.isPublicMic();
        boolean bolYourPublicMic = anotherRoomUser.isPublicMic();
        if (bolMyPublicMic && !bolYourPublicMic) {
            nResult = -1;
        } else if (!bolMyPublicMic && bolYourPublicMic) {
            nResult = 1;
        }

        if (nResult != 0) {
            return nResult;
        }

        //用户星级
        nResult = Integer.valueOf(anotherRoomUser.getStarLevel()).compareTo(this.getStarLevel());
        if (nResult != 0) {
            return nResult;
        }

        //用户等级
        nResult = Integer.valueOf(anotherRoomUser.getLevel()).compareTo(this.getLevel());
        if (nResult != 0) {
            return nResult;
        }

        //进阶等级
        nResult = Integer.valueOf(anotherRoomUser.getGrandLevel()).compareTo(this.getGrandLevel());
        if (nResult != 0) {
            return nResult;
        }

        //编号
        nResult = Integer.valueOf(this.getIdx()).compareTo(anotherRoomUser.getIdx());
        return nResult;
    }

    /**
     * 返回用户编号
     */
    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * 返回用户昵称
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // Every nickname passed in is stripped of special marks, matching the packet constructors.
        this.nickname = TextFormatter.stripSpecialMarks(nickname);
    }


    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * 返回是否在麦线上
     */
    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public boolean isIsforbid() {
        return isforbid;
    }

    public void setIsforbid(boolean isforbid) {
        this.isforbid = isforbid;
    }

    public boolean isPublicMic() {
        return isPublicMic;
    }

    public void setPublicMic(boolean publicMic) {
        isPublicMic = publicMic;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }
    public Date getChatTime() {
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }
    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public UserEnterInfo getEnterInfo() {
        return enterInfo;
    }

    public void setEnterInfo(UserEnterInfo enterInfo) {
        this.enterInfo = enterInfo;
    }

    public boolean isOpenBoss() {
        return openBoss;
    }

    public void setOpenBoss(boolean openBoss) {
        this.openBoss = openBoss;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public boolean isSignedAnchor() {
        return isSignedAnchor;
    }

    public int getCanNotSee() {
        return nCanNotSee;
    }

    public int getnIsInSign() {
        return nIsInSign;
    }

    public void setnIsInSign(int nIsInSign) {
        this.nIsInSign = nIsInSign;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getRememberedPassword() {
        return rememberedPassword;
    }
    public String getLiveFlv() {
        return liveFlv;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }
    public String getSkinHeadUrl() {
        return skinHeadUrl;
    }

    public void setSkinHeadUrl(String skinHeadUrl) {
        this.skinHeadUrl = skinHeadUrl;
    }

    public void setRememberedPassword(int rememberedPassword) {
        this.rememberedPassword = rememberedPassword;
    }
    public String getAnchorViewBg() {
        return anchorViewBg;
    }

    public void setAnchorViewBg(String anchorViewBg) {
        this.anchorViewBg = anchorViewBg;
    }

    public int getMkBabyCount() {
        return mkBabyCount;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain RoomUser.
        if (o == null || getClass() != o.getClass()) return false;

        RoomUser roomUser = (RoomUser) o;

        // Only idx decides equality; nickname, levels and all other state are ignored, so an
        // outdated and a fresh copy of the same user are equal.
        if (getIdx() != roomUser.getIdx()) return false;

        return true;

    }

    @Override
    public int hashCode() {
        // Returns idx directly, which keeps equal objects at equal hash codes.
        return getIdx();
    }

    public void setMkBabyCount(int mkBabyCount) {
        this.mkBabyCount = mkBabyCount;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getDwtime() {
        return dwtime;
    }

    public void setDwtime(int dwtime) {
        this.dwtime = dwtime;
    }

    public int getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(int phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public boolean isCloseTalk() {
        return closeTalk;
    }

    public void setCloseTalk(boolean closeTalk) {
        this.closeTalk = closeTalk;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public int getnIsVip() {
        return nIsVip;
    }

    public void setnIsVip(int nIsVip) {
        this.nIsVip = nIsVip;
    }

    /**
     * Reads a fixed layout: four 4-byte ints at offsets 0, 4, 8 and 12 (phoneNo, idx, closeTalk,
     * isLock), a 64-byte nickname at 16, a 256-byte photo at 80 and a 256-byte skinHeadUrl at 336,
     * so a full record spans 592 bytes. Unlike the constructors it does not strip marks from the
     * nickname.
     */
    public void initAnchorUser(byte[] sessionBuffer) {

        int lastIndex = 0;
        phoneNo = ByteUtils.readIntSafe(sessionBuffer, lastIndex);

        // Each step adds the width of the field just read, so inserting a field means shifting
        // every later offset.
        lastIndex += 4;
        idx = ByteUtils.readIntSafe(sessionBuffer, lastIndex);

        lastIndex += 4;
        // Only the exact value 1 sets the flag; 0 and every other value leave it false, and isLock
        // below follows the same rule.
        closeTalk = ByteUtils.readIntSafe(sessionBuffer, lastIndex) == 1;

        lastIndex += 4;
        isLock = ByteUtils.readIntSafe(sessionBuffer, lastIndex) == 1;

        lastIndex += 4;
        nickname = ByteUtils.readString(sessionBuffer, lastIndex, 64);

        lastIndex += 64;
        photo = ByteUtils.readString(sessionBuffer, lastIndex, 256);

        lastIndex += 256;
        skinHeadUrl = ByteUtils.readString(sessionBuffer, lastIndex, 256);

        // The talk flag is derived rather than read: an idx of 0 or below leaves isTalk false.
        isTalk = idx > 0;

    }

    /**
     * fastjson's getIntValue yields 0 for an absent key and getString yields null, so a missing
     * userIdx leaves idx 0 and isTalk false, and missing strings stay null. The id goes from the
     * key userIdx into idx, not into the userIdx field, and the key status drives closeTalk.
     */
    public void initAnchorUser(JSONObject root) {

        cash = root.getIntValue("cash");
        phoneNo = root.getIntValue("phoneNo");
        idx = root.getIntValue("userIdx");
        closeTalk = root.getIntValue("status") == 1;
        isLock = root.getIntValue("isLock") == 1;
        nickname = root.getString("nickName");
        photo = root.getString("photo");
        skinHeadUrl = root.getString("skinHeadUrl");
        isTalk = idx > 0;

    }


    /**
     * Layout here: idx at 0, level at 4, grandLevel at 8, a 64-byte nickname at 12, a 256-byte
     * photo at 76 and sex at 332, so the buffer needs 336 bytes; only these six fields change and
     * isTalk keeps its previous value.
     */
    public void initRequestPhoneList(byte[] requestRtBuf) {
        int lastIndex = 0;
        idx = ByteUtils.readIntSafe(requestRtBuf, lastIndex);
        lastIndex += 4;
        level = ByteUtils.readIntSafe(requestRtBuf, lastIndex);
        lastIndex += 4;
        grandLevel = ByteUtils.readIntSafe(requestRtBuf, lastIndex);
        lastIndex += 4;
        nickname = ByteUtils.readString(requestRtBuf, lastIndex, 64);
        lastIndex += 64;
        photo = ByteUtils.readString(requestRtBuf, lastIndex, 256);
        lastIndex += 256;
        this.sex = ByteUtils.readIntSafe(requestRtBuf, lastIndex);
    }

    public String getBgChat() {
        return bgChat;
    }

    public void setBgChat(String bgChat) {
        this.bgChat = bgChat;
    }
}
