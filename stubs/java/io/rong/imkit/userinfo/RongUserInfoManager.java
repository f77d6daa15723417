package io.rong.imkit.userinfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's RongUserInfoManager: the kit's cache of users, filled by the app's provider;
 * its observers hear of each user it takes.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new HashMap<>();
    private UserDataProvider.UserInfoProvider provider;
    private boolean cacheProvided;
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public synchronized void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
    }

    /**
     * Keeps the user and tells the observers, so that what shows the user shows it anew.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            cache.put(userInfo.getUserId(), userInfo);
        }
        for (UserDataObserver observer : observers) {
            observer.onUserUpdate(userInfo);
        }
    }

    public void addUserDataObserver(UserDataObserver observer) {
        observers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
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

    /**
     * Hears of each user the cache takes.
     */
    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);
    }
}
