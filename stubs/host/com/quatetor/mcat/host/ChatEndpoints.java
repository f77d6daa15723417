package com.quatetor.mcat.host;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's endpoints for the private chat screens: the price a user asks for each kind of message
 * sent to them (0 until they set one), free chat that a user grants another for some hours or days (told to the
 * other in a free-chat message).
 */
class ChatEndpoints {

    private static final String[] PRICES = {"imchatPrice", "imchatVoicePrice", "imchatVdoPrice", "imchatPicturePrice"};

    /** User idx to the prices that user set. */
    private final Map<Integer, JsonObject> prices = new HashMap<>();
    /** "granter:user" to the time (ms) that user's free chat with the granter ends. */
    private final Map<String, Long> freeChats = new HashMap<>();
    private final Backend backend;

    ChatEndpoints(Backend backend) {
        this.backend = backend;
    }

    /**
     * What a message of that kind (its IM object name) from one user costs at the other's prices: nothing while the
     * other grants the sender free chat, or for a kind that has no price.
     */
    int price(int from, int to, String objectName) {
        if (freeChats.getOrDefault(to + ":" + from, 0L) > System.currentTimeMillis()) {
            return 0;
        }
        int kind = java.util.Arrays.asList("RC:TxtMsg", "RC:VcMsg", "RC:SightMsg", "RC:ImgMsg").indexOf(objectName);
        kind = "RC:HQVCMsg".equals(objectName) ? 1 : kind;
        return kind < 0 ? 0 : prices(to).get(PRICES[kind]).getAsInt();
    }

    /**
     * Answers an endpoint of the chat screens by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        switch (path) {
            case "/vdo/getchatprice":
                return Backend.ok(prices(Backend.parseInt(params.get("touseridx"))));
            case "/vdo/setrongimchatprice": {
                JsonObject set = prices(Backend.parseInt(params.get("useridx")));
                for (String price : PRICES) {
                    set.addProperty(price, Math.max(0, Backend.parseInt(params.get(price))));
                }
                return Backend.ok(set);
            }
            case "/vdo/checkfreechatstatus": {
                JsonObject status = new JsonObject();
                String key = Backend.parseInt(params.get("fromuseridx")) + ":" + Backend.parseInt(params.get("touseridx"));
                status.addProperty("code", freeChats.getOrDefault(key, 0L) > System.currentTimeMillis() ? 1 : 0);
                return Backend.ok(status);
            }
            case "/vdo/edituserfreechat":
                return editFreeChat(params);
            default:
                return null;
        }
    }

    /**
     * Grants (stype 0) free chat for times hours (mtype 0) or days (mtype 1), telling the user in a free-chat
     * message, or cancels it (stype 1). The reply's code is 1 when done.
     */
    private String editFreeChat(Map<String, String> params) {
        int from = Backend.parseInt(params.get("fromuseridx"));
        int to = Backend.parseInt(params.get("touseridx"));
        int times = Backend.parseInt(params.get("times"));
        JsonObject result = new JsonObject();
        if ("1".equals(params.get("stype"))) {
            result.addProperty("code", freeChats.remove(from + ":" + to) != null ? 1 : 0);
            return Backend.ok(result);
        }
        if (times <= 0) {
            result.addProperty("code", 0);
            return Backend.ok(result);
        }
        boolean days = "1".equals(params.get("mtype"));
        freeChats.put(from + ":" + to, System.currentTimeMillis() + times * (days ? 86_400_000L : 3_600_000L));
        JsonObject text = new JsonObject();
        text.addProperty("content", "Free chat for " + times + (days ? " days" : " hours"));
        backend.imStore(String.valueOf(from), String.valueOf(to), "MC:timefree", text.toString(), null);
        result.addProperty("code", 1);
        return Backend.ok(result);
    }

    private JsonObject prices(int idx) {
        return prices.computeIfAbsent(idx, k -> {
            JsonObject zero = new JsonObject();
            for (String price : PRICES) {
                zero.addProperty(price, 0);
            }
            return zero;
        });
    }
}
