package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.CipherUtil;

/**
 * The backend stand-in's endpoints for the home screens: hot tabs and lists, followed anchors online, follows,
 * suggested anchors (and the live room's recommended ones), pop-up messages, campaigns, the recommended videos and the user and city searches. Anchors are the seed's users with
 * "anchor", live in the seed's rooms; follows start from the seed's "follows" and change with each follow.
 * Lists the app decrypts (CipherUtil.decrypt with a key and IV) go out encrypted under the key its reader names, or
 * CipherUtil.KEY where several readers share the answer.
 */
class HomeEndpoints {
    private static final int NO_DATA = 106;

    private final JsonObject seed;
    private final Map<Integer, JsonObject> users;
    /** Follower idx to the idxs they follow. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** User idx to the pop-up message ids they have read. */
    private final Map<Integer, Set<Integer>> readPopUps = new HashMap<>();
    /** The anchors whose lives a user blocked (the me endpoints' blocks), which the live lists leave out for that user. */
    IntFunction<List<Integer>> blockedLives = idx -> List.of();

    HomeEndpoints(JsonObject seed, Map<Integer, JsonObject> users) {
        this.seed = seed;
        this.users = users;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("follows").entrySet()) {
            for (JsonElement idx : e.getValue().getAsJsonArray()) {
                following(Integer.parseInt(e.getKey())).add(idx.getAsInt());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("readPopUps").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                readPopUps.computeIfAbsent(Integer.parseInt(e.getKey()), k -> new LinkedHashSet<>()).add(id.getAsInt());
            }
        }
        countFollows();
    }

    /** Each user's fans and follow counts, as the socket's user info gives them, from the follows kept here. */
    private void countFollows() {
        for (JsonObject user : users.values()) {
            user.addProperty("fans", followers(user.get("idx").getAsInt()).size());
            user.addProperty("follow", following(user.get("idx").getAsInt()).size());
        }
    }

    /**
     * Answers a home endpoint by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        switch (path) {
            case "/room/gethottab": {
                JsonObject data = new JsonObject();
                data.add("tabList", seed.get("hotTabs"));
                return Backend.ok(data);
            }
            case "/room/gethotlive_v2": {
                JsonObject hot = new JsonObject();
                hot.addProperty("totalPage", 1);
                hot.add("list", unblocked(liveAnchors(null), Backend.parseInt(params.get("useridx"))));
                return encrypted(hot, "<AES_KEY>", "<AES_IV>");
            }
            case "/recommend/vjonline":
                // The live room's drawer of recommended anchors: the anchors live now, on one page.
                return page(Backend.parseInt(params.get("page")) > 1 ? new JsonArray() : liveAnchors(null));
            case "/room/gethottablist":
                return encrypted(seed.get("hotInsertTabs"), "<AES_KEY>", "<AES_IV>");
            case "/living/getadssetting":
                return Backend.ok(seed.get("adsSetting"));
            case "/pk/getroomonlinepklist":
                return Backend.ok(Backend.parseInt(params.get("begin")) > 1 ? new JsonArray() : pkMatches());
            case "/room/gettabglobalpermission":
                return okText("1");
            case "/fans/getmyonlinefriendslist": {
                JsonArray online = unblocked(liveAnchors(following(Backend.parseInt(params.get("userIdx")))),
                        Backend.parseInt(params.get("userIdx")));
                return online.size() == 0 ? Backend.fail(NO_DATA, "") : encrypted(online, "YOUR_KEY_HERE", "YOUR_IV_HERE");
            }
            case "/fans/setfollowing": {
                Set<Integer> set = following(Backend.parseInt(params.get("fuserIdx")));
                int idx = Backend.parseInt(params.get("userIdx"));
                if (!users.containsKey(idx)) {
                    return Backend.fail(-1, "no such user");
                }
                if ("1".equals(params.get("type"))) {
                    set.add(idx);
                } else {
                    set.remove(idx);
                }
                countFollows();
                return Backend.ok(null);
            }
            case "/fans/addfollows": {
                Set<Integer> set = following(Backend.parseInt(params.get("useridx")));
                for (String idx : String.valueOf(params.get("fuseridxlist")).split(",")) {
                    if (users.containsKey(Backend.parseInt(idx))) {
                        set.add(Backend.parseInt(idx));
                    }
                }
                countFollows();
                return Backend.ok(null);
            }
            case "/fans/isfollow":
                return okText(following(Backend.parseInt(params.get("fuserIdx")))
                        .contains(Backend.parseInt(params.get("userIdx"))) ? "1" : "0");
            case "/fans/getrecanchorlist": {
                JsonArray list = new JsonArray();
                for (JsonObject user : users.values()) {
                    if (isAnchor(user)) {
                        JsonObject bean = new JsonObject();
                        bean.add("useridx", user.get("idx"));
                        bean.add("nickname", user.get("nickname"));
                        bean.add("photo", user.get("photo"));
                        bean.add("level", user.get("level"));
                        list.add(bean);
                    }
                }
                return Backend.ok(list);
            }
            case "/room/getpopupmsg": {
                JsonArray list = new JsonArray();
                for (JsonElement pop : seed.getAsJsonArray("homePops")) {
                    if (pop.getAsJsonObject().get("Useridx").getAsInt() == Backend.parseInt(params.get("useridx"))) {
                        list.add(pop);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return Backend.ok(data);
            }
            case "/room/getpopupmsgnew": {
                Set<Integer> read = readPopUps.getOrDefault(Backend.parseInt(params.get("useridx")), Set.of());
                JsonArray list = new JsonArray();
                for (JsonElement message : seed.getAsJsonArray("popUpMessages")) {
                    if (!read.contains(message.getAsJsonObject().get("id").getAsInt())) {
                        list.add(message);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return list.size() == 0 ? Backend.fail(NO_DATA, "") : Backend.ok(data);
            }
            case "/voiceroom/get_live_checkroompower":
                return Backend.ok(roomPowers(Backend.parseInt(params.get("userIdx"))));
            case "/room/popupmsgreaded":
                readPopUps.computeIfAbsent(Backend.parseInt(params.get("useridx")), k -> new LinkedHashSet<>())
                        .add(Backend.parseInt(params.get("msid")));
                return okText("1");
            case "/living/active": {
                JsonObject data = new JsonObject();
                data.addProperty("totalPage", 1);
                data.add("activeList", seed.get("campaigns"));
                return Backend.ok(data);
            }
            case "/userinfo/searchuser":
                return searchUsers(String.valueOf(params.get("where")));
            case "/room/searchbyposition":
                return searchCity(String.valueOf(params.get("where")));
            case "/room/gethotcity": {
                JsonArray list = new JsonArray();
                for (JsonElement city : seed.getAsJsonArray("hotCities")) {
                    JsonObject hotCity = new JsonObject();
                    hotCity.add("position", city);
                    list.add(hotCity);
                }
                return Backend.ok(list);
            }
            case "/room/getrandomanchor":
                return encrypted(cityAnchors(null), "KEY_PLACEHOLDER0", "IV_PLACEHOLDER00");
            case "/about/agreeprotocollog":
                // The agreement is taken; the app keeps it per user on the device, and nothing asks for it back.
                return Backend.ok(null);
            case "/about/getprotocolinfo":
                // Whether the protocol is in force (the seed's protocolInfo, 1): the app asks each user who has not
                // agreed on it yet, and keeps the agreement per user.
                return okText(seed.get("protocolInfo").getAsString());
            case "/vdo/getmcliprecommendstreamlist":
                return recommendVideos(Backend.parseInt(params.get("useridx")), Backend.parseInt(params.get("page")),
                        Backend.parseInt(params.get("pagesize")));
            case "/vdo/getmcliprecommendlivestream": {
                JsonObject hot = new JsonObject();
                hot.addProperty("totalPage", 1);
                hot.add("list", liveAnchors(null));
                return encrypted(hot, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            }
            case "/vdo/getmclipvjlist":
            case "/vdo/getvjstaruservideostreamlist": {
                JsonObject list = new JsonObject();
                list.addProperty("totalPage", 1);
                list.add("data", seed.get("videos"));
                return Backend.ok(list);
            }
            case "/voiceroom/getvoiceroomindexoverridelist": {
                // The voice rooms placed into the user's hot list at their positions: those its live anchors reach.
                int reach = unblocked(liveAnchors(null), Backend.parseInt(params.get("useridx"))).size();
                JsonArray placed = new JsonArray();
                for (JsonElement room : seed.getAsJsonArray("voiceRooms")) {
                    JsonObject voice = room.getAsJsonObject();
                    if ((voice.has("position") ? voice.get("position").getAsInt() : 0) <= reach + placed.size()) placed.add(voice);
                }
                return Backend.ok(placed);
            }
            case "/voiceroom/getnewroomonline": {
                JsonObject latest = new JsonObject();
                latest.addProperty("totalPage", 1);
                latest.add("list", seed.get("voiceRooms"));
                return encrypted(latest, "YOUR_AES_KEY_16B", "YOUR_AES_IV_0016");
            }
            case "/room/get_overseasinfo": {
                JsonArray list = new JsonArray();
                for (JsonElement e : liveAnchors(null)) {
                    JsonObject anchor = e.getAsJsonObject().deepCopy();
                    anchor.add("nickname", anchor.remove("myname"));
                    anchor.addProperty("IsLive", 1);
                    list.add(anchor);
                }
                return Backend.ok(list);
            }
            case "/voiceroom/getonlineuserinfo": {
                int idx = Backend.parseInt(params.get("useridx"));
                JsonObject room = liveRoom(idx);
                if (room == null) {
                    return Backend.fail(NO_DATA, "");
                }
                JsonObject online = new JsonObject();
                online.addProperty("useridx", idx);
                online.add("roomid", room.get("roomId"));
                online.add("serverid", room.get("serverId"));
                online.add("position", room.get("position"));
                online.addProperty("roomType", 2);
                // The phone type of the user's session, as the socket's login gives it.
                online.addProperty("phonetype", ShadowBaseSocket.PHONE_TYPE);
                return encrypted(online, CipherUtil.KEY, CipherUtil.IV);
            }
            default:
                return null;
        }
    }

    private static String okText(String text) {
        return Backend.ok(new JsonPrimitive(text));
    }

    private static String reply(int code, JsonElement data) {
        JsonObject reply = JsonParser.parseString(Backend.fail(code, "")).getAsJsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    Set<Integer> following(int idx) {
        return follows.computeIfAbsent(idx, k -> new LinkedHashSet<>());
    }

    /** The idxs that follow idx. */
    Set<Integer> followers(int idx) {
        Set<Integer> fans = new LinkedHashSet<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(idx)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private static boolean isAnchor(JsonObject user) {
        return user.has("anchor") && user.get("anchor").getAsBoolean();
    }

    /** The seed's live room of an anchor, or null. */
    private JsonObject liveRoom(int idx) {
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("anchorIdx").getAsInt() == idx && room.get("live").getAsBoolean()) {
                return room;
            }
        }
        return null;
    }

    /** The anchors live now, as model.Anchor reads them; only those of the given idxs when given. */
    JsonArray liveAnchors(Set<Integer> only) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users.values()) {
            int idx = user.get("idx").getAsInt();
            JsonObject room = liveRoom(idx);
            if (room == null || (only != null && !only.contains(idx))) {
                continue;
            }
            JsonObject anchor = new JsonObject();
            anchor.addProperty("useridx", idx);
            anchor.add("myname", user.get("nickname"));
            anchor.add("signatures", user.get("sign"));
            anchor.add("smallpic", user.get("photo"));
            anchor.add("bigpic", user.get("bigPic"));
            anchor.add("gender", user.get("sex"));
            anchor.add("starlevel", user.get("level"));
            anchor.add("roomid", room.get("roomId"));
            anchor.add("serverid", room.get("serverId"));
            anchor.add("allnum", room.get("viewers"));
            anchor.add("gps", room.get("position"));
            anchor.addProperty("flv", RoomServer.stream(room.get("roomId").getAsInt()));
            if (room.has("tabid")) {
                anchor.add("tabid", room.get("tabid"));
            }
            list.add(anchor);
        }
        return list;
    }

    /** The live anchors less those whose lives the user blocked. */
    private JsonArray unblocked(JsonArray anchors, int idx) {
        anchors.asList().removeIf(anchor -> blockedLives.apply(idx).contains(anchor.getAsJsonObject().get("useridx").getAsInt()));
        return anchors;
    }

    /**
     * The kinds of room the user may open, as model.RoomTypeInfo reads them: an anchor's live room (from the seed's
     * "rooms", whose isTicket1V1 lets her invite fans to a paid 1v1), and the voice rooms the user hosts.
     */
    private JsonArray roomPowers(int idx) {
        JsonArray list = new JsonArray();
        JsonObject user = users.get(idx);
        if (user != null && isAnchor(user)) {
            JsonObject live = new JsonObject();
            live.addProperty("roomType", 1);
            for (JsonElement e : seed.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (room.get("anchorIdx").getAsInt() == idx) {
                    live.add("roomid", room.get("roomId"));
                    live.add("serverId", room.get("serverId"));
                    live.add("roomname", room.get("title"));
                    live.addProperty("ishost", 1);
                    live.add("isTicket1V1", room.get("isTicket1V1"));
                }
            }
            list.add(live);
        }
        for (JsonElement e : seed.getAsJsonArray("voiceRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("useridx").getAsInt() == idx) {
                JsonObject voice = new JsonObject();
                voice.addProperty("roomType", 2);
                voice.add("roomid", room.get("roomid"));
                voice.add("serverId", room.get("serverid"));
                voice.add("roomname", room.get("name"));
                voice.addProperty("ishost", 1);
                voice.addProperty("isonline", 1);
                list.add(voice);
            }
        }
        return list;
    }

    /** The seed's PK matches between anchors live now, as model.PKListBean reads them. */
    private JsonArray pkMatches() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("pkMatches")) {
            JsonObject match = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            for (String side : new String[]{"from", "to"}) {
                int idx = match.get(side).getAsInt();
                JsonObject room = liveRoom(idx);
                if (room == null) {
                    bean = null;
                    break;
                }
                JsonObject user = users.get(idx);
                bean.addProperty(side + "useridx", idx);
                bean.add(side + "roomid", room.get("roomId"));
                bean.add(side + "serverid", room.get("serverId"));
                bean.add(side + "myname", user.get("nickname"));
                bean.add(side + "starlevel", user.get("level"));
                bean.add(side.equals("from") ? "frompic" : "topic", user.get("bigPic"));
                bean.add(side + "contribution", match.get(side + "Contribution"));
            }
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /** The live anchors as model.CityAnchor reads them; only those in the city when one is given. */
    private JsonArray cityAnchors(String city) {
        JsonArray list = new JsonArray();
        for (JsonElement e : liveAnchors(null)) {
            JsonObject anchor = e.getAsJsonObject();
            String position = anchor.get("gps").getAsString();
            if (city != null && !position.toLowerCase(Locale.ROOT).contains(city.toLowerCase(Locale.ROOT))) {
                continue;
            }
            JsonObject cityAnchor = new JsonObject();
            cityAnchor.add("useridx", anchor.get("useridx"));
            cityAnchor.add("nickname", anchor.get("myname"));
            cityAnchor.add("photo", anchor.get("bigpic"));
            cityAnchor.add("roomid", anchor.get("roomid"));
            cityAnchor.add("serverid", anchor.get("serverid"));
            cityAnchor.add("allnum", anchor.get("allnum"));
            cityAnchor.add("sex", anchor.get("gender"));
            cityAnchor.add("starlevel", anchor.get("starlevel"));
            cityAnchor.addProperty("position", position);
            list.add(cityAnchor);
        }
        return list;
    }

    /**
     * Users whose nickname holds the words or whose idx is them, as model.Search reads them; code 106 with an
     * empty page when none is.
     */
    private String searchUsers(String where) {
        JsonArray list = new JsonArray();
        String word = where.trim().toLowerCase(Locale.ROOT);
        for (JsonObject user : users.values()) {
            if (word.isEmpty() || !(user.get("nickname").getAsString().toLowerCase(Locale.ROOT).contains(word)
                    || user.get("idx").getAsString().equals(word))) {
                continue;
            }
            int idx = user.get("idx").getAsInt();
            JsonObject found = new JsonObject();
            found.addProperty("userIdx", idx);
            found.addProperty("userId", String.valueOf(idx));
            found.add("nickName", user.get("nickname"));
            found.add("signatures", user.get("sign"));
            found.add("smallpic", user.get("photo"));
            found.add("gender", user.get("sex"));
            found.add("level", user.get("level"));
            found.add("grade", user.get("vip"));
            found.addProperty("fansNum", followerCount(idx));
            found.addProperty("friendNum", following(idx).size());
            list.add(found);
        }
        return page(list);
    }

    /**
     * One page of the seed's videos in their order, as model.VideoList reads them, with their owner's name and picture;
     * a paid video (PayType 1) shows no address but to its owner. Code 106 past the last page.
     */
    private String recommendVideos(int user, int page, int pageSize) {
        JsonArray videos = seed.getAsJsonArray("videos");
        int size = pageSize > 0 ? pageSize : 20;
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= videos.size()) {
            return Backend.fail(NO_DATA, "");
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(from + size, videos.size()); i++) {
            JsonObject video = videos.get(i).getAsJsonObject().deepCopy();
            JsonObject owner = users.get(video.get("UserIdx").getAsInt());
            video.add("NickName", owner.get("nickname"));
            video.add("PicUrl", owner.get("photo"));
            video.addProperty("UserIdx", owner.get("idx").getAsString());
            if (video.get("PayType").getAsInt() == 1 && owner.get("idx").getAsInt() != user) {
                video.addProperty("VideoUrl", "");
            }
            data.add(video);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalPage", (videos.size() + size - 1) / size);
        list.add("data", data);
        return encrypted(list, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
    }

    private String searchCity(String where) {
        return page(where.trim().isEmpty() ? new JsonArray() : cityAnchors(where.trim()));
    }

    /** One page of results, or code 106 with an empty page: the app shows its no-result view then. */
    private static String page(JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", list.size() == 0 ? 0 : 1);
        data.add("list", list);
        return list.size() == 0 ? reply(NO_DATA, data) : Backend.ok(data);
    }

    private int followerCount(int idx) {
        return followers(idx).size();
    }

    /**
     * The data as CipherUtil.decrypt(text, key, iv) opens it: AES/CBC/PKCS5 of its JSON, Base64, under the key
     * and IV's UTF-8 bytes cut or zero-padded to 16.
     */
    static String encrypted(JsonElement data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(key), "AES"), new IvParameterSpec(block(iv)));
            byte[] bytes = cipher.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            return okText(Base64.getEncoder().encodeToString(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] block(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }
}
