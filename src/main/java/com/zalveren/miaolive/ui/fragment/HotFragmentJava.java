/*
 * Builds and feeds the hot grid of live anchors for one home tab, with a header of two
 * followed-anchor video previews and a horizontal row of tab shortcuts. A load is a chain of
 * requests, each started from the previous callback: video clips, banner ads, list ads, one page
 * of the hot list, then on page 1 voice rooms, inserted tab blocks and an ad-setting slot, the
 * last of which refreshes the adapter. Every step inserts entries into the single anchors list
 * that anchorAdapter renders, so the order of the steps decides where entries finally sit.
 * Arguments select a secondary mode that hides the header and tabs, and an ads-only mode that
 * shows nothing but list ads. Tabs, banners and list ads are cached in preferences and read back
 * when a call fails with the "call failed!" message.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.view.StickyLayout;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeHotFragmentNew1Binding;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.model.AdsSettingInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.Hot;
import com.zalveren.miaolive.model.InsertHotTab;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.VideoList;
import com.zalveren.miaolive.model.event.EventLargeMode;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.HomeAllTabActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.zalveren.miaolive.ui.adapter.HomeClassAdapter;
import com.zalveren.miaolive.ui.view.AdWatchPopupWindow;
import com.zalveren.miaolive.video.activity.MainVideoActivity;
import com.zalveren.miaolive.voice.bean.Voice;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AdManager;
import crypto.CipherUtil;
import app.util.TextFormatter;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.ToastUtil;
import widget.LoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotFragmentJava extends LazyFragment implements HomeClassAdapter.OnTabClickListener, View.OnClickListener {
    /**
     * True shows one column (span count 1), false two; read from the "large_mode" preference in
     * onCreate with true as default, and changed through EventLargeMode.
     */
    private boolean largeMode;
    /**
     * Every loader inserts into this list in place and then notifies anchorAdapter, which was
     * built over this list in onCreate.
     */
    private List<Anchor> anchors = new ArrayList<>();
    private List<AdInfo> bannerAds = new ArrayList<>();//滚动广告条
    /**
     * After loadFollowAnchors this is the same list object as followAnchors; updateTopAnchors
     * previews its first two entries.
     */
    private List<Anchor> topAnchors = new ArrayList<>();
    private AnchorListAdapter anchorAdapter;
    private List<Anchor> followAnchors = new ArrayList<>();
    private HomeTab tabInfo;
    private List<HomeTab> tabs = new ArrayList<>();
    /**
     * Sent as type or tabid on every list request; stays 1 unless the tabInfo argument supplies
     * another id.
     */
    private int tabId = 1;
    private GridLayoutManager gridLayoutManager;
    /**
     * nextPage is the page the next load-more requests and advances after each page that returns
     * entries; totalPages comes from the latest Hot response and stops load-more once nextPage
     * passes it.
     */
    private int nextPage = 1, totalPages = 1;
    /**
     * Set from arguments; when true the header, tab row and followed previews stay hidden, the
     * banner list is not cached, and only this mode can show the no-data view.
     */
    private boolean secondary;
    /**
     * Set from arguments; when true the grid shows only the ads fetched with devtype 3, and
     * load-more and the resume reload never request the hot list.
     */
    private boolean onlyAd = false;
    /**
     * insertAds are spread through the hot list by insertAdvertisement, while onlyAds replace the
     * whole list in ads-only mode; both stay null until loadData's callback assigns them.
     */
    private List<Advertisement> insertAds, onlyAds;
    /**
     * The pending 800 ms timer from scheduleRefresh, disposed before a new one is started.
     */
    private Disposable disposable;
    private HomeClassAdapter tabAdapter;
    /**
     * Either 0 or 1, flipped by the toggle_container click and passed to tabAdapter.setCollapsed
     * together with the matching arrow drawable.
     */
    private int collapseState;
    /**
     * Inflated from noDataStub on the first displayNoData call and null until then.
     */
    private ConstraintLayout noDataLayout;

    /**
     * Filled by loadMclipVJ: entries with position -1 go to pinnedVideos, which are appended after
     * the last page; the rest go to mclipVideos and are placed by insertVideos.
     */
    private List<VideoInfo> mclipVideos = new ArrayList<>(), pinnedVideos = new ArrayList<>();
    /**
     * Created on the first adBanner click and reused afterwards through updateData.
     */
    private AdWatchPopupWindow adWatchPopupWindow;
    private HomeHotFragmentNew1Binding binding;
    private long createTime;
    private HomeUserAgreeDialogFragment agreeDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for setupTabAdapter, which builds the tab adapter from it; onDetach sets it back to
        // null.
        activity = (FragmentActivity) context;
    }

    /**
     * Pull-to-refresh entry: resets to page 1, shows the spinner and reruns the load chain. A
     * non-secondary tab starts loadMclipVJ here and gets the tab row and followed anchors from
     * loadInitialData, while a secondary tab gets loadMclipVJ from loadInitialData, so each path
     * starts the chain once.
     */
    public void refresh() {
        nextPage = 1;
        binding.swipeRefreshLayout.setRefreshing(true);
        if (!secondary) loadMclipVJ();
        loadInitialData();
    }

    private void loadInitialData() {
        if (!secondary) {
            loadHotTab();
            loadFollowAnchors();
        } else loadMclipVJ();
    }

    /** The followed anchors live now, shown in the two entries above the list (topAnchor1, topAnchor2). */
    private void loadFollowAnchors() {
        // Needs a signed-in user; without one the header keeps whatever it showed before.
        User user = User.get();
        if (user == null) return;
        HttpRequest req = new HttpRequest("https://home.streaming.example/Fans/GetMyOnlineFriendsList");
        req.addParam("userIdx", String.valueOf(user.getIdx()));
        // The request goes out through RequestHelper.postEncrypted, and the reply body is
        // decrypted with CipherUtil before it is parsed into anchors.
        RequestHelper.postEncrypted(req, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String body) {
                // Cleared before the code check, so a reply that is not code 100 with a body
                // empties the list and updateTopAnchors then hides the preview header.
                followAnchors.clear();
                if (code == 100 && !TextUtils.isEmpty(body))
                    followAnchors.addAll(JsonUtils.fromJsonList(CipherUtil.decrypt(body, "YOUR_KEY_HERE", "YOUR_IV_HERE"), Anchor[].class));
                // Shares the list object rather than copying it, so later changes to followAnchors
                // also appear in topAnchors.
                topAnchors = followAnchors;
                // Skips the view update when the callback lands after the fragment has left its
                // activity.
                if (isAdded()) updateTopAnchors();
            }
        });
    }

    /**
     * Fills the horizontal tab row. On a failure whose message is "call failed!" the list cached
     * under "hot_page_tab_list" is shown instead; any other failure leaves the row as it was.
     */
    public void loadHotTab() {
        HttpRequest req = new HttpRequest("https://api.example/Room/GetHotTab");
        req.addHeader("devicetype", "android");
        req.addHeader("version", "2.1.6");
        RequestHelper.get(req, new HttpCallback<String>() {
            @Override
            protected void onFailed(final String msg, Exception exception) {
                if (TextUtils.equals("call failed!", msg)) {
                    String homeTabListStr = PrefsUtils.getString("hot_page_tab_list", "");
                    if (!TextUtils.isEmpty(homeTabListStr)) {
                        if (!MediaUtil.isEmpty(tabs)) tabs.clear();
                        tabs.addAll(JsonUtils.fromJsonList(homeTabListStr, HomeTab[].class));
                        setupTabAdapter();
                    }
                }
            }

            @Override
            protected void onSuccess(int code, final String body) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            final JSONObject jsonObject = new JSONObject(body);
                            if (!MediaUtil.isEmpty(tabs)) tabs.clear();
                            // The tab list sits under the "tabList" key of the plain JSON reply,
                            // unlike the hot list and the tab blocks, which are decrypted first.
                            List<HomeTab> tabList = JsonUtils.fromJsonList(jsonObject.getString("tabList"), HomeTab[].class);
                            // An empty list returns here after tabs has already been cleared,
                            // without rebuilding the adapter or touching the cache.
                            if (tabList.size() < 1) return;
                            // Removes tab ids 100 and 1; the i-- keeps the index on the element
                            // that slid into the removed slot. Example: ids [1, 100, 5] become
                            // [5], with index 0 visited three times.
                            for (int i = 0; i < tabList.size(); i++) {
                                if (100 == tabList.get(i).getTabid()) {
                                    tabList.remove(tabList.get(i));
                                    i--;
                                } else if (1 == tabList.get(i).getTabid()) {
                                    tabList.remove(tabList.get(i));
                                    i--;
                                }
                            }
                            if (tabs != null) tabs.addAll(tabList);
                            // Caches the filtered list as JSON so the failure path above can
                            // restore it.
                            PrefsUtils.putString("hot_page_tab_list", JsonUtils.toJson2(tabs));
                            setupTabAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Handles a tap on the scrolling banner at the given index of bannerAds. A signed-in user is
     * required; the click is reported first with the ad id and user idx, then a banner with a
     * nonzero roomId enters that room and one without a room opens its link in the web view.
     */
    public void onItemClick(int position) {
        if (MediaUtil.isEmpty(bannerAds)) return;
        AdInfo adInfo = bannerAds.get(position);
        if (adInfo == null) return;
        String link = adInfo.getLink();
        int roomId = adInfo.getRoomId();
        User user = User.get();
        if (user == null) return;
        ApiClient.getInstance().reportClick("0", adInfo.getId() + "", String.valueOf(user.getIdx()), null);
        if (roomId != 0) {
            // Builds an Anchor from the banner's own fields, using empty strings where name,
            // pictures, stream or area are missing.
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomId);
            anchor.setUserIdx(adInfo.getUserIdx());
            anchor.setServerId(adInfo.getServerId());
            anchor.setAnchorName(adInfo.getName() != null ? adInfo.getName() : "");
            anchor.setBigPic(adInfo.getBigPic() != null ? adInfo.getBigPic() : "");
            anchor.setSmallPic(adInfo.getSmallPic() != null ? adInfo.getSmallPic() : "");
            if (TextUtils.isEmpty(adInfo.getFlv())) anchor.setFlv("");
            else anchor.setFlv(adInfo.getFlv());
            anchor.setArea(adInfo.getGps() != null ? adInfo.getGps() : "");
            getActivity().startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
        } else if (!TextUtils.isEmpty(link)) {
            // Appends the user idx, password and the 1-based banner position to the link; the
            // third banner passes 3.
            String params = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), position + 1);
            Navigator.openWeb(getActivity(), "web_ad", bannerAds.get(position).getTitle(), link + params);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reward-video popup opens only when checkAdVideo has stored a splash ad and is no
            // longer fetching, since isAdEnabled stays true while that request is pending.
            case R.id.adBanner:
                if (AdManager.getInstance().getSplashAd() == null) {
                    ToastUtil.showResource(R.string.ad_error_load);
                    return;
                }
                if (AdManager.getInstance().isAdEnabled()) {
                    ToastUtil.showResource(R.string.please_wait_for_advertisement_to_load);
                    return;
                }
                if (adWatchPopupWindow == null)
                    adWatchPopupWindow = new AdWatchPopupWindow(getActivity(), AdManager.getInstance().getSplashAd(), 0);
                else adWatchPopupWindow.updateData(AdManager.getInstance().getSplashAd(), 0);
                adWatchPopupWindow.show(getActivity());
                break;
            // The two previews map to indexes 0 and 1 of followAnchors.
            case R.id.topAnchor1:
                openRoomFromFollow(0);
                break;
            case R.id.topAnchor2:
                openRoomFromFollow(1);
                break;
            case R.id.toggle_container:
                // Each tap flips collapseState, swaps the arrow drawable and redraws the tab row
                // with the new state.
                if (collapseState == 1) {
                    binding.toggleIcon.setBackgroundResource(R.drawable.ic_home_page_show_more);
                    collapseState = 0;
                    tabAdapter.setCollapsed(collapseState);
                    tabAdapter.notifyDataSetChanged();
                } else if (collapseState == 0) {
                    binding.toggleIcon.setBackgroundResource(R.drawable.ic_home_page_fold_up);
                    collapseState = 1;
                    tabAdapter.setCollapsed(collapseState);
                    tabAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.toggleMode:
                // The mode is not applied here: the posted event comes back to onEvent, registered
                // on EventBus in onCreate, and any other registered instance receives it as well.
                largeMode = !largeMode;
                EventBus.getDefault().post(new EventLargeMode(largeMode));
                break;
        }
    }

    @Override
    public void onTabClick(View view, HomeTab homeTab) {
        if (homeTab == null) return;
        handleTabClick(homeTab);
    }

    private void setupTabAdapter() {
        // A new adapter is built on every call, over the shared tabs list and with this fragment
        // as the click listener.
        tabAdapter = new HomeClassAdapter(activity, tabs, HotFragmentJava.this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.tabRecyclerView.setLayoutManager(llm);
        binding.tabRecyclerView.setAdapter(tabAdapter);
        if (secondary) binding.tabContainer.setVisibility(View.GONE);
    }

    private void openRoomFromFollow(int position) {
        // Acts only when at least two followed anchors exist, matching the two previews
        // updateTopAnchors shows.
        if (followAnchors != null && followAnchors.size() > 1) {
            ArrayList<Anchor> anchorList = new ArrayList<>();
            anchorList.addAll(anchors);
            // Followed anchors go first and the current hot list after them; 2 followed plus 20
            // hot entries give a 22-item follow_list starting with the followed ones.
            anchorList.addAll(0, followAnchors);
            Anchor anchor = followAnchors.get(position);
            Intent intent = RoomActivity.createEnterRoomIntent(getActivity(), anchor);
            intent.putParcelableArrayListExtra("follow_list", anchorList);
            startActivity(intent);
        }
    }

    /**
     * Requests one page of the hot list for tabId. Page 1 counts as a refresh: it replaces anchors
     * and continues into voice rooms, tab blocks and the ad setting, while later pages append and
     * notify the adapter themselves. Every outcome stops the refresh spinner.
     */
    private void loadHotList(final int iPage) {
        final User user = User.get();
        HttpRequest req = new HttpRequest("https://api.example/Room/GetHotLive_v2");
        req.addParam("type", tabId);
        if (user != null) req.addParam("useridx", user.getIdx());
        req.addHeader("apiversion", "1");
        req.addParam("page", iPage);
        req.addHeader("version", "2.1.6");
        RequestHelper.get(req, new HttpCallback<String>() {
            @Override
            protected void onFailed(final String msg, Exception exception) {
                // On failure the list is rebuilt from the list ads alone, then the banner entry
                // and span lookup are applied as in the other paths.
                binding.swipeRefreshLayout.setRefreshing(false);
                if (!MediaUtil.isEmpty(anchors)) {
                    anchors.clear();
                }
                if (insertAds != null && insertAds.size() > 0) {
                    for (int i = 0; i < insertAds.size(); i++) {
                        Anchor anchor = new Anchor();
                        anchor.setAdvertisement(insertAds.get(i));
                        anchors.add(anchor);
                    }
                }

                // Adds the banner entry (roomType 4) only when the list is not empty and holds no
                // roomType 4 entry yet. Large mode puts it at index 1; grid mode at index 4 when
                // more than three entries exist, otherwise at the end, so 3 entries place it at
                // index 3.
                if (!MediaUtil.isEmpty(bannerAds)) {
                    Anchor bannerAnchor = new Anchor();
                    bannerAnchor.setBannerAdInfoList(bannerAds);
                    bannerAnchor.setRoomType(4);
                    if (!MediaUtil.isEmpty(anchors)) {
                        boolean status = false;
                        for (Anchor anchor : anchors) {
                            if (anchor.getRoomType() == 4) {
                                status = true;
                                break;
                            } else {
                                status = false;
                            }
                        }
                        if (!status) {
                            if (largeMode) {
                                anchors.add(anchors.size() > 0 ? 1 : 0, bannerAnchor);
                            } else {
                                anchors.add(anchors.size() > 3 ? 4 : (anchors.size() > 0 ? anchors.size() : 0), bannerAnchor);
                            }
                        }
                    }
                    // Evaluated at layout time against the live anchors list and largeMode. In
                    // grid mode the banner spans both columns: with more than five entries index 4
                    // is taken to be the banner, otherwise the entry itself is checked with
                    // isBannerAd.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (largeMode) {
                                return 1;
                            } else {
                                if (!MediaUtil.isEmpty(anchors)) {
                                    if (anchors.size() < 5) {
                                        return anchors.get(position).isBannerAd() ? 2 : 1;
                                    } else if (anchors.size() > 5) {
                                        return position == 4 ? 2 : 1;
                                    } else {
                                        return anchors.get(position).isBannerAd() ? 2 : 1;
                                    }
                                } else {
                                    return position == 4 ? 2 : 1;
                                }
                            }
                        }
                    });

                }
                anchorAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(int code, final String body) {
                // Page 1 counts as a refresh whether it came from pull-to-refresh, lazyData,
                // onResume or load-more.
                boolean isRefresh = iPage == 1;
                if (code == 100 && !TextUtils.isEmpty(body)) {
                    hideNoData();
                    // The page body is encrypted; an empty decrypted result skips the whole
                    // update, page counter included.
                    String result = CipherUtil.decrypt(body, "<AES_KEY>", "<AES_IV>");
                    if (result != null && !"".equals(result)) {
                        final Hot hot = JsonUtils.fromJson2(result, Hot.class);
                        // Taken from every page, so load-more stops once nextPage exceeds the
                        // latest total.
                        totalPages = hot.getTotalPage();
                        if (isRefresh) {
                            if (!MediaUtil.isEmpty(anchors)) anchors.clear();
                        }
                        if (hot.getList() != null && hot.getList().size() != 0) {
                            if (anchors != null)
                                anchors.addAll(removeDuplicate(hot.getList()));
                            if (isRefresh) {
                                // Ads are spread before voice rooms and tab blocks are inserted,
                                // so those later inserts push the ads further down. The flag tells
                                // the chain whether page 1 is also the last page, in which case
                                // loadAdsSetting adds the videos.
                                insertAdvertisement(insertAds, anchors);
                                //读取声音房间
                                loadVoiceRooms(iPage == totalPages);
                            } else {
                                // On the last page of a multi-page list the pinned videos are
                                // appended at the end as roomType 7; for a single-page list
                                // loadAdsSetting does this instead.
                                if (iPage == totalPages && !MediaUtil.isEmpty(pinnedVideos)) {
                                    for (VideoInfo info : pinnedVideos) {
                                        Anchor anchor = new Anchor();
                                        anchor.setVideoInfo(info);
                                        anchor.setRoomType(7);
                                        anchors.add(anchor);
                                    }
                                }
                                anchorAdapter.notifyDataSetChanged();
                            }
                            // Advances only when the page returned entries; an empty later page
                            // leaves nextPage unchanged, so the next load-more asks for the same
                            // page again.
                            incrementPage();
                        } else if (isRefresh) {
                            anchors.clear();
                            insertAdvertisement(insertAds, anchors);
                            incrementPage();
                            loadVoiceRooms(iPage == totalPages);
                        }
                    }
                } else if (code == 106) {
                    if (isRefresh) {
                        if (!MediaUtil.isEmpty(anchors)) {
                            anchors.clear();
                        }
                        anchorAdapter.notifyDataSetChanged();
                    }
                    displayNoData();
                }
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Only secondary tabs show the no-data view; the stub is inflated once and the result kept in
     * noDataLayout.
     */
    private void displayNoData() {
        if (!secondary)
            return;

        if (noDataLayout == null) {
            ViewStub viewStub = binding.getRoot().findViewById(R.id.noDataStub);
            if (viewStub != null) {
                noDataLayout = (ConstraintLayout) viewStub.inflate();
            }
        }
        binding.anchorRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called on each successful response; touches noDataLayout only once it has been inflated.
     */
    private void hideNoData() {
        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
        binding.anchorRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the list it was given minus blocks already present as an anchor's InsertHotTab,
     * compared with equals. It loops over a copy so removals from the original do not disturb the
     * iteration; an empty input or empty anchors list returns the input unchanged.
     */
    private List<InsertHotTab> filterExistingTabs(List<InsertHotTab> insertTabs) {
        if (MediaUtil.isEmpty(insertTabs)) {
            return insertTabs;
        }
        List<InsertHotTab> newList = new ArrayList<>();
        newList.addAll(insertTabs);
        if (MediaUtil.isEmpty(anchors)) {
            return insertTabs;
        }
        for (InsertHotTab block : newList) {
            for (Anchor anchor : anchors) {
                if (block.equals(anchor.getInsertHotTab())) {
                    insertTabs.remove(block);
                }
            }
        }
        return insertTabs;
    }

    private void incrementPage() {
        nextPage++;
    }

    /**
     * Inserts voice rooms using each voice's position directly as a zero-based index, then always
     * moves on to loadHotTabs with the last-page flag. With 10 anchors a voice at position 3 lands
     * at index 3, one at 10 is appended, and one at 11 is skipped.
     */
    private void loadVoiceRooms(final boolean load) {
        HttpRequest http = new HttpRequest("https://api.example/VoiceRoom/GetVoiceRoomIndexOverrideList");
        http.addParam("devtype", 2);
        http.addParam("bundleid", ChannelUtils.getChannelId());
        http.addParam("tabid", tabId);
        RequestHelper.get(http, new HttpCallback<String>() {

            @Override
            protected void onFailed(String msg, Exception exception) {
                super.onFailed(msg, exception);
                loadHotTabs(load);
            }

            @Override
            protected void onSuccess(int code, String body) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(body)) {
                        hideNoData();
                        ArrayList<Voice> voices = JsonUtils.fromJsonList(body, Voice[].class);
                        if (voices != null) {
                            for (int i = 0; i < voices.size(); i++) {
                                Voice voice = voices.get(i);
                                // hasVoice skips a user whose voice room is already in the list.
                                if (!MediaUtil.isEmpty(anchors) && anchors.size() >= voice.getPosition()) {
                                    Anchor anchor = new Anchor();
                                    anchor.setVoice(voice);
                                    if (!hasVoice(voice)) {
                                        if (anchors != null) {
                                            anchors.add(voice.getPosition(), anchor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                loadHotTabs(load);
            }
        });
    }

    /**
     * Inserts server-defined tab blocks, then the banner entry, then calls loadAdsSetting; on
     * failure only the banner step runs before loadAdsSetting.
     */
    private void loadHotTabs(final boolean load) {
        HttpRequest req = new HttpRequest("https://api.example/Room/GetHotTabList");
        req.addParam("bundleid", ChannelUtils.getChannelId());
        RequestHelper.get(req, new HttpCallback<String>() {

            @Override
            protected void onFailed(String msg, Exception exception) {
                super.onFailed(msg, exception);
                if (!MediaUtil.isEmpty(bannerAds)) {
                    Anchor bannerAnchor = new Anchor();
                    bannerAnchor.setBannerAdInfoList(bannerAds);
                    bannerAnchor.setRoomType(4);
                    if (!MediaUtil.isEmpty(anchors)) {
                        boolean status = false;
                        for (Anchor anchor : anchors) {
                            if (anchor.getRoomType() == 4) {
                                status = true;
                                break;
                            } else {
                                status = false;
                            }
                        }
                        if (!status) {
                            if (largeMode) {
                                anchors.add(anchors.size() > 0 ? 1 : 0, bannerAnchor);
                            } else {
                                anchors.add(anchors.size() > 3 ? 4 : (anchors.size() > 0 ? anchors.size() : 0), bannerAnchor);
                            }
                        }
                    }
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (largeMode) {
                                return 1;
                            } else {
                                if (!MediaUtil.isEmpty(anchors)) {
                                    if (anchors.size() < 5) {
                                        return anchors.get(position).isBannerAd() ? 2 : 1;
                                    } else if (anchors.size() > 5) {
                                        return position == 4 ? 2 : 1;
                                    } else {
                                        return anchors.get(position).isBannerAd() ? 2 : 1;
                                    }
                                } else {
                                    return position == 4 ? 2 : 1;
                                }
                            }
                        }
                    });

                }
                loadAdsSetting(load);
            }

            @Override
            protected void onSuccess(int code, String body) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(body)) {
                        hideNoData();
                        String result = CipherUtil.decrypt(body, "<AES_KEY>", "<AES_IV>");
                        List<InsertHotTab> hotTabs = JsonUtils.fromJsonList(result, InsertHotTab[].class);
                        hotTabs = filterExistingTabs(hotTabs);
                        if (hotTabs.size() > 0) {
                            InsertHotTab block;
                            for (int i = 0; i < hotTabs.size(); i++) {
                                block = hotTabs.get(i);
                                // dsort is treated as 1-based: dsort 3 goes to index 2 and 0 stays
                                // at index 0. The block is placed only when that index is within
                                // the list or equal to its size, and hasInsertTab skips one
                                // already present.
                                if (!MediaUtil.isEmpty(anchors) && anchors.size() >= (block.getDsort() > 0 ? block.getDsort() - 1 : block.getDsort())) {
                                    if (!hasInsertTab(block)) {
                                        Anchor anchor = new Anchor();
                                        anchor.setInsertHotTab(block);
                                        // Blocks reporting isThreeAnchor get roomType 5 and those
                                        // reporting isMulTab get 6; any other block keeps the
                                        // Anchor's default type.
                                        if (anchor.isThreeAnchor()) {
                                            anchor.setRoomType(5);
                                        } else if (anchor.isMulTab()) {
                                            anchor.setRoomType(6);
                                        }
                                        anchors.add(block.getDsort() > 0 ? block.getDsort() - 1 : block.getDsort(), anchor);
                                    }
                                }
                            }
                        }
                    }
                }
                //横幅广告
                if (!MediaUtil.isEmpty(bannerAds)) {
                    Anchor bannerAnchor = new Anchor();
                    bannerAnchor.setBannerAdInfoList(bannerAds);
                    bannerAnchor.setRoomType(4);
                    if (!MediaUtil.isEmpty(anchors)) {
                        boolean status = false;
                        for (Anchor anchor : anchors) {
                            if (anchor.getRoomType() == 4) {
                                status = true;
                                break;
                            } else {
                                status = false;
                            }
                        }
                        if (!status) {
                            if (largeMode) {
                                anchors.add(anchors.size() > 0 ? 1 : 0, bannerAnchor);
                            } else {
                                anchors.add(anchors.size() > 3 ? 4 : (anchors.size() > 0 ? anchors.size() : 0), bannerAnchor);
                            }
                        }
                    }
                    // Matches the lookups in the other paths; inside the five-entry branch the
                    // size test is always true.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (largeMode) {
                                return 1;
                            } else {
                                if (!MediaUtil.isEmpty(anchors)) {
                                    if (anchors.size() < 5) {
                                        return anchors.get(position).isBannerAd() ? 2 : 1;
                                    } else if (anchors.size() > 5) {
                                        return position == 4 ? 2 : 1;
                                    } else {
                                        return anchors.size() == 5 ? anchors.get(position).isBannerAd() ? 2 : 1 : 1;
                                    }
                                } else {
                                    return position == 4 ? 2 : 1;
                                }
                            }
                        }
                    });

                }
                loadAdsSetting(load);
            }
        });
    }


    /**
     * Last step of a page-1 chain. It places one ad-setting slot at displayPosition when status is
     * "1" and the position is within the list or equal to its size, then, when page 1 is also the
     * last page, inserts clips and appends pinned videos before notifying the adapter.
     */
    private void loadAdsSetting(final boolean load) {
        HttpRequest req = new HttpRequest("https://api.example/Living/GetAdsSetting");
        req.addParam("bundleid", ChannelUtils.getChannelId());
        req.addParam("tabid", tabId);
        RequestHelper.get(req, new HttpCallback<AdsSettingInfo>() {
            @Override
            protected void onSuccess(int code, AdsSettingInfo body) {
                if (code == 100 && body.getDisplayStatus().equals("1") && !MediaUtil.isEmpty(anchors) && anchors.size() > 0 && Integer.parseInt(body.getDisplayPosition()) <= anchors.size()) {
                    // Only position and status are copied into the new entry, and hasAdsSetting
                    // compares exactly those two fields.
                    AdsSettingInfo toAdInfo = new AdsSettingInfo();
                    toAdInfo.setDisplayPosition(body.getDisplayPosition());
                    toAdInfo.setDisplayStatus(body.getDisplayStatus());
                    if (!hasAdsSetting(toAdInfo)) {
                        Anchor anchor = new Anchor();
                        anchor.setAdsSettingInfo(toAdInfo);
                        if (anchor.isGgAdsTab()) anchor.setRoomType(8);
                        // displayPosition is used directly as the index, unlike dsort, so position
                        // 4 goes to index 4.
                        anchors.add(Integer.parseInt(toAdInfo.getDisplayPosition()), anchor);
                    }
                }
                if (load) {
                    insertVideos(mclipVideos, anchors);
                    //最后插入置顶视频
                    if (!MediaUtil.isEmpty(pinnedVideos)) {
                        for (VideoInfo info : pinnedVideos) {
                            Anchor anchor = new Anchor();
                            anchor.setVideoInfo(info);
                            anchor.setRoomType(7);
                            anchors.add(anchor);
                        }
                    }
                }
                anchorAdapter.notifyDataSetChanged();
            }


            @Override
            protected void onFailed(String msg, Exception exception) {
                super.onFailed(msg, exception);
                // A failed call still redraws, so the inserts from earlier steps become visible.
                anchorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Matches an entry whose displayPosition and displayStatus strings both equal the given ones.
     */
    private boolean hasAdsSetting(AdsSettingInfo settingInfo) {
        for (int i = 0; i < anchors.size(); i++) {
            AdsSettingInfo tabInfo = anchors.get(i).getAdsSettingInfo();
            if (tabInfo != null && tabInfo.getDisplayPosition().equals(settingInfo.getDisplayPosition()) && tabInfo.getDisplayStatus().equals(settingInfo.getDisplayStatus()))
                return true;
        }
        return false;
    }


    /**
     * Counts as present when an entry has the same tab name and the same tabid.
     */
    private boolean hasInsertTab(InsertHotTab hotTab) {
        for (int i = 0; i < anchors.size(); i++) {
            InsertHotTab tab = anchors.get(i).getInsertHotTab();
            if (tab != null && tab.getTabName().equals(hotTab.getTabName()) && tab.getTabid() == hotTab.getTabid()) return true;
        }
        return false;
    }

    /**
     * Matches on useridx alone.
     */
    private boolean hasVoice(Voice voice) {
        for (int i = 0; i < anchors.size(); i++) {
            Voice voice1 = anchors.get(i).getVoice();
            if (voice1 != null && voice1.getUseridx() == voice.getUseridx()) return true;
        }
        return false;
    }

    private boolean unusedFlag = false;

    /**
     * Timer callback from scheduleRefresh; the emitted tick value is not used.
     */
    private void onTimerTick(Long along) throws Exception {
        updateBannerVisibility(true);
    }

    /**
     * Plays or pauses the two followed-anchor previews. Nothing happens unless the fragment is
     * attached and the preview layout is visible; showing also needs the fragment resumed, its
     * parent not hidden and the user-visible hint set, and restarts both previews when either has
     * stopped.
     */
    public void updateBannerVisibility(boolean visible) {
        if (!isAdded())
            return;

        if (binding.topAnchorLayout.getVisibility() != View.VISIBLE)
            return;

        // Always true past the check above, so the pause branch runs whenever visible is false.
        boolean topBannerVisible = binding.topAnchorLayout.getVisibility() == View.VISIBLE;

        if (visible) {
            boolean fragmentVisible = (getParentFragment() == null || !getParentFragment().isHidden());
            if (isResumed() && fragmentVisible && getUserVisibleHint()) {
                if (!binding.topAnchor1.videoView.isPlaying() || !binding.topAnchor2.videoView.isPlaying()) {
                    updateTopAnchors();
                }
            }
        } else if (topBannerVisible){
            binding.topAnchor1.videoView.pause();
            binding.topAnchor2.videoView.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Forwards each visibility hint change to the previews.
        updateBannerVisibility(visible);
    }

    private void onRefresh() {
        refresh();
    }

    private void openTopUp() {
        Navigator.openTopUp(getActivity());
    }

    /**
     * First step of the load chain. Both video lists are cleared up front, so a failed request
     * leaves them empty; success, an unsuccessful code and both failure callbacks all continue to
     * getAdBannerInfo.
     */
    private void loadMclipVJ() {
        if (mclipVideos != null) mclipVideos.clear();
        if (pinnedVideos != null) pinnedVideos.clear();
        HttpRequest httpRequest = new HttpRequest("https://api.example/vdo/GetMclipVJList");
        httpRequest.addParam("tabid", tabId);
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception exception) {
                getAdBannerInfo();
            }

            // Overriding the transport-level failure as well keeps the chain going even when no
            // response arrives.
            @Override
            public void onFailure(Call call, IOException exception) {
                super.onFailure(call, exception);
                getAdBannerInfo();
            }

            @Override
            protected void onSuccess(int code, String body) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(body)) {
                        VideoList list = JsonUtils.fromJson2(body, VideoList.class);
                        if (list != null) {
                            List<VideoInfo> videoInfos = list.getData();
                            if (!MediaUtil.isEmpty(videoInfos)) {
                                for (VideoInfo info : videoInfos) {
                                    // Position -1 marks a pinned video; all others are placed by
                                    // their position.
                                    if (info.getPosition() != -1)
                                        mclipVideos.add(info);
                                    else pinnedVideos.add(info);
                                }
                            }
                        }
                    }
                }

                getAdBannerInfo();
            }
        });
    }

    /**
     * 插入自己的视频
     */
    private void insertVideos(List<VideoInfo> videoInfos, List<Anchor> anchors) {
        // The first video's loopStatus picks the mode for the whole list: 0 places each video at
        // its own 1-based position unless that slot already holds a video, 1 inserts a randomly
        // picked video every firstPos entries. Other values insert nothing.
        if (videoInfos == null || videoInfos.size() == 0 || anchors == null) return;
        int loopStatus = videoInfos.get(0).getLoopStatus();
        int count, i, offset, pos;
        if (loopStatus == 0) {
            for (VideoInfo videoInfo : videoInfos) {
                // Positions are 1-based and not shifted by earlier inserts, and a position past
                // the end is skipped; positions 2 and 5 on 10 entries insert at index 1 and then
                // at index 4 of the grown list.
                pos = videoInfo.getPosition() - 1;
                if (pos > anchors.size() - 1) continue;
                if (!anchors.get(pos).isVideoInfo()) {
                    Anchor anchor = new Anchor();
                    anchor.setVideoInfo(videoInfo);
                    anchor.setRoomType(7);
                    anchors.add(pos, anchor);
                }
            }
        } else if (loopStatus == 1) {
            int firstPos = videoInfos.get(0).getPosition();
            // With 10 entries and a first position of 3, count is 3 and videos go to indexes 3, 7
            // and 11, each index moved one further by the previous insert.
            count = anchors.size() / firstPos;
            Random random = new Random();
            for (i = 0, offset = 0; i < count; i++) {
                pos = (i + 1) * firstPos + offset;
                if (pos > anchors.size() - 1) continue;
                // A slot that already holds an advertisement gets no video, yet offset still
                // grows.
                if (!anchors.get(pos).isAdvertisement()) {
                    int index = random.nextInt(videoInfos.size());
                    VideoInfo videoInfo = videoInfos.get(index);
                    Anchor anchor = new Anchor();
                    anchor.setVideoInfo(videoInfo);
                    anchor.setRoomType(7);
                    anchors.add(pos, anchor);
                }
                offset++;
            }
        }
    }

    /**
     * Second step of the chain: loads the scrolling banner ads for tabId and always continues to
     * loadData. A non-secondary tab caches a non-empty result under "hot_page_banner_list", and a
     * "call failed!" failure restores that cache in either mode.
     */
    private void getAdBannerInfo() {
        HttpRequest httpRequest = new HttpRequest("https://api.example/Living/GetAD");
        httpRequest.addParam("tabid", tabId);
        RequestHelper.get(httpRequest, new HttpCallback<List<AdInfo>>() {
            @Override
            protected void onFailed(String msg, Exception exception) {
                super.onFailed(msg, exception);
                if (TextUtils.equals("call failed!", msg)) {
                    String adBannerListStr = PrefsUtils.getString("hot_page_banner_list", "");
                    if (!TextUtils.isEmpty(adBannerListStr)) {
                        List<AdInfo> adInfoLists = JsonUtils.fromJsonList(adBannerListStr, AdInfo[].class);
                        if (!MediaUtil.isEmpty(adInfoLists)) setBannerAds(adInfoLists);
                    }
                }
                loadData();
            }

            @Override
            protected void onSuccess(int code, List<AdInfo> body) {
                if (code == 100) {
                    if (!MediaUtil.isEmpty(body)) {
                        if (!secondary) PrefsUtils.putString("hot_page_banner_list", JsonUtils.toJson2(body));
                        // An empty or unsuccessful reply keeps the previous bannerAds.
                        setBannerAds(body);
                    }
                }
                loadData();
            }
        });
    }

    /**
     * Refills bannerAds in place instead of assigning a new list; the banner entries are handed
     * this same list object.
     */
    private void setBannerAds(List<AdInfo> data) {
        if (bannerAds != null) {
            bannerAds.clear();
            bannerAds.addAll(data);
        }
    }

    /**
     * Third step: fetches the list ads and stores them as onlyAds or insertAds by mode, caching
     * each under its own key. A "call failed!" failure restores that cache, a non-100 code sets an
     * empty list, other failures keep the previous value, and every outcome continues to
     * finishLoadData.
     */
    private void loadData() {
        fetchAdvertisement(new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception exception) {
                super.onFailed(msg, exception);
                if (TextUtils.equals("call failed!", msg)) {
                    if (onlyAd) {
                        String adListStr = PrefsUtils.getString("hot_page_only_ad_list", "");
                        if (!TextUtils.isEmpty(adListStr)) {
                            onlyAds = JsonUtils.fromJsonList(adListStr, Advertisement[].class);
                        } else onlyAds = new ArrayList<>();
                    } else {
                        String adListStr = PrefsUtils.getString("hot_page_insert_ad_list", "");
                        if (!TextUtils.isEmpty(adListStr)) {
                            insertAds = JsonUtils.fromJsonList(adListStr, Advertisement[].class);
                        } else insertAds = new ArrayList<>();
                    }
                }

                finishLoadData();
            }

            @Override
            protected void onSuccess(int code, String body) {
                if (code == 100) {
                    if (onlyAd) {
                        onlyAds = JsonUtils.fromJsonList(body, Advertisement[].class);
                        PrefsUtils.putString("hot_page_only_ad_list", JsonUtils.toJson2(onlyAds));
                    } else {
                        insertAds = JsonUtils.fromJsonList(body, Advertisement[].class);
                        PrefsUtils.putString("hot_page_insert_ad_list", JsonUtils.toJson2(insertAds));
                    }
                } else {
                    if (onlyAd) {
                        onlyAds = new ArrayList<>();
                    } else insertAds = new ArrayList<>();
                }
                finishLoadData();
            }
        });
    }

    /**
     * Ads-only mode ends the chain here, showing the ads as the whole list or the no-data view
     * when there are none; otherwise the chain continues with the current nextPage of the hot
     * list.
     */
    private void finishLoadData() {
        if (onlyAd) {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (onlyAds == null || onlyAds.size() == 0) {
                displayNoData();
                return;
            } else {
                hideNoData();
                if (anchors != null && anchors.size() > 0) {
                    anchors.clear();
                }

                for (int i = 0; i < onlyAds.size(); i++) {
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(onlyAds.get(i));
                    if (anchors != null) {
                        anchors.add(anchor);
                    }
                }
                anchorAdapter.notifyDataSetChanged();
            }
        } else {
            loadHotList(nextPage);
        }
    }

    /**
     * Needs at least two entries, otherwise the whole preview header is hidden. Each preview plays
     * its anchor's flv stream with "?only-video=1" appended, showing the big picture as cover.
     */
    private void updateTopAnchors() {
        if (secondary) return;
        if (topAnchors != null && topAnchors.size() > 1) {
            binding.topAnchorLayout.setVisibility(View.VISIBLE);
            String url1 = topAnchors.get(0).getFlv() + "?only-video=1";
            String url2 = topAnchors.get(1).getFlv() + "?only-video=1";
            binding.topAnchor1.videoView.showAnchor(url1, topAnchors.get(0).getBigPic());
            binding.topAnchor2.videoView.showAnchor(url2, topAnchors.get(1).getBigPic());
        } else binding.topAnchorLayout.setVisibility(View.GONE);
    }

    /**
     * Same two modes as insertVideos, chosen by the first ad's loopStatus, but mode 0 shifts each
     * position by the ads already handled and every mode skips slots that already hold an ad.
     */
    private void insertAdvertisement(List<Advertisement> insertAdvertisements, List<Anchor> anchors) {
        if (insertAdvertisements == null || insertAdvertisements.size() == 0 || anchors == null) return;
        int loopStatus = insertAdvertisements.get(0).getLoopStatus();
        int pos, i, count, offset;
        if (loopStatus == 0) {
            for (i = 0, offset = 0; i < insertAdvertisements.size(); i++) {
                Advertisement ad = insertAdvertisements.get(i);
                // Ads at positions 3 and 6 on 10 entries go to index 2, then to index 6 (6 - 1 + 1
                // for the first insert); offset grows even when a slot already held an ad.
                pos = ad.getPosition() - 1 + offset;
                if (pos > anchors.size() - 1) continue;
                if (!anchors.get(pos).isAdvertisement()) {
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(ad);
                    anchors.add(pos, anchor);
                }
                offset++;
            }
        } else if (loopStatus == 1) {
            int firstPos = insertAdvertisements.get(0).getPosition();
            // With 10 entries and a first position of 4, count is 2 and random ads go to index 4
            // and then 9 (8 plus the one already inserted).
            count = anchors.size() / firstPos;
            Random random = new Random();
            for (i = 0, offset = 0; i < count; i++) {
                pos = (i + 1) * firstPos + offset;
                if (pos > anchors.size() - 1) continue;
                if (!anchors.get(pos).isAdvertisement()) {
                    int index = random.nextInt(insertAdvertisements.size());
                    Advertisement ad = insertAdvertisements.get(index);
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(ad);
                    anchors.add(pos, anchor);
                }
                offset++;
            }
        }
    }

    /**
     * Sends devtype 3 in ads-only mode and 1 otherwise, with isvdo fixed at 0.
     */
    private void fetchAdvertisement(Callback callback) {
        HttpRequest request = new HttpRequest("https://api.example/living/GetHotListAds");
        request.addHeader("devtype", onlyAd ? "3" : "1");
        request.addHeader("version", "2.1.6");
        request.addParam("tabid", tabId);
        request.addParam("isvdo", 0);
        RequestHelper.get(request, callback);
    }

    /**
     * Shown when the tab permission check denies access; the dialog's listener opens the top-up
     * screen.
     */
    private void showNoRealAnchorDialog(String msg) {
        if (getActivity() == null) return;
        if (isAdded()) {
            noRealAnchorDialog = NoRealAnchorDialogFragment.newInstance(msg, getActivity());

            noRealAnchorDialog.setListener(() -> openTopUp());

            noRealAnchorDialog.show(getChildFragmentManager(), NoRealAnchorDialogFragment.class.getSimpleName());
        }
    }

    private NoRealAnchorDialogFragment noRealAnchorDialog;

    private void openAllTabs(HomeTab tabInfo) {
        startActivity(HomeAllTabActivity.createIntent(getActivity(), tabInfo));
    }

    /**
     * Asks the server whether the tab may be opened: data 1 opens HomeAllTabActivity and any other
     * value shows the server's message in a dialog. A failed call does nothing, so the tap then
     * has no visible effect.
     */
    private void checkTabPermission(final HomeTab tabInfo) {
        RequestHelper.get(new HttpRequest("https://api.example/Room/GetTabGlobalPermission"), new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Response myResponse = JsonUtils.fromJson2(response.body().string(), Response.class);
                if (Integer.parseInt(myResponse.getData()) == 1)
                    openAllTabs(tabInfo);
                else showNoRealAnchorDialog(myResponse.getMsg());
            }

            @Override
            public void onFailure(Call call, IOException exception) {
            }
        });
    }

    private FragmentActivity activity;

    /**
     * Tab ids 88 and 77 open MainVideoActivity with isMclip 0 for 88 and 1 for 77. Other tabs
     * branch on tabType: 0 and 1 open the all-tab screen after a permission check when one is
     * required, 2 opens tabUrl as is, 3 opens it with user parameters at position 0, and any other
     * type does nothing.
     */
    private void handleTabClick(HomeTab tab) {
        if (tab.getTabid() == 88 || tab.getTabid() == 77) {
            Intent intent = new Intent(getActivity(), MainVideoActivity.class);
            intent.putExtra("isMclip", tab.getTabid() == 88 ? 0 : 1);
            startActivity(intent);
            return;
        }
        switch (tab.getTabType()) {
            case 0:
            case 1:
                if (tab.getIsRequestTabPermission() == 1)
                    checkTabPermission(tab);
                else openAllTabs(tab);
                break;
            case 2:
                String tabUrl = tab.getTabUrl();
                if (!TextUtils.isEmpty(tabUrl))
                    Navigator.openWeb(getContext(), "web_ad", tab.getTabName(), tabUrl);
                break;
            case 3:
                tabUrl = tab.getTabUrl();
                if (!TextUtils.isEmpty(tabUrl)) {
                    String url = tabUrl + TextFormatter.buildAdParams(User.get().getIdx(), User.get().getPassword(), 0);
                    Navigator.openWeb(getContext(), "web_news", tab.getTabName(), url);
                }
                break;
        }
    }

    // Drops anchors whose user is already in the list
    private List<Anchor> removeDuplicate(List<Anchor> newList) {
        List<Anchor> newList2 = new ArrayList<>();
        newList2.addAll(newList);
        // With no anchors yet there is nothing to compare against, so the input is returned
        // untouched.
        if (MediaUtil.isEmpty(anchors)) return newList;
        // Iterates the copy so removals from newList do not break the loop; existing users [5, 8]
        // and new users [8, 9] leave [9].
        for (Anchor item : newList2) {
            for (Anchor item2 : anchors) {
                if (item.getUserIdx() == item2.getUserIdx()) {
                    newList.remove(item);
                }
            }
        }
        return newList;
    }

    /**
     * Applies a display mode to the live grid: switches the adapter and span count, moves the
     * banner entry to the slot used by that mode, and sets the adapter again so the rows are
     * rebound.
     */
    public void setLargeMode(final boolean mode) {
        largeMode = mode;
        anchorAdapter.setLarge(mode);
        gridLayoutManager.setSpanCount(mode ? 1 : 2);
        Anchor bannerAnchor = null;
        if (!MediaUtil.isEmpty(anchors)) {
            for (int i = 0; i < anchors.size(); i++) {
                if (anchors.get(i).isBannerAd()) {
                    bannerAnchor = anchors.get(i);
                    anchors.remove(i);
                    break;
                }
            }
        }
        if (bannerAnchor != null) {
            // Same placement rule as the loaders: index 1 in large mode; in grid mode index 4 when
            // more than three other entries remain, otherwise the end.
            if (mode) anchors.add(anchors.size() > 0 ? 1 : 0, bannerAnchor);
            else anchors.add(anchors.size() > 3 ? 4 : (anchors.size() > 0 ? anchors.size() : 0), bannerAnchor);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mode) {
                        return 1;
                    } else {
                        if (!MediaUtil.isEmpty(anchors)) {
                            if (anchors.size() < 5) {
                                return anchors.get(position).isBannerAd() ? 2 : 1;
                            } else if (anchors.size() > 5) {
                                return position == 4 ? 2 : 1;
                            } else {
                                return anchors.get(position).isBannerAd() ? 2 : 1;
                            }
                        } else {
                            return position == 4 ? 2 : 1;
                        }
                    }
                }
            });

        }
        binding.anchorRecyclerView.setAdapter(anchorAdapter);
    }

    /**
     * Runs on the main thread for each EventLargeMode, including the one this fragment posts from
     * toggleMode; updates the button, saves the choice under "large_mode" and applies it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLargeMode largeEven) {
        largeMode = largeEven.isLargeMode();
        binding.largeModeButton.setBackgroundDrawable(getResources().getDrawable(largeMode ? R.drawable.btn_dd_list_highlight : R.drawable.btn_dd_list));
        PrefsUtils.putBoolean("large_mode", largeMode);
        setLargeMode(largeMode);
    }

    // Resumes the top anchor previews after a short delay
    public void scheduleRefresh() {
        // Each call cancels the previous timer, so several quick onResume calls end in a single
        // tick 800 ms after the last one.
        if (disposable != null)
            disposable.dispose();

        disposable = Observable.timer(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> onTimerTick(along));
    }

    /**
     * Registers with EventBus here, paired with unregister in onDestroy, and reads tabInfo,
     * secondary and onlyAd from the arguments, which are dereferenced directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        createTime = System.currentTimeMillis();
        largeMode = PrefsUtils.getBoolean("large_mode", true);
        tabInfo = (HomeTab) getArguments().getSerializable("tabInfo");
        if (tabInfo != null) {
            tabId = tabInfo.getTabid();
        }
        secondary = getArguments().getBoolean("secondary");
        onlyAd = getArguments().getBoolean("onlyAd");

        if (savedInstanceState == null) {
            // Either branch leaves anchorAdapter set before onViewCreated attaches it to the grid.
            anchorAdapter = new AnchorListAdapter(anchors, getActivity(), largeMode, "normalenter");
        }
        if (anchorAdapter == null) {
            anchorAdapter = new AnchorListAdapter(anchors, getActivity(), largeMode, "normalenter");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the main layout and the two preview includes send clicks to onClick, which
        // dispatches by view id.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_hot_fragment_new1, container, false);

        binding.setClickListener(this::onClick);
        binding.topAnchor1.setClickListener(this::onClick);
        binding.topAnchor2.setClickListener(this::onClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad lists and unregisters from EventBus, matching the registration in
        // onCreate.
        if (insertAds != null) insertAds.clear();
        if (bannerAds != null) bannerAds.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden pauses the previews; shown tries to resume them.
        updateBannerVisibility(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the previews and dismisses the agreement dialog when it is showing.
        updateBannerVisibility(false);
        if (agreeDialog != null && agreeDialog.isShowing() && agreeDialog.isAdded())
            agreeDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AdManager.getInstance().isFlagC()) {
            binding.adWatchView.setVisibility(View.GONE);
        }
        // The previews resume 800 ms later through scheduleRefresh.
        scheduleRefresh();
        long lastEnterRoomTime = System.currentTimeMillis();
        long fistLoadHotList = PrefsUtils.getLong("enter_room_time", 0);

        // Reloads page 1 when "enter_room_time" holds a time more than 120000 ms ago, such as one
        // stored at t with resume at t + 150000; the value is then reset to 0 so the reload
        // happens once. This reload calls loadHotList directly and reuses the ads, banners and
        // videos already loaded.
        if (fistLoadHotList != 0 && lastEnterRoomTime - fistLoadHotList > (120 * 1000)) {
            if (!onlyAd) {
                nextPage = 1;
                loadHotList(1);
                PrefsUtils.putLong("enter_room_time", 0);
            }
        }
        // The banner auto-scroll starts here and stops in onStop, each only when banner ads exist.
        if (anchorAdapter != null && !MediaUtil.isEmpty(bannerAds))
            anchorAdapter.startBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (anchorAdapter != null && !MediaUtil.isEmpty(bannerAds))
            anchorAdapter.stopBanner();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.largeModeButton.setBackgroundDrawable(getResources().getDrawable(largeMode ? R.drawable.btn_dd_list_highlight : R.drawable.btn_dd_list));
        // Span count follows largeMode: 1 column in large mode, 2 otherwise.
        gridLayoutManager = new GridLayoutManager(getActivity(), largeMode ? 1 : 2);
        binding.anchorRecyclerView.setLayoutManager(gridLayoutManager);
        binding.anchorRecyclerView.setAdapter(anchorAdapter);
        anchorAdapter.setItemClickListener(this::onItemClick);
        anchorAdapter.setTabClickListener(this::onTabItemClick);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more requests nextPage until it exceeds totalPages, so with 3 pages the fourth
        // attempt shows the no_anchor toast; ads-only mode never pages.
        binding.anchorRecyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!onlyAd) {
                    if (nextPage > totalPages)
                        ToastUtil.showText(HotFragmentJava.this.getString(R.string.no_anchor));
                    else
                        loadHotList(nextPage);

                }
            }
        });
        binding.stickyLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int scrollY) {
                // Pull-to-refresh is enabled only when the first visible item is position 0 and
                // its top edge is at or below the list top.
                boolean isTop = false;
                if (null != recyclerView && recyclerView.getChildCount() > 0) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    boolean firstTopView = firstVisibleItemPosition == 0;
                    boolean topOfFirstItem = recyclerView.getChildAt(0).getTop() >= 0;
                    isTop = firstTopView && topOfFirstItem;
                }
                binding.swipeRefreshLayout.setEnabled(isTop);
                if (secondary) {
                    binding.headerLayout.setVisibility(View.GONE);
                } else {
                    // The header hides while scrollY is negative and returns when scrolling goes
                    // idle, except on secondary tabs where it stays hidden.
                    binding.headerLayout.setVisibility(scrollY < 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    binding.headerLayout.setVisibility(secondary ? View.GONE : View.VISIBLE);
            }
        });

        if (secondary) {
            binding.headerLayout.setVisibility(View.GONE);
            binding.tabRecyclerView.setVisibility(View.GONE);
        }
        // Checks the reward-video state once the views exist, since it toggles adWatchView.
        checkAdVideo();
    }

    private boolean isIdle = true;

    /**
     * Starts the load chain from page 1 like refresh, but without turning on the refresh spinner.
     */
    @Override
    public void lazyData() {
        Log.e("HotFragment", "hotlazyData: ");
        nextPage = 1;
        if (!secondary) loadMclipVJ();
        loadInitialData();
    }

    /**
     * Tab taps coming from the grid adapter use the same routing as the tab row.
     */
    public void onTabItemClick(HomeTab homeTab) {
        if (homeTab == null) return;
        handleTabClick(homeTab);
    }

    /**
     * Decides whether the reward-video entry is shown. isFlagC false hides it; otherwise
     * setAdEnabled(true) marks the fetch pending, making adBanner taps show a wait message, until
     * a code-100 reply stores the splash ad and clears the flag. A getWcount() of -1 hides the
     * entry and sets isFlagC false.
     */
    public void checkAdVideo() {
        if (!AdManager.getInstance().isFlagC()) {
            binding.adWatchView.setVisibility(View.GONE);
            return;
        }

        User user = User.get();
        if (user == null) return;
        AdManager.getInstance().setAdEnabled(true);
        binding.adWatchView.setVisibility(View.GONE);
        ApiClient.getInstance().getVideoWatchList(user.getIdx(), 0, new HttpCallback<AdVideoInfo>() {
            @Override
            public void onSuccess(int code, AdVideoInfo body) {
                if (code == 100 && body != null) {
                    AdManager.getInstance().setSplashAd(body);
                    if (body.getWcount() == -1) {
                        binding.adWatchView.setVisibility(View.GONE);
                        AdManager.getInstance().setFlagC(false);
                    } else
                        binding.adWatchView.setVisibility(View.VISIBLE);

                    AdManager.getInstance().setAdEnabled(false);
                }
            }
        });
    }
}
