/*
 * Mirrors the LocalStore blacklist in memory. Adds and removals go to the store first and then to
 * the list, loadUsers replaces the list with the stored one, and hasUser checks only the list.
 */
package app.config;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.storage.LocalStore;

public class UserInfoManager {
    private static UserInfoManager instance;
    private List<UserInfo> users;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void addUser(UserInfo user) {
        LocalStore.getInstance(AppHolder.getInstance()).addToBlackList(user);
        if (users == null) {
            users = new ArrayList<>();
        }
        // There is no duplicate check, so the same user can be added twice.
        users.add(user);
    }

    public void clearUsers() {
        if (users != null && users.size() > 0) {
            // Clears only the in-memory list; the stored blacklist is left unchanged.
            users.clear();
        }
    }

    public void removeUser(int userIdx) {
        LocalStore.getInstance(AppHolder.getInstance()).removeFromBlacklist(userIdx);
        if (users != null) {
            for (UserInfo userInfo : users) {
                if (userInfo.getUserBase().getUserIdx() == userIdx) {
                    users.remove(userInfo);
                    // Returning right after the removal ends the loop before the iterator sees the
                    // changed list, which would throw ConcurrentModificationException. Only the
                    // first matching entry is removed.
                    return;
                }
            }
        }
    }

    public boolean hasUser(int userIdx) {
        if (users == null) return false;
        for (UserInfo userInfo : users) {
            if (userInfo.getUserBase().getUserIdx() == userIdx) {
                return true;
            }
        }
        return false;
    }

    public void loadUsers() {
        users = LocalStore.getInstance(AppHolder.getInstance()).getBlacklist();
    }
}
