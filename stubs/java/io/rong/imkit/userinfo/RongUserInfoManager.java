package io.rong.imkit.userinfo;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's RongUserInfoManager: the kit's cache of users, filled by the app's provider.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new HashMap<>();
    private UserDataProvider.UserInfoProvider provider;
    private boolean cacheProvided;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public synchronized void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached user, else what the provider gives (kept when the provider asked for caching).
     */
    public UserInfo getUserInfo(String userId) {
        UserDataProvider.UserInfoProvider asked;
        synchronized (this) {
            UserInfo cached = cache.get(userId);
            if (cached != null || provider == null) {
                return cached;
            }
            asked = provider;
        }
        UserInfo info = asked.getUserInfo(userId);
        if (info != null && cacheProvided) {
            refreshUserInfoCache(info);
        }
        return info;
    }
}
