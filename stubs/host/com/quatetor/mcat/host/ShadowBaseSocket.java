package com.quatetor.mcat.host;

import android.util.Log;

import com.quatetor.mcat.standin.BackendLink;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native library RoomSock behind net/BaseSocket (122 native methods, JNI callbacks on*): a
 * Robolectric shadow of BaseSocket's natives, registered in robolectric.properties.
 * <p>
 * Like the library, it keeps the servers and app info it is given, logs in on its own thread once startServer
 * runs and a server is known, and calls BaseSocket's own on* callbacks with the library's little-endian structs.
 * The server side is the backend stand-in (Backend), reached over HTTP at the address of the system property
 * mcat.backend; without it the socket stays unconnected, so no address the code names is ever called. Natives that
 * nothing here implements keep Robolectric's default (they do nothing and return 0 or null).
 */
@Implements(className = "com.zalveren.miaolive.net.BaseSocket", isInAndroidSdk = false)
public class ShadowBaseSocket {

    private static final String TAG = "RoomSock";

    /** The phone type of every session: this library runs in the Android app (1; 0 is iOS). */
    static final int PHONE_TYPE = 1;

    /** LoginUserInfo's struct size (model/LoginUserInfo.fillBuffer). */
    static final int LOGIN_USER_INFO_SIZE = 700;
    /** UserInfoPacket's struct size: a room member. */
    static final int USER_INFO_SIZE = 944;
    /** A voice room seat's struct size (RoomUser.initAnchorUser). */
    static final int SEAT_SIZE = 592;
    /** A user on a mic (KeyPacket): from, to, mic type, result, then the stream address in 256 bytes. */
    static final int KEY_PACKET_SIZE = 272;
    /** A user on a live room's mic (RoomInfoPacket): idx, level, photo, mic, nickname, stream, online ... flags. */
    static final int MIC_INFO_SIZE = 852;
    /** A gift heard in a room (Gift(byte[])): sender, receiver, gift, count, type. */
    static final int GIFT_SIZE = 20;
    /** The voice room messages: the seats, a seat taken or left, the price of a seat. */
    static final int VOICE_SEATS = 20600;
    static final int VOICE_SEAT = 20602;
    static final int VOICE_SEAT_PRICE = 20811;
    /** A voice room's info (VoiceRoomInfo(byte[])): name, notice title, photo, state, background, then the notice. */
    static final int VOICE_ROOM_INFO = 20606;
    static final int VOICE_ROOM_INFO_SIZE = 392 + 256;
    /** The voice room's other messages: the queue, a seat locked or muted, admins, the room's name and notice. */
    static final int VOICE_OWNER_STARTED = 1102;
    static final int VOICE_QUEUE = 20601;
    static final int VOICE_QUEUE_LEFT = 20603;
    static final int VOICE_QUEUE_JOINED = 20604;
    static final int VOICE_NOTICE = 20607;
    static final int VOICE_SEAT_LOCK = 20608;
    static final int VOICE_SEAT_CLOSE = 20609;
    static final int VOICE_ADMIN_INVITE = 20610;
    static final int VOICE_ADMIN = 20611;
    static final int VOICE_ROOM_NAME = 20612;
    static final int VOICE_EFFECT = 20800;
    /** A waiting user's struct (RoomUser.initRequestPhoneList): idx, level, grand level, nickname, photo, sex. */
    static final int QUEUE_USER_SIZE = 336;
    /** A task's struct size (MyTask.EveryDayTask.fillBuffer), and the start-time mark of the last task of a list. */
    static final int TASK_SIZE = 480;
    static final int LAST_TASK = 100;

