package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import crypto.CipherUtil;

/**
 * The backend stand-in's short-video endpoints: the feeds, a video's detail, likes, collections, comments, the
 * watch log, unlocking a paid video, an anchor's own videos, and uploading one (its info, then its file at
 * /file/upload, then the file's address). Videos start from the seed's "videos", with the keys model.VideoInfo
 * reads; a paid one (PayType 1) shows no address until its viewer has unlocked it for its "price" in coins.
 * Lists the app decrypts go out encrypted under the key its reader names.
 */
class VideoEndpoints {
    private static final int NO_DATA = 106;
    private static final int PAGE_SIZE = 20;
    /** The key and IV each feed's reader decrypts with, by the feed's mtype: new, hot, follow, weekly, buffet. */
    private static final String[][] FEED_KEYS = {{"AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"},
            {"PLACEHOLDER_AES_KEY", "PLACEHOLDER_AES_IV"}, {"<DECRYPT_KEY>", "<DECRYPT_IV>"},
            {"YOUR_AES_KEY_16B", "0392039203920300"}, {"YOUR_AES_KEY", "YOUR_AES_IV"}};

    private final Map<Integer, JsonObject> users;
    private final HomeEndpoints home;
    private final JsonObject videoConfig;
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    /** Per video: who liked it, who collected it, its comments, its watchers (idx to their log row). */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Set<Integer>> collects = new HashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Integer, JsonObject>> watchers = new HashMap<>();
    /** Per user, the paid videos it unlocked. */
    private final Map<Integer, Set<Integer>> bought = new HashMap<>();
    /** The anchors' buffets (bundles of videos sold for one price), by bgid, and who bought each. */
    private final Map<Integer, JsonObject> buffets = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> buffetBuyers = new HashMap<>();
    /** What was paid for videos and buffets: payer, payee, coins, video, when, what for. */
    private final List<JsonObject> payments = new ArrayList<>();

