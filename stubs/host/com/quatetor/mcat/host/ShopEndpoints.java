package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import crypto.CipherUtil;

/**
 * The backend stand-in's endpoints for the shop (skin mall, purchase options, buying a skin for oneself or another
 * user, VJ-star and premium skins, my skins and using one), the top-up channels, the ad videos that pay coins
 * (order, signed watch report, what is left to watch), the income logs, the share pages, and who may enter a
 * members-only room (the member card check and the rooms a page's "enter a room" offers). Skins, owned skins,
 * pay channels, ad videos and income logs start from the seed; buying takes the price from the payer's cash.
 */
class ShopEndpoints {

    private static final int NO_DATA = 106;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The key BaseWatchAdActivity signs its watch report with. */
    private static final String SIGN_KEY = "SIGN_KEY";
    /** The tab of the members-only rooms, and the skin type of the member cards that open them (the shop's pendants). */
    private static final int MEMBERS_TAB = 72;
    private static final int MEMBER_CARD = 8;

    private final JsonObject seed;
    private final Map<Integer, JsonObject> users;
    private final HomeEndpoints home;
    /** The room socket's sessions: token to user idx. */
    private final Map<String, Integer> sessions;
    /** Skins owned: "usid", "idx", "sid", "expires" (ms), "inUse". */
    private final List<JsonObject> owned = new ArrayList<>();
    /** Ad-watch orders by id: "idx", "mtype", "used"; and per "idx:mtype" the videos watched for coins. */
    private final Map<Integer, JsonObject> orders = new HashMap<>();
    private final Map<String, Integer> watched = new HashMap<>();

    ShopEndpoints(JsonObject seed, Map<Integer, JsonObject> users, HomeEndpoints home, Map<String, Integer> sessions) {
        this.seed = seed;
        this.users = users;
        this.home = home;
        this.sessions = sessions;
        for (JsonElement e : seed.getAsJsonArray("ownedSkins")) {
            JsonObject skin = e.getAsJsonObject();
            own(skin.get("idx").getAsInt(), skin.get("sid").getAsInt(), skin.get("days").getAsInt());
        }
    }

