/*
 * Process-wide singleton that keeps the user's gift bag and its tabs in memory and caches each
 * gift icon as "<giftId>.png" in a cache folder named "prop". initGiftData fetches the app config,
 * and downloadGiftIcon compares its gift version with the one stored under "prop_version". When
 * the version is newer, the cache is empty or a list is empty, it refetches the bag and replaces
 * giftList and tabList. On a version bump or missing files it also downloads icons in the
 * background, and saves the version only once enough files exist. updateProp and updatePropItem
 * patch counts in place and fall back to a full refetch.
 */
package com.zalveren.miaolive.model.prop;

import android.content.Context;
import android.text.TextUtils;

import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.net.ApiClient;
import com.alsadex.lib_network.HttpCallback;

import app.config.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils;
import app.util.IoUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.PrefsUtils;

public class PropManager {

    /**
     * volatile is required for the double-checked locking in getPropManager to publish a fully
     * built instance.
     */
    private static volatile PropManager giftManager;

    /**
     * giftPath is filled in the constructor while it is still null, so that call resolves the
     * cache folder and later calls reuse the stored path.
     */
    private String giftPath, bigGiftPath;
    private List<Gift> giftList = new ArrayList<>();
    private List<HomeTab> tabList = new ArrayList<>();
    /**
     * Set to true by both updateProp and updatePropItem; nothing in this class resets it.
     */
    public static boolean update = false;
    private Context context;
    /**
     * Stamped when an icon download finishes with enough files and reset to 0 by clearGift.
     */
    private volatile long lastFetchTime = 0L;
    private ThreadPoolExecutor threadPool;


