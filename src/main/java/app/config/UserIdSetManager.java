/*
 * Keeps a set of user ids fetched with ApiClient.getBlockedList, plus a count, and lets callers
 * add, remove and test ids. loadIds must run before addId, removeId or clearIds, since the set is
 * null until loadIds or containsId creates it.
 */
package app.config;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.zalveren.miaolive.net.ApiClient;
import com.alsadex.lib_network.HttpCallback;

public class UserIdSetManager {
    private static UserIdSetManager instance;
    private Set<Integer> ids;
    private int count;

    private UserIdSetManager() {

    }

    public static UserIdSetManager getInstance() {
        if (instance == null) {
            synchronized (UserIdSetManager.class) {
                if (instance == null) {
                    instance = new UserIdSetManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addId(int id) {
        ids.add(id);
        count++;
    }

    public void loadIds(int userIdx) {
        // The set and count are reset before the request, so lookups see an empty set until the
        // response arrives. Status codes other than 100 and 106 leave the set empty.
        ids = new HashSet<>();
        count = 0;
        ApiClient.getInstance().getBlockedList(userIdx, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int statusCode, String obj) {
                if (statusCode == 100 && obj != null) {
                    // Each comma-separated part must be a plain integer, or parseInt throws.
                    // Duplicates collapse: "12,45,45" gives ids {12, 45} and a count of 2.
                    String[] split = obj.split(",");
                    if (split.length > 0) {
                        for (String id : split) {
                            ids.add(Integer.parseInt(id));
                        }
                        count = ids.size();
                    }
                } else if (statusCode == 106) {
                    ids.clear();
                    count = 0;
                }
            }
        });

    }

    public boolean containsId(int id) {
        if (ids == null) {
            ids = new HashSet<>();
        }
        return ids.contains(id);
    }

    public void clearIds() {
        ids.clear();
        count = 0;
    }

    public synchronized void removeId(int id) {
        for (Iterator<Integer> iterator = ids.iterator(); iterator.hasNext(); ) {
            Integer i = iterator.next();
            if (i.equals(id)) {
                iterator.remove();
            }
        }
        count--;
    }
}
