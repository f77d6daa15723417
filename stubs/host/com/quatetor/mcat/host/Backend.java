package com.quatetor.mcat.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import crypto.CipherUtil;
import crypto.SignUtil;
import stream.LiveEngine;

/**
 * Stand-in for the app's backend servers: the API hosts, the status page, the login-URL service, the room
 * socket's server side (reached by ShadowBaseSocket) and the IM server (reached by the io.rong stand-ins).
 * <p>
 * It runs on loopback on a free port, with in-memory state seeded from backend-seed.json beside this file. The app
 * reaches it through the system property mcat.backend, which sends every request here keeping path and query; so
 * it answers by path alone, whatever host the code names. Replies have the app's shape: {"code":100,"data":...}
 * on success. Bodies that RequestHelper.postEncrypted encrypted with a web token are decrypted with the app's
 * CipherUtil under the tokens this server handed out, or the app's default key.
 */
public class Backend {

    /** The code the app's callbacks take for success. */
    public static final int OK = 100;

    /** The param that marks a request whose body RequestHelper.postEncrypted encrypted. */
    static final String ENCRYPTED_BODY = "(encrypted body)";

    /** The key RequestHelper encrypts with while no web token is set. */
    private static final String DEFAULT_KEY = "REPLACE_WITH_32_BYTE_DEFAULT_KEY";

    private final HttpServer server;
    /** The CDN stand-in of the videos' media; null where another JVM's holds its port. */
    private CdnServer cdn;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** Room socket sessions: token to user idx, and the web token each session encrypts with. */
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> webTokens = new HashMap<>();
    /** The device of each session, and the sessions that a login on another device replaced, with what they are told. */
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> replaced = new HashMap<>();
    /** The address each session's requests last came from: its device's. */
    private final Map<String, String> addresses = new HashMap<>();
    /** The coins each session was last told of: a change at any endpoint goes to the app as the socket's cash notice. */
    private final Map<String, Long> toldCash = new HashMap<>();
    /** IM tokens to the user ids they connect, and every IM message sent, in order. */
    private final Map<String, String> imTokens = new HashMap<>();
    private final List<JsonObject> imMessages = new ArrayList<>();
    /** IM: per user, per other side, the id of the last message read; and the count of expansion changes. */
    private final Map<String, Map<String, Integer>> imReadMarks = new HashMap<>();
    private int imExpansionSeq;
    private final SecureRandom random = new SecureRandom();
    private final HomeEndpoints home;
    private final MeEndpoints me;
    private final VoiceEndpoints voice;
    private final ChatEndpoints chat = new ChatEndpoints(this);
    private final ShopEndpoints shop;
    private final VideoEndpoints video;
    private final RoomServer rooms;
    private final RoomEndpoints room;
    private final AppEndpoints app;
    private final ViewerEndpoints viewer;
    /** Files uploaded in multipart bodies, by the name they are served under at /files/. */
    private final Map<String, byte[]> files = new HashMap<>();