    /**
     * Answers an endpoint of the shop screens by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        switch (path) {
            case "/skin/getskinmall":
                return skinMall(params);
            case "/skin/getskininfo": {
                JsonObject skin = skin(Backend.parseInt(params.get("sid")));
                if (skin == null || !skin.has("prices")) return Backend.fail(NO_DATA, "no data");
                JsonArray options = new JsonArray();
                for (JsonElement e : skin.getAsJsonArray("prices")) {
                    JsonObject price = e.getAsJsonObject();
                    JsonObject option = new JsonObject();
                    option.add("Pid", price.get("pid"));
                    option.addProperty("Price", price.get("cash").getAsInt() + "/" + price.get("days").getAsInt() + " days");
                    options.add(option);
                }
                JsonObject data = new JsonObject();
                data.add("data", options);
                data.add("detail", skin.get("describe"));
                return Backend.ok(data);
            }
            case "/skin/buyskin":
                return buySkin(params);
            case "/room/getpayadviceroom": {
                // The rooms a page's "enter a room" picks one of: those live now that the user may enter (a members-only
                // room only with an active VIP or member card, as /SKin/CheckMemerCardStatus lets him in).
                int idx = Backend.parseInt(params.get("useridx"));
                JsonArray live = home.liveAnchors(null);
                live.asList().removeIf(anchor -> anchor.getAsJsonObject().has("tabid")
                        && anchor.getAsJsonObject().get("tabid").getAsInt() == MEMBERS_TAB && !member(idx));
                return live.size() == 0 ? Backend.fail(NO_DATA, "") : Backend.ok(live);
            }
            case "/skin/checkmemercardstatus":
                return memberCardStatus(Backend.parseInt(params.get("useridx")), Backend.parseInt(params.get("anchoridx")));
            case "/skin/get_vjstartskin": {
                // A VJ-star skin goes free to an anchor, once.
                int idx = sessionIdx(params);
                JsonObject skin = skin(Backend.parseInt(params.get("sid")));
                if (idx == 0 || skin == null || skin.get("category").getAsInt() != 2) return Backend.fail(-1, "not logged in");
                if (ownedSkin(idx, skin.get("sid").getAsInt()) != null) return result("0", "Already received");
                if (!users.get(idx).has("anchor")) return result("0", "Only VJ stars can receive this skin");
                own(idx, skin.get("sid").getAsInt(), skin.get("days").getAsInt());
                return result("1", "Received");
            }
            case "/skin/checkpremiumskinbysid": {
                // A premium skin goes to a user whose VIP level reaches the skin's.
                int idx = sessionIdx(params);
                JsonObject skin = skin(Backend.parseInt(params.get("sid")));
                if (idx == 0 || skin == null || skin.get("category").getAsInt() != 3) return Backend.fail(-1, "not logged in");
                if (ownedSkin(idx, skin.get("sid").getAsInt()) != null) return result("0", "Already received");
                int vip = users.get(idx).has("vip") ? users.get(idx).get("vip").getAsInt() : 0;
                if (vip < skin.get("vip").getAsInt()) return result("0", "Needs VIP " + skin.get("vip").getAsInt());
                own(idx, skin.get("sid").getAsInt(), skin.get("days").getAsInt());
                return result("1", "Received");
            }
            case "/skin/getmyskinlist":
                return mySkins(params);
            case "/skin/getuserskininfobyid": {
                JsonObject mine = ownedByUsid(params);
                if (mine == null) return Backend.fail(NO_DATA, "no data");
                JsonObject skin = skin(mine.get("sid").getAsInt());
                JsonObject info = new JsonObject();
                info.add("SkinName", skin.get("name"));
                info.add("PreviewPic", skin.get("previewPic"));
                info.add("MallPic", skin.get("mallPic"));
                long days = (mine.get("expires").getAsLong() - System.currentTimeMillis() + DAY_MILLIS - 1) / DAY_MILLIS;
                info.addProperty("Cha", days + " days");
                info.addProperty("IsUse", mine.get("inUse").getAsBoolean() ? 0 : 1);
                info.addProperty("Times", days);
                JsonObject data = new JsonObject();
                data.add("data", info);
                return Backend.ok(data);
            }
            case "/skin/useskin": {
                // stype 0 puts the skin on (taking off any other of its type), 1 takes it off.
                JsonObject mine = ownedByUsid(params);
                if (mine == null) return result("0", "No such skin");
                boolean use = Backend.parseInt(params.get("stype")) == 0;
                int type = skin(mine.get("sid").getAsInt()).get("type").getAsInt();
                for (JsonObject other : owned) {
                    if (use && other.get("idx").equals(mine.get("idx")) && skin(other.get("sid").getAsInt()).get("type").getAsInt() == type) {
                        other.addProperty("inUse", false);
                    }
                }
                mine.addProperty("inUse", use);
                return result("1", use ? "In use" : "Taken off");
            }
            case "/userinfo/searchshopuser":
                // The same users as the search screen finds
                return home.route("/userinfo/searchuser", params);
            case "/pay/mpayinfo":
                return Backend.ok(seed.get("payChannels"));
            case "/activity/videowatchlist":
                return adVideos(Backend.parseInt(params.get("useridx")), Backend.parseInt(params.get("mtype")));
            case "/activity/createorder": {
                int idx = sessionIdx(params);
                if (idx == 0) return Backend.fail(-1, "not logged in");
                JsonObject order = new JsonObject();
                order.addProperty("idx", idx);
                order.addProperty("mtype", Backend.parseInt(params.get("mtype")));
                order.addProperty("used", false);
                orders.put(orders.size() + 1, order);
                JsonObject data = new JsonObject();
                data.addProperty("orderid", orders.size());
                return Backend.ok(data);
            }
            case "/activity/videowatch":
                return videoWatch(params);
            case "/vdo/getlivevdoincomeinfo":
                return incomeInfo(Backend.parseInt(params.get("useridx")));
            case "/vdo/getlivevdoincomelist": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("incomeLogs")) {
                    JsonObject log = e.getAsJsonObject();
                    if (log.get("idx").getAsInt() != Backend.parseInt(params.get("useridx"))
                            || log.get("mtype").getAsInt() != Backend.parseInt(params.get("mtype"))) continue;
                    JsonObject row = log.deepCopy();
                    JsonObject payer = users.get(log.get("useridx").getAsInt());
                    row.add("nickName", payer.get("nickname"));
                    row.add("smallpic", payer.get("photo"));
                    list.add(row);
                }
                if (list.size() == 0) return Backend.fail(NO_DATA, "no data");
                JsonObject data = new JsonObject();
                data.addProperty("totalPage", 1);
                data.add("data", list);
                return Backend.ok(data);
            }
            case "/share/index":
                return share(users.get(Backend.parseInt(params.get("useridx"))), Backend.parseInt(params.get("idx")));
            case "/voiceroom/index": {
                for (JsonElement e : seed.getAsJsonArray("voiceRooms")) {
                    JsonObject room = e.getAsJsonObject();
                    if (room.get("roomid").getAsInt() == Backend.parseInt(params.get("roomid"))) {
                        return share(users.get(room.get("useridx").getAsInt()), room.get("roomid").getAsInt());
                    }
                }
                return Backend.fail(NO_DATA, "no such room");
            }
            case "/upload/adddepthlink":
                // The invite link is kept for the user; the app reads the reply as a number.
                if (!users.containsKey(Backend.parseInt(params.get("useridx")))) return Backend.fail(-1, "no such user");
                users.get(Backend.parseInt(params.get("useridx"))).addProperty("inviteLink", params.get("url"));
                return Backend.ok(new JsonPrimitive(1));
            default:
                return null;
        }
    }

    /**
     * Vdo/GetLiveVdoIncomeInfo: one row for each kind of income log the user has (mtype 1 paid lives, 2 videos), with
     * its last entry's message and how many entries it holds.
     */
    private String incomeInfo(int user) {
        Map<Integer, JsonObject> rows = new TreeMap<>();
        for (JsonElement e : seed.getAsJsonArray("incomeLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("idx").getAsInt() != user) continue;
            JsonObject row = rows.computeIfAbsent(log.get("mtype").getAsInt(), mtype -> new JsonObject());
            row.add("mtype", log.get("mtype"));
            row.add("msg", log.get("msg"));
            row.addProperty("nums", row.has("nums") ? row.get("nums").getAsInt() + 1 : 1);
        }
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", 1);
        data.add("data", list);
        return Backend.ok(data);
    }

    /** The mall's skins of a category and type (0: all types), ordered by price (stype 1 up, 2 down), paged. */
    private String skinMall(Map<String, String> params) {
        int category = Backend.parseInt(params.get("skinCategory"));
        int type = Backend.parseInt(params.get("skinType"));
        int stype = Backend.parseInt(params.get("stype"));
        List<JsonObject> skins = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("skins")) {
            JsonObject skin = e.getAsJsonObject();
            if (skin.get("category").getAsInt() == category && (type == 0 || skin.get("type").getAsInt() == type)) {
                skins.add(skin);
            }
        }
        if (category == 1 && stype != 0) {
            Comparator<JsonObject> byPrice = Comparator.comparingInt(ShopEndpoints::lowestPrice);
            skins.sort(stype == 1 ? byPrice : byPrice.reversed());
        }
        int idx = Backend.parseInt(params.get("useridx"));
        JsonArray list = new JsonArray();
        for (JsonObject skin : page(skins, params)) {
            JsonObject row = mallRow(skin);
            row.addProperty("GiveType", ownedSkin(idx, skin.get("sid").getAsInt()) != null ? 1 : 0);
            list.add(row);
        }
        if (list.size() == 0) return Backend.fail(NO_DATA, "no data");
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("totalCount", skins.size());
        return Backend.ok(data);
    }

