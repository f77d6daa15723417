/*
 * Keeps the gift catalogue and several tab lists in static fields, refreshes them from the server
 * when they look stale, and groups gifts into per-tab lists for display. refreshIfStale checks the
 * local icon cache and a five-minute timer, then requests the app config. refreshGifts compares
 * the config's gift version with the one stored in preferences, refetches the gift and tab lists,
 * and downloads icons and .mp4 cartoons on a thread-pool executor. groupGiftsByTabMode buckets
 * gifts by tab and, depending on its mode, prepends one extra tab built from up to eight recently
 * used gift ids held in LocalStore. getInstance has to run before the static directory helpers,
 * because they read the context that the constructor stores.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.storage.LocalStore;
import app.util.FileUtils;
import app.util.IoUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.PrefsUtils;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.ApiClient;
import com.alsadex.lib_network.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftManager {

    /**
     * Application context stored by the constructor. The static getRecordCacheDir and
     * getVideoTrimDir read it, so they rely on getInstance having been called at least once.
     */
    private static Context appContext;

    /**
     * Absolute cache paths resolved once in the constructor. refreshIfStale checks bigGiftDir;
     * other methods call getGiftDir or getAlphaDir again instead of reading these fields.
     */
    private String giftDir;
    private String bigGiftDir;
    private String alphaDir;

    /**
     * Epoch milliseconds of the last complete icon sync; zero means never, which makes the
     * 300-second test in refreshIfStale pass. It is written on a pool thread and read on the
     * caller's thread, hence volatile.
     */
    private volatile long lastSyncTime = 0;


    /**
     * The catalogue is shared by every instance and every caller. It starts empty and refreshGifts
     * replaces the whole list rather than mutating it, so a reference taken earlier keeps the old
     * list.
     */
    private static List<Gift> gifts = new ArrayList<>();
    /**
     * commonTabs is replaced from the server's tabList. getCommonTabs and addCommonTab may insert
     * a TAB_COMMON tab at its head. The other four lists are filled lazily by their getters.
     */
    private static List<HomeTab> commonTabs = new ArrayList<>();
    private static List<HomeTab> openfansTabs = new ArrayList<>();
    private static List<HomeTab> giftBoxTabs = new ArrayList<>();
    private static List<HomeTab> mclipTabs = new ArrayList<>();
    private static List<HomeTab> imTabs = new ArrayList<>();

    private static GiftManager instance = null;

    /**
     * The record and video-trim directory calls run only for whatever FileUtils.getCacheFile does
     * with those directories; the paths they return are not kept.
     */
    private GiftManager(Context context) {
        appContext = context.getApplicationContext();
        giftDir = getGiftDir();
        bigGiftDir = getBigGiftDir();
        alphaDir = getAlphaDir();
        getRecordCacheDir();
        getVideoTrimDir();
    }

    /**
     * Creates the instance on the first call only. Later calls return it and ignore their context
     * argument.
     */
    public static GiftManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftManager.class) {
                instance = new GiftManager(context);
            }
        }
        return instance;
    }

    /**
     * The ids from 10000 up label tabs built locally in this class. The ids 12, 14, 16 and 17 are
     * matched in groupGiftsByTabMode against a gift's isVideo, isBox, isMclip and isIM flags
     * rather than against the gift's own tabid.
     */
    public static int TAB_COMMON = 10000;
    public static int TAB_VIDEO = 10001;  //视频礼物
    public static int TAB_BOX_ALL = 10002;
    public static int TAB_MCLIP_ALL = 10003;//新的礼物盒
    public static int TAB_IM_ALL = 10004;

    public static int TAB_OPENFANS = 12;
    public static int TAB_BOX = 14;
    public static int TAB_MCLIP = 16;
    public static int TAB_IM = 17;


    /**
     * Returns the live static list, not a copy.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Mode 0 hides gifts whose isshowtb is 2, and adds the common tab only when the config's
     * giftCommonList is "1".
     */
    public LinkedHashMap<HomeTab, List<Gift>> groupGifts(List<HomeTab> tabs) {
        return groupGiftsByTab(tabs, gifts);
    }
    /**
     * Mode 1 is the only mode that keeps gifts whose isshowtb is 2. Otherwise it ends like mode 0.
     */
    public LinkedHashMap<HomeTab, List<Gift>> groupGiftsAll(List<HomeTab> tabs) {
        return groupGiftsByTabMode(tabs, gifts, 1);
    }

    /**
     * Fills openfansTabs first. addVideoTab returns null when that list is empty, so without this
     * call the result could be null.
     */
    public LinkedHashMap<HomeTab, List<Gift>> groupGiftsVideo(List<HomeTab> tabs) {
        getOpenfansTabs();
        return groupGiftsByTabMode(tabs, gifts, 2);
    }

    /**
     * addBoxTab reads giftBoxTabs, so the result is null if getGiftBoxTabs has never filled that
     * list.
     */
    public LinkedHashMap<HomeTab, List<Gift>> groupGiftsBox(List<HomeTab> tabs) {
        return groupGiftsByTabMode(tabs, gifts, 3);
    }

    /**
     * Mode 4 adds the mclip tab only when mclipStockGiftSwitch is "1". Otherwise it falls through
     * to the same common-tab handling as mode 0.
     */
    public LinkedHashMap<HomeTab, List<Gift>> groupGiftsMclip(List<HomeTab> tabs) {
        return groupGiftsByTabMode(tabs, gifts, 4);
    }

    /**
     * Like mode 3, the result is null while imTabs is still empty.
     */
    public LinkedHashMap<HomeTab, List<Gift>> groupGiftsIm(List<HomeTab> tabs) {
        return groupGiftsByTabMode(tabs, gifts, 5);
    }

    /**
     * Linear scan that returns the first gift with the id, or null when none matches.
     */
    public Gift getGiftById(int id) {
        for (Gift gift : gifts) {
            if (gift.getGiftId() == id) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Keeps gifts whose isRoshambo is 1 and sorts them by ascending price. For example, prices 50,
     * 10 and 30 come out as 10, 30, 50.
     */
    public List<Gift> getRoshamboGifts() {
        List<Gift> roshamboGifts = new ArrayList<>();
        List<Gift> gifts = GiftManager.gifts;
        if (gifts != null && gifts.size() > 0) {
            for (Gift gift : GiftManager.gifts) {
                if (gift.getIsRoshambo() == 1) {
                    roshamboGifts.add(gift);
                }
            }
        }

        Collections.sort(roshamboGifts, (o1, o2) -> comparePrice(o1, o2));
        return roshamboGifts;
    }

    /**
     * Filters the catalogue on islock == 1 and keeps catalogue order. The two methods below do the
     * same with isLockVideo and isTicketLock.
     */
    public List<Gift> getLockedGifts() {
        List<Gift> lockedGifts = new ArrayList<>();
        List<Gift> gifts = GiftManager.gifts;
        if (gifts != null && gifts.size() > 0) {
            for (Gift gift : GiftManager.gifts) {
                if (gift.getIslock() == 1) {
                    lockedGifts.add(gift);
                }
            }
        }

        return lockedGifts;
    }

    public List<Gift> getLockVideoGifts() {
        List<Gift> lockedVideoGifts = new ArrayList<>();
        List<Gift> gifts = GiftManager.gifts;
        if (gifts != null && gifts.size() > 0) {
            for (Gift gift : GiftManager.gifts) {
                if (gift.getIsLockVideo() == 1) {
                    lockedVideoGifts.add(gift);
                }
            }
        }

        return lockedVideoGifts;
    }

    public List<Gift> getTicketLockGifts() {
        List<Gift> ticketLockGifts = new ArrayList<>();
        List<Gift> gifts = GiftManager.gifts;
        if (gifts != null && gifts.size() > 0) {
            for (Gift gift : GiftManager.gifts) {
                if (gift.getIsTicketLock() == 1) {
                    ticketLockGifts.add(gift);
                }
            }
        }

        return ticketLockGifts;
    }

    /**
     * Adds TAB_COMMON at the head only when the list is non-empty and the config switch is "1".
     * Checking index 0 first stops repeated calls from inserting it again. Returns the live list.
     */
    public List<HomeTab> getCommonTabs() {
        if (!MediaUtil.isEmpty(commonTabs)) {
            VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
            if (videoConfig != null && videoConfig.getGiftCommonList().equals("1")) {
                //常用礼物
                if (commonTabs.get(0).getTabid() != TAB_COMMON) {
                    HomeTab giftBoxTab = new HomeTab();
                    giftBoxTab.setTabid(TAB_COMMON);
                    giftBoxTab.setTabIcon("res:///" + R.drawable.icon_mystery_box);
                    commonTabs.add(0, giftBoxTab);
                }
            }
        }

        return commonTabs;
    }

    /**
     * Fills the list once, with an icon tab TAB_VIDEO followed by the named TAB_OPENFANS tab. Once
     * the list is non-empty, later calls return it unchanged.
     */
    public List<HomeTab> getOpenfansTabs() {
        if (MediaUtil.isEmpty(openfansTabs)) {
            HomeTab videoTab = new HomeTab();
            videoTab.setTabid(TAB_VIDEO);
            videoTab.setTabIcon("res:///" + R.drawable.icon_mystery_box);
            openfansTabs.add(0, videoTab);

            HomeTab allTab = new HomeTab();
            allTab.setTabid(TAB_OPENFANS);
            allTab.setTabName("Openfans");
            openfansTabs.add(1, allTab);
        }

        return openfansTabs;
    }


    /**
     * Same one-time fill: TAB_BOX_ALL icon tab first, then the named TAB_BOX tab.
     */
    public List<HomeTab> getGiftBoxTabs() {
        if (MediaUtil.isEmpty(giftBoxTabs)) {
            HomeTab giftBoxTab = new HomeTab();
            giftBoxTab.setTabid(TAB_BOX_ALL);
            giftBoxTab.setTabIcon("res:///" + R.drawable.icon_mystery_box);
            giftBoxTabs.add(0, giftBoxTab);

            HomeTab allTab = new HomeTab();
            allTab.setTabid(TAB_BOX);
            allTab.setTabName("Gift box");
            giftBoxTabs.add(1, allTab);
        }

        return giftBoxTabs;
    }

    /**
     * One-time fill: TAB_IM_ALL icon tab, then the named TAB_IM tab.
     */
    public List<HomeTab> getImTabs() {
        if (MediaUtil.isEmpty(imTabs)) {

            HomeTab giftBoxTab = new HomeTab();
            giftBoxTab.setTabid(TAB_IM_ALL);
            giftBoxTab.setTabIcon("res:///" + R.drawable.icon_mystery_box);
            imTabs.add(0, giftBoxTab);

            HomeTab allTab = new HomeTab();
            allTab.setTabid(TAB_IM);
            allTab.setTabName("ImGift");
            imTabs.add(1, allTab);
        }

        return imTabs;
    }

    /**
     * The switch is read only when the list is empty. A later change to the switch does not
     * rebuild it, though addMclipTab can still insert TAB_MCLIP_ALL at the head afterwards.
     */
    public List<HomeTab> getMclipTabs() {
        if (MediaUtil.isEmpty(mclipTabs)) {
            VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
            // With the switch at "1" the list gets TAB_MCLIP_ALL plus TAB_MCLIP. With any other
            // value it gets only TAB_MCLIP.
            if (videoConfig != null && videoConfig.getMclipStockGiftSwitch().equals("1")) {
                //新的礼物盒
                HomeTab giftBoxTab = new HomeTab();
                giftBoxTab.setTabid(TAB_MCLIP_ALL);
                giftBoxTab.setTabIcon("res:///" + R.drawable.icon_mystery_box);
                mclipTabs.add(0, giftBoxTab);

                HomeTab allTab = new HomeTab();
                allTab.setTabid(TAB_MCLIP);
                allTab.setTabName("Mclip");
                mclipTabs.add(1, allTab);
            } else {
                //旧的礼物盒
                HomeTab allTab = new HomeTab();
                allTab.setTabid(TAB_MCLIP);
                allTab.setTabName("Mclip");
                mclipTabs.add(0, allTab);
            }
        }

        return mclipTabs;
    }

    private String getGiftDir() {
        return FileUtils.getCacheFile(appContext, "gift").getAbsolutePath();
    }

    /**
     * Static, so it depends on appContext having been set by getInstance.
     */
    public static String getRecordCacheDir() {
        return FileUtils.getCacheFile(appContext, "record_cache").getAbsolutePath();
    }

    public static String getVideoTrimDir() {
        return FileUtils.getCacheFile(appContext, "video_trim").getAbsolutePath();
    }

    public String getAlphaDir() {
        return FileUtils.getCacheFile(appContext, "alphaplayer").getAbsolutePath();
    }

    public String getBigGiftDir() {
        return FileUtils.getCacheFile(appContext, "big_gift").getAbsolutePath();
    }

    /**
     * Matches the file name that refreshGifts writes icons to. For example, giftId 42 maps to
     * <giftDir>/42.png.
     */
    public String getGiftIconPath(int giftId) {
        return getGiftDir() + "/" + giftId + ".png";
    }

    /**
     * Syncs when the icon cache has no non-empty files, when the big_gift directory is missing or
     * reports a length of zero, or when at least 300 seconds have passed since lastSyncTime.
     */
    public void refreshIfStale() {
        File giftDirFile = new File(bigGiftDir);
        boolean shouldSync = countCachedGiftFiles() == 0 || !giftDirFile.exists() || giftDirFile.length() <= 0;

        // Elapsed whole seconds. With lastSyncTime at 0 this is huge, so a sync always follows. If
        // the last sync was 120 s ago and the cache is present, the method returns early.
        long spaceTime = (System.currentTimeMillis() - lastSyncTime) / 1000;

        boolean isLongTimeNoSync = spaceTime >= 300;

        if (!isLongTimeNoSync && !shouldSync) {
            return;
        }

        ApiClient.getInstance().getAppConfig(new HttpCallback<AppConfig>() {
            @Override
            protected void onSuccess(int code, AppConfig result) {
                // Only response code 100 with a non-null body moves on to the version check.
                if (code != 100 || result == null) {
                    return;
                }

                refreshGifts(result);
            }
        });
    }

    /**
     * Rebuilds the recently used common tab and moves it to the front of giftGroup, editing the
     * caller's map in place. Returns null, leaving giftGroup untouched, when commonTabs is empty.
     */
    private static LinkedHashMap<HomeTab, List<Gift>> addCommonTab(LinkedHashMap<HomeTab, List<Gift>> giftGroup) {

        //如果所有显示的tab里包含常用礼物则移除
        if (giftGroup != null && giftGroup.size() > 0) {
            Set<HomeTab> homeTabList = giftGroup.keySet();
            if (homeTabList != null && homeTabList.size() > 0) {
                // Breaking right after remove stops the keySet iteration before it can observe the
                // modification. Removing any existing TAB_COMMON entry means the putAll below
                // cannot bring back a second common entry or replace the recent list.
                for (HomeTab homeTab : homeTabList) {
                    if (homeTab.getTabid() == TAB_COMMON) {
                        giftGroup.remove(homeTab);
                        break;
                    }
                }
            }
        }
        //设置常用礼物
        List<Gift> modifiedGifts = new ArrayList<>();
        // Recent ids are read per user index, in the order LocalStore returns them.
        List<Integer> recentIds = LocalStore.getInstance(appContext).getGiftIds(User.get().getIdx());
        if (recentIds.size() > 0) {
            // Only the first eight ids are looked up. With 12 ids, ids 9 to 12 are ignored. If two
            // of the first eight are not in the catalogue, the tab shows six gifts; later ids do
            // not fill the gap.
            int limit = Math.min(recentIds.size(), 8);
            for (int i = 0; i < limit; i++) {
                int giftId = recentIds.get(i);

                for (int j = 0; j < gifts.size(); j++) {
                    Gift boxGift = gifts.get(j);
                    if (boxGift == null || giftId != boxGift.getGiftId()) continue;
                    // Copies the gift with tabid TAB_COMMON so the catalogue entry's tabid stays
                    // unchanged. Fields not set here keep their defaults on the copy.
                    Gift boxInfo = new Gift();
                    boxInfo.setTabid(TAB_COMMON);
                    boxInfo.setGiftId(boxGift.getGiftId());
                    boxInfo.setName(boxGift.getName());
                    boxInfo.setIcon(boxGift.getIcon());
                    boxInfo.setCombos(boxGift.getCombos());
                    boxInfo.setGiftType(boxGift.getGiftType());
                    boxInfo.setPrice(boxGift.getPrice());
                    boxInfo.setRate(boxGift.getRate());
                    boxInfo.setRoomRate(boxGift.getRoomRate());
                    boxInfo.setGiftOrder(boxGift.getGiftOrder());
                    boxInfo.setContent(boxGift.getContent());
                    boxInfo.setUnit(boxGift.getUnit());
                    boxInfo.setReward(boxGift.getReward());
                    boxInfo.setGiftCartoon(boxGift.getGiftCartoon());
                    boxInfo.setHotIcon(boxGift.getHotIcon());
                    boxInfo.setIslock(boxGift.getIslock());
                    boxInfo.setIsshowtb(boxGift.getIsshowtb());
                    boxInfo.setWebpIcon(boxGift.getWebpIcon());
                    boxInfo.setNum(boxGift.getNum());
                    boxInfo.setIsView(boxGift.getIsView());
                    boxInfo.setIsVideo(boxGift.getIsVideo());
                    boxInfo.setIsBox(boxGift.getIsBox());

                    // The duplicate check relies on Gift.equals.
                    if (!modifiedGifts.contains(boxInfo)) {
                        modifiedGifts.add(boxInfo);
                    }
                    break;
                }
            }
        }

        HomeTab commonTabInfo = new HomeTab();
        commonTabInfo.setTabid(TAB_COMMON);
        commonTabInfo.setTabIcon("res:///" + R.drawable.icon_mystery_box);
        // Keeps the head of commonTabs as TAB_COMMON, the same rule getCommonTabs applies.
        if (MediaUtil.isNotEmpty(commonTabs) && commonTabs.get(0).getTabid() != TAB_COMMON) {
            commonTabs.add(0, commonTabInfo);
        }

        // A new LinkedHashMap is needed because insertion order sets tab order. The common entry
        // goes in first, then the existing entries, and everything is copied back into giftGroup.
        LinkedHashMap<HomeTab, List<Gift>> newGiftGroup = new LinkedHashMap<>();

        if (MediaUtil.isNotEmpty(commonTabs)) {
            newGiftGroup.put(commonTabs.get(0), modifiedGifts);
        } else {
            return null;
        }

        newGiftGroup.putAll(giftGroup);
        giftGroup.clear();
        giftGroup.putAll(newGiftGroup);
        return giftGroup;
    }

    /**
     * 添加视频礼物模块
     */
    private static LinkedHashMap<HomeTab, List<Gift>> addVideoTab(LinkedHashMap<HomeTab, List<Gift>> giftGroup) {

        //如果所有显示的tab里包含视频礼物则移除
        if (giftGroup != null && giftGroup.size() > 0) {
            Set<HomeTab> homeTabList = giftGroup.keySet();
            if (homeTabList != null && homeTabList.size() > 0) {
                for (HomeTab homeTab : homeTabList) {
                    if (homeTab.getTabid() == TAB_VIDEO) {
                        giftGroup.remove(homeTab);
                        break;
                    }
                }
            }
        }
        //设置视频礼物
        List<Gift> modifiedGifts = new ArrayList<>();
        // Video recent ids, capped at eight just as in addCommonTab.
        List<Integer> recentIds = LocalStore.getInstance(appContext).getVideoGiftIds(User.get().getIdx());
        if (recentIds.size() > 0) {
            int limit = Math.min(recentIds.size(), 8);
            for (int i = 0; i < limit; i++) {
                int giftId = recentIds.get(i);

                for (int j = 0; j < gifts.size(); j++) {
                    Gift boxGift = gifts.get(j);
                    if (boxGift == null || giftId != boxGift.getGiftId()) continue;
                    //找到一个是openfans的礼物
                    if (boxGift.getIsVideo() != 1) {
                        continue;
                    }

                    Gift boxInfo = new Gift();
                    // The copy carries isVideo but not isBox, unlike the common-tab copy.
                    boxInfo.setTabid(TAB_VIDEO);
                    boxInfo.setGiftId(boxGift.getGiftId());
                    boxInfo.setName(boxGift.getName());
                    boxInfo.setIcon(boxGift.getIcon());
                    boxInfo.setCombos(boxGift.getCombos());
                    boxInfo.setGiftType(boxGift.getGiftType());
                    boxInfo.setPrice(boxGift.getPrice());
                    boxInfo.setRate(boxGift.getRate());
                    boxInfo.setRoomRate(boxGift.getRoomRate());
                    boxInfo.setGiftOrder(boxGift.getGiftOrder());
                    boxInfo.setContent(boxGift.getContent());
                    boxInfo.setUnit(boxGift.getUnit());
                    boxInfo.setReward(boxGift.getReward());
                    boxInfo.setGiftCartoon(boxGift.getGiftCartoon());
                    boxInfo.setHotIcon(boxGift.getHotIcon());
                    boxInfo.setIslock(boxGift.getIslock());
                    boxInfo.setIsshowtb(boxGift.getIsshowtb());
                    boxInfo.setWebpIcon(boxGift.getWebpIcon());
                    boxInfo.setNum(boxGift.getNum());
                    boxInfo.setIsView(boxGift.getIsView());
                    boxInfo.setIsVideo(boxGift.getIsVideo());

                    if (!modifiedGifts.contains(boxInfo)) {
                        modifiedGifts.add(boxInfo);
                    }
                    break;
                }
            }
        }

        HomeTab boxTabInfo = new HomeTab();
        boxTabInfo.setTabid(TAB_VIDEO);
        boxTabInfo.setTabIcon("res:///" + R.drawable.icon_mystery_box);
        // Keeps TAB_VIDEO at the head of openfansTabs. If getOpenfansTabs never filled the list,
        // the method returns null below.
        if (MediaUtil.isNotEmpty(openfansTabs) && openfansTabs.get(0).getTabid() != TAB_VIDEO) {
            openfansTabs.add(0, boxTabInfo);
        }

        LinkedHashMap<HomeTab, List<Gift>> newGiftGroup = new LinkedHashMap<>();

        if (MediaUtil.isNotEmpty(openfansTabs)) {
            newGiftGroup.put(openfansTabs.get(0), modifiedGifts);
        } else {
            return null;
        }

        newGiftGroup.putAll(giftGroup);
        giftGroup.clear();
        giftGroup.putAll(newGiftGroup);
        return giftGroup;
    }

    /**
     * 添加Box礼物模块
     */
    private static LinkedHashMap<HomeTab, List<Gift>> addBoxTab(LinkedHashMap<HomeTab, List<Gift>> giftGroup) {

        //如果所有显示的tab里包含“Gift Box”则移除
        if (giftGroup != null && giftGroup.size() > 0) {
            Set<HomeTab> homeTabList = giftGroup.keySet();
            if (homeTabList != null && homeTabList.size() > 0) {
                for (HomeTab homeTab : homeTabList) {
                    if (homeTab.getTabid() == TAB_BOX_ALL) {
                        giftGroup.remove(homeTab);
                        break;
                    }
                }
            }
        }
        //设置最近使用礼盒
        List<Gift> modifiedGifts = new ArrayList<>();
        // Box recent ids. At most the first eight are matched.
        List<Integer> recentIds = LocalStore.getInstance(appContext).getBoxGiftIds(User.get().getIdx());
        if (recentIds.size() > 0) {
            int limit = Math.min(recentIds.size(), 8);
            for (int i = 0; i < limit; i++) {
                int giftId = recentIds.get(i);

                for (int j = 0; j < gifts.size(); j++) {
                    Gift boxGift = gifts.get(j);
                    if (boxGift == null || giftId != boxGift.getGiftId()) continue;
                    //找到一个是box的礼物
                    if (boxGift.getIsBox() != 1) {
                        continue;
                    }

                    Gift boxInfo = new Gift();
                    boxInfo.setTabid(TAB_BOX_ALL);
                    boxInfo.setGiftId(boxGift.getGiftId());
                    boxInfo.setName(boxGift.getName());
                    boxInfo.setIcon(boxGift.getIcon());
                    boxInfo.setCombos(boxGift.getCombos());
                    boxInfo.setGiftType(boxGift.getGiftType());
                    boxInfo.setPrice(boxGift.getPrice());
                    boxInfo.setRate(boxGift.getRate());
                    boxInfo.setRoomRate(boxGift.getRoomRate());
                    boxInfo.setGiftOrder(boxGift.getGiftOrder());
                    boxInfo.setContent(boxGift.getContent());
                    boxInfo.setUnit(boxGift.getUnit());
                    boxInfo.setReward(boxGift.getReward());
                    boxInfo.setGiftCartoon(boxGift.getGiftCartoon());
                    boxInfo.setHotIcon(boxGift.getHotIcon());
                    boxInfo.setIslock(boxGift.getIslock());
                    boxInfo.setIsshowtb(boxGift.getIsshowtb());
                    boxInfo.setWebpIcon(boxGift.getWebpIcon());
                    boxInfo.setNum(boxGift.getNum());
                    boxInfo.setIsView(boxGift.getIsView());
                    boxInfo.setIsBox(boxGift.getIsBox());

                    if (!modifiedGifts.contains(boxInfo)) {
                        modifiedGifts.add(boxInfo);
                    }
                    break;
                }
            }
        }

        HomeTab boxTabInfo = new HomeTab();
        boxTabInfo.setTabid(TAB_BOX_ALL);
        boxTabInfo.setTabIcon("res:///" + R.drawable.icon_mystery_box);
        // If giftBoxTabs is empty nothing is inserted, and the method returns null.
        if (MediaUtil.isNotEmpty(giftBoxTabs) && giftBoxTabs.get(0).getTabid() != TAB_BOX_ALL) {
            giftBoxTabs.add(0, boxTabInfo);
        }

        LinkedHashMap<HomeTab, List<Gift>> newGiftGroup = new LinkedHashMap<>();

        if (MediaUtil.isNotEmpty(giftBoxTabs)) {
            newGiftGroup.put(giftBoxTabs.get(0), modifiedGifts);
        } else {
            return null;
        }

        newGiftGroup.putAll(giftGroup);
        giftGroup.clear();
        giftGroup.putAll(newGiftGroup);
        return giftGroup;
    }

    /**
     * 添加新的盲盒模块
     */
    private static LinkedHashMap<HomeTab, List<Gift>> addMclipTab(LinkedHashMap<HomeTab, List<Gift>> giftGroup) {

        //如果所有显示的tab里包含盲盒则移除
        if (giftGroup != null && giftGroup.size() > 0) {
            Set<HomeTab> homeTabList = giftGroup.keySet();
            if (homeTabList != null && homeTabList.size() > 0) {
                for (HomeTab homeTab : homeTabList) {
                    if (homeTab.getTabid() == TAB_MCLIP_ALL) {
                        giftGroup.remove(homeTab);
                        break;
                    }
                }
            }
        }
        //设置最近使用盲盒
        List<Gift> modifiedGifts = new ArrayList<>();
        // The id source here is getRecommendGiftIds rather than a list named after mclip. At most
        // eight are matched.
        List<Integer> recentIds = LocalStore.getInstance(appContext).getRecommendGiftIds(User.get().getIdx());
        if (recentIds.size() > 0) {
            int limit = Math.min(recentIds.size(), 8);
            for (int i = 0; i < limit; i++) {
                int giftId = recentIds.get(i);

                for (int j = 0; j < gifts.size(); j++) {
                    Gift boxGift = gifts.get(j);
                    if (boxGift == null || giftId != boxGift.getGiftId())
                        continue;
                    //找到一个是mclip的礼物
                    if (boxGift.getIsMclip() != 1) {
                        continue;
                    }

                    Gift boxInfo = new Gift();
                    boxInfo.setTabid(TAB_MCLIP_ALL);
                    boxInfo.setGiftId(boxGift.getGiftId());
                    boxInfo.setName(boxGift.getName());
                    boxInfo.setIcon(boxGift.getIcon());
                    boxInfo.setCombos(boxGift.getCombos());
                    boxInfo.setGiftType(boxGift.getGiftType());
                    boxInfo.setPrice(boxGift.getPrice());
                    boxInfo.setRate(boxGift.getRate());
                    boxInfo.setRoomRate(boxGift.getRoomRate());
                    boxInfo.setGiftOrder(boxGift.getGiftOrder());
                    boxInfo.setContent(boxGift.getContent());
                    boxInfo.setUnit(boxGift.getUnit());
                    boxInfo.setReward(boxGift.getReward());
                    boxInfo.setGiftCartoon(boxGift.getGiftCartoon());
                    boxInfo.setHotIcon(boxGift.getHotIcon());
                    boxInfo.setIslock(boxGift.getIslock());
                    boxInfo.setIsshowtb(boxGift.getIsshowtb());
                    boxInfo.setWebpIcon(boxGift.getWebpIcon());
                    boxInfo.setNum(boxGift.getNum());
                    boxInfo.setIsView(boxGift.getIsView());
                    boxInfo.setIsMclip(boxGift.getIsMclip());

                    if (!modifiedGifts.contains(boxInfo)) {
                        modifiedGifts.add(boxInfo);
                    }
                    break;
                }
            }
        }

        HomeTab blindBoxTabInfo = new HomeTab();
        blindBoxTabInfo.setTabid(TAB_MCLIP_ALL);
        blindBoxTabInfo.setTabIcon("res:///" + R.drawable.icon_mystery_box);
        // In the single-tab mclip layout this inserts TAB_MCLIP_ALL ahead of TAB_MCLIP.
        if (MediaUtil.isNotEmpty(mclipTabs) && mclipTabs.get(0).getTabid() != TAB_MCLIP_ALL) {
            mclipTabs.add(0, blindBoxTabInfo);
        }

        LinkedHashMap<HomeTab, List<Gift>> newGiftGroup = new LinkedHashMap<>();

        if (MediaUtil.isNotEmpty(mclipTabs)) {
            newGiftGroup.put(mclipTabs.get(0), modifiedGifts);
        } else {
            return null;
        }

        newGiftGroup.putAll(giftGroup);
        giftGroup.clear();
        giftGroup.putAll(newGiftGroup);
        return giftGroup;
    }

    /**
     * 添加离线消息礼物
     */
    private static LinkedHashMap<HomeTab, List<Gift>> addImTab(LinkedHashMap<HomeTab, List<Gift>> giftGroup) {
        //如果所有显示的tab里包含离线消息礼物则移除
        if (giftGroup != null && giftGroup.size() > 0) {
            Set<HomeTab> homeTabList = giftGroup.keySet();
            if (homeTabList != null && homeTabList.size() > 0) {
                for (HomeTab homeTab : homeTabList) {
                    if (homeTab.getTabid() == TAB_IM_ALL) {
                        giftGroup.remove(homeTab);
                        break;
                    }
                }
            }
        }
        //设置最近使用离线消息礼物
        List<Gift> modifiedGifts = new ArrayList<>();
        // IM recent ids, capped at eight.
        List<Integer> recentIds = LocalStore.getInstance(appContext).getImGiftIds(User.get().getIdx());
        if (recentIds.size() > 0) {
            int limit = Math.min(recentIds.size(), 8);
            for (int i = 0; i < limit; i++) {
                int giftId = recentIds.get(i);

                for (int j = 0; j < gifts.size(); j++) {
                    Gift boxGift = gifts.get(j);
                    if (boxGift == null || giftId != boxGift.getGiftId()) continue;
                    //找到一个是IM的礼物
                    if (boxGift.getIsIM() != 1) {
                        continue;
                    }

                    Gift boxInfo = new Gift();
                    boxInfo.setTabid(TAB_IM_ALL);
                    boxInfo.setGiftId(boxGift.getGiftId());
                    boxInfo.setName(boxGift.getName());
                    boxInfo.setIcon(boxGift.getIcon());
                    boxInfo.setCombos(boxGift.getCombos());
                    boxInfo.setGiftType(boxGift.getGiftType());
                    boxInfo.setPrice(boxGift.getPrice());
                    boxInfo.setRate(boxGift.getRate());
                    boxInfo.setRoomRate(boxGift.getRoomRate());
                    boxInfo.setGiftOrder(boxGift.getGiftOrder());
                    boxInfo.setContent(boxGift.getContent());
                    boxInfo.setUnit(boxGift.getUnit());
                    boxInfo.setReward(boxGift.getReward());
                    boxInfo.setGiftCartoon(boxGift.getGiftCartoon());
                    boxInfo.setHotIcon(boxGift.getHotIcon());
                    boxInfo.setIslock(boxGift.getIslock());
                    boxInfo.setIsshowtb(boxGift.getIsshowtb());
                    boxInfo.setWebpIcon(boxGift.getWebpIcon());
                    boxInfo.setNum(boxGift.getNum());
                    boxInfo.setIsView(boxGift.getIsView());
                    boxInfo.setIsIM(boxGift.getIsIM());

                    if (!modifiedGifts.contains(boxInfo)) {
                        modifiedGifts.add(boxInfo);
                    }
                    break;
                }
            }
        }

        HomeTab boxTabInfo = new HomeTab();
        boxTabInfo.setTabid(TAB_IM_ALL);
        boxTabInfo.setTabIcon("res:///" + R.drawable.icon_mystery_box);
        // If imTabs is empty nothing is inserted, and the method returns null.
        if (MediaUtil.isNotEmpty(imTabs) && imTabs.get(0).getTabid() != TAB_IM_ALL) {
            imTabs.add(0, boxTabInfo);
        }

        LinkedHashMap<HomeTab, List<Gift>> newGiftGroup = new LinkedHashMap<>();

        if (MediaUtil.isNotEmpty(imTabs)) {
            newGiftGroup.put(imTabs.get(0), modifiedGifts);
        } else {
            return null;
        }

        newGiftGroup.putAll(giftGroup);
        giftGroup.clear();
        giftGroup.putAll(newGiftGroup);
        return giftGroup;
    }


    /**
     * Static entry point for mode 0. It accepts any gift list, not only the shared catalogue.
     */
    public static LinkedHashMap<HomeTab, List<Gift>> groupGiftsByTab(List<HomeTab> tabs, List<Gift> gifts) {
        return groupGiftsByTabMode(tabs, gifts, 0);
    }

    /**
     * Returns null if either list is null. Type selects the extra tab: 2 video, 3 box, 4 mclip, 5
     * IM. Types 0, 1 and 4 with the switch off get the common tab when it is enabled.
     */
    public static LinkedHashMap<HomeTab, List<Gift>> groupGiftsByTabMode(List<HomeTab> tabs, List<Gift> gifts, int type) {
        if (tabs == null || gifts == null) {
            return null;
        }

        // Each tab is seeded with an empty list, in the order given, so empty tabs still appear
        // and get(tab) finds a list for every tab in the list.
        LinkedHashMap<HomeTab, List<Gift>> giftGroups = new LinkedHashMap<>();

        if (giftGroups.size() < tabs.size()) {
            for (HomeTab tabInfo : tabs) {
                ArrayList<Gift> tabGroup = new ArrayList<>();
                giftGroups.put(tabInfo, tabGroup);
            }
        }

        for (Gift gift : gifts) {
            if (type != 1 && gift.getIsshowtb() == 2) {
                continue;
            }

            // Flag tabs collect every flagged gift and do not break, so one gift can land in
            // several flag tabs. A tabid match adds the gift and stops. For example, a gift with
            // tabid 3 and isVideo 1, checked against tabs [12, 3, 14], goes into 12 and 3, and 14
            // is never checked.
            for (HomeTab tab : tabs) {
                if (tab.getTabid() == TAB_OPENFANS && gift.getIsVideo() == 1) {
                    giftGroups.get(tab).add(gift);
                } else if (tab.getTabid() == TAB_BOX && gift.getIsBox() == 1) {
                    giftGroups.get(tab).add(gift);
                } else if (tab.getTabid() == TAB_MCLIP && gift.getIsMclip() == 1) {
                    giftGroups.get(tab).add(gift);
                } else if (tab.getTabid() == TAB_IM && gift.getIsIM() == 1) {
                    giftGroups.get(tab).add(gift);
                } else if (gift.getTabid() == tab.getTabid()) {
                    giftGroups.get(tab).add(gift);
                    break;
                }
            }
        }

        // Types 2, 3 and 5 return right after their own tab, so they never get the common tab.
        if (type == 2) {
            //添加视频礼物
            giftGroups = addVideoTab(giftGroups);
            return giftGroups;
        }
        if (type == 3) {
            //添加礼盒
            giftGroups = addBoxTab(giftGroups);
            return giftGroups;
        }
        // A null config skips both the mclip branch and the common tab.
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null && videoConfig.getMclipStockGiftSwitch().equals("1") && type == 4) {
            //添加新的盲盒
            giftGroups = addMclipTab(giftGroups);
            return giftGroups;
        }
        //添加离线消息礼物模块
        if (type == 5) {
            giftGroups = addImTab(giftGroups);
            return giftGroups;
        }
        //添加常用礼物
        if (videoConfig != null && videoConfig.getGiftCommonList().equals("1")) {
            giftGroups = addCommonTab(giftGroups);
            return giftGroups;
        }

        return giftGroups;
    }

    /**
     * Only URLs ending in .mp4 are fetched. The file name is the last path segment: a/b/rose.mp4
     * is saved as <alphaDir>/rose.mp4. A file that already exists is skipped, and download results
     * are ignored.
     */
    private void downloadCartoons(List<Gift> gifts, String alphaDir) {
        for (Gift gift : gifts) {
            String downloadUrl = gift.getGiftCartoon();
            if (downloadUrl == null || !downloadUrl.endsWith(".mp4")) {
                continue;
            }
            String targetFilePath = alphaDir + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            File targetFile = new File(targetFilePath);
            if (targetFile.exists()) {
                continue;
            }

            downloadFile(downloadUrl, targetFilePath);
        }
    }

    /**
     * The subtraction gives ascending price order for the sort.
     */
    private static int comparePrice(Gift gift1, Gift gift2) {
        return gift1.getPrice() - gift2.getPrice();
    }

    /**
     * This returns true only for HTTP 200 with a successful write, and false for any other status
     * or an exception. The connect and read timeouts are 3000 ms each.
     */
    private boolean downloadFile(String downloadUrl, String targetFilePath) {
        InputStream inputStream = null;
        boolean completed = false;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET");
            int statusCode = connection.getResponseCode();
            // Any status other than 200 leaves completed false without reading the body.
            if (statusCode == 200) {
                inputStream = connection.getInputStream();
                completed = IoUtils.writeStreamToPath(inputStream, targetFilePath);
            }
        } catch (MalformedURLException e) {
            // Exceptions are printed and swallowed, so one bad URL in the icon loop does not stop
            // the remaining downloads.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, closing the stream and releasing the connection.
            IoUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return completed;
    }

    /**
     * Counts regular files of non-zero length directly inside the gift directory. Subdirectories
     * and empty files are not counted.
     */
    private int countCachedGiftFiles() {
        File giftDirFile = new File(getGiftDir());
        if (!giftDirFile.exists() || giftDirFile.length() == 0) {
            return 0;
        }

        // listFiles returns null for a non-directory or an I/O error, which is treated as zero.
        File[] files = giftDirFile.listFiles();
        if (files == null || files.length == 0) {
            return 0;
        }

        int count = 0;
        for (File file : files) {
            if (!file.isDirectory() && file.length() > 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Downloads start only if the alpha directory exists or can be created. They run on the pool
     * executor, away from the caller's thread.
     */
    private void prefetchCartoons(List<Gift> gifts) {
        String alphaDir = getAlphaDir();
        File alphaDirFile = new File(alphaDir);
        if ((alphaDirFile.exists() || alphaDirFile.mkdirs())) {
            ThreadPoolManager.getInstance().getExecutor().execute(() -> downloadCartoons(gifts, alphaDir));
        }
    }

    /**
     * Fetches the list when the remote version is newer, when no local icon files exist, or when
     * the catalogue or commonTabs is empty. For example, after a restart with local and remote
     * version both 5 and icons on disk, the static lists are empty, so the list is fetched but
     * icons are not downloaded again.
     */
    private void refreshGifts(AppConfig appConfig) {
        String giftDir = getGiftDir();
        File giftDirFile = new File(giftDir);

        boolean hasLocalGiftFiles = giftDirFile.exists() && giftDirFile.length() > 0 && giftDirFile.listFiles().length > 0;
        int localVersion = PrefsUtils.getInt("gift_version", 0);
        int remoteVersion = appConfig.getGiftVer();

        if (remoteVersion > localVersion || !hasLocalGiftFiles || gifts.size() == 0 || commonTabs.size()==0) {
            ApiClient.getInstance().getGiftList("3", new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String result) {
                    if (code != 100 || TextUtils.isEmpty(result)) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("giftList")) {
                            // A missing key keeps the previous list. A present key replaces the
                            // shared reference.
                            gifts = JsonUtils.fromJsonList(jsonObject.getString("giftList"), Gift[].class);
                        }
                        if (jsonObject.has("tabList")) {
                            commonTabs = JsonUtils.fromJsonList(jsonObject.getString("tabList"), HomeTab[].class);
                        }
                        // Icons and cartoons are downloaded only when the version is newer or the
                        // cache is empty, not when the in-memory lists alone were empty.
                        if (remoteVersion > localVersion || !hasLocalGiftFiles) {
                            //刷新礼物图片
                            ThreadPoolManager.getInstance().getExecutor().execute(() -> {
                                //预加载礼物icons
                                for (Gift gift : gifts) {
                                    downloadFile(gift.getIcon(), getGiftDir() + "/" + gift.getGiftId() + ".png");
                                }

                                // The version and sync time are stored only when the count reaches
                                // the catalogue size. For example, 38 cached icons for 40 gifts
                                // leaves both unchanged, so the next refreshIfStale fetches again.
                                // Older files left in the directory also count toward the total.
                                if (countCachedGiftFiles() >= gifts.size()) {
                                    lastSyncTime = System.currentTimeMillis();
                                    PrefsUtils.putInt("gift_version", remoteVersion);
                                }
                            });
                            // Passes the list reference current at this point. The icon loop above
                            // reads the static field when it runs.
                            prefetchCartoons(gifts);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * Zeroing the timer and stored versions forces refreshIfStale to request the config.
     * refreshGifts then refetches whenever the remote version is above 0. big_gift_version is
     * cleared too but is not read in this class.
     */
    public void resetVersions() {
        lastSyncTime = 0;
        PrefsUtils.putInt("gift_version", 0);
        PrefsUtils.putInt("big_gift_version", 0);
        refreshIfStale();
    }

    /**
     * Returns gifts whose tabid is 10, in catalogue order. Returns null only when the catalogue
     * reference is null.
     */
    public List<Gift> getDefaultTabGifts() {
        List<Gift> eRecGifts = new ArrayList<>();

        if (gifts == null) {
            return null;
        }

        for (Gift gift : gifts) {
            if (gift.getTabid() == 10) {
                eRecGifts.add(gift);
            }
        }
        return eRecGifts;
    }
}
