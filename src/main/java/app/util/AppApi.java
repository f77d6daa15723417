/*
 * Each public method names one server path and its params on an HttpRequest built from HOST, then
 * passes it to send, which hands it to RequestHelper.get with a callback whose two handlers do
 * nothing.
 */
package app.util;

import android.content.Context;

import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.StringCallback;
import com.zalveren.miaolive.net.RequestHelper;

/**
 * The app's reports to its server: time spent in a room and live, shares, ad clicks, room-game
 * choices and settings. Each is sent once and its answer is not read; a report that fails is
 * dropped.
 */
public class AppApi {
    private static final String HOST = "https://api.example/";

    /**
     * StayTime goes out as the seconds the caller counted, with no conversion or check here.
     */
    public static void reportLiveLongerStay(Context context, int userIdx, int roomIdx, int anchorIdx, long staySeconds) {
        send(new HttpRequest(HOST + "Living/ReportLiveLongerStay")
                .addParam("UserIdx", userIdx).addParam("RoomIdx", roomIdx)
                .addParam("AnchorIdx", anchorIdx).addParam("StayTime", staySeconds));
    }

    /**
     * Duration is sent as given, with no conversion and no check for zero or negative values.
     */
    public static void reportLiveDuration(Context context, int userIdx, int roomIdx, int anchorIdx, long duration) {
        send(new HttpRequest(HOST + "Living/ReportLiveDuration")
                .addParam("UserIdx", userIdx).addParam("RoomIdx", roomIdx)
                .addParam("AnchorIdx", anchorIdx).addParam("Duration", duration));
    }

    /**
     * Result and Type are forwarded as plain ints, and their meaning comes from the caller.
     */
    public static void shareRecord(Context context, int userIdx, int roomIdx, int anchorIdx, int result, int type) {
        send(new HttpRequest(HOST + "share/Record")
                .addParam("UserIdx", userIdx).addParam("RoomIdx", roomIdx).addParam("AnchorIdx", anchorIdx)
                .addParam("Result", result).addParam("Type", type));
    }

    public static void reportAdClick(Context context, int userIdx, int adId) {
        send(new HttpRequest(HOST + "Living/ReportAdClick").addParam("UserIdx", userIdx).addParam("AdId", adId));
    }

    /**
     * setRoomPlayGame and addUserToRoomGame send the same three params and differ only in path.
     */
    public static void setRoomPlayGame(int anchorIdx, int roomIdx, int gameId) {
        send(new HttpRequest(HOST + "Game/SetRoomPlayGame")
                .addParam("AnchorIdx", anchorIdx).addParam("RoomIdx", roomIdx).addParam("GameId", gameId));
    }

    public static void addUserToRoomGame(int anchorIdx, int roomIdx, int gameId) {
        send(new HttpRequest(HOST + "Game/AddUserToRoomGame")
                .addParam("AnchorIdx", anchorIdx).addParam("RoomIdx", roomIdx).addParam("GameId", gameId));
    }

    /** type: 0 the chat level (value), 1 the sound, 4 the room game (value the game id). */
    public static void logSetting(int type, int value) {
        send(new HttpRequest(HOST + "About/LogSetting").addParam("Type", type).addParam("Value", value));
    }

    public static void reserveLong(int userIdx) {
        send(new HttpRequest(HOST + "About/ReserveLong").addParam("UserIdx", userIdx));
    }

    /**
     * Both handlers are empty, so no reply code or error ever reaches the caller and nothing is
     * retried.
     */
    private static void send(HttpRequest request) {
        RequestHelper.get(request, new StringCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
            }
        });
    }
}
