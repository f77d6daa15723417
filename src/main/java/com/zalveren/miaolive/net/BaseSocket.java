/*
 * Connects a native room-socket library to the app's event flow. Requests go out through the
 * native declarations. Replies come back through the public on* callbacks, which receive raw byte
 * arrays and ints, parse them into model objects and publish them on the default EventBus.
 * onDefaultMessage routes many message types through one switch, and the other callbacks each
 * handle one kind of notification. Many handlers drop a message unless it names the current anchor
 * idx from AppHolder or the logged-in idx from User.get(). Some store results in shared singletons
 * such as TaskManager, VoiceRoom, RtmpInfoManager, WeekStarManager, LocalStore or PrefsUtils,
 * instead of posting or as well as posting. List callbacks check their counts with hasPacks and
 * then cut the buffer into equal slots of size / count bytes.
 */
package com.zalveren.miaolive.net;

import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import app.config.ConfigManager;
import app.config.RtmpInfoManager;
import app.config.ShareTaskManager;
import app.config.StringListHolder;
import app.config.TaskManager;
import app.config.WeekStarManager;
import app.storage.LocalStore;
import app.util.ByteUtils;
import app.util.JsonUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.TextFormatter;
import app.util.ToastUtil;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.ActivityInRoom;
import com.zalveren.miaolive.model.AdsAwardInfo;
import com.zalveren.miaolive.model.AnchorNameBgInfo;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.AutoLockGiftInfo;
import com.zalveren.miaolive.model.AutoLockRoomSuccessInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.Boost;
import com.zalveren.miaolive.model.CelConfigInfo;
import com.zalveren.miaolive.model.ChallengeInfo;
import com.zalveren.miaolive.model.ChallengeMvp;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.ChangePwd;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatLevelInfo;
import com.zalveren.miaolive.model.EndLiveTimeInfo;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.EventConnectFailLog;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.FanClubUserInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FollowUserInfo;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftBoxList;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.HotRank;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.KickOut;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LigntUserInfo;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LiveChange;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LockRoomUser;
import com.zalveren.miaolive.model.LoginUserInfo;
import com.zalveren.miaolive.model.LuckyBagInfo;
import com.zalveren.miaolive.model.LuckyBagRedEndInfo;
import com.zalveren.miaolive.model.LuckyBagRedInfo;
import com.zalveren.miaolive.model.LuckyBagTaskInfo;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.LuckyTableSocketInfo;
import com.zalveren.miaolive.model.MemberKickOut;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.MkingCountInfo;
import com.zalveren.miaolive.model.PMFromSystem;
import com.zalveren.miaolive.model.PaidInfo;
import com.zalveren.miaolive.model.PkCoin;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkMvp;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.PushGoogleAd;
import com.zalveren.miaolive.model.RandomPkJoin;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.RoomADHtml;
import com.zalveren.miaolive.model.RoomADScheme;
import com.zalveren.miaolive.model.RoomAnchorSexyInfo;
import com.zalveren.miaolive.model.RoomAnchorSwitchInfo;
import com.zalveren.miaolive.model.RoomInviteAnchorInfo;
import com.zalveren.miaolive.model.RoomInviteUserInfo;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomSkinMountInfo;
import com.zalveren.miaolive.model.RoomStarNotice;
import com.zalveren.miaolive.model.RoomSwitchBackGroundInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RpsInviteInfo;
import com.zalveren.miaolive.model.RpsInviteResAnimalEndShowResultInfo;
import com.zalveren.miaolive.model.RpsInviteResInfo;
import com.zalveren.miaolive.model.RpsResultInfo;
import com.zalveren.miaolive.model.RpsRoomNotifyInfo;
import com.zalveren.miaolive.model.RpsTimeOutInfo;
import com.zalveren.miaolive.model.RtmpInfo;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.SpecialGift;
import com.zalveren.miaolive.model.StarAnchor;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.TgHotValue;
import com.zalveren.miaolive.model.TranslateInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.VIPExpired;
import com.zalveren.miaolive.model.VipReward;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.WatchEndRecommendInfo;
import com.zalveren.miaolive.model.WatchEndRecommendInfoResult;
import com.zalveren.miaolive.model.WebSendGiftError;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.EventAccountFreezed;
import com.zalveren.miaolive.model.event.EventChangeProfile;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSex;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventGgAdsSwitch;
import com.zalveren.miaolive.model.event.EventLoginBindPhone;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventLoginNotifyLive;
import com.zalveren.miaolive.model.event.EventLoginOnline;
import com.zalveren.miaolive.model.event.EventLoginRealNameAuth;
import com.zalveren.miaolive.model.event.EventLoginTicket;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.event.EventTaskCanGetReward;
import com.zalveren.miaolive.model.event.EventWatchAdsInfo;
import com.zalveren.miaolive.model.event.FreeChatEvent;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.mytask.WatchVJTask;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.model.tgVipReward;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton bridge for the RoomSock library. Native methods send requests, and the on* methods
 * turn raw byte payloads into model objects, passing them to EventBus.getDefault().post, most wrapped in an
 * EventRoomMessage with a numeric code.
 */
public class BaseSocket {

    /**
     * Lazily created by getInstance and then reused for the life of the process; it stays null
     * until the first call.
     */
    private static BaseSocket instance;

    static {
        // Runs once when the class is initialised, before any native method can be called. If the
        // library cannot be found, the resulting UnsatisfiedLinkError surfaces on the first use of
        // BaseSocket rather than later at a native call.
        System.loadLibrary("RoomSock");
    }

