package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's app-wide endpoints: the crash reports the app posts (each kept with its reason and user),
 * the room socket's word on each user's tasks (the task kinds, the user's tasks with their progress, the sign-in)
 * and on a finished task's reward, which goes into the user's coins once, and the user's coins as the socket tells
 * them after a top-up, and the system's private messages to each user newer than the one it last read (the seed's
 * "systemPrivateMessages"), and a VIP's claim of a system message's VIP reward (the seed's "systemMessages" of msgType 4,
 * with their "reward" coins), paid once. Tasks start from the seed's "taskTypes", "tasks" and "signIns". The app's reports that it
 * reads nothing back from (ReserveLong, frameRate, shareLive, LogSetting, AddUserToRoomGame, ReportLiveLongerStay) are
 * taken; ads/isHide tells the seed's "adsIsHide".
 */
class AppEndpoints {

    /** A task done but not yet rewarded, and one rewarded (MyTask.EveryDayTask.task_status). */
    private static final int FINISHED = 1;
    private static final int REWARDED = 2;

    private final JsonObject seed;
    private final Map<Integer, JsonObject> users;
    private final Map<String, Integer> sessions;
    /** The crash reports, in the order they came. */
    final List<JsonObject> crashes = new ArrayList<>();
    /** The VIP rewards paid, as "msgId:idx". */
    private final java.util.Set<String> vipRewardsPaid = new java.util.HashSet<>();
    /** User idx to that user's tasks, from the seed at the first ask. */
    private final Map<Integer, JsonArray> tasks = new HashMap<>();

    AppEndpoints(JsonObject seed, Map<Integer, JsonObject> users, Map<String, Integer> sessions) {
        this.seed = seed;
        this.users = users;
        this.sessions = sessions;
    }

