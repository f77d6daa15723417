package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The room socket server's side of what a live room's viewers play at (ShadowBaseSocket's play natives): red
 * packets, over any room; fireworks, whose reward each user in the room collects once; barrage, full-server, wormhole and celebrity chat, each at its price; a chat or gift
 * pinned over the room (or taken down). Each answer is the list of the library's callbacks the caller hears (call(...)); what the
 * room hears goes to each session in it as a "call" event, which ShadowBaseSocket runs the same way. Coins the calls
 * cost leave the sender's account, and coins they win come to it.
 */
class ViewerEndpoints {

    /** The library's error for coins that do not cover a call (the room offers a top-up). */
    private static final int NOT_ENOUGH_COINS = RoomEndpoints.NOT_ENOUGH_COINS;
    /** The firework gift, and the structs of the firework, its countdown (firecracker) and its way there (transfer). */
    private static final int FIREWORK_GIFT = 115;
    private static final int FIREWORK_SIZE = 400;
    private static final int FIRECRACKER_SIZE = 84;
    private static final int TRANSFER_SIZE = 680;
    /** A red packet's rank row (ShortPacket): idx, nickname in 64 bytes, the coins grabbed. */
    private static final int RANK_ROW_SIZE = 72;

    /** The full-server and wormhole chat's msgtype (Barrage(String)): shown in every room, the wormhole's with its room. */
    private static final int FULL_SERVER = 1;
    private static final int WORMHOLE = 3;
    /** The pinned chat and the pinned gift (Chat(byte[]) and Gift(byte[], int)). */
    private static final int TOPPING_CHAT = 20905;
    private static final int TOPPING_GIFT = 20901;
    /** Rock-paper-scissors: the invite, its answer, the hands shown, the result for each side (Rps*Info). */
    private static final int RPS_INVITE = 20841;
    private static final int RPS_ANSWER = 20843;
    private static final int RPS_HANDS = 20844;
    private static final int RPS_RESULT = 20845;
    /** A lucky bag open in the room, a user's grab from it, its end (LuckyBag*Info). */
    private static final int LUCKY_BAG = 20831;
    private static final int LUCKY_BAG_GRAB = 20832;
    private static final int LUCKY_BAG_END = 20834;
    /** The game the room plays (RoomGame). */
    private static final int ROOM_GAME = 20096;
    /** The watch task's timer (WatchVJTask). */
    private static final int WATCH_TASK = 20412;
    /**
     * The Google ads: whether the user may watch one (EventWatchAdsInfo), the room's entry to them (EventGgAdsSwitch)
     * and the coins a watched one paid (AdsAwardInfo).
     */
    private static final int GOOGLE_AD_OFFER = 20821;
    private static final int GOOGLE_AD_ENTRY = 20822;
    private static final int GOOGLE_AD_AWARD = 21369;
    /** The room's translation switch (TranslateInfo). */
    private static final int TRANSLATE = 1029;
    /** The ids of the chat prices in the app config's liveConfig (SwitchId). */
    private static final int BARRAGE_PRICE = 1;
    private static final int FULL_BARRAGE_PRICE = 4;
    private static final int TRANSFER_PRICE = 6;

    private final JsonObject seed;
    private final Map<String, Integer> sessions;
    private final Map<Integer, JsonObject> users;
    private final RoomServer rooms;
    private final Random random = new Random();
    /** Fireworks by index: the room each went off in, when its reward ends, and the users who collected it. */
    private final Map<Integer, Firework> fireworks = new HashMap<>();
    /** Red packets by index: the sender, the coins left, and who grabbed how much, in grabbing order. */
    private final Map<Integer, RedPacket> redPackets = new HashMap<>();
    /** The users who grabbed from each anchor's lucky bag. */
    private final Map<Integer, Set<Integer>> bagGrabs = new HashMap<>();
    /** The users the watch task was given to (when, in ms), and those it has paid. */
    private final Map<Integer, Long> watchGiven = new HashMap<>();
    private final Set<Integer> watchPaid = new HashSet<>();
    /** The Google ads each user was paid for, and the users offered one they have yet to watch. */
    private final Map<Integer, Integer> googleAdsPaid = new HashMap<>();
    private final Set<Integer> googleAdOffered = new HashSet<>();

    /** Rock-paper-scissors games by session id: the banker's session and hand, the stake, where it is played. */
    private final Map<Long, Rps> games = new HashMap<>();
    /** The rock-paper-scissors games played, in playing order: the banker, the player and the player's coins won. */
    private final List<long[]> rpsPlayed = new ArrayList<>();
    /** The users who turned on rock-paper-scissors' do-not-disturb, whom no one may invite. */
    private final Set<Integer> rpsImmune = new HashSet<>();
    /** Each anchor's room notice sticker as it stands: its tip image, type, place, size, degree and text. */
    private final Map<Integer, Map<String, String>> starNotices = new HashMap<>();

    private static class Rps {
        String bankerToken;
        int banker;
        int hand;
        long stake;
        int anchorIdx;
        int roomId;
    }

    private static class Firework {
        int roomId;
        long until;
        final Set<Integer> collected = new HashSet<>();
        /** The sessions told of it, which hear it fade when its time is up. */
        final Set<String> told = new HashSet<>();
    }

    private static class RedPacket {
        int from;
        int left;
        final Map<Integer, Integer> grabs = new LinkedHashMap<>();
    }

    ViewerEndpoints(JsonObject seed, Map<String, Integer> sessions, Map<Integer, JsonObject> users, RoomServer rooms) {
        this.seed = seed;
        this.sessions = sessions;
        this.users = users;
        this.rooms = rooms;
    }

    /**
     * Answers a play of the room by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        String token = params.get("token");
        Integer idx = token == null ? null : sessions.get(token);
        switch (path) {
            case "/socket/roomredpacket":
                return idx == null ? null : sendRedPacket(token, idx, Backend.parseInt(params.get("amount")),
                        Backend.parseInt(params.get("giftId")));
            case "/socket/roomfirework":
                return idx == null ? null : firework(token, idx, Backend.parseInt(params.get("roomId")),
                        Backend.parseInt(params.get("anchorIdx")));
            case "/socket/roomfireworkreward":
                return idx == null ? null : fireworkReward(token, idx, Backend.parseInt(params.get("index")));
            case "/socket/roomunpack":
                return idx == null ? null : unpack(idx, Backend.parseInt(params.get("index")));
            case "/socket/roomunpackend":
                return idx == null ? null : unpackResult(idx, Backend.parseInt(params.get("index")));
            case "/socket/roombarrage":
                return idx == null ? null : barrage(token, idx, Backend.parseInt(params.get("to")), params.get("content"));
            case "/socket/roomfullserver":
                return idx == null ? null : fullServer(token, idx, FULL_SERVER, price(FULL_BARRAGE_PRICE), params.get("content"));
            case "/socket/roomwormhole":
                return idx == null ? null : fullServer(token, idx, WORMHOLE, price(TRANSFER_PRICE), params.get("content"));
            case "/socket/roomcelbarrage":
                return idx == null ? null : celBarrage(token, idx, Backend.parseInt(params.get("to")), params.get("content"));
            case "/socket/roomtopping":
                return idx == null ? null : topping(token, params);
            case "/socket/roomrpsinvite":
                return idx == null ? null : rpsInvite(token, idx, params);
            case "/socket/roomrpsanswer":
                return idx == null ? null : rpsAnswer(token, idx, params);
            case "/rps/getrpssetlist": {
                // The users whom a game's launcher may not invite (HomePopInfo rows).
                JsonArray list = new JsonArray();
                for (int immune : rpsImmune) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Useridx", immune);
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return Backend.ok(data);
            }
            case "/rps/editrpsset": {
                // The user's do-not-disturb: mtype 0 asks it (res 1 on, 2 off), 1 turns it on, 2 off (res 1 done).
                int user = Backend.parseInt(params.get("useridx"));
                int mtype = Backend.parseInt(params.get("mtype"));
                if (mtype == 1) {
                    rpsImmune.add(user);
                } else if (mtype == 2) {
                    rpsImmune.remove(user);
                }
                JsonObject data = new JsonObject();
                data.addProperty("res", mtype != 0 || rpsImmune.contains(user) ? 1 : 2);
                return Backend.ok(data);
            }
            case "/rps/userrpsranklist":
            case "/rps/userrpshistorylist":
            case "/rps/instructions":
                return rpsPage(path, sessions.get(params.get("webToken")));
            case "/socket/roomgamebanner":
                return idx == null ? null : roomGame(Backend.parseInt(params.get("anchorIdx")));
            case "/socket/roomroulette":
                return idx == null ? null : roulette(token, params);
            case "/socket/roomstarnotice":
            case "/socket/roomstarnoticemove":
                return idx == null ? null : starNotice(token, idx, params, path.endsWith("move"));
            case "/socket/roomentered":
                return idx == null ? null : entered(token, idx);
            case "/socket/roomluckybag":
                return idx == null ? null : grabLuckyBag(token, idx, Backend.parseInt(params.get("anchorIdx")));
            case "/room/getuserluckybaginfo": {
                JsonObject info = new JsonObject();
                info.add("model", luckyBagInfo(Backend.parseInt(params.get("anchoridx"))));
                return Backend.ok(info);
            }
            case "/socket/roomwatchtaskdone":
                return idx == null ? null : watchTaskDone(token, idx);
            case "/socket/roomwatchggads": {
                // The room's ask, answered in EventWatchAdsInfo's struct.
                if (idx == null) return null;
                JsonObject offer = googleAdOffer(idx);
                byte[] body = new byte[268];
                ShadowBaseSocket.putInt(body, 0, idx);
                ShadowBaseSocket.putInt(body, 4, offer.get("is_full").getAsInt());
                ShadowBaseSocket.putInt(body, 8, offer.get("is_watch_ads").getAsInt());
                ShadowBaseSocket.putString(body, 12, 256, offer.get("tip_info").getAsString());
                return answer(message(GOOGLE_AD_OFFER, body));
            }
            case "/ads/watch":
                return Backend.ok(googleAdOffer(Backend.parseInt(params.get("user_id"))));
            case "/ads/ssv":
                return googleAdWatched(Backend.parseInt(params.get("user_id")));
            case "/activity/translate_config":
                return Backend.ok(seed.getAsJsonObject("translate").get("text"));
            case "/socket/roomtranslate":
                return idx == null ? null : translate(token, idx);
            case "/language/translate/v2":
                return translation(params.get("key"), params.get("q"), params.get("target"));
            case "/fans/get_fanclubseatslist":
                return Backend.ok(guards(Backend.parseInt(params.get("masteridx"))));
            case "/fans/fanclubinfo":
                return guardPage(params);
            case "/fans/joinfanclub":
                return joinGuards(params);
            default:
                return null;
        }
    }

    /**
     * The banker's invite (stake: count times coins, the banker's hand 1 scissors, 2 rock, 3 paper) to the users it
     * names: each hears it in the room, and the banker's coins must cover every game.
     */
    private String rpsInvite(String token, int idx, Map<String, String> params) {
        String[] invited = params.getOrDefault("invited", "").split(",");
        Rps game = new Rps();
        game.bankerToken = token;
        game.banker = idx;
        game.hand = Backend.parseInt(params.get("hand"));
        game.stake = (long) Backend.parseInt(params.get("num")) * Backend.parseInt(params.get("coin"));
        game.anchorIdx = Backend.parseInt(params.get("anchorIdx"));
        game.roomId = Backend.parseInt(params.get("roomId"));
        if (rooms.roomOf(token) == null) {
            return Backend.fail(-1, "not in a room");
        }
        if (cashOf(idx) < game.stake * invited.length) {
            return Backend.fail(NOT_ENOUGH_COINS, "Not enough coins");
        }
        for (String to : invited) {
            long id = games.size() + 1;
            games.put(id, game);
            byte[] invite = new byte[108];
            ShadowBaseSocket.putLong(invite, 0, id);
            String[] fields = {"type", "giftId", "num", "coin", "seconds"};
            for (int i = 0; i < fields.length; i++) {
                ShadowBaseSocket.putInt(invite, 8 + 4 * i, Backend.parseInt(params.get(fields[i])));
            }
            ShadowBaseSocket.putInt(invite, 28, idx);
            ShadowBaseSocket.putString(invite, 32, 64, nickname(idx));
            ShadowBaseSocket.putInt(invite, 96, game.anchorIdx);
            ShadowBaseSocket.putInt(invite, 100, game.roomId);
            ShadowBaseSocket.putInt(invite, 104, Backend.parseInt(to));
            rooms.tellRoom(token, message(RPS_INVITE, invite));
        }
        return answer();
    }

    /**
     * An invited user's answer: a refusal (2) is told to the banker; an agreement with a hand plays the game. Both
     * stakes are taken, the room sees both hands, the winner gets both stakes (a draw gives each its own back), and
     * each side hears its result.
     */
    private String rpsAnswer(String token, int idx, Map<String, String> params) {
        long id = Long.parseLong(params.getOrDefault("session", "0"));
        Rps game = games.remove(id);
        if (game == null) {
            return Backend.fail(-2, "no such game");
        }
        boolean agreed = Backend.parseInt(params.get("agree")) == 1;
        byte[] told = new byte[1180];
        ShadowBaseSocket.putLong(told, 0, id);
        ShadowBaseSocket.putInt(told, 12, agreed ? 1 : 0);
        ShadowBaseSocket.putInt(told, 16, game.anchorIdx);
        ShadowBaseSocket.putInt(told, 20, game.banker);
        ShadowBaseSocket.putString(told, 24, 64, nickname(game.banker));
        ShadowBaseSocket.putInt(told, 88, idx);
        ShadowBaseSocket.putString(told, 92, 64, nickname(idx));
        if (!agreed) {
            ShadowBaseSocket.putString(told, 156, 1024, nickname(idx) + " declined the game");
            rooms.tellSession(game.bankerToken, message(RPS_ANSWER, told));
            return answer();
        }
        if (cashOf(idx) < game.stake || !pay(game.banker, game.stake)) {
            return Backend.fail(NOT_ENOUGH_COINS, "Not enough coins");
        }
        pay(idx, game.stake);
        int hand = Backend.parseInt(params.get("hand"));
        // Scissors (1) beat paper (3), rock (2) beats scissors, paper beats rock.
        int result = hand == game.hand ? 0 : (hand - game.hand + 3) % 3 == 1 ? 1 : 2;
        pay(idx, result == 1 ? -2 * game.stake : result == 0 ? -game.stake : 0);
        pay(game.banker, result == 2 ? -2 * game.stake : result == 0 ? -game.stake : 0);
        rpsPlayed.add(new long[]{game.banker, idx, result == 1 ? game.stake : result == 2 ? -game.stake : 0});
        rooms.tellRoom(token, message(RPS_ANSWER, told));
        byte[] hands = new byte[168];
        ShadowBaseSocket.putLong(hands, 0, id);
        ShadowBaseSocket.putInt(hands, 8, game.anchorIdx);
        ShadowBaseSocket.putInt(hands, 12, game.roomId);
        int[][] sides = {{game.banker, game.hand, result == 2 ? 1 : result == 1 ? 2 : 0}, {idx, hand, result}};
        for (int i = 0; i < 2; i++) {
            ShadowBaseSocket.putInt(hands, 16 + 76 * i, sides[i][0]);
            ShadowBaseSocket.putString(hands, 20 + 76 * i, 64, nickname(sides[i][0]));
            ShadowBaseSocket.putInt(hands, 84 + 76 * i, sides[i][1]);
            ShadowBaseSocket.putInt(hands, 88 + 76 * i, sides[i][2]);
        }
        rooms.tellRoom(token, message(RPS_HANDS, hands));
        rooms.tellSession(game.bankerToken, rpsResult(id, game, sides[0], sides[1][0]));
        rooms.tellSession(game.bankerToken, cash(game.banker));
        return answer(rpsResult(id, game, sides[1], game.banker), cash(idx));
    }

    /**
     * The game dialog's pages (plain HTML) for the signed-in user: the rank of the players by the coins they won in
     * all games, the user's own games, and the rules the games here are played by.
     */
    private String rpsPage(String path, Integer idx) {
        if (idx == null) {
            return Backend.fail(-1, "not logged in");
        }
        StringBuilder page = new StringBuilder("<html><body><h3>");
        if (path.endsWith("instructions")) {
            page.append("Rules</h3><p>Scissors beat paper, rock beats scissors, paper beats rock. The winner takes both ")
                    .append("stakes; a draw gives each side its stake back.</p>");
        } else if (path.endsWith("ranklist")) {
            Map<Long, Long> won = new LinkedHashMap<>();
            for (long[] game : rpsPlayed) {
                won.merge(game[0], -game[2], Long::sum);
                won.merge(game[1], game[2], Long::sum);
            }
            page.append("Rank</h3><ol>");
            won.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> page
                    .append("<li>").append(nickname(e.getKey().intValue())).append(" ").append(e.getValue()).append(" coins</li>"));
            page.append("</ol>");
        } else {
            page.append("My games</h3><ul>");
            for (long[] game : rpsPlayed) {
                long mine = game[0] == idx ? -game[2] : game[1] == idx ? game[2] : 0;
                if (game[0] == idx || game[1] == idx) {
                    page.append("<li>").append(mine > 0 ? "Won " : mine < 0 ? "Lost " : "Draw ").append(Math.abs(mine))
                            .append(" coins against ").append(nickname((int) (game[0] == idx ? game[1] : game[0]))).append("</li>");
                }
            }
            page.append("</ul>");
        }
        return page.append("</body></html>").toString();
    }

    /** A side's result (RpsResultInfo): its hand and outcome (1 won, 2 lost, 0 draw), and the words for it. */
    private JsonObject rpsResult(long id, Rps game, int[] side, int other) {
        byte[] result = new byte[1116];
        ShadowBaseSocket.putLong(result, 0, id);
        ShadowBaseSocket.putInt(result, 8, game.anchorIdx);
        ShadowBaseSocket.putInt(result, 12, game.roomId);
        ShadowBaseSocket.putInt(result, 16, side[0]);
        ShadowBaseSocket.putString(result, 20, 64, nickname(side[0]));
        ShadowBaseSocket.putInt(result, 84, side[1]);
        ShadowBaseSocket.putInt(result, 88, side[2]);
        ShadowBaseSocket.putString(result, 92, 1024, side[2] == 0 ? "A draw with " + nickname(other)
                : (side[2] == 1 ? "You won " : "You lost ") + game.stake + " coins against " + nickname(other));
        return message(RPS_RESULT, result);
    }

    private String nickname(int idx) {
        return users.get(idx).get("nickname").getAsString();
    }

    /** The game the anchor's room plays, from the seed's "roomGames"; nothing when it plays none. */
    private String roomGame(int anchorIdx) {
        for (JsonElement e : seed.getAsJsonArray("roomGames")) {
            JsonObject game = e.getAsJsonObject();
            if (game.get("anchorIdx").getAsInt() == anchorIdx) {
                byte[] body = new byte[136];
                ShadowBaseSocket.putInt(body, 0, anchorIdx);
                ShadowBaseSocket.putInt(body, 4, game.get("gameId").getAsInt());
                ShadowBaseSocket.putString(body, 8, 128, game.get("url").getAsString());
                return answer(message(ROOM_GAME, body));
            }
        }
        return answer();
    }

    /**
     * The anchor's roulette: its title, values (a JSON list) and the sector it stopped at, which the room sees spin;
     * the title "close" puts it away (type -1) or folds it into the room's Lucky icon (-2), in the same struct.
     */
    private String roulette(String token, Map<String, String> params) {
        boolean close = "close".equals(params.get("title"));
        byte[] body = new byte[552];
        ShadowBaseSocket.putInt(body, 0, Backend.parseInt(params.get("type")));
        ShadowBaseSocket.putInt(body, 4, Float.floatToIntBits(Float.parseFloat(params.getOrDefault("result", "0"))));
        ShadowBaseSocket.putString(body, 8, 32, params.getOrDefault("title", ""));
        ShadowBaseSocket.putString(body, 40, 512, params.getOrDefault("values", "[]"));
        return rooms.tellRoom(token, call(close ? "onRecvRouletteClose" : "onRecvRouletteData", body, body.length))
                ? answer() : Backend.fail(-1, "not in a room");
    }

    /**
     * The anchor's room notice sticker, which the room sees placed, moved and taken down (all zero); a user who
     * enters her room later is told it as it stands.
     */
    private String starNotice(String token, int idx, Map<String, String> params, boolean move) {
        Map<String, String> notice = move ? starNotices.get(idx) : new HashMap<>();
        if (notice == null) {
            return Backend.fail(-2, "no room notice to move");
        }
        notice.putAll(params);
        starNotices.put(idx, notice);
        return rooms.tellRoom(token, starNoticeCall(idx, notice, move)) ? answer() : Backend.fail(-1, "not in a room");
    }

    /**
     * The notice as the library hands it over: the anchor, the tip image, its type (not in a move), the five doubles
     * of its place, size and degree, then its text (not in a move).
     */
    private static JsonObject starNoticeCall(int anchorIdx, Map<String, String> notice, boolean move) {
        byte[] text = move ? new byte[0] : notice.get("text").getBytes(StandardCharsets.UTF_8);
        int at = move ? 8 : 12;
        byte[] body = new byte[at + 40 + text.length];
        ShadowBaseSocket.putInt(body, 0, anchorIdx);
        ShadowBaseSocket.putInt(body, 4, Backend.parseInt(notice.get("iconId")));
        if (!move) {
            ShadowBaseSocket.putInt(body, 8, Backend.parseInt(notice.get("type")));
        }
        String[] place = {"x", "y", "width", "height", "degree"};
        for (int i = 0; i < place.length; i++) {
            ShadowBaseSocket.putLong(body, at + 8 * i, Double.doubleToLongBits(Double.parseDouble(notice.get(place[i]))));
        }
        System.arraycopy(text, 0, body, at + 40, text.length);
        return call(move ? "onNotifyUpdateStarNotice" : "onNotifyStarRoomNotice", body, body.length);
    }

    /**
     * What a user who entered a room is told: the seed's watch task, until it has paid, and the lucky bag of the
     * room's anchor while it is open (full, its coins to grab for the seconds it stays open), and her room notice sticker.
     */
    private String entered(String token, int idx) {
        List<JsonObject> told = new ArrayList<>();
        JsonObject task = seed.getAsJsonObject("watchTask");
        if (!watchPaid.contains(idx)) {
            watchGiven.put(idx, System.currentTimeMillis());
            byte[] body = new byte[8];
            ShadowBaseSocket.putInt(body, 0, task.get("taskId").getAsInt());
            ShadowBaseSocket.putInt(body, 4, task.get("seconds").getAsInt());
            told.add(message(WATCH_TASK, body));
        }
        JsonObject room = liveRoom(rooms.roomOf(token));
        JsonObject bag = room == null ? null : luckyBag(room.get("anchorIdx").getAsInt());
        if (bag != null) {
            // Open (its red period) while it has coins; else on its way, as far as its tasks are done.
            boolean open = bag.get("coins").getAsInt() > 0;
            byte[] body = new byte[280];
            ShadowBaseSocket.putInt(body, 0, bag.get("anchorIdx").getAsInt());
            ShadowBaseSocket.putInt(body, 4, open ? 1 : 0);
            ShadowBaseSocket.putInt(body, 8, bag.get("seconds").getAsInt());
            ShadowBaseSocket.putInt(body, 12, bag.get("level").getAsInt());
            ShadowBaseSocket.putInt(body, 16, Float.floatToIntBits(open ? 1f
                    : luckyBagInfo(bag.get("anchorIdx").getAsInt()).get("task_total").getAsFloat()));
            ShadowBaseSocket.putInt(body, 20, bag.get("level").getAsInt());
            ShadowBaseSocket.putString(body, 24, 256, bag.get("content").getAsString());
            told.add(message(LUCKY_BAG, body));
        }
        Map<String, String> notice = room == null ? null : starNotices.get(room.get("anchorIdx").getAsInt());
        if (notice != null) {
            told.add(starNoticeCall(room.get("anchorIdx").getAsInt(), notice, false));
        }
        if ("1".equals(seed.getAsJsonObject("videoConfig").get("SysAdmob").getAsString())
                && googleAdsPaid.getOrDefault(idx, 0) < seed.getAsJsonObject("googleAds").get("counts").getAsInt()) {
            // The room's entry to the Google ads shows while the user has some left to watch.
            byte[] body = new byte[4];
            ShadowBaseSocket.putInt(body, 0, 1);
            told.add(message(GOOGLE_AD_ENTRY, body));
        }
        return answer(told.toArray(new JsonObject[0]));
    }

    /**
     * A grab from the anchor's open lucky bag: each user's first takes a random share of its coins (the last grab
     * what is left), a later one is told it has already received; the room hears when the bag is empty.
     */
    private String grabLuckyBag(String token, int idx, int anchorIdx) {
        JsonObject bag = luckyBag(anchorIdx);
        if (bag == null || rooms.roomOf(token) == null) {
            return Backend.fail(-2, "no lucky bag");
        }
        int left = bag.get("coins").getAsInt();
        boolean first = bagGrabs.computeIfAbsent(anchorIdx, k -> new HashSet<>()).add(idx);
        int share = !first || left == 0 ? 0 : bagGrabs.get(anchorIdx).size() >= bag.get("grabs").getAsInt() ? left
                : 1 + random.nextInt(Math.max(1, left / 2));
        bag.addProperty("coins", left - share);
        pay(idx, -share);
        byte[] grab = new byte[16];
        ShadowBaseSocket.putInt(grab, 0, anchorIdx);
        ShadowBaseSocket.putInt(grab, 4, share);
        ShadowBaseSocket.putInt(grab, 8, share == 0 ? 1 : 0);
        ShadowBaseSocket.putInt(grab, 12, idx);
        if (left > 0 && left == share) {
            byte[] end = new byte[28];
            ShadowBaseSocket.putInt(end, 0, anchorIdx);
            ShadowBaseSocket.putInt(end, 16, 1);
            rooms.tellRoom(token, message(LUCKY_BAG_END, end));
        }
        return answer(message(LUCKY_BAG_GRAB, grab), cash(idx));
    }

    /**
     * The anchor's lucky bag as LuckyBagDf reads it (model): its level, the bags open to grab, the grabs it has paid,
     * and its tasks (the seed's "tasks"), each done as far as her live has gone (gifts received, viewers come) or the
     * bag's grabs; task_total is the share of them done.
     */
    private JsonObject luckyBagInfo(int anchorIdx) {
        JsonObject bag = luckyBag(anchorIdx);
        JsonObject model = new JsonObject();
        if (bag == null) {
            return model;
        }
        Set<Integer> grabs = bagGrabs.getOrDefault(anchorIdx, new HashSet<>());
        model.add("currentlevel", bag.get("level"));
        model.addProperty("bagnum", bag.get("coins").getAsInt() > 0 ? 1 : 0);
        model.addProperty("anchorAwards", grabs.size());
        JsonArray tasks = bag.has("tasks") ? bag.getAsJsonArray("tasks") : new JsonArray();
        JsonObject anchorRoom = rooms.find("rooms", "anchorIdx", anchorIdx);
        JsonObject live = anchorRoom == null ? null : rooms.live(anchorRoom.get("roomId").getAsInt());
        double total = 0;
        for (int i = 0; i < tasks.size(); i++) {
            JsonObject task = tasks.get(i).getAsJsonObject();
            String kind = task.get("kind").getAsString();
            int done = "grabs".equals(kind) ? grabs.size() : live == null ? 0
                    : "gifts".equals(kind) ? live.get("gifts").getAsInt() : live.getAsJsonArray("viewers").size();
            done = Math.min(done, task.get("num").getAsInt());
            String n = "task" + (i + 1);
            model.add(n + "_name", task.get("name"));
            model.add(n + "_url", task.get("url"));
            model.add(n + "_num", task.get("num"));
            model.addProperty("current_" + n + "_num", done);
            total += (double) done / task.get("num").getAsInt() / tasks.size();
        }
        model.addProperty("task_total", total);
        return model;
    }

    /** The seed's lucky bag of the anchor; null when she has none. */
    private JsonObject luckyBag(int anchorIdx) {
        for (JsonElement bag : seed.getAsJsonArray("luckyBags")) {
            if (bag.getAsJsonObject().get("anchorIdx").getAsInt() == anchorIdx) {
                return bag.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Whether the user may watch a Google ad for coins now, as EventWatchAdsInfo reads it: while the seed's googleAds
     * counts are not all paid, yes (1), and the last one empties the entry (full 2); else no (2), with the reason.
     */
    private JsonObject googleAdOffer(int idx) {
        int left = seed.getAsJsonObject("googleAds").get("counts").getAsInt() - googleAdsPaid.getOrDefault(idx, 0);
        if (left > 0) {
            googleAdOffered.add(idx);
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("nUseridx", idx);
        offer.addProperty("is_full", left > 1 ? 1 : 2);
        offer.addProperty("is_watch_ads", left > 0 ? 1 : 2);
        offer.addProperty("tip_info", left > 0 ? "" : "No more ads to watch today");
        return offer;
    }

    /**
     * The ad network's word (its server-side verification) that the user watched a rewarded ad: an offered one pays
     * the seed's googleAds coins, once, and each of the user's sessions hears of it (AdsAwardInfo).
     */
    private String googleAdWatched(int idx) {
        if (!googleAdOffered.remove(idx)) {
            return Backend.fail(-1, "no ad was offered to this user");
        }
        googleAdsPaid.merge(idx, 1, Integer::sum);
        int coins = seed.getAsJsonObject("googleAds").get("coins").getAsInt();
        pay(idx, -coins);
        byte[] body = new byte[8];
        ShadowBaseSocket.putInt(body, 0, idx);
        ShadowBaseSocket.putInt(body, 4, coins);
        rooms.tellUser(idx, message(GOOGLE_AD_AWARD, body));
        return Backend.ok(null);
    }

    /** The watch task's timer ran out in a room: its reward comes to the user it was given to, once its seconds have passed. */
    private String watchTaskDone(String token, int idx) {
        JsonObject task = seed.getAsJsonObject("watchTask");
        if (rooms.roomOf(token) == null || !watchGiven.containsKey(idx) || watchPaid.contains(idx)
                || System.currentTimeMillis() - watchGiven.get(idx) < 1000L * task.get("seconds").getAsInt()) {
            return answer();
        }
        watchPaid.add(idx);
        pay(idx, -task.get("reward").getAsLong());
        return answer(call("onNotifyTaskCompleted", task.get("taskId").getAsInt(), 1), cash(idx));
    }

    /** The room's chat translated for the seed's translate seconds, at its price: the user's switch (1029) turns on. */
    private String translate(String token, int idx) {
        JsonObject translate = seed.getAsJsonObject("translate");
        String refused = charge(token, idx, translate.get("price").getAsLong());
        if (refused != null) {
            return refused;
        }
        byte[] body = new byte[16];
        ShadowBaseSocket.putInt(body, 0, idx);
        ShadowBaseSocket.putInt(body, 4, (int) (System.currentTimeMillis() / 1000));
        ShadowBaseSocket.putInt(body, 8, translate.get("seconds").getAsInt());
        ShadowBaseSocket.putInt(body, 12, 1);
        return answer(message(TRANSLATE, body), cash(idx));
    }

    /**
     * The translation service (Cloud Translation v2, outside the app; a plain stand-in): with the app config's key,
     * the text in the target language as the seed's "translations" give it, or as it came when they hold none; a
     * wrong key is refused as the service refuses it.
     */
    private String translation(String key, String text, String target) {
        JsonObject reply = new JsonObject();
        if (!seed.getAsJsonObject("appConfig").get("GTKey").getAsString().equals(key)) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "API key not valid. Please pass a valid API key.");
            reply.add("error", error);
            return reply.toString();
        }
        String translated = text;
        for (JsonElement e : seed.getAsJsonArray("translations")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("q").getAsString().equals(text) && row.get("target").getAsString().equals(target)) {
                translated = row.get("translatedText").getAsString();
            }
        }
        JsonObject translation = new JsonObject();
        translation.addProperty("translatedText", translated);
        JsonArray translations = new JsonArray();
        translations.add(translation);
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        reply.add("data", data);
        return reply.toString();
    }

    /** The anchor's guards, the members of her fan club, closest first (MyCompany). */
    private JsonArray guards(int anchorIdx) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("fanClubs")) {
            JsonObject club = e.getAsJsonObject();
            JsonObject member = users.get(club.get("idx").getAsInt());
            if (club.get("anchor").getAsInt() == anchorIdx && member != null) {
                JsonObject row = club.deepCopy();
                row.add("useridx", club.get("idx"));
                row.add("nickname", member.get("nickname"));
                row.add("picurl", member.get("photo"));
                row.add("level", member.get("level"));
                row.add("num", club.get("intimacy"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("intimacy").getAsInt() - a.get("intimacy").getAsInt());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    /** The guard page OpenGuardDF shows: the anchor's guards and, for a user not among them, the way to join. */
    private String guardPage(Map<String, String> params) {
        int anchorIdx = Backend.parseInt(params.get("masteridx"));
        JsonObject anchor = users.get(anchorIdx);
        if (anchor == null) {
            return Backend.fail(-2, "no such anchor");
        }
        StringBuilder page = new StringBuilder("<html><body><h3>" + anchor.get("nickname").getAsString() + "</h3><ul>");
        boolean member = false;
        for (JsonElement guard : guards(anchorIdx)) {
            page.append("<li>").append(guard.getAsJsonObject().get("nickname").getAsString()).append("</li>");
            member |= guard.getAsJsonObject().get("useridx").getAsString().equals(params.get("useridx"));
        }
        page.append("</ul>");
        if (!member) {
            page.append("<a id=\"join\" href=\"/Fans/JoinFanClub?useridx=").append(params.get("useridx"))
                    .append("&masteridx=").append(anchorIdx).append("&token=").append(params.get("token"))
                    .append("\">Guard for ").append(seed.get("guardPrice").getAsLong()).append(" coins</a>");
        }
        return page.append("</body></html>").toString();
    }

    /** The guard page's join: the guard price leaves the user, who joins the anchor's fan club at its first grade. */
    private String joinGuards(Map<String, String> params) {
        int idx = Backend.parseInt(params.get("useridx"));
        int anchorIdx = Backend.parseInt(params.get("masteridx"));
        if (!Integer.valueOf(idx).equals(sessions.get(params.get("token"))) || !users.containsKey(anchorIdx)) {
            return Backend.fail(-1, "not logged in");
        }
        if (!pay(idx, seed.get("guardPrice").getAsLong())) {
            return Backend.fail(NOT_ENOUGH_COINS, "Not enough coins");
        }
        JsonObject club = new JsonObject();
        club.addProperty("idx", idx);
        club.addProperty("anchor", anchorIdx);
        club.addProperty("fanClubName", users.get(anchorIdx).has("fanClubName") ? users.get(anchorIdx).get("fanClubName").getAsString()
                : users.get(anchorIdx).get("nickname").getAsString() + "'s guards");
        club.addProperty("fanClubGrade", 1);
        club.addProperty("intimacy", 0);
        club.addProperty("nextintimacy", 100);
        club.addProperty("mtype", 0);
        seed.getAsJsonArray("fanClubs").add(club);
        return guardPage(params);
    }

    /**
     * A chat (from, to, text) or a gift (gift, count, from, text) pinned over the room, or taken down (type 0): the
     * room hears it as the library's struct, the type first.
     */
    private String topping(String token, Map<String, String> params) {
        boolean chat = "chat".equals(params.get("kind"));
        byte[] body = new byte[16 + (chat ? 1024 : 256)];
        String[] fields = chat ? new String[]{"type", "from", "to", "private"} : new String[]{"type", "giftId", "count", "from"};
        for (int i = 0; i < fields.length; i++) {
            ShadowBaseSocket.putInt(body, 4 * i, Backend.parseInt(params.get(fields[i])));
        }
        ShadowBaseSocket.putString(body, 16, body.length - 16, params.getOrDefault("content", ""));
        return rooms.tellRoom(token, message(chat ? TOPPING_CHAT : TOPPING_GIFT, body)) ? answer()
                : Backend.fail(-1, "not in a room");
    }

    /** A barrage over the room, to the anchor or a user in it: everyone in the room sees it fly. */
    private String barrage(String token, int idx, int to, String content) {
        String refused = charge(token, idx, price(BARRAGE_PRICE));
        if (refused != null) {
            return refused;
        }
        rooms.tellRoom(token, call("onNotifyShotBarrage", idx, to, content, 0, ""));
        return answer(cash(idx));
    }

    /**
     * A chat to every room of the server (every session hears it): the full-server chat, or the wormhole, whose
     * barrage takes its viewers to the sender's room.
     */
    private String fullServer(String token, int idx, int msgType, long price, String content) {
        String refused = charge(token, idx, price);
        if (refused != null) {
            return refused;
        }
        JsonObject user = users.get(idx);
        JsonObject from = new JsonObject();
        from.addProperty("idx", idx);
        from.add("name", user.get("nickname"));
        from.add("level", user.get("level"));
        from.add("photo", user.get("photo"));
        JsonObject barrage = new JsonObject();
        barrage.addProperty("msgtype", msgType);
        barrage.add("fromUser", from);
        barrage.addProperty("content", content);
        // The sender's room, for the wormhole's way there: a live room (room type 1) or a voice room (2).
        JsonObject room = liveRoom(rooms.roomOf(token));
        if (room != null) {
            barrage.add("roomid", room.get("roomId"));
            barrage.add("serverid", room.get("serverId"));
            barrage.add("anchorid", room.get("anchorIdx"));
            barrage.addProperty("roomtype", 1);
        }
        JsonObject voiceRoom = room == null ? rooms.find("voiceRooms", "roomid", rooms.roomOf(token)) : null;
        if (voiceRoom != null) {
            barrage.add("roomid", voiceRoom.get("roomid"));
            barrage.add("serverid", voiceRoom.get("serverid"));
            barrage.add("anchorid", voiceRoom.get("useridx"));
            barrage.addProperty("roomtype", 2);
        }
        JsonObject event = call("onNotifyFullServerMsg", barrage.toString(), barrage.toString().getBytes(StandardCharsets.UTF_8).length);
        for (String session : sessions.keySet()) {
            rooms.tellSession(session, event);
        }
        return answer(cash(idx));
    }

    /** A celebrity barrage, at the seed's celBarragePrice: the room sees it in the celebrity row. */
    private String celBarrage(String token, int idx, int to, String content) {
        String refused = charge(token, idx, seed.get("celBarragePrice").getAsLong());
        if (refused != null) {
            return refused;
        }
        JsonObject user = users.get(idx);
        JsonObject barrage = new JsonObject();
        barrage.addProperty("fromuseridx", idx);
        barrage.addProperty("touseridx", to);
        barrage.add("fromusername", user.get("nickname"));
        barrage.add("fromlevel", user.get("level"));
        barrage.addProperty("sContent", content);
        rooms.tellRoom(token, call("onCelBarrage", barrage.toString(), barrage.toString().getBytes(StandardCharsets.UTF_8).length));
        return answer(cash(idx));
    }

    /** Takes the price from a user in a room; the refusal to answer with, or null when paid. */
    private String charge(String token, int idx, long price) {
        if (rooms.roomOf(token) == null) {
            return Backend.fail(-1, "not in a room");
        }
        return pay(idx, price) ? null : Backend.fail(NOT_ENOUGH_COINS, "Not enough coins");
    }

    /** A price of the app config's liveConfig, as the app reads it (ConfigManager.getSwitchValue). */
    private long price(int id) {
        for (JsonElement config : seed.getAsJsonObject("appConfig").getAsJsonArray("liveConfig")) {
            if (config.getAsJsonObject().get("id").getAsInt() == id) {
                return config.getAsJsonObject().get("data").getAsLong();
            }
        }
        return 0;
    }

    /** The seed's live room of that id; null for none. */
    private JsonObject liveRoom(Integer roomId) {
        for (JsonElement room : seed.getAsJsonArray("rooms")) {
            if (roomId != null && room.getAsJsonObject().get("roomId").getAsInt() == roomId) {
                return room.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A red packet of the amount: the coins leave the sender, and everyone in the room, the sender too, hears of
     * the packet (its sender, index and gift), which starts their rain.
     */
    private String sendRedPacket(String token, int idx, int amount, int giftId) {
        String refused = amount <= 0 ? Backend.fail(-2, "no coins in the packet") : charge(token, idx, amount);
        if (refused != null) {
            return refused;
        }
        RedPacket packet = new RedPacket();
        packet.from = idx;
        packet.left = amount;
        int index = redPackets.size() + 1;
        redPackets.put(index, packet);
        rooms.tellRoom(token, call("onNotifySendRedPackage", idx, index, giftId));
        return answer(cash(idx));
    }

    /**
     * A firework in the sender's live room, at the firework gift's price: every session hears of it with the way to
     * the room (onNotifyRecvFireworkWormhole); the room sees the countdown of its reward (onNotifyRecvFireworkBroadcast,
     * the seed's firework seconds) and the firework itself (onNotifyRecvFirework).
     */
    private String firework(String token, int idx, int roomId, int anchorIdx) {
        JsonObject room = liveRoom(roomId);
        if (room == null || room.get("anchorIdx").getAsInt() != anchorIdx || !Integer.valueOf(roomId).equals(rooms.roomOf(token))) {
            return Backend.fail(-1, "not in that room");
        }
        long price = rooms.find("gifts", "giftId", FIREWORK_GIFT).get("price").getAsLong();
        String refused = charge(token, idx, price);
        if (refused != null) {
            return refused;
        }
        rooms.weekGift(anchorIdx, FIREWORK_GIFT, 1);
        rooms.anchorGift(idx, anchorIdx, price);
        JsonObject settings = seed.getAsJsonObject("firework");
        Firework firework = new Firework();
        firework.roomId = roomId;
        firework.until = System.currentTimeMillis() + settings.get("seconds").getAsInt() * 1000L;
        int index = fireworks.size() + 1;
        fireworks.put(index, firework);
        JsonObject from = users.get(idx);
        JsonObject to = users.get(anchorIdx);
        // FireworkTransfer: the sender and the anchor (idx, name, photo, level), then the room and its server.
        byte[] transfer = new byte[TRANSFER_SIZE];
        for (JsonObject user : new JsonObject[]{from, to}) {
            int at = user == from ? 0 : 336;
            ShadowBaseSocket.putInt(transfer, at, user.get("idx").getAsInt());
            ShadowBaseSocket.putString(transfer, at + 4, 64, user.get("nickname").getAsString());
            ShadowBaseSocket.putString(transfer, at + 68, 256, user.get("photo").getAsString());
            ShadowBaseSocket.putInt(transfer, at + 324, user.get("level").getAsInt());
        }
        ShadowBaseSocket.putInt(transfer, 672, roomId);
        ShadowBaseSocket.putInt(transfer, 676, room.get("serverId").getAsInt());
        for (String session : sessions.keySet()) {
            rooms.tellSession(session, call("onNotifyRecvFireworkWormhole", transfer, TRANSFER_SIZE));
            firework.told.add(session);
        }
        // FireworkFirecracker: the sender's idx, name and level, then the seconds left; Firework: the sender's idx,
        // the firework's index, its place (0), the sender's level, name and photo, then the anchor's name.
        byte[] firecracker = new byte[FIRECRACKER_SIZE];
        ShadowBaseSocket.putInt(firecracker, 0, idx);
        ShadowBaseSocket.putString(firecracker, 4, 64, from.get("nickname").getAsString());
        ShadowBaseSocket.putInt(firecracker, 68, from.get("level").getAsInt());
        ShadowBaseSocket.putInt(firecracker, 80, settings.get("seconds").getAsInt());
        rooms.tellRoom(token, call("onNotifyRecvFireworkBroadcast", firecracker, FIRECRACKER_SIZE));
        byte[] shown = new byte[FIREWORK_SIZE];
        ShadowBaseSocket.putInt(shown, 0, idx);
        ShadowBaseSocket.putInt(shown, 4, index);
        ShadowBaseSocket.putInt(shown, 12, from.get("level").getAsInt());
        ShadowBaseSocket.putString(shown, 16, 64, from.get("nickname").getAsString());
        ShadowBaseSocket.putString(shown, 80, 256, from.get("photo").getAsString());
        ShadowBaseSocket.putString(shown, 336, 64, to.get("nickname").getAsString());
        rooms.tellRoom(token, call("onNotifyRecvFirework", shown, FIREWORK_SIZE));
        return answer(cash(idx));
    }

    /** Each firework whose time is up: every session told of it hears it fade (onNotifyFadeFireworkWormhole), once. */
    void fadeFireworksDue() {
        for (Firework firework : fireworks.values()) {
            if (firework.until <= System.currentTimeMillis()) {
                for (String session : firework.told) {
                    rooms.tellSession(session, call("onNotifyFadeFireworkWormhole"));
                }
                firework.told.clear();
            }
        }
    }

    /**
     * A user in a firework's room collects its reward (the seed's firework reward) while its countdown runs, once;
     * the server's word on it is the library's message text, which the room shows.
     */
    private String fireworkReward(String token, int idx, int index) {
        Firework firework = fireworks.get(index);
        if (firework == null || !Integer.valueOf(firework.roomId).equals(rooms.roomOf(token))
                || System.currentTimeMillis() > firework.until) {
            return Backend.fail(-2, "The firework's reward is over");
        }
        if (!firework.collected.add(idx)) {
            return Backend.fail(-3, "You have collected this firework's reward");
        }
        long reward = seed.getAsJsonObject("firework").get("reward").getAsLong();
        pay(idx, -reward);
        String word = "Firework reward: " + reward + " coins";
        return answer(call("onNotifyErrorMsg", 0, word, word.getBytes(StandardCharsets.UTF_8).length), cash(idx));
    }

    /**
     * A tap on a packet of the rain: the first grab of each user takes a random share of what is left (the rest
     * when it is the last coins), which comes to the user's coins; later taps take nothing.
     */
    private String unpack(int idx, int index) {
        RedPacket packet = redPackets.get(index);
        if (packet == null) {
            return Backend.fail(-2, "no such red packet");
        }
        int share = 0;
        if (packet.left > 0 && !packet.grabs.containsKey(idx)) {
            share = 1 + random.nextInt(Math.max(1, packet.left / 2));
            packet.left -= share;
            packet.grabs.put(idx, share);
            pay(idx, -share);
        }
        return answer(call("onNotifyUnpackRedPackage", share), cash(idx));
    }

    /** The end of a user's rain: what the user grabbed of the packet, and who grabbed how much. */
    private String unpackResult(int idx, int index) {
        RedPacket packet = redPackets.get(index);
        if (packet == null) {
            return Backend.fail(-2, "no such red packet");
        }
        byte[] rows = new byte[packet.grabs.size() * RANK_ROW_SIZE];
        int at = 0;
        for (Map.Entry<Integer, Integer> grab : packet.grabs.entrySet()) {
            ShadowBaseSocket.putInt(rows, at, grab.getKey());
            ShadowBaseSocket.putString(rows, at + 4, 64, users.get(grab.getKey()).get("nickname").getAsString());
            ShadowBaseSocket.putInt(rows, at + 68, grab.getValue());
            at += RANK_ROW_SIZE;
        }
        return answer(call("onNotifyRedPackageResult", packet.grabs.getOrDefault(idx, 0), index, packet.grabs.size(),
                rows, rows.length));
    }

    /** Takes the coins from the user (gives them for a negative amount); false when the user has too few. */
    private boolean pay(int idx, long coins) {
        long cash = cashOf(idx);
        if (cash < coins) {
            return false;
        }
        users.get(idx).addProperty("cash", cash - coins);
        return true;
    }

    private long cashOf(int idx) {
        JsonObject user = users.get(idx);
        return user.has("cash") ? user.get("cash").getAsLong() : 0;
    }

    /** The library's report of the user's new balance. */
    private JsonObject cash(int idx) {
        return call("onCashChanged", users.get(idx).get("cash").getAsLong());
    }

    /**
     * One of BaseSocket's on* callbacks with its arguments (Integer as int, Long as long, Boolean as boolean,
     * byte[] as bytes, String as its UTF-8 bytes), as a room event and as an answer's entry.
     */
    static JsonObject call(String name, Object... args) {
        JsonObject call = new JsonObject();
        call.addProperty("type", "call");
        call.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (Object arg : args) {
            JsonObject value = new JsonObject();
            if (arg instanceof String) {
                value.addProperty("text", (String) arg);
            } else if (arg instanceof byte[]) {
                value.addProperty("bytes", Base64.getEncoder().encodeToString((byte[]) arg));
            } else if (arg instanceof Long) {
                value.addProperty("long", (Long) arg);
            } else if (arg instanceof Boolean) {
                value.addProperty("boolean", (Boolean) arg);
            } else {
                value.addProperty("int", (Integer) arg);
            }
            list.add(value);
        }
        call.add("args", list);
        return call;
    }

    /** A message of the room as the library hands it to onDefaultMessage: its code and its struct. */
    static JsonObject message(int code, byte[] body) {
        return call("onDefaultMessage", code, body, body.length);
    }

    private static String answer(JsonObject... calls) {
        JsonArray list = new JsonArray();
        for (JsonObject call : calls) {
            list.add(call);
        }
        return Backend.ok(list);
    }
}
