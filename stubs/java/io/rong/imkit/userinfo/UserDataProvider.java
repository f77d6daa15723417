package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's UserDataProvider: where the kit asks the app for users it does not know.
 */
public class UserDataProvider {

    public interface UserInfoProvider {
        /**
         * The user, or null when the app fills the cache later (RongUserInfoManager.refreshUserInfoCache).
         */
        UserInfo getUserInfo(String userId);
    }
}