    private PropManager(Context context) {
        // The application context outlives any single screen, so the singleton does not hold on to
        // a shorter-lived Context.
        this.context = context.getApplicationContext();
        this.giftPath = getGiftPath();
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Clamps the pool size to between 2 and 8 threads: 1 core gives 2, 4 cores give 4, 12
        // cores give 8.
        int corePoolSize = Math.max(2, Math.min(CPU_COUNT, 8));
        int keepAliveTime = 30;
        threadPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        // With an unbounded queue and core equal to max, extra tasks wait in the queue; this lets
        // idle core threads exit after 30 seconds.
        threadPool.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns true only when the GET answers 200 and the body is written to path; other status
     * codes, timeouts after 3 seconds or IO errors give false, and the stream and connection are
     * closed in every case.
     */
    private boolean downFile(String url, String path) {
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        boolean isSuccess = false;
        try {
            urlConnection = (HttpURLConnection) new URL(url)
                    .openConnection();
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            urlConnection.setRequestMethod("GET");
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == 200) {
                is = urlConnection.getInputStream();
                isSuccess = IoUtils.writeStreamToPath(is, path);
            } else {
                isSuccess = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return isSuccess;
    }

    private void downloadGiftIcon(final AppConfig config) {
        String path = getGiftPath();
        File giftFile = new File(path);
        boolean exists = giftFile.exists();
        // The icon cache counts as present only if the folder exists, reports a nonzero length and
        // has at least one entry.
        boolean hasGiftFile = exists && giftFile.length() > 0 && giftFile.listFiles().length > 0;
        int preGiftVer = PrefsUtils.getInt("prop_version", 0);
        final int currentVer = config.getGiftVer();

        // Example: a stored version of 3 with a config version of 4 triggers a fetch and a
        // redownload; equal versions with files present and both lists filled do nothing.
        if (currentVer > preGiftVer || !hasGiftFile || giftList.size() == 0 || tabList.size() == 0) {
            ApiClient.getInstance().getUserBag(new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String responseBody) {
                    // Only code 100 with a non-empty body is handled; any other response leaves
                    // both lists unchanged.
                    if (code == 100 && !TextUtils.isEmpty(responseBody)) {
                        try {
                            JSONObject result = new JSONObject(responseBody);
                            if (result.has("giftList")) {
                                giftList = JsonUtils.fromJsonList(result.getString("giftList"), Gift[].class);
                            }
                            if (result.has("tabList")) {
                                tabList = JsonUtils.fromJsonList(result.getString("tabList"), HomeTab[].class);
                            }
                            // A refetch caused only by empty lists refreshes the lists but skips
                            // the icon download.
                            if (currentVer > preGiftVer || !hasGiftFile) {
                                // The copy lets the background loop walk a fixed list even if
                                // giftList is replaced or shortened meanwhile; it shares the same
                                // Gift objects, so the flag set below also shows in giftList.
                                final List<Gift> gifts = new ArrayList<>(giftList);
                                ThreadPoolManager.getInstance().getExecutor().execute(() -> {
                                    for (Gift gift : gifts) {
                                        gift.setPackageGift(true);
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(getGiftPath());
                                        builder.append("/").append(gift.getGiftId());
                                        builder.append(".png");
                                        String s = builder.toString();
                                        // Individual download results are ignored; the file count
                                        // below decides whether the whole batch is complete.
                                        downFile(gift.getIcon(), s);
                                    }

                                    // Example: 10 gifts but only 8 non-empty files returns without
                                    // saving the version, so the next initGiftData retries the
                                    // download.
                                    if (getGiftFileNum() < gifts.size()) {
                                        return;
                                    }

                                    lastFetchTime = System.currentTimeMillis();
                                    PrefsUtils.putInt("prop_version", currentVer);
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts non-empty regular files in the icon folder and returns 0 when the folder is missing,
     * reports zero length or lists no entries.
     */
    private int getGiftFileNum() {
        File file = new File(getGiftPath());
        if (!file.exists() || file.length() == 0) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0)
            return 0;
        int num = 0;
        for (File f : files) {
            if (!f.isDirectory() && f.length() > 0) {
                num++;
            }
        }
        return num;
    }

    /**
     * 按页签分组礼物
     */
    public static LinkedHashMap<HomeTab, List<Gift>> getGiftMap(List<HomeTab> tagList, List<Gift> giftList) {
        // Returns null rather than an empty map when either list is null.
        if (tagList == null || giftList == null) return null;
        // Keys appear in the order their first gift is met, not in tab order, and tabs with no
        // gifts are left out.
        LinkedHashMap<HomeTab, List<Gift>> tabGift = new LinkedHashMap<>();
        for (Gift gift : giftList) {
            for (HomeTab tab : tagList) {
                if (gift.getTabid() == tab.getTabid()) {
                    List<Gift> tabGiftList = tabGift.get(tab);
                    if (tabGiftList == null) {
                        tabGiftList = new ArrayList<>();
                        tabGift.put(tab, tabGiftList);
                    }
                    tabGiftList.add(gift);
                    // Each gift goes only to the first tab with a matching tabid; gifts matching
                    // no tab are dropped.
                    break;
                }
            }
        }

        return tabGift;
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static PropManager getPropManager(Context context) {
        if (giftManager == null) {
            synchronized (PropManager.class) {
                if (giftManager == null) {
                    giftManager = new PropManager(context);
                }
            }
        }

        return giftManager;
    }

    public void clearGift() {
        lastFetchTime = 0L;
        // With the stored version at 0, any config version above 0 counts as newer and forces a
        // full icon download.
        PrefsUtils.putInt("prop_version", 0);
        initGiftData();
    }

    /**
     * Builds the same path the download loop writes, e.g. giftId 12 gives "<gift folder>/12.png";
     * the file is not checked for existence.
     */
    public String getGiftFile(int giftId) {

        StringBuilder builder = new StringBuilder();
        builder.append(getGiftPath());
        builder.append("/").append(giftId);
        builder.append(".png");
        return builder.toString();
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public String getGiftPath() {
        if (MediaUtil.isNotEmpty(giftPath)) {
            return giftPath;
        }
        File file = FileUtils.getCacheFile(context, "prop");
        return file.getAbsolutePath();
    }

    /**
     * Linear search that returns the first gift with the id, or null when none matches.
     */
    public Gift getGiftWithId(int id) {
        for (Gift gift : giftList) {
            if (gift.getGiftId() == id) {
                return gift;
            }
        }
        return null;
    }

    public List<HomeTab> getTabList() {
        return tabList;
    }

    public void initGiftData() {
        ApiClient.getInstance().getAppConfig(new HttpCallback<AppConfig>() {
            @Override
            protected void onSuccess(int code, AppConfig config) {
                // A failed or null config leaves the current lists and cache as they are.
                if (code == 100 && config != null) {
                    downloadGiftIcon(config);
                }
            }
        });
    }

    /**
     * Copies num and isView from the first item whose id matches each gift. A gift whose num
     * becomes 0 is removed and i steps back, so the gift that shifts into slot i is not skipped.
     * For example, in [A, B, C] with A at 0, A is removed, i goes to -1, then 0, and B is checked
     * next.
     */
    public void updateProp(UpdateProp models) {
        update = true;
        boolean has = false;
        if (null != giftList) {
            int position = -1;
            for (int i = 0; i < giftList.size(); i++) {
                Gift appGiftModel = giftList.get(i);
                for (int j = 0; j < models.getPropItemModels().size(); j++) {
                    if (appGiftModel.getGiftId() == models.getPropItemModels().get(j).getId()) {
                        appGiftModel.setNum(models.getPropItemModels().get(j).getNum());
                        appGiftModel.setIsView(models.getPropItemModels().get(j).getIsView());
                        if (appGiftModel.getNum() == 0) {
                            position = i;
                            giftList.remove(position);
                            i--;
                        }
                        break;
                    }
                }
            }
        }

        // If no remaining gift matches any item (all matched gifts dropped to zero, ids are new,
        // or the message is empty), the whole bag is refetched.
        if (null != this.giftList) {
            for (int i = 0; i < giftList.size(); i++) {
                Gift appGiftModel = giftList.get(i);
                for (int j = 0; j < models.getPropItemModels().size(); j++) {
                    if (appGiftModel.getGiftId() == models.getPropItemModels().get(j).getId()) {
                        has = true;
                    }
                }
            }
        }

        if (!has) {
            initGiftData();
        }

    }

    /**
     * Adds the incoming number to the first gift with the same id, e.g. 3 + 2 gives 5; no gift is
     * removed here, and an unknown id triggers a full refetch.
     */
    public void updatePropItem(PropGift.PropModel model) {
        update = true;
        boolean has = false;
        if (null != giftList) {
            for (int i = 0; i < giftList.size(); i++) {
                Gift appGiftModel = giftList.get(i);
                if (appGiftModel.getGiftId() == model.getId()) {
                    appGiftModel.setNum(appGiftModel.getNum() + model.getNumber());
                    has = true;
                    break;
                }
            }
        }

        if (!has) {
            initGiftData();
        }
    }

    /**
     * Groups the current in-memory lists using the static overload above.
     */
    public LinkedHashMap<HomeTab, List<Gift>> getGiftMap() {
        return getGiftMap(tabList, giftList);
    }
}
