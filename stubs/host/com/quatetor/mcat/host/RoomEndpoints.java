package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's endpoints for the live room: the gift catalog (living/getGiftList, from the seed's
 * "gifts" and "giftTabs") and a gift sent in a room (/socket/roomgift), which costs the sender its price times
 * the count out of its coins and is heard by everyone in the room, the same from the sender's bag
 * (/socket/roombaggift), which costs it the count out of the bag, and a gift on a short video (/api/sendgift).
 * A gift drawn as a shape (/socket/roomdrawgift) costs each copy drawn, and the room sees the drawing. A gift the
 * seed marks hot (hotFollows) sent in a room opens there to be followed; its follows (/socket/roomgiftfollow) and
 * then one intercept (/socket/roomgiftintercept) each cost the gift's price, and the room hears each turn. A follow
 * told to the followed user over the socket, a PK's contributors and the chat level an anchor set last.
 */
class RoomEndpoints {

    /** The library's error for a gift the sender's coins do not cover (RoomActivity offers a top-up). */
    static final int NOT_ENOUGH_COINS = 102;
    /** The error for a bag gift the sender's bag does not hold enough of (the room shows its message). */
    static final int NOT_IN_BAG = 101;
    /** The code for nothing to answer with: no invites, no last live. */
    private static final int NO_DATA = 106;
    /** A hot gift open to be followed, its following over, open to be intercepted, intercepted (the first int: the gift). */
    private static final int HOT_FOLLOW = 20503;
    private static final int HOT_FOLLOWED = 20504;
    private static final int HOT_INTERCEPT = 20507;
    private static final int HOT_INTERCEPTED = 20508;
    /** A hot gift's count of follows once it is open to be intercepted. */
    private static final int INTERCEPTING = -1;

    private final JsonObject seed;
    private final Map<String, Integer> sessions;
    private final Map<Integer, JsonObject> users;
    private final RoomServer rooms;
    /** The home endpoints, which keep who follows whom. */
    private final HomeEndpoints home;
    /** Live room id to its hot gifts: each one's follows so far, or INTERCEPTING. */
    private final Map<Integer, Map<Integer, Integer>> hotGifts = new HashMap<>();

    RoomEndpoints(JsonObject seed, Map<String, Integer> sessions, Map<Integer, JsonObject> users, RoomServer rooms, HomeEndpoints home) {
        this.seed = seed;
        this.sessions = sessions;
        this.users = users;
        this.rooms = rooms;
        this.home = home;
    }