    private Backend(JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("idx").getAsInt(), user);
        }
        home = new HomeEndpoints(seed, users);
        me = new MeEndpoints(seed, users, home, sessions);
        voice = new VoiceEndpoints(seed);
        shop = new ShopEndpoints(seed, users, home, sessions);
        video = new VideoEndpoints(seed, users, home);
        rooms = new RoomServer(seed, sessions, users, chat);
        room = new RoomEndpoints(seed, sessions, users, rooms, home);
        app = new AppEndpoints(seed, users, sessions);
        viewer = new ViewerEndpoints(seed, sessions, users, rooms);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts a backend seeded from the shipped data file, on a free loopback port.
     */
    public static Backend start() throws IOException {
        Path seedFile = Paths.get(System.getProperty("basedir", System.getProperty("user.dir")),
                "stubs/host/com/quatetor/mcat/host/backend-seed.json");
        Backend backend = new Backend(JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject());
        // The tip images beside the data file, served at /files/tips/.
        try (DirectoryStream<Path> tips = Files.newDirectoryStream(seedFile.resolveSibling("tips"))) {
            for (Path tip : tips) {
                backend.files.put("tips/" + tip.getFileName(), Files.readAllBytes(tip));
            }
        }
        backend.cdn = CdnServer.start(seedFile.resolveSibling("cdn"), backend.seed);
        return backend;
    }

    /**
     * The base URL to give the app as mcat.backend.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (cdn != null) {
            cdn.stop();
        }
    }

    /**
     * The account's password changed elsewhere: logins with the old one are refused from now on.
     */
    public synchronized void setPassword(int idx, String password) {
        users.get(idx).addProperty("password", password);
    }

    /**
     * The crash reports the app posted, each with its reason and user.
     */
    public synchronized List<JsonObject> crashReports() {
        return new ArrayList<>(app.crashes);
    }

    /**
     * The account's coins changed elsewhere (a top-up on a web page): the socket tells the new count when asked.
     */
    public synchronized void setCash(int idx, long cash) {
        users.get(idx).addProperty("cash", cash);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            sendFile(exchange);
            return;
        }
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        readBody(exchange, params);
        String reply;
        synchronized (this) {
            if (params.containsKey("token")) {
                addresses.put(params.get("token"), exchange.getRemoteAddress().getAddress().getHostAddress());
            }
            reply = route(path, params);
            notifyAll(); // a poll waiting for the coins to change
        }
        byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply != null && reply.startsWith("{")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Answers one request by its path; null when no endpoint has that path.
     */
    private String route(String path, Map<String, String> params) {
        switch (path) {
            case "/about/getsenseme":
                return ok(seed.get("senseme"));
            case "/vdo/vdoconfig": {
                JsonObject data = new JsonObject();
                data.add("obj", seed.get("videoConfig"));
                seed.getAsJsonObject("mclipConfig").entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                return ok(data);
            }
            case "/vdo/getskipadsstatus": {
                JsonObject data = new JsonObject();
                data.add("ret", seed.get("skipAds"));
                return ok(data);
            }
            case "/status":
                // The status page is read whole, without the code/data envelope.
                return seed.get("serverStatus").toString();
            case "/app/service/services/sdk_login_v2.php":
                return ok(loginUrls());
            case "/api/streamstatusstatistic.jsp":
                return streamStatistics(params.getOrDefault("channel", ""));
            case "/about/appconfig": {
                // The tip images of its iconlist are files of this server.
                JsonObject config = seed.getAsJsonObject("appConfig").deepCopy();
                config.getAsJsonArray("iconlist").forEach(tip -> tip.getAsJsonObject().addProperty("icon_img",
                        url() + tip.getAsJsonObject().get("icon_img").getAsString()));
                return ok(config);
            }
            case "/living/getad":
                return ok(ads(params.get("type")));
            case "/about/screenshort":
                return ok(seed.get("screenShot"));
            case "/living/getserverinfo":
                return ok(serverList());
            case "/vdo/getusertoken":
                return imToken(params);
            case "/vdo/getryuserinfo":
                return imUserInfo(params);
            case "/socket/login":
                return socketLogin(params);
            case "/regist/api/app_register.php":
                return register(params);
            case "/socket/poll":
                return poll(params);
            case "/socket/logout":
                rooms.leave(params.get("token"));
                sessions.remove(params.get("token"));
                webTokens.remove(params.get("token"));
                return ok(null);
            case "/socket/report":
                return socketReport(params);
            case "/socket/sysmessages":
                return sysMessages(params);
            case "/im/connect":
                return imConnect(params);
            case "/im/send":
                return imSend(params);
            case "/im/pull":
                return imPull(params);
            case "/im/conversations":
                return imConversations(params);
            case "/im/history":
                return imHistory(params);
            case "/im/read":
                return imRead(params);
            case "/im/expand":
                return imExpand(params);
            case "/im/expansions":
                return imExpansions(params);
            case "/im/upload":
                return imUpload(params);
            case "/vdo/buyalbum":
                return buyAlbum(params);
            case "/activity/videowatch": {
                // The app adds a watched ad's coins to its balance itself on this answer, so the socket does not tell
                // them again.
                String reply = shop.route(path, params);
                JsonObject user = sessionUser(params);
                if (user != null) {
                    toldCash.put(params.get("token"), cash(user));
                }
                return reply;
            }
            default: {
                if (path.equals("/socket/roomevents")) {
                    viewer.fadeFireworksDue();
                }
                String reply = home.route(path, params);
                reply = reply != null ? reply : me.route(path, params);
                reply = reply != null ? reply : voice.route(path, params);
                reply = reply != null ? reply : shop.route(path, params);
                reply = reply != null ? reply : video.route(path, params);
                reply = reply != null ? reply : rooms.route(path, params);
                reply = reply != null ? reply : room.route(path, params);
                reply = reply != null ? reply : app.route(path, params);
                reply = reply != null ? reply : viewer.route(path, params);
                return reply != null ? reply : chat.route(path, params);
            }
        }
    }

    private JsonObject loginUrls() {
        JsonObject urls = new JsonObject();
        urls.addProperty("login_url_i1", url() + "/app/service/services/login_i1.php");
        urls.addProperty("login_url_fb", url() + "/app/service/services/login_fb.php");
        urls.addProperty("login_url_tw", url() + "/app/service/services/login_tw.php");
        urls.addProperty("login_url_gp", url() + "/app/service/services/login_gp.php");
        urls.addProperty("login_url_line", url() + "/app/service/services/login_line.php");
        urls.addProperty("regis_url_i1", url() + "/regist/api/app_register.php");
        return urls;
    }

    /**
     * The CDN's push statistics for a channel ("domain/live/stream"), read whole without the code/data envelope: one
     * dataValue row while an anchor's session pushes that stream from her live room, none otherwise. Her push goes to
     * this server, which her push address's host (liveUrl at the socket login) names through stubs/hosts, or to the
     * node of a supervisor's line once he moved it there, from the address her session speaks
     * from; its resolution, frame rate and bitrate are what the push carries, read from the engine of this process
     * that pushes the stream (stream.LiveEngine: the capture size and frame rate it is built with, the rate it is set
     * to); where none does (her app runs on another device), nothing reports them: empty and 0. Nothing here measures
     * delay, stalls (hists) or lost frames (lfr): they are 0.
     */
    private String streamStatistics(String channel) {
        String stream = channel.substring(channel.lastIndexOf('/') + 1);
        JsonArray rows = new JsonArray();
        for (JsonElement room : seed.getAsJsonArray("rooms")) {
            int roomId = room.getAsJsonObject().get("roomId").getAsInt();
            String address = RoomServer.stream(roomId);
            String pusher = rooms.pusher(roomId);
            if (pusher != null && address.substring(address.lastIndexOf('/') + 1).replaceFirst("\\.flv$", "").equals(stream)) {
                JsonObject row = new JsonObject();
                String node = rooms.pushNode(roomId);
                row.addProperty("deployaddress", node != null ? node : server.getAddress().getAddress().getHostAddress());
                LiveEngine engine = LiveEngine.pushing(stream);
                row.addProperty("inbandwidth", engine != null ? engine.getVideoRate() : 0);
                row.addProperty("inaddress", addresses.get(pusher));
                row.addProperty("delay", 0);
                row.addProperty("hists", 0);
                row.addProperty("lfr", 0);
                row.addProperty("resolution", engine != null ? engine.getCaptureWidth() + "x" + engine.getCaptureHeight() : "");
                row.addProperty("fps", engine != null ? engine.getFrameRate() : 0);
                rows.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("dataValue", rows);
        return reply.toString();
    }

    private JsonArray ads(String type) {
        JsonArray list = new JsonArray();
        for (JsonElement ad : seed.getAsJsonArray("ads")) {
            // The splash ads (type 2) go to their own request only, not to a tab's banner.
            JsonElement adType = ad.getAsJsonObject().get("type");
            if (Objects.equals(type, adType == null ? null : adType.getAsString())) {
                list.add(ad);
            }
        }
        return list;
    }

    /**
     * The room socket servers: this machine's socket stand-in, which is this server.
     */
    private JsonArray serverList() {
        JsonObject server = new JsonObject();
        server.addProperty("ip", "127.0.0.1");
        server.addProperty("port", this.server.getAddress().getPort());
        JsonArray list = new JsonArray();
        list.add(server);
        return list;
    }

    /**
     * The room socket's login. Codes other than 100 go to BaseSocket.onLoginFailed as its errnum.
     */
    private String socketLogin(Map<String, String> params) {
        JsonObject user = loginUser(params);
        if (user == null) {
            return fail(1, "Incorrect account or password");
        }
        if (user.has("banned") && user.get("banned").getAsBoolean()) {
            return fail(2, "Your account has been banned");
        }
        // uid: the device of the account's first login.
        if (!user.has("uid")) {
            user.addProperty("uid", params.getOrDefault("device", ""));
        }
        String token = newToken();
        String webToken = newToken();
        int idx = user.get("idx").getAsInt();
        // A login on another device replaces the account's sessions there.
        String device = params.getOrDefault("device", "");
        sessions.entrySet().removeIf(session -> {
            boolean elsewhere = session.getValue() == idx && !device.equals(devices.get(session.getKey()));
            if (elsewhere) {
                replaced.put(session.getKey(), "Your account has logged in on another device");
            }
            return elsewhere;
        });
        sessions.put(token, idx);
        toldCash.put(token, cash(user));
        devices.put(token, device);
        webTokens.put(token, webToken);
        // The session hears the week's stars at once.
        rooms.tellSession(token, rooms.weekStars());
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("passwordSign");
        // What the session tells the app at once: an anchor's stream address (on the push host that LiveFragment
        // puts a line's node before, which stubs/hosts points at this machine), a freeze's remaining seconds.
        for (JsonElement room : seed.getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("anchorIdx").getAsInt() == idx) {
                data.add("liveId", room.getAsJsonObject().get("roomId"));
                data.addProperty("liveUrl", "rtmp://push.streaming.example/live/" + data.get("liveId"));
            }
        }
        long frozen = user.has("frozenUntil") ? user.get("frozenUntil").getAsLong() - System.currentTimeMillis() / 1000 : 0;
        if (frozen > 0) {
            data.addProperty("frozenSeconds", frozen);
        }
        data.add("celPrice", seed.get("celBarragePrice"));
        data.addProperty("token", token);
        data.addProperty("webToken", webToken);
        data.addProperty("tokenTime", (int) (System.currentTimeMillis() / 1000));
        return ok(data);
    }

    /** The user's coins; none when the user has no "cash". */
    static long cash(JsonObject user) {
        return user.has("cash") ? user.get("cash").getAsLong() : 0;
    }

    /**
     * The socket's word to a session: its end by a login elsewhere (code 3), or its new coins. The server tells a
     * change of the coins at once (a paid message, a purchase ...), so the answer waits up to a second for a request
     * that changes them.
     */
    private String poll(Map<String, String> params) {
        String token = params.get("token");
        long end = System.currentTimeMillis() + 1000;
        JsonObject cash = null;
        while (!replaced.containsKey(token) && (sessionUser(params) == null || (cash = cashNotice(token)) == null)
                && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return replaced.containsKey(token) ? fail(3, replaced.remove(token))
                : sessionUser(params) == null ? fail(-1, "not logged in") : ok(cash);
    }

    /** The session user's coins when they changed since the session was last told, else null. */
    private JsonObject cashNotice(String token) {
        long cash = cash(users.get(sessions.get(token)));
        if (Objects.equals(toldCash.put(token, cash), cash)) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("cash", cash);
        return data;
    }

    /**
     * The account a socket login names, when its password is right. Type 0 names an idx or a registered user name
     * with SignUtil.sign of the password, as LoginManager2.doLogin sends it. The sign-in types (2 Facebook, 3 Twitter,
     * 4 Google, 6 WeChat, 11 LINE) name the provider's login name ("fb@id" ...) with the provider's token: the account
     * of that name is found, or made, and keeps the token, which the stored login sends again with the idx.
     */
    private JsonObject loginUser(Map<String, String> params) {
        String account = params.getOrDefault("account", "");
        String password = params.getOrDefault("password", "");
        JsonObject user = account.matches("\\d{1,9}") ? users.get(Integer.parseInt(account)) : null;
        if ("0".equals(params.get("type"))) {
            user = user != null ? user : userNamed("username", account);
            String sign = user == null ? null : user.has("password") ? SignUtil.sign(user.get("password").getAsString())
                    : user.has("passwordSign") ? user.get("passwordSign").getAsString() : null;
            return password.equals(sign) ? user : null;
        }
        if (user != null || account.isEmpty() || password.isEmpty()) {
            return user != null && user.has("token") && user.get("token").getAsString().equals(password) ? user : null;
        }
        user = userNamed("login", account);
        if (user == null) {
            user = newUser(account.substring(account.indexOf('@') + 1));
            user.addProperty("login", account);
        }
        user.addProperty("token", password);
        return user;
    }

    /**
     * Registration (RegisterMLiveActivity's JSON): the sign must be SignUtil.encrypt of "user name in lower case|
     * password|ts|salt", and a name that an account has already, as user name or nickname in any case, is taken.
     * The answer is the text "status|msg", status "000" on success.
     */
    private String register(Map<String, String> params) {
        String name = params.getOrDefault("username", "");
        String password = params.getOrDefault("password", "");
        String sign = SignUtil.encrypt(name.toLowerCase(Locale.ROOT) + "|" + password + "|" + params.get("ts")
                + "|SIGN_SALT_PLACEHOLDER");
        if (name.isEmpty() || password.isEmpty() || !sign.equals(params.get("sign"))) {
            return "101|Invalid registration request";
        }
        if (!password.equals(params.get("password2"))) {
            return "102|The passwords do not match";
        }
        if (userNamed("username", name) != null || userNamed("nickname", name) != null) {
            return "103|The user name " + name + " is already taken";
        }
        JsonObject user = newUser(name);
        user.addProperty("username", name);
        user.addProperty("passwordSign", password);
        user.addProperty("email", params.get("email"));
        return "000|Register success";
    }

    private JsonObject userNamed(String field, String name) {
        for (JsonObject user : users.values()) {
            if (user.has(field) && user.get(field).getAsString().equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new account under the next free idx, at level 1 with nothing yet.
     */
    private JsonObject newUser(String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("idx", users.keySet().stream().mapToInt(Integer::intValue).max().orElse(10000) + 1);
        user.addProperty("nickname", nickname);
        user.addProperty("level", 1);
        user.addProperty("sign", "");
        user.addProperty("photo", "");
        user.addProperty("bigPic", "");
        users.put(user.get("idx").getAsInt(), user);
        return user;
    }

    /**
     * What the socket tells the server after login (language, push token, app and net type, counts asked for):
     * kept on the account.
     */
    private String socketReport(Map<String, String> params) {
        JsonObject user = sessionUser(params);
        if (user == null) {
            return fail(-1, "not logged in");
        }
        user.addProperty(params.get("what"), params.get("value"));
        return ok(null);
    }

    /**
     * The system messages newer than the id the app already has, in ascending id order; one that the seed gives no
     * time is sent now, and an image or page on this server (picUrl "/files/...") gets its address.
     */
    private String sysMessages(Map<String, String> params) {
        if (sessionUser(params) == null) {
            return fail(-1, "not logged in");
        }
        int after = parseInt(params.get("after"));
        JsonArray list = new JsonArray();
        for (JsonElement message : seed.getAsJsonArray("systemMessages")) {
            if (message.getAsJsonObject().get("msgId").getAsInt() > after) {
                JsonObject sent = message.getAsJsonObject().deepCopy();
                if (!sent.has("time")) {
                    sent.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                }
                if (sent.has("picUrl") && sent.get("picUrl").getAsString().startsWith("/")) {
                    sent.addProperty("picUrl", url() + sent.get("picUrl").getAsString());
                }
                list.add(sent);
            }
        }
        return ok(list);
    }

    private JsonObject sessionUser(Map<String, String> params) {
        Integer idx = sessions.get(params.get("token"));
        return idx == null ? null : users.get(idx);
    }

    /**
     * Vdo/GetUserToken: an IM token for the logged-in user.
     */
    private String imToken(Map<String, String> params) {
        JsonObject user = sessionUser(params);
        if (user == null || !user.get("idx").getAsString().equals(params.get("useridx"))) {
            return fail(-1, "not logged in");
        }
        String token = newToken();
        imTokens.put(token, user.get("idx").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    private String imUserInfo(Map<String, String> params) {
        JsonObject user = users.get(parseInt(params.get("useridx")));
        if (user == null) {
            return fail(-1, "no such user");
        }
        JsonObject data = new JsonObject();
        data.add("UserIdx", user.get("idx"));
        data.add("NickName", user.get("nickname"));
        data.add("PicUrl", user.get("bigPic"));
        return ok(data);
    }

    private String imConnect(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        return ok(data);
    }

    /**
     * Keeps a message for its receiver; the sender's id comes from its IM token. A message of a kind the receiver
     * set a price for takes that price from the sender's coins (ChatEndpoints.price), or is refused when they fall
     * short; a paid album gets the keys its buyer names it by (messageId, paid) in its expansion.
     */
    private String imSend(Map<String, String> params) {
        String from = imTokens.get(params.get("token"));
        if (from == null) {
            return fail(31004, "token incorrect");
        }
        JsonObject sender = users.get(parseInt(from));
        long cash = cash(sender);
        int price = chat.price(parseInt(from), parseInt(params.get("targetId")), params.get("objectName"));
        if (price > cash) {
            return fail(-3, "Not enough coins");
        }
        if (price > 0) {
            sender.addProperty("cash", cash - price);
        }
        return ok(imStore(from, params.get("targetId"), params.get("objectName"), params.get("content"), params.get("expansion")));
    }

    /** Keeps a private message from one user to another, with its expansion (JSON; null or empty for none). */
    JsonObject imStore(String from, String targetId, String objectName, String content, String expansion) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", imMessages.size() + 1);
        message.addProperty("senderUserId", from);
        message.addProperty("targetId", targetId);
        message.addProperty("conversationType", "PRIVATE");
        message.addProperty("objectName", objectName);
        message.addProperty("content", content);
        message.addProperty("sentTime", System.currentTimeMillis());
        if (expansion != null && !expansion.isEmpty()) {
            message.add("expansion", JsonParser.parseString(expansion));
        }
        if ("MC:paidalbum".equals(objectName) && message.has("expansion")) {
            message.getAsJsonObject("expansion").addProperty("messageId", String.valueOf(imMessages.size() + 1));
            message.getAsJsonObject("expansion").addProperty("paid", String.valueOf(imMessages.size() + 1));
        }
        imMessages.add(message);
        return message;
    }

    /**
     * Vdo/BuyAlbum: the buyer pays a paid album's coins to its sender, and the album's expansion reads paid (isPay
     * 1) on both sides. The reply's res is 1 when bought, 0 when the coins fall short.
     */
    private String buyAlbum(Map<String, String> params) {
        int id = parseInt(params.get("msguid"));
        JsonObject buyer = users.get(parseInt(params.get("useridx")));
        JsonObject album = id >= 1 && id <= imMessages.size() ? imMessages.get(id - 1) : null;
        if (buyer == null || album == null || !"MC:paidalbum".equals(album.get("objectName").getAsString())
                || !params.get("useridx").equals(album.get("targetId").getAsString())) {
            return fail(-1, "no such album");
        }
        JsonObject expansion = album.getAsJsonObject("expansion");
        long coins = parseInt(expansion.get("coin").getAsString());
        JsonObject result = new JsonObject();
        if (!"1".equals(expansion.get("isPay").getAsString())) {
            if (buyer.get("cash").getAsLong() < coins) {
                result.addProperty("res", 0);
                return ok(result);
            }
            buyer.addProperty("cash", buyer.get("cash").getAsLong() - coins);
            JsonObject seller = users.get(parseInt(album.get("senderUserId").getAsString()));
            seller.addProperty("cash", seller.get("cash").getAsLong() + coins);
            expansion.addProperty("isPay", "1");
            album.addProperty("expansionSeq", ++imExpansionSeq);
            album.addProperty("expandedBy", "");
        }
        result.addProperty("res", 1);
        return ok(result);
    }

    /**
     * The messages sent to the token's user after the given message id.
     */
    private String imPull(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        int after = parseInt(params.get("after"));
        JsonArray list = new JsonArray();
        for (JsonObject message : imMessages) {
            if (message.get("messageId").getAsInt() > after && userId.equals(message.get("targetId").getAsString())) {
                list.add(message);
            }
        }
        return ok(list);
    }

    /**
     * The token's user's private conversations, latest first: the other side, the last message and how many of
     * the other side's messages are unread.
     */
    private String imConversations(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        Map<String, JsonObject> byOther = new LinkedHashMap<>();
        for (int i = imMessages.size() - 1; i >= 0; i--) {
            JsonObject message = imMessages.get(i);
            String other = imOtherSide(message, userId);
            if (other == null) {
                continue;
            }
            JsonObject conversation = byOther.get(other);
            if (conversation == null) {
                conversation = new JsonObject();
                conversation.addProperty("conversationType", message.get("conversationType").getAsString());
                conversation.addProperty("targetId", other);
                conversation.addProperty("unreadMessageCount", 0);
                conversation.add("latestMessage", message);
                byOther.put(other, conversation);
            }
            int read = imReadMarks.getOrDefault(userId, new HashMap<>()).getOrDefault(other, 0);
            if (userId.equals(message.get("targetId").getAsString()) && message.get("messageId").getAsInt() > read) {
                conversation.addProperty("unreadMessageCount", conversation.get("unreadMessageCount").getAsInt() + 1);
            }
        }
        JsonArray list = new JsonArray();
        byOther.values().forEach(list::add);
        return ok(list);
    }

    /**
     * The messages between the token's user and the target, oldest first: the count latest ones before the
     * given id (all when it is not positive).
     */
    private String imHistory(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        int before = parseInt(params.get("before"));
        int count = parseInt(params.get("count"));
        List<JsonObject> talk = new ArrayList<>();
        for (JsonObject message : imMessages) {
            if (params.get("targetId").equals(imOtherSide(message, userId))
                    && (before <= 0 || message.get("messageId").getAsInt() < before)) {
                talk.add(message);
            }
        }
        JsonArray list = new JsonArray();
        talk.subList(Math.max(0, talk.size() - count), talk.size()).forEach(list::add);
        return ok(list);
    }

    /**
     * Marks the target's messages to the token's user read.
     */
    private String imRead(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        imReadMarks.computeIfAbsent(userId, k -> new HashMap<>()).put(params.get("targetId"), imMessages.size());
        return ok(null);
    }

    /**
     * A media message's file, stored (readMultipart) and served at /files/: its address.
     */
    private String imUpload(Map<String, String> params) {
        if (imTokens.get(params.get("token")) == null) {
            return fail(31004, "token incorrect");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", params.get("file"));
        return params.get("file") == null ? fail(-1, "no file") : ok(data);
    }

    /**
     * Sets keys of a message's expansion, for a user of its conversation.
     */
    private String imExpand(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        int id = parseInt(params.get("messageUId"));
        if (id < 1 || id > imMessages.size() || imOtherSide(imMessages.get(id - 1), userId) == null) {
            return fail(-1, "no such message");
        }
        JsonObject message = imMessages.get(id - 1);
        JsonObject expansion = message.has("expansion") ? message.getAsJsonObject("expansion") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(params.get("expansion")).getAsJsonObject().entrySet()) {
            expansion.add(e.getKey(), e.getValue());
        }
        message.add("expansion", expansion);
        message.addProperty("expansionSeq", ++imExpansionSeq);
        message.addProperty("expandedBy", userId);
        return ok(null);
    }

    /**
     * The messages of the token's user whose expansion the other side changed after the given change.
     */
    private String imExpansions(Map<String, String> params) {
        String userId = imTokens.get(params.get("token"));
        if (userId == null) {
            return fail(31004, "token incorrect");
        }
        int after = parseInt(params.get("after"));
        JsonArray list = new JsonArray();
        for (JsonObject message : imMessages) {
            if (message.has("expansionSeq") && message.get("expansionSeq").getAsInt() > after
                    && imOtherSide(message, userId) != null && !userId.equals(message.get("expandedBy").getAsString())) {
                list.add(message);
            }
        }
        return ok(list);
    }

    /**
     * The other side of a private message for the user; null when the user is not in it.
     */
    private static String imOtherSide(JsonObject message, String userId) {
        String sender = message.get("senderUserId").getAsString();
        String target = message.get("targetId").getAsString();
        return sender.equals(userId) ? target : target.equals(userId) ? sender : null;
    }

    private String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
        }
        return token.toString();
    }

    static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("msg", "");
        if (data != null) {
            reply.add("data", data);
        }
        return new Gson().toJson(reply);
    }

    static String fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return new Gson().toJson(reply);
    }

    /** Serves a file that a multipart body uploaded. */
    private void sendFile(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (this) {
            file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }

    /**
     * Reads a multipart form: each text part into the params, each file part kept and its address (served at
     * /files/) put in the params under the part's name.
     */
    private void readMultipart(byte[] body, String type, Map<String, String> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps each byte as one char, so file bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start < 0 || !name.find() || name.start() > start) {
                continue;
            }
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            if (file.find() && file.start() < start) {
                synchronized (this) {
                    String stored = (files.size() + 1) + "-" + file.group(1).replaceAll("[^A-Za-z0-9.]", "");
                    files.put(stored, content);
                    params.put(name.group(1), url() + "/files/" + stored);
                }
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Reads a form, JSON, multipart or encrypted-form body into the params.
     */
    private void readBody(HttpExchange exchange, Map<String, String> params) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type, params);
            return;
        }
        if (type.contains("json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (!isFormText(text)) {
            params.put(ENCRYPTED_BODY, "1");
        }
        parseForm(isFormText(text) ? text : decrypt(body), params);
    }

    /**
     * The form text of a body encrypted under the default key or a web token this server gave out; null when
     * none opens it.
     */
    private String decrypt(byte[] body) {
        List<String> keys = new ArrayList<>();
        keys.add(DEFAULT_KEY);
        synchronized (this) {
            keys.addAll(webTokens.values());
        }
        for (String key : keys) {
            try {
                String text = CipherUtil.getInstance().decrypt(key.getBytes(StandardCharsets.UTF_8), body);
                if (isFormText(text)) {
                    return text;
                }
            } catch (Exception wrongKey) {
                // try the next key
            }
        }
        return null;
    }

    private static boolean isFormText(String text) {
        return text != null && text.contains("=") && text.chars().allMatch(c -> c >= 0x20 && c != 0xfffd);
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