    VideoEndpoints(JsonObject seed, Map<Integer, JsonObject> users, HomeEndpoints home) {
        this.users = users;
        this.home = home;
        this.videoConfig = seed.getAsJsonObject("videoConfig");
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject().deepCopy();
            videos.put(video.get("Vid").getAsInt(), video);
        }
        for (JsonElement e : seed.getAsJsonArray("videoComments")) {
            JsonObject comment = e.getAsJsonObject();
            addComment(comment.get("vid").getAsInt(), comment.get("useridx").getAsInt(), comment.get("contents").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("videoWatchers")) {
            JsonObject watch = e.getAsJsonObject();
            watched(videos.get(watch.get("vid").getAsInt()), watch.get("useridx").getAsInt(), watch.get("seconds").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("videoBuffets")) {
            buffets.put(e.getAsJsonObject().get("bgid").getAsInt(), e.getAsJsonObject().deepCopy());
        }
    }

    /** The video's state as the stand-in keeps it; null when there is none. */
    JsonObject video(int vid) {
        return videos.get(vid);
    }

    /**
     * Answers a short-video endpoint by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        int user = Backend.parseInt(params.get("useridx"));
        JsonObject video = videos.get(Backend.parseInt(params.getOrDefault("vid", params.get("Vid"))));
        switch (path) {
            case "/vdo/getvideostreamlist":
                return feed(user, params);
            case "/vdo/getcollectvideostreamlist":
                return list(user, params, v -> set(collects, vid(v)).contains(user), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            case "/vdo/getmybuyvideolist":
                return list(user, params, v -> set(bought, user).contains(vid(v)), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            case "/vdo/getuservideolist": {
                // Three readers, each under its own key: the chat's video plugins, the buffet chooser (which alone sends a
                // page size) and the profile's pages.
                int anchor = Backend.parseInt(params.get("anchoridx"));
                int mclip = Backend.parseInt(params.get("isMclip"));
                // The chat's video plugins ask as the anchor (idx) for the chat partner (useridx).
                boolean chat = params.get("idx") != null && !params.get("idx").equals(params.get("useridx"))
                        && params.get("idx").equals(params.get("anchoridx"));
                boolean chooser = params.containsKey("pagesize");
                return list(user, params, v -> owner(v) == anchor && published(v) && v.get("isMclip").getAsInt() == mclip,
                        chat ? "PLACEHOLDER_KEY0" : chooser ? "<CIPHER_KEY>" : "YOUR_AES_KEY_16B",
                        chat ? "PLACEHOLDER_IV00" : chooser ? "<CIPHER_IV>" : "0392039203920300");
            }
            case "/vdo/getsearchvideostreamlist": {
                int anchor = Backend.parseInt(params.get("searchuseridx"));
                return list(user, params, v -> owner(v) == anchor && published(v) && mclip(v, params), "KEY_PLACEHOLDER", "IV_PLACEHOLDER");
            }
            case "/vdo/getsubtitletabvideolist": {
                String tab = String.valueOf(Backend.parseInt(params.get("tabid")));
                return list(user, params, v -> published(v) && mclip(v, params) && v.has("ContentTabIdList")
                        && List.of(v.get("ContentTabIdList").getAsString().split(",")).contains(tab), "YOUR_DECRYPT_KEY", "YOUR_DECRYPT_IV_");
            }
            case "/vdo/getmyvideolist_v2":
                return list(user, params, v -> owner(v) == user && published(v) && mclip(v, params), "YOUR_AES_KEY", "YOUR_AES_IV");
            case "/vdo/getmydraftsvideolist":
                return list(user, params, v -> owner(v) == user && !published(v) && mclip(v, params), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            case "/vdo/editvideoinfo":
                return delete(video, user);
            case "/vdo/applyvdoracking":
                return rack(video, user);
            case "/vdo/editrecordingscreenvideo":
                return edit(video, Backend.parseInt(params.get("UserIdx")), params);
            case "/vdo/getmybuffetvideolist":
                return buffetList(user, params, b -> b.get("useridx").getAsInt() == user, "REPLACE_WITH_AES_KEY", "REPLACE_WITH_AES_IV");
            case "/vdo/getbuffetvideolist": {
                int anchor = Backend.parseInt(params.get("anchoridx"));
                return buffetList(user, params, b -> b.get("useridx").getAsInt() == anchor && onSale(b), CipherUtil.KEY, CipherUtil.IV);
            }
            case "/vdo/buffetinsertvideo":
                return "2".equals(params.get("mtype")) ? closeBuffet(user, Backend.parseInt(params.get("gid"))) : newBuffet(user, params);
            case "/vdo/buybuffetvideo":
                return buyBuffet(user, Backend.parseInt(params.get("gid")));
            case "/vdo/getmyincomelist":
                return incomeList(user, Backend.parseInt(params.get("mtype")), params);
            case "/vdo/getvideoinfo":
                return video == null ? Backend.fail(NO_DATA, "no such video") : detail(user, video, params);
            case "/vdo/iscollect": {
                if (video == null) {
                    return Backend.fail(NO_DATA, "no such video");
                }
                JsonObject data = new JsonObject();
                data.addProperty("data", set(collects, vid(video)).contains(user) ? 1 : 0);
                data.addProperty("islike", set(likes, vid(video)).contains(user) ? 1 : 0);
                return Backend.ok(data);
            }
            case "/vdo/collectvideo":
                return toggle(collects, video, user, params, "CollectNums");
            case "/vdo/setliking":
                return toggle(likes, video, user, params, "LikeNums");
            case "/vdo/getvdocommentlistbyvid":
                return video == null ? Backend.fail(NO_DATA, "") : page(comments.getOrDefault(vid(video), List.of()), params);
            case "/vdo/paycomment":
                return comment(video, user, String.valueOf(params.get("content")));
            case "/vdo/setopenfanslog":
                return watched(video, user, Backend.parseInt(params.get("WatchTime")));
            case "/vdo/sharevideo":
                // A share through Facebook (stype 0) or a copied link (1) counts on the video.
                if (video == null || !users.containsKey(user)) return Backend.fail(-1, "no such video or user");
                video.addProperty("ShareNums", video.get("ShareNums").getAsInt() + 1);
                return Backend.ok(null);
            case "/vdo/getvideowatchlistbyvid":
                return video == null ? Backend.fail(NO_DATA, "")
                        : page(new ArrayList<>(watchers.getOrDefault(vid(video), new LinkedHashMap<>()).values()), params);
            case "/vdo/buyvideo":
                return buy(video, user);
            case "/vdo/getuservideocount":
                return videoCount(user, Backend.parseInt(params.get("isMclip")));
            case "/vdo/uploadvideoinfo":
                return newVideo(user, params);
            case "/vdo/uploadvideo":
                return attachFile(video, Backend.parseInt(params.get("UserIdx")), params);
            case "/file/upload":
                return uploaded(params);
            default:
                return null;
        }
    }

    private static int vid(JsonObject video) {
        return video.get("Vid").getAsInt();
    }

    private static int owner(JsonObject video) {
        return video.get("UserIdx").getAsInt();
    }

    private static boolean uploaded(JsonObject video) {
        return !video.get("VideoUrl").getAsString().isEmpty();
    }

    /** Uploaded, passed review and public: what the feeds and profiles show. */
    private static boolean published(JsonObject video) {
        return uploaded(video) && video.get("IsCheck").getAsInt() == 1 && video.get("UpStatus").getAsInt() == 1;
    }

    /** Whether the video is of the clip kind the request asks for (isMclip). */
    private static boolean mclip(JsonObject video, Map<String, String> params) {
        return video.get("isMclip").getAsInt() == Backend.parseInt(params.get("isMclip"));
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> sets, int key) {
        return sets.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /**
     * A feed by its mtype: 0 newest first, 1 most played, 2 the videos of those the user follows, 3 the week's most
     * played, 4 the videos of buffets on sale; only published videos of the clip kind asked for.
     */
    private String feed(int user, Map<String, String> params) {
        int mtype = Backend.parseInt(params.get("mtype"));
        int mclip = Backend.parseInt(params.get("isMclip"));
        String weekAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        Predicate<JsonObject> shown = v -> published(v) && v.get("isMclip").getAsInt() == mclip
                && (mtype != 4 || buffets.values().stream().anyMatch(b -> onSale(b) && vids(b).contains(vid(v))))
                && (mtype != 2 || home.following(user).contains(owner(v)))
                && (mtype != 3 || v.get("StartTime").getAsString().compareTo(weekAgo) >= 0);
        Comparator<JsonObject> order = mtype == 1 || mtype == 3
                ? Comparator.comparingInt((JsonObject v) -> v.get("PlayNums").getAsInt()).reversed()
                : Comparator.comparingInt((JsonObject v) -> vid(v)).reversed();
        String[] key = FEED_KEYS[Math.max(0, Math.min(mtype, FEED_KEYS.length - 1))];
        return list(user, params, shown, order, key[0], key[1]);
    }

    private String list(int user, Map<String, String> params, Predicate<JsonObject> shown, String key, String iv) {
        return list(user, params, shown, Comparator.comparingInt((JsonObject v) -> vid(v)).reversed(), key, iv);
    }

    /**
     * One page of the videos shown, in order, as model.VideoList reads it, encrypted; code 106 when the page is empty.
     */
    private String list(int user, Map<String, String> params, Predicate<JsonObject> shown, Comparator<JsonObject> order,
                        String key, String iv) {
        List<JsonElement> rows = new ArrayList<>();
        videos.values().stream().filter(shown).sorted(order).forEach(v -> rows.add(item(v, user)));
        int page = Math.max(1, Backend.parseInt(params.get("page")));
        int size = Backend.parseInt(params.get("pagesize")) > 0 ? Backend.parseInt(params.get("pagesize")) : PAGE_SIZE;
        JsonArray data = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)).forEach(data::add);
        if (data.size() == 0) {
            return Backend.fail(NO_DATA, "no data");
        }
        JsonObject list = new JsonObject();
        list.add("data", data);
        list.addProperty("totalPage", (rows.size() + size - 1) / size);
        return HomeEndpoints.encrypted(list, key, iv);
    }