    /**
     * Answers an endpoint of the live room by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        switch (path) {
            case "/living/getgiftlist": {
                JsonObject data = new JsonObject();
                data.add("giftList", seed.get("gifts"));
                data.add("tabList", seed.get("giftTabs"));
                return Backend.ok(data);
            }
            case "/living/getuserbag": {
                // The user's bag (the seed's "bags"): each gift held, with its count and whether it was seen, and the gift tabs.
                JsonArray bag = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("bags")) {
                    JsonObject held = e.getAsJsonObject();
                    if (held.get("idx").getAsInt() == Backend.parseInt(params.get("useridx")) && held.get("num").getAsInt() > 0) {
                        JsonObject gift = catalogGift(held.get("giftId").getAsInt()).deepCopy();
                        gift.add("num", held.get("num"));
                        gift.add("isView", held.get("isView"));
                        bag.add(gift);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("giftList", bag);
                data.add("tabList", seed.get("giftTabs"));
                return Backend.ok(data);
            }
            case "/socket/roomgift":
            case "/socket/roomdrawgift":
                return gift(params.get("token"), Backend.parseInt(params.get("to")), Backend.parseInt(params.get("giftId")),
                        Backend.parseInt(params.get("count")), Backend.parseInt(params.get("giftType")), false, params.get("drawing"));
            case "/socket/roombaggift":
                return gift(params.get("token"), Backend.parseInt(params.get("to")), Backend.parseInt(params.get("giftId")),
                        Backend.parseInt(params.get("count")), Backend.parseInt(params.get("giftType")), true, null);
            case "/socket/roomgiftfollow":
            case "/socket/roomgiftintercept":
                return hotGift(params.get("token"), path.endsWith("follow"), Backend.parseInt(params.get("to")),
                        Backend.parseInt(params.get("giftId")), Backend.parseInt(params.get("giftType")));
            case "/socket/roomfollow":
                return follow(params.get("token"), Backend.parseInt(params.get("to")));
            case "/voiceroom/get_chatlevellimit":
                // The chat level the anchor set for her last live, which her next live's set-up offers again.
                return Backend.ok(new JsonPrimitive(rooms.chatLevel(Backend.parseInt(params.get("useridx")))));
            case "/room/getmyfanslist":
            case "/room/getmyfansforinvite":
                return Backend.ok(fans(Backend.parseInt(params.get("useridx")), params.getOrDefault("searchData", "")));
            case "/pk/getpkranklist":
                return pkRankList(params);
            case "/pk/getmyfollowpkuserlist": {
                // The live anchors the session's user follows, to invite to a PK, and the PK lengths to choose from.
                JsonObject info = new JsonObject();
                JsonArray list = new JsonArray();
                Integer idx = sessions.get(params.get("token"));
                for (int followed : idx == null ? new java.util.HashSet<Integer>() : home.following(idx)) {
                    for (JsonElement e : seed.getAsJsonArray("rooms")) {
                        JsonObject room = e.getAsJsonObject();
                        if (room.get("anchorIdx").getAsInt() == followed && room.get("live").getAsBoolean()) {
                            JsonObject anchor = new JsonObject();
                            anchor.addProperty("userIdx", followed);
                            anchor.add("roomId", room.get("roomId"));
                            anchor.add("serverId", room.get("serverId"));
                            anchor.add("anchorName", users.get(followed).get("nickname"));
                            anchor.add("smallPic", users.get(followed).get("photo"));
                            list.add(anchor);
                        }
                    }
                }
                info.addProperty("pkstime", "5,10,15");
                info.add("pkfollowlist", list);
                return Backend.ok(info);
            }
            case "/room/getticketinvite": {
                // The users the anchor has invited to her room (mtype 0: an invite that counts).
                JsonObject invites = new JsonObject();
                JsonArray list = new JsonArray();
                for (int invited : rooms.invitedBy(Backend.parseInt(params.get("useridx")))) {
                    JsonObject fan = fan(invited);
                    fan.addProperty("mtype", 0);
                    list.add(fan);
                }
                invites.add("list", list);
                return list.size() == 0 ? Backend.fail(NO_DATA, "no invites") : Backend.ok(invites);
            }
            case "/vdo/startrecordingscreenvideoinfo":
            case "/vdo/endrecordingscreenvideoinfo":
            case "/vdo/mclipsecondaryendrecordingscreen":
                return recording(path, params);
            case "/living/getpasterconfig": {
                // The room's stickers, each file served here (this server's address, as the app is given it).
                JsonArray stickers = seed.getAsJsonArray("stickers").deepCopy();
                for (JsonElement sticker : stickers) {
                    sticker.getAsJsonObject().addProperty("fileUrl", System.getProperty("mcat.backend") + "/stickers/"
                            + sticker.getAsJsonObject().get("fileUrl").getAsString());
                }
                return Backend.ok(stickers);
            }
            case "/socket/roomlockgift":
                return openLockByGift(params.get("token"), Backend.parseInt(params.get("giftId")), Backend.parseInt(params.get("count")));
            case "/api/sendgift":
                return videoGift(params);
            case "/getdailysummary":
            case "/getluckygamesummary": {
                // An anchor's profit of the day: her gifts' coins, or from lucky games, which no gift here plays.
                JsonObject summary = new JsonObject();
                summary.addProperty("idx", params.get("useridx"));
                summary.addProperty("profit", String.valueOf(path.equals("/getdailysummary")
                        ? rooms.profit(Backend.parseInt(params.get("useridx"))) : 0));
                summary.addProperty("rate", "");
                return Backend.ok(summary);
            }
            case "/getdailylastlive": {
                // The anchor's last live: its start and end, the coins of her gifts in it (point and profit) and the
                // rate they came at, in coins an hour.
                JsonObject live = rooms.lastLive(Backend.parseInt(params.get("useridx")));
                if (live == null) return Backend.fail(NO_DATA, "no live");
                long coins = live.get("coins").getAsLong();
                long seconds = Math.max(1, (live.get("end").getAsLong() - live.get("since").getAsLong()) / 1000);
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                JsonObject last = new JsonObject();
                last.addProperty("idx", params.get("useridx"));
                last.addProperty("startlive", time.format(new Date(live.get("since").getAsLong())));
                last.addProperty("endlive", time.format(new Date(live.get("end").getAsLong())));
                last.addProperty("point", coins);
                last.addProperty("profit", String.valueOf(coins));
                last.addProperty("rate", coins * 3600 / seconds + "/h");
                return Backend.ok(last);
            }
            case "/gamecenter/gamedatalist":
                // The game centre's games (the seed's "centerGames"): id, name, icon, page and the level that rewards.
                return Backend.ok(seed.get("centerGames"));
            case "/living/reportliveduration": {
                // The anchor's time live, added up on her account.
                JsonObject anchor = users.get(Backend.parseInt(params.get("AnchorIdx")));
                if (anchor == null || !Integer.valueOf(Backend.parseInt(params.get("UserIdx"))).equals(anchor.get("idx").getAsInt())) {
                    return Backend.fail(-1, "not the anchor");
                }
                long total = anchor.has("liveDuration") ? anchor.get("liveDuration").getAsLong() : 0;
                anchor.addProperty("liveDuration", total + Long.parseLong(params.getOrDefault("Duration", "0")));
                return Backend.ok(null);
            }
            default:
                // A sticker's file: its effect, which the push engine draws over the camera.
                return path.startsWith("/stickers/") ? "sticker " + path.substring("/stickers/".length()) : null;
        }
    }

    /**
     * A gift on a short video (HomeRecommendGiftPanelDF): costs the sender, the logged-in fromid, its price times
     * the number out of its coins; -3 when they fall short. A chat's gift (apitype IM) is the same. The reply is
     * VideoSendGiftResultInfo: the gift as VideoGift reads it.
     */
    private String videoGift(Map<String, String> params) {
        int from = Backend.parseInt(params.get("fromid"));
        int number = Backend.parseInt(params.get("giftnum"));
        JsonObject gift = catalogGift(Backend.parseInt(params.get("giftid")));
        if (!Integer.valueOf(from).equals(sessions.get(String.valueOf(params.get("token"))))) {
            return Backend.fail(-1, "not logged in");
        }
        if (gift == null || number <= 0) {
            return Backend.fail(-2, "no such gift");
        }
        JsonObject sender = users.get(from);
        long cost = gift.get("price").getAsLong() * number;
        JsonObject result = new JsonObject();
        result.addProperty("msg", "");
        if (sender.get("cash").getAsLong() < cost) {
            // The app hears a reply only when it carries data (HttpCallback), so the refusal's data holds its message.
            result.addProperty("msg", "Not enough coins");
            JsonObject reply = new JsonObject();
            reply.addProperty("code", -3);
            reply.add("data", result);
            return reply.toString();
        }
        sender.addProperty("cash", sender.get("cash").getAsLong() - cost);
        rooms.weekGift(Backend.parseInt(params.get("toid")), gift.get("giftId").getAsInt(), number);
        JsonObject data = new JsonObject();
        data.addProperty("fromIdx", from);
        data.addProperty("toIdx", Backend.parseInt(params.get("toid")));
        data.addProperty("vid", Backend.parseInt(params.get("vid")));
        data.add("giftId", gift.get("giftId"));
        data.addProperty("giftNum", number);
        data.addProperty("giftType", Backend.parseInt(params.get("gifttype")));
        data.add("ownCash", sender.get("cash"));
        result.add("data", data);
        return Backend.ok(result);
    }