    /**
     * The session's user pays one of the skin's prices; the recipient owns the skin for its days (added to what
     * is left). "1" when bought, "0" with the reason when not.
     */
    private String buySkin(Map<String, String> params) {
        int from = Backend.parseInt(params.get("fromidx"));
        int to = Backend.parseInt(params.get("touseridx"));
        if (from == 0 || from != sessionIdx(params)) return Backend.fail(-1, "not logged in");
        if (!users.containsKey(to)) return result("0", "No such user");
        JsonObject skin = skin(Backend.parseInt(params.get("sid")));
        JsonObject price = null;
        if (skin != null && skin.has("prices")) {
            for (JsonElement e : skin.getAsJsonArray("prices")) {
                if (e.getAsJsonObject().get("pid").getAsInt() == Backend.parseInt(params.get("pid"))) {
                    price = e.getAsJsonObject();
                }
            }
        }
        if (price == null) return result("0", "No such price");
        JsonObject payer = users.get(from);
        int cash = payer.get("cash").getAsInt();
        if (cash < price.get("cash").getAsInt()) return result("0", "Not enough coins");
        payer.addProperty("cash", cash - price.get("cash").getAsInt());
        own(to, skin.get("sid").getAsInt(), price.get("days").getAsInt());
        return result("1", "Bought");
    }