    /** The video as a list shows it to the user: its owner's name and picture, no address while it is locked. */
    private JsonObject item(JsonObject video, int user) {
        JsonObject item = video.deepCopy();
        JsonObject owner = users.get(owner(video));
        item.add("NickName", owner.get("nickname"));
        item.add("PicUrl", owner.get("photo"));
        item.addProperty("UserIdx", String.valueOf(owner(video)));
        if (locked(video, user)) {
            item.addProperty("VideoUrl", "");
        }
        // A paid video is on sale until its expiry time; then it is expired (2) until its owner puts it back on sale.
        item.addProperty("isExpire", video.has("ExpireTime") && video.get("ExpireTime").getAsString().compareTo(now()) < 0 ? 2 : 0);
        return item;
    }

    private boolean locked(JsonObject video, int user) {
        return video.get("PayType").getAsInt() == 1 && owner(video) != user && !set(bought, user).contains(vid(video))
                && buffets.values().stream().noneMatch(b -> vids(b).contains(vid(video)) && set(buffetBuyers, b.get("bgid").getAsInt()).contains(user));
    }

    /**
     * Vdo/GetVideoInfo: the video's numbers as VideoDetailBean reads them, encrypted under the key of its reader (the
     * video detail screen sends an encrypted body, the recommend feed a plain one); each look counts as a play.
     */
    private String detail(int user, JsonObject video, Map<String, String> params) {
        video.addProperty("PlayNums", video.get("PlayNums").getAsInt() + 1);
        JsonObject data = item(video, user);
        data.addProperty("UserIdx", owner(video));
        JsonObject detail = new JsonObject();
        detail.add("data", data);
        return params.containsKey(Backend.ENCRYPTED_BODY) ? HomeEndpoints.encrypted(detail, "YOUR_KEY_16BYTES", "0392039203920300")
                : HomeEndpoints.encrypted(detail, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
    }

    /** A like or collect: type 1 adds the user's, 0 takes it back; the video's count follows. */
    private String toggle(Map<Integer, Set<Integer>> marks, JsonObject video, int user, Map<String, String> params,
                          String count) {
        if (video == null || !users.containsKey(user)) {
            return Backend.fail(-1, "no such video or user");
        }
        Set<Integer> set = set(marks, vid(video));
        if ("1".equals(params.get("type")) ? set.add(user) : set.remove(user)) {
            video.addProperty(count, video.get(count).getAsInt() + ("1".equals(params.get("type")) ? 1 : -1));
        }
        return Backend.ok(null);
    }

    private JsonObject addComment(int vid, int user, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("vid", vid);
        comment.addProperty("useridx", user);
        comment.add("nickName", users.get(user).get("nickname"));
        comment.add("picurl", users.get(user).get("photo"));
        comment.addProperty("contents", text);
        comment.addProperty("addtime", now());
        comments.computeIfAbsent(vid, k -> new ArrayList<>()).add(0, comment);
        return comment;
    }

    /**
     * Vdo/PayComment: a comment on someone else's video costs the config's price for a free or a paid video; the
     * reply's ret is 1 when it was kept, 0 with mess when it was not.
     */
    private String comment(JsonObject video, int user, String text) {
        JsonObject result = new JsonObject();
        JsonObject commenter = users.get(user);
        if (video == null || commenter == null || text.trim().isEmpty() || video.get("IsComment").getAsInt() != 1) {
            result.addProperty("ret", 0);
            result.addProperty("mess", "Comments are closed");
            return Backend.ok(result);
        }
        int price = owner(video) == user ? 0 : Backend.parseInt(videoConfig.get(
                video.get("PayType").getAsInt() == 1 ? "PayVdoCommentPrice" : "FreeVdoCommentPrice").getAsString());
        if (commenter.get("cash").getAsInt() < price) {
            result.addProperty("ret", 0);
            result.addProperty("mess", "Not enough coins");
            return Backend.ok(result);
        }
        commenter.addProperty("cash", commenter.get("cash").getAsInt() - price);
        addComment(vid(video), user, text.trim());
        result.addProperty("ret", 1);
        result.addProperty("mess", "");
        return Backend.ok(result);
    }

    /** Vdo/SetOpenFansLog: the viewer watched the video; its row in the watch log counts the views. */
    private String watched(JsonObject video, int user, int seconds) {
        if (video == null || !users.containsKey(user) || seconds <= 0) {
            return Backend.fail(-1, "nothing watched");
        }
        LinkedHashMap<Integer, JsonObject> log = watchers.computeIfAbsent(vid(video), k -> new LinkedHashMap<>());
        JsonObject row = log.remove(user);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserIdx", user);
            row.add("NickName", users.get(user).get("nickname"));
            row.add("PicUrl", users.get(user).get("photo"));
            row.addProperty("Nums", 0);
        }
        row.addProperty("Nums", row.get("Nums").getAsInt() + 1);
        row.addProperty("AddTime", now());
        log.put(user, row);
        return Backend.ok(null);
    }

