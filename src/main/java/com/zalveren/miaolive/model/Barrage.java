/*
 * Holds one chat or banner message and builds it from several server payloads: a JSON string with
 * a fromUser object, a JSON string that is either a game notice or a user message, raw bytes
 * holding follow-win, intercept-win or type-10 JSON, or a ready GameBarrage. Each constructor sets
 * type, and the getters branch on it: 4, 5 or 6, 7, 8, 9, 10, or whatever msgtype the JSON
 * carries. For types 7, 8 and 9, getContent and getFromIdx read the nested object instead of the
 * flat fields. For type 7, setFromName and setFromHead also write into the GameBarrage, so type
 * and the nested object must be set before those calls. A JSON parse error is printed and keeps
 * only the fields read before it.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;

import app.config.GiftManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.TextFormatter;

/**
 * 弹幕实体
 */
public class Barrage implements Serializable {

    /**
     * Stored text. getContent returns a built string instead for types 8 and 9 when their nested
     * object is present.
     */
    private String content;
    /**
     * Decides how getContent and getFromIdx resolve their values. Set by every constructor except
     * the no-arg one, e.g. 7 for a GameBarrage, 8 for barrageType 1, 9 for barrageType 2.
     */
    private int type;

    //fromIdx和fromName 是发送者ueridx
    private int toIdx;
    /**
     * Flat sender index. getFromIdx ignores it for types 7, 8 and 9 while their nested object is
     * non-null.
     */
    private int fromIdx;
    private String fromName;
    private String fromHead;
    private int fromLevel;
    private int fromGrandLevel;
    private int isSexy;
    private String fromBgChat;
    private int roomId;
    private int serverId;
    /**
     * Set only by the GameBarrage constructor, which also sets type 7. The name and photo setters
     * mirror into it.
     */
    private GameBarrage gameBarrage;
    private int anchorId;//主播idx
    /**
     * Positive values make isCelWin true. Filled from ntimes only in the type-10 byte constructor.
     */
    private int celWinNum; //秘籍连赢变化
    private int isLock; //是否加锁
    private int roomType;
    private int fansClubLevel;//守护等级
    private String fansClubName;//守护名
    private String toName;
    private int gameId;
    private String gameUrl;
    private String gameName;
    private int backStageSend;//1：系统（后台）发送的房间内横幅
    /**
     * The String constructor sets it false only for msgtype 11. The game branch sets it true.
     * Every other constructor leaves it false.
     */
    private boolean isFullServer;
    /**
     * Parsed only for barrageType 1 (type 8), with its gift name filled from the GiftManager list.
     */
    private FollowWinBarrage followWinBarrage;
    /**
     * Parsed only for barrageType 2 (type 9), with its gift name filled the same way.
     */
    private InterceptWinBarrage interceptWinBarrage;

    /**
     * Leaves type 0 and every field at its default, so the getters return the flat fields as set.
     */
    public Barrage() {}

    public int getAnchorId() {
        return anchorId;
    }

    public int getBackStageSend() {
        return backStageSend;
    }

    public int getCelWinNum() {
        return celWinNum;
    }

    /**
     * For type 8 or 9 with the matching nested object, formats a string resource with the sender
     * name, gift name, multiplier and own cash. Example: type 8 with followWinBarrage null falls
     * through and returns content.
     */
    public String getContent() {
        if (type == 8 && followWinBarrage != null) {
            FollowWinBarrage.FromUserBean fromUserBean = followWinBarrage.getFromUser();
            return AppHolder.getInstance().getString(R.string.other_fellow_barrage, fromUserBean.getName(),
                    followWinBarrage.getGiftName(), followWinBarrage.getMulti(), followWinBarrage.getOwnCash());
        }
        if (type == 9 && interceptWinBarrage != null) {
            InterceptWinBarrage.FromUserBean fromUserBean = interceptWinBarrage.getFromUser();
            return AppHolder.getInstance().getString(R.string.intercept_anchor_gift, fromUserBean.getName(),
                    interceptWinBarrage.getGiftName(), interceptWinBarrage.getMulti(), interceptWinBarrage.getOwnCash());
        }
        return content;
    }

    public int getFansClubLevel() {
        return fansClubLevel;
    }

    public String getFansClubName() {
        return fansClubName;
    }

