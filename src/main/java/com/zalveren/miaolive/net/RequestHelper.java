package com.zalveren.miaolive.net;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;
import com.alsadex.lib_network.JsonRequest;
import com.alsadex.lib_network.RequestFactory;

import crypto.CipherUtil;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.AndroidUtils;
import app.util.ChannelUtils;

public class RequestHelper {

    private static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");

    private static MediaType jsonMediaType = MediaType.parse("application/json");

    /**
     * Common values go in as headers and again as form params. useridx and idx are filled from the
     * logged-in user only when the caller has not set them and a user exists; with no user they
     * are left out.
     */
    public static void addCommonParams(@NonNull HttpRequest request) {
        request.addHeader("channelId", ChannelUtils.getChannel());
        request.addHeader("version", "2.1.6");
        request.addHeader("deviceType", "android");
        request.addHeader("deviceId", AndroidUtils.getDeviceSerial(AppHolder.getInstance()));

        request.addParam("channelId", ChannelUtils.getChannel());
        request.addParam("bundleid", "36");
        request.addIntParam("languageType", AppHolder.getInstance().detectLanguageId());

        User user = User.get();
        if (!request.getParams().has("useridx") && user != null) {
            request.addIntParam("useridx", user.getIdx());
        }
        if (!request.getParams().has("idx") && user != null) {
            request.addIntParam("idx", user.getIdx());
        }
    }

    /**
     * Despite the name, everything except User-Agent is added as a param, including token and a
     * millisecond time. useridx and idx are filled by the same rule as in addCommonParams.
     */
    public static void addSignedHeaders(@NonNull HttpRequest request) {
        request.addParam("channelId", ChannelUtils.getChannel());
        request.addParam("version", "2.1.6");
        request.addParam("deviceType", "android");
        request.addParam("deviceId", AndroidUtils.getDeviceSerial(AppHolder.getInstance()));
        request.addParam("token", BaseSocket.getInstance().getToken());
        request.addLongParam("time", System.currentTimeMillis());
        request.addParam("bundleid", "36");
        request.addIntParam("languageType", AppHolder.getInstance().detectLanguageId());
        request.addParam("id", "36");
        request.addHeader("User-Agent", AndroidUtils.getUserAgent(AppHolder.getInstance()));

        User user = User.get();
        if (!request.getParams().has("useridx") && user != null) {
            request.addIntParam("useridx", user.getIdx());
        }
        if (!request.getParams().has("idx") && user != null) {
            request.addIntParam("idx", user.getIdx());
        }
    }

    public static void postForm(HttpRequest request, Callback responseCallback) {
        HttpUtil.postAsync(request, responseCallback);
    }

    public static void get(@NonNull HttpRequest request, Callback responseCallback) {
        addCommonParams(request);
        HttpUtil.getAsync(request, responseCallback);
    }

    public static void post(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void fetch(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void execute(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void request(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void requestString(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void requestWithParams(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void sendRequest(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    public static void submit(HttpRequest request, Callback responseCallback) { get(request, responseCallback); }

    /**
     * Params must be added before encryptBody runs, because the encrypted body is built from
     * request.toString(); anything added later would not be sent. The ciphertext still goes out
     * with the form media type.
     */
    public static void postEncrypted(@NonNull HttpRequest request, Callback responseCallback) {
        addSignedHeaders(request);
        byte[] body = encryptBody(request);
        RequestBody requestBody = RequestBody.create(formMediaType, body);
        if (RequestFactory.DEBUG) {
            Log.i("HttpUtil", "doPost url==>" + request.getUrl() + "  params==>" + request.toString());
        }
        HttpUtil.doPost(request.getUrl(), requestBody, request.getHeaders(), true, responseCallback);
    }

    public static void doRequest(JsonRequest jsonRequest, Callback responseCallback) {
        HttpUtil.postJson(jsonRequest, responseCallback);
    }

    /**
     * Params are sent as a JSON body rather than as a form. Unlike addSignedHeaders, no token or
     * languageType is added, and useridx and idx are not filled in.
     */
    public static void postJsonBody(@NonNull HttpRequest request, Callback responseCallback) {
        request.addParam("channelId", ChannelUtils.getChannel());
        request.addParam("version", "2.1.6");
        request.addParam("deviceType", "android");
        request.addParam("deviceId", AndroidUtils.getDeviceSerial(AppHolder.getInstance()));
        request.addLongParam("time", System.currentTimeMillis());
        request.addParam("bundleid", "36");
        request.addHeader("User-Agent", AndroidUtils.getUserAgent(AppHolder.getInstance()));
        RequestBody body = RequestBody.create(jsonMediaType, request.getParams().toString());
        if (RequestFactory.DEBUG) {
            Log.i("HttpUtil", "doPost url==>" + request.getUrl() + "  params==>" + request.toString());
        }
        HttpUtil.doPost(request.getUrl(), body, request.getHeaders(), true, responseCallback);
    }

    /**
     * 以 web token 为密钥加密参数，无 token 时使用默认密钥
     */
    private static byte[] encryptBody(HttpRequest request) {
        // A null or empty web token falls back to a fixed key. The key bytes come from the
        // platform default charset.
        String token = BaseSocket.getInstance().getWebToken();
        String signature = TextUtils.isEmpty(token) ? "REPLACE_WITH_32_BYTE_DEFAULT_KEY" : token;
        return CipherUtil.getInstance().encrypt(signature.getBytes(), request.toString());
    }
}
