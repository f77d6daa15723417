package com.zalveren.miaolive.net;

import android.text.TextUtils;

import com.zalveren.miaolive.AppHolder;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;
import com.alsadex.lib_network.JsonRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import crypto.SignUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

import app.util.AndroidUtils;
import app.util.DeviceInfo;
import app.util.NetworkUtils;

/**
 * desc: API 客户端
 */
public class ApiClient {

    /**
     * Lazily created shared instance. Each method builds one request and sends it either through
     * get, which sends the common params in plain form, or through postEncrypted, which adds
     * signed params and encrypts the body.
     */
    private static ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    public void getPayAdvice(String payStype, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/room/GetPayAdviceRoom");
        // A null stype is left out entirely rather than sent as an empty value.
        if (payStype != null) {
            params.addParam("stype", payStype);
        }
        RequestHelper.get(params, callback);
    }

    /**
     * 上报点击统计
     */
    public void reportClick(String type, String idx, String userIdx, HttpCallback httpCallback) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/Statistic/click_Statis");
        requestParams.addParam("idx", idx);
        requestParams.addParam("type", type);
        requestParams.addParam("useridx", userIdx);
        // A null callback is replaced with one that ignores the reply, so the report is still
        // sent.
        if (httpCallback == null) {
            httpCallback = new HttpCallback<String>() {
                @Override
                protected void onSuccess(int statusCode, String str) {

                }
            };
        }
        RequestHelper.postEncrypted(requestParams, httpCallback);
    }


    /**
     * 校验 token
     */
    public void checkToken(String accountId, String name, String picProfile, String sKey, String accountType, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Account/CheckMLiveToken");
        params.addParam("MLiveID", accountId);
        // A null or empty name is sent as an empty string; the other values are passed on as
        // given.
        String nickName = TextUtils.isEmpty(name) ? "" : name;
        params.addParam("name", nickName);
        params.addParam("picprofile", picProfile);
        params.addParam("SKey", sKey);
        params.addParam("account_type", accountType);
        RequestHelper.postEncrypted(params, callback);
    }

    /**
     * 校验 token（使用默认头像）
     */
    public void checkTokenWithDefaultPic(String accountId, String name, String sKey, String accountType, Callback callback) {
        // Same as checkToken, but always sends a fixed default picture URL.
        this.checkToken(accountId, name, "https://cdn.media.example/default.png", sKey, accountType, callback);
    }

    /**
     * 获得用户信息
     */
    public void getUserInfo(int userIdx, Callback callback) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/UserInfo/GetUserInfo");
        // The string comes first, so the seconds and userIdx are appended as text, not added
        // together. Example: at second 1000 with userIdx 42 the seed is
        // "/userinfo/getuserinfo100042", followed by the salt.
        String seed = "/userinfo/getuserinfo" + System.currentTimeMillis() / 1000 + userIdx;
        seed += "YOUR_SIGN_SALT";
        String signature = SignUtil.sign(seed);
        // The same index is sent as both the current and the target user.
        requestParams.addIntParam("curuseridx", userIdx);
        requestParams.addIntParam("touseridx", userIdx);
        requestParams.addParam("token", BaseSocket.getInstance().getToken());
        requestParams.addParam("signature", signature);
        requestParams.setTag(requestParams.getUrl());
        RequestHelper.get(requestParams, callback);
    }

    public void sendRequest(String serverIp, String reqUrl, final ParsedHttpCallback httpCallback) {
        JsonRequest jsonRequest = new JsonRequest();
        jsonRequest.setUrl(reqUrl);
        jsonRequest.setServerIp(serverIp);
        RequestHelper.doRequest(jsonRequest, httpCallback);
    }

    /**
     * 短超时的 GET 请求，无网络时直接回调失败
     */
    public void requestWithRetry(String url, NetCallback callback) {
        // When offline, the callback fails at once with a null call and an IOException("network
        // error"), and no request is built. Callbacks must therefore accept a null call.
        if (!NetworkUtils.isNetworkAvailable(AppHolder.getInstance())) {
            callback.onFailure(null, new IOException("network error"));
            return;
        }
        // Builds a separate client from the shared one for each call, with its own timeouts of
        // 1000, 3000 and 1000 ms.
        Call httpCall = HttpUtil.getClient().newBuilder().connectTimeout(1000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS).writeTimeout(1000, TimeUnit.MILLISECONDS)
                .build().newCall(new Request.Builder().url(url).get().build());
        httpCall.enqueue(callback);
    }

    public void getVideoWatchList(int useridx, int mtype, Callback callback) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/Activity/videoWatchList");
        // useridx is passed as text here, while other methods pass it as an int.
        requestParams.addParam("useridx", String.valueOf(useridx));
        requestParams.addIntParam("mtype", mtype);
        RequestHelper.get(requestParams, callback);
    }

    /**
     * 获取应用配置
     */
    public void getAppConfig(Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/about/AppConfig");
        RequestHelper.get(params, callback);
    }

    /**
     * 获取用户背包
     */
    public void getUserBag(Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Living/GetUserBag");
        RequestHelper.get(params, callback);
    }

    public void getMyWard(String userIdx, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/UserInfo/MyWard");
        params.addParam("useridx", userIdx);
        RequestHelper.get(params, callback);
    }

    /**
     * 获取礼物列表
     */
    public void getGiftList(String type, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/living/getGiftList");
        params.addParam("type", type);
        RequestHelper.get(params, callback);
    }

    /**
     * 获取用户 token
     */
    public void getUserToken(int userIdx, String picUrl, String userName, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Vdo/GetUserToken");
        params.addIntParam("useridx", userIdx);
        params.addParam("picurl", picUrl);
        params.addParam("nickName", userName);
        RequestHelper.postEncrypted(params, callback);
    }

    /**
     * 获得用户信息
     */
    public void getRyUserInfo(int userIdx, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Vdo/GetRyUserInfo");
        params.addIntParam("useridx", userIdx);
        RequestHelper.postEncrypted(params, callback);
    }

    /**
     * 在线状态
     */
    public void getUserOnlineStatus(int userIdx, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Vdo/GetUserOnlineStatus");
        params.addIntParam("useridx", userIdx);
        RequestHelper.get(params, callback);
    }

    /**
     * VDO 配置
     */
    public void getVdoConfig(Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Vdo/VdoConfig");
        RequestHelper.get(params, callback);
    }

    /**
     * 通过 userIdx 获取对应用户信息
     */
    public void getOnlineUserInfo(int userIdx, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/VoiceRoom/GetOnlineUserInfo");
        params.addIntParam("useridx", userIdx);
        // version is also sent as a param here; get alone adds it only as a header.
        params.addParam("version", "2.1.6");
        RequestHelper.get(params, callback);
    }

    /**
     * 获取屏蔽用户列表
     */
    public void getBlockedList(int userIdx, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/black/BlockLiveIdxList");
        params.addIntParam("useridx", userIdx);
        RequestHelper.get(params, callback);
    }

    /**
     * 获取好友列表
     */
    public void getFriendsList(int userIdx, int page, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/Fans/getMyFriendsList");
        // userIdx and operid carry the same value.
        params.addIntParam("userIdx", userIdx);
        params.addIntParam("operid", userIdx);
        params.addIntParam("page", page);
        RequestHelper.postEncrypted(params, callback);
    }

    public void shareLive(int roomId, int fuserIdx, int userIdx, Callback callback) {
        HttpRequest params = new HttpRequest("https://api.streaming.example/statistic/shareLive");
        params.addIntParam("roomid", roomId);
        params.addIntParam("useridx", userIdx);
        params.addIntParam("fuseridx", fuserIdx);
        RequestHelper.postEncrypted(params, callback);
    }

    public void reportFrameRate(String userIdx, String phoneDPI, String sDTotalSize, String sDAvailableSize, String ramTotalSize, String ramAvailableSize,
                                 boolean liveLagType, Callback callback) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/Statistic/frameRate");
        requestParams.addParam("useridx", userIdx);
        requestParams.addParam("phoneBrand", DeviceInfo.getBrand());
        requestParams.addParam("phoneModel", DeviceInfo.getModel());
        requestParams.addParam("display", DeviceInfo.getDisplay());
        requestParams.addParam("phoneBoard", DeviceInfo.getBoard());
        requestParams.addParam("phoneRelease", DeviceInfo.getOsVersion());
        requestParams.addParam("cpuInfo", DeviceInfo.getCpuInfo());
        requestParams.addParam("phoneDPI", phoneDPI);
        requestParams.addParam("SDTotalSize", sDTotalSize);
        requestParams.addParam("SDAvailableSize", sDAvailableSize);
        requestParams.addParam("ramTotalSize", ramTotalSize);
        requestParams.addParam("ramAvailableSize", ramAvailableSize);
        // deviceId here comes from decodeConfigString, not from the device serial. postEncrypted
        // later adds its own deviceId param as well.
        requestParams.addParam("deviceId", AndroidUtils.decodeConfigString());
        // The boolean is sent as 1 or 0.
        requestParams.addIntParam("liveLagType", liveLagType ? 1 : 0);
        RequestHelper.postEncrypted(requestParams, callback);
    }

    public void setFollowing(int fuserIdx, int userIdx, int type, Callback callback) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/Fans/SetFollowing");
        requestParams.addIntParam("fuserIdx", fuserIdx);
        requestParams.addIntParam("userIdx", userIdx);
        requestParams.addIntParam("type", type);
        RequestHelper.postEncrypted(requestParams, callback);
    }

    /**
     * The reply is ignored, and no callback is taken from the caller.
     */
    public void reportOnlineTime(int onlinetime, int useridx) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/Statistic/Newuseronlinetime");
        requestParams.addParam("type", "1");
        requestParams.addIntParam("useridx", useridx);
        requestParams.addIntParam("onlinetime", onlinetime);
        HttpCallback stringHttpCallback = new HttpCallback<String>() {
            @Override
            protected void onSuccess(int statusCode, String str) {
            }
        };
        RequestHelper.postEncrypted(requestParams, stringHttpCallback);
    }

    public void verifyCharacter(int useridx, String userToken, Callback callback) {
        HttpRequest requestParams = new HttpRequest("https://api.streaming.example/Vdo/VerifyCharacterForAndroid");
        requestParams.addIntParam("useridx", useridx);
        requestParams.addParam("userToken", userToken);
        RequestHelper.postEncrypted(requestParams, callback);
    }
}
