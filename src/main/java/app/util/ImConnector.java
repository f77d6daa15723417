/*
 * Connects a user to RongIM. When the token cached in PrefsUtils under the user's idx plus
 * "imtoken" belongs to that user, that token is reused; otherwise a new token is requested through
 * ApiClient. A successful connect and a user-info lookup both push a name and portrait into
 * RongUserInfoManager's cache. registerUserInfoProvider routes the IM kit's user lookups to
 * fetchUserInfo, which returns null and fills the cache once its request answers.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalveren.miaolive.model.ImTokenInfo;
import com.zalveren.miaolive.model.RcUserInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.alsadex.lib_network.HttpCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class ImConnector {

    /**
     * 根据 本地缓存的 token 连接容云
     *
     * @param userInfo
     */
    public static void connectWithCachedToken(final User userInfo) {
        String cachedTokenInfo = PrefsUtils.getString(userInfo.getIdx() + "imtoken", "");
        if (TextUtils.isEmpty(cachedTokenInfo)) {
            fetchToken(userInfo);
        } else {
            // The cached value has the form idx, "--!", token; for example, "42--!abc" splits into
            // "42" and "abc". An empty value, fewer than two parts or an idx that differs from
            // this user's each lead to a fresh token request.
            String[] usridAndToken = cachedTokenInfo.split("--!");
            if (!MediaUtil.isAllEmpty(usridAndToken) && usridAndToken.length > 1) {
                String cachedUserIdx = usridAndToken[0];
                String cachedToken = usridAndToken[1];
                if (cachedUserIdx.equals(String.valueOf(userInfo.getIdx()))) {
                    connect(userInfo, cachedToken);
                } else {
                    fetchToken(userInfo);
                }
            } else {
                fetchToken(userInfo);
            }
        }
    }

    /**
     * 连接容云
     *
     * @param userInfo
     * @param token
     */
    public static void connect(final User userInfo, String token) {
        // Errors are only logged. There is no retry and no new token request. On success, userId is the
        // connected user id, and the user's own name and portrait are pushed into the IM user
        // cache.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                Log.e("rongcloud", "onError:" + connectionErrorCode);
            }

            @Override
            public void onSuccess(String userId) {
                String bigPic = userInfo.getBigPic();
                // A blank big picture gives a null portrait Uri instead of a parsed empty string.
                io.rong.imlib.model.UserInfo imUserInfo = new io.rong.imlib.model.UserInfo(userId, userInfo.getNickname(), TextUtils.isEmpty(bigPic) ? null : Uri.parse(bigPic));
                RongUserInfoManager.getInstance().refreshUserInfoCache(imUserInfo);
                Log.e("rongcloud", "连接成功:" + userId + "-" + imUserInfo.getName() + "-" + imUserInfo.getPortraitUri());

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }

        });
    }

    /**
     * 请求 Token 并连接容云
     *
     * @param userInfo
     */
    private static void fetchToken(final User userInfo) {
        // A null or empty picture and nickname are sent as empty strings.
        String userPicture = userInfo.getBigPic();
        if (TextUtils.isEmpty(userPicture)) {
            userPicture = "";
        }

        String nickname = userInfo.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }

        ApiClient.getInstance().getUserToken(userInfo.getIdx(), userPicture, nickname, new HttpCallback<ImTokenInfo>() {
            @Override
            protected void onSuccess(int ret, ImTokenInfo data) {
                // Only ret 100 with a non-empty token leads to connect. Any other answer ends
                // without a retry or a log entry.
                if (ret == 100 && data != null) {
                    String token = data.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        connect(userInfo, token);
                    }
                }
            }
        });
    }

    /**
     * 请求 用户信息
     *
     * @param userId
     */
    private static UserInfo fetchUserInfo(final String userId) {

        // Integer.parseInt throws NumberFormatException for a non-numeric id. The method returns
        // null without waiting for the callback. The cache is refreshed later, on ret 100 with a
        // non-null body, and a blank picture URL gives a null portrait.
        ApiClient.getInstance().getRyUserInfo(Integer.parseInt(userId), new HttpCallback<RcUserInfo>() {
            @Override
            protected void onSuccess(int ret, RcUserInfo data) {
                if (ret == 100 && data != null) {
                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(userId, data.getNickName(), TextUtils.isEmpty(data.getPicUrl()) ? null : Uri.parse(data.getPicUrl()));
                    RongUserInfoManager.getInstance().refreshUserInfoCache(info);

                }
            }
        });

        return null;
    }

    /**
     * 注册用户信息提供者
     */
    public static void registerUserInfoProvider() {
        // Each id the IM kit asks about goes to fetchUserInfo. Because that returns null, the user
        // info arrives only through the later cache refresh.
        RongUserInfoManager.getInstance().setUserInfoProvider(iD -> fetchUserInfo(iD), true);
    }
}
