package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The room socket server's rooms, as the backend stand-in keeps them for ShadowBaseSocket: who is in which room
 * (live rooms from the seed's "rooms", voice rooms from its "voiceRooms"), the seats of each voice room with their
 * locks and mutes, its queue for the mic, admins, name, notice and voice effects, each anchor's live (she goes live
 * entering her room, ends it leaving the mic), and for each session the room events it has not heard yet (users
 * entering and leaving, chat, likes, seats taken and left, the voice room's changes, a live paused or ended), which
 * the socket fetches with /socket/events.
 */
class RoomServer {

    /** A voice room's seats, phone numbers 0 to 8. */
    private static final int SEATS = 9;
    /** The room-manager level of a voice room's owner (RoomUser.isVoiceManager). */
    private static final int OWNER_LED = 100;
    /** The room-manager levels of a live room's anchor and of its admins (UserBadgeRes.isLed, isHighLevel). */
    private static final int ANCHOR_LED = 100;
    private static final int ADMIN_LED = 50;
    /** The level of a user with the special title (UserBadgeRes.hasSpecialTitle). */
    private static final int TOP_LEVEL = 130;
    /** The seconds of a PK's punishment, which follows its time. */
    private static final int PK_PUNISHMENT = 60;
    /** The enter-room failure that tells the room is gone (VoiceActivity finishes on it). */
    private static final int ROOM_CLOSED = 4;

    private final JsonObject seed;
    private final Map<String, Integer> sessions;
    private final Map<Integer, JsonObject> users;
    /** Session token to the room it is in, in entering order. */
    private final Map<String, Integer> inRoom = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    /** Voice room id to its seats' user idx (0 for a free seat). */
    private final Map<Integer, int[]> seats = new HashMap<>();
    /** Session token to the seat it asked the price of, which a request for seat 0 then takes. */
    private final Map<String, Integer> askedSeat = new HashMap<>();
    /** Voice room id to its seats' lock and mute (closed talk) flags. */
    private final Map<Integer, boolean[]> lockedSeats = new HashMap<>();
    private final Map<Integer, boolean[]> closedSeats = new HashMap<>();
    /** Voice room id to the users waiting for a seat, in asking order. */
    private final Map<Integer, List<Integer>> queues = new HashMap<>();
    /** Voice room id to its admins' manager levels (60), and invited user idx to the inviter and the invited level. */
    private final Map<Integer, Map<Integer, Integer>> admins = new HashMap<>();
    private final Map<Integer, int[]> adminInvites = new HashMap<>();
    /** Voice room id to the voice effect each user has on. */
    private final Map<Integer, Map<Integer, Integer>> effects = new HashMap<>();
    /** Live room id to the users kicked out of it, with the time (ms) they may come back; and the users muted in it. */
    private final Map<Integer, Map<Integer, Long>> kicked = new HashMap<>();
    private final Map<Integer, List<Integer>> muted = new HashMap<>();
    /**
     * Live room id to the lock its anchor set: its type, password, gift (or coins) and amount, whether it locked
     * itself, and the users it has opened for.
     */
    private final Map<Integer, JsonObject> locks = new HashMap<>();
    /** Live room id to the auto-lock its anchor set, waiting for its gifts (received so far) before it locks. */
    private final Map<Integer, JsonObject> autoLocks = new HashMap<>();
    /** PK matches by order id: the two anchors (from invites to), their rooms, the time, and whether it runs. */
    private final Map<Long, JsonObject> pks = new HashMap<>();
    /** PK order id to each side's anchor to the coins each user gave her while its time ran. */
    private final Map<Long, Map<Integer, Map<Integer, Long>>> pkGivers = new HashMap<>();
    private long pkOrders = 7000;
    /** The anchor waiting for a random PK; null when none is. */
    private Integer randomPkWaiting;
    /** Live room id to the users the anchor brought up to the mic beside her. */
    private final Map<Integer, List<Integer>> guests = new HashMap<>();
    /** An anchor's idx to the coins of the gifts she got since the server started (its day). */
    private final Map<Integer, Long> profits = new HashMap<>();
    /** Live room id to its live since the anchor entered it: the start (ms), the viewers who came, the gifts. */
    private final Map<Integer, JsonObject> lives = new HashMap<>();
    /** An anchor's idx to her last live that ended: its start and end (ms) and the coins of her gifts in it. */
    private final Map<Integer, JsonObject> lastLives = new HashMap<>();
    /** Live room id to the address its anchor's viewers play since her push moved to a line (changeLiveLine). */
    private final Map<Integer, String> lines = new HashMap<>();
    /** Live room id to the chat level its anchor set for her last live: a chat from a lower level is refused. */
    private final Map<Integer, Integer> chatLevels = new HashMap<>();
    /** The prices users ask for a private message (the room's private chat panel tells its sender the price). */
    private final ChatEndpoints chatPrices;
    /**
     * The gifts anchors received, the seed's "weekGifts" (given in the week the server starts) and those sent since:
     * the receiver, the gift, the count, when (ms).
     */
    private final List<long[]> weekGifts = new ArrayList<>();

    RoomServer(JsonObject seed, Map<String, Integer> sessions, Map<Integer, JsonObject> users, ChatEndpoints chatPrices) {
        this.seed = seed;
        this.sessions = sessions;
        this.users = users;
        this.chatPrices = chatPrices;
        for (JsonElement e : seed.getAsJsonArray("weekGifts")) {
            JsonObject gift = e.getAsJsonObject();
            weekGift(gift.get("to").getAsInt(), gift.get("giftId").getAsInt(), gift.get("count").getAsInt());
        }
    }

    /**
     * Answers a room request of the socket by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        String token = params.get("token");
        Integer idx = token == null ? null : sessions.get(token);
        if (!path.startsWith("/socket/room")) {
            return null;
        }
        if (idx == null) {
            return Backend.fail(-1, "not logged in");
        }
        switch (path) {
            case "/socket/roomenter":
                return enter(token, idx, Backend.parseInt(params.get("roomId")));
            case "/socket/roomexit":
                leave(token);
                return Backend.ok(null);
            case "/socket/roomchat":
                return chat(token, idx, Backend.parseInt(params.get("to")), Backend.parseInt(params.get("msgType")), params.get("content"));
            case "/socket/roomchatlevel": {
                // The anchor's chat level (ChatLevelInfo: the anchor, the level): the room hears it.
                Integer roomId = inRoom.get(token);
                if (roomId == null || led(idx, roomId) != ANCHOR_LED) {
                    return Backend.fail(-1, "not the room's anchor");
                }
                chatLevels.put(roomId, Backend.parseInt(params.get("level")));
                tellRoom(token, ViewerEndpoints.message(20526, ShadowBaseSocket.ints(idx, chatLevels.get(roomId))));
                return Backend.ok(null);
            }
            case "/socket/roomlike": {
                JsonObject like = new JsonObject();
                like.addProperty("type", "like");
                like.addProperty("from", idx);
                like.addProperty("to", Backend.parseInt(params.get("to")));
                like.addProperty("count", Backend.parseInt(params.get("count")));
                return tellRoom(token, like) ? Backend.ok(null) : Backend.fail(-1, "not in a room");
            }
            case "/socket/roomshowenter": {
                // The user's entry, shown once he is in: the room hears it.
                Integer roomId = inRoom.get(token);
                if (roomId == null) {
                    return Backend.fail(-1, "not in a room");
                }
                tellRoom(token, userEnter(roomId, Backend.parseInt(params.get("previous")), Backend.parseInt(params.get("next")), idx));
                return Backend.ok(null);
            }
            case "/socket/roomaudio": {
                // The audio off (0) or on (1) of the anchor or of a guest on her mic: the room hears it.
                Integer roomId = inRoom.get(token);
                if (roomId == null || (led(idx, roomId) != ANCHOR_LED && !guests.getOrDefault(roomId, new ArrayList<>()).contains(idx))) {
                    return Backend.fail(-1, "not on the room's mics");
                }
                tellRoom(token, ViewerEndpoints.call("onNotifyAudioStatusChanged", idx, "1".equals(params.get("on"))));
                return Backend.ok(null);
            }
            case "/socket/roomseatprice":
                askedSeat.put(token, Backend.parseInt(params.get("seat")));
                JsonObject price = new JsonObject();
                price.addProperty("price", 0);
                return Backend.ok(price);
            case "/socket/roomseat":
                return seat(token, idx, params.containsKey("user") ? Backend.parseInt(params.get("user")) : idx,
                        Backend.parseInt(params.get("seat")), "1".equals(params.get("up")));
            case "/socket/roomqueuecancel":
                return dequeue(inRoom.getOrDefault(token, 0), idx) ? Backend.ok(null) : Backend.fail(-2, "not waiting");
            case "/socket/roomseatlock":
            case "/socket/roomseatclose":
                return seatFlag(token, idx, path.endsWith("lock"), Backend.parseInt(params.get("seat")), "1".equals(params.get("on")));
            case "/socket/roomadmin":
                return inviteAdmin(token, idx, Backend.parseInt(params.get("to")), Backend.parseInt(params.get("lead")));
            case "/socket/roomadminanswer":
                return answerAdmin(token, idx, "1".equals(params.get("yes")));
            case "/socket/roomvoicestart":
            case "/socket/roomname":
            case "/socket/roomnotice":
            case "/socket/roomvoicechange":
                return voiceRoomChange(token, idx, path, params);
            case "/socket/roomdown":
                return down(token, idx);
            case "/socket/roomline": {
                // The anchor's push moved to a line with a stream of hers: her room plays it from now on, and hears it
                // (LiveChange: the anchor, the line, the address to play).
                Integer roomId = inRoom.get(token);
                if (roomId == null || led(idx, roomId) != ANCHOR_LED || !lives.containsKey(roomId)) {
                    return Backend.fail(-1, "not live");
                }
                lines.put(roomId, stream(roomId + "/" + params.get("stream")));
                byte[] change = new byte[264];
                ShadowBaseSocket.putInt(change, 0, idx);
                ShadowBaseSocket.putInt(change, 4, Backend.parseInt(params.get("line")));
                ShadowBaseSocket.putString(change, 8, 256, lines.get(roomId));
                tell(roomId, token, ViewerEndpoints.call("onNotifyLiveChangeLine", change, change.length));
                return Backend.ok(null);
            }
            case "/socket/roomrtmplookup":
                // A supervisor's lookup of the anchor's push: her sessions hear who asks, and her app answers him.
                tellUser(Backend.parseInt(params.get("anchor")), ViewerEndpoints.call("onNotifyLookupRTMPInfo", idx));
                return Backend.ok(null);
            case "/socket/roomrtmpinfo": {
                // The anchor's answer to the lookup: the asker's sessions hear it.
                byte[] info = params.getOrDefault("info", "").getBytes(StandardCharsets.UTF_8);
                tellUser(Backend.parseInt(params.get("to")), ViewerEndpoints.call("onNotifyRecvRTMPInfo", 1, info, info.length));
                return Backend.ok(null);
            }
            case "/socket/roomrtmpline": {
                // A supervisor's new line for the anchor's push: her sessions hear it from him, and her app pushes there.
                byte[] line = params.getOrDefault("line", "").getBytes(StandardCharsets.UTF_8);
                JsonObject anchorRoom = find("rooms", "anchorIdx", Backend.parseInt(params.get("anchor")));
                if (line.length > 0 && anchorRoom != null && lives.containsKey(anchorRoom.get("roomId").getAsInt())) {
                    lives.get(anchorRoom.get("roomId").getAsInt()).addProperty("node", params.get("line"));
                }
                tellUser(Backend.parseInt(params.get("anchor")), ViewerEndpoints.call("onNotifyRecvAlterRTMPLine", idx, line, line.length));
                return Backend.ok(null);
            }
            case "/socket/roomendlater": {
                // The anchor's live ends in the seconds given (EndLiveTimeInfo: the anchor, the seconds): the room hears it.
                Integer roomId = inRoom.get(token);
                if (roomId == null || led(idx, roomId) != ANCHOR_LED || !lives.containsKey(roomId)) {
                    return Backend.fail(-1, "not live");
                }
                int seconds = Backend.parseInt(params.get("seconds"));
                lives.get(roomId).addProperty("endAt", System.currentTimeMillis() + seconds * 1000L);
                tellRoom(token, ViewerEndpoints.message(20520, ShadowBaseSocket.ints(idx, seconds)));
                return Backend.ok(null);
            }
            case "/socket/roompause": {
                JsonObject pause = new JsonObject();
                pause.addProperty("type", "pause");
                pause.addProperty("idx", idx);
                pause.addProperty("paused", Backend.parseInt(params.get("paused")));
                return tellRoom(token, pause) ? Backend.ok(null) : Backend.fail(-1, "not in a room");
            }
            case "/socket/roomkick":
                return kick(token, idx, Backend.parseInt(params.get("idx")), Backend.parseInt(params.get("minutes")));
            case "/socket/roomdismiss":
                return dismiss(idx, Backend.parseInt(params.get("anchor")), Backend.parseInt(params.get("idx")));
            case "/socket/roomblockchat": {
                Integer roomId = inRoom.get(token);
                if (roomId == null || led(idx, roomId) == 0) {
                    return Backend.fail(-1, "not a manager of the room");
                }
                muted.computeIfAbsent(roomId, k -> new ArrayList<>()).add(Backend.parseInt(params.get("idx")));
                return Backend.ok(null);
            }
            case "/socket/roominviteup": {
                // The anchor asks a user in her room up to the mic (FourPartPacket: from, to, type, 2 a plain invite);
                // asking herself, she takes the public mic as her live starts, and the room hears it.
                Integer roomId = inRoom.get(token);
                if (roomId == null || led(idx, roomId) != ANCHOR_LED) {
                    return Backend.fail(-1, "not the room's anchor");
                }
                if (Backend.parseInt(params.get("to")) == idx) {
                    JsonObject up = new JsonObject();
                    up.addProperty("type", "up");
                    up.addProperty("from", idx);
                    up.addProperty("to", idx);
                    up.addProperty("micType", 0);
                    up.addProperty("playFlv", stream(roomId));
                    tellRoom(token, up);
                    return Backend.ok(null);
                }
                JsonObject invite = new JsonObject();
                invite.addProperty("type", "inviteup");
                invite.addProperty("from", idx);
                invite.addProperty("to", Backend.parseInt(params.get("to")));
                invite.addProperty("inviteType", Backend.parseInt(params.get("inviteType")));
                tell(roomId, token, invite);
                return Backend.ok(null);
            }
            case "/socket/roomreplyup": {
                // The invited user's answer; agreed, he is on the mic beside the anchor (mic type 1), and the room hears it.
                if (!"1".equals(params.get("result"))) {
                    return Backend.ok(null);
                }
                if (inRoom.get(token) == null) {
                    return Backend.fail(-1, "not in a room");
                }
                guests.computeIfAbsent(inRoom.get(token), k -> new ArrayList<>()).add(idx);
                JsonObject up = new JsonObject();
                up.addProperty("type", "up");
                up.addProperty("from", Backend.parseInt(params.get("from")));
                up.addProperty("to", idx);
                up.addProperty("micType", 1);
                up.addProperty("playFlv", stream(inRoom.get(token) + "-" + idx));
                tellRoom(token, up);
                return Backend.ok(null);
            }
            case "/socket/roommajormic": {
                // A user of the top level (or the room's anchor) makes one on the live room's mic, the anchor or a
                // guest beside her, its major mic; the room hears it (onNotifyChangeMajorMic).
                Integer roomId = inRoom.get(token);
                int to = Backend.parseInt(params.get("idx"));
                JsonObject liveRoom = roomId == null ? null : find("rooms", "roomId", roomId);
                if (liveRoom == null || (users.get(idx).get("level").getAsInt() != TOP_LEVEL && led(idx, roomId) != ANCHOR_LED)) {
                    return Backend.fail(-1, "not allowed to change the mic");
                }
                if (liveRoom.get("anchorIdx").getAsInt() != to && !guests.getOrDefault(roomId, new ArrayList<>()).contains(to)) {
                    return Backend.fail(-1, "not on the mic");
                }
                tellRoom(token, ViewerEndpoints.call("onNotifyChangeMajorMic", 0, to));
                return Backend.ok(null);
            }
            case "/socket/roomlock":
                return lock(token, idx, params);
            case "/socket/roomunlock":
                return unlock(token, idx, Backend.parseInt(params.get("pwd")), Backend.parseInt(params.get("amount")));
            case "/socket/room1v1invite":
                return invite1v1(token, idx, params);
            case "/socket/room1v1answer": {
                // An invited user's answer (1 agreed): the anchor's room hears it (message 20914 with the answer).
                JsonObject answer = new JsonObject();
                answer.addProperty("type", "answer1v1");
                answer.addProperty("user", idx);
                answer.addProperty("anchor", Backend.parseInt(params.get("anchor")));
                answer.addProperty("stat", Backend.parseInt(params.get("agree")));
                JsonObject liveRoom = find("rooms", "anchorIdx", Backend.parseInt(params.get("anchor")));
                if (liveRoom == null) {
                    return Backend.fail(-1, "no such anchor");
                }
                answer.add("roomId", liveRoom.get("roomId"));
                tell(liveRoom.get("roomId").getAsInt(), token, answer);
                JsonObject lock = locks.get(liveRoom.get("roomId").getAsInt());
                if (lock != null && answer.get("stat").getAsInt() == 1) {
                    lock.getAsJsonArray("accepted").add(idx);
                }
                return Backend.ok(null);
            }
            case "/socket/roompkinvite":
                return pkInvite(idx, Backend.parseInt(params.get("to")), Backend.parseInt(params.get("time")));
            case "/socket/roompkrepeat":
                return pkRepeat(idx, Backend.parseInt(params.get("to")), Backend.parseInt(params.get("time")));
            case "/socket/roompkrespond":
                return pkRespond(idx, Long.parseLong(params.getOrDefault("order", "0")), Backend.parseInt(params.get("agree")));
            case "/socket/roompkrandom":
                return randomPk(idx, Backend.parseInt(params.get("reason")));
            case "/socket/roompkend":
                return pkEnd(idx, Long.parseLong(params.getOrDefault("order", "0")));
            case "/socket/roomevents": {
                endPkTimes();
                endLivesDue();
                JsonArray list = new JsonArray();
                events.getOrDefault(token, new ArrayList<>()).forEach(list::add);
                events.remove(token);
                return Backend.ok(list);
            }
            default:
                return null;
        }
    }

    /** The stream address of a live room's anchor, as the room list and the public mic give it. */
    static String stream(int roomId) {
        return stream(String.valueOf(roomId));
    }

    /** The FLV address of the stream of that name. */
    private static String stream(String name) {
        return "rtmp://127.0.0.1/live/" + name + ".flv";
    }

    private String enter(String token, int idx, int roomId) {
        JsonObject voiceRoom = find("voiceRooms", "roomid", roomId);
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        if (voiceRoom == null && liveRoom == null) {
            return Backend.fail(ROOM_CLOSED, "room closed");
        }
        if (kicked.getOrDefault(roomId, new HashMap<>()).getOrDefault(idx, 0L) > System.currentTimeMillis()) {
            return Backend.fail(ROOM_CLOSED, "kicked out of the room");
        }
        leave(token);
        inRoom.put(token, roomId);
        JsonObject lock = locks.get(roomId);
        if (lock != null && led(idx, roomId) != ANCHOR_LED && !lock.getAsJsonArray("opened").contains(new JsonPrimitive(idx))) {
            // A locked room shows a newcomer its lock first (message 20518); one who took the anchor's 1v1 invite
            // first hears that he is her guest (20914), so the lock asks him its price.
            if (lock.has("accepted") && lock.getAsJsonArray("accepted").contains(new JsonPrimitive(idx))) {
                JsonObject guest = new JsonObject();
                guest.addProperty("type", "answer1v1");
                guest.addProperty("user", idx);
                guest.add("anchor", lock.get("anchor"));
                guest.addProperty("roomId", roomId);
                guest.addProperty("stat", 1);
                events.computeIfAbsent(token, k -> new ArrayList<>()).add(guest);
            }
            events.computeIfAbsent(token, k -> new ArrayList<>()).add(lockEvent(lock, 20518, 0));
        }
        // The anchor entering her own room goes live; each viewer who comes while she is live counts.
        if (liveRoom != null && liveRoom.get("anchorIdx").getAsInt() == idx) {
            liveRoom.addProperty("live", true);
            chatLevels.remove(roomId);
            lines.remove(roomId);
            JsonObject live = new JsonObject();
            live.addProperty("since", System.currentTimeMillis());
            live.addProperty("roomId", roomId);
            live.add("viewers", new JsonArray());
            live.addProperty("gifts", 0);
            live.addProperty("profitBefore", profit(idx));
            lives.put(roomId, live);
        } else if (lives.containsKey(roomId) && !lives.get(roomId).getAsJsonArray("viewers").contains(new JsonPrimitive(idx))) {
            lives.get(roomId).getAsJsonArray("viewers").add(idx);
        }
        JsonObject data = new JsonObject();
        JsonArray members = new JsonArray();
        for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
            if (e.getValue() == roomId) {
                members.add(member(sessions.get(e.getKey()), voiceRoom, roomId));
            }
        }
        // A live room's anchor is in it, broadcasting on the public mic, whether or not a session of hers is.
        if (liveRoom != null && liveRoom.get("live").getAsBoolean()) {
            int anchorIdx = liveRoom.get("anchorIdx").getAsInt();
            if (!stillIn(anchorIdx, roomId)) {
                members.add(member(anchorIdx, null, roomId));
            }
            data.addProperty("anchorIdx", anchorIdx);
            data.addProperty("income", profit(anchorIdx));
            data.addProperty("playFlv", lines.getOrDefault(roomId, stream(roomId)));
        }
        // The activities running in the room, which it shows in its banner.
        JsonArray activities = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("roomActivities")) {
            if (e.getAsJsonObject().get("roomId").getAsInt() == roomId) {
                activities.add(e);
            }
        }
        data.add("activities", activities);
        data.add("users", members);
        JsonObject enter = new JsonObject();
        enter.addProperty("type", "enter");
        enter.add("user", member(idx, voiceRoom, roomId));
        tell(roomId, token, enter);
        if (voiceRoom != null) {
            // A voice room shows the entry at once (its app asks for no showing): the room hears it.
            tellRoom(token, userEnter(roomId, -1, voiceRoom.get("useridx").getAsInt(), idx));
        }
        if (lives.containsKey(roomId) && chatLevels.containsKey(roomId)) {
            tellSession(token, ViewerEndpoints.message(20526, ShadowBaseSocket.ints(liveRoom.get("anchorIdx").getAsInt(), chatLevels.get(roomId))));
        }
        if (voiceRoom != null) {
            data.add("seats", seatList(roomId));
            data.add("voiceRoom", voiceRoom);
            JsonArray queue = new JsonArray();
            queues.getOrDefault(roomId, new ArrayList<>()).forEach(waiting -> queue.add(member(waiting, voiceRoom, roomId)));
            data.add("queue", queue);
        }
        tellOnlineNum(roomId);
        return Backend.ok(data);
    }

    /**
     * A user's entry as the room hears it (UserEnterInfo): the room, the anchor left and the one watched, the user,
     * his grade and name in her fan club, and 1 (she is told of it).
     */
    private JsonObject userEnter(int roomId, int previous, int next, int idx) {
        byte[] info = new byte[224];
        ShadowBaseSocket.putInt(info, 0, roomId);
        ShadowBaseSocket.putInt(info, 4, previous);
        ShadowBaseSocket.putInt(info, 8, next);
        ShadowBaseSocket.putInt(info, 12, idx);
        for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
            JsonObject club = e.getAsJsonObject();
            if (club.get("idx").getAsInt() == idx && club.get("anchor").getAsInt() == next) {
                ShadowBaseSocket.putInt(info, 16, club.get("fanClubGrade").getAsInt());
                ShadowBaseSocket.putString(info, 20, 200, club.get("fanClubName").getAsString());
            }
        }
        ShadowBaseSocket.putInt(info, 220, 1);
        return ViewerEndpoints.call("onNotifyUserEnterLiveRoom", info, info.length);
    }

    /** The session leaves its room, and its seat when its user is in the room no more. */
    void leave(String token) {
        Integer roomId = inRoom.remove(token);
        if (roomId == null) {
            return;
        }
        int idx = sessions.getOrDefault(token, 0);
        int[] taken = seats.get(roomId);
        if (!stillIn(idx, roomId)) {
            dequeue(roomId, idx);
        }
        // A user who has left the room (on every device) leaves its seat too.
        for (int i = 0; taken != null && !stillIn(idx, roomId) && i < SEATS; i++) {
            if (taken[i] == idx) {
                taken[i] = 0;
                JsonObject seat = new JsonObject();
                seat.addProperty("type", "seat");
                seat.add("seat", seatOf(roomId, i));
                tell(roomId, null, seat);
            }
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("type", "leave");
        leave.addProperty("idx", idx);
        tell(roomId, null, leave);
        tellOnlineNum(roomId);
    }

    /** Tells everyone in the room how many users are in it (onRecvOnlineNum): a live room's anchor counts while she is live. */
    private void tellOnlineNum(int roomId) {
        Set<Integer> online = new HashSet<>();
        inRoom.forEach((session, room) -> {
            if (room == roomId) {
                online.add(sessions.getOrDefault(session, 0));
            }
        });
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        if (liveRoom != null && liveRoom.get("live").getAsBoolean()) {
            online.add(liveRoom.get("anchorIdx").getAsInt());
        }
        tell(roomId, null, ViewerEndpoints.call("onRecvOnlineNum", online.size()));
    }

    private String chat(String token, int idx, int to, int msgType, String content) {
        Integer roomId = inRoom.get(token);
        if (roomId == null) {
            return Backend.fail(-1, "not in a room");
        }
        if (muted.getOrDefault(roomId, new ArrayList<>()).contains(idx)) {
            return Backend.fail(-2, "muted");
        }
        JsonObject user = users.get(idx);
        int chatLevel = chatLevels.getOrDefault(roomId, 0);
        if (msgType == 0 && lives.containsKey(roomId) && user.get("level").getAsInt() < chatLevel && led(idx, roomId) != ANCHOR_LED) {
            return Backend.fail(-3, "Chat here needs level " + chatLevel);
        }
        // A private chat (msgType 1) costs the receiver's price for a text, and only the receiver hears it.
        long price = msgType == 0 ? 0 : chatPrices.price(idx, to, "RC:TxtMsg");
        long cash = Backend.cash(user);
        if (price > cash) {
            return Backend.fail(RoomEndpoints.NOT_ENOUGH_COINS, "Not enough coins");
        }
        if (price > 0) {
            user.addProperty("cash", cash - price);
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("type", "chat");
        chat.addProperty("from", idx);
        chat.addProperty("to", to);
        chat.addProperty("msgType", msgType);
        chat.addProperty("name", user.get("nickname").getAsString());
        chat.addProperty("level", user.get("level").getAsInt());
        chat.addProperty("vip", user.get("vip").getAsInt());
        chat.addProperty("content", content);
        // The sender hears its own chat too, as the room shows it.
        events.computeIfAbsent(token, k -> new ArrayList<>()).add(chat);
        if (msgType == 0) {
            tell(roomId, token, chat);
        } else {
            tellUser(to, chat);
        }
        return Backend.ok(null);
    }

    /**
     * A seat request (VoiceActivity, TalkQueueDF and VoiceManagerDF pass the user, the seat and up or down). For
     * oneself: up takes the seat given or asked the price of, a manager without one takes the first free seat (the
     * owner seat 0), anyone else waits in the queue, which the room hears of; down leaves one's seat. A manager
     * acting on another user seats a waiting user on the first free seat or takes a user down. Everyone in the
     * room hears of the seat.
     */
    private String seat(String token, int idx, int user, int seat, boolean up) {
        Integer roomId = inRoom.get(token);
        int[] taken = roomId == null ? null : seats.get(roomId);
        if (taken == null) {
            return Backend.fail(-1, "not in a voice room");
        }
        JsonObject voiceRoom = find("voiceRooms", "roomid", roomId);
        boolean manager = isManager(roomId, idx, voiceRoom);
        if (user != idx && (!manager || !stillIn(user, roomId))) {
            return Backend.fail(-4, "not a manager, or the user is not in the room");
        }
        int at = -1;
        for (int i = 0; i < SEATS; i++) {
            if (taken[i] == user) {
                at = i;
            }
        }
        if (up) {
            if (at >= 0) {
                return Backend.fail(-2, "already on a seat");
            }
            at = user == idx && seat == 0 ? askedSeat.getOrDefault(token, 0) : seat;
            askedSeat.remove(token);
            if (at == 0 && user == idx && !manager) {
                return enqueue(roomId, idx, voiceRoom);
            }
            if (at <= 0 && user != voiceRoom.get("useridx").getAsInt()) {
                at = SEATS;
                for (int i = SEATS - 1; i > 0; i--) {
                    at = taken[i] == 0 && !lockedSeats.get(roomId)[i] ? i : at;
                }
            }
            if (at < 0 || at >= SEATS || taken[at] != 0 || lockedSeats.get(roomId)[at]) {
                return Backend.fail(-3, "no free seat");
            }
            dequeue(roomId, user);
            taken[at] = user;
        } else {
            if (at < 0) {
                return Backend.fail(-2, "not on a seat");
            }
            taken[at] = 0;
        }
        tellSeat(roomId, "seat", at);
        return Backend.ok(null);
    }

    /** The user waits for a seat; the room hears of it. */
    private String enqueue(int roomId, int idx, JsonObject voiceRoom) {
        List<Integer> queue = queues.computeIfAbsent(roomId, k -> new ArrayList<>());
        if (queue.contains(idx)) {
            return Backend.fail(-2, "already waiting");
        }
        queue.add(idx);
        JsonObject event = new JsonObject();
        event.addProperty("type", "queueAdd");
        event.add("user", member(idx, voiceRoom, roomId));
        tell(roomId, null, event);
        return Backend.ok(null);
    }

    /** The user waits no more (seated, cancelled or gone); the room hears of it. False when it was not waiting. */
    private boolean dequeue(int roomId, int idx) {
        List<Integer> queue = queues.get(roomId);
        if (queue == null || !queue.remove(Integer.valueOf(idx))) {
            return false;
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", "queueRemove");
        event.addProperty("idx", idx);
        tell(roomId, null, event);
        return true;
    }

    /**
     * A manager locks or unlocks a seat (a locked seat's user leaves it), or mutes or unmutes it; the room hears of
     * the seat.
     */
    private String seatFlag(String token, int idx, boolean lock, int seat, boolean on) {
        Integer roomId = inRoom.get(token);
        if (roomId == null || !seats.containsKey(roomId) || seat < 0 || seat >= SEATS) {
            return Backend.fail(-1, "no such seat");
        }
        if (!isManager(roomId, idx, find("voiceRooms", "roomid", roomId))) {
            return Backend.fail(-4, "not a manager");
        }
        (lock ? lockedSeats : closedSeats).get(roomId)[seat] = on;
        if (lock && on) {
            seats.get(roomId)[seat] = 0;
        }
        tellSeat(roomId, lock ? "seatLock" : "seatClose", seat);
        return Backend.ok(null);
    }

    /** A manager invites a user in the room to be an admin of that level; the user hears the invitation. */
    private String inviteAdmin(String token, int idx, int to, int lead) {
        Integer roomId = inRoom.get(token);
        if (roomId == null || !isManager(roomId, idx, find("voiceRooms", "roomid", roomId)) || !stillIn(to, roomId)) {
            return Backend.fail(-4, "cannot invite");
        }
        adminInvites.put(to, new int[]{idx, lead, roomId});
        JsonObject event = new JsonObject();
        event.addProperty("type", "adminInvite");
        event.addProperty("from", idx);
        event.addProperty("to", to);
        event.addProperty("lead", lead);
        for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
            if (e.getValue().equals(roomId) && sessions.getOrDefault(e.getKey(), 0) == to) {
                events.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(event);
            }
        }
        return Backend.ok(null);
    }

    /**
     * The invited user answers; a yes makes it an admin, which the room hears of: one invited as a manager (50, as
     * VoiceManagerDF sends it) gets the manager's level (60, RoomUser.isVoiceManager), another the invited level.
     */
    private String answerAdmin(String token, int idx, boolean yes) {
        int[] invite = adminInvites.remove(idx);
        if (invite == null || !Integer.valueOf(invite[2]).equals(inRoom.get(token))) {
            return Backend.fail(-2, "no invitation");
        }
        if (yes) {
            int level = invite[1] == 50 ? 60 : invite[1];
            admins.computeIfAbsent(invite[2], k -> new HashMap<>()).put(idx, level);
            JsonObject event = new JsonObject();
            event.addProperty("type", "admin");
            event.addProperty("from", invite[0]);
            event.addProperty("idx", idx);
            event.addProperty("lead", level);
            tell(invite[2], null, event);
        }
        return Backend.ok(null);
    }

    /**
     * What a voice room's manager changes in it, kept on the room: the owner's start (name and background, answered
     * with 1102), the name or the photo's review state, the notice; and a voice effect put on a user. The room
     * hears of each.
     */
    private String voiceRoomChange(String token, int idx, String path, Map<String, String> params) {
        Integer roomId = inRoom.get(token);
        // The owner opens the room before entering it: the one the owner hosts.
        JsonObject voiceRoom = "/socket/roomvoicestart".equals(path) ? find("voiceRooms", "useridx", idx)
                : roomId == null ? null : find("voiceRooms", "roomid", roomId);
        roomId = voiceRoom == null ? null : voiceRoom.get("roomid").getAsInt();
        boolean own = "/socket/roomvoicechange".equals(path) && Backend.parseInt(params.get("to")) == idx;
        if (voiceRoom == null || !own && !isManager(roomId, idx, voiceRoom)) {
            return Backend.fail(-4, "not a manager");
        }
        JsonObject event = new JsonObject();
        switch (path) {
            case "/socket/roomvoicestart":
                voiceRoom.addProperty("name", params.get("name"));
                voiceRoom.addProperty("bgPicNo", Backend.parseInt(params.get("bg")));
                return Backend.ok(null);
            case "/socket/roomname":
                if (Backend.parseInt(params.get("kind")) == 1) {
                    voiceRoom.addProperty("name", params.get("name"));
                }
                event.addProperty("type", "roomName");
                event.addProperty("kind", Backend.parseInt(params.get("kind")));
                event.add("room", voiceRoom);
                break;
            case "/socket/roomnotice":
                voiceRoom.addProperty("noticeTitle", params.get("title"));
                voiceRoom.addProperty("notice", params.get("content"));
                event.addProperty("type", "notice");
                event.add("room", voiceRoom);
                break;
            default: {
                // An effect of -1 asks for the user's current one, which only the asker hears.
                int to = Backend.parseInt(params.get("to"));
                int number = Backend.parseInt(params.get("number"));
                Map<Integer, Integer> roomEffects = effects.computeIfAbsent(roomId, k -> new HashMap<>());
                event.addProperty("type", "voiceChange");
                event.addProperty("from", idx);
                event.addProperty("to", to);
                event.addProperty("number", number < 0 ? roomEffects.getOrDefault(to, 0) : number);
                if (number < 0) {
                    events.computeIfAbsent(token, k -> new ArrayList<>()).add(event);
                    return Backend.ok(null);
                }
                roomEffects.put(to, number);
                break;
            }
        }
        tell(roomId, null, event);
        return Backend.ok(null);
    }

    /** Queues the seat's state for everyone in the room under the event's type. */
    private void tellSeat(int roomId, String type, int phoneNo) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.add("seat", seatOf(roomId, phoneNo));
        tell(roomId, null, event);
    }

    /** The level a voice room's owner invited the user to as its admin; 0 for none. */
    private int adminLevel(int roomId, int idx) {
        return admins.getOrDefault(roomId, new HashMap<>()).getOrDefault(idx, 0);
    }

    /** The voice room's owner (led 100) or an admin of level 60 (RoomUser.isVoiceManager). */
    private boolean isManager(int roomId, int idx, JsonObject voiceRoom) {
        return voiceRoom != null && (voiceRoom.get("useridx").getAsInt() == idx
                || adminLevel(roomId, idx) == 60);
    }

    /**
     * The user leaves the mic, and the room hears it. For a live room's anchor that ends her live: the room is live no more, and everyone
     * in it hears her leave the mic with the live's figures (minutes live, gifts, viewers).
     */
    private String down(String token, int idx) {
        Integer roomId = inRoom.get(token);
        JsonObject liveRoom = roomId == null ? null : find("rooms", "roomId", roomId);
        if (roomId != null && guests.getOrDefault(roomId, new ArrayList<>()).remove(Integer.valueOf(idx))) {
            // A guest leaves the mic beside the anchor.
            JsonObject down = new JsonObject();
            down.addProperty("type", "down");
            down.addProperty("from", idx);
            down.addProperty("idx", idx);
            tellRoom(token, down);
            return Backend.ok(null);
        }
        if (liveRoom == null || liveRoom.get("anchorIdx").getAsInt() != idx || !liveRoom.get("live").getAsBoolean()) {
            return Backend.fail(-1, "not on the mic");
        }
        endLive(liveRoom);
        return Backend.ok(null);
    }

    /** Each live whose anchor chose to end it later, once its seconds have passed: it ends as her own end does. */
    private void endLivesDue() {
        for (JsonObject live : new ArrayList<>(lives.values())) {
            if (live.has("endAt") && live.get("endAt").getAsLong() <= System.currentTimeMillis()) {
                endLive(find("rooms", "roomId", live.get("roomId").getAsInt()));
            }
        }
    }

    /** The live of the room ends: everyone in it hears its anchor leave the mic with the live's figures. */
    private void endLive(JsonObject liveRoom) {
        int roomId = liveRoom.get("roomId").getAsInt();
        int idx = liveRoom.get("anchorIdx").getAsInt();
        liveRoom.addProperty("live", false);
        JsonObject live = lives.remove(roomId);
        int minutes = live == null ? 0 : (int) ((System.currentTimeMillis() - live.get("since").getAsLong()) / 60000);
        if (live != null) {
            live.addProperty("end", System.currentTimeMillis());
            live.addProperty("coins", profit(idx) - live.get("profitBefore").getAsLong());
            lastLives.put(idx, live);
        }
        JsonObject down = new JsonObject();
        down.addProperty("type", "down");
        down.addProperty("from", idx);
        down.addProperty("idx", idx);
        down.addProperty("liveTime", minutes);
        down.addProperty("validTime", minutes);
        down.addProperty("gifts", live == null ? 0 : live.get("gifts").getAsInt());
        down.addProperty("viewers", live == null ? 0 : live.getAsJsonArray("viewers").size());
        tell(roomId, null, down);
    }

    /**
     * A manager of the room (its anchor or an admin) kicks a user out for the minutes given (-1: for good): the
     * user's sessions leave the room, may not enter it again until then, and the room hears of it.
     */
    private String kick(String token, int idx, int target, int minutes) {
        Integer roomId = inRoom.get(token);
        if (roomId == null || led(idx, roomId) == 0 || led(target, roomId) >= led(idx, roomId)) {
            return Backend.fail(-1, "not allowed to kick");
        }
        kicked.computeIfAbsent(roomId, k -> new HashMap<>())
                .put(target, minutes < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + minutes * 60000L);
        JsonObject kick = new JsonObject();
        kick.addProperty("type", "kick");
        kick.addProperty("from", idx);
        kick.addProperty("idx", target);
        tellRoom(token, kick);
        for (Map.Entry<String, Integer> e : new ArrayList<>(inRoom.entrySet())) {
            if (e.getValue().equals(roomId) && sessions.getOrDefault(e.getKey(), 0) == target) {
                leave(e.getKey());
            }
        }
        return Backend.ok(null);
    }

    /**
     * A live room's admin steps down, or its anchor dismisses one: the user leaves the seed's "roomAdmins" of the
     * anchor's room, so that the room (led) and Room/GetMyRoomAdmin count her no more.
     */
    private String dismiss(int idx, int anchorIdx, int target) {
        JsonObject liveRoom = find("rooms", "anchorIdx", anchorIdx);
        JsonArray admins = liveRoom == null ? null
                : seed.getAsJsonObject("roomAdmins").getAsJsonArray(liveRoom.get("roomId").getAsString());
        if ((idx != target && idx != anchorIdx) || admins == null || !admins.remove(new JsonPrimitive(target))) {
            return Backend.fail(-1, "Not an admin of this room");
        }
        return Backend.ok(null);
    }

    /**
     * The user's manager level in a room: in a voice room 100 for its owner and an admin's invited level; in a live
     * room 100 for its anchor, 50 for an admin of the seed's "roomAdmins".
     */
    private int led(int idx, int roomId) {
        JsonObject voiceRoom = find("voiceRooms", "roomid", roomId);
        if (voiceRoom != null) {
            return voiceRoom.get("useridx").getAsInt() == idx ? OWNER_LED : adminLevel(roomId, idx);
        }
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        JsonObject admins = seed.getAsJsonObject("roomAdmins");
        if (liveRoom != null && liveRoom.get("anchorIdx").getAsInt() == idx) {
            return ANCHOR_LED;
        }
        return admins.has(String.valueOf(roomId)) && admins.getAsJsonArray(String.valueOf(roomId)).contains(new JsonPrimitive(idx))
                ? ADMIN_LED : 0;
    }

    /**
     * The anchor locks her room (changeRoomPWD, or autoLockRoomPWD for lock type 3): everyone else in it hears the
     * lock (message 20527), and newcomers meet it as they enter.
     */
    private String lock(String token, int idx, Map<String, String> params) {
        Integer roomId = inRoom.get(token);
        if (roomId == null || led(idx, roomId) != ANCHOR_LED) {
            return Backend.fail(-1, "not the room's anchor");
        }
        JsonObject lock = new JsonObject();
        lock.addProperty("anchor", idx);
        for (String key : new String[]{"pwd", "lockType", "giftId", "amount", "auto"}) {
            lock.addProperty(key, Backend.parseInt(params.get(key)));
        }
        lock.add("opened", new JsonArray());
        if (lock.get("auto").getAsInt() == 1) {
            // An auto-lock waits for its gifts: the anchor hears it is set (20522), the room sees the count (20523).
            lock.addProperty("count", Backend.parseInt(params.get("count")));
            lock.addProperty("recv", 0);
            autoLocks.put(roomId, lock);
            events.computeIfAbsent(token, k -> new ArrayList<>()).add(autoLockEvent(lock, 20522));
            tellRoom(token, autoLockEvent(lock, 20523));
            return Backend.ok(null);
        }
        locks.put(roomId, lock);
        tell(roomId, token, lockEvent(lock, 20527, 0));
        return Backend.ok(null);
    }

    /**
     * A gift of the session's room toward its anchor's auto-lock: the room sees the count (20523); once the gifts are
     * in, the room locks (type 3, opened by its password or by the opening gifts' price) for everyone but her (20527).
     */
    void autoLockGift(String token, int to, int giftId, int count, long giftPrice) {
        Integer roomId = inRoom.get(token);
        JsonObject lock = roomId == null ? null : autoLocks.get(roomId);
        if (lock == null || lock.get("anchor").getAsInt() != to || lock.get("giftId").getAsInt() != giftId) {
            return;
        }
        lock.addProperty("recv", lock.get("recv").getAsInt() + count);
        tellRoom(token, autoLockEvent(lock, 20523));
        if (lock.get("recv").getAsInt() >= lock.get("amount").getAsInt()) {
            autoLocks.remove(roomId);
            lock.add("amount", lock.remove("count"));
            lock.addProperty("price", giftPrice * lock.get("amount").getAsInt());
            locks.put(roomId, lock);
            for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
                if (e.getValue().equals(roomId) && sessions.getOrDefault(e.getKey(), 0) != to) {
                    events.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(lockEvent(lock, 20527, 0));
                }
            }
        }
    }

    /** An auto-lock's count as AutoLockGiftInfo reads it: the anchor, the gift, the gifts that lock, those received. */
    private static JsonObject autoLockEvent(JsonObject lock, int message) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "autolock");
        event.addProperty("message", message);
        for (String key : new String[]{"anchor", "giftId", "amount", "recv"}) {
            event.add(key, lock.get(key));
        }
        return event;
    }

    /**
     * The anchor's paid 1v1 invite (send1v1Invite; send1v1InviteSecond invites more at the same price): her room
     * locks with type 11 at the price, and each invited user hears the invite wherever he is (message 10911).
     */
    private String invite1v1(String token, int idx, Map<String, String> params) {
        Integer roomId = inRoom.get(token);
        if (roomId == null || led(idx, roomId) != ANCHOR_LED) {
            return Backend.fail(-1, "not the room's anchor");
        }
        JsonObject lock = locks.get(roomId);
        if (lock == null || lock.get("lockType").getAsInt() != 11) {
            Map<String, String> paidLock = new HashMap<>();
            paidLock.put("pwd", "9158");
            paidLock.put("lockType", "11");
            paidLock.put("giftId", params.get("price"));
            lock(token, idx, paidLock);
            lock = locks.get(roomId);
            lock.add("accepted", new JsonArray());
            lock.add("invited", new JsonArray());
        }
        JsonObject user = users.get(idx);
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        for (String invited : params.getOrDefault("invited", "").split(",")) {
            lock.getAsJsonArray("invited").add(Backend.parseInt(invited));
            JsonObject invite = new JsonObject();
            invite.addProperty("type", "invite1v1");
            invite.addProperty("user", Backend.parseInt(invited));
            invite.addProperty("anchor", idx);
            invite.add("name", user.get("nickname"));
            invite.add("photo", user.get("photo"));
            invite.add("serverId", liveRoom.get("serverId"));
            invite.addProperty("roomId", roomId);
            invite.addProperty("coupon", lock.get("giftId").getAsInt());
            tellUser(Backend.parseInt(invited), invite);
        }
        return Backend.ok(null);
    }

    /**
     * An anchor, live, invites another live anchor to a PK of the minutes given: the other hears the invite wherever
     * she is (message 20530).
     */
    private String pkInvite(int idx, int to, int minutes) {
        JsonObject pk = newPk(idx, to, minutes);
        if (pk == null) {
            return Backend.fail(-1, "both anchors must be live");
        }
        tellUser(to, pkEvent("pkinvite", pk, 0));
        return Backend.ok(pk);
    }

    /**
     * An anchor, live, asks for a random PK (1) or gives up waiting (-1): with another anchor waiting, the two are
     * matched (message 20529 with flag 1 and status 2) and their PK runs; else she waits, as she hears (20537).
     */
    private String randomPk(int idx, int reason) {
        Integer other = randomPkWaiting;
        JsonObject pk = reason == 1 && other != null && other != idx ? newPk(other, idx, 5) : null;
        if (pk != null) {
            randomPkWaiting = null;
            JsonObject match = pkEvent("pkanswer", pk, 2);
            match.addProperty("flag", 1);
            tellUser(other, match);
            tellUser(idx, match);
            runPk(pk);
            return Backend.ok(null);
        }
        if (reason == 1) {
            randomPkWaiting = idx;
        } else if (other != null && other == idx) {
            randomPkWaiting = null;
        }
        JsonObject join = new JsonObject();
        join.addProperty("type", "pkjoin");
        join.addProperty("from", idx);
        join.addProperty("status", reason == 1 ? 1 : 0);
        tellUser(idx, join);
        return Backend.ok(null);
    }

    /** A PK of the minutes given between two live anchors, kept by its order id; null when either is not live. */
    private JsonObject newPk(int idx, int to, int minutes) {
        JsonObject fromRoom = find("rooms", "anchorIdx", idx);
        JsonObject toRoom = find("rooms", "anchorIdx", to);
        if (fromRoom == null || toRoom == null || to == idx || !fromRoom.get("live").getAsBoolean()
                || !toRoom.get("live").getAsBoolean()) {
            return null;
        }
        JsonObject pk = new JsonObject();
        pk.addProperty("order", ++pkOrders);
        pk.addProperty("time", minutes);
        for (String side : new String[]{"from", "to"}) {
            JsonObject room = side.equals("from") ? fromRoom : toRoom;
            JsonObject user = users.get(room.get("anchorIdx").getAsInt());
            pk.add(side, room.get("anchorIdx"));
            pk.add(side + "Room", room.get("roomId"));
            pk.add(side + "Server", room.get("serverId"));
            pk.add(side + "Name", user.get("nickname"));
            pk.add(side + "Photo", user.get("photo"));
        }
        pks.put(pkOrders, pk);
        return pk;
    }

    /**
     * After their PK's result, an anchor asks the other for a rematch of the minutes given: the other hears it as an
     * invite with flag 1 (message 20530, which the app reads as 20546).
     */
    private String pkRepeat(int idx, int to, int minutes) {
        JsonObject over = null;
        for (JsonObject pk : pks.values()) {
            over = pk.has("over") && (pk.get("from").getAsInt() == idx && pk.get("to").getAsInt() == to
                    || pk.get("from").getAsInt() == to && pk.get("to").getAsInt() == idx) ? pk : over;
        }
        JsonObject pk = over == null ? null : newPk(idx, to, minutes);
        if (pk == null) {
            return Backend.fail(-1, "no PK of the two to play again");
        }
        pk.addProperty("flag", 1);
        pk.add("previous", over.get("order"));
        tellUser(to, pkEvent("pkinvite", pk, 0));
        return Backend.ok(null);
    }

    /**
     * The invited anchor's answer (1 agreed, 2 refused): both anchors hear it (message 20529, with flag 1 for a
     * rematch); agreed, the PK runs and both rooms hear it (20531), for its minutes, a rematch in place of the PK
     * before it.
     */
    private String pkRespond(int idx, long order, int agree) {
        JsonObject pk = pks.get(order);
        if (pk == null || pk.get("to").getAsInt() != idx || pk.has("running")) {
            return Backend.fail(-1, "no such invite");
        }
        JsonObject answer = pkEvent("pkanswer", pk, agree == 1 ? 1 : 2);
        tellUser(pk.get("from").getAsInt(), answer);
        tellUser(idx, answer);
        if (agree != 1) {
            pks.remove(order);
            return Backend.ok(null);
        }
        if (pk.has("previous")) {
            pks.remove(pk.get("previous").getAsLong());
        }
        runPk(pk);
        return Backend.ok(null);
    }

    /** The PK runs: both rooms hear it (message 20531) with its seconds left; until then gifts count for each side. */
    private void runPk(JsonObject pk) {
        pk.addProperty("running", true);
        pk.addProperty("until", System.currentTimeMillis() + pk.get("time").getAsInt() * 60_000L);
        pk.addProperty("fromCoin", 0L);
        pk.addProperty("toCoin", 0L);
        JsonObject running = pkEvent("pkrun", pk, 1);
        running.addProperty("remain", pk.get("time").getAsInt() * 60);
        tellBothRooms(pk, running);
    }

    /**
     * A gift the user received: an anchor's counts toward the week's stars, and when it changes them every session
     * hears them anew.
     */
    void weekGift(int to, int giftId, int count) {
        if (!users.containsKey(to) || !users.get(to).has("anchor")) {
            return;
        }
        JsonObject before = weekStars();
        weekGifts.add(new long[]{to, giftId, count, System.currentTimeMillis()});
        JsonObject after = weekStars();
        if (!after.equals(before)) {
            sessions.keySet().forEach(token -> tellSession(token, after));
        }
    }

    /**
     * The week's stars as the server tells a session (onNotifyWeekStars: their count, then each star's user id and
     * gift id): for each gift, the anchor who received most of it since Monday began, the first to get it on a tie.
     */
    JsonObject weekStars() {
        long since = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).atStartOfDay(java.time.ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        Map<Integer, Map<Integer, Long>> received = new java.util.TreeMap<>();
        for (long[] gift : weekGifts) {
            if (gift[3] >= since) {
                received.computeIfAbsent((int) gift[1], k -> new LinkedHashMap<>()).merge((int) gift[0], gift[2], Long::sum);
            }
        }
        List<Integer> stars = new ArrayList<>();
        received.forEach((giftId, anchors) -> {
            stars.add(java.util.Collections.max(anchors.entrySet(), Map.Entry.comparingByValue()).getKey());
            stars.add(giftId);
        });
        byte[] packs = ShadowBaseSocket.ints(stars.stream().mapToInt(Integer::intValue).toArray());
        return ViewerEndpoints.call("onNotifyWeekStars", stars.size() / 2, packs, packs.length);
    }

    /**
     * Gifts worth the coins from a user to an anchor: they count toward her profit of the day and, in a PK whose time
     * runs, for her side and its giver, which both rooms hear (20535).
     */
    void anchorGift(int from, int to, long coins) {
        profits.merge(to, coins, Long::sum);
        for (JsonObject pk : pks.values()) {
            String side = pk.get("from").getAsInt() == to ? "from" : pk.get("to").getAsInt() == to ? "to" : null;
            if (side != null && pk.has("running") && !pk.has("over")) {
                pk.addProperty(side + "Coin", pk.get(side + "Coin").getAsLong() + coins);
                pkGivers.computeIfAbsent(pk.get("order").getAsLong(), k -> new HashMap<>()).computeIfAbsent(to, k -> new HashMap<>())
                        .merge(from, coins, Long::sum);
                JsonObject score = pkEvent("pkcoin", pk, 1);
                score.addProperty("remain", (pk.get("until").getAsLong() - System.currentTimeMillis()) / 1000);
                tellBothRooms(pk, score);
            }
        }
    }

    /** Each PK whose time is up: both rooms hear its result (20540), the coins of each side and its punishment's seconds. */
    private void endPkTimes() {
        for (JsonObject pk : pks.values()) {
            if (pk.has("running") && !pk.has("over") && pk.get("until").getAsLong() <= System.currentTimeMillis()) {
                pk.addProperty("over", true);
                JsonObject result = pkEvent("pkover", pk, 1);
                result.addProperty("remain", PK_PUNISHMENT);
                tellBothRooms(pk, result);
                // The side with more coins won (PkVictor, message 20536): its room hears the win (state 1: its anchor
                // names the punishment), the other room the loss, each with the winner's name, photo and coins.
                long lead = pk.get("fromCoin").getAsLong() - pk.get("toCoin").getAsLong();
                if (lead != 0) {
                    String winner = lead > 0 ? "from" : "to";
                    tell(pk.get(winner + "Room").getAsInt(), null, victor(pk, winner, 1));
                    tell(pk.get(lead > 0 ? "toRoom" : "fromRoom").getAsInt(), null, victor(pk, winner, 0));
                }
            }
        }
    }

    /** A PK's winner as a room hears it (PkVictor): state 1, her coins, name and photo, then 1 when the room won. */
    private static JsonObject victor(JsonObject pk, String winner, int won) {
        byte[] victor = new byte[336];
        ShadowBaseSocket.putInt(victor, 0, 1);
        ShadowBaseSocket.putLong(victor, 4, pk.get(winner + "Coin").getAsLong());
        ShadowBaseSocket.putString(victor, 12, 64, pk.get(winner + "Name").getAsString());
        ShadowBaseSocket.putString(victor, 76, 256, pk.get(winner + "Photo").getAsString());
        ShadowBaseSocket.putInt(victor, 332, won);
        return ViewerEndpoints.message(20536, victor);
    }

    /** Both rooms of the PK hear the event. */
    private void tellBothRooms(JsonObject pk, JsonObject event) {
        tell(pk.get("fromRoom").getAsInt(), null, event);
        tell(pk.get("toRoom").getAsInt(), null, event);
    }

    /** Either anchor ends the PK: both rooms hear its end (message 20543). */
    private String pkEnd(int idx, long order) {
        JsonObject pk = pks.get(order);
        if (pk == null || (pk.get("from").getAsInt() != idx && pk.get("to").getAsInt() != idx)) {
            return Backend.fail(-1, "no such PK");
        }
        pks.remove(order);
        JsonObject end = pkEvent("pkend", pk, 1);
        tellBothRooms(pk, end);
        return Backend.ok(null);
    }

    private static JsonObject pkEvent(String type, JsonObject pk, int status) {
        JsonObject event = pk.deepCopy();
        event.addProperty("type", type);
        event.addProperty("status", status);
        return event;
    }

    /** Queues the event for every session of the user, in a room or not. */
    void tellUser(int idx, JsonObject event) {
        for (Map.Entry<String, Integer> e : sessions.entrySet()) {
            if (e.getValue() == idx) {
                events.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(event);
            }
        }
    }

    /** The users the anchor has invited to her room with a paid 1v1 invite. */
    List<Integer> invitedBy(int anchorIdx) {
        List<Integer> invited = new ArrayList<>();
        JsonObject liveRoom = find("rooms", "anchorIdx", anchorIdx);
        JsonObject lock = liveRoom == null ? null : locks.get(liveRoom.get("roomId").getAsInt());
        for (int i = 0; lock != null && lock.has("invited") && i < lock.getAsJsonArray("invited").size(); i++) {
            invited.add(lock.getAsJsonArray("invited").get(i).getAsInt());
        }
        return invited;
    }

    /**
     * A user meets the lock of the room (verifyLockRoomPassport): with a password, right opens the room (status 1)
     * and wrong is told as status 2; without one, a coin lock (types 0 and 8, and 11 of a 1v1 invite) opens for its
     * coins, status 3 when
     * they fall short.
     */
    private String unlock(String token, int idx, int pwd, int amount) {
        JsonObject lock = lockOf(token);
        if (lock == null) {
            return Backend.fail(-1, "no lock");
        }
        if (pwd != 0) {
            answerLock(token, pwd == lock.get("pwd").getAsInt() ? 1 : 2);
            return Backend.ok(null);
        }
        JsonObject user = users.get(idx);
        int type = lock.get("lockType").getAsInt();
        long coins = lock.get("giftId").getAsLong();
        // An auto-lock opens for the price of its opening gifts (the room names its gift).
        boolean auto = lock.get("auto").getAsInt() == 1;
        if (auto ? amount != coins : (type != 0 && type != 8 && type != 11) || amount != coins) {
            return Backend.fail(-2, "not a coin lock");
        }
        coins = auto ? lock.get("price").getAsLong() : coins;
        if (user.get("cash").getAsLong() < coins) {
            answerLock(token, 3);
            return Backend.ok(null);
        }
        user.addProperty("cash", user.get("cash").getAsLong() - coins);
        answerLock(token, 1);
        return Backend.ok(null);
    }

    /** The lock of the session's room; null when it is unlocked. */
    JsonObject lockOf(String token) {
        Integer roomId = inRoom.get(token);
        return roomId == null ? null : locks.get(roomId);
    }

    /** Tells the session how it met its room's lock (message 20518 with the status); status 1 opens the room for it. */
    void answerLock(String token, int status) {
        JsonObject lock = lockOf(token);
        if (status == 1) {
            lock.getAsJsonArray("opened").add(sessions.get(token));
        }
        events.computeIfAbsent(token, k -> new ArrayList<>()).add(lockEvent(lock, 20518, status));
    }

    /** A lock as LockRoomInfo reads it: its status for the user, type, gift or coins, amount, anchor, auto-lock. */
    private static JsonObject lockEvent(JsonObject lock, int message, int status) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "lock");
        event.addProperty("message", message);
        event.addProperty("status", status);
        for (String key : new String[]{"lockType", "giftId", "amount", "anchor", "auto", "price"}) {
            event.add(key, lock.get(key));
        }
        return event;
    }

    /** The live in the room since its anchor went live (its start, the viewers who came, the gifts); null when none. */
    JsonObject live(int roomId) {
        return lives.get(roomId);
    }

    /** The session that pushes the live room's stream: its anchor's, in her room while it is live; null when none does. */
    String pusher(int roomId) {
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        if (liveRoom == null || !liveRoom.get("live").getAsBoolean()) {
            return null;
        }
        for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
            if (e.getValue() == roomId && sessions.getOrDefault(e.getKey(), 0) == liveRoom.get("anchorIdx").getAsInt()) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The node that the live room's push was moved to (a supervisor's line); null while it goes to the push host. */
    String pushNode(int roomId) {
        JsonObject live = lives.get(roomId);
        return live == null || !live.has("node") ? null : live.get("node").getAsString();
    }

    /** The anchor's last live that ended (start, end and coins); null when none has. */
    JsonObject lastLive(int anchor) {
        return lastLives.get(anchor);
    }

    /** The coins of the gifts the anchor got in the day. */
    long profit(int anchor) {
        return profits.getOrDefault(anchor, 0L);
    }

    /** The users who gave the anchor gifts in the PK of that order, with their coins; empty when none did. */
    Map<Integer, Long> pkGivers(long order, int anchor) {
        return pkGivers.getOrDefault(order, new HashMap<>()).getOrDefault(anchor, new HashMap<>());
    }

    /** The chat level the anchor set for her last live; 0 for none. */
    int chatLevel(int anchor) {
        JsonObject liveRoom = find("rooms", "anchorIdx", anchor);
        return liveRoom == null ? 0 : chatLevels.getOrDefault(liveRoom.get("roomId").getAsInt(), 0);
    }

    /** Counts gifts sent in the session's room toward its live. */
    void countGifts(String token, int count) {
        JsonObject live = lives.get(inRoom.get(token));
        if (live != null) {
            live.addProperty("gifts", live.get("gifts").getAsInt() + count);
        }
    }

    /** Queues the event for everyone in the session's room, the session too; false when it is in none. */
    boolean tellRoom(String token, JsonObject event) {
        Integer roomId = inRoom.get(token);
        if (roomId == null) {
            return false;
        }
        events.computeIfAbsent(token, k -> new ArrayList<>()).add(event);
        tell(roomId, token, event);
        return true;
    }

    /** The room the session is in; null when it is in none. */
    Integer roomOf(String token) {
        return inRoom.get(token);
    }

    /** Queues the event for the session alone. */
    void tellSession(String token, JsonObject event) {
        events.computeIfAbsent(token, k -> new ArrayList<>()).add(event);
    }

    /** Queues the event for everyone in the room but the given session. */
    private void tell(int roomId, String except, JsonObject event) {
        for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
            if (e.getValue() == roomId && !e.getKey().equals(except)) {
                events.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(event);
            }
        }
    }

    private boolean stillIn(int idx, int roomId) {
        for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
            if (e.getValue() == roomId && sessions.getOrDefault(e.getKey(), 0) == idx) {
                return true;
            }
        }
        return false;
    }

    private JsonArray seatList(int roomId) {
        seats.computeIfAbsent(roomId, k -> new int[SEATS]);
        lockedSeats.computeIfAbsent(roomId, k -> new boolean[SEATS]);
        closedSeats.computeIfAbsent(roomId, k -> new boolean[SEATS]);
        JsonArray list = new JsonArray();
        for (int i = 0; i < SEATS; i++) {
            list.add(seatOf(roomId, i));
        }
        return list;
    }

    /** A seat as the voice room reads it (RoomUser.initAnchorUser). */
    private JsonObject seatOf(int roomId, int phoneNo) {
        int idx = seats.get(roomId)[phoneNo];
        JsonObject user = users.get(idx);
        JsonObject seat = new JsonObject();
        seat.addProperty("phoneNo", phoneNo);
        seat.addProperty("userIdx", idx);
        seat.addProperty("status", closedSeats.get(roomId)[phoneNo] ? 1 : 0);
        seat.addProperty("isLock", lockedSeats.get(roomId)[phoneNo] ? 1 : 0);
        seat.addProperty("nickName", user == null ? "" : user.get("nickname").getAsString());
        seat.addProperty("photo", user == null ? "" : user.get("photo").getAsString());
        seat.addProperty("skinHeadUrl", "");
        seat.addProperty("cash", 0);
        return seat;
    }

    /** A room member: the user's public fields, and its manager level (led) in the room. */
    private JsonObject member(int idx, JsonObject voiceRoom, int roomId) {
        JsonObject user = users.get(idx);
        JsonObject member = new JsonObject();
        for (String key : new String[]{"idx", "nickname", "level", "sign", "fans", "follow", "photo", "sex", "vip"}) {
            if (user.has(key)) {
                member.add(key, user.get(key));
            }
        }
        member.addProperty("led", voiceRoom == null ? led(idx, roomId) : voiceRoom.get("useridx").getAsInt() == idx ? OWNER_LED
                : admins.getOrDefault(voiceRoom.get("roomid").getAsInt(), new HashMap<>()).getOrDefault(idx, 0));
        return member;
    }

    JsonObject find(String list, String key, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