    private String mySkins(Map<String, String> params) {
        int idx = Backend.parseInt(params.get("useridx"));
        int type = Backend.parseInt(params.get("skinType"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject entry : owned) {
            JsonObject skin = skin(entry.get("sid").getAsInt());
            if (entry.get("idx").getAsInt() == idx && entry.get("expires").getAsLong() > System.currentTimeMillis()
                    && (type == 0 || skin.get("type").getAsInt() == type)) {
                mine.add(entry);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject entry : page(mine, params)) {
            JsonObject row = mallRow(skin(entry.get("sid").getAsInt()));
            row.add("USID", entry.get("usid"));
            list.add(row);
        }
        if (list.size() == 0) return Backend.fail(NO_DATA, "no data");
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("totalCount", mine.size());
        return Backend.ok(data);
    }

    /**
     * The ad videos of a kind and how many the user may still watch for coins today (-1: none left).
     */
    private String adVideos(int idx, int mtype) {
        JsonObject ads = seed.getAsJsonObject("adVideos");
        int left = ads.get("counts").getAsInt() - watched.getOrDefault(idx + ":" + mtype, 0);
        JsonObject data = new JsonObject();
        data.add("counts", ads.get("counts"));
        data.addProperty("wcount", left > 0 ? left : -1);
        data.add("List", ads.get("list"));
        return Backend.ok(data);
    }

    /**
     * A watch report pays the ad's coins once per order of the session's user, while watches are left; its sign is
     * the order's text encrypted under the app's sign key.
     */
    private String videoWatch(Map<String, String> params) {
        int idx = sessionIdx(params);
        JsonObject order = orders.get(Backend.parseInt(params.get("orderid")));
        String text = idx + "*_video_watch@" + params.get("orderid") + params.get("timestamp");
        String sign;
        try {
            sign = CipherUtil.encrypt(SIGN_KEY, text);
        } catch (Exception e) {
            sign = null;
        }
        if (idx == 0 || order == null || order.get("idx").getAsInt() != idx || !String.valueOf(sign).equals(params.get("sign"))) {
            return Backend.fail(-1, "bad order");
        }
        String key = idx + ":" + order.get("mtype").getAsInt();
        int coins = 0;
        if (!order.get("used").getAsBoolean() && watched.getOrDefault(key, 0) < seed.getAsJsonObject("adVideos").get("counts").getAsInt()) {
            order.addProperty("used", true);
            watched.merge(key, 1, Integer::sum);
            coins = seed.getAsJsonObject("adVideos").get("coins").getAsInt();
            users.get(idx).addProperty("cash", users.get(idx).get("cash").getAsInt() + coins);
        }
        JsonObject data = new JsonObject();
        data.addProperty("retNum", coins);
        return Backend.ok(data);
    }

    /**
     * Whether the user may enter the anchor's members-only room (tab 72), as model.ShopPurchaseResultInfo reads it:
     * 1 with an active VIP or a member card, 2 without either (the app offers the shop's member cards), 3 with the
     * reason when the anchor has no such room live.
     */
    private String memberCardStatus(int idx, int anchorIdx) {
        JsonObject result = new JsonObject();
        result.addProperty("data", "3");
        result.addProperty("msg", "This room is not open to members now");
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("anchorIdx").getAsInt() == anchorIdx && room.get("live").getAsBoolean()
                    && room.has("tabid") && room.get("tabid").getAsInt() == MEMBERS_TAB) {
                result.addProperty("data", member(idx) ? "1" : "2");
                result.remove("msg");
            }
        }
        return Backend.ok(result);
    }