    /** One page of rows, as the comment and watch-log lists read them; code 106 when it is empty. */
    private static String page(List<JsonObject> rows, Map<String, String> params) {
        int page = Math.max(1, Backend.parseInt(params.get("page")));
        JsonArray data = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE)).forEach(data::add);
        if (data.size() == 0) {
            return Backend.fail(NO_DATA, "no data");
        }
        JsonObject list = new JsonObject();
        list.add("data", data);
        list.addProperty("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Backend.ok(list);
    }

    /**
     * Vdo/BuyVideo: unlocks a paid video for its price, which goes from the buyer's coins to its owner's. res 1
     * with the address, 0 when the coins are short, -1 otherwise.
     */
    private String buy(JsonObject video, int user) {
        JsonObject result = new JsonObject();
        JsonObject buyer = users.get(user);
        if (video == null || buyer == null || video.get("PayType").getAsInt() != 1) {
            result.addProperty("res", "-1");
            result.addProperty("msg", "Nothing to unlock");
        } else if (!locked(video, user)) {
            result.addProperty("res", "1");
            result.addProperty("msg", "");
            result.add("data", video.get("VideoUrl"));
        } else if (buyer.get("cash").getAsInt() < video.get("price").getAsInt()) {
            result.addProperty("res", "0");
            result.addProperty("msg", "Not enough coins");
        } else {
            int price = video.get("price").getAsInt();
            buyer.addProperty("cash", buyer.get("cash").getAsInt() - price);
            JsonObject owner = users.get(owner(video));
            owner.addProperty("cash", owner.get("cash").getAsInt() + price);
            set(bought, user).add(vid(video));
            video.addProperty("PayNums", video.get("PayNums").getAsInt() + 1);
            pay(user, owner(video), price, vid(video), "Video: " + video.get("VideoTitle").getAsString());
            result.addProperty("res", "1");
            result.addProperty("msg", "Unlocked");
            result.add("data", video.get("VideoUrl"));
        }
        return Backend.ok(result);
    }

    /** Vdo/GetUserVideoCount: how many free and how many paid videos of the clip kind the user has. */
    private String videoCount(int user, int mclip) {
        JsonObject count = new JsonObject();
        for (int payType = 0; payType < 2; payType++) {
            int type = payType;
            count.addProperty(type == 0 ? "freenums" : "paynums", videos.values().stream().filter(v -> owner(v) == user
                    && v.get("isMclip").getAsInt() == mclip && v.get("PayType").getAsInt() == type).count());
        }
        return Backend.ok(count);
    }

    /**
     * Vdo/UploadVideoInfo: a new video of the user with its title, price and switches, still without its file (a
     * draft); the reply gives its vid.
     */
    private String newVideo(int user, Map<String, String> params) {
        int owner = Backend.parseInt(params.get("UserIdx"));
        if (!users.containsKey(owner) || String.valueOf(params.get("VideoTitle")).trim().isEmpty()) {
            return Backend.fail(-1, "no such user or no title");
        }
        JsonObject video = new JsonObject();
        int vid = videos.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        video.addProperty("Vid", vid);
        video.addProperty("UserIdx", owner);
        video.addProperty("VideoTitle", params.get("VideoTitle").trim());
        video.addProperty("VideoUrl", "");
        video.addProperty("VideoPicUrl", "");
        video.addProperty("LockVdoCover", "");
        video.addProperty("PayType", Backend.parseInt(params.get("Mtype")));
        video.addProperty("GiftId", Backend.parseInt(params.get("GiftId")));
        video.addProperty("GiftNums", Backend.parseInt(params.get("GiftNums")));
        video.addProperty("price", Backend.parseInt(params.get("GiftNums")));
        video.addProperty("Duration", Backend.parseInt(params.get("Duration")));
        video.addProperty("UpStatus", Backend.parseInt(params.get("UpStatus")));
        video.addProperty("IsComment", Backend.parseInt(params.get("IsComment")));
        video.addProperty("isMclip", Backend.parseInt(params.get("isMclip")));
        video.addProperty("ContentTabIdList", String.valueOf(params.get("ContentTabIdList")));
        video.addProperty("IsCheck", 0);
        video.addProperty("StartTime", now());
        if (video.get("PayType").getAsInt() == 1) {
            video.addProperty("ExpireTime", later(Math.max(1, Backend.parseInt(params.get("ExpireDays")))));
        }
        for (String count : new String[]{"PlayNums", "LikeNums", "CollectNums", "ShareNums", "PayNums"}) {
            video.addProperty(count, 0);
        }
        videos.put(vid, video);
        JsonObject result = new JsonObject();
        result.addProperty("res", 1);
        result.addProperty("vid", vid);
        return Backend.ok(result);
    }

    /**
     * Vdo/UploadVideo: the draft's owner gives its uploaded file's address and covers; the video is then out, and
     * this stand-in passes its review at once.
     */
    private String attachFile(JsonObject video, int user, Map<String, String> params) {
        String url = params.get("VideoUrl");
        if (video == null || owner(video) != user || url == null || url.isEmpty()) {
            return Backend.fail(-1, "no such draft or no file");
        }
        video.addProperty("VideoUrl", url);
        video.addProperty("VideoPicUrl", params.getOrDefault("picture", ""));
        video.addProperty("PayVideoCoverUrl", params.getOrDefault("PayCoverUrl", ""));
        video.addProperty("LockVdoCover", params.getOrDefault("LockVdoCover", ""));
        video.addProperty("IsCheck", 1);
        return Backend.ok(new JsonPrimitive(String.valueOf(vid(video))));
    }

    /** /file/upload (the upload SDK's host): the stored file's address, read by the SDK without the app's envelope. */
    private static String uploaded(Map<String, String> params) {
        if (params.get("file") == null) {
            return Backend.fail(-1, "no file");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("url", params.get("file"));
        return reply.toString();
    }

    private static String now() {
        return later(0);
    }

    /** The time the given number of days from now, as the videos' and buffets' times are written. */
    private static String later(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Vdo/EditVideoInfo with stype 1: the owner deletes the video; res 1 when it is gone. */
    private String delete(JsonObject video, int user) {
        JsonObject result = new JsonObject();
        boolean mine = video != null && owner(video) == user;
        if (mine) {
            videos.remove(vid(video));
        }
        result.addProperty("res", mine ? 1 : 0);
        result.addProperty("msg", mine ? "Deleted" : "No such video");
        return Backend.ok(result);
    }

    /** Vdo/ApplyVdoRacking: the owner puts an expired paid video on sale again for the config's default days. */
    private String rack(JsonObject video, int user) {
        if (video == null || owner(video) != user || !video.has("ExpireTime")) {
            return Backend.fail(-1, "no such paid video");
        }
        video.addProperty("ExpireTime", later(Backend.parseInt(videoConfig.get("VdoDefaultExpirTime").getAsString())));
        return Backend.ok(null);
    }

    /** Vdo/EditRecordingScreenVideo: the owner's new title, gift price, comment switch, tab and cover; res 1 when kept. */
    private String edit(JsonObject video, int user, Map<String, String> params) {
        JsonObject result = new JsonObject();
        boolean mine = video != null && owner(video) == user && !String.valueOf(params.get("VideoTitle")).trim().isEmpty();
        if (mine) {
            video.addProperty("VideoTitle", params.get("VideoTitle").trim());
            video.addProperty("GiftId", Backend.parseInt(params.get("GiftId")));
            video.addProperty("GiftNums", Backend.parseInt(params.get("GiftNums")));
            video.addProperty("IsComment", Backend.parseInt(params.get("IsComment")));
            video.addProperty("ContentTabIdList", String.valueOf(params.get("ContentTabIdList")));
            video.addProperty("VideoPicUrl", params.getOrDefault("picture", video.get("VideoPicUrl").getAsString()));
        }
        result.addProperty("res", mine ? 1 : 0);
        result.addProperty("vid", mine ? vid(video) : 0);
        return Backend.ok(result);
    }

    private static List<Integer> vids(JsonObject buffet) {
        List<Integer> vids = new ArrayList<>();
        buffet.getAsJsonArray("vids").forEach(v -> vids.add(v.getAsInt()));
        return vids;
    }

    /** A buffet is on sale for its sell time in days from when it was made. */
    private static boolean onSale(JsonObject buffet) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(buffet.get("addtime").getAsString()).getTime();
            return start + buffet.get("selltime").getAsInt() * 86400000L > System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /**
     * One page of buffets as model.VideoBuffetInfoList reads them, encrypted: each with its videos, whether the
     * user bought it (ispay) and its state (IsCheck 1 on sale, -1 with CheckDes when its sale is over).
     */
    private String buffetList(int user, Map<String, String> params, Predicate<JsonObject> shown, String key, String iv) {
        List<JsonObject> rows = new ArrayList<>();
        buffets.values().stream().filter(shown).sorted(Comparator.comparingInt((JsonObject b) -> b.get("bgid").getAsInt()).reversed())
                .forEach(b -> {
                    JsonObject row = b.deepCopy();
                    JsonArray list = new JsonArray();
                    vids(b).stream().map(videos::get).filter(v -> v != null).forEach(v -> list.add(item(v, user)));
                    row.add("VideoList", list);
                    row.addProperty("vdonums", list.size());
                    row.addProperty("ispay", set(buffetBuyers, b.get("bgid").getAsInt()).contains(user) ? 1 : 0);
                    row.addProperty("IsCheck", onSale(b) ? 1 : -1);
                    row.addProperty("CheckDes", onSale(b) ? "" : "Sale ended");
                    rows.add(row);
                });
        JsonObject reply = JsonParser.parseString(page(rows, params)).getAsJsonObject();
        return reply.has("data") ? HomeEndpoints.encrypted(reply.get("data"), key, iv) : reply.toString();
    }

    /**
     * Vdo/BuffetInsertVideo (mtype 0): a new buffet of the anchor's own published videos, with its name, price and
     * sell and expiry days within the config's ranges; the reply holds its bgid.
     */
    private String newBuffet(int user, Map<String, String> params) {
        JsonObject config = videoConfig.getAsJsonObject("BuffetConfig");
        JsonArray vids = new JsonArray();
        for (String id : String.valueOf(params.get("vidlist")).split(",")) {
            JsonObject video = videos.get(Backend.parseInt(id));
            if (video == null || owner(video) != user || !published(video)) {
                return Backend.fail(-1, "not your video: " + id);
            }
            vids.add(vid(video));
        }
        int price = Backend.parseInt(params.get("buffet_price"));
        String name = String.valueOf(params.get("buffet_name")).trim();
        if (name.isEmpty() || price < config.get("buffet_price").getAsInt() || vids.size() > config.get("buffet_nums").getAsInt()
                || !within(params.get("buffet_selltime"), config.get("buffet_SellDate_Range"))
                || !within(params.get("buffet_exprietime"), config.get("buffet_ExpiryDate_Range"))) {
            return Backend.fail(-1, "out of the buffet rules");
        }
        JsonObject buffet = new JsonObject();
        int bgid = buffets.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        buffet.addProperty("bgid", bgid);
        buffet.addProperty("useridx", user);
        buffet.addProperty("buffet_name", name);
        buffet.addProperty("buffet_price", price);
        buffet.addProperty("selltime", Backend.parseInt(params.get("buffet_selltime")));
        buffet.addProperty("exprietime", Backend.parseInt(params.get("buffet_exprietime")));
        buffet.add("vids", vids);
        buffet.addProperty("addtime", now());
        buffets.put(bgid, buffet);
        return Backend.ok(new JsonPrimitive(String.valueOf(bgid)));
    }

    private static boolean within(String value, JsonElement range) {
        String[] bounds = range.getAsString().split("-");
        int days = Backend.parseInt(value);
        return days >= Backend.parseInt(bounds[0]) && days <= Backend.parseInt(bounds[1]);
    }

    /** Vdo/BuffetInsertVideo with mtype 2: the anchor closes the buffet; it leaves every list. */
    private String closeBuffet(int user, int bgid) {
        JsonObject buffet = buffets.get(bgid);
        if (buffet == null || buffet.get("useridx").getAsInt() != user) {
            return Backend.fail(-1, "no such buffet");
        }
        buffets.remove(bgid);
        return Backend.ok(new JsonPrimitive(String.valueOf(bgid)));
    }

    /**
     * Vdo/BuyBuffetVideo: the buffet's price goes from the buyer's coins to the anchor's, and its paid videos
     * unlock for the buyer. res 1 when bought, 0 when the coins are short, -1 otherwise, with msg.
     */
    private String buyBuffet(int user, int bgid) {
        JsonObject buffet = buffets.get(bgid);
        JsonObject buyer = users.get(user);
        JsonObject result = new JsonObject();
        if (buffet == null || buyer == null || !onSale(buffet) || set(buffetBuyers, bgid).contains(user)) {
            result.addProperty("res", -1);
            result.addProperty("msg", "Not for sale");
        } else if (buyer.get("cash").getAsInt() < buffet.get("buffet_price").getAsInt()) {
            result.addProperty("res", 0);
            result.addProperty("msg", "Not enough coins");
        } else {
            int price = buffet.get("buffet_price").getAsInt();
            int anchor = buffet.get("useridx").getAsInt();
            buyer.addProperty("cash", buyer.get("cash").getAsInt() - price);
            users.get(anchor).addProperty("cash", users.get(anchor).get("cash").getAsInt() + price);
            set(buffetBuyers, bgid).add(user);
            pay(user, anchor, price, 0, "Buffet: " + buffet.get("buffet_name").getAsString());
            result.addProperty("res", 1);
            result.addProperty("msg", "Bought");
        }
        return Backend.ok(result);
    }

    private void pay(int payer, int payee, int coins, int vid, String what) {
        JsonObject payment = new JsonObject();
        payment.addProperty("payer", payer);
        payment.addProperty("payee", payee);
        payment.addProperty("Coin", coins);
        payment.addProperty("Vid", vid);
        payment.addProperty("PayDesc", what);
        payment.addProperty("AddTime", now());
        payments.add(0, payment);
    }

    /**
     * Vdo/GetMyIncomeList: the user's payments for videos and buffets, mtype 0 what it spent (with whom it paid),
     * 1 what it earned (with who paid), newest first, and the total; code 106 when there are none.
     */
    private String incomeList(int user, int mtype, Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        int total = 0;
        for (JsonObject payment : payments) {
            if (payment.get(mtype == 0 ? "payer" : "payee").getAsInt() == user) {
                JsonObject row = payment.deepCopy();
                JsonObject other = users.get(payment.get(mtype == 0 ? "payee" : "payer").getAsInt());
                row.add("UserIdx", other.get("idx"));
                row.add("NickName", other.get("nickname"));
                row.add("PicUrl", other.get("photo"));
                rows.add(row);
                total += payment.get("Coin").getAsInt();
            }
        }
        JsonObject reply = JsonParser.parseString(page(rows, params)).getAsJsonObject();
        if (reply.has("data")) {
            reply.getAsJsonObject("data").addProperty("totalIncome", total);
        }
        return reply.toString();
    }
}
