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
import java.util.concurrent.Executors;

import crypto.CipherUtil;
import crypto.SignUtil;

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

    /** The key RequestHelper encrypts with while no web token is set. */
    private static final String DEFAULT_KEY = "REPLACE_WITH_32_BYTE_DEFAULT_KEY";

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** Room socket sessions: token to user idx, and the web token each session encrypts with. */
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> webTokens = new HashMap<>();
    /** IM tokens to the user ids they connect, and every IM message sent, in order. */
    private final Map<String, String> imTokens = new HashMap<>();
    private final List<JsonObject> imMessages = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HomeEndpoints home;

    private Backend(JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("idx").getAsInt(), user);
        }
        home = new HomeEndpoints(seed, users);
        seedMe();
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
        return new Backend(JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject());
    }

    /**
     * The base URL to give the app as mcat.backend.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The account's password changed elsewhere: logins with the old one are refused from now on.
     */
    public synchronized void setPassword(int idx, String password) {
        users.get(idx).addProperty("password", password);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        readBody(exchange, params);
        String reply;
        synchronized (this) {
            reply = route(path, params);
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
            case "/about/appconfig":
                return ok(seed.get("appConfig"));
            case "/living/getpasterconfig":
                return ok(seed.get("stickers"));
            case "/living/getad":
                return ok(ads(params.get("type")));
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
            case "/socket/logout":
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
            default:
                String reply = home.route(path, params);
                return reply != null ? reply : meRoute(path, params);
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

    private JsonArray ads(String type) {
        JsonArray list = new JsonArray();
        for (JsonElement ad : seed.getAsJsonArray("ads")) {
            if (type == null || type.equals(ad.getAsJsonObject().get("type").getAsString())) {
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
        sessions.put(token, user.get("idx").getAsInt());
        webTokens.put(token, webToken);
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.addProperty("token", token);
        data.addProperty("webToken", webToken);
        data.addProperty("tokenTime", (int) (System.currentTimeMillis() / 1000));
        return ok(data);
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
     * The system messages newer than the id the app already has, in ascending id order.
     */
    private String sysMessages(Map<String, String> params) {
        if (sessionUser(params) == null) {
            return fail(-1, "not logged in");
        }
        int after = parseInt(params.get("after"));
        JsonArray list = new JsonArray();
        for (JsonElement message : seed.getAsJsonArray("systemMessages")) {
            if (message.getAsJsonObject().get("msgId").getAsInt() > after) {
                list.add(message);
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
        data.add("userIdx", user.get("idx"));
        data.add("nickName", user.get("nickname"));
        data.add("picUrl", user.get("bigPic"));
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
     * Keeps a message for its receiver; the sender's id comes from its IM token.
     */
    private String imSend(Map<String, String> params) {
        String from = imTokens.get(params.get("token"));
        if (from == null) {
            return fail(31004, "token incorrect");
        }
        JsonObject message = new JsonObject();
        message.addProperty("messageId", imMessages.size() + 1);
        message.addProperty("senderUserId", from);
        message.addProperty("targetId", params.get("targetId"));
        message.addProperty("conversationType", params.get("conversationType"));
        message.addProperty("objectName", params.get("objectName"));
        message.addProperty("content", params.get("content"));
        message.addProperty("sentTime", System.currentTimeMillis());
        imMessages.add(message);
        return ok(message);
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

    /**
     * Reads a form, JSON or encrypted-form body into the params.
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
        if (type.contains("json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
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

    // ── The me page, profile and settings ──

    /** Block lists: user idx to "type:idx" of each user it blocked (type 0 anchors, 1 watchers). */
    private final Map<Integer, List<String>> blocks = new HashMap<>();
    /** The feedback sent, in order. */
    private final List<JsonObject> feedback = new ArrayList<>();

    private void seedMe() {
        for (JsonElement e : seed.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            blocks.computeIfAbsent(block.get("idx").getAsInt(), k -> new ArrayList<>())
                    .add(block.get("type").getAsInt() + ":" + block.get("blocked").getAsInt());
        }
    }

    /** The feedback received so far. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The users that idx blocked with that type. */
    public synchronized List<Integer> blocked(int idx, int type) {
        List<Integer> list = new ArrayList<>();
        for (String entry : blocks.getOrDefault(idx, new ArrayList<>())) {
            if (entry.startsWith(type + ":")) {
                list.add(Integer.parseInt(entry.substring(entry.indexOf(':') + 1)));
            }
        }
        return list;
    }

    private String meRoute(String path, Map<String, String> params) {
        switch (path) {
            case "/black/blackuserinfolist": {
                JsonArray list = new JsonArray();
                for (int idx : blocked(parseInt(params.get("useridx")), parseInt(params.get("type")))) {
                    JsonObject user = users.get(idx);
                    JsonObject row = new JsonObject();
                    row.addProperty("useridx", idx);
                    row.addProperty("myname", user.get("nickname").getAsString());
                    row.addProperty("smallpic", user.get("photo").getAsString());
                    row.addProperty("gender", user.get("sex").getAsInt());
                    row.addProperty("level", user.get("level").getAsInt());
                    list.add(row);
                }
                return list.size() == 0 ? fail(106, "no data") : ok(list);
            }
            case "/black/cancelblack": {
                List<String> list = blocks.get(parseInt(params.get("fuseridx")));
                String entry = parseInt(params.get("type")) + ":" + parseInt(params.get("tuseridx"));
                return list != null && list.remove(entry) ? ok(null) : fail(106, "not blocked");
            }
            case "/living/feedback": {
                if (users.get(parseInt(params.get("useridx"))) == null || params.getOrDefault("content", "").trim().isEmpty()) {
                    return fail(101, "no content");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("useridx", parseInt(params.get("useridx")));
                entry.addProperty("content", params.get("content"));
                entry.addProperty("contact", params.getOrDefault("contact", ""));
                feedback.add(entry);
                return ok(null);
            }
            case "/vdo/getusercommentstatus": {
                JsonObject user = users.get(parseInt(params.get("useridx")));
                if (user == null) return fail(106, "no such user");
                JsonObject data = new JsonObject();
                data.addProperty("isComment", user.has("isComment") ? user.get("isComment").getAsInt() : 1);
                return ok(data);
            }
            case "/vdo/editusercommentstatus": {
                JsonObject user = users.get(parseInt(params.get("useridx")));
                if (user == null) return fail(106, "no such user");
                user.addProperty("isComment", parseInt(params.get("isComment")));
                return ok(ret(1));
            }
            case "/userinfo/eidtaboutme": {
                JsonObject user = users.get(parseInt(params.get("useridx")));
                if (user == null) return fail(106, "no such user");
                user.addProperty("aboutMe", params.getOrDefault("describe", ""));
                user.addProperty("payid", parseInt(params.get("payid")));
                return ok(ret(1));
            }
            case "/userinfo/userlogout": {
                // The account's own password deletes it: ret 1; a wrong one is not allowed (4); 5 no such account.
                JsonObject user = users.get(parseInt(params.get("useridx")));
                int ret = user == null ? 5 : user.get("password").getAsString().equals(params.get("pass")) ? 1 : 4;
                if (ret == 1) users.remove(parseInt(params.get("useridx")));
                return ok(ret(ret));
            }
            case "/fans/getmyfriendslist":
                return ok(fansList(parseInt(params.get("userIdx")), true));
            case "/fans/getmyfanslist":
                return ok(fansList(parseInt(params.get("userIdx")), false));
            case "/userinfo/myward":
            case "/room/getmyroomadmin":
                return ok(new JsonArray());
            default:
                return null;
        }
    }

    private static JsonObject ret(int ret) {
        JsonObject data = new JsonObject();
        data.addProperty("ret", ret);
        return data;
    }

    /** The users idx follows (or its fans), a FollowMe: counts and the list of Fans. */
    private JsonObject fansList(int idx, boolean following) {
        JsonArray list = new JsonArray();
        for (int other : following ? home.following(idx) : home.followers(idx)) {
            if (users.get(other) == null) continue;
            JsonObject user = users.get(other);
            JsonObject row = new JsonObject();
            row.addProperty("useridx", other);
            row.addProperty("myname", user.get("nickname").getAsString());
            row.addProperty("smallpic", user.get("photo").getAsString());
            row.addProperty("signatures", user.get("sign").getAsString());
            row.addProperty("gender", user.get("sex").getAsInt());
            row.addProperty("level", user.get("level").getAsInt());
            row.addProperty("hufan", (following ? home.following(other).contains(idx) : home.following(idx).contains(other)) ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("counts", list.size());
        data.add("list", list);
        return data;
    }
}
