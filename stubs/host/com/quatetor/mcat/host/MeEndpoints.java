package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import crypto.CipherUtil;
import crypto.SignUtil;

/**
 * The backend stand-in's endpoints for the me page, the profile and the settings: block lists, feedback, the
 * comment switch, about-me, account delete, my follows and fans (on the home endpoints' follows), wards,
 * room admins, the avatar upload, the gift box and a gift sent from it, fan clubs, paid-room invites, the about-me suggestions, an anchor's
 * schedule, a user's profile, profile visits and the share link. Blocks, gift box messages, fan clubs, invites
 * and schedules start from the seed.
 */
class MeEndpoints {

    private static final int NO_DATA = 106;

    private final Map<Integer, JsonObject> users;
    private final HomeEndpoints home;
    /** The room socket's sessions: token to user idx. */
    private final Map<String, Integer> sessions;
    /** User idx to the "type:idx" of each user it blocked (type 0 anchors, 1 watchers). */
    private final Map<Integer, List<String>> blocks = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final JsonObject seed;
    /** Gift box messages ("from", "to", ...), in the order sent; the index is the message id less one. */
    private final List<JsonObject> giftBox = new ArrayList<>();
    /** Schedule entries of all anchors; "id" numbers them. */
    private final List<JsonObject> schedules = new ArrayList<>();
    private int scheduleIds;
    /** Per profile owner, its visitors by idx (latest visit last), and how many visits it has not seen. */
    private final Map<Integer, LinkedHashMap<Integer, JsonObject>> visits = new HashMap<>();
    private final Map<Integer, Integer> unseenVisits = new HashMap<>();