    /** Whether the user has an active VIP or member card, which open the members-only rooms. */
    private boolean member(int idx) {
        boolean card = owned.stream().anyMatch(own -> own.get("idx").getAsInt() == idx
                && own.get("expires").getAsLong() > System.currentTimeMillis()
                && skin(own.get("sid").getAsInt()).get("type").getAsInt() == MEMBER_CARD);
        return card || users.containsKey(idx) && users.get(idx).get("vip").getAsInt() > 0;
    }

    private String share(JsonObject user, int roomId) {
        if (user == null) return Backend.fail(NO_DATA, "no such user");
        JsonObject data = new JsonObject();
        data.add("user", user.get("nickname"));
        data.add("photo", user.get("photo"));
        data.add("desc", user.get("sign"));
        data.addProperty("roomid", roomId);
        data.add("useridx", user.get("idx"));
        return Backend.ok(data);
    }

    /** The mall's fields of a skin, under the names the app reads. */
    private static JsonObject mallRow(JsonObject skin) {
        JsonObject row = new JsonObject();
        row.add("SID", skin.get("sid"));
        row.add("SkinName", skin.get("name"));
        row.add("MallPic", skin.get("mallPic"));
        row.add("PreviewPic", skin.get("previewPic"));
        row.add("webp", skin.get("webp"));
        row.add("DefaultDescribe", skin.get("describe"));
        row.add("skinType", skin.get("type"));
        return row;
    }

    private static int lowestPrice(JsonObject skin) {
        int lowest = Integer.MAX_VALUE;
        for (JsonElement e : skin.getAsJsonArray("prices")) {
            lowest = Math.min(lowest, e.getAsJsonObject().get("cash").getAsInt());
        }
        return lowest;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> params) {
        int size = Math.max(1, Backend.parseInt(params.get("pagesize")));
        int from = (Math.max(1, Backend.parseInt(params.get("page"))) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static String result(String data, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("data", data);
        result.addProperty("msg", msg);
        return Backend.ok(result);
    }

    /** The idx of the session the request's token names; 0 when none. */
    private int sessionIdx(Map<String, String> params) {
        Integer idx = sessions.get(params.get("token"));
        return idx == null ? 0 : idx;
    }

    private JsonObject skin(int sid) {
        for (JsonElement e : seed.getAsJsonArray("skins")) {
            if (e.getAsJsonObject().get("sid").getAsInt() == sid) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject ownedSkin(int idx, int sid) {
        for (JsonObject entry : owned) {
            if (entry.get("idx").getAsInt() == idx && entry.get("sid").getAsInt() == sid
                    && entry.get("expires").getAsLong() > System.currentTimeMillis()) return entry;
        }
        return null;
    }

    /** The owned skin the usid names, when it is the requesting user's. */
    private JsonObject ownedByUsid(Map<String, String> params) {
        for (JsonObject entry : owned) {
            if (entry.get("usid").getAsInt() == Backend.parseInt(params.get("usid"))
                    && entry.get("idx").getAsInt() == Backend.parseInt(params.get("useridx"))) return entry;
        }
        return null;
    }

    /** The user owns the skin for the days more (from now, or from its end while it lasts). */
    private void own(int idx, int sid, int days) {
        JsonObject entry = ownedSkin(idx, sid);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("usid", owned.size() + 1);
            entry.addProperty("idx", idx);
            entry.addProperty("sid", sid);
            entry.addProperty("expires", System.currentTimeMillis());
            entry.addProperty("inUse", false);
            owned.add(entry);
        }
        entry.addProperty("expires", entry.get("expires").getAsLong() + days * DAY_MILLIS);
    }
}