    /** The library's own thread: requests go out and callbacks come back on it, in order. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    /** The library's connection: the server's word to a session, heard as it comes while the session lasts. */
    private static final ScheduledExecutorService connection = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, TAG + "-connection");
        t.setDaemon(true);
        return t;
    });
    private static final List<String> servers = new ArrayList<>();
    private static String appVersion = "";
    private static String device = "";
    private static String model = "";
    private static String account;
    private static String password;
    private static int loginMode;
    private static int appGroup;
    private static String token = "";
    private static String webToken = "";

    /** The BaseSocket, named rather than typed so that this compiles while BaseSocket is out of the build. */
    @RealObject
    private Object socket;

    @Implementation
    protected static void __staticInitializer__() {
        // BaseSocket's static block only loads the native library, which this shadow replaces.
    }

    @Implementation
    protected int addIP(String ip, int tcpPort) {
        synchronized (servers) {
            servers.add(ip + ":" + tcpPort);
            servers.notifyAll();
        }
        return 0;
    }

    @Implementation
    protected int setAppInfo(String appName, String version, String appID, boolean isCQ) {
        // SplashActivity passes the app version, the device serial and the model, in that order.
        appVersion = appName;
        device = version;
        model = appID;
        return 0;
    }

    @Implementation
    protected int login(String userName, String password, int loginMode, int anchorIdx) {
        ShadowBaseSocket.account = userName;
        ShadowBaseSocket.password = password;
        ShadowBaseSocket.loginMode = loginMode;
        ShadowBaseSocket.appGroup = anchorIdx;
        return 0;
    }

    /**
     * Connects on the library's thread: waits for a server from addIP (SplashActivity adds them when
     * Living/GetServerInfo answers, possibly after the login was asked for), then logs in.
     */
    @Implementation
    protected int startServer() {
        final String user = account;
        final String pwd = password;
        final int mode = loginMode;
        final int group = appGroup;
        worker.execute(() -> {
            try {
                synchronized (servers) {
                    while (servers.isEmpty()) {
                        servers.wait();
                    }
                }
                JSONObject reply = BackendLink.call("/socket/login", "account", user, "password", pwd, "type", mode,
                        "group", group, "version", appVersion, "device", device, "model", model);
                if (reply == null) {
                    return;
                }
                if (reply.optInt("code") != Backend.OK) {
                    callback("onLoginFailed", ClassParameter.from(int.class, reply.optInt("code")),
                            ClassParameter.from(byte[].class, reply.optString("msg").getBytes()));
                    return;
                }
                JSONObject data = reply.getJSONObject("data");
                token = data.getString("token");
                webToken = data.getString("webToken");
                callback("onLoginSuccess", ClassParameter.from(byte[].class, loginUserInfo(data)),
                        ClassParameter.from(int.class, LOGIN_USER_INFO_SIZE));
                callback("onInitCash", ClassParameter.from(long.class, data.optLong("cash")));
                callback("onSetNotifyLiveStatus", ClassParameter.from(boolean.class, data.optInt("notifyLive", 1) == 1));
                // The extra login info (ElevenPartPacket): the grade and the anchor's short-video flags.
                byte[] extra = new byte[44];
                putInt(extra, 0, data.optInt("level"));
                putInt(extra, 24, data.optInt("isVdo"));
                putInt(extra, 28, data.optInt("isMclip"));
                callback("onNotifyExtraLoginInfo", ClassParameter.from(byte[].class, extra), ClassParameter.from(int.class, extra.length));
                // The price of a celebrity barrage (config 5, message 10038).
                byte[] cel = new byte[8];
                putInt(cel, 0, 5);
                putInt(cel, 4, data.optInt("celPrice"));
                message(10038, cel);
                // What the session tells at once: the user shows online, an anchor's stream, a freeze, a VIP's
                // last days.
                callback("onSetPresideOnline", ClassParameter.from(int.class, 1));
                if (data.has("liveUrl")) {
                    callback("onSetRTMPServer", ClassParameter.from(int.class, data.getInt("liveId")),
                            ClassParameter.from(String.class, data.getString("liveUrl")));
                }
                if (data.has("frozenSeconds")) {
                    callback("onNotifyAccountFreezed", ClassParameter.from(int.class, data.getInt("frozenSeconds")));
                }
                if (data.has("vipDaysLeft")) {
                    callback("onNotifyVipDeadline", ClassParameter.from(int.class, data.getInt("vipDaysLeft")),
                            ClassParameter.from(int.class, data.getInt("vip")));
                }
                tasks(token);
                watch(token);
            } catch (InterruptedException stopped) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.e(TAG, "login", e);
            }
        });
        return 0;
    }

    @Implementation
    protected String getToken() {
        return token;
    }

    @Implementation
    protected String getWebToken() {
        return webToken;
    }

    @Implementation
    protected int exitLogin() {
        final String session = token;
        token = webToken = "";
        worker.execute(() -> BackendLink.call("/socket/logout", "token", session));
        return 0;
    }

    @Implementation
    protected int setSystemLang(int userIdx, int langType) {
        // LoginManager2 passes the user idx first and the language id second.
        return report("language", langType);
    }

    @Implementation
    protected int sendGooglePushToken(int userIdx, int provider, int channelGroup, byte[] token) {
        return report("pushToken", new String(token, StandardCharsets.UTF_8));
    }

    @Implementation
    protected int loginAppType(int appType, int anchorIdx) {
        return report("appGroup", anchorIdx);
    }

    @Implementation
    protected int loginAppNetType(int appType, int anchorIdx, int len) {
        return report("netType", len);
    }

    @Implementation
    protected int getPMCount(int senderIdx) {
        return report("pmSeen", senderIdx);
    }

    /**
     * The server answers with the newer system messages as JSON text, message 1052.
     */
    @Implementation
    protected int getSysMessage(int msgId) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/sysmessages", "token", session, "after", msgId);
            JSONArray list = reply == null ? null : reply.optJSONArray("data");
            if (list != null && list.length() > 0) {
                byte[] body = list.toString().getBytes();
                callback("onDefaultMessage", ClassParameter.from(int.class, 1052), ClassParameter.from(byte[].class, body),
                        ClassParameter.from(int.class, body.length));
            }
        });
        return 0;
    }

    /**
     * A claim of a system message's VIP reward, as the list passes it: the message, the user and the reward's activity.
     * The server answers message 1030 with the claim's status.
     */
    @Implementation
    protected int vipReward(long prize, int nprizeType, int reqIdx) {
        return play("/socket/vipreward", "msgId", prize, "actId", reqIdx);
    }

    /** The system's private messages newer than the id asked for: the server answers them, if any, as message 20513. */
    @Implementation
    protected int getPMContent(int msgId) {
        return play("/socket/pmcontent", "after", msgId);
    }

    /** A new nick name: the server keeps it on the account, and the library tells whether it took. */
    @Implementation
    protected int modifyNickName(byte[] nickName) {
        return editProfile("nickname", nickName, "onFeedback4ModifyNickName");
    }

    /** A new signature, as the nick name. */
    @Implementation
    protected int modifySignature(byte[] text) {
        return editProfile("sign", text, "onFeedback4ModifySignature");
    }

    private int editProfile(String what, byte[] value, String feedback) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/report", "token", session, "what", what, "value",
                    new String(value, StandardCharsets.UTF_8));
            callback(feedback, ClassParameter.from(boolean.class, reply != null && reply.optInt("code") == Backend.OK),
                    ClassParameter.from(byte[].class, value));
        });
        return 0;
    }

    /** A new gender: kept on the account, then told back as the library's change notice. */
    @Implementation
    protected int changeGender(int gender) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/report", "token", session, "what", "sex", "value", gender);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                callback("onNotifyChangeGender", ClassParameter.from(int.class, gender));
            }
        });
        return 0;
    }

    /** The uploaded avatar becomes the account's photo; the notice carries review status 0 (passed) and its address. */
    @Implementation
    protected int updateHeadPhoto(String url) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/report", "token", session, "what", "photo", "value", url);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                byte[] name = url.getBytes(StandardCharsets.UTF_8);
                callback("onNotifyUpdateHeadPhoto", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                        ClassParameter.from(byte[].class, name), ClassParameter.from(int.class, name.length));
            }
        });
        return 0;
    }

    /**
     * Enters the room: the server answers with its members (onInitUserList), in a live room its mics with its anchor
     * on the public one (onInitPhoneList, onNotifyUpMicSuccess) and the activities running there (onNotifyRoomActive),
     * in a voice room its seats (message 20600); the others in the room hear of the newcomer.
     * A room that is gone fails with code 4.
     */
    @Implementation
    protected int enterRoom(int roomIdx, int userIdx, int nickEffect) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/roomenter", "token", session, "roomId", roomIdx);
            if (reply == null) {
                return;
            }
            if (reply.optInt("code") != Backend.OK) {
                callback("onEnterRoomFailed", ClassParameter.from(int.class, reply.optInt("code")));
                return;
            }
            try {
                JSONObject data = reply.getJSONObject("data");
                callback("onEnterRoomSuccess");
                play("/socket/roomentered");
                JSONArray users = data.getJSONArray("users");
                byte[] packs = new byte[users.length() * USER_INFO_SIZE];
                for (int i = 0; i < users.length(); i++) {
                    System.arraycopy(userInfo(users.getJSONObject(i)), 0, packs, i * USER_INFO_SIZE, USER_INFO_SIZE);
                }
                callback("onInitUserList", ClassParameter.from(int.class, users.length()), ClassParameter.from(byte[].class, packs),
                        ClassParameter.from(int.class, packs.length));
                if (data.has("anchorIdx")) {
                    // A live room's mics with who is on them: its anchor on the public mic.
                    for (int i = 0; i < users.length(); i++) {
                        if (users.getJSONObject(i).optInt("idx") == data.getInt("anchorIdx")) {
                            byte[] mic = micInfo(users.getJSONObject(i), data.getString("playFlv"));
                            // Her income so far (the coins of her gifts), which her card shows.
                            putLong(mic, 544, data.optLong("income"));
                            callback("onInitPhoneList", ClassParameter.from(int.class, 1), ClassParameter.from(byte[].class, mic),
                                    ClassParameter.from(int.class, mic.length));
                        }
                    }
                    // The live room's anchor on the public mic (KeyPacket: from, to, mic type 0, result, stream).
                    byte[] up = new byte[KEY_PACKET_SIZE];
                    putInt(up, 0, data.getInt("anchorIdx"));
                    putInt(up, 4, data.getInt("anchorIdx"));
                    putString(up, 16, 256, data.getString("playFlv"));
                    callback("onNotifyUpMicSuccess", ClassParameter.from(byte[].class, up), ClassParameter.from(int.class, KEY_PACKET_SIZE));
                }
                JSONArray activities = data.optJSONArray("activities");
                for (int i = 0; activities != null && i < activities.length(); i++) {
                    byte[] activity = activities.getJSONObject(i).toString().getBytes(StandardCharsets.UTF_8);
                    callback("onNotifyRoomActive", ClassParameter.from(byte[].class, activity), ClassParameter.from(int.class, activity.length));
                }
                if (data.has("seats")) {
                    byte[] seats = new JSONObject().put("phoneInfo", data.getJSONArray("seats")).toString().getBytes(StandardCharsets.UTF_8);
                    message(VOICE_SEATS, seats);
                }
                if (data.has("voiceRoom")) {
                    message(VOICE_ROOM_INFO, voiceRoomInfo(data.getJSONObject("voiceRoom")));
                    JSONArray queue = data.getJSONArray("queue");
                    byte[] waiting = new byte[4 + queue.length() * QUEUE_USER_SIZE];
                    putInt(waiting, 0, queue.length());
                    for (int i = 0; i < queue.length(); i++) {
                        System.arraycopy(queueUser(queue.getJSONObject(i)), 0, waiting, 4 + i * QUEUE_USER_SIZE, QUEUE_USER_SIZE);
                    }
                    if (queue.length() > 0) {
                        message(VOICE_QUEUE, waiting);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "enterRoom", e);
            }
        });
        return 0;
    }

    /**
     * The entry shown to the room once the user is in it (the room's callers pass the anchor left, -1 for none, the
     * anchor watched, the user, 10 and the room's tab): the room hears it (onNotifyUserEnterLiveRoom).
     */
    @Implementation
    protected int showEnterLiveRoom(int userIdx, int level, int nick, int invisible, int motor) {
        return play("/socket/roomshowenter", "previous", userIdx, "next", level);
    }

    /** A mic user's mute from the tools (true: the audio on again): the room hears it (onNotifyAudioStatusChanged). */
    @Implementation
    protected int changeAudioStatus(boolean off) {
        return play("/socket/roomaudio", "on", off ? 1 : 0);
    }

    @Implementation
    protected int exitRoom() {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomexit", "token", session));
        return 0;
    }

    /**
     * A chat to the room (msgType 0), which everyone in the room hears, or a private one (msgType 1) to one user in it, which
     * only that user hears, at the user's price for a text; the sender hears it too. A refusal (the sender muted, or
     * short of the price) comes back as an error.
     */
    @Implementation
    protected int chat(int toIdx, int msgType, byte[] text) {
        return play("/socket/roomchat", "to", toIdx, "msgType", msgType, "content", new String(text, StandardCharsets.UTF_8));
    }

    /** The anchor's chat level for her room (a chat below it is refused); the room hears it (message 20526). */
    @Implementation
    protected void chatLevel(int chatLevel) {
        play("/socket/roomchatlevel", "level", chatLevel);
    }

    /** A follow, after the HTTP one (the callers pass the followed user and true): she hears it (onNotifyAttentionPreside). */
    @Implementation
    protected int attentionUser(int useidx, boolean isFollow) {
        return play("/socket/roomfollow", "to", useidx);
    }

    /** The settings' live notice switch: the server keeps it for the account and tells it back, as at login. */
    @Implementation
    protected int changeNotifyLiveStatus(boolean notify) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/report", "token", session, "what", "notifyLive", "value", notify ? 1 : 0);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                callback("onSetNotifyLiveStatus", ClassParameter.from(boolean.class, notify));
            }
        });
        return 0;
    }

    /**
     * A gift in the room (the room's callers pass the receiver, the gift, the count and its type): the server takes
     * its price from the sender's coins, which the library reports as the new balance, and the room hears of the
     * gift; coins that do not cover it come back as error 102.
     */
    @Implementation
    protected int sendGift(int toUserIdx, int giftId, int count, int giftType) {
        return gift("/socket/roomgift", toUserIdx, giftId, count, giftType);
    }

    /**
     * A gift from the user's bag (the callers pass the receiver, the gift, the count, its type and 0): the server
     * takes it from the bag, not the coins, tells the sender the bag's new count of it (10100, UpdateProp: the
     * records' count, then id, count, type, seen) and the room hears of the gift; one the bag lacks comes back as
     * an error.
     */
    @Implementation
    protected int sendBagGift(int toUserIdx, int giftId, int count, int giftType, int flag) {
        return gift("/socket/roombaggift", toUserIdx, giftId, count, giftType);
    }

    /**
     * A gift drawn as a shape of its copies (GiftDrawDF passes the sender, the receiver, the gift, the copies drawn
     * and the drawing as JSON): the server takes the price of each copy, and the room hears the drawing
     * (drawGiftInfo).
     */
    @Implementation
    protected void sendDrawGift(int giftIdx, int count, int flyNum, int anchorIdx, byte[] luck) {
        gift("/socket/roomdrawgift?drawing=" + URLEncoder.encode(new String(luck, StandardCharsets.UTF_8), StandardCharsets.UTF_8),
                count, flyNum, anchorIdx, 0);
    }

    /**
     * Follows the room's hot gift, or intercepts it (the room's callers pass the anchor, the gift, 9 and its type):
     * one of the gift at its price, which the room hears as a gift, with the hot gift's turn to be intercepted or its
     * end (messages 20504, 20507, 20508).
     */
    @Implementation
    protected int followHotGift(int giftId, int giftCoun, int userId, int roomId) {
        return gift("/socket/roomgiftfollow", giftId, giftCoun, 1, roomId);
    }

    @Implementation
    protected int interceptHotGift(int giftId, int giftCoun, int userId, int roomId) {
        return gift("/socket/roomgiftintercept", giftId, giftCoun, 1, roomId);
    }

    private int gift(String path, int toUserIdx, int giftId, int count, int giftType) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call(path, "token", session, "to", toUserIdx, "giftId", giftId,
                    "count", count, "giftType", giftType);
            if (reply == null) {
                return;
            }
            JSONObject data = reply.optJSONObject("data");
            if (reply.optInt("code") == Backend.OK && data.has("num")) {
                message(10100, ints(1, giftId, data.optInt("num"), 0, data.optInt("isView")));
            } else if (reply.optInt("code") == Backend.OK) {
                callback("onCashChanged", ClassParameter.from(long.class, data.optLong("cash")));
            } else {
                byte[] msg = reply.optString("msg").getBytes(StandardCharsets.UTF_8);
                callback("onNotifyErrorMsg", ClassParameter.from(int.class, reply.optInt("code")),
                        ClassParameter.from(byte[].class, msg), ClassParameter.from(int.class, msg.length));
            }
        });
        return 0;
    }

    /** Likes for the anchor (the room passes her and the count); the others in the room hear them (onLike). */
    @Implementation
    protected int like(int anchorIdx, int likeType) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomlike", "token", session, "to", anchorIdx, "count", likeType));
        return 0;
    }

    /** The user leaves the mic; for the anchor that ends her live, and the room hears it (onNotifyDownMicSuccess). */
    @Implementation
    protected int downPhone() {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomdown", "token", session));
        return 0;
    }

    /** The anchor ends her live in the seconds given (RoomActivity passes herself and 600): her room hears it (20520). */
    @Implementation
    protected int sendEndLiveRemainTime(int anchorIdx, int endTime) {
        return play("/socket/roomendlater", "seconds", endTime);
    }

    /** The anchor's push pauses in the background and resumes; the room hears it. */
    @Implementation
    protected int pauseLive() {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roompause", "token", session, "paused", 1));
        return 0;
    }

    @Implementation
    protected int resumeLive() {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roompause", "token", session, "paused", 0));
        return 0;
    }

    /** A manager kicks a user out of the room (the room's callers pass the user and the minutes); the room hears it. */
    @Implementation
    protected int kickOutUser(int roomIdx, int useridx) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomkick", "token", session, "idx", roomIdx, "minutes", useridx));
        return 0;
    }

    /** A manager mutes a user in the room: the server takes no more chat from the user there. */
    @Implementation
    protected int blockChat(int userIdx) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomblockchat", "token", session, "idx", userIdx));
        return 0;
    }

    /**
     * An admin of a live room steps down (or its anchor dismisses one): the server takes the user off the anchor's
     * room's admins and answers the lobby (onNotifyDismissManager2Lobby) with the outcome.
     */
    @Implementation
    protected int dismissManager(int majorAnchorIdx, int minorUserIdx) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/roomdismiss", "token", session, "anchor", majorAnchorIdx, "idx", minorUserIdx);
            if (reply != null) {
                callback("onNotifyDismissManager2Lobby", ClassParameter.from(boolean.class, reply.optInt("code") == Backend.OK),
                        ClassParameter.from(String.class, reply.optString("msg")));
            }
        });
        return 0;
    }

    /** The anchor invites a user up to the mic (the room passes the user and the invite type). */
    @Implementation
    protected int inviteUpPhone(int anchorIdx, int userIdx, int roomIdx, int timeOut, byte[] content) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roominviteup", "token", session, "to", anchorIdx, "inviteType", userIdx));
        return 0;
    }

    /** The invited user's answer (the room passes the inviter, the invite type and 1 for agreed). */
    @Implementation
    protected int replyUpPhone(int anchorIdx, int roomIdx, int result, int duration, byte[] cdn) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomreplyup", "token", session, "from", anchorIdx, "result", result));
        return 0;
    }

    /** A user on the live room's mic becomes its major mic (the room passes the caller, then that user). */
    @Implementation
    protected int changeMajorMic(int roomIdx, int userIdx) {
        return play("/socket/roommajormic", "idx", userIdx);
    }

    /** A supervisor asks an anchor for her push (SuperTubeKitDialogFragment passes the anchor): her sessions hear who asks. */
    @Implementation
    protected int lookupRTMPInfo(int anchorIdx) {
        return play("/socket/roomrtmplookup", "anchor", anchorIdx);
    }

    /** The anchor's answer to a supervisor's lookup (RoomActivity passes the asker, then her push's details). */
    @Implementation
    protected int sendRTMPInfo(int askerIdx, byte[] info) {
        return play("/socket/roomrtmpinfo", "to", askerIdx, "info", new String(info, StandardCharsets.UTF_8));
    }

    /** A supervisor moves an anchor's push to a line (the panel passes the anchor, then the line's IP). */
    @Implementation
    protected int requestAlterRTMPLine(int anchorIdx, byte[] line) {
        return play("/socket/roomrtmpline", "anchor", anchorIdx, "line", new String(line, StandardCharsets.UTF_8));
    }

    /** The anchor's push moved to a line (RoomActivity passes its id, then her stream's name): her room hears it. */
    @Implementation
    protected int changeLiveLine(int lookType, byte[] rtmp) {
        return play("/socket/roomline", "line", lookType, "stream", new String(rtmp, StandardCharsets.UTF_8));
    }

    /** The anchor locks her room (the room passes the password, the lock type, the gift or coins and the amount). */
    @Implementation
    protected int changeRoomPWD(int origType, int isLockRoom, int newPwd, int anchorIdx, int type) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomlock", "token", session, "pwd", origType, "lockType", isLockRoom,
                "giftId", newPwd, "amount", anchorIdx));
        return 0;
    }

    /**
     * The anchor's auto-lock (the room passes the password, the gift, the gifts that lock the room and the gifts that
     * then open it): lock type 3.
     */
    @Implementation
    protected int autoLockRoomPWD(int anchorIdx, int userIdx, int pwd, int time) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomlock", "token", session, "pwd", anchorIdx, "lockType", 3,
                "giftId", userIdx, "amount", pwd, "auto", 1, "count", time));
        return 0;
    }

    /** A viewer meets the lock (the room passes the anchor twice, then the password, or 0 and the coins to pay). */
    @Implementation
    protected int verifyLockRoomPassport(int anchorIdx, int userIdx, int flag, int pwd) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomunlock", "token", session, "pwd", flag, "amount", pwd));
        return 0;
    }

    /** A viewer opens a gift lock with its gift (the room passes the anchor, the gift, the count and its type). */
    @Implementation
    protected int openRoomByGift(int giftId, int luckType, int useId, int giftCount) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roomlockgift", "token", session, "giftId", luckType, "count", useId));
        return 0;
    }

    /**
     * The anchor's paid 1v1 invite (the room passes herself, 9158, lock type 11, the price, then the count and the
     * invited users' idx as little-endian ints).
     */
    @Implementation
    protected int send1v1Invite(int roomid, int inviteid, int anchoridx, int price, int status, int duration, int wildcard, byte[] sign) {
        return invite1v1(String.valueOf(price), wildcard, sign);
    }

    /** More users invited at the first invite's price (the room passes herself, the count and the users). */
    @Implementation
    protected int send1v1InviteSecond(int roomid, int anchoridx, byte[] sign) {
        return invite1v1(null, anchoridx, sign);
    }

    private int invite1v1(String price, int count, byte[] users) {
        final String session = token;
        StringBuilder invited = new StringBuilder();
        for (int i = 0; i < count && i * 4 + 4 <= users.length; i++) {
            invited.append(i > 0 ? "," : "").append((users[i * 4] & 0xff) | (users[i * 4 + 1] & 0xff) << 8
                    | (users[i * 4 + 2] & 0xff) << 16 | (users[i * 4 + 3] & 0xff) << 24);
        }
        worker.execute(() -> BackendLink.call("/socket/room1v1invite", "token", session, "price", price, "invited", invited));
        return 0;
    }

    /** An invited user's answer (the room passes the user, the anchor, her room and server, then 1 agreed or 2). */
    @Implementation
    protected int send1v1InviteResponse(int roomid, int anchoridx, int isagree, int invitetype, int duration, byte[] sign) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/room1v1answer", "token", session, "anchor", anchoridx, "agree", duration));
        return 0;
    }

    /** The anchor invites another to a PK (the room passes the minutes, then the other anchor and her room, name...). */
    @Implementation
    protected void pkInvite(int nFlag, int nFromUserIdx, int nToUserIdx, String pkTime, String pkLevel, int pkCoinNum, int nPkGameType) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roompkinvite", "token", session, "time", nFlag, "to", nFromUserIdx));
    }

    /** The invited anchor's answer (PkInviteDialogFragment passes the invite's fields, then 1 agreed or 2, the order). */
    @Implementation
    protected void pkInviteRespond(int nFlag, int isAgree, int nGameId, int nFromUerId, int nToUserId, int nType, int nPkID,
            String pkTime, String pkLevel, String pkImg, String pkImgLittle, int userLevel, long priceID, int pkGameType) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roompkrespond", "token", session, "order", priceID, "agree", userLevel));
    }

    /**
     * After a PK's result, the anchor asks the other for a rematch (TopLayerFragmentImpl passes the other anchor, her
     * room, name, photo and server, then the PK's minutes and 1).
     */
    @Implementation
    protected void pkRepeatInvite(int nGameID, int nFlag, String pkTime, String pkLevel, String pkImg, String pkImgLittle,
            int nPkID, int pkCoinNum, int nPkGameType) {
        play("/socket/roompkrepeat", "to", nGameID, "time", pkCoinNum);
    }

    /** The answer to a rematch, passed as the answer to an invite (1 agreed or 2, then the order). */
    @Implementation
    protected void pkRepeatInviteRespond(int nIndex, int isAgree, int nGameId, int nFromUerId, int nToUserId, int nType,
            int nPkID, String pkTime, String pkLevel, String pkImg, String pkImgLittle, int anchorLevel, long priceID, int pkGameType) {
        play("/socket/roompkrespond", "order", priceID, "agree", anchorLevel);
    }

    /** The anchor asks for a random PK (1) or gives up waiting (-1). */
    @Implementation
    protected void randomPkInvite(int reason) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roompkrandom", "token", session, "reason", reason));
    }

    /** Either anchor ends the PK (the room passes both anchors and rooms, the way it ended, then the order). */
    @Implementation
    protected void endPk(int tOffset, int pkId, int pkStyle, int nEndStatus, int pkGameType, long priceID, int nMajorIdx, int nMinorIdx) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/roompkend", "token", session, "order", priceID));
    }

    /** The price of the seat the user tapped (VoiceActivity passes the user and the seat), message 20811. */
    @Implementation
    protected void queryUserIsPay(int anchorIdx, int userId) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/roomseatprice", "token", session, "seat", userId);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                byte[] price = new byte[4];
                putInt(price, 0, reply.optJSONObject("data").optInt("price"));
                message(VOICE_SEAT_PRICE, price);
            }
        });
    }

    /**
     * A voice room seat request (the user, the seat, up or down), as the room's callers pass it: for oneself, a seat
     * or a place in the queue; a manager seats a waiting user or takes a user down. The room hears of the seat.
     */
    @Implementation
    protected void voiceRequestPhone(int anchorId, int micIdx, boolean status) {
        voiceCall("/socket/roomseat", "user", anchorId, "seat", micIdx, "up", status ? 1 : 0);
    }

    /** Leaves the voice room's queue. */
    @Implementation
    protected void cancelRequestPhone() {
        voiceCall("/socket/roomqueuecancel");
    }

    /** A manager locks or unlocks a seat (the callers pass its number). */
    @Implementation
    protected void voiceMicLock(int anchorId, boolean status) {
        voiceCall("/socket/roomseatlock", "seat", anchorId, "on", status ? 1 : 0);
    }

    /** A manager mutes or unmutes a seat (the callers pass its number). */
    @Implementation
    protected void voiceMicClose(int anchorId, boolean status) {
        voiceCall("/socket/roomseatclose", "seat", anchorId, "on", status ? 1 : 0);
    }

    /** A manager invites a user (the callers pass the user and the admin level) to be an admin. */
    @Implementation
    protected void voiceAddRoomAdmin(int anchorId, int adminId) {
        voiceCall("/socket/roomadmin", "to", anchorId, "lead", adminId);
    }

    /** The invited user answers the invitation (the callers pass the inviter, the level and the answer). */
    @Implementation
    protected void voiceAddRoomAdminResponse(int anchorId, int adminId, boolean status) {
        voiceCall("/socket/roomadminanswer", "yes", status ? 1 : 0);
    }

    /** The owner opens the room under a name and a background (VoiceActivity passes both); message 1102 answers. */
    @Implementation
    protected void voiceChangeRoomNameAndBg(String roomName, int roomBgNo) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/roomvoicestart", "token", session, "name", roomName, "bg", roomBgNo);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                message(VOICE_OWNER_STARTED, new byte[4]);
            }
        });
    }

    /** A new room name (kind 1), or a reviewed photo (kind 2), as the room's settings pass them. */
    @Implementation
    protected void voiceChangeRoomName(String roomName, int mode) {
        voiceCall("/socket/roomname", "name", roomName, "kind", mode);
    }

    /** A new notice: the settings pass its title and its text. */
    @Implementation
    protected void voiceChangeRoomAnnouncement(String title, byte[] content) {
        voiceCall("/socket/roomnotice", "title", title, "content", new String(content, StandardCharsets.UTF_8));
    }

    /** A voice effect put on a user (VoiceBsDialogFragment passes the user and the effect's id). */
    @Implementation
    protected void voiceChangeBs(int toIdx, int bsId) {
        voiceCall("/socket/roomvoicechange", "to", toIdx, "number", bsId);
    }

    private void voiceCall(String path, Object... params) {
        final String session = token;
        Object[] form = new Object[params.length + 2];
        form[0] = "token";
        form[1] = session;
        System.arraycopy(params, 0, form, 2, params.length);
        worker.execute(() -> BackendLink.call(path, form));
    }

    /** The user's tasks, asked again (LoginManager2 asks after some logins; the library tells them at each login). */
    @Implementation
    protected int getTaskInfo() {
        final String session = token;
        worker.execute(() -> tasks(session));
        return 0;
    }

    /** Claims a finished task's reward: the server pays it into the coins once, and tells the reward and the new balance. */
    @Implementation
    protected int getTaskWard(int taskId) {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/taskreward", "token", session, "taskId", taskId);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                JSONObject data = reply.optJSONObject("data");
                callback("onNotifyTaskReward", ClassParameter.from(int.class, taskId), ClassParameter.from(int.class, data.optInt("reward")));
                callback("onCashChanged", ClassParameter.from(long.class, data.optLong("cash")));
            }
        });
        return 0;
    }

    /** The coins after a top-up elsewhere (a web page's charge): the server tells the account's balance. */
    @Implementation
    protected int updateCash4Charge() {
        final String session = token;
        worker.execute(() -> {
            JSONObject reply = BackendLink.call("/socket/cash", "token", session);
            if (reply != null && reply.optInt("code") == Backend.OK) {
                callback("onCashChanged", ClassParameter.from(long.class, reply.optJSONObject("data").optLong("cash")));
            }
        });
        return 0;
    }

    /**
     * Tells the session its tasks: the task kinds' titles first (a task files under its kind's title), then each task,
     * the last one marked, then the sign-in.
     */
    private void tasks(String session) {
        JSONObject reply = BackendLink.call("/socket/tasks", "token", session);
        JSONObject data = reply == null ? null : reply.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray types = data.optJSONArray("types");
        for (int i = 0; i < types.length(); i++) {
            byte[] title = types.optJSONObject(i).optString("title").getBytes(StandardCharsets.UTF_8);
            callback("onNotifyUserNormalTaskTitle", ClassParameter.from(int.class, types.optJSONObject(i).optInt("type")),
                    ClassParameter.from(byte[].class, title), ClassParameter.from(int.class, title.length));
        }
        JSONArray tasks = data.optJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.optJSONObject(i);
            byte[] b = new byte[TASK_SIZE];
            putInt(b, 0, task.optInt("id"));
            putInt(b, 4, task.optInt("completion"));
            putInt(b, 8, task.optInt("allCpt"));
            putInt(b, 12, task.optInt("status"));
            putInt(b, 16, i == tasks.length() - 1 ? LAST_TASK : 0);
            putString(b, 20, 128, task.optString("content"));
            putString(b, 148, 64, task.optString("name"));
            putString(b, 212, 200, task.optString("picUrl"));
            putString(b, 412, 64, task.optString("title"));
            putInt(b, 476, task.optInt("type"));
            callback("onNotifyUserNormalTaskInfo", ClassParameter.from(byte[].class, b), ClassParameter.from(int.class, TASK_SIZE));
        }
        JSONObject signIn = data.optJSONObject("signIn");
        callback("onNotifyEveryDayTask", ClassParameter.from(int.class, signIn.optInt("state")),
                ClassParameter.from(int.class, signIn.optInt("day")), ClassParameter.from(int.class, signIn.optInt("maxCoin")));
    }

    /** A red packet of the amount (the room's callers pass it and the gift first); the room hears of it. */
    @Implementation
    protected int sendRedPackage(int type, int anchorIdx) {
        return play("/socket/roomredpacket", "amount", type, "giftId", anchorIdx);
    }

    /**
     * A firework (gift 115; the room's callers pass the room, its anchor and -1): its price leaves the sender, the room
     * sees it go off with its reward's countdown, and every room hears of it with the way to the room.
     */
    @Implementation
    protected int sendFirework(int giftIdx, int count, int anchorIdx) {
        return play("/socket/roomfirework", "roomId", giftIdx, "anchorIdx", count);
    }

    /** A user collects a firework's reward (the room passes the firework's index and a signature). */
    @Implementation
    protected int getFireworkReward(int id, byte[] url) {
        return play("/socket/roomfireworkreward", "index", id);
    }

    /** A tap on a packet of the red packet rain. */
    @Implementation
    protected int unpackRedPackage(int redId, int removePocket) {
        return play("/socket/roomunpack", "index", redId);
    }

    /** A red packet's line in the chat, tapped: the server answers with what the user grabbed and the packet's rank. */
    @Implementation
    protected int getRedPackageResult(int redId) {
        return play("/socket/roomunpackend", "index", redId);
    }

    /** The end of the red packet rain: the server answers with what the user grabbed and the packet's rank. */
    @Implementation
    protected int endUnPackRedPackage(int id, int openCondition) {
        return play("/socket/roomunpackend", "index", id);
    }

    /** A barrage over the room, to the anchor or a user in it, at the barrage's price. */
    @Implementation
    protected int shotBarrage(int anchorIdx, byte[] content) {
        return play("/socket/roombarrage", "to", anchorIdx, "content", new String(content, StandardCharsets.UTF_8));
    }

    /** A chat to every room of the server, at the full-server price. */
    @Implementation
    protected int sendFullServerMsg(byte[] content) {
        return play("/socket/roomfullserver", "content", new String(content, StandardCharsets.UTF_8));
    }

    /** A wormhole: a chat to every room of the server that takes its viewers to the sender's room. */
    @Implementation
    protected int sendWormhole(byte[] address) {
        return play("/socket/roomwormhole", "content", new String(address, StandardCharsets.UTF_8));
    }

    /** A celebrity barrage (the room's callers pass the user it is to first). */
    @Implementation
    protected int sendCelBarrage(int level, int giftID, byte[] text) {
        return play("/socket/roomcelbarrage", "to", level, "content", new String(text, StandardCharsets.UTF_8));
    }

    /** A gift pinned over the room (type 1) or taken down (0): type, gift, count, sender, text. */
    @Implementation
    protected void sendToppingGift(int giftIdx, int count, int flyNum, int anchorIdx, byte[] content) {
        play("/socket/roomtopping", "kind", "gift", "type", giftIdx, "giftId", count, "count", flyNum, "from", anchorIdx,
                "content", new String(content, StandardCharsets.UTF_8));
    }

    /** A chat pinned over the room (type 1) or taken down (0): type, sender, the anchor it is to, private, text. */
    @Implementation
    protected int sendToppingChat(int giftIdx, int count, int flyNum, int anchorIdx, byte[] content) {
        return play("/socket/roomtopping", "kind", "chat", "type", giftIdx, "from", count, "to", flyNum, "private", anchorIdx,
                "content", new String(content, StandardCharsets.UTF_8));
    }

    /** The room's chat translated for a while (the room passes the user, the room and the anchor). */
    @Implementation
    protected int openTranslate(int anchorIdx, int enable, int flag) {
        return play("/socket/roomtranslate");
    }

    /** The room's watch-ad entry: the server tells whether the user may watch a Google ad now (20821). */
    @Implementation
    protected int watchGgAds(int type) {
        return play("/socket/roomwatchggads");
    }

    /** The watch task's timer ran out: the server pays its reward. */
    @Implementation
    protected int sendTimeRedPkgForFinish() {
        return play("/socket/roomwatchtaskdone");
    }

    /**
     * A rock-paper-scissors invite: the room's callers pass the stake's type, gift, count and coins, the seconds,
     * the inviter, the anchor, the room, the inviter's hand, how many are invited, their idxs and the inviter's name.
     */
    @Implementation
    protected int sendRpsInvite(int roomId, int anchorId, int userId, int coin, int nGameType, int nTimeLength,
            int nHandleType, int flag, int pkCard, int pkState, byte[] sendName, byte[] recvName) {
        StringBuilder invited = new StringBuilder();
        for (int i = 0; i < pkState; i++) {
            invited.append(i > 0 ? "," : "").append(java.nio.ByteBuffer.wrap(sendName).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(4 * i));
        }
        return play("/socket/roomrpsinvite", "type", roomId, "giftId", anchorId, "num", userId, "coin", coin,
                "seconds", nGameType, "anchorIdx", nHandleType, "roomId", flag, "hand", pkCard, "invited", invited);
    }

    /** The answer to an invite: its session, then (as the callers pass them) the user's hand and agreement (1 or 2). */
    @Implementation
    protected void sendRpsInviteResponse(long id, int roomId, int fromIdx, int toIdx, int isAgree, int coin,
            int nGameType, int nTimeLength, int nHandleType, byte[] ans) {
        play("/socket/roomrpsanswer", "session", id, "hand", nGameType, "agree", nTimeLength);
    }

    /** A grab from the anchor's open lucky bag (the room passes the anchor, the user and the bag's level). */
    @Implementation
    protected int sendLuckyBagRedPacket(int giftId, int toId, int giftCount) {
        return play("/socket/roomluckybag", "anchorIdx", giftId);
    }

    /** The game the room plays (the room passes the user, the watched anchor and the channel). */
    @Implementation
    protected void sendRoomGameBanner(int anchorIdx, int handleType, int gameId) {
        play("/socket/roomgamebanner", "anchorIdx", handleType);
    }

    /** The anchor's roulette: title, values, type and the sector it stopped at ("close" hides or shows it). */
    @Implementation
    protected int sendRoulette(String broadcast, String ident, int deadline, float anchorIdx) {
        return play("/socket/roomroulette", "title", broadcast, "values", ident, "type", deadline, "result", anchorIdx);
    }

    /**
     * The anchor's room notice sticker, as the room's callers pass it: the tip image's id and type, its place and
     * size (shares of the screen) and degree, and its text ("nulll" for none); all zero takes it down.
     */
    @Implementation
    protected int setStarRoomNotice(int userIdx, int nTypeIdx, double latitude, double longitude, double speed,
            double accuracy, double altitude, byte[] extraInfo) {
        return play("/socket/roomstarnotice", "iconId", userIdx, "type", nTypeIdx, "x", latitude, "y", longitude,
                "width", speed, "height", accuracy, "degree", altitude, "text", new String(extraInfo, StandardCharsets.UTF_8));
    }

    /** A move of the notice sticker: the tip image's id, then its new place, size and degree. */
    @Implementation
    protected int updateStarRoomNotice(int type, double latitude, double longitude, double speed, double accuracy,
            double altitude) {
        return play("/socket/roomstarnoticemove", "iconId", type, "x", latitude, "y", longitude, "width", speed,
                "height", accuracy, "degree", altitude);
    }

    /**
     * Asks the server for a play of the room on the library's thread; it answers with the callbacks to make, or with
     * an error (code and text) that the library reports as onNotifyErrorMsg.
     */
    private int play(String path, Object... params) {
        final String session = token;
        worker.execute(() -> {
            Object[] all = new Object[params.length + 2];
            all[0] = "token";
            all[1] = session;
            System.arraycopy(params, 0, all, 2, params.length);
            JSONObject reply = BackendLink.call(path, all);
            if (reply != null && reply.optInt("code") != Backend.OK) {
                byte[] msg = reply.optString("msg").getBytes(StandardCharsets.UTF_8);
                callback("onNotifyErrorMsg", ClassParameter.from(int.class, reply.optInt("code")),
                        ClassParameter.from(byte[].class, msg), ClassParameter.from(int.class, msg.length));
            }
            JSONArray calls = reply == null ? null : reply.optJSONArray("data");
            for (int i = 0; calls != null && i < calls.length(); i++) {
                perform(calls.optJSONObject(i));
            }
        });
        return 0;
    }

    /** Makes one of BaseSocket's callbacks as the server named it (ViewerEndpoints.call). */
    private void perform(JSONObject call) {
        JSONArray args = call.optJSONArray("args");
        ClassParameter<?>[] params = new ClassParameter<?>[args.length()];
        for (int i = 0; i < params.length; i++) {
            JSONObject arg = args.optJSONObject(i);
            params[i] = arg.has("string") ? ClassParameter.from(String.class, arg.optString("string"))
                    : arg.has("text") ? ClassParameter.from(byte[].class, arg.optString("text").getBytes(StandardCharsets.UTF_8))
                    : arg.has("bytes") ? ClassParameter.from(byte[].class, java.util.Base64.getDecoder().decode(arg.optString("bytes")))
                    : arg.has("long") ? ClassParameter.from(long.class, arg.optLong("long"))
                    : arg.has("boolean") ? ClassParameter.from(boolean.class, arg.optBoolean("boolean"))
                    : ClassParameter.from(int.class, arg.optInt("int"));
        }
        callback(call.optString("name"), params);
    }

    /**
     * What the room told the session since it last asked: users entering and leaving, chat, seats, gifts, likes.
     */
    private void deliverRoomEvents(String session) {
        JSONObject reply = BackendLink.call("/socket/roomevents", "token", session);
        JSONArray list = reply == null ? null : reply.optJSONArray("data");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject event = list.optJSONObject(i);
            switch (event.optString("type")) {
                case "enter":
                    callback("onNotifyUserEnterRoom", ClassParameter.from(byte[].class, userInfo(event.optJSONObject("user"))),
                            ClassParameter.from(int.class, USER_INFO_SIZE));
                    break;
                case "leave":
                    callback("onNotifyUserLeaveRoom", ClassParameter.from(int.class, event.optInt("idx")));
                    break;
                case "chat":
                    callback("onChat", ClassParameter.from(int.class, event.optInt("from")), ClassParameter.from(int.class, event.optInt("to")),
                            ClassParameter.from(int.class, event.optInt("msgType")),
                            ClassParameter.from(byte[].class, event.optString("name").getBytes(StandardCharsets.UTF_8)),
                            ClassParameter.from(int.class, event.optInt("level")), ClassParameter.from(int.class, event.optInt("vip")),
                            ClassParameter.from(byte[].class, event.optString("content").getBytes(StandardCharsets.UTF_8)));
                    break;
                case "seat":
                    message(VOICE_SEAT, seat(event.optJSONObject("seat")));
                    break;
                case "seatLock":
                    message(VOICE_SEAT_LOCK, seat(event.optJSONObject("seat")));
                    break;
                case "seatClose":
                    message(VOICE_SEAT_CLOSE, ints(event.optJSONObject("seat").optInt("phoneNo"), event.optJSONObject("seat").optInt("status")));
                    break;
                case "queueAdd":
                    message(VOICE_QUEUE_JOINED, queueUser(event.optJSONObject("user")));
                    break;
                case "queueRemove":
                    message(VOICE_QUEUE_LEFT, ints(event.optInt("idx")));
                    break;
                case "adminInvite":
                    message(VOICE_ADMIN_INVITE, ints(event.optInt("from"), event.optInt("to"), event.optInt("lead")));
                    break;
                case "admin":
                    message(VOICE_ADMIN, ints(event.optInt("from"), event.optInt("idx"), event.optInt("lead"), 1));
                    break;
                case "roomName": {
                    // TgRoomBaseInfo: name, photo, the change's kind, the photo's review state (1: passed).
                    byte[] name = new byte[328];
                    putString(name, 0, 64, event.optJSONObject("room").optString("name"));
                    putString(name, 64, 256, event.optJSONObject("room").optString("bigpic"));
                    putInt(name, 320, event.optInt("kind"));
                    putInt(name, 324, 1);
                    message(VOICE_ROOM_NAME, name);
                    break;
                }
                case "notice": {
                    byte[] text = event.optJSONObject("room").optString("notice").getBytes(StandardCharsets.UTF_8);
                    byte[] notice = new byte[64 + text.length];
                    putString(notice, 0, 64, event.optJSONObject("room").optString("noticeTitle"));
                    System.arraycopy(text, 0, notice, 64, text.length);
                    message(VOICE_NOTICE, notice);
                    break;
                }
                case "voiceChange":
                    message(VOICE_EFFECT, ints(event.optInt("from"), event.optInt("to"), event.optInt("number")));
                    break;
                case "gift": {
                    byte[] gift = new byte[GIFT_SIZE];
                    putInt(gift, 0, event.optInt("from"));
                    putInt(gift, 4, event.optInt("to"));
                    putInt(gift, 8, event.optInt("giftId"));
                    putInt(gift, 12, event.optInt("count"));
                    putInt(gift, 16, event.optInt("giftType"));
                    callback("onNotifyUserRecvGift", ClassParameter.from(byte[].class, gift), ClassParameter.from(int.class, GIFT_SIZE));
                    break;
                }
                case "call":
                    perform(event);
                    break;
                case "like": {
                    byte[] like = new byte[12];
                    putInt(like, 0, event.optInt("from"));
                    putInt(like, 4, event.optInt("to"));
                    putInt(like, 8, event.optInt("count"));
                    callback("onLike", ClassParameter.from(byte[].class, like), ClassParameter.from(int.class, like.length));
                    break;
                }
                case "down": {
                    // SevenPartPacket: from, the one leaving the mic, valid minutes, crashes, gifts, viewers, minutes live.
                    byte[] down = new byte[28];
                    putInt(down, 0, event.optInt("from"));
                    putInt(down, 4, event.optInt("idx"));
                    putInt(down, 8, event.optInt("validTime"));
                    putInt(down, 16, event.optInt("gifts"));
                    putInt(down, 20, event.optInt("viewers"));
                    putInt(down, 24, event.optInt("liveTime"));
                    callback("onNotifyDownMicSuccess", ClassParameter.from(byte[].class, down), ClassParameter.from(int.class, down.length));
                    break;
                }
                case "kick":
                    callback("onNotifyKickOutUser", ClassParameter.from(int.class, event.optInt("from")),
                            ClassParameter.from(int.class, event.optInt("idx")), ClassParameter.from(int.class, 0));
                    break;
                case "inviteup": {
                    // FourPartPacket: from, to, the invite type, 2 a plain invite.
                    byte[] invite = new byte[16];
                    putInt(invite, 0, event.optInt("from"));
                    putInt(invite, 4, event.optInt("to"));
                    putInt(invite, 8, event.optInt("inviteType"));
                    putInt(invite, 12, 2);
                    callback("onRecvUpMicRequest", ClassParameter.from(byte[].class, invite), ClassParameter.from(int.class, invite.length));
                    break;
                }
                case "up": {
                    byte[] up = new byte[KEY_PACKET_SIZE];
                    putInt(up, 0, event.optInt("from"));
                    putInt(up, 4, event.optInt("to"));
                    putInt(up, 8, event.optInt("micType"));
                    putInt(up, 12, 1);
                    putString(up, 16, 256, event.optString("playFlv"));
                    callback("onNotifyUpMicSuccess", ClassParameter.from(byte[].class, up), ClassParameter.from(int.class, KEY_PACKET_SIZE));
                    break;
                }
                case "lock": {
                    // LockRoomInfo: room type, user type, status, lock type, gift or coins, amount, count, anchor,
                    // paid, auto-lock, price, then the background's address.
                    byte[] lock = new byte[300];
                    putInt(lock, 8, event.optInt("status"));
                    putInt(lock, 12, event.optInt("lockType"));
                    putInt(lock, 16, event.optInt("giftId"));
                    putInt(lock, 20, event.optInt("amount"));
                    putInt(lock, 28, event.optInt("anchor"));
                    putInt(lock, 36, event.optInt("auto"));
                    putInt(lock, 40, event.optInt("price"));
                    message(event.optInt("message"), lock);
                    break;
                }
                case "autolock": {
                    // AutoLockGiftInfo (and AutoLockRoomSuccessInfo): the anchor, the gift, the gifts that lock the
                    // room, the gifts received.
                    byte[] progress = new byte[16];
                    putInt(progress, 0, event.optInt("anchor"));
                    putInt(progress, 4, event.optInt("giftId"));
                    putInt(progress, 8, event.optInt("amount"));
                    putInt(progress, 12, event.optInt("recv"));
                    message(event.optInt("message"), progress);
                    break;
                }
                case "invite1v1": {
                    // RoomInviteAnchorInfo: the user, the anchor, her name and photo, server, room, lock type, price.
                    byte[] invite = new byte[288];
                    putInt(invite, 0, event.optInt("user"));
                    putInt(invite, 4, event.optInt("anchor"));
                    putString(invite, 8, 64, event.optString("name"));
                    putString(invite, 72, 200, event.optString("photo"));
                    putInt(invite, 272, event.optInt("serverId"));
                    putInt(invite, 276, event.optInt("roomId"));
                    putInt(invite, 280, 11);
                    putInt(invite, 284, event.optInt("coupon"));
                    message(10911, invite);
                    break;
                }
                case "answer1v1": {
                    // RoomInviteUserInfo: the user, the anchor, the room, lock type 11, the answer.
                    byte[] answer = new byte[20];
                    putInt(answer, 0, event.optInt("user"));
                    putInt(answer, 4, event.optInt("anchor"));
                    putInt(answer, 8, event.optInt("roomId"));
                    putInt(answer, 12, 11);
                    putInt(answer, 16, event.optInt("stat"));
                    message(20914, answer);
                    break;
                }
                case "pkinvite":
                case "pkrun": {
                    // PkInvite as an invite (20530) or a running PK (20531): minutes, both anchors and rooms,
                    // servers, names, photos, the order, then flag (1 a rematch) and status, or the seconds left,
                    // coins, status and the rematch flag (resetPk).
                    byte[] pk = new byte[720];
                    putInt(pk, 0, event.optInt("time"));
                    putInt(pk, 4, event.optInt("from"));
                    putInt(pk, 8, event.optInt("fromRoom"));
                    putInt(pk, 12, event.optInt("to"));
                    putInt(pk, 16, event.optInt("toRoom"));
                    putInt(pk, 20, event.optInt("fromServer"));
                    putInt(pk, 24, event.optInt("toServer"));
                    putString(pk, 28, 64, event.optString("fromName"));
                    putString(pk, 92, 64, event.optString("toName"));
                    putString(pk, 156, 256, event.optString("fromPhoto"));
                    putString(pk, 412, 256, event.optString("toPhoto"));
                    putLong(pk, 668, event.optLong("order"));
                    if (event.has("remain")) {
                        putInt(pk, 676, event.optInt("remain"));
                        putInt(pk, 712, event.optInt("status"));
                        putInt(pk, 716, event.optInt("flag"));
                    } else {
                        putInt(pk, 676, event.optInt("flag"));
                        putInt(pk, 680, event.optInt("status"));
                    }
                    message(event.has("remain") ? 20531 : 20530, pk);
                    break;
                }
                case "pkcoin":
                case "pkover": {
                    // PkCoin (20535) or PkEnd (20540): both anchors, both rooms, each side's coins, its extra coins
                    // (none here), the seconds left of the PK or of its punishment.
                    byte[] score = new byte[52];
                    putInt(score, 0, event.optInt("from"));
                    putInt(score, 4, event.optInt("to"));
                    putInt(score, 8, event.optInt("fromRoom"));
                    putInt(score, 12, event.optInt("toRoom"));
                    putLong(score, 16, event.optLong("fromCoin"));
                    putLong(score, 24, event.optLong("toCoin"));
                    putInt(score, 48, event.optInt("remain"));
                    message(event.optString("type").equals("pkover") ? 20540 : 20535, score);
                    break;
                }
                case "pkend": {
                    // EndPk: both anchors, both rooms, the status, the order.
                    byte[] end = new byte[28];
                    putInt(end, 0, event.optInt("from"));
                    putInt(end, 4, event.optInt("to"));
                    putInt(end, 8, event.optInt("fromRoom"));
                    putInt(end, 12, event.optInt("toRoom"));
                    putInt(end, 16, event.optInt("status"));
                    putLong(end, 20, event.optLong("order"));
                    message(20543, end);
                    break;
                }
                case "pkjoin": {
                    // RandomPkJoin: the anchor waiting (from) and the status (1 waiting, 0 no more).
                    byte[] join = new byte[344];
                    putInt(join, 4, event.optInt("from"));
                    putInt(join, 336, event.optInt("status"));
                    message(20537, join);
                    break;
                }
                case "pkanswer": {
                    // PkInvite as an answer (20529): the order, both anchors, flag (1 a random match), status (1
                    // agreed, 2 refused or matched), both rooms and servers.
                    byte[] answer = new byte[40];
                    putLong(answer, 0, event.optLong("order"));
                    putInt(answer, 8, event.optInt("from"));
                    putInt(answer, 12, event.optInt("to"));
                    putInt(answer, 16, event.optInt("flag"));
                    putInt(answer, 20, event.optInt("status"));
                    putInt(answer, 24, event.optInt("fromRoom"));
                    putInt(answer, 28, event.optInt("toRoom"));
                    putInt(answer, 32, event.optInt("fromServer"));
                    putInt(answer, 36, event.optInt("toServer"));
                    message(20529, answer);
                    break;
                }
                case "pause":
                    callback(event.optInt("paused") == 1 ? "onNotifyPauseLive" : "onNotifyResumeLive",
                            ClassParameter.from(int.class, event.optInt("idx")));
                    break;
                default:
                    break;
            }
        }
    }

    private void message(int type, byte[] body) {
        callback("onDefaultMessage", ClassParameter.from(int.class, type), ClassParameter.from(byte[].class, body),
                ClassParameter.from(int.class, body.length));
    }

    /**
     * Listens for the server's word to the session while it lasts: a login of the account on another device ends
     * it, which the library reports as a remote login and then as login failure 3, as a server that no longer knows
     * the session does without a word; coins changed are told.
     */
    private void watch(String session) {
        connection.schedule(() -> {
            JSONObject reply = session.equals(token) ? BackendLink.call("/socket/poll", "token", session) : null;
            if (reply == null) {
                if (session.equals(token)) {
                    // No answer came (a timeout ...): the session lasts, and asks again after a short pause.
                    connection.schedule(() -> watch(session), 1, TimeUnit.SECONDS);
                }
                return;
            }
            if (reply.optInt("code") == 3) {
                worker.execute(() -> {
                    callback("onRemoteLogin");
                    callback("onLoginFailed", ClassParameter.from(int.class, 3),
                            ClassParameter.from(byte[].class, reply.optString("msg").getBytes()));
                });
            } else if (reply.optInt("code") == Backend.OK) {
                // The coins changed at the server (a purchase, a gift, a video bought ...): its cash notice.
                JSONObject cash = reply.optJSONObject("data");
                worker.execute(() -> {
                    if (cash != null) {
                        callback("onCashChanged", ClassParameter.from(long.class, cash.optLong("cash")));
                    }
                    deliverRoomEvents(session);
                });
                watch(session);
            }
        }, 0, TimeUnit.SECONDS);
    }

    /**
     * Calls one of BaseSocket's own on* callbacks, as the library does from its thread.
     */
    private void callback(String name, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(socket, name, args);
    }

    private static int report(String what, Object value) {
        final String session = token;
        worker.execute(() -> BackendLink.call("/socket/report", "token", session, "what", what, "value", value));
        return 0;
    }

    /**
     * LoginUserInfo's layout: ints little-endian, strings in fixed NUL-padded slots.
     */
    static byte[] loginUserInfo(JSONObject user) {
        byte[] b = new byte[LOGIN_USER_INFO_SIZE];
        putInt(b, 0, user.optInt("idx"));
        putString(b, 4, 64, user.optString("nickname"));
        putInt(b, 68, user.optInt("level"));
        putString(b, 72, 128, user.optString("sign"));
        putInt(b, 200, user.optInt("fans"));
        putInt(b, 204, user.optInt("follow"));
        putString(b, 208, 200, user.optString("photo"));
        putInt(b, 408, user.optInt("sex"));
        putInt(b, 412, PHONE_TYPE);
        putInt(b, 416, user.optInt("vip"));
        long cash = user.optLong("cash");
        putInt(b, 420, (int) cash);
        putInt(b, 424, (int) (cash >>> 32));
        putString(b, 428, 64, user.optString("uid"));
        putInt(b, 492, user.optInt("idx") % 16);
        putInt(b, 496, user.optInt("tokenTime"));
        putString(b, 500, 200, user.optString("bigPic"));
        return b;
    }

    /**
     * UserInfoPacket's layout, as RoomUser reads it: idx, nickname, level, sign, fans, follows, photo, sex, public
     * mic, manager level, grand level, vip.
     */
    static byte[] userInfo(JSONObject user) {
        byte[] b = new byte[USER_INFO_SIZE];
        putInt(b, 0, user.optInt("idx"));
        putString(b, 4, 64, user.optString("nickname"));
        putInt(b, 68, user.optInt("level"));
        putString(b, 72, 128, user.optString("sign"));
        putInt(b, 200, user.optInt("fans"));
        putInt(b, 204, user.optInt("follow"));
        putString(b, 208, 200, user.optString("photo"));
        putInt(b, 408, user.optInt("sex"));
        putInt(b, 416, user.optInt("led"));
        // The room's VIP flag (1 for a VIP of any level).
        putInt(b, 424, user.optInt("vip") > 0 ? 1 : 0);
        return b;
    }

    /**
     * A user on a live room's mic (RoomInfoPacket, as RoomUser reads it): idx, level, photo, mic 0 (the public one),
     * nickname, stream, online, audio on.
     */
    static byte[] micInfo(JSONObject user, String stream) {
        byte[] b = new byte[MIC_INFO_SIZE];
        putInt(b, 0, user.optInt("idx"));
        putInt(b, 4, user.optInt("level"));
        putString(b, 8, 200, user.optString("photo"));
        putString(b, 216, 64, user.optString("nickname"));
        putString(b, 280, 256, stream);
        putInt(b, 536, 1);
        putInt(b, 540, 1);
        return b;
    }

    /** VoiceRoomInfo's layout: name, notice title, photo, photo state, background number, then the notice. */
    static byte[] voiceRoomInfo(JSONObject room) {
        byte[] b = new byte[VOICE_ROOM_INFO_SIZE];
        putString(b, 0, 64, room.optString("name"));
        putString(b, 64, 64, room.optString("noticeTitle"));
        putString(b, 128, 256, room.optString("bigpic"));
        putInt(b, 384, 1);
        putInt(b, 388, room.optInt("bgPicNo"));
        putString(b, 392, 256, room.optString("notice"));
        return b;
    }

    /** A waiting user's layout (RoomUser.initRequestPhoneList). */
    static byte[] queueUser(JSONObject user) {
        byte[] b = new byte[QUEUE_USER_SIZE];
        putInt(b, 0, user.optInt("idx"));
        putInt(b, 4, user.optInt("level"));
        putString(b, 12, 64, user.optString("nickname"));
        putString(b, 76, 256, user.optString("photo"));
        putInt(b, 332, user.optInt("sex"));
        return b;
    }

    /** Little-endian ints, one after the other. */
    static byte[] ints(int... values) {
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            putInt(b, i * 4, values[i]);
        }
        return b;
    }

    /** A voice room seat's layout: phone number, user idx, closed talk, lock, nickname, photo, head skin. */
    static byte[] seat(JSONObject seat) {
        byte[] b = new byte[SEAT_SIZE];
        putInt(b, 0, seat.optInt("phoneNo"));
        putInt(b, 4, seat.optInt("userIdx"));
        putInt(b, 8, seat.optInt("status"));
        putInt(b, 12, seat.optInt("isLock"));
        putString(b, 16, 64, seat.optString("nickName"));
        putString(b, 80, 256, seat.optString("photo"));
        putString(b, 336, 256, seat.optString("skinHeadUrl"));
        return b;
    }

    static void putInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (value >>> (8 * i));
        }
    }

    static void putLong(byte[] b, int at, long value) {
        putInt(b, at, (int) value);
        putInt(b, at + 4, (int) (value >>> 32));
    }

    static void putString(byte[] b, int at, int width, String value) {
        byte[] bytes = value.getBytes();
        System.arraycopy(bytes, 0, b, at, Math.min(bytes.length, width - 1));
    }
}
