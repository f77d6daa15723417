package com.quatetor.mcat.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in's endpoints for the voice rooms: the list of voice rooms online, from the seed's
 * "voiceRooms", the ads that it and the other lists show among their rows (the seed's "hotListAds"), and a room's
 * new photo. The list goes out AES/CBC-encrypted under the key and IV that
 * VoiceListFragment decrypts it with.
 */
class VoiceEndpoints {

    private static final String LIST_KEY = "AES_KEY_16_BYTES";
    private static final String LIST_IV = "AES_IV_16_BYTES_";
    /** Rooms a page: few, so that the seed's rooms fill more than one page. */
    private static final int PAGE_SIZE = 2;

    private final JsonObject seed;

    VoiceEndpoints(JsonObject seed) {
        this.seed = seed;
    }

    /**
     * Answers an endpoint of the voice screens by its lower-case path; null when the path is not one of them.
     */
    String route(String path, Map<String, String> params) {
        switch (path) {
            case "/voiceroom/getnewroomonlinevoicelist":
                return Backend.ok(new JsonPrimitive(encrypt(page(Math.max(1, Backend.parseInt(params.get("page")))).toString())));
            case "/living/gethotlistads":
                return Backend.ok(hotListAds(params.get("tabid"), params.get("isvdo")));
            case "/living/reportadclick":
                return adClick(Backend.parseInt(params.get("AdId")));
            case "/voiceroom/upload":
                return roomPhoto(Backend.parseInt(params.get("roomid")), Backend.parseInt(params.get("userIdx")), params.get("picture"));
            default:
                return null;
        }
    }

    /**
     * The owner's new room photo (RoomSettingFragment; the multipart reader keeps the file and gives its address):
     * the room shows it once its name is sent again with kind 2.
     */
    private String roomPhoto(int roomId, int owner, String picture) {
        for (JsonElement e : seed.getAsJsonArray("voiceRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("roomid").getAsInt() == roomId && room.get("useridx").getAsInt() == owner && picture != null) {
                room.addProperty("bigpic", picture);
                return Backend.ok(null);
            }
        }
        return Backend.fail(-1, "not the room's owner");
    }

    /**
     * The ads a list puts between its rows (the seed's "hotListAds"), those of the tab and video kind it asks for; a
     * list that names neither (the voice list) gets those that name neither.
     */
    private JsonArray hotListAds(String tabId, String isVdo) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("hotListAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (Objects.equals(tabId, ad.has("tabid") ? ad.get("tabid").getAsString() : null)
                    && Objects.equals(isVdo, ad.has("isvdo") ? ad.get("isvdo").getAsString() : null)) {
                list.add(ad);
            }
        }
        return list;
    }

    /** A touch on a list's ad (AppApi.reportAdClick): it counts on the ad, as "clicks". */
    private String adClick(int adId) {
        for (JsonElement e : seed.getAsJsonArray("hotListAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("id").getAsInt() == adId) {
                ad.addProperty("clicks", ad.has("clicks") ? ad.get("clicks").getAsInt() + 1 : 1);
                return Backend.ok(null);
            }
        }
        return Backend.fail(-1, "no such ad");
    }

    /** One page of the voice rooms, with the count of pages. */
    private JsonObject page(int page) {
        JsonArray rooms = seed.getAsJsonArray("voiceRooms");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rooms.size(), page * PAGE_SIZE); i++) {
            list.add(rooms.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (rooms.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("list", list);
        return data;
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(LIST_KEY), "AES"), new IvParameterSpec(block(LIST_IV)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] block(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }
}
