package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room socket server's rooms, as the backend stand-in keeps them for ShadowBaseSocket: who is in which room
 * (live rooms from the seed's "rooms", voice rooms from its "voiceRooms"), the seats of each voice room with their
 * locks and mutes, its queue for the mic, admins, name, notice and voice effects, and for each session the room
 * events it has not heard yet (users entering and leaving, chat, likes, seats taken and left, and the voice room's
 * changes), which the socket fetches with /socket/events.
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
    /** Voice room id to its seats' lock and mute (closed talk) flags. */
    private final Map<Integer, boolean[]> lockedSeats = new HashMap<>();
    private final Map<Integer, boolean[]> closedSeats = new HashMap<>();
    /** Voice room id to the users waiting for a seat, in asking order. */
    private final Map<Integer, List<Integer>> queues = new HashMap<>();
    /** Voice room id to its admins' manager levels (50, 60), and invited user idx to the inviter and the level. */
    private final Map<Integer, Map<Integer, Integer>> admins = new HashMap<>();
    private final Map<Integer, int[]> adminInvites = new HashMap<>();
    /** Voice room id to the voice effect each user has on. */
    private final Map<Integer, Map<Integer, Integer>> effects = new HashMap<>();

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

    /** The stream address of a live room's anchor, as the room list and the public mic give it. */
    static String stream(int roomId) {
        return "rtmp://127.0.0.1/live/" + roomId;
    }

    private String enter(String token, int idx, int roomId) {
        JsonObject voiceRoom = find("voiceRooms", "roomid", roomId);
        JsonObject liveRoom = find("rooms", "roomId", roomId);
        if (voiceRoom == null && liveRoom == null) {
            return Backend.fail(ROOM_CLOSED, "room closed");
        }
        leave(token);
        inRoom.put(token, roomId);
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
            data.addProperty("playFlv", stream(roomId));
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
        enter.add("user", member(idx, voiceRoom));
        tell(roomId, token, enter);
        if (voiceRoom != null) {
            data.add("seats", seatList(roomId));
            data.add("voiceRoom", voiceRoom);
            JsonArray queue = new JsonArray();
            queues.getOrDefault(roomId, new ArrayList<>()).forEach(waiting -> queue.add(member(waiting, voiceRoom)));
            data.add("queue", queue);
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
        event.add("user", member(idx, voiceRoom));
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

    /** The invited user answers; a yes makes it an admin of the invited level, which the room hears of. */
    private String answerAdmin(String token, int idx, boolean yes) {
        int[] invite = adminInvites.remove(idx);
        if (invite == null || !Integer.valueOf(invite[2]).equals(inRoom.get(token))) {
            return Backend.fail(-2, "no invitation");
        }
        if (yes) {
            admins.computeIfAbsent(invite[2], k -> new HashMap<>()).put(idx, invite[1]);
            JsonObject event = new JsonObject();
            event.addProperty("type", "admin");
            event.addProperty("from", invite[0]);
            event.addProperty("idx", idx);
            event.addProperty("lead", invite[1]);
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

    /** The voice room's owner (led 100) or an admin of level 60 (RoomUser.isVoiceManager). */
    private boolean isManager(int roomId, int idx, JsonObject voiceRoom) {
        return voiceRoom != null && (voiceRoom.get("useridx").getAsInt() == idx
                || admins.getOrDefault(roomId, new HashMap<>()).getOrDefault(idx, 0) == 60);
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

    /** A room member: the user's public fields, and led 100 for a voice room's owner. */
    private JsonObject member(int idx, JsonObject voiceRoom) {
        JsonObject user = users.get(idx);
        JsonObject member = new JsonObject();
        for (String key : new String[]{"idx", "nickname", "level", "sign", "fans", "follow", "photo", "sex", "vip"}) {
            if (user.has(key)) {
                member.add(key, user.get(key));
            }
        }
        member.addProperty("led", voiceRoom == null ? 0 : voiceRoom.get("useridx").getAsInt() == idx ? OWNER_LED
                : admins.getOrDefault(voiceRoom.get("roomid").getAsInt(), new HashMap<>()).getOrDefault(idx, 0));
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