    /**
     * A user opens the room's gift lock (types 1, 2, 6, 7) with its gift (openRoomByGift): the gifts' price leaves the
     * user's coins and the room opens for the user (status 1); coins that fall short are told as status 3.
     */
    private String openLockByGift(String token, int giftId, int count) {
        Integer idx = token == null ? null : sessions.get(token);
        JsonObject lock = idx == null ? null : rooms.lockOf(token);
        JsonObject gift = catalogGift(giftId);
        if (lock == null || gift == null || giftId != lock.get("giftId").getAsInt() || count < lock.get("amount").getAsInt()) {
            return Backend.fail(-1, "not this room's lock gift");
        }
        JsonObject user = users.get(idx);
        long cost = gift.get("price").getAsLong() * count;
        if (user.get("cash").getAsLong() < cost) {
            rooms.answerLock(token, 3);
            return Backend.ok(null);
        }
        user.addProperty("cash", user.get("cash").getAsLong() - cost);
        rooms.countGifts(token, count);
        rooms.weekGift(lock.get("anchor").getAsInt(), giftId, count);
        rooms.answerLock(token, 1);
        return Backend.ok(null);
    }

    /**
     * A follow told over the socket after the HTTP one: the followed user hears it (FollowUserInfo: the follower, the
     * followed, 1 while the follow holds, then the follower's grade and name in the followed anchor's fan club).
     */
    private String follow(String token, int to) {
        Integer idx = sessions.get(token);
        if (idx == null || !users.containsKey(to)) {
            return Backend.fail(-1, "no such user");
        }
        byte[] info = new byte[216];
        ShadowBaseSocket.putInt(info, 0, idx);
        ShadowBaseSocket.putInt(info, 4, to);
        ShadowBaseSocket.putInt(info, 8, home.following(idx).contains(to) ? 1 : 0);
        for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
            JsonObject club = e.getAsJsonObject();
            if (club.get("idx").getAsInt() == idx && club.get("anchor").getAsInt() == to) {
                ShadowBaseSocket.putInt(info, 12, club.get("fanClubGrade").getAsInt());
                ShadowBaseSocket.putString(info, 16, 200, club.get("fanClubName").getAsString());
            }
        }
        rooms.tellUser(to, ViewerEndpoints.call("onNotifyAttentionPreside", info, info.length));
        return Backend.ok(null);
    }

    /**
     * A PK's contributors, 20 a page (begin): each side's anchor with her side's coins and whether the asking user
     * follows her, and the users who gave her gifts in the PK, most coins first (ContributionBean).
     */
    private String pkRankList(Map<String, String> params) {
        int page = Math.max(1, Backend.parseInt(params.get("begin")));
        int asking = Backend.parseInt(params.get("useridx"));
        JsonObject ranks = new JsonObject();
        String[][] sides = {{"anchoridx", "ouranchor", "ourpklist"}, {"otheridx", "sideanchor", "sidepklist"}};
        for (String[] side : sides) {
            int anchor = Backend.parseInt(params.get(side[0]));
            if (!users.containsKey(anchor)) {
                return Backend.fail(-1, "no such anchor");
            }
            Map<Integer, Long> givers = rooms.pkGivers(Long.parseLong(params.getOrDefault("pkid", "0")), anchor);
            JsonObject head = contributor(anchor, asking, givers.values().stream().mapToLong(Long::longValue).sum());
            JsonArray list = new JsonArray();
            givers.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).skip((page - 1) * 20L).limit(20)
                    .forEach(giver -> list.add(contributor(giver.getKey(), asking, giver.getValue())));
            ranks.add(side[1], head);
            ranks.add(side[2], list);
        }
        return Backend.ok(ranks);
    }

    /**
     * A user as a PK's contributors list reads it: name, photo, level, VIP grade, coins, and whether the asker follows
     * her (herself, as one she need not follow).
     */
    private JsonObject contributor(int idx, int asking, long coins) {
        JsonObject row = fan(idx);
        row.add("bigpic", users.get(idx).get("photo"));
        row.addProperty("customernum", coins);
        row.addProperty("isfollow", idx == asking || home.following(asking).contains(idx) ? 1 : 0);
        return row;
    }

    /**
     * An anchor's fans, as FansMe reads them: the members of her fan club (the seed's "fanClubs") and her followers,
     * those whose name or idx holds the search text when one is given.
     */
    private JsonObject fans(int anchorIdx, String search) {
        List<Integer> idxs = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
            if (e.getAsJsonObject().get("anchor").getAsInt() == anchorIdx) {
                idxs.add(e.getAsJsonObject().get("idx").getAsInt());
            }
        }
        for (int follower : home.followers(anchorIdx)) {
            if (!idxs.contains(follower)) {
                idxs.add(follower);
            }
        }
        JsonArray list = new JsonArray();
        for (int idx : idxs) {
            JsonObject fan = fan(idx);
            if (fan.get("myname").getAsString().toLowerCase().contains(search.toLowerCase()) || String.valueOf(idx).contains(search)) {
                list.add(fan);
            }
        }
        JsonObject fans = new JsonObject();
        fans.add("list", list);
        fans.addProperty("counts", list.size());
        fans.addProperty("totalNum", list.size());
        return fans;
    }

    /** A user as Fans reads it. */
    private JsonObject fan(int idx) {
        JsonObject user = users.get(idx);
        JsonObject fan = new JsonObject();
        fan.addProperty("useridx", idx);
        fan.add("myname", user.get("nickname"));
        fan.add("smallpic", user.get("photo"));
        fan.add("grade", user.get("vip"));
        fan.add("level", user.get("level"));
        fan.addProperty("status", 0);
        return fan;
    }

    /**
     * Recording a clip of the anchor's live, where her account allows it (isVdo, or isMclip for a short clip): the
     * start keeps the live's stream address; the end gives the recording an id, and keeping it (the second end)
     * adds the clip to her account's clips. res 0 refuses.
     */
    private String recording(String path, Map<String, String> params) {
        JsonObject user = users.get(Backend.parseInt(params.getOrDefault("UserIdx", params.get("useridx"))));
        JsonObject result = new JsonObject();
        result.addProperty("res", 0);
        if (user == null) {
            return Backend.ok(result);
        }
        if (path.endsWith("startrecordingscreenvideoinfo")) {
            String flag = "1".equals(params.get("isMclip")) ? "isMclip" : "isVdo";
            if (user.has(flag) && user.get(flag).getAsInt() == 1) {
                user.addProperty("recording", params.getOrDefault("Rtmp", ""));
                result.addProperty("res", 1);
            }
        } else if (path.endsWith("endrecordingscreenvideoinfo") && user.has("recording")) {
            user.remove("recording");
            user.addProperty("recorded", user.get("idx").getAsInt() + "-" + System.currentTimeMillis());
            result.addProperty("res", 1);
            result.add("persistentId", user.get("recorded"));
        } else if (user.has("recorded") && user.get("recorded").getAsString().equals(params.get("persistentId"))) {
            JsonArray clips = user.has("clips") ? user.getAsJsonArray("clips") : new JsonArray();
            clips.add(user.remove("recorded"));
            user.add("clips", clips);
            result.addProperty("res", 1);
        }
        return Backend.ok(result);
    }

    /** The seed's gift of that id; null when there is none. */
    private JsonObject catalogGift(int giftId) {
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsInt() == giftId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A gift in the session's room, from the sender's coins or its bag: the room hears it (a drawn one as its
     * drawing) and counts it toward the anchor's live, auto-lock and PK; a hot gift not hot there yet opens to be
     * followed. The reply is the coins left or, from the bag, the gift's count left in it.
     */
    private String gift(String token, int to, int giftId, int count, int giftType, boolean fromBag, String drawing) {
        Integer idx = token == null ? null : sessions.get(token);
        if (idx == null) {
            return Backend.fail(-1, "not logged in");
        }
        JsonObject gift = catalogGift(giftId);
        if (gift == null || count <= 0) {
            return Backend.fail(-2, "no such gift");
        }
        JsonObject sender = users.get(idx);
        JsonObject held = fromBag ? held(idx, giftId) : null;
        if (fromBag && (held == null || held.get("num").getAsInt() < count)) {
            return Backend.fail(NOT_IN_BAG, "Not enough of this gift in the bag");
        }
        long cost = fromBag ? 0 : gift.get("price").getAsLong() * count;
        long cash = sender.get("cash").getAsLong();
        if (cash < cost) {
            return Backend.fail(NOT_ENOUGH_COINS, "Not enough coins");
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", "gift");
        event.addProperty("from", idx);
        event.addProperty("to", to);
        event.addProperty("giftId", giftId);
        event.addProperty("count", count);
        event.addProperty("giftType", giftType);
        if (drawing != null) {
            // drawGiftInfo: sender, receiver, gift, copies, the drawing's length; then the drawing.
            event = ViewerEndpoints.call("drawGiftInfo", ShadowBaseSocket.ints(idx, to, giftId, count, drawing.getBytes(StandardCharsets.UTF_8).length));
            JsonObject text = new JsonObject();
            text.addProperty("string", drawing);
            event.getAsJsonArray("args").add(text);
        }
        Integer roomId = rooms.roomOf(token);
        if (gift.has("hotFollows") && roomId != null
                && hotGifts.computeIfAbsent(roomId, k -> new HashMap<>()).putIfAbsent(giftId, 0) == null) {
            rooms.tellRoom(token, ViewerEndpoints.message(HOT_FOLLOW, ShadowBaseSocket.ints(giftId)));
        }
        if (!rooms.tellRoom(token, event)) {
            return Backend.fail(-1, "not in a room");
        }
        sender.addProperty("cash", cash - cost);
        rooms.countGifts(token, count);
        rooms.weekGift(to, giftId, count);
        rooms.autoLockGift(token, to, giftId, count, gift.get("price").getAsLong());
        rooms.anchorGift(idx, to, gift.get("price").getAsLong() * count);
        if (rooms.find("rooms", "anchorIdx", to) != null) {
            // The anchor's income, its new total: the room hears it.
            rooms.tellRoom(token, ViewerEndpoints.call("onNotifyPresideFoodChanged", to, rooms.profit(to)));
        }
        JsonObject data = new JsonObject();
        if (held != null) {
            held.addProperty("num", held.get("num").getAsInt() - count);
            data.add("num", held.get("num"));
            data.add("isView", held.get("isView"));
        } else {
            data.addProperty("cash", cash - cost);
        }
        return Backend.ok(data);
    }

    /**
     * One of the room's hot gift to the anchor, at its price, following it while it is open to be followed or
     * intercepting it while it is open to be intercepted: its last follow (the seed's hotFollows) ends the following
     * and opens it to be intercepted, and the intercept ends it; the room hears each turn.
     */
    private String hotGift(String token, boolean follow, int to, int giftId, int giftType) {
        Map<Integer, Integer> hot = hotGifts.get(rooms.roomOf(token));
        Integer follows = hot == null ? null : hot.get(giftId);
        if (follows == null || (follows == INTERCEPTING) == follow) {
            return Backend.fail(-2, follow ? "This gift is not open to follow" : "This gift is not open to intercept");
        }
        String reply = gift(token, to, giftId, 1, giftType, false, null);
        if (JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt() != Backend.OK) {
            return reply;
        }
        if (!follow) {
            hot.remove(giftId);
            rooms.tellRoom(token, ViewerEndpoints.message(HOT_INTERCEPTED, ShadowBaseSocket.ints(giftId)));
        } else if (follows + 1 < catalogGift(giftId).get("hotFollows").getAsInt()) {
            hot.put(giftId, follows + 1);
        } else {
            hot.put(giftId, INTERCEPTING);
            rooms.tellRoom(token, ViewerEndpoints.message(HOT_FOLLOWED, ShadowBaseSocket.ints(giftId)));
            rooms.tellRoom(token, ViewerEndpoints.message(HOT_INTERCEPT, ShadowBaseSocket.ints(giftId)));
        }
        return reply;
    }

    /** The seed's bag record of the user's gift; null when the bag never held it. */
    private JsonObject held(int idx, int giftId) {
        for (JsonElement e : seed.getAsJsonArray("bags")) {
            if (e.getAsJsonObject().get("idx").getAsInt() == idx && e.getAsJsonObject().get("giftId").getAsInt() == giftId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