    MeEndpoints(JsonObject seed, Map<Integer, JsonObject> users, HomeEndpoints home, Map<String, Integer> sessions) {
        this.users = users;
        this.home = home;
        this.sessions = sessions;
        this.seed = seed;
        home.blockedLives = idx -> blocked(idx, 0);
        for (JsonElement e : seed.getAsJsonArray("giftBox")) {
            giftBox.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("schedules")) {
            addSchedule(e.getAsJsonObject().get("useridx").getAsInt(), e.getAsJsonObject().get("info").getAsString(),
                    e.getAsJsonObject().get("starDate").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            blocks.computeIfAbsent(block.get("idx").getAsInt(), k -> new ArrayList<>())
                    .add(block.get("type").getAsInt() + ":" + block.get("blocked").getAsInt());
        }
    }

    /** The users that idx blocked with that type. */
    private List<Integer> blocked(int idx, int type) {
        List<Integer> list = new ArrayList<>();
        for (String entry : blocks.getOrDefault(idx, new ArrayList<>())) {
            if (entry.startsWith(type + ":")) {
                list.add(Integer.parseInt(entry.substring(entry.indexOf(':') + 1)));
            }
        }
        return list;
    }

    /**
     * Answers an endpoint of the me screens by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        switch (path) {
            case "/black/blackuserinfolist": {
                JsonArray list = new JsonArray();
                for (int idx : blocked(Backend.parseInt(params.get("useridx")), Backend.parseInt(params.get("type")))) {
                    JsonObject user = users.get(idx);
                    JsonObject row = new JsonObject();
                    row.addProperty("useridx", idx);
                    row.addProperty("myname", user.get("nickname").getAsString());
                    row.addProperty("smallpic", user.get("photo").getAsString());
                    row.addProperty("gender", user.get("sex").getAsInt());
                    row.addProperty("level", user.get("level").getAsInt());
                    list.add(row);
                }
                return list.size() == 0 ? Backend.fail(NO_DATA, "no data") : Backend.ok(list);
            }
            case "/black/blockliveidxlist": {
                // The lives the user blocked (type 0), as UserIdSetManager reads them: their idxs, comma-separated.
                List<Integer> live = blocked(Backend.parseInt(params.get("useridx")), 0);
                return live.isEmpty() ? Backend.fail(NO_DATA, "no data")
                        : Backend.ok(new JsonPrimitive(live.stream().map(String::valueOf).collect(Collectors.joining(","))));
            }
            case "/black/cancelblack": {
                List<String> list = blocks.get(Backend.parseInt(params.get("fuseridx")));
                String entry = Backend.parseInt(params.get("type")) + ":" + Backend.parseInt(params.get("tuseridx"));
                return list != null && list.remove(entry) ? Backend.ok(null) : Backend.fail(NO_DATA, "not blocked");
            }
            case "/black/insertshielduser": {
                // A block from a user's card: type 0 her lives (the live lists leave them out), 1 a watcher of one's room.
                int other = Backend.parseInt(params.get("tuseridx"));
                List<String> list = blocks.computeIfAbsent(Backend.parseInt(params.get("fuseridx")), k -> new ArrayList<>());
                String entry = Backend.parseInt(params.get("type")) + ":" + other;
                if (!users.containsKey(other)) return Backend.fail(-1, "no such user");
                if (!list.contains(entry)) list.add(entry);
                return Backend.ok(null);
            }
            case "/vdo/editryblock": {
                // The chat's block (mtype 0) and the chat's black list's unblock (mtype 1), on the same blocks.
                List<String> list = blocks.computeIfAbsent(Backend.parseInt(params.get("useridx")), k -> new ArrayList<>());
                int other = Backend.parseInt(params.get("blackUserIdx"));
                boolean done = users.containsKey(other) && ("1".equals(params.get("mtype"))
                        ? list.removeIf(entry -> entry.endsWith(":" + other))
                        : !blocked(Backend.parseInt(params.get("useridx")), 0).contains(other) && list.add("0:" + other));
                JsonObject result = new JsonObject();
                result.addProperty("code", done ? 200 : 0);
                return Backend.ok(result);
            }
            case "/vdo/getblacklist": {
                // The chat's black list: each user blocked in any list, once.
                java.util.Set<Integer> blockedUsers = new java.util.LinkedHashSet<>();
                for (String entry : blocks.getOrDefault(Backend.parseInt(params.get("useridx")), new ArrayList<>())) {
                    blockedUsers.add(Integer.parseInt(entry.substring(entry.indexOf(':') + 1)));
                }
                JsonArray list = new JsonArray();
                for (int idx : blockedUsers) {
                    JsonObject user = users.get(idx);
                    JsonObject row = new JsonObject();
                    row.add("UserIdx", user.get("idx"));
                    row.add("NickName", user.get("nickname"));
                    row.add("PicUrl", user.get("photo"));
                    list.add(row);
                }
                if (list.size() == 0) return Backend.fail(NO_DATA, "no data");
                JsonObject page = new JsonObject();
                page.addProperty("totalPage", 1);
                page.add("data", list);
                return Backend.ok(page);
            }
            case "/living/feedback": {
                if (!users.containsKey(Backend.parseInt(params.get("useridx")))
                        || params.getOrDefault("content", "").trim().isEmpty()) {
                    return Backend.fail(101, "no content");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("useridx", Backend.parseInt(params.get("useridx")));
                entry.addProperty("content", params.get("content"));
                entry.addProperty("contact", params.getOrDefault("contact", ""));
                feedback.add(entry);
                return Backend.ok(null);
            }
            case "/vdo/getusercommentstatus": {
                JsonObject user = users.get(Backend.parseInt(params.get("useridx")));
                if (user == null) return Backend.fail(NO_DATA, "no such user");
                JsonObject data = new JsonObject();
                data.addProperty("isComment", user.has("isComment") ? user.get("isComment").getAsInt() : 1);
                return Backend.ok(data);
            }
            case "/vdo/editusercommentstatus": {
                JsonObject user = users.get(Backend.parseInt(params.get("useridx")));
                if (user == null) return Backend.fail(NO_DATA, "no such user");
                user.addProperty("isComment", Backend.parseInt(params.get("isComment")));
                return Backend.ok(ret(1));
            }
            case "/userinfo/eidtaboutme": {
                JsonObject user = users.get(Backend.parseInt(params.get("useridx")));
                if (user == null) return Backend.fail(NO_DATA, "no such user");
                user.addProperty("aboutMe", params.getOrDefault("describe", ""));
                user.addProperty("payid", Backend.parseInt(params.get("payid")));
                return Backend.ok(ret(1));
            }
            case "/userinfo/userlogout": {
                // The account's own password deletes it: ret 1; any other is refused (4); 5: no such account.
                int idx = Backend.parseInt(params.get("useridx"));
                JsonObject user = users.get(idx);
                int ret = user == null ? 5 : user.get("password").getAsString().equals(params.get("pass")) ? 1 : 4;
                if (ret == 1) users.remove(idx);
                return Backend.ok(ret(ret));
            }
            case "/userinfo/upload": {
                // The socket session's own account takes the uploaded picture (stored by the multipart reader).
                int idx = Backend.parseInt(params.get("userIdx"));
                JsonObject user = users.get(idx);
                String picture = params.get("picture");
                if (user == null || !Integer.valueOf(idx).equals(sessions.get(params.get("token")))) {
                    return Backend.fail(-1, "not logged in");
                }
                if (picture == null) return Backend.fail(101, "no picture");
                user.addProperty("photo", picture);
                user.addProperty("bigPic", picture);
                JsonObject head = new JsonObject();
                head.addProperty("smallPic", picture);
                head.addProperty("bigPic", picture);
                return Backend.ok(head);
            }
            case "/room/getgiftboxmsglist":
                return giftBoxList(Backend.parseInt(params.get("useridx")), null);
            case "/room/getgiftboxmsginfo":
                return giftBoxList(Backend.parseInt(params.get("userIdx")), Backend.parseInt(params.get("toidx")));
            case "/api/sendgift":
                // The gift box talk's gift; a video's gift (apitype MClip) is RoomEndpoints'.
                return "giftBox".equals(params.get("apitype")) ? sendBoxGift(params) : null;
            case "/fans/get_myfanclublist": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
                    JsonObject club = e.getAsJsonObject();
                    JsonObject anchor = users.get(club.get("anchor").getAsInt());
                    if (club.get("idx").getAsInt() != Backend.parseInt(params.get("useridx")) || anchor == null) continue;
                    JsonObject row = club.deepCopy();
                    row.add("masteridx", club.get("anchor"));
                    row.add("nickname", anchor.get("nickname"));
                    row.add("picurl", anchor.get("photo"));
                    row.add("level", anchor.get("level"));
                    row.addProperty("nextFanClubGrade", club.get("fanClubGrade").getAsInt() + 1);
                    list.add(row);
                }
                return list.size() == 0 ? Backend.fail(NO_DATA, "no data") : Backend.ok(list);
            }
            case "/fans/editfanclubname": {
                // The logged-in anchor renames her fan club: its members' clubs, and those who join later, take the name.
                Integer idx = sessions.get(params.get("token"));
                JsonObject anchor = idx == null ? null : users.get(idx);
                if (anchor == null || !anchor.has("anchor")) return Backend.fail(-1, "not an anchor");
                String name = params.getOrDefault("fanClubName", "");
                anchor.addProperty("fanClubName", name);
                for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
                    if (e.getAsJsonObject().get("anchor").getAsInt() == idx) e.getAsJsonObject().addProperty("fanClubName", name);
                }
                return Backend.ok(new JsonPrimitive("Your fan club is now " + name));
            }
            case "/room/getuseraddticketinvitelist": {
                JsonElement invites = seed.getAsJsonObject("ticketInvites").get(params.getOrDefault("useridx", ""));
                Set<Integer> anchors = new HashSet<>();
                if (invites != null) invites.getAsJsonArray().forEach(e -> anchors.add(e.getAsInt()));
                JsonArray list = home.liveAnchors(anchors);
                if (list.size() == 0) return Backend.fail(NO_DATA, "no data");
                JsonObject hot = new JsonObject();
                hot.add("list", list);
                return HomeEndpoints.encrypted(hot, CipherUtil.KEY, CipherUtil.IV);
            }
            case "/userinfo/gettopupsuggestion": {
                JsonObject data = new JsonObject();
                data.add("list", seed.get("topUpSuggestions"));
                return Backend.ok(data);
            }
            case "/vdo/getuserschedulelist": {
                JsonArray list = new JsonArray();
                for (JsonObject entry : schedules) {
                    if (entry.get("useridx").getAsInt() == Backend.parseInt(params.get("anchoridx"))) list.add(entry);
                }
                JsonObject data = new JsonObject();
                data.add("data", list);
                data.addProperty("totalPage", 1);
                return list.size() == 0 ? Backend.fail(NO_DATA, "no data") : Backend.ok(data);
            }
            case "/vdo/editschedule": {
                // stype 1 adds an entry to the user's own schedule, 3 deletes one of the user's own entries.
                int idx = Backend.parseInt(params.get("useridx"));
                boolean done = false;
                if ("1".equals(params.get("stype")) && users.containsKey(idx)) {
                    done = addSchedule(idx, params.getOrDefault("info", ""), params.getOrDefault("starDate", "")) != null;
                } else if ("3".equals(params.get("stype"))) {
                    done = schedules.removeIf(e -> e.get("id").getAsInt() == Backend.parseInt(params.get("sid"))
                            && e.get("useridx").getAsInt() == idx);
                }
                JsonObject data = new JsonObject();
                data.addProperty("data", done ? 1 : 0);
                return Backend.ok(data);
            }
            case "/vdo/personalhomepagevisitorlog": {
                int visitor = Backend.parseInt(params.get("useridx"));
                int owner = Backend.parseInt(params.get("anchoridx"));
                JsonObject user = users.get(visitor);
                if (user == null || !users.containsKey(owner)) return Backend.fail(NO_DATA, "no such user");
                LinkedHashMap<Integer, JsonObject> log = visits.computeIfAbsent(owner, k -> new LinkedHashMap<>());
                JsonObject row = log.remove(visitor);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("UserIdx", visitor);
                    row.addProperty("Nums", 0);
                }
                row.add("NickName", user.get("nickname"));
                row.add("PicUrl", user.get("photo"));
                row.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                row.addProperty("Nums", row.get("Nums").getAsInt() + 1);
                log.put(visitor, row);
                unseenVisits.merge(owner, 1, Integer::sum);
                return Backend.ok(null);
            }
            case "/vdo/getpersonalhomepagevisitorunreadinfo": {
                JsonObject data = new JsonObject();
                data.addProperty("nums", unseenVisits.getOrDefault(Backend.parseInt(params.get("useridx")), 0));
                return Backend.ok(data);
            }
            case "/vdo/getpersonalhomepagevisitorlog": {
                // Reading the log sees its visits; the latest visitor comes first.
                int owner = Backend.parseInt(params.get("useridx"));
                unseenVisits.remove(owner);
                JsonArray list = new JsonArray();
                visits.getOrDefault(owner, new LinkedHashMap<>()).values().forEach(row -> list.add(row));
                JsonArray latestFirst = new JsonArray();
                for (int i = list.size() - 1; i >= 0; i--) latestFirst.add(list.get(i));
                JsonObject data = new JsonObject();
                data.add("data", latestFirst);
                data.addProperty("totalPage", 1);
                return latestFirst.size() == 0 ? Backend.fail(NO_DATA, "no data") : Backend.ok(data);
            }
            case "/getsharelink": {
                // A link only for a request signed over "MShare|idx|apptype|ts", as the profile page signs it.
                String signed = "MShare|" + params.get("useridx") + "|" + params.get("apptype") + "|" + params.get("ts");
                if (!users.containsKey(Backend.parseInt(params.get("useridx"))) || !SignUtil.sign(signed).equals(params.get("sign"))) {
                    return Backend.fail(-1, "bad sign");
                }
                return "https://share.example/u/" + params.get("useridx");
            }
            case "/userinfo/getuserinfo": {
                // A user's profile as UserInfo reads it: baseInfo, otherInfo (counts from the follows) and aboutMe.
                int idx = Backend.parseInt(params.get("touseridx"));
                JsonObject user = users.get(idx);
                if (user == null) return Backend.fail(NO_DATA, "no such user");
                JsonObject base = new JsonObject();
                base.addProperty("useridx", idx);
                base.add("myname", user.get("nickname"));
                base.add("smallpic", user.get("photo"));
                base.add("bigpic", user.get("bigPic"));
                base.add("signatures", user.get("sign"));
                base.add("gender", user.get("sex"));
                base.add("level", user.get("level"));
                base.add("grade", user.get("vip"));
                base.add("backgoundpic", user.get("bigPic"));
                base.addProperty("isvdo", user.has("isVdo") ? user.get("isVdo").getAsInt() : 0);
                base.addProperty("isMclip", user.has("isMclip") ? user.get("isMclip").getAsInt() : 0);
                JsonObject other = new JsonObject();
                other.addProperty("friendnum", home.following(idx).size());
                other.addProperty("fansnum", home.followers(idx).size());
                other.addProperty("isSign", user.has("anchor") ? 1 : 0);
                JsonObject info = new JsonObject();
                info.add("baseInfo", base);
                info.add("otherInfo", other);
                // No family: the user card reads a family of user 0.
                JsonObject family = new JsonObject();
                family.addProperty("userIdx", 0);
                family.addProperty("roomId", 0);
                family.addProperty("familyName", "");
                info.add("familyInfo", family);
                if (user.has("aboutMe")) {
                    // The about-me text with the name of the top-up suggestion chosen beside it ("" for none).
                    JsonObject aboutMe = new JsonObject();
                    aboutMe.add("payid", user.get("payid"));
                    aboutMe.addProperty("payname", "");
                    for (JsonElement e : seed.getAsJsonArray("topUpSuggestions")) {
                        if (e.getAsJsonObject().get("payid").equals(user.get("payid"))) {
                            aboutMe.add("payname", e.getAsJsonObject().get("payname"));
                        }
                    }
                    aboutMe.add("describe", user.get("aboutMe"));
                    info.add("aboutMe", aboutMe);
                }
                return Backend.ok(info);
            }
            case "/fans/getmyfriendslist":
                return Backend.ok(fansList(Backend.parseInt(params.get("userIdx")), Backend.parseInt(params.get("page")), true));
            case "/fans/getmyfanslist":
                return Backend.ok(fansList(Backend.parseInt(params.get("userIdx")), Backend.parseInt(params.get("page")), false));
            case "/userinfo/myward":
                return Backend.ok(wards(Backend.parseInt(params.get("useridx"))));
            case "/room/getmyroomadmin":
                return Backend.ok(roomsAdministered(Backend.parseInt(params.get("useridx"))));
            default:
                return null;
        }
    }

    /** The user's guards, the members of her fan club (the seed's "fanClubs"), closest first, as model.Guard reads them. */
    private JsonArray wards(int idx) {
        List<JsonObject> clubs = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
            if (e.getAsJsonObject().get("anchor").getAsInt() == idx && users.containsKey(e.getAsJsonObject().get("idx").getAsInt())) {
                clubs.add(e.getAsJsonObject());
            }
        }
        clubs.sort((a, b) -> b.get("intimacy").getAsInt() - a.get("intimacy").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject club : clubs) {
            JsonObject guard = new JsonObject();
            guard.add("userIdx", club.get("idx"));
            guard.add("smallPic", users.get(club.get("idx").getAsInt()).get("photo"));
            list.add(guard);
        }
        return list;
    }