    /**
     * Answers an app-wide endpoint by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        if (path.equals("/about/crashlog")) {
            JsonObject crash = new JsonObject();
            crash.addProperty("reason", params.get("reason"));
            crash.addProperty("useridx", params.get("useridx"));
            crashes.add(crash);
            return Backend.ok(null);
        }
        // The app's word that the user keeps the connection (ReserveLong), its device's figures (frameRate), that an
        // anchor shared her live (shareLive), a setting it changed (LogSetting), a room game it joined
        // (AddUserToRoomGame) and a viewer's time in a room (ReportLiveLongerStay): taken.
        if (path.equals("/about/reservelong") || path.equals("/statistic/framerate") || path.equals("/statistic/sharelive")
                || path.equals("/about/logsetting") || path.equals("/game/addusertoroomgame")
                || path.equals("/living/reportlivelongerstay")) {
            return Backend.ok(null);
        }
        if (path.equals("/ads/ishide")) {
            JsonObject data = new JsonObject();
            data.add("isHide", seed.get("adsIsHide"));
            return Backend.ok(data);
        }
        if (!path.equals("/socket/tasks") && !path.equals("/socket/taskreward") && !path.equals("/socket/cash")
                && !path.equals("/socket/pmcontent") && !path.equals("/socket/vipreward")) {
            return null;
        }
        Integer idx = sessions.get(params.get("token"));
        if (idx == null) {
            return Backend.fail(-1, "not logged in");
        }
        switch (path) {
            case "/socket/tasks": {
                JsonObject data = new JsonObject();
                // Only the kinds the user has tasks of: the task list files each kind's title under its tasks.
                JsonArray types = new JsonArray();
                for (JsonElement type : seed.getAsJsonArray("taskTypes")) {
                    for (JsonElement task : tasks(idx)) {
                        if (task.getAsJsonObject().get("type").equals(type.getAsJsonObject().get("type"))) {
                            types.add(type);
                            break;
                        }
                    }
                }
                data.add("types", types);
                data.add("tasks", tasks(idx));
                data.add("signIn", signIn(idx));
                return Backend.ok(data);
            }
            case "/socket/taskreward":
                return reward(users.get(idx), tasks(idx), Backend.parseInt(params.get("taskId")));
            case "/socket/pmcontent": {
                // The system's private messages to the user (the seed's "systemPrivateMessages") newer than the id
                // asked for, oldest first, as the JSON list of message 20513 (PMFromSystem); nothing when none is.
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("systemPrivateMessages")) {
                    JsonObject message = e.getAsJsonObject();
                    if (message.get("to").getAsInt() == idx && message.get("msgId").getAsInt() > Backend.parseInt(params.get("after"))) {
                        list.add(message);
                    }
                }
                JsonArray calls = new JsonArray();
                if (list.size() > 0) {
                    calls.add(ViewerEndpoints.message(20513, list.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                }
                return Backend.ok(calls);
            }
            case "/socket/vipreward":
                return vipReward(users.get(idx), Backend.parseInt(params.get("msgId")), Backend.parseInt(params.get("actId")));
            default: {
                JsonObject data = new JsonObject();
                data.add("cash", users.get(idx).get("cash"));
                return Backend.ok(data);
            }
        }
    }

    /**
     * A claim of the VIP reward of a system message: a VIP's first claim puts its coins into the user's; the answer is
     * message 1030 (tgVipReward: the message, the activity, the user and the status, 1 paid), a second claim or one by
     * a user who is no VIP gets status -3, which the app shows as a message.
     */
    private String vipReward(JsonObject user, int msgId, int actId) {
        JsonObject reward = null;
        for (JsonElement e : seed.getAsJsonArray("systemMessages")) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("msgId").getAsInt() == msgId && message.has("reward")) {
                reward = message;
            }
        }
        int idx = user.get("idx").getAsInt();
        int status = reward != null && user.get("vip").getAsInt() > 0 && vipRewardsPaid.add(msgId + ":" + idx) ? 1 : -3;
        JsonArray calls = new JsonArray();
        if (status == 1) {
            user.addProperty("cash", user.get("cash").getAsLong() + reward.get("reward").getAsLong());
            calls.add(ViewerEndpoints.call("onCashChanged", user.get("cash").getAsLong()));
        }
        byte[] body = new byte[20];
        ShadowBaseSocket.putLong(body, 0, msgId);
        ShadowBaseSocket.putInt(body, 8, actId);
        ShadowBaseSocket.putInt(body, 12, idx);
        ShadowBaseSocket.putInt(body, 16, status);
        calls.add(ViewerEndpoints.message(1030, body));
        return Backend.ok(calls);
    }

    /** A finished task's reward goes into the user's coins, and the task is rewarded; any other task pays nothing. */
    private static String reward(JsonObject user, JsonArray list, int taskId) {
        for (JsonElement e : list) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("id").getAsInt() == taskId && task.get("status").getAsInt() == FINISHED) {
                task.addProperty("status", REWARDED);
                user.addProperty("cash", user.get("cash").getAsLong() + task.get("reward").getAsInt());
                JsonObject data = new JsonObject();
                data.addProperty("taskId", taskId);
                data.add("reward", task.get("reward"));
                data.add("cash", user.get("cash"));
                return Backend.ok(data);
            }
        }
        return Backend.fail(-1, "no reward to claim");
    }

    private JsonArray tasks(int idx) {
        return tasks.computeIfAbsent(idx, k -> {
            JsonArray own = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                if (e.getAsJsonObject().get("idx").getAsInt() == idx) {
                    own.add(e.deepCopy());
                }
            }
            return own;
        });
    }

    /** The user's sign-in (state, day, most coins), or a first day not signed in yet. */
    private JsonObject signIn(int idx) {
        for (JsonElement e : seed.getAsJsonArray("signIns")) {
            if (e.getAsJsonObject().get("idx").getAsInt() == idx) {
                return e.getAsJsonObject();
            }
        }
        JsonObject first = new JsonObject();
        first.addProperty("state", 0);
        first.addProperty("day", 1);
        first.addProperty("maxCoin", 0);
        return first;
    }
}