    public FollowWinBarrage getFollowWinBarrage() {
        return followWinBarrage;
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

    /**
     * The sender index depends on type: the game id for 7, the nested fromUser idx for 8 and 9,
     * and the flat fromIdx otherwise or when that nested object is null.
     */
    public int getFromIdx() {
        if (type == 7 && gameBarrage != null) {
            return gameBarrage.getId();
        } else if (type == 8 && followWinBarrage != null) {
            return followWinBarrage.getFromUser().getIdx();
        } else if (type == 9 && interceptWinBarrage != null) {
            return interceptWinBarrage.getFromUser().getIdx();
        }
        return fromIdx;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public String getFromName() {
        return fromName;
    }

    public GameBarrage getGameBarrage() {
        return gameBarrage;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public InterceptWinBarrage getInterceptWinBarrage() {
        return interceptWinBarrage;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsSexy() {
        return isSexy;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getServerId() {
        return serverId;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public int getType() {
        return type;
    }

    /**
     * Only a count above zero counts; 0 and negative values both give false.
     */
    public boolean isCelWin() {
        return celWinNum > 0;
    }

    public boolean isFullServer() {
        return isFullServer;
    }

    public void setCelWinNum(int celWinNum) {
        this.celWinNum = celWinNum;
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

    public void setFromBgChat(String fromBgChat) {
        this.fromBgChat = fromBgChat;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    /**
     * For type 7 the photo is also copied into the GameBarrage, so type must already be 7 for the
     * copy to happen.
     */
    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
        if (type == 7 && gameBarrage != null) {
            gameBarrage.setPhoto(fromHead);
        }
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    /**
     * For type 7 the name is also copied into the GameBarrage as its nickname; for other types
     * only the flat field changes.
     */
    public void setFromName(String fromName) {
        this.fromName = fromName;
        if (type == 7 && gameBarrage != null) {
            gameBarrage.setNickname(fromName);
        }
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setIsFullServer(boolean fullServer) {
        isFullServer = fullServer;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsSexy(int isSexy) {
        this.isSexy = isSexy;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * barrageType picks the decoder: 1 gives type 8, 2 gives type 9, 10 gives type 10. Any other
     * value leaves every field at its default with type 0. Bytes are turned into text with the
     * platform default charset.
     */
    public Barrage(byte[] bs, int barrageType) {
        if (barrageType == 1) {
            type = 8;
            followWinBarrage = JsonUtils.fromJson2(new String(bs), FollowWinBarrage.class);
            // Linear search of the gift list. The first gift whose id matches sets the name and
            // ends the loop; with no match the name stays as parsed.
            for (Gift gift : GiftManager.getInstance(AppHolder.getInstance()).getGifts()) {
                if (gift.getGiftId() == followWinBarrage.getGiftId()) {
                    followWinBarrage.setGiftName(gift.getName());
                    break;
                }
            }
        } else if (barrageType == 2) {
            type = 9;
            interceptWinBarrage = JsonUtils.fromJson2(new String(bs), InterceptWinBarrage.class);
            for (Gift gift : GiftManager.getInstance(AppHolder.getInstance()).getGifts()) {
                if (gift.getGiftId() == interceptWinBarrage.getGiftId()) {
                    interceptWinBarrage.setGiftName(gift.getName());
                    break;
                }
            }
        } else if (barrageType == 10) {
            // Every key is optional: a missing int becomes 0 and a missing string becomes empty.
            // trim drops surrounding whitespace before parsing.
            try {
                JSONObject root = new JSONObject(new String(bs).trim());
                fromIdx = root.has("fromuseridx") ? root.getInt("fromuseridx") : 0;
                toIdx = root.has("touseridx") ? root.getInt("touseridx") : 0;
                celWinNum = root.has("ntimes") ? root.getInt("ntimes") : 0;
                fromName = root.has("fromusername") ? root.getString("fromusername") : "";
                fromLevel = root.has("fromlevel") ? root.getInt("fromlevel") : 0;
                fromGrandLevel = root.has("fromgradelevel") ? root.getInt("fromgradelevel") : 0;
                fromBgChat = root.has("frombgchat") ? root.getString("frombgchat") : "";
                content = root.has("sContent") ? root.getString("sContent") : "";
                content = TextFormatter.stripSpecialMarks(content);
                fansClubLevel = root.has("level") ? root.getInt("level") : 0;
                fansClubName = root.has("fanClubName") ? root.getString("fanClubName") : "";
                fansClubName = TextFormatter.stripSpecialMarks(fansClubName);
                // type is assigned last, so a JSONException partway through leaves type 0 with
                // only the fields read so far.
                type = 10;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the general message JSON. msgtype is copied straight into type, so any value the
     * server sends steers the getters.
     */
    public Barrage(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            backStageSend = root.has("isSystemSend") ? root.getInt("isSystemSend") : 0;
            type = root.has("msgtype") ? root.getInt("msgtype") : 0;
            isSexy = root.has("isSexy") ? root.getInt("isSexy") : 0;
            roomId = root.has("roomid") ? root.getInt("roomid") : 0;
            serverId = root.has("serverid") ? root.getInt("serverid") : 0;
            anchorId = root.has("anchorid") ? root.getInt("anchorid") : 0;

            // fromUser is required. getJSONObject throws when it is absent, which skips every
            // field below, including content and isFullServer.
            JSONObject user = root.getJSONObject("fromUser");
            fromIdx = user.has("idx") ? user.getInt("idx") : 0;
            fromName = user.has("name") ? user.getString("name") : "";
            fromName = TextFormatter.stripSpecialMarks(fromName);
            fromLevel = user.has("level") ? user.getInt("level") : 0;
            // A missing grade defaults to 1, unlike the other numbers, which default to 0.
            fromGrandLevel = user.has("grade") ? user.getInt("grade") : 1;
            fromHead = user.has("photo") ? user.getString("photo") : "";
            content = root.has("content") ? root.getString("content") : "";
            content = TextFormatter.stripSpecialMarks(content);

            fromBgChat = root.has("frombgchat") ? root.getString("frombgchat") : "";
            isLock = root.has("islock") ? root.getInt("islock") : 0;
            roomType = root.has("roomtype") ? root.getInt("roomtype") : 0;
            fansClubLevel = user.has("fanclubLevel") ? user.getInt("fanclubLevel") : 0;
            fansClubName = user.has("fanclubName") ? user.getString("fanclubName") : "";
            fansClubName = TextFormatter.stripSpecialMarks(fansClubName);

            gameId = root.has("gameid") ? root.getInt("gameid") : 0;
            gameUrl = root.has("androidurl") ? root.getString("androidurl") : "";

            // msgtype 11 gives false. 12 and every other value give true.
            if (type == 11) {
                isFullServer = false;
            } else if (type == 12) {
                isFullServer = true;
            } else {
                isFullServer = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a game notice. Type 7 makes getFromIdx return the game id and routes the name and
     * photo setters into the game object.
     */
    public Barrage(GameBarrage game) {
        gameBarrage = game;
        type = 7;
    }

    // 游戏 或 弹幕
    public Barrage(String jsonStr, boolean isGame) {
        // When isGame is true, reads a game notice whose keys are all optional, sets type 4 and
        // marks it full-server. When false, reads a user message that needs roomid, msgtype,
        // serverid and a user object with idx, name, level, photo and grade. Example: msgtype 0
        // gives type 5, msgtype 3 gives type 6.
        try {
            if (isGame) {
                JSONObject root = new JSONObject(jsonStr);
                content = root.has("msg") ? root.getString("msg") : "";
                content = TextFormatter.stripSpecialMarks(content);
                gameId = root.has("gameid") ? root.getInt("gameid") : 0;
                gameName = root.has("gamename") ? root.getString("gamename") : "";
                fansClubLevel = root.has("fanclubLevel") ? root.getInt("fanclubLevel") : 0;
                fansClubName = root.has("fanclubName") ? root.getString("fanclubName") : "";
                fansClubName = TextFormatter.stripSpecialMarks(fansClubName);
                type = 4;
                isFullServer = true;
            } else {
                JSONObject root = new JSONObject(jsonStr);
                // A missing required key throws. Example: if serverid is absent, roomId and type
                // are already set but the sender fields keep their defaults.
                roomId = root.getInt("roomid");
                type = root.getInt("msgtype") == 0 ? 5 : 6;
                serverId = root.getInt("serverid");
                JSONObject user = root.getJSONObject("user");
                fromIdx = user.getInt("idx");
                fromName = user.getString("name");
                fromName = TextFormatter.stripSpecialMarks(fromName);
                fromLevel = user.getInt("level");
                fromHead = user.getString("photo");
                fromGrandLevel = user.getInt("grade");
                fansClubLevel = user.has("fanclubLevel") ? user.getInt("fanclubLevel") : 0;
                fansClubName = user.has("fanclubName") ? user.getString("fanclubName") : "";
                fansClubName = TextFormatter.stripSpecialMarks(fansClubName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