    /** The live rooms the user is an admin of (the seed's "roomAdmins"), as LiveRoom reads them: the room and its anchor. */
    private JsonArray roomsAdministered(int idx) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonArray admins = seed.getAsJsonObject("roomAdmins").getAsJsonArray(room.get("roomId").getAsString());
            if (admins != null && admins.contains(new JsonPrimitive(idx))) {
                JsonObject anchor = users.get(room.get("anchorIdx").getAsInt());
                JsonObject entry = new JsonObject();
                entry.add("roomid", room.get("roomId"));
                entry.add("useridx", room.get("anchorIdx"));
                entry.add("roomname", room.get("title"));
                entry.add("nickname", anchor.get("nickname"));
                entry.add("photo", anchor.get("photo"));
                entry.add("gender", anchor.get("sex"));
                entry.add("level", anchor.get("level"));
                entry.addProperty("isonline", room.get("live").getAsBoolean() ? 1 : 0);
                entry.addProperty("lead", 50);
                entry.addProperty("roomType", 1);
                list.add(entry);
            }
        }
        return list;
    }

    private JsonObject addSchedule(int idx, String info, String starDate) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(starDate);
        } catch (java.text.ParseException e) {
            return null;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ++scheduleIds);
        entry.addProperty("useridx", idx);
        entry.addProperty("info", info);
        entry.addProperty("starDate", starDate);
        entry.addProperty("starTime", new SimpleDateFormat("HH:mm", Locale.US).format(date));
        entry.addProperty("weekday", new SimpleDateFormat("EEEE", Locale.US).format(date));
        schedules.add(entry);
        return entry;
    }

    /**
     * The gift box of idx as GiftBoxList: with other null, the latest message with each other user (read when
     * idx has read it); else every message between idx and other, oldest first, which idx has now read.
     */
    private String giftBoxList(int idx, Integer other) {
        Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>();
        boolean allRead = true;
        for (int i = 0; i < giftBox.size(); i++) {
            JsonObject message = giftBox.get(i);
            boolean sent = message.get("from").getAsInt() == idx;
            int peer = message.get(sent ? "to" : "from").getAsInt();
            if (!sent && message.get("to").getAsInt() != idx || other != null && peer != other) continue;
            boolean read = sent || message.has("read");
            allRead &= read;
            if (other != null && !sent) message.addProperty("read", true);
            // The list's rows show the other user, the talk's rows their sender: received on the left (1), sent on the right (2).
            JsonObject user = users.get(other == null ? peer : message.get("from").getAsInt());
            JsonObject row = message.deepCopy();
            row.addProperty("grid", i + 1);
            row.addProperty("useridx", peer);
            row.addProperty("mtype", sent ? 2 : 1);
            row.addProperty("isread", read ? 1 : 0);
            row.add("myname", user == null ? null : user.get("nickname"));
            row.add("smallpic", user == null ? null : user.get("photo"));
            rows.remove(peer);
            rows.put(peer, row);
            all.add(row);
        }
        JsonArray list = new JsonArray();
        (other == null ? rows.values() : all).forEach(list::add);
        if (list.size() == 0) return Backend.fail(NO_DATA, "no data");
        JsonObject data = new JsonObject();
        data.addProperty("counts", 1);
        data.addProperty("isread", allRead ? 1 : 0);
        data.add("list", list);
        return Backend.ok(data);
    }

    /**
     * A gift sent from the gift box talk (GiftBoxResultInfo): the sender's coins pay its price times the count, and
     * the receiver finds it in the gift box; code -3 when the coins do not cover it.
     */
    private String sendBoxGift(Map<String, String> params) {
        int from = Backend.parseInt(params.get("fromid"));
        int to = Backend.parseInt(params.get("toid"));
        int giftId = Backend.parseInt(params.get("giftid"));
        int count = Backend.parseInt(params.get("giftnum"));
        JsonObject sender = users.get(from);
        if (sender == null || !Integer.valueOf(from).equals(sessions.get(params.get("token")))) {
            return Backend.fail(-1, "not logged in");
        }
        JsonObject gift = null;
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsInt() == giftId) gift = e.getAsJsonObject();
        }
        if (gift == null || count <= 0 || !users.containsKey(to)) return Backend.fail(-2, "no such gift");
        long cash = sender.get("cash").getAsLong() - gift.get("price").getAsLong() * count;
        JsonObject result = new JsonObject();
        if (cash < 0) {
            result.addProperty("msg", "Not enough coins");
            JsonObject reply = new JsonObject();
            reply.addProperty("code", -3);
            reply.add("data", result);
            return reply.toString();
        }
        sender.addProperty("cash", cash);
        JsonObject message = new JsonObject();
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.add("giftpic", gift.get("hoticon"));
        message.addProperty("msg", sender.get("nickname").getAsString() + " sent you " + count + " " + gift.get("name").getAsString());
        message.addProperty("rate", 0);
        message.addProperty("Addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        giftBox.add(message);
        JsonObject detail = new JsonObject();
        detail.addProperty("fromIdx", from);
        detail.addProperty("toIdx", to);
        detail.addProperty("giftId", giftId);
        detail.addProperty("giftNum", count);
        detail.addProperty("giftType", Backend.parseInt(params.get("gifttype")));
        detail.addProperty("ownCash", cash);
        detail.addProperty("fromName", sender.get("nickname").getAsString());
        result.add("data", detail);
        return Backend.ok(result);
    }

    private static JsonObject ret(int ret) {
        JsonObject data = new JsonObject();
        data.addProperty("ret", ret);
        return data;
    }

    /**
     * The users idx follows (or its fans) as a FollowMe: counts and the list of Fans, "hufan" 1 when mutual. All of
     * them are on the first page; later pages are empty.
     */
    private JsonObject fansList(int idx, int page, boolean following) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : users.entrySet()) {
            if (page > 1) break;
            int other = e.getKey();
            Set<Integer> mine = home.following(idx);
            Set<Integer> theirs = home.following(other);
            if (following ? !mine.contains(other) : !theirs.contains(idx)) continue;
            JsonObject user = e.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("useridx", other);
            row.addProperty("myname", user.get("nickname").getAsString());
            row.addProperty("smallpic", user.get("photo").getAsString());
            row.addProperty("signatures", user.get("sign").getAsString());
            row.addProperty("gender", user.get("sex").getAsInt());
            row.addProperty("level", user.get("level").getAsInt());
            row.addProperty("hufan", mine.contains(other) && theirs.contains(idx) ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("counts", list.size());
        data.add("list", list);
        return data;
    }
}
