package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's endpoints for the me page, the profile and the settings: block lists, feedback, the
 * comment switch, about-me, account delete, my follows and fans (on the home endpoints' follows), wards,
 * room admins and the avatar upload. Blocks start from the seed's "blocks".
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

    MeEndpoints(JsonObject seed, Map<Integer, JsonObject> users, HomeEndpoints home, Map<String, Integer> sessions) {
        this.users = users;
        this.home = home;
        this.sessions = sessions;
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
            case "/black/cancelblack": {
                List<String> list = blocks.get(Backend.parseInt(params.get("fuseridx")));
                String entry = Backend.parseInt(params.get("type")) + ":" + Backend.parseInt(params.get("tuseridx"));
                return list != null && list.remove(entry) ? Backend.ok(null) : Backend.fail(NO_DATA, "not blocked");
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
            case "/fans/getmyfriendslist":
                return Backend.ok(fansList(Backend.parseInt(params.get("userIdx")), true));
            case "/fans/getmyfanslist":
                return Backend.ok(fansList(Backend.parseInt(params.get("userIdx")), false));
            case "/userinfo/myward":
            case "/room/getmyroomadmin":
                return Backend.ok(new JsonArray());
            default:
                return null;
        }
    }

    private static JsonObject ret(int ret) {
        JsonObject data = new JsonObject();
        data.addProperty("ret", ret);
        return data;
    }

    /** The users idx follows (or its fans) as a FollowMe: counts and the list of Fans, "hufan" 1 when mutual. */
    private JsonObject fansList(int idx, boolean following) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : users.entrySet()) {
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
