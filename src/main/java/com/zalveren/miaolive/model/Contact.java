/*
 * Data holder for a contact record: int flags for several messaging apps, a phone number, an email
 * address, the user's identity, and create and update time strings. The fields are public, so they
 * can be read and written directly as well as through the accessors. Four of them are bound to
 * JSON keys through Gson's SerializedName.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Contact {
    public int isFlag;
    public String msgId;

    /**
     * The app flags are ints, not booleans, so whatever value the source sends is kept as is.
     */
    public int isWhatsApp;
    public int isKakaoTalk;

    public int isWeChat;
    public int isLine;
    public String phoneNo;
    public String eMail;

    /**
     * Gson fills userIdx only from the exact key "useuseridxrIdx"; a payload that uses any other
     * key leaves it 0.
     */
    @SerializedName("useuseridxrIdx")
    public int userIdx;
    @SerializedName("username")
    public String userName;
    /**
     * Both timestamps are kept as raw strings and are never parsed into dates.
     */
    @SerializedName("createtime")
    public String createTime;
    @SerializedName("updatetime")
    public String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getIsFlag() {
        return isFlag;
    }

    public int getIsKakaoTalk() {
        return isKakaoTalk;
    }

    public int getIsLine() {
        return isLine;
    }

    public int getIsWeChat() {
        return isWeChat;
    }

    public int getIsWhatsApp() {
        return isWhatsApp;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getUserName() {
        return userName;
    }

    public String geteMail() {
        return eMail;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsFlag(int isFlag) {
        this.isFlag = isFlag;
    }

    public void setIsKakaoTalk(int isKakaoTalk) {
        this.isKakaoTalk = isKakaoTalk;
    }

    public void setIsLine(int isLine) {
        this.isLine = isLine;
    }

    public void setIsWeChat(int isWeChat) {
        this.isWeChat = isWeChat;
    }

    public void setIsWhatsApp(int isWhatsApp) {
        this.isWhatsApp = isWhatsApp;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }
}
