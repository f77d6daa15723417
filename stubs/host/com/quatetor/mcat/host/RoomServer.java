package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room socket server's rooms, as the backend stand-in keeps them for ShadowBaseSocket: who is in which room
 * (live rooms from the seed's "rooms", voice rooms from its "voiceRooms"), the seats of each voice room, each
 * anchor's live (she goes live entering her room, ends it leaving the mic), and for each session the room events it
 * has not heard yet (users entering and leaving, chat, likes, seats taken and left, a live paused or ended),
 * which the socket fetches with /socket/events.
 */
class RoomServer {

    /** A voice room's seats, phone numbers 0 to 8. */
    private static final int SEATS = 9;
    /** The room-manager level of a voice room's owner (RoomUser.isVoiceManager). */
    private static final int OWNER_LED = 100;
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
    /** Live room id to its live since the anchor entered it: the start (ms), the viewers who came, the gifts. */
    private final Map<Integer, JsonObject> lives = new HashMap<>();

    RoomServer(JsonObject seed, Map<String, Integer> sessions, Map<Integer, JsonObject> users) {
        this.seed = seed;
        this.sessions = sessions;
        this.users = users;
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
            case "/socket/roomlike": {
                JsonObject like = new JsonObject();
                like.addProperty("type", "like");
                like.addProperty("from", idx);
                like.addProperty("to", Backend.parseInt(params.get("to")));
                like.addProperty("count", Backend.parseInt(params.get("count")));
                return tellRoom(token, like) ? Backend.ok(null) : Backend.fail(-1, "not in a room");
            }
            case "/socket/roomseatprice":
                askedSeat.put(token, Backend.parseInt(params.get("seat")));
                JsonObject price = new JsonObject();
                price.addProperty("price", 0);
                return Backend.ok(price);
            case "/socket/roomseat":
                return seat(token, idx, Backend.parseInt(params.get("seat")), "1".equals(params.get("up")));
            case "/socket/roomdown":
                return down(token, idx);
            case "/socket/roompause": {
                JsonObject pause = new JsonObject();
                pause.addProperty("type", "pause");
                pause.addProperty("idx", idx);
                pause.addProperty("paused", Backend.parseInt(params.get("paused")));
                return tellRoom(token, pause) ? Backend.ok(null) : Backend.fail(-1, "not in a room");
            }
            case "/socket/roomevents": {
                JsonArray list = new JsonArray();
                events.getOrDefault(token, new ArrayList<>()).forEach(list::add);
                events.remove(token);
                return Backend.ok(list);
            }
            default:
                return null;
        }
    }

    private String enter(String token, int idx, int roomId) {
        JsonObject voiceRoom = find("voiceRooms", "roomid", roomId);
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        if (voiceRoom == null && liveRoom == null) {
            return Backend.fail(ROOM_CLOSED, "room closed");
        }
        leave(token);
        inRoom.put(token, roomId);
        // The anchor entering her own room goes live; each viewer who comes while she is live counts.
        if (liveRoom != null && liveRoom.get("anchorIdx").getAsInt() == idx) {
            liveRoom.addProperty("live", true);
            JsonObject live = new JsonObject();
            live.addProperty("since", System.currentTimeMillis());
            live.add("viewers", new JsonArray());
            live.addProperty("gifts", 0);
            lives.put(roomId, live);
        } else if (lives.containsKey(roomId) && !lives.get(roomId).getAsJsonArray("viewers").contains(new JsonPrimitive(idx))) {
            lives.get(roomId).getAsJsonArray("viewers").add(idx);
        }
        JsonObject data = new JsonObject();
        JsonArray members = new JsonArray();
        for (Map.Entry<String, Integer> e : inRoom.entrySet()) {
            if (e.getValue() == roomId) {
                members.add(member(sessions.get(e.getKey()), voiceRoom));
            }
        }
        // A live room's anchor is in it, broadcasting on the public mic, whether or not a session of hers is.
        if (liveRoom != null && liveRoom.get("live").getAsBoolean()) {
            int anchorIdx = liveRoom.get("anchorIdx").getAsInt();
            if (!stillIn(anchorIdx, roomId)) {
                members.add(member(anchorIdx, null));
            }
            data.addProperty("anchorIdx", anchorIdx);
            data.addProperty("playFlv", "rtmp://127.0.0.1/live/" + roomId);
        }
        data.add("users", members);
        JsonObject enter = new JsonObject();
        enter.addProperty("type", "enter");
        enter.add("user", member(idx, voiceRoom));
        tell(roomId, token, enter);
        if (voiceRoom != null) {
            data.add("seats", seatList(roomId));
            data.add("voiceRoom", voiceRoom);
        }
        return Backend.ok(data);
    }

    /** The session leaves its room, and its seat when its user is in the room no more. */
    void leave(String token) {
        Integer roomId = inRoom.remove(token);
        if (roomId == null) {
            return;
        }
        int idx = sessions.getOrDefault(token, 0);
        int[] taken = seats.get(roomId);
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
    }

    private String chat(String token, int idx, int to, int msgType, String content) {
        Integer roomId = inRoom.get(token);
        if (roomId == null) {
            return Backend.fail(-1, "not in a room");
        }
        JsonObject user = users.get(idx);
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
        tell(roomId, token, chat);
        return Backend.ok(null);
    }

    /**
     * Takes the seat (the one asked the price of when 0 is given, else the first free one) or leaves the user's
     * own; everyone in the room hears of the seat.
     */
    private String seat(String token, int idx, int seat, boolean up) {
        Integer roomId = inRoom.get(token);
        int[] taken = roomId == null ? null : seats.get(roomId);
        if (taken == null) {
            return Backend.fail(-1, "not in a voice room");
        }
        int at = -1;
        for (int i = 0; i < SEATS; i++) {
            if (taken[i] == idx) {
                at = i;
            }
        }
        if (up) {
            if (at >= 0) {
                return Backend.fail(-2, "already on a seat");
            }
            at = seat > 0 ? seat : askedSeat.getOrDefault(token, 0);
            if (at < 0 || at >= SEATS || taken[at] != 0) {
                at = -1;
                for (int i = 0; i < SEATS && at < 0; i++) {
                    at = taken[i] == 0 ? i : -1;
                }
            }
            if (at < 0) {
                return Backend.fail(-3, "no free seat");
            }
            taken[at] = idx;
        } else {
            if (at < 0) {
                return Backend.fail(-2, "not on a seat");
            }
            taken[at] = 0;
        }
        askedSeat.remove(token);
        JsonObject event = new JsonObject();
        event.addProperty("type", "seat");
        event.add("seat", seatOf(roomId, at));
        events.computeIfAbsent(token, k -> new ArrayList<>()).add(event);
        tell(roomId, token, event);
        return Backend.ok(null);
    }

    /**
     * The user leaves the mic. For a live room's anchor that ends her live: the room is live no more, and everyone
     * in it hears her leave the mic with the live's figures (minutes live, gifts, viewers).
     */
    private String down(String token, int idx) {
        Integer roomId = inRoom.get(token);
        JsonObject liveRoom = roomId == null ? null : find("rooms", "roomId", roomId);
        if (liveRoom == null || liveRoom.get("anchorIdx").getAsInt() != idx || !liveRoom.get("live").getAsBoolean()) {
            return Backend.fail(-1, "not on the mic");
        }
        liveRoom.addProperty("live", false);
        JsonObject live = lives.remove(roomId);
        int minutes = live == null ? 0 : (int) ((System.currentTimeMillis() - live.get("since").getAsLong()) / 60000);
        JsonObject down = new JsonObject();
        down.addProperty("type", "down");
        down.addProperty("from", idx);
        down.addProperty("idx", idx);
        down.addProperty("liveTime", minutes);
        down.addProperty("validTime", minutes);
        down.addProperty("gifts", live == null ? 0 : live.get("gifts").getAsInt());
        down.addProperty("viewers", live == null ? 0 : live.getAsJsonArray("viewers").size());
        tellRoom(token, down);
        return Backend.ok(null);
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
        seat.addProperty("status", 0);
        seat.addProperty("isLock", 0);
        seat.addProperty("nickName", user == null ? "" : user.get("nickname").getAsString());
        seat.addProperty("photo", user == null ? "" : user.get("photo").getAsString());
        seat.addProperty("skinHeadUrl", "");
        seat.addProperty("cash", 0);
        return seat;
    }

    /** A room member: the user's public fields, and led 100 for a voice room's owner. */
    private JsonObject member(int idx, JsonObject voiceRoom) {
        JsonObject user = users.get(idx);
        JsonObject member = new JsonObject();
        for (String key : new String[]{"idx", "nickname", "level", "sign", "fans", "follow", "photo", "sex", "vip"}) {
            if (user.has(key)) {
                member.add(key, user.get(key));
            }
        }
        member.addProperty("led", voiceRoom != null && voiceRoom.get("useridx").getAsInt() == idx ? OWNER_LED : 0);
        return member;
    }

    private JsonObject find(String list, String key, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
