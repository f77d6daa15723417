package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's endpoints for the private chat screens: the price a user asks for each kind of message
 * sent to them (0 until they set one), and their chat income log, which no paid message has filled yet.
 */
class ChatEndpoints {

    private static final String[] PRICES = {"imchatPrice", "imchatVoicePrice", "imchatVdoPrice", "imchatPicturePrice"};

    /** User idx to the prices that user set. */
    private final Map<Integer, JsonObject> prices = new HashMap<>();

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
            case "/vdo/getlivevdoincomeinfo": {
                JsonObject log = new JsonObject();
                log.addProperty("totalPage", 0);
                log.add("data", new JsonArray());
                return Backend.ok(log);
            }
            default:
                return null;
        }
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