    /**
     * Private so that getInstance is the only way code in other classes can obtain an instance.
     */
    private BaseSocket() {
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, made while holding the class lock, stops two threads that both saw null from
     * each constructing their own instance.
     */
    public static BaseSocket getInstance() {
        if (instance == null) {
            synchronized (BaseSocket.class) {
                if (instance == null) {
                    instance = new BaseSocket();
                }
            }
        }
        return instance;
    }

    /**
     * 重置随机PK状态
     */
    private void resetRandomPk() {
        // The random-PK flag is cleared before the empty RandomPkJoin is posted, so subscribers
        // that read AppHolder while handling that event already see false. Only the PK start and
        // PK invite handlers call this, and only when AppHolder reports random PK as active.
        AppHolder.getInstance().setRandomPk(false);
        EventBus.getDefault().post(new RandomPkJoin());
    }

    /**
     * From here on the declarations are implemented inside RoomSock. Their int results come
     * straight from native code, and this class does not read them itself.
     */
    public native int login(String userName, String password, int loginMode, int anchorIdx);

    public native int setAppInfo(String appName, String version, String appID, boolean isCQ);

    public native int setTcpIp(byte[] ip);

    public native int setUserPosition(double x, double y);

    public native int setNetOperator(String operator);

    public native String getToken();

    public native String getWebToken();

    public native int sendGooglePushToken(int userIdx, int provider, int channelGroup, byte[] token);

    /**
     * The two-argument enterRoom further down forwards here with nickEffect set to 1.
     */
    public native int enterRoom(int roomIdx, int userIdx, int nickEffect);

    public native int superEnterRoom(int roomIdx, int useridx, int invisible);

    public native int showEnterLiveRoom(int userIdx, int level, int nick, int invisible, int motor);

    public native int sendGift(int giftIdx, int count, int flyNum, int anchorIdx);

    public native void sendToppingGift(int giftIdx, int count, int flyNum, int anchorIdx, byte[] content);

    public native int sendToppingChat(int giftIdx, int count, int flyNum, int anchorIdx, byte[] content);

    public native void sendDrawGift(int giftIdx, int count, int flyNum, int anchorIdx, byte[] luck);

    public native int sendWormhole(byte[] address);

    public native int updateStarRoomNotice(int type, double latitude, double longitude, double speed, double accuracy, double altitude);

    public native int setStarRoomNotice(int userIdx, int nTypeIdx, double latitude, double longitude, double speed, double accuracy, double altitude, byte[] extraInfo);

    public native int travelWormhole(int id);

    public native int getFireworkReward(int id, byte[] url);

    public native int sendFirework(int giftIdx, int count, int anchorIdx);

    public native int sendFullServerMsg(byte[] content);

    public native int sendRedPackage(int type, int anchorIdx);

    /**
     * Two overloads share this name, one taking an id and an open condition and one taking only a
     * red id. The native side binds each of them by its own JNI signature.
     */
    public native int endUnPackRedPackage(int id, int openCondition);

    public native void sendRoomGameBanner(int anchorIdx, int handleType, int gameId);

    public native int blockChat(int userIdx);

    public native int inviteUpPhone(int anchorIdx, int userIdx, int roomIdx, int timeOut, byte[] content);

    public native int kickOutUser(int roomIdx, int useridx);

    public native int downPhone();

    public native void cancelRequestPhone();

    public native int replyUpPhone(int anchorIdx, int roomIdx, int result, int duration, byte[] cdn);

    public native int kickOutPhone(int phoneIdx);

    public native int exitRoom();

    public native int pauseLive();

    public native int resumeLive();

    public native int getTaskInfo();

    public native int getTaskWard(int taskId);

    public native int sendEndLiveRemainTime(int anchorIdx, int endTime);

    public native int autoLockRoomPWD(int anchorIdx, int userIdx, int pwd, int time);

    public native int verifyLockRoomPassport(int anchorIdx, int userIdx, int flag, int pwd);

    public native int changeLockRoomRtmp(int CDN, byte[] rtmp);

    public native int changeCDNLine(int CDN, int userIdx);

    public native int updateHeadPhoto(String url);

    public native int lookupServerIP(int ServerIP);

    public native int startServer();

    public native int sendTimeRedPkgForFinish();

    public native int getRedPackageResult(int redId);

    public native int unpackRedPackage(int redId, int removePocket);

    /**
     * The one-argument overload of endUnPackRedPackage; the two-argument form sits with the other
     * red-package requests.
     */
    public native int endUnPackRedPackage(int redId);

    public native int openRoomByGift(int giftId, int luckType, int useId, int giftCount);

    public native void chatLevel(int chatLevel);

    public native int clickWebSendGift(int giftId, int giftCoun, int userId, int roomId);

    public native int followHotGift(int giftId, int giftCoun, int userId, int roomId);

    public native int interceptHotGift(int giftId, int giftCoun, int userId, int roomId);

    public native int sendCloseRoulette(int anchorIdx);

    public native int sendRoulette(String broadcast, String ident, int deadline, float anchorIdx);

    public native int changeMajorMic(int roomIdx, int userIdx);

    public native int shotBarrage(int anchorIdx, byte[] content);

    public native int sendRTMPInfo(int nresult, byte[] reslut);

    public native int lookupRTMPInfo(int lookType);

    public native int changeLiveLine(int lookType, byte[] rtmp);

    public native int chat(int toIdx, int msgType, byte[] text);

    public native int addIP(String ip, int tcpPort);

    public native int getAllowLiveLevel();

    public native int requestAlterRTMPLine(int flag, byte[] url);

    public native int setSystemLang(int userIdx, int langType);

    public native int getSysMessage(int msgId);

    public native int getPMContent(int msgId);

    public native int getPMCount(int senderIdx);

    public native int modifyNickName(byte[] nickName);

    public native int enterVoiceTab(int sendIdx);

    public native int changeRoomPWD(int origType, int isLockRoom, int newPwd, int anchorIdx, int type);

    public native int changeOnFrontState(boolean isAppOnFront);

    public native int modifySignature(byte[] text);

    public native int setPushToken(byte[] pushToken);

    public native String getPushToken();

    public native int shareLiveSuccess(int anchorIdx);

    public native int loginAppType(int appType, int anchorIdx);

    public native int loginAppNetType(int appType, int anchorIdx, int len);

    public native int like(int anchorIdx, int likeType);

    public native int userSign();

    public native int vipReward(long prize, int nprizeType, int reqIdx);

    public native int sendLuckyBagRedPacket(int giftId, int toId, int giftCount);

    public native int lookBagGift(int giftIdx, int anchorIdx);

    public native int sendBagGift(int giftId, int anchorIdx, int giftCount, int bagIdx, int flag);

    public native int attentionUser(int useidx, boolean isFollow);

    public native int exitLogin();

    public native int dismissManager(int majorAnchorIdx, int minorUserIdx);

    public native int sendCelBarrage(int level, int giftID, byte[] text);

    public native int openTranslate(int anchorIdx, int enable, int flag);

    public native int updateCash4Charge();

    public native int changeAudioStatus(boolean off);

    public native int changeGender(int gender);

    public native int changeNotifyLiveStatus(boolean notify);

    public native int watchGgAds(int type);

    public native void unForbidUser(int folbidUserId);

    public native void pkInvite(int nFlag, int nFromUserIdx, int nToUserIdx, String pkTime, String pkLevel, int pkCoinNum, int nPkGameType);

    public native void pkRepeatInvite(int nGameID, int nFlag, String pkTime, String pkLevel, String pkImg, String pkImgLittle, int nPkID, int pkCoinNum, int nPkGameType);

    public native void pkInviteRespond(int nFlag, int isAgree, int nGameId, int nFromUerId, int nToUserId, int nType, int nPkID, String pkTime, String pkLevel, String pkImg, String pkImgLittle, int userLevel, long priceID, int pkGameType);

    public native void pkRepeatInviteRespond(int nIndex, int isAgree, int nGameId, int nFromUerId, int nToUserId, int nType, int nPkID, String pkTime, String pkLevel, String pkImg, String pkImgLittle, int anchorLevel, long priceID, int pkGameType);

    public native void endPk(int t_offset, int pkId, int pkStyle, int nEndStatus, int pkGameType, long priceID, int nMajorIdx, int nMinorIdx);

    public native void randomPkInvite(int reason);

    public native void joinPkChannelSuccess();

    public native void queryUserIsPay(int anchorIdx, int userId);

    public native int send1v1Invite(int roomid, int inviteid, int anchoridx, int price, int status, int duration, int wildcard, byte[] sign);

    public native int send1v1InviteSecond(int roomid, int anchoridx, byte[] sign);

    public native int send1v1InviteResponse(int roomid, int anchoridx, int isagree, int invitetype, int duration, byte[] sign);

    public native int sendRpsInvite(int roomId, int anchorId,int userId,int coin ,int nGameType,int nTimeLength,int nHandleType,
            int flag , int pkCard,  int pkState , byte[] sendName , byte[] recvName);
    public native void sendRpsInviteResponse(long id ,int roomId, int fromIdx, int toIdx,int isAgree, int coin,
            int nGameType, int nTimeLength, int nHandleType,byte[] ans );

    public native void roomSwitchBackGround(int roomId, int nAnchorIdx, int nUserIdx, int roomBgId);

    public native void voiceChangeBs(int toIdx, int bsId);

    public native void voiceBlockChat(int anchoridx);

    public native void voiceAddRoomAdmin(int anchorId, int adminId);

    public native void voiceAddRoomAdminResponse(int anchorId, int adminId, boolean status);

    public native void voiceRequestPhone(int anchorId, int micIdx, boolean status);

    public native void voiceMicClose(int anchorId, boolean status);

    public native void voiceMicLock(int anchorId, boolean status);

    public native void voiceChangeRoomAnnouncement(String title, byte[] content);

    public native void voiceChangeRoomName(String roomName, int mode);

    public native void voiceChangeRoomNameAndBg(String roomName, int roomBgNo);

    public native void voiceChangeRoom(String anchorIdx,String announcementString,String roomName,int majorIdx);

    public native int getStarLiveInfo(int anchorId);

    /**
     * Builds a Gift from the raw body together with the supplied text and publishes it under code
     * 20102. No filtering is done, so every room subscriber receives it.
     */
    public void drawGiftInfo(byte[] body, String content) {
        Gift gift = new Gift(body, content);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20102, gift);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * The size argument is not used. Barrage receives the whole body with 10 as its second
     * argument, and the result is posted as code 20524.
     */
    public void onCelBarrage(byte[] body, int size) {
        Barrage cel = new Barrage(body, 10);
        EventBus.getDefault().post(new EventRoomMessage(20524, cel));
    }

    /**
     * 聊天消息
     */
    public void onChat(int senderIdx, int receiverIdx, int msgType, byte[] senderName, int senderLevel, int vipLevel, byte[] content) {
        // Only four arguments reach Chat. senderIdx, receiverIdx, msgType and content are stored
        // in PacketInfo's type, seq, flag and payload fields, and Chat reads them back from there.
        // senderName, senderLevel and vipLevel are not passed on.
        PacketInfo packet = new PacketInfo();
        packet.type = senderIdx;
        packet.seq = receiverIdx;
        packet.flag = msgType;
        packet.payload = content;
        Chat chat = new Chat(packet);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20007, chat);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 按消息类型分发房间消息
     */
    public void onDefaultMessage(int msgType, byte[] body, int size) {
        // Each case parses its own body and returns, and unknown types fall through to the default
        // case and are ignored. Several cases republish under a different code than the one they
        // arrived with: 20503→40030, 20101→20009, 20541→20013, and 20506, 20510 and 20819 all
        // become 20039. Subscribers must therefore listen for the output code, not the incoming
        // type.
        switch (msgType) {
            case 20503:
                // The payload here is the int read from offset 0 of the body, posted as the value
                // of the event.
                EventBus.getDefault().post(new EventRoomMessage(40030, ByteUtils.readInt(body, 0)));
                return;
            case 20504:
                EventBus.getDefault().post(new EventRoomMessage(40031, ByteUtils.readInt(body, 0)));
                return;
            case 20526: {
                ChatLevelInfo info = new ChatLevelInfo(body);
                // The null check runs first, so no lookup on the current anchor is attempted while
                // no room is open. In that state the chat-level message is dropped.
                if (AppHolder.getInstance().getCurrentAnchor() != null
                        && info.getAnchorIdx() == AppHolder.getInstance().getCurrentAnchor().getUserIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20526, info));
                }
                return;
            }
            case 20518:
            case 20527: {
                // 20518 and 20527 share one parser. The event under the incoming type is posted
                // only when it concerns the current anchor and the viewer is not that anchor, so
                // the anchor's own device skips it. The 20515 post that follows has no filter at
                // all.
                LockRoomInfo info = new LockRoomInfo(body);
                int starIdx = info.getStarIdx();
                if (AppHolder.getInstance().getCurrentAnchor() != null
                        && starIdx == AppHolder.getInstance().getCurrentAnchor().getUserIdx()
                        && User.get().getIdx() != starIdx) {
                    EventBus.getDefault().post(new EventRoomMessage(msgType, info));
                }
                // Sent for every 20518 or 20527, whichever room is open. 20711 also feeds this
                // same 20515 stream.
                EventBus.getDefault().post(new EventRoomMessage(20515, info));
                return;
            }
            case 20540: {
                PkEnd end = new PkEnd(body);
                // The message is kept only when the watched anchor is one of the two PK sides. For
                // example, with anchor 100 open, a PK between 100 and 200 passes, while one
                // between 300 and 400 returns without posting.
                int anchorIdx = AppHolder.getInstance().getAnchorIdx();
                if (anchorIdx != end.getnMajorIdx() && anchorIdx != end.getnMinorIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20540, end));
                return;
            }
            case 20541: {
                PkMvp mvp = new PkMvp(body);
                // The Chat is built before the anchor test and is posted as 20013 only when the
                // MVP belongs to the watched anchor; in any other case it is discarded.
                Chat chat = new Chat(mvp);
                if (AppHolder.getInstance().getAnchorIdx() == mvp.getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20013, chat));
                }
                return;
            }
            case 1029: {
                TranslateInfo info = new TranslateInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(1029, info));
                return;
            }
            case 1030: {
                tgVipReward reward = new tgVipReward(body);
                // Only statuses -3 and -1 are treated as failures, and each shows its own toast.
                // Any other status, including 0, counts as success: the reward is marked read in
                // LocalStore before VipReward is posted.
                if (reward.getStatus() == -3) {
                    ToastUtil.showResource(R.string.receive_failed);
                    return;
                }
                if (reward.getStatus() == -1) {
                    ToastUtil.showResource(R.string.time_expired);
                    return;
                }
                LocalStore.getInstance(AppHolder.getInstance()).markMessageRead(reward);
                EventBus.getDefault().post(new VipReward());
                return;
            }
            case 1031: {
                // Gift's boolean constructor is used here, a different parse from the
                // byte-array-and-int and packet forms used elsewhere.
                Gift gift = new Gift(body, true);
                EventBus.getDefault().post(new EventRoomMessage(1031, gift));
                return;
            }
            case 1032: {
                WebSendGiftError error = new WebSendGiftError(body);
                EventBus.getDefault().post(new EventRoomMessage(1032, error));
                return;
            }
            case 1051: {
                // A body whose text is exactly "null" is skipped. Otherwise the single message has
                // its id saved as localMaxSysMsgId before it is inserted, and RedDot(0) is posted
                // only when parsing produced an object.
                String content = ByteUtils.readString(body, 0, size);
                if (!"null".equals(content)) {
                    MessageInfo info = JsonUtils.fromJson2(content, MessageInfo.class);
                    if (info != null) {
                        List<MessageInfo> list = new ArrayList<>();
                        list.add(info);
                        PrefsUtils.put("localMaxSysMsgId", info.getMsgId());
                        LocalStore.getInstance(AppHolder.getInstance()).insertSystemMessages(list);
                        EventBus.getDefault().post(new RedDot(0));
                    }
                }
                return;
            }
            case 1052: {
                String content = ByteUtils.readString(body, 0, size);
                if (!"null".equals(content)) {
                    // The id saved as localMaxSysMsgId comes from the last element in the order
                    // received; the list is not sorted here. A null or empty parse result stores
                    // nothing and posts no red dot.
                    List<MessageInfo> list = JsonUtils.fromJsonList(content, MessageInfo[].class);
                    if (list != null && list.size() > 0) {
                        PrefsUtils.put("localMaxSysMsgId", list.get(list.size() - 1).getMsgId());
                        LocalStore.getInstance(AppHolder.getInstance()).insertSystemMessages(list);
                        EventBus.getDefault().post(new RedDot(0));
                    }
                }
                return;
            }
            case 1053: {
                String content = ByteUtils.readString(body, 0, size);
                if (!TextUtils.isEmpty(content)) {
                    // The text is split on commas; for example, "a,b,c" becomes a three-item list
                    // handed to StringListHolder. Text made only of commas, such as ",,", splits
                    // into zero items. That case, like empty text, falls through to the code
                    // below, which clears the stored list.
                    String[] items = content.split(",");
                    if (items.length > 0) {
                        ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
                        if (!MediaUtil.isEmpty(list)) {
                            StringListHolder.getInstance().setList(list);
                            EventBus.getDefault().post(new FreeChatEvent());
                        }
                        return;
                    }
                }
                // Reached for empty content or zero split items. The holder is reset to an empty
                // list, and FreeChatEvent is still posted so that listeners refresh to the empty
                // state.
                StringListHolder.getInstance().setList(new ArrayList<>());
                EventBus.getDefault().post(new FreeChatEvent());
                return;
            }
            case 1102:
                // The payload is the message code itself; the event carries no data beyond its
                // arrival.
                EventBus.getDefault().post(new EventRoomMessage(1102, 1102));
                return;
            case 2501: {
                // The chat level is written into the loaded AppConfig. If no config has been
                // loaded yet, the value is discarded and no event is posted.
                int chatLevel = ByteUtils.readInt(body, 0);
                AppConfig config = ConfigManager.getInstance().getAppConfig();
                if (config != null) {
                    config.setChatLevel(chatLevel);
                }
                return;
            }
            case 2503:
                // The flag is set on User before GiftBoxList is posted, so handlers that read User
                // see it already true.
                User.get().setShowGiftBox(true);
                EventBus.getDefault().post(new GiftBoxList());
                return;
            case 10030:
                ByteUtils.readInt(body, 0);
                return;
            case 10035:
                // The unread count is only persisted to preferences; no event is posted, so
                // readers must fetch it from PrefsUtils themselves.
                PrefsUtils.put("unReadPMCountFromServer", ByteUtils.readInt(body, 0));
                return;
            case 10038:
                EventBus.getDefault().post(new CelConfigInfo(body));
                return;
            case 10100: {
                UpdateProp prop = new UpdateProp(body);
                EventBus.getDefault().post(new EventRoomMessage(10100, prop));
                return;
            }
            case 10106:
                EventBus.getDefault().post(new EventLoginTicket(body));
                return;
            case 10911: {
                RoomInviteAnchorInfo info = new RoomInviteAnchorInfo(body);
                Log.e("fdfasdf", "PROXY_1V1_INVITE_INFO结果：" + info.toString());
                EventBus.getDefault().post(info);
                return;
            }
            case 20062: {
                ChangePwd pwd = new ChangePwd(body);
                // Forwarded only when the password change names the logged-in user.
                if (pwd.getnUseridx() == User.get().getIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20062, pwd));
                }
                return;
            }
            case 20070: {
                MemberKickOut out = new MemberKickOut(body);
                // Forwarded only when the kick-out concerns the anchor whose room is open.
                if (out.getAnchorIdx() == AppHolder.getInstance().getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20070, out));
                }
                return;
            }
            case 20096: {
                RoomGame game = new RoomGame(body);
                EventBus.getDefault().post(new EventRoomMessage(20096, game));
                return;
            }
            case 20101: {
                // Parsed through FivePartPacket and posted as 20009, the same code
                // onNotifyUserRecvGift uses. Gift subscribers therefore handle both delivery paths
                // through one code.
                FivePartPacket packet = new FivePartPacket();
                packet.parse(body);
                Gift gift = new Gift(packet);
                EventBus.getDefault().post(new EventRoomMessage(20009, gift));
                return;
            }
            case 20412: {
                WatchVJTask task = new WatchVJTask(body);
                EventBus.getDefault().post(new EventRoomMessage(20412, task));
                return;
            }
            case 20414:
                EventBus.getDefault().post(new ChangeCdnInfo(body));
                return;
            case 20510: {
                // Barrage is built in mode 2. The event is posted only if that parse produced an
                // intercept-win barrage, and it then joins the shared 20039 barrage stream.
                Barrage barrage = new Barrage(body, 2);
                if (barrage.getInterceptWinBarrage() == null) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20039, barrage));
                return;
            }
            case 20513: {
                String content = ByteUtils.readString(body, 0, size);
                if (!"null".equals(content)) {
                    // The list is posted as returned by JsonUtils, so subscribers to 20513 must
                    // accept a null list when parsing fails.
                    ArrayList<PMFromSystem> list = JsonUtils.fromJsonList(content, PMFromSystem[].class);
                    EventBus.getDefault().post(new EventRoomMessage(20513, list));
                }
                return;
            }
            case 20543: {
                EndPk pk = new EndPk(body);
                // Same both-sides filter as the PK end case, but read from the from and to indexes
                // of EndPk.
                int anchorIdx = AppHolder.getInstance().getAnchorIdx();
                if (anchorIdx != pk.getnFromUserIdx() && anchorIdx != pk.getnToUserIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20543, pk));
                return;
            }
            case 20549: {
                // LockRoomUser takes the byte count first, ahead of the body.
                LockRoomUser user = new LockRoomUser(size, body);
                EventBus.getDefault().post(new EventRoomMessage(20549, user));
                return;
            }
            case 20560: {
                AnchorNameBgInfo info = new AnchorNameBgInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20560, info));
                return;
            }
            case 20571: {
                RoomSkinMountInfo info = new RoomSkinMountInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20571, info));
                return;
            }
            case 20585: {
                // ChallengeInfo receives the message type, so one class parses both the 20585 and
                // the 20590 payloads. Either one passes only when the watched anchor is the sender
                // or the receiver.
                ChallengeInfo info = new ChallengeInfo(20585, body);
                if (info.getnFromUserIdx() != AppHolder.getInstance().getAnchorIdx()
                        && info.getnToUserIdx() != AppHolder.getInstance().getAnchorIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20585, info));
                Log.e("lisi", "ROOM_BACKSTAGE_PK_COIN: " + info.toString());
                return;
            }
            case 20590: {
                ChallengeInfo info = new ChallengeInfo(20590, body);
                if (info.getnFromUserIdx() != AppHolder.getInstance().getAnchorIdx()
                        && info.getnToUserIdx() != AppHolder.getInstance().getAnchorIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20590, info));
                Log.e("lisi", "ROOM_IN_BACKSTAGE_PK: " + info.toString());
                return;
            }
            case 20593: {
                ChallengeMvp mvp = new ChallengeMvp(body);
                if (mvp.getnFromIdx() != AppHolder.getInstance().getAnchorIdx()
                        && mvp.getnToIdx() != AppHolder.getInstance().getAnchorIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20593, mvp));
                Log.e("lisi", "ROOM_BACKSTAGE_PK_END: " + mvp.toString());
                return;
            }
            case 20600:
                // The voice-room cases hand the raw body, and sometimes its size, to the VoiceRoom
                // singleton, which does its own parsing and publishing. 20602 and 20605 share
                // requestPhone, and 20607 passes its own type on to changeRoomInfo.
                VoiceRoom.getInstance().initAnchorList(body, size);
                return;
            case 20601:
                VoiceRoom.getInstance().requestPhoneList(body, size);
                return;
            case 20602:
            case 20605:
                VoiceRoom.getInstance().requestPhone(body);
                return;
            case 20603:
                VoiceRoom.getInstance().removeRequestPhoneList(body);
                return;
            case 20604:
                VoiceRoom.getInstance().addRequestPhoneList(body);
                return;
            case 20606:
                VoiceRoom.getInstance().setAnnouncement(body);
                return;
            case 20607:
                VoiceRoom.getInstance().changeRoomInfo(body, 20607);
                return;
            case 20608:
                VoiceRoom.getInstance().voiceMicLock(body);
                return;
            case 20609:
                VoiceRoom.getInstance().voiceMicClose(body);
                return;
            case 20610:
                VoiceRoom.getInstance().addAdmin(body);
                return;
            case 20611:
                VoiceRoom.getInstance().addAdminResponse(body);
                return;
            case 20612:
                VoiceRoom.getInstance().changeRoomName(body);
                return;
            case 20613: {
                TgHotValue value = new TgHotValue(body);
                EventBus.getDefault().post(new EventRoomMessage(20613, value));
                return;
            }
            case 20614:
                VoiceRoom.getInstance().deleteRoomManager(body);
                return;
            case 20711: {
                // Posted twice with no room filter: once under 20711 and once into the shared
                // 20515 stream also fed by 20518 and 20527.
                LockRoomInfo info = new LockRoomInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20711, info));
                EventBus.getDefault().post(new EventRoomMessage(20515, info));
                return;
            }
            case 20715: {
                String content = new String(body);
                // Keeps the text up to and including the word "failed", since 6 is its length. For
                // example, "server A connect failed, code 5" becomes "server A connect failed".
                // The result is posted bare in an EventConnectFailLog.
                String serverInfo = content.substring(0, content.indexOf("failed") + 6);
                EventConnectFailLog log = new EventConnectFailLog();
                log.setServerInfo(serverInfo);
                EventBus.getDefault().post(log);
                return;
            }
            case 20800:
                VoiceRoom.getInstance().handleBsOpt(body);
                return;
            case 20811:
                VoiceRoom.getInstance().queryUserIsPay(body);
                return;
            case 20812:
                EventBus.getDefault().post(new EventRoomMessage(20812, 20812));
                return;
            case 20813:
                // The int read from offset 0 of the body is the whole payload, as it is for 20815.
                EventBus.getDefault().post(new EventRoomMessage(20813, ByteUtils.readInt(body, 0)));
                return;
            case 20814: {
                FanClubUserInfo info = new FanClubUserInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20814, info));
                return;
            }
            case 20815:
                EventBus.getDefault().post(new EventRoomMessage(20815, ByteUtils.readInt(body, 0)));
                return;
            case 20819: {
                // Trailing padding is trimmed before the text becomes a Barrage on the shared
                // 20039 stream, the same path as onNotifyFullServerMsg.
                String content = new String(body).trim();
                Barrage barrage = new Barrage(content);
                EventBus.getDefault().post(new EventRoomMessage(20039, barrage));
                return;
            }
            case 20821: {
                EventWatchAdsInfo info = new EventWatchAdsInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20821, info));
                return;
            }
            case 20822: {
                EventGgAdsSwitch adsSwitch = new EventGgAdsSwitch(body);
                EventBus.getDefault().post(new EventRoomMessage(20822, adsSwitch));
                return;
            }
            case 20830: {
                LuckyBagInfo info = new LuckyBagInfo(body);
                // The lucky-bag cases 20830, 20831, 20834 and 20836 keep only messages for the
                // anchor whose room is open.
                if (info.getnAnchoridx() == AppHolder.getInstance().getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20830, info));
                }
                return;
            }
            case 20831: {
                LuckyBagInfo info = new LuckyBagInfo(body);
                if (info.getnAnchoridx() == AppHolder.getInstance().getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20831, info));
                }
                return;
            }
            case 20832: {
                LuckyBagRedInfo info = new LuckyBagRedInfo(body);
                // The red-envelope message has a second condition: it must also name the logged-in
                // user, so other viewers in the same room do not see it.
                if (info.getnAnchoridx() == AppHolder.getInstance().getAnchorIdx()
                        && User.get().getIdx() == info.getnUseridx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20832, info));
                }
                return;
            }
            case 20834: {
                LuckyBagRedEndInfo info = new LuckyBagRedEndInfo(body);
                if (info.getnAnchoridx() == AppHolder.getInstance().getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20834, info));
                }
                return;
            }
            case 20836: {
                LuckyBagTaskInfo info = new LuckyBagTaskInfo(body);
                if (info.getnAnchoridx() == AppHolder.getInstance().getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20836, info));
                }
                return;
            }
            case 20841: {
                RpsInviteInfo info = new RpsInviteInfo(body);
                Log.e("ggdgdgfdafaddaf,", "ROOM_RPS_INVITE:" + info.toString());
                // Only the invited user receives the game invite. The response, result and timeout
                // cases that follow are forwarded without any filter.
                if (info.getnToUserIdx() == User.get().getIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20841, info));
                }
                return;
            }
            case 20843: {
                RpsInviteResInfo info = new RpsInviteResInfo(body);
                Log.e("ggdgdgfdafaddaf,", "ROOM_RPS_RESPONSE_ACK:" + info.toString());
                EventBus.getDefault().post(new EventRoomMessage(20843, info));
                return;
            }
            case 20844: {
                RpsInviteResAnimalEndShowResultInfo info = new RpsInviteResAnimalEndShowResultInfo(body);
                Log.e("ggdgdgfdafaddaf,", "SHOW_RPS_RES:" + info.toString());
                EventBus.getDefault().post(new EventRoomMessage(20844, info));
                return;
            }
            case 20845: {
                RpsResultInfo info = new RpsResultInfo(body);
                Log.e("ggdgdgfdafaddaf,", "ROOM_RPS_END_RES:" + info.toString());
                EventBus.getDefault().post(new EventRoomMessage(20845, info));
                return;
            }
            case 20846: {
                RpsTimeOutInfo info = new RpsTimeOutInfo(body);
                Log.e("ggdgdgfdafaddaf,", "ROOM_RPS_TIMEOUT:" + info.toString());
                EventBus.getDefault().post(new EventRoomMessage(20846, info));
                return;
            }
            case 20852: {
                RpsRoomNotifyInfo info = new RpsRoomNotifyInfo(body);
                Log.e("ggdgdgfdafaddaf,", "ROOM_NOTIFITY:" + info.toString());
                EventBus.getDefault().post(new EventRoomMessage(20852, info));
                return;
            }
            case 20900: {
                int userIdx = ByteUtils.readInt(body, 0);
                // Posted only when the idx is non-zero and equals the logged-in user's. The zero
                // test keeps a zero payload from matching when User reports idx 0.
                if (userIdx != 0 && User.get().getIdx() == userIdx) {
                    EventBus.getDefault().post(new EventRoomMessage(20900, userIdx));
                }
                return;
            }
            case 20901: {
                // Both branches require the sender to be the current anchor or the user. Topping
                // type 1 posts the whole gift as 20901, and any other type posts only the sender
                // idx under 111111111. For example, with anchor 100 and user 7: a type-1 gift from
                // 100 gives 20901, a type-2 gift from 7 gives 111111111 carrying 7, and any gift
                // from 55 is dropped.
                Gift gift = new Gift(body, 0);
                if (gift.getToppingGiftType() == 1) {
                    if (AppHolder.getInstance().getAnchorIdx() != gift.getFromUserIdx()
                            && gift.getFromUserIdx() != User.get().getIdx()) {
                        return;
                    }
                    EventBus.getDefault().post(new EventRoomMessage(20901, gift));
                    return;
                }
                int fromUserIdx = gift.getFromUserIdx();
                if (AppHolder.getInstance().getAnchorIdx() != fromUserIdx
                        && fromUserIdx != User.get().getIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(111111111, fromUserIdx));
                return;
            }
            case 20903: {
                RoomAnchorSwitchInfo info = new RoomAnchorSwitchInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20903, info));
                return;
            }
            case 20904: {
                // Empty text or a failed JSON parse ends the case silently. The same
                // ActivityInRoom parse is used by onNotifyRoomActive, but that one posts a
                // different code.
                String content = TextFormatter.bytesToString(body);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                ActivityInRoom room = JsonUtils.fromJson2(content, ActivityInRoom.class);
                if (room == null) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20904, room));
                return;
            }
            case 20905: {
                Chat chat = new Chat(body);
                // Forwarded only when the chat is addressed to the anchor of the open room.
                if (chat.getToUserIdx() == AppHolder.getInstance().getAnchorIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20905, chat));
                }
                return;
            }
            case 20906: {
                RoomSwitchBackGroundInfo info = new RoomSwitchBackGroundInfo(body);
                // Dropped only when neither test matches. A match on the anchor or on the user
                // alone is enough to pass.
                if (info.getnAnchorId() != AppHolder.getInstance().getAnchorIdx()
                        && info.getnUserId() != User.get().getIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20906, info));
                return;
            }
            case 20909: {
                // The count is stored on User before MkingCountInfo is posted bare, so both paths
                // report the same value.
                int count = ByteUtils.readInt(body, 0);
                User.get().setMkingCount(count);
                EventBus.getDefault().post(new MkingCountInfo(count));
                return;
            }
            case 20910: {
                String content = TextFormatter.bytesToString(body);
                if (!TextUtils.isEmpty(content)) {
                    // Each step of the nested lookup can yield null, and any null or empty result
                    // ends the case. A non-empty recommendation list is posted bare, without an
                    // EventRoomMessage wrapper.
                    WatchEndRecommendInfoResult result = JsonUtils.fromJson2(content, WatchEndRecommendInfoResult.class);
                    WatchEndRecommendInfoResult.ResultInfo data = result != null ? result.getData() : null;
                    if (data != null) {
                        List<WatchEndRecommendInfo> list = data.getList();
                        if (!MediaUtil.isEmpty(list)) {
                            EventBus.getDefault().post(list);
                        }
                    }
                }
                return;
            }
            case 20914: {
                RoomInviteUserInfo info = new RoomInviteUserInfo(body);
                Log.e("fdfasdf", "ROOM_IS_1V1_INVITE_USER结果：" + info.toString());
                EventBus.getDefault().post(new EventRoomMessage(20914, info));
                return;
            }
            case 20917: {
                RoomAnchorSexyInfo info = new RoomAnchorSexyInfo(body);
                Log.e("fdfasdf", "ROOM_GET_IS_SEXY结果：" + info.toString());
                int anchorId = info.getnAnchorId();
                // Passes when the anchor named in the message is either the watched anchor or the
                // logged-in user.
                if (anchorId != AppHolder.getInstance().getAnchorIdx() && anchorId != User.get().getIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20917, info));
                return;
            }
            case 21369: {
                AdsAwardInfo info = new AdsAwardInfo(body);
                // The ad award is posted bare and only to the user it names.
                if (User.get().getIdx() == info.getnUseridx()) {
                    EventBus.getDefault().post(info);
                }
                return;
            }
            case 20506: {
                // Mode 1 counterpart of the 20510 case. It is posted only when a follow-win
                // barrage was parsed, and it joins the same 20039 stream.
                Barrage barrage = new Barrage(body, 1);
                if (barrage.getFollowWinBarrage() == null) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20039, barrage));
                return;
            }
            case 20507:
                EventBus.getDefault().post(new EventRoomMessage(40032, ByteUtils.readInt(body, 0)));
                return;
            case 20508:
                EventBus.getDefault().post(new EventRoomMessage(40033, ByteUtils.readInt(body, 0)));
                return;
            case 20517:
                // A signal with no payload; subscribers get a null value.
                EventBus.getDefault().post(new EventRoomMessage(20517, null));
                return;
            case 20519: {
                PushGoogleAd ad = new PushGoogleAd(body);
                EventBus.getDefault().post(new EventRoomMessage(20519, ad));
                return;
            }
            case 20520: {
                EndLiveTimeInfo info = new EndLiveTimeInfo(body);
                EventBus.getDefault().post(new EventRoomMessage(20520, info));
                return;
            }
            case 20521: {
                PaidInfo info = new PaidInfo(body);
                EventRoomMessage eventRoomMessage = new EventRoomMessage(20521, info);
                Log.e("ROOM_PAY_USER", info.getAnchorIdx() + "=====");
                EventBus.getDefault().post(eventRoomMessage);
                return;
            }
            case 20522: {
                AutoLockRoomSuccessInfo info = new AutoLockRoomSuccessInfo(body);
                // Forwarded only when the locked room is the user's own, that is when the user is
                // the anchor.
                if (info.getnAnchorIdx() == User.get().getIdx()) {
                    EventBus.getDefault().post(new EventRoomMessage(20522, info));
                }
                return;
            }
            case 20523: {
                AutoLockGiftInfo info = new AutoLockGiftInfo(body);
                // Passes when the lock gift belongs to the open room's anchor or to the user's own
                // room. With no current anchor, only the second test can let it through. For
                // example, with user 7 and no open room, a gift for anchor 7 passes and one for
                // 100 is dropped.
                if ((AppHolder.getInstance().getCurrentAnchor() == null
                        || info.getnAnchorIdx() != AppHolder.getInstance().getCurrentAnchor().getUserIdx())
                        && info.getnAnchorIdx() != User.get().getIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20523, info));
                return;
            }
            case 20529:
                // Cases 20529 to 20533 are handed to the private PK handlers at the end of the
                // class, which do their own filtering.
                onNotifyPkGameStart(body, size);
                return;
            case 20530:
                onNotifyPkGameInvite(body, size);
                return;
            case 20531:
                onNotifyPkResult(body, size);
                return;
            case 20532:
                onNotifyPkContribution(body, size);
                return;
            case 20533:
                onNotifyPkCrit(body, size);
                return;
            case 20535: {
                PkCoin coin = new PkCoin(body);
                int anchorIdx = AppHolder.getInstance().getAnchorIdx();
                // Same both-sides anchor filter as PkEnd, applied to the PK coin update.
                if (anchorIdx != coin.getnMajorIdx() && anchorIdx != coin.getnMinorIdx()) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20535, coin));
                return;
            }
            case 20536: {
                PkVictor victor = new PkVictor(body);
                EventBus.getDefault().post(new EventRoomMessage(20536, victor));
                return;
            }
            case 20537: {
                RandomPkJoin join = new RandomPkJoin(body);
                // Only the user's own join reply is handled. The random-PK flag becomes true for
                // status 1 and false for any other status, and it is set before the join is posted
                // so that subscribers see the new state.
                if (join.getnFromUserIdx() == User.get().getIdx()) {
                    AppHolder.getInstance().setRandomPk(join.getStatus() == 1);
                    EventBus.getDefault().post(join);
                }
                return;
            }
            case 20538: {
                // PK status is reset to 0 before the timeout is posted, so handlers already see PK
                // as idle.
                AppHolder.getInstance().setPkStatus(0);
                PkTimeOut out = new PkTimeOut(body);
                EventBus.getDefault().post(new EventRoomMessage(20538, out));
                return;
            }
            default:
                return;
        }
    }

    /**
     * 初始化播放列表
     *
     * @param count 主播人数
     */
    public void onInitUserList(int count, byte[] userInfos, int size) {
        ArrayList<RoomUser> list = new ArrayList<>();
        // Slots are size / count bytes wide, but each copy takes at most
        // UserInfoPacket.STRUCT_SIZE bytes. For example, size 600 with count 3 gives 200-byte
        // slots; a smaller struct reads only its own length from each slot, and a larger one
        // leaves its tail zero. Bytes left over when size does not divide evenly are never read.
        if (hasPacks(count, userInfos, size)) {
            int sPackSize = size / count;
            int packSize = UserInfoPacket.STRUCT_SIZE;
            int par = packSize > sPackSize ? sPackSize:packSize;
            byte[] pack = new byte[par];
            for (int i = 0; i < count; i++) {
                ByteUtils.copyBytes(userInfos, i * sPackSize, pack, 0, par);
                UserInfoPacket userInfoPacket = new UserInfoPacket();
                userInfoPacket.parse(pack);
                RoomUser bean = new RoomUser(userInfoPacket);
                // Entries equal to one already in the list, by RoomUser.equals, are skipped, so a
                // repeated user appears only once.
                if (!list.contains(bean)) {
                    list.add(bean);
                }
                // A fresh buffer for each entry keeps the previous entry's bytes from carrying
                // into the next parse, and no two parsed packets share one array.
                pack = new byte[par];
            }
        }
        // Posted even when hasPacks fails, so subscribers receive an empty list and can clear
        // their view.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20004, list);
        EventBus.getDefault().post(eventRoomMessage);
    }

    private static boolean hasPacks(int count, byte[] data, int size) {
        // count > 0 prevents division by zero in the callers' size / count. size >= count
        // guarantees slots at least one byte wide, and size <= data.length keeps every copy inside
        // the array. For example, count 4 with size 3 fails, as does size 500 on a 400-byte array.
        return count > 0 && data != null && size >= count && size <= data.length;
    }

    public void onEnterRoomFailed(int err) {
        LogUtil.d("BaseSocket", "进入房间失败，返回错误码" + err);
        // Failure and success share code 20003, and subscribers tell them apart by the string
        // value: the error number here, or "0" on success.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20003, err + "");
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onEnterRoomSuccess() {
        LogUtil.d("BaseSocket", "进入房间成功");
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20003, 0 + "");
        EventBus.getDefault().post(eventRoomMessage);
        // VoiceRoom is told about the entry only after 20003 has been posted.
        VoiceRoom.getInstance().enterRoom(0);
    }

    public int enterRoom(int roomId, int userId) {
        // Convenience form that always sends nickEffect 1.
        return enterRoom(roomId, userId, 1);
    }


    /**
     * 初始化 房间信息
     *
     * @param count     房间的总数量
     * @param usersPack 房间信息
     */
    public void onInitPhoneList(int count, byte[] usersPack, int size) {
        List<RoomUser> list = new ArrayList<>();
        // Works like onInitUserList, but it copies the whole slot into each RoomInfoPacket, with
        // no cap at a struct size, and posts the result as 20016.
        if (hasPacks(count, usersPack, size)) {
            int sPackSize = size / count;
            byte[] pack = new byte[sPackSize];

            for (int i = 0; i < count; i++) {
                ByteUtils.copyBytes(usersPack, i * sPackSize, pack, 0, sPackSize);
                RoomInfoPacket roomInfoPacket = new RoomInfoPacket();
                roomInfoPacket.parse(pack);
                RoomUser user = new RoomUser(roomInfoPacket);
                if (!list.contains(user)) {
                    list.add(user);
                }
                //重置数据
                pack = new byte[sPackSize];
            }
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20016, list);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 更新余额
     *
     * @param cash 余额
     */
    public void onInitCash(long cash) {
        // onInitCash and onWebCashChanged publish the same EventLoginCash. onCashChanged also
        // posts the balance to the open room.
        EventLoginCash eventLoginCash = new EventLoginCash();
        eventLoginCash.setCash(cash);
        EventBus.getDefault().post(eventLoginCash);

    }

    /**
     * 更新余额
     *
     * @param cash 余额
     */
    public void onWebCashChanged(long cash) {
        EventLoginCash eventLoginCash = new EventLoginCash();
        eventLoginCash.setCash(cash);
        EventBus.getDefault().post(eventLoginCash);
    }

    public void onCashChanged(long cash) {
        //修改余额
        EventLoginCash eventLoginCash = new EventLoginCash();
        eventLoginCash.setCash(cash);
        EventBus.getDefault().post(eventLoginCash);

        //修改直播间钻石余额
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20011, cash + "");
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 用户登录成功
     *
     * @param nUserIdx 登录用户信息
     */
    public void onLoginSuccess(byte[] nUserIdx, int size) {
        // The parameter named nUserIdx is the raw login buffer, which LoginUserInfo reads itself.
        // size is not used, and the result is posted bare.
        LoginUserInfo loginUserInfo = new LoginUserInfo();
        loginUserInfo.fillBuffer(nUserIdx);
        EventBus.getDefault().post(loginUserInfo);
    }

    /**
     * 登录失败
     *
     * @param errnum  错误码
     * @param content 错误内容
     */
    public void onLoginFailed(int errnum, byte[] content) {
        EventLoginFail loginFail = new EventLoginFail();
        loginFail.setErrNum(errnum);
        // trim removes every leading and trailing character up to U+0020, which includes the NUL
        // padding of fixed-size native buffers as well as spaces. The other byte-to-text callbacks
        // rely on it the same way.
        loginFail.setContent(new String(content).trim());
        LogUtil.d("BaseSocket", "loginFailed  errorNum:" + errnum + "   content:" + loginFail.getContent());
        EventBus.getDefault().post(loginFail);
    }

    /**
     * 幸运中奖
     */
    public void onLuckyWin(byte[] configPacket, int size) {
        ConfigPacket configPack = new ConfigPacket();
        // The packet is parsed first and LuckyWin is built from the parsed fields, not from the
        // raw bytes. The result goes out as code 20014.
        configPack.parse(configPacket);
        LuckyWin luckyWin = new LuckyWin(configPack);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20014, luckyWin);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 用戶上麦成功
     *
     * @param value 房间用户信息
     */
    public void onNotifyUpMicSuccess(byte[] value, int size) {

        KeyPacket packet = new KeyPacket();
        // Each mic callback uses its own packet class: KeyPacket for going up, SevenPartPacket for
        // going down and FourPartPacket for invitations.
        packet.parse(value);

        AnchorUpInfo anchorUpInfo = new AnchorUpInfo(packet);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20010, anchorUpInfo);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 用戶下麦成功
     *
     * @param value 房间用户信息
     */
    public void onNotifyDownMicSuccess(byte[] value, int size) {

        SevenPartPacket packet = new SevenPartPacket();
        packet.parse(value);

        LeaveInfo leaveInfo = new LeaveInfo(packet);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20015, leaveInfo);
        EventBus.getDefault().post(eventRoomMessage);

    }

    /**
     * 邀请上麦
     *
     * @param fourPartPacket 邀请信息
     */
    public void onRecvUpMicRequest(byte[] fourPartPacket, int size) {
        FourPartPacket packet = new FourPartPacket();
        packet.parse(fourPartPacket);
        InviteInfo inviteInfo = new InviteInfo(packet);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20017, inviteInfo);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 当前房间人数
     *
     * @param nOnlineNum 人数
     */
    public void onRecvOnlineNum(int nOnlineNum) {
        // The online count is sent as a string under 20023.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20023, "" + nOnlineNum);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 踢人
     *
     * @param nnKickerIdx 踢人用户idx
     * @param nKickedIdx  被踢用户idx
     * @param nReason     理由
     */
    public void onNotifyKickOutUser(int nnKickerIdx, int nKickedIdx, int nReason) {

        // The same KickOut is posted twice: bare for global listeners and wrapped as 20027 for
        // room screens. nReason is not passed on.
        KickOut out = new KickOut(nnKickerIdx, nKickedIdx);
        EventBus.getDefault().post(out);

        EventRoomMessage eventRoomMessage = new EventRoomMessage(20027, out);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyErrorMsg(int nLen, byte[] text, int size) {
        Map<String, String> map = new HashMap<>();
        // Map values are strings, and nLen, despite its name, is sent as the first parameter next
        // to the trimmed text.
        map.put("roomFirstParam", "" + nLen);
        map.put("roomSecondParam", new String(text).trim());
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20012, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onRemoteLogin() {
        // Remote-login notice with a null payload.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20022, null);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 接收礼物信息
     *
     * @param body 信息体
     */
    public void onNotifyUserRecvGift(byte[] body, int size) {

        Gift gift = new Gift(body);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20009, gift);
        EventBus.getDefault().post(eventRoomMessage);
    }

    //第一次进入房间
    public void onNotifyFirstCreateRoom(byte[] value, int size) {
        List<RoomUser> list = new ArrayList<>();

        // The leading int is read as the entry count only when at least 4 bytes are present and
        // size fits the array. Otherwise count is 0, hasPacks rejects it, and an empty list is
        // posted as 20028.
        int count = value != null && size >= 4 && size <= value.length ? ByteUtils.readInt(value, 0) : 0;
        if (hasPacks(count, value, size)) {
            int tmpsize = size - 4;
            byte[] _value = new byte[tmpsize];
            ByteUtils.copyBytes(value, 4, _value, 0, tmpsize);

            // The slot width is taken over the entry bytes only, header excluded. For example, size
            // 404 with count 4 gives 100-byte slots, read from the 400-byte entry array.
            int sPackSize = tmpsize / count;
            byte[] pack = new byte[sPackSize];

            for (int i = 0; i < count; i++) {
                ByteUtils.copyBytes(_value, i * sPackSize, pack, 0, sPackSize);
                RoomInfoPacket roomInfoPacket = new RoomInfoPacket();
                roomInfoPacket.parse(pack);
                RoomUser user = new RoomUser(roomInfoPacket);
                // Unlike the other list builders, this one adds every entry without a duplicate
                // check.
                list.add(user);
                //重置数据
                pack = new byte[sPackSize];
            }
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20028, list);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 上麦用户频繁用礼物则给该消息显示动画效果
     *
     * @param value 信息体
     */
    public void onLightPreside(byte[] value, int size) {

        LigntUserInfo ligntUserInfo = new LigntUserInfo();
        ligntUserInfo.fillBuffer(value);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20026, ligntUserInfo);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 收到点赞信息
     *
     * @param value 信息体
     */
    public void onLike(byte[] value, int size) {
        Like like = new Like();
        // Three ints are read at offsets 0, 4 and 8. A like sent by the logged-in user is
        // discarded, so it is not shown a second time.
        like.setFromUserIdx(ByteUtils.readInt(value, 0));
        like.setToUserIdx(ByteUtils.readInt(value, 4));
        like.setCount(ByteUtils.readInt(value, 8));
        if (like.getFromUserIdx() == User.get().getIdx()) {
            return;
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20020, like);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 停播
     *
     * @param nAnchorIdx 主播idx
     */
    public void onNotifyPauseLive(int nAnchorIdx) {
        Map<String, Object> map = new HashMap<>();
        // Pause and resume share code 20031, with 1 meaning pause and 0 meaning resume in
        // roomSecondParam. Unlike most maps here, the values are Integer objects rather than
        // strings.
        map.put("roomFirstParam", nAnchorIdx);
        map.put("roomSecondParam", 1);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20031, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 主播恢复播送
     *
     * @param nAnchorIdx 主播idx
     */
    public void onNotifyResumeLive(int nAnchorIdx) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomFirstParam", nAnchorIdx);
        map.put("roomSecondParam", 0);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20031, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 全服广播
     *
     * @param body 信息体
     */
    public void onNotifyFullServerMsg(byte[] body, int bodyLen) {
        String content = new String(body).trim();
        // The whole trimmed text becomes a Barrage on the shared 20039 stream.
        Barrage barrage = new Barrage(content);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 自己发送红包成功
     *
     * @param nAnchorIdx 主播idx
     */
    public void onNotifySendRedPackage(int nIdx, int nAnchorIdx) {
        // The two-argument form always posts 20040. The three-argument form does the same unless
        // the gift id is 41.
        EventRedPacket redPacket = new EventRedPacket();
        redPacket.setIdx(nIdx);
        redPacket.setIndex(nAnchorIdx);
        redPacket.setRedPacket(true);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20040, redPacket);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifySendRedPackage(int nIdx, int nAnchorIdx, int giftID) {
        EventRedPacket redPacket = new EventRedPacket();
        redPacket.setIdx(nIdx);
        redPacket.setIndex(nAnchorIdx);
        redPacket.setRedPacket(true);
        redPacket.setGiftID(giftID);
        // Gift id 41 is the only one sent to 20064 instead of 20040.
        if (giftID == 41) {
            EventRoomMessage eventRoomMessage = new EventRoomMessage(20064, redPacket);
            EventBus.getDefault().post(eventRoomMessage);
        } else {
            EventRoomMessage eventRoomMessage = new EventRoomMessage(20040, redPacket);
            EventBus.getDefault().post(eventRoomMessage);
        }
    }

    /**
     * 红包结果
     *
     * @param infos   结果列表
     */
    public void onNotifyRedPackageResult(int nCash, int nGiftID, int nOpenSta, byte[] infos, int size) {

        List<RedPacketRank> red_list = new ArrayList<>();
        // nOpenSta serves as the entry count, and without entries the rank list stays empty. Slots
        // are size / nOpenSta wide, and at most ShortPacket.SIZE bytes are copied from each. For
        // example, size 120 with 3 entries gives 40-byte slots.
        if (size > 0 && nOpenSta > 0) {

            int sPackSize = size / nOpenSta;
            int packSize = ShortPacket.SIZE;
            int par = packSize > sPackSize ? sPackSize:packSize;

            byte[] pack = new byte[par];

            for (int i = 0; i < nOpenSta; i++) {
                ByteUtils.copyBytes(infos, i * sPackSize, pack, 0, par);
                ShortPacket shortRPPacket = new ShortPacket();
                shortRPPacket.parse(pack);
                RedPacketRank bean = new RedPacketRank();
                // ShortPacket's fields are read as they are named: id gives the user idx, checksum
                // gives the cash amount, and the trimmed body gives the nickname.
                bean.setUserIdx(shortRPPacket.id);
                bean.setCash(shortRPPacket.checksum);
                bean.setNickname(new String(shortRPPacket.body).trim());
                red_list.add(bean);
                //重置数据
                pack = new byte[par];
            }
        }
        // The summary is posted even with an empty rank list, and it carries the gift id and the
        // user's own cash.
        RedPacketRanks redPacketRanks = new RedPacketRanks();
        redPacketRanks.setIndex(nGiftID);
        redPacketRanks.setOwnCash(nCash);
        redPacketRanks.setRanks(red_list);

        EventRoomMessage eventRoomMessage = new EventRoomMessage(30001, redPacketRanks);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 微信分享
     *
     * @param infos   结果列表
     */
    public void onNotifyWeiXinShareInfo(byte[] infos, int size) {

        ShareTask task = new ShareTask();
        // Four ints are read at offsets 0, 4, 8 and 12. The task is stored in ShareTaskManager
        // before 30000 is posted, so the manager already holds it when subscribers run.
        task.setSharedCount(ByteUtils.readInt(infos, 0));
        task.setTotalCount(ByteUtils.readInt(infos, 4));
        task.setNextShareTime(ByteUtils.readInt(infos, 8));
        task.setResult(ByteUtils.readInt(infos, 12));

        ShareTaskManager.getInstance().setShareTask(task);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(30000, task);
        EventBus.getDefault().post(eventRoomMessage);

    }

    /**
     * 清除风车效果
     */
    public void onNotifyFadeFireworkWormhole() {
        // Payload-free signal under 40001.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40001, null);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyVideoInfo(byte[] ppValue, int nLen) {
        // The bytes go only to the LiveParameter singleton; no event is posted.
        LiveParameter.getInstance().init(ppValue);
    }

    /**
     * 放烟花动画
     */
    public void onNotifyRecvFireworkBroadcast(byte[] ppValue, int nLen) {
        FireworkFirecracker firecracker = new FireworkFirecracker();
        // The three firework callbacks each fill their own model from the raw bytes and post
        // 40002, 40003 and 40000 respectively.
        firecracker.fillBuffer(ppValue);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40002, firecracker);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 放烟花
     */
    public void onNotifyRecvFirework(byte[] ppValue, int nLen) {
        Firework firework = new Firework();
        firework.fillBuffer(ppValue);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40003, firework);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 风车效果
     */
    public void onNotifyRecvFireworkWormhole(byte[] ppValue, int nLen) {
        FireworkTransfer transfer = new FireworkTransfer();
        transfer.fillBuffer(ppValue);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40000, transfer);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyLookupRTMPInfo(int nPropId) {
        AnchorSendPushInfo info = new AnchorSendPushInfo();
        // The value is stored through setSuperIdx and posted bare.
        info.setSuperIdx(nPropId);
        EventBus.getDefault().post(info);
    }

    /**
     * 获取远程推流地址
     */
    public void onNotifyRecvRTMPInfo(int nCount, byte[] ppValue, int nLen) {
        SuperGetAnchorPushInfo info = new SuperGetAnchorPushInfo();
        // nCount and nLen are not used; the whole buffer is converted to text.
        info.setReslut(TextFormatter.bytesToString(ppValue));
        EventBus.getDefault().post(info);
    }

    /**
     * 大奖
     */
    public void onNotifyLuckyWinAnimation(byte[] ppValue, int nLen) {
        // The prize is parsed from the raw bytes and posted as 40014.
        WinBigPrize prize = new WinBigPrize(ppValue);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40014, prize);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyBlockChat(int nAnchorIdx, int nLen) {
    }

    /**
     * 语音状态
     *
     * @param audioOn    0无语音  1开启语音
     */
    public void onNotifyAudioStatusChanged(int nAnchorIdx, boolean audioOn) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomFirstParam", nAnchorIdx);
        // The boolean is turned into 1 or 0 so that 20030 carries the same map shape as the other
        // room maps.
        map.put("roomSecondParam", (audioOn ? 1 : 0));
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20030, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 全服礼物
     */
    public void onNotifyFullServerGift(byte[] ppValue, int nLen) {
        String content = TextFormatter.bytesToString(ppValue);
        // An empty text result posts nothing; otherwise the text is parsed into a Gift and posted
        // as 20043.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Gift gift = new Gift(content);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20043, gift);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 更换视频路数
     */
    public void onNotifyRecvAlterRTMPLine(int address, byte[] result, int size) {
        // The line id, the decoded text and the raw size are all passed to RecvAlterRtmpInfo,
        // which is posted bare.
        RecvAlterRtmpInfo alterRtmpInfo = new RecvAlterRtmpInfo(address, TextFormatter.bytesToString(result), size);
        EventBus.getDefault().post(alterRtmpInfo);
    }

    /**
     * 用户进入直播间
     */
    public void onNotifyUserEnterLiveRoom(byte[] body, int size) {
        UserEnterInfo info = new UserEnterInfo();
        info.fillBuffer(body);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20038, info);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyUserEnterLiveRoomEx(byte[] body, int size) {
        // When AppHolder's boost display flag is off, the message is dropped without being parsed.
        if (AppHolder.getInstance().isShowEnterBoost()) {
            Boost boost = new Boost();
            boost.fillBuffer(body);
            EventRoomMessage eventRoomMessage = new EventRoomMessage(20053, boost);
            EventBus.getDefault().post(eventRoomMessage);
        }
    }

    public void onNotifyRoomGameID(byte[] body, int size) {
        // Shares code 20096 with the 20096 case in onDefaultMessage, so one subscriber covers both
        // arrival paths.
        RoomGame game = new RoomGame(body);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20096, game);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 全服文字
     */
    public void onNotifyShotBarrage(int fansLv, int idx, byte[] nickName, int vip, byte[] content) {
        Barrage barrage = new Barrage();
        // The arguments go into Barrage setters in order: fansLv into fromIdx, idx into toIdx, the
        // nickname into content, vip into fansClubLevel and the content text into fansClubName.
        // Subscribers reading this barrage must use that mapping.
        barrage.setFromIdx(fansLv);
        barrage.setToIdx(idx);
        barrage.setContent(new String(nickName).trim());
        barrage.setFansClubLevel(vip);
        barrage.setFansClubName(new String(content).trim());
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 进入房间粉丝福利设置
     */
    public void onNotifyEnterRoomEffect(int command, byte[] activity, byte[] title, int name, int startType) {
        Map<String, String> map = new HashMap<>();
        // startType is not used. Subscribers must match the keys exactly as spelled here,
        // including roomThridParam.
        map.put("roomFirstParam", "" + command);
        map.put("roomSecondParam", new String(activity).trim());
        map.put("roomThridParam", new String(title).trim());
        map.put("roomFourParam", String.valueOf(name));
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20049, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 改变主播直播间
     */
    public void onNotifyChangeStar(int nRoomID) {
        // The room id is sent as a string under 20045.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20045, "" + nRoomID);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 礼物雨
     */
    public void onNotifyGiftRain(byte[] rain, int size) {
        GiftRain giftRain = new GiftRain();
        // The rain model fills itself from the raw bytes and is posted as 20078.
        giftRain.fillBuffer(rain);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20078, giftRain);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * 提醒用户理由
     */
    public void onNotifyUpgradeTip(byte[] reason, int size) {
        String content = new String(reason).trim();
        // The upgrade tip and game-luck messages differ only in the boolean handed to Barrage;
        // both join the 20039 stream.
        Barrage barrage = new Barrage(content,false);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyGameLucky(byte[] reason, int size) {
        String content = new String(reason).trim();
        Barrage barrage = new Barrage(content,true);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20039, barrage);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyEnterRoomPWDError() {
        // Null-payload signal under 20063.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20063, null);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyDismissManager2Lobby(boolean isSuccess, String err) {
        // The lobby result is posted bare, while the room-side notice below goes out as a 20029
        // map.
        EventDismiss dismiss = new EventDismiss();
        dismiss.setIsSuccess(isSuccess);
        dismiss.setErrMsg(err);
        EventBus.getDefault().post(dismiss);
    }

    public void onNotifyDismissManager2Room(int nAnchorIdx, int userIdx) {
        Map<String, String> map = new HashMap<>();
        map.put("roomFirstParam", "" + nAnchorIdx);
        map.put("roomSecondParam", "" + userIdx);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20029, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyFollowedStarUpPhone(byte[] value, int nFrom) {
        // nFrom is not used; the model parses the whole buffer and is posted bare.
        FollowedUpPhone bean = new FollowedUpPhone();
        bean.fillBuffer(value);
        EventBus.getDefault().post(bean);
    }

    public void onNotifyAttentionPreside(byte[] value, int size) {
        // The follow notice is parsed from the raw bytes and posted as 20035.
        FollowUserInfo info = new FollowUserInfo();
        info.fillBuffer(value);
        new HashMap<>();
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20035, info);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyChangeGender(int type) {
        // The gender change is posted bare in an EventEditSex.
        EventEditSex eventEditSex = new EventEditSex();
        eventEditSex.setGender(type);
        EventBus.getDefault().post(eventEditSex);
    }

    public void onNotifyChangeIDx(int oldIdx, int newIdx) {
        // Both ids are written onto the shared User and no event is posted, so the change is seen
        // only by code that reads User afterwards.
        User user = User.get();
        user.setNewIdx(newIdx);
        user.setOldIdx(oldIdx);
    }

    public void onNotifyChangeMajorMic(int nType, int userIdx) {
        // nType is not used; only the user idx, as a string, is sent under 20037.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20037, "" + userIdx);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyPresideBabyChanged(int anchoridx, int babyIdx, int babyState) {
        // Baby changes go out as 20033 and food changes as 20032, both with string values.
        Map<String, String> map = new HashMap<>();
        map.put("roomFirstParam", "" + anchoridx);
        map.put("roomSecondParam", "" + babyIdx);
        map.put("roomThridParam", "" + babyState);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20033, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyPresideFoodChanged(int anchoridx, long food) {
        Map<String, String> map = new HashMap<>();
        map.put("roomFirstParam", "" + anchoridx);
        map.put("roomSecondParam", "" + food);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20032, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    //分享直播间
    public void onNotifyShareLive(byte[] value, int nRandIdx) {
        // Two ints are read at offsets 0 and 4 of the value; nRandIdx is not used.
        int idx = ByteUtils.readInt(value, 0);
        int type = ByteUtils.readInt(value, 4);
        Map<String, String> map = new HashMap<>();
        map.put("roomFirstParam", "" + idx);
        map.put("roomSecondParam", "" + type);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20052, map);
        EventBus.getDefault().post(eventRoomMessage);
    }

    //改名
    public void onFeedback4ModifyNickName(boolean success, byte[] newname) {
        // Nickname and signature feedback are posted bare with the success flag and the trimmed
        // text.
        EventEditNick nick = new EventEditNick();
        nick.setIsSuccess(success);
        nick.setNick(new String(newname).trim());
        EventBus.getDefault().post(nick);
    }

    /**
     * 修改个性签名
     */
    public void onFeedback4ModifySignature(boolean success, byte[] signature) {
        EventEditSign eventEditSign = new EventEditSign();
        eventEditSign.setIsSuccess(success);
        eventEditSign.setSign(new String(signature).trim());
        EventBus.getDefault().post(eventEditSign);
    }

    public void onSetRTMPServer(int flag, String url) {
        EventRtmpInfo eventRtmpInfo = new EventRtmpInfo();
        // flag is stored as the live id next to the URL.
        eventRtmpInfo.setLiveId(flag);
        eventRtmpInfo.setLiveUrl(url);
        EventBus.getDefault().post(eventRtmpInfo);
    }

    public void onNotifySystemMsg(int type, byte[] msg, int size) {
        Chat chat = new Chat();
        chat.setContent(new String(msg).trim());
        // The incoming type picks both the chat type and the output code. 102 gives 278 and 200
        // gives 273, and anything else gives 274. Type 200 alone goes to 20007, the normal chat
        // code, and returns early; the others reach 20013.
        if (type == 102) {
            chat.setType(278);
        } else if (type == 200) {
            chat.setType(273);
            EventRoomMessage eventRoomMessage = new EventRoomMessage(20007, chat);
            EventBus.getDefault().post(eventRoomMessage);
            return;
        } else {
            chat.setType(274);
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20013, chat);
        EventBus.getDefault().post(eventRoomMessage);

    }

    public void onSetPresideOnline(int count) {
        // The count is posted bare in an EventLoginOnline.
        EventLoginOnline eventLoginOnline = new EventLoginOnline();
        eventLoginOnline.setOnline(count);
        EventBus.getDefault().post(eventLoginOnline);
    }

    public void onNotifyUserEnterRoom(byte[] bytes, int size) {

        int packet_size = UserInfoPacket.STRUCT_SIZE;
        // At most UserInfoPacket.STRUCT_SIZE bytes are copied, or size if that is smaller. If
        // copyBytes reports failure, the user is not announced.
        int par = packet_size > size ? size:packet_size;
        UserInfoPacket userInfoPacket = new UserInfoPacket();
        byte[] _packet = new byte[par];
        if (!ByteUtils.copyBytes(bytes, 0, _packet, 0, par)) {
            return;
        }
        userInfoPacket.parse(_packet);
        RoomUser user = new RoomUser(userInfoPacket);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20005, user);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyUserLeaveRoom(int nAnchorIdx) {
        // The leaving user's idx is posted as an int under 20006.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20006, nAnchorIdx);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyEveryDayTask(int taskId, int taskState, int times) {
        // Only TaskManager is updated; no event is posted.
        TaskManager.getInstance().setSignInfo(taskId, taskState, times);
    }

    public void onNotifyUserNormalTaskTitle(int nTaskId, byte[] ppValue, int nLen) {
        // The trimmed title is stored in TaskManager under its task id.
        String taskTitle = new String(ppValue).trim();
        TaskManager.getInstance().putTaskTitle(nTaskId, taskTitle);
    }

    public void onNotifyUserNormalTaskInfo(byte[] ppValue, int nLen) {
        MyTask.EveryDayTask task = new MyTask.EveryDayTask();
        task.fillBuffer(ppValue);
        // Every task is added to TaskManager. The whole MyTask is published only when the task
        // just added has startTime 100, so earlier entries build up without any event.
        TaskManager.getInstance().addTask(task);
        if (task.startTime == 100) {
            EventBus.getDefault().post(TaskManager.getInstance().getMyTask());
        }
    }

    public void onNotifyCertification(int nFreeze, int banTimes, byte[] nValue, int nLen) {

        EventLoginRealNameAuth auth = new EventLoginRealNameAuth();
        // Any non-zero nFreeze marks the user as authenticated. 0 fills the event from the buffer
        // and 1 reads the ID card from the first 16 bytes. Other non-zero values set neither, but
        // the event is still posted. banTimes is not used.
        auth.setRealNameAuth(nFreeze != 0);

        if (nFreeze == 0) {
            auth.fillBuffer(nValue);
        } else if (nFreeze == 1) {
            auth.setIdCard(new String(nValue, 0, 16).trim());
        }

        EventBus.getDefault().post(auth);
    }

    public void onRecvRouletteData(byte[] bytes, int nLen) {
        // Roulette data and roulette close share one parser and code 20712, so subscribers tell
        // them apart by the parsed content.
        EventBus.getDefault().post(new EventRoomMessage(20712, new LuckyTableSocketInfo(bytes)));
    }

    public void onRecvRouletteClose(byte[] bytes, int nLen) {
        EventBus.getDefault().post(new EventRoomMessage(20712, new LuckyTableSocketInfo(bytes)));
    }

    /**
     * 游戏消息
     */
    public void onNotifySendBroadcastLimit(byte[] bytes, int nLen) {
        // The JSON result is posted as returned, so 20079 subscribers may receive null.
        BarrageLimit barrage = JsonUtils.fromJson2(new String(bytes).trim(), BarrageLimit.class);

        EventRoomMessage eventRoomMessage = new EventRoomMessage(20079, barrage);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /*
     *直播状态变更通知
     */
    public void onNotifyLiveChangeLine(byte[] isBreak, int size) {
        // The line-change state is parsed from the raw bytes and posted as 20013's neighbour code
        // 40013.
        LiveChange liveChange = new LiveChange(isBreak);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40013, liveChange);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /**
     * PK开始
     */
    private void onNotifyPkGameStart(byte[] bytes, int nLen) {
        // PK status is reset before the start message is examined. With flag 1, only status 2
        // acts: the body is parsed again in form (1, 2) and posted as 20631, and random PK is
        // cleared. Otherwise status 1 posts 20529 when the user is either side, and status 2 only
        // clears random PK. Any other status is ignored.
        AppHolder.getInstance().setPkStatus(0);
        PkInvite invite = new PkInvite(0, 2, bytes);
        int useridx = User.get().getIdx();
        if (invite.getFlag() == 1) {
            if (invite.getStatus() == 2) {
                invite = new PkInvite(1, 2, bytes);
                EventBus.getDefault().post(new EventRoomMessage(20631, invite));
                if (AppHolder.getInstance().isRandomPk()) {
                    resetRandomPk();
                }
            }
        } else if (invite.getStatus() == 1) {
            if (invite.getnToUserIdx() == useridx || invite.getnFromUserIdx() == useridx) {
                EventBus.getDefault().post(new EventRoomMessage(20529, invite));
            }
        } else if (invite.getStatus() == 2) {
            invite.getnFromUserIdx();
            if (AppHolder.getInstance().isRandomPk()) {
                resetRandomPk();
            }
        }
    }

    /**
     * 收到pk事件
     */
    private void onNotifyPkGameInvite(byte[] bytes, int size) {
        // Only the invitee sees an invite, never its sender. Flag 0 keeps the (0, 1) parse and
        // posts 20530. Any other flag parses the body again in form (1, 1) and posts 20546. Either
        // branch then ends an active random-PK search.
        PkInvite invite = new PkInvite(0, 1, bytes);
        int useridx = User.get().getIdx();
        if (invite.getFlag() == 0) {
            if (invite.getnFromUserIdx() != useridx && invite.getnToUserIdx() == useridx) {
                EventBus.getDefault().post(new EventRoomMessage(20530, invite));
                if (AppHolder.getInstance().isRandomPk()) {
                    resetRandomPk();
                }
            }
        } else {
            PkInvite events = new PkInvite(1, 1, bytes);
            if (events.getnFromUserIdx() != useridx && events.getnToUserIdx() == useridx) {
                EventBus.getDefault().post(new EventRoomMessage(20546, events));
                if (AppHolder.getInstance().isRandomPk()) {
                    resetRandomPk();
                }
            }
        }

    }

    /**
     * pk结果
     */
    private void onNotifyPkResult(byte[] bytes, int size) {
        PkInvite invite = new PkInvite(0, 3, bytes);
        int nAnchoridx = AppHolder.getInstance().getAnchorIdx();
        // Dropped unless the watched anchor is one of the two PK sides.
        if (nAnchoridx != invite.getnFromUserIdx() && nAnchoridx != invite.getnToUserIdx()) {
            return;
        }
        EventBus.getDefault().post(new EventRoomMessage(20531, invite));
    }

    /**
     * PK贡献值
     */
    private void onNotifyPkContribution(byte[] bytes, int size) {
        PkContribution contribution = new PkContribution(bytes);
        int nAnchoridx = AppHolder.getInstance().getAnchorIdx();
        // The contribution update passes only when the watched anchor is the major or the minor
        // side.
        if (nAnchoridx != contribution.getMajorIdx() && nAnchoridx != contribution.getMinorIdx()) {
            return;
        }
        EventBus.getDefault().post(new EventRoomMessage(20532, contribution));
    }

    private void onNotifyPkCrit(byte[] bytes, int nLen) {
        // Critical-hit messages are forwarded without a room filter.
        PkCrit crit = new PkCrit(bytes);
        EventBus.getDefault().post(new EventRoomMessage(20533, crit));
    }

    public void onNotifyUpdateUserExp(byte[] content, int nLen) {
        ProtoHeader protoheader = new ProtoHeader();
        protoheader.parse(content);
        ExperienceInfo experienceInfo = new ExperienceInfo();
        // ProtoHeader's words 0 to 3 become the user idx, grade level, current experience and
        // next-level experience, posted as 20047.
        experienceInfo.setUserIdx(protoheader.word0);
        experienceInfo.setGradeLevel(protoheader.word1);
        experienceInfo.setCurExp(protoheader.word2);
        experienceInfo.setNextExp(protoheader.word3);
        EventBus.getDefault().post(new EventRoomMessage(20047, experienceInfo));
    }

    public void onNotifyUpdateHeadPhoto(int version, int err, byte[] name, int size) {
        LogUtil.d("BaseSocket", "头像审核结果===" + err);
        EventChangeProfile profile = new EventChangeProfile();
        // version and size are not used; the profile event is filled from the review result and
        // the name bytes.
        profile.fillBuffer(err, name);
        EventBus.getDefault().post(profile);
    }

    public void onNotifyTaskCompleted(int taskId, int taskStatus) {
        Map<String, List<MyTask.EveryDayTask>> map = TaskManager.getInstance().getMyTask().getTaskMap();
        // Every task list in TaskManager is searched for the id. The first match is set to
        // task_status 1 in place, whatever taskStatus says, and EventTaskCanGetReward is posted
        // once. Later tasks with the same id are left alone, and when nothing matches no event is
        // posted.
        Iterator<Map.Entry<String, List<MyTask.EveryDayTask>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<MyTask.EveryDayTask>> next = iterator.next();
            List<MyTask.EveryDayTask> everyDayTasks = next.getValue();
            for (MyTask.EveryDayTask task : everyDayTasks) {
                if (task.id == taskId) {
                    task.task_status = 1;
                    EventBus.getDefault().post(new EventTaskCanGetReward());
                    return;
                }
            }
        }
    }

    public void onNotifyTaskReward(int nTaskID, int nVal) {
        // The task id and value are posted bare in a Reward.
        EventBus.getDefault().post(new Reward(nTaskID, nVal));
    }

    public void onNotifyWeekStars(int weekStarNum, byte[] weekStarInfo, int scoreInfoLen) {
        List<WeekStar> list = new ArrayList<>();

        // A fresh buffer is used for each slot, and slots whose copy fails are skipped.
        // WeekStarManager receives the list even when it is empty, so invalid input replaces any
        // earlier week stars.
        if (hasPacks(weekStarNum, weekStarInfo, scoreInfoLen)) {
            int sPackSize = scoreInfoLen / weekStarNum;

            for (int i = 0; i < weekStarNum; i++) {
                byte[] p = new byte[sPackSize];

                if (ByteUtils.copyBytes(weekStarInfo, i * sPackSize, p, 0, sPackSize)) {
                    WeekStar star = new WeekStar();
                    star.fillBuffer(p);
                    list.add(star);
                }
            }
        }
        WeekStarManager.getInstance().setWeekStars(list);
    }

    public void onNotifySignSuccess(int nVal) {
        // Only the stored sign state changes; nVal is not used and no event is posted.
        TaskManager.getInstance().getMyTask().getSignInfo().setSignState(1);
    }

    /**
     * 心跳时间
     */
    public void onRecvHeartTime(int HeartTime) {
        AppConfig config = ConfigManager.getInstance().getAppConfig();
        // A missing config or a speed number of 0 turns the check off. For example, with 300
        // configured, a heartbeat of 450 shows the poor-network toast and 200 shows nothing.
        int spdnum = config != null ? config.getSpeedNum() : 0;
        if (spdnum > 0) {
            if (HeartTime > spdnum) {
                ToastUtil.showResource(R.string.internet_poor);
            }
        }

    }

    public void onRecvReconnect( byte[] msg ,int len){
        // The toast appears only while logged in; msg and len are not used.
        if (AppHolder.getInstance().isLoggedIn()) {
            ToastUtil.showResource(R.string.remote_is_online);
        }
    }

    public void onNotifyBlockUser() {
        // Null-payload signal under 10021.
        EventRoomMessage eventRoomMessage = new EventRoomMessage(10021, null);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyUnpackRedPackage(int nCash) {
        // The unpacked amount is posted bare in an EventRedPacketCash.
        EventRedPacketCash redPacketCash = new EventRedPacketCash();
        redPacketCash.setCash(nCash);
        EventBus.getDefault().post(redPacketCash);
    }

    public void onSetBindPhoneStatus(boolean isBindPhone) {
        // Bind-phone and notify-live states are posted bare as login events.
        EventLoginBindPhone eventLoginBindPhone = new EventLoginBindPhone();
        eventLoginBindPhone.setIsBindPhone(isBindPhone);
        EventBus.getDefault().post(eventLoginBindPhone);
    }

    public void onSetNotifyLiveStatus(boolean isNotifyLive) {
        EventLoginNotifyLive eventLoginNotifyLive = new EventLoginNotifyLive();
        eventLoginNotifyLive.setIsNotifyLive(isNotifyLive);
        EventBus.getDefault().post(eventLoginNotifyLive);
    }

    /**
     * 用户账号被冻结
     *
     * @param nRemainSec 剩余秒数
     */
    public void onNotifyAccountFreezed(int nRemainSec) {
        // The remaining seconds are posted bare in an EventAccountFreezed.
        EventBus.getDefault().post(new EventAccountFreezed(nRemainSec));
    }

    public void onNotifyStarHotRank(byte[] val, int len) {
        // Showing and cancelling a hot rank share code 40010, so subscribers tell them apart by
        // the parsed HotRank.
        HotRank rank = new HotRank();
        rank.fillBuffer(val);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40010, rank);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyCancelStarHotRank(byte[] val, int len) {
        HotRank rank = new HotRank();
        rank.fillBuffer(val);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40010, rank);
        EventBus.getDefault().post(eventRoomMessage);
    }


    public void onNotifyUpdateStarNotice(byte[] content, int nLen) {
        // The boolean tells RoomStarNotice which kind of payload to parse: true for updates,
        // posted as 20707, and false for room notices, posted as 20704.
        RoomStarNotice starNotice = new RoomStarNotice(content, nLen, true);

        EventRoomMessage eventRoomMessage = new EventRoomMessage(20707, starNotice);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyStarRoomNotice(byte[] content, int nLen) {
        RoomStarNotice starNotice = new RoomStarNotice(content, nLen, false);

        EventRoomMessage eventRoomMessage = new EventRoomMessage(20704, starNotice);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyStarRoomPWDChanged(int nAnchorIdx, int result) {
        // Only logs the result; nothing is posted.
        LogUtil.i("zhangsan", "开播成功" + result);
    }

    /**
     * 用户的选项出现变化
     */
    public void onNotifyExtraLoginInfo(byte[] value, int valueLen) {
        ElevenPartPacket packet = new ElevenPartPacket();
        // The ElevenPartPacket fields are mapped by name: id, status and count become grade,
        // current and next experience. offset, extra, flags, level, rank and mode fill the
        // head-check, beauty, video, clip and auto-record options. The event is posted bare.
        packet.parse(value);

        EventExInfo exInfo = new EventExInfo();
        exInfo.setGradeLevel(packet.id);
        exInfo.setCurExp(packet.status);
        exInfo.setNextExp(packet.count);
        exInfo.setnCheckHeadStatus(packet.offset);
        exInfo.setnCloseBeauty(packet.extra);
        exInfo.setnIsVdo(packet.flags);
        exInfo.setnIsMclip(packet.level);
        exInfo.setnIsAutoRecord(packet.rank);
        exInfo.setIsAutoRecordMclip(packet.mode);
        EventBus.getDefault().post(exInfo);
    }

    public void onSuperEnterRoomResult(byte[] pszErrorMsg, int nLen) {
    }

    public void onNotifyFireworkSuccessed(int giftIdx, int count, int anchorIdx) {
    }

    public void onNotifyPrepareChangeVideoLine(byte[] value, int nLen) {
    }

    public void onNotifyReadyChangeVideoLine(byte[] value, int nLen) {
    }

    public void onNotifyStarLiveInfo(int anchorIdx, int status) {
    }

    public void onNotifyVipDeadline(int nDays, int nVipLevel) {
        // Both VIP callbacks only store a VIPExpired on AppHolder with the notify flag set, and
        // neither posts an event. The overdue form uses level 0 and 0 days.
        VIPExpired expired = new VIPExpired();
        expired.setLevel(nVipLevel);
        expired.setDay(nDays);
        expired.setNotify(true);
        AppHolder.getInstance().setVipExpired(expired);
    }

    public void onNotifyVipOverdue() {
        VIPExpired expired = new VIPExpired();
        expired.setLevel(0);
        expired.setDay(0);
        expired.setNotify(true);
        AppHolder.getInstance().setVipExpired(expired);
    }

    public void onNotifySysModuleMsg(int nCount, byte[] ppValue, int nLen) {

        // Invalid counts return before anything is stored, and slots whose copy fails are skipped.
        // When no message survives, nothing is inserted and no red dot is posted.
        if (!hasPacks(nCount, ppValue, nLen)) {
            return;
        }
        int sPackSize = nLen / nCount;
        List<MessageInfo> messageInfoList = new ArrayList<>();
        for (int i = 0; i < nCount; i++) {
            byte[] p = new byte[sPackSize];

            if (ByteUtils.copyBytes(ppValue, i * sPackSize, p, 0, sPackSize)) {
                MessageInfo notifyInfo = new MessageInfo(p);
                messageInfoList.add(notifyInfo);
            }
        }
        if (messageInfoList.size() == 0) {
            return;
        }
        LocalStore.getInstance(AppHolder.getInstance()).insertSystemMessages(messageInfoList);
        EventBus.getDefault().post(new RedDot(0));
    }

    public void onNotifyMiaoPaiMsg(byte[] value, int nLen) {
        ByteUtils.readInt(value, 0);
        // The red-dot count is the int at offset 4 plus one; for example, 2 gives RedDot(3).
        int count = ByteUtils.readInt(value, 4);
        EventBus.getDefault().post(new RedDot(count + 1));
    }

    public void onNotifySystemMarquee(byte[] pValue, int nLen) {
        // The marquee builds its RoomNotice from the raw text, whereas onNotifyRoomNotice parses
        // JSON. Empty text posts nothing.
        String content = TextFormatter.bytesToString(pValue);
        if(TextUtils.isEmpty(content)){
            return;
        }
        RoomNotice notice = new RoomNotice();
        notice.setContent(content);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20702, notice);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifySpecialGift(byte[] pValue, int nLen) {
        // The special gift is parsed from the raw bytes and posted as 20703.
        SpecialGift specialGift = new SpecialGift(pValue);

        EventRoomMessage eventRoomMessage = new EventRoomMessage(20703, specialGift);
        EventBus.getDefault().post(eventRoomMessage);
    }

    /*主播扩展信息*/
    public void onNotifyStarExtraInfo(byte[] value, int nLen) {
        // The extra anchor info is parsed from the raw bytes and posted bare.
        StarAnchor starAnchor = new StarAnchor(value);
        EventBus.getDefault().post(starAnchor);
    }

    public void onInitRtmpInfoList(int nLen, byte[] pValue, int nWholeLen) {
        ArrayList<RtmpInfo> rtmpInfoArrayList = new ArrayList<>();
        // nLen is the entry count and nWholeLen the total byte length. The parsed list is stored
        // in RtmpInfoManager, and no event is posted. Invalid input stores an empty list.
        if (hasPacks(nLen, pValue, nWholeLen)) {
            int sPackSize = nWholeLen / nLen;
            byte[] p = new byte[sPackSize];
            for (int i = 0; i < nLen; i++) {
                ByteUtils.copyBytes(pValue, i * sPackSize, p, 0, sPackSize);
                RtmpInfo rtmpInfo = new RtmpInfo();
                rtmpInfo.fillBuffer(p);
                rtmpInfoArrayList.add(rtmpInfo);
                p = new byte[sPackSize];
            }
        }
        RtmpInfoManager.getInstance().setRtmpInfos(rtmpInfoArrayList);
    }

    public void onNotifyRoomADScheme(byte[] value, int nLen) {
        String content = TextFormatter.bytesToString(value);
        if(TextUtils.isEmpty(content)){
            return;
        }
        // Ad schemes and ad HTML both become a Chat on the 20013 stream also used for system text.
        // Empty text or a failed parse posts nothing.
        RoomADScheme scheme = JsonUtils.fromJson2(content, RoomADScheme.class);
        if(scheme == null){
            return;
        }
        Chat chat = new Chat(scheme);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20013, chat);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyRoomADHtml(byte[] value, int nLen) {
        String content = TextFormatter.bytesToString(value);
        if(TextUtils.isEmpty(content)){
            return;
        }
        RoomADHtml html = JsonUtils.fromJson2(content, RoomADHtml.class);
        if(html == null){
            return;
        }
        Chat chat = new Chat(html);
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20013, chat);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyRoomActive(byte[] value, int nLen) {
        String content = TextFormatter.bytesToString(value);
        if(TextUtils.isEmpty(content)){
            return;
        }
        // The same ActivityInRoom JSON is used by onNotifyRoomActive for 20048, by
        // onNotifyRoomActive1 for 20525 and by the 20904 case of onDefaultMessage.
        ActivityInRoom room = JsonUtils.fromJson2(content, ActivityInRoom.class);
        if(room == null){
            return;
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20048, room);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyRoomActive1(byte[] value, int nLen) {
        String content = TextFormatter.bytesToString(value);
        if(TextUtils.isEmpty(content)){
            return;
        }
        ActivityInRoom room = JsonUtils.fromJson2(content, ActivityInRoom.class);
        if(room == null){
            return;
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(20525, room);
        EventBus.getDefault().post(eventRoomMessage);
    }

    public void onNotifyRoomNotice(byte[] value, int nLen) {
        String content = TextFormatter.bytesToString(value);
        if(TextUtils.isEmpty(content)){
            return;
        }
        // Empty text or a failed JSON parse returns silently; otherwise the notice is posted as
        // 40015.
        RoomNotice notice = JsonUtils.fromJson2(content, RoomNotice.class);
        if(notice == null){
            return;
        }
        EventRoomMessage eventRoomMessage = new EventRoomMessage(40015, notice);
        EventBus.getDefault().post(eventRoomMessage);
    }
}
