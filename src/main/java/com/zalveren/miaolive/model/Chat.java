/*
 * Holds one entry of a live room's chat list, built from whichever source produced it: a
 * PacketInfo, a raw top-chat payload, a Gift, an SVGAGift, a FireworkTransfer, a RoomADHtml, a
 * RoomADScheme, a PkMvp, a LuckyBagTaskInfo or an RpsRoomNotifyInfo. Each constructor fills only
 * the fields its source carries and sets type to one of the CHAT_ codes, so what is filled depends
 * on getType(). Fields a constructor does not touch keep Java defaults (0, false, null) until a
 * setter changes them.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.net.PacketInfo;

import java.io.Serializable;
import java.util.Date;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class Chat implements Serializable {
    /**
     * The type codes are distinct values from 0x110 upward, so the type 0 left by the no-argument
     * constructor matches none of them.
     */
    public static final int CHAT_PUBLIC = 0x110;
    public static final int CHAT_PRIVATE = 0x111;
    public static final int CHAT_SYSTEM = 0x112;
    public static final int CHAT_ENTER = 0x113;//进入房间提示
    public static final int CHAT_GIFT = 0x115;//综合消息
    public static final int CHAT_LIKE = 0x114;//点赞
    public static final int CHAT_REWARD = 0x116;//打赏心
    public static final int CHAT_FIREWORK = 0x117;//烟花
    public static final int CHAT_ATTENTION = 0x118;//关注消息
    public static final int CHAT_RED_PACKET = 0x119;//中奖消息
    public static final int CHAT_RED_NEWPACKET = 0x120;//中奖消息
    public static final int CHAT_VOICE_PUBLIC = 0x121;//语音公聊
    public static final int CHAT_lUCKY_BAG = 0x125;//幸运礼物任务完成消息
    public static final int CHAT_RPS = 0x126;//猜拳消息

    /**
     * These three codes sit numerically between CHAT_VOICE_PUBLIC (0x121) and CHAT_lUCKY_BAG
     * (0x125), so the constants are not grouped by numeric range.
     */
    public static final int CHAT_GUID_FOLLOW = 0x0122;//新手引导 关注主播
    public static final int CHAT_GUID_SEND_GIFT = 0x0123;//新手引导 送礼物
    public static final int CHAT_GUID_CHAT = 0x0124;//新手引导 发弹幕消息

    /**
     * Public, and filled only by the byte[] constructor or the setter; it holds the first int of
     * that payload and stays 0 for every other source.
     */
    public int nTopChatType;//同步服务器Top消息

    private int type;
    /**
     * No constructor fills this; it changes only through setRedPacketIndex.
     */
    private int redPacketIndex;
    private int unreadCount;//未读消息数量

    private int fromUserIdx;
    private String fromUserName;
    private int fromSex;
    private int fromLevel;

    private int fromGrandLevel;
    private String fromHead;
    private String fromBgChat;

    private int toUserIdx;
    private String toUserName;
    private int toSex;
    private int toLevel;
    private String toHead;
    private String toBgChat;


    private String content;
    /**
     * No constructor sets this, so getTime() returns null until setTime is called.
     */
    private Date time;
    private boolean isFollow;

    //礼物信息
    private int giftId;
    private int giftCount;
    private int giftType;

    /**
     * Filled only by the FireworkTransfer and RoomADScheme constructors; 0 for all other sources.
     */
    private int roomId;//跳转直播间id
    private int serverId;
    /**
     * Separate from fromUserIdx and toUserIdx; filled by the RoomADScheme and PkMvp constructors
     * only.
     */
    private int userIdx;
    private String nickname;
    /**
     * linkUrl comes only from RoomADHtml, while linkHint is filled by both RoomAD constructors.
     */
    private String linkUrl;
    private String linkHint;
    public int nIsVip;

    public int fansClubLevel;
    public String fansClubName;

    /**
     * Leaves type at 0, so an entry built this way needs setType to carry one of the CHAT_ codes.
     */
    public Chat() {
    }

    public Chat(int type) {
        this.type = type;
    }

    /**
     * Maps the packet header onto sender and receiver: packet.type becomes fromUserIdx and
     * packet.seq becomes toUserIdx. The payload bytes are turned into text and passed through
     * stripSpecialMarks. A flag of 0 gives CHAT_PUBLIC, and any other value, such as 1 or -1,
     * gives CHAT_PRIVATE.
     */
    public Chat(PacketInfo packet) {
        this.fromUserIdx = packet.type;
        this.toUserIdx = packet.seq;
        String temp = TextFormatter.bytesToString(packet.payload);
        content = TextFormatter.stripSpecialMarks(temp);
        this.type = packet.flag == 0 ? CHAT_PUBLIC : CHAT_PRIVATE;

        //添加粉丝团信息
        this.fansClubLevel = packet.reserved;
        this.fansClubName = packet.text;
    }

    /**
     * The task name is stripped first and then inserted into the lucky_bag_task_content string, so
     * marks are removed before the localized text is built.
     */
    public Chat(LuckyBagTaskInfo info) {
        content = TextFormatter.stripSpecialMarks(info.getnTaskName());
        content = AppHolder.getInstance().getString(R.string.lucky_bag_task_content, content);
        type = CHAT_lUCKY_BAG;
    }

    /**
     * Only content and type are set; sender and receiver stay 0 and null.
     */
    public Chat(RpsRoomNotifyInfo notifyInfo){
        content = TextFormatter.stripSpecialMarks(notifyInfo.getnBuf());
        type = CHAT_RPS;
    }

    /**
     * Copies sender, receiver and gift details but builds no content text, so content stays null,
     * and fromSex, fromHead and fromBgChat stay unset.
     */
    public Chat(Gift gift) {
        fromUserIdx = gift.getFromUserIdx();
        fromUserName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toUserIdx = gift.getToUserIdx();
        toUserName = gift.getToName();

        giftId = gift.getGiftId();
        giftCount = gift.getCount();
        giftType = gift.getGiftType();
        type = CHAT_GIFT;
    }

    /**
     * Fills the same fields as the Gift constructor, read through the SVGAGift getter names, so
     * both sources give CHAT_GIFT entries of the same shape.
     */
    public Chat(SVGAGift gift) {
        fromUserIdx = gift.getFromIdx();
        fromUserName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toUserIdx = gift.getToIdx();
        toUserName = gift.getToName();
        giftId = gift.getId();
        giftCount = gift.getCount();
        giftType = gift.getType();
        type = CHAT_GIFT;
    }

    /**
     * A firework entry always gets gift type 2 and the firework's gift id, 115, whatever the transfer says.
     */
    public Chat(FireworkTransfer transfer) {
        giftType = 2;
        giftId = 115;
        fromUserIdx = transfer.getFromIdx();
        fromUserName = transfer.getFromName();
        fromLevel = transfer.getFromLevel();
        fromGrandLevel = transfer.getFromGreadLevel();
        toUserIdx = transfer.getToIdx();
        toUserName = transfer.getToName();
        // Unlike the gift constructors, giftCount is never set here, so a firework entry has count
        // 0.
        roomId = transfer.getRoomid();
        type = CHAT_FIREWORK;
    }

    /**
     * Fills content, linkHint and linkUrl but leaves roomId 0. The RoomADScheme constructor fills
     * the room fields instead and leaves linkUrl null, so these two CHAT_SYSTEM entries differ in
     * which fields are set.
     */
    public Chat(RoomADHtml roomADHtml) {
        content = roomADHtml.getDesc();
        linkHint = roomADHtml.getLinkHint();
        linkUrl = roomADHtml.getUrl();
        type = CHAT_SYSTEM;
    }

    public Chat(RoomADScheme roomADScheme) {
        content = roomADScheme.getContent();
        linkHint = roomADScheme.getLinkHint();
        roomId = roomADScheme.getRoomId();
        serverId = roomADScheme.getServerId();
        userIdx = roomADScheme.getUserIdx();
        nickname = roomADScheme.getNickname();
        type = CHAT_SYSTEM;
    }

    /**
     * The coin count is turned into a String with String.valueOf before formatting, so
     * pk_mvp_chat_content receives the nickname and the count as two text arguments; for example,
     * a count of 1500 is passed as "1500".
     */
    public Chat(PkMvp pkMvp) {
        content = AppHolder.getInstance().getString(R.string.pk_mvp_chat_content, pkMvp.getNickName(), String.valueOf(pkMvp.getnContributionCoin()));

        userIdx = pkMvp.getUserIdx();
        nickname = pkMvp.getNickName();
        type = CHAT_SYSTEM;
    }

    /**
     * Reads a fixed layout: ints at byte offsets 0, 4, 8 and 12 (0x000C) fill nTopChatType, sender
     * and receiver, and the last one selects the type, followed by text from offset 16 (0x0010),
     * with 1024 passed to readString as its length argument.
     */
    public Chat(byte[] payload) {
        nTopChatType = ByteUtils.readInt(payload, 0);
        fromUserIdx = ByteUtils.readInt(payload, 4);
        toUserIdx = ByteUtils.readInt(payload, 8);
        // As with packets, 0 gives CHAT_PUBLIC and any nonzero int gives CHAT_PRIVATE.
        type = ByteUtils.readInt(payload, 0x000C) == 0 ? Chat.CHAT_PUBLIC : Chat.CHAT_PRIVATE;
        content = ByteUtils.readString(payload, 0x0010, 1024);
        // The text is stripped of marks in the same way as on the PacketInfo path.
        content = TextFormatter.stripSpecialMarks(content);
    }

    public String getContent() {
        return content;
    }

    public int getFansClubLevel() {
        return fansClubLevel;
    }

    public String getFansClubName() {
        return fansClubName;
    }

    public String getFromBgChat() {
        return fromBgChat;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromSex() {
        return fromSex;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public Date getTime() {
        return time;
    }

    public String getToBgChat() {
        return toBgChat;
    }

    public String getToHead() {
        return toHead;
    }

    public int getToLevel() {
        return toLevel;
    }

    public int getToSex() {
        return toSex;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getnIsVip() {
        return nIsVip;
    }

    public int getnTopChatType() {
        return nTopChatType;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFansClubLevel(int fansClubLevel) {
        this.fansClubLevel = fansClubLevel;
    }

    public void setFansClubName(String fansClubName) {
        this.fansClubName = fansClubName;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFromBgChat(String fromBgChat) {
        this.fromBgChat = fromBgChat;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setToBgChat(String toBgChat) {
        this.toBgChat = toBgChat;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /**
     * Replaces the code chosen by the constructor, and getType() returns the new value from then
     * on.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * No constructor fills the unread count; it changes only here.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setnIsVip(int nIsVip) {
        this.nIsVip = nIsVip;
    }

    public void setnTopChatType(int nTopChatType) {
        this.nTopChatType = nTopChatType;
    }
}
