/*
 * Shows one home-page tab as a list of live rooms mixed with ads, videos and voice-room entries,
 * with a banner carousel above it. Loading runs as a chain: lazyData or refresh resets page to 1
 * and starts the banner request alongside loadData. loadData fetches list ads, then refreshAdList
 * either fills the list with ads alone in onlyAd mode or calls fetchVideoStreams, which fetches
 * videos on the "global" tab before loadHotAnchors requests the encrypted anchor page. Every
 * loader edits the single anchors list that backs the adapter and then notifies it, while page and
 * totalPage drive load-more. EventBus events switch the one- or two-column layout, or open a
 * dialog that leads to the shop or back into a room.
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
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.view.StickyLayout;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeCommonFragmentBinding;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.Hot;
import com.zalveren.miaolive.model.MemberKickOut;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.VideoList;
import com.zalveren.miaolive.model.event.EventLargeMode;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.ShopActivity;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.voice.bean.Voice;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import crypto.CipherUtil;

import banner.AdItemClickListener;
import banner.BannerHolder;

import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;
import okhttp3.Callback;
import widget.LoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.MediaUtil;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.TextFormatter;
import app.util.ToastUtil;

/**
 * Implements AdItemClickListener so the banner reports taps to onItemClick with the index of the
 * tapped banner.
 */
public class CommonFragment extends LazyFragment implements AdItemClickListener {
    /**
     * Placeholder shown when there is nothing to list; it stays null until displayNoData inflates
     * it from its ViewStub.
     */
    private ConstraintLayout noDataLayout;
    /**
     * onlyAds fills the whole list in onlyAd mode; insertAds are spliced into the first page of
     * anchors otherwise. Both are replaced on every loadData.
     */
    private List<Advertisement> onlyAds, insertAds;
    private FragmentActivity activity;// 当前页面所在Activity

    private AnchorListAdapter adapter;

    /**
     * Set once in onCreate to the wall-clock time in milliseconds.
     */
    private long createTime;//页面创建时间
    /**
     * True shows one wide card per row, false two per row; the default comes from the "large_mode"
     * preference.
     */
    private boolean largeMode;//大图模式开关
    /**
     * From the "secondary" argument; it turns off the banner shadow, stops banner caching and is
     * the only case where the no-data placeholder is shown.
     */
    private boolean secondary;
    /**
     * From the "onlyAd" argument; when true the list holds only ads and load-more does nothing.
     */
    private boolean onlyAd;//只显示广告
    private GridLayoutManager layoutManager;
    /**
     * Tab passed in the "tabInfo" argument; a trimmed, case-insensitive name of "global" enables
     * the video requests.
     */
    private HomeTab tab;

    private HomeCommonFragmentBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws; the reference is cleared again
        // in onDetach.
        activity = (FragmentActivity) context;
    }

    /**
     * Backing list of the adapter, shared by every loader, so it is mutated in place and never
     * replaced.
     */
    private ArrayList<Anchor> anchors = new ArrayList<>();
    /**
     * Banners currently shown; onItemClick indexes into it with the carousel position.
     */
    private List<AdInfo> banners = new ArrayList<>();
    private List<Anchor> pendingAnchors = new ArrayList<>();
    /**
     * tabId defaults to 1 when no tab is passed. page is the next page to request and totalPage is
     * the count last reported by the server.
     */
    private int tabId = 1, page = 1, totalPage = 1;
    /**
     * Set from StickyLayout scroll-state callbacks.
     */
    private boolean atTop = true; //内部RecyclerView是否在顶部
    /**
     * globalVideos hold videos with an explicit position; unpositionedVideos hold those reporting
     * -1 and are appended once the last page has loaded.
     */
    private List<VideoInfo> globalVideos = new ArrayList<>();
    private List<VideoInfo> unpositionedVideos = new ArrayList<>();


    /**
     * Sets up state that outlives the view; registration here is paired with unregister in
     * onDestroy, so events also arrive while the view is gone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        createTime = System.currentTimeMillis();

        // The preference defaults to true, so a fresh install starts in the one-column layout.
        largeMode = PrefsUtils.getBoolean("large_mode", true);
        // getArguments() must be non-null here; a missing tab leaves tabId at 1 and skips all
        // "global" handling.
        tab = (HomeTab) getArguments().getSerializable("tabInfo");
        if (tab != null) {
            tabId = tab.getTabid();
        }
        secondary = getArguments().getBoolean("secondary");
        onlyAd = getArguments().getBoolean("onlyAd");
        // Both branches leave adapter non-null after onCreate, and it always wraps the anchors
        // field, so later edits to that list reach the RecyclerView.
        if (savedInstanceState == null) {
            adapter = new AnchorListAdapter(anchors, getActivity(), largeMode, "normalenter");

        }
        if (adapter == null) {
            adapter = new AnchorListAdapter(anchors, getActivity(), largeMode, "normalenter");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every callback, including late network responses,
        // reaches the views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_common_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The span count follows largeMode: 1 column in large mode, 2 otherwise. updateLargeMode
        // changes it later on the same manager.
        layoutManager = new GridLayoutManager(getActivity(), largeMode ? 1 : 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setColorSchemeResources(R.color.primaryColor);
        binding.refreshLayout.setOnRefreshListener(this::onSwipeRefresh);


        // Load-more requests the page held in the field. Once page has passed totalPage it only
        // shows a toast, and in onlyAd mode it does nothing.
        binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!onlyAd) {
                    if (page > totalPage) {
                        ToastUtil.showText(getString(R.string.none_page));

                    } else {
                        Log.e("CommonFragment", "onLoadMore: ");
                        loadHotAnchors(page);

                    }
                }
            }
        });
        // Scrolling re-enables pull-to-refresh, and a scroll state of 0 marks the inner list as
        // being at the top.
        binding.stickyLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dy) {
                // 使下拉可用
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int dy) {
                if (dy == 0) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });
        // Non-secondary tabs show the banner shadow; taps go to onItemClick.
        binding.banner.setIsShowShadow(!secondary);
        binding.banner.setOnItemClickListener(this);


    }

    /**
     * Called by LazyFragment for the first load. The banner request and the list chain run
     * independently, and both start from page 1.
     */
    @Override
    public void lazyData() {
        Log.e("CommonFragment", "commonlazy");
        page = 1;
        getAdBannerInfo();
        loadData();

    }

    private void onSwipeRefresh() {
        refresh();
    }

    /**
     * Same as lazyData but also shows the refresh spinner. The spinner is hidden again by
     * refreshAdList in onlyAd mode or by the anchor callbacks.
     */
    public void refresh() {
        page = 1;
        binding.refreshLayout.setRefreshing(true);
        getAdBannerInfo();
        loadData();
    }

    /**
     * Setting the same adapter again makes the RecyclerView discard and rebind its views, so cards
     * redraw in the new size with the new span count.
     */
    public void updateLargeMode(boolean largeMode) {
        this.largeMode = largeMode;
        adapter.setLarge(largeMode);
        layoutManager.setSpanCount(largeMode ? 1 : 2);
        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Delivered on the main thread. The choice is saved so fragments created later start in the
     * same mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLargeMode event) {
        largeMode = event.isLargeMode();
        PrefsUtils.putBoolean("large_mode", largeMode);
        updateLargeMode(largeMode);
    }

    /**
     * Ignored while the list is empty, and only the tab with id 72 reacts at all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberKickOut event) {
        if (MediaUtil.isEmpty(anchors)) {
            return;
        }
        if (tabId != 72) {
            return;
        }
        // Captures the same list object, so the dialog sees whatever the list holds when the
        // button is pressed, not when the event arrived.
        final List<Anchor> finalAnchors = anchors;
        new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.warm_tips))
                .setMessage(getActivity().getString(R.string.member_kick_out_dialog_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string._continue, (dialog, which) -> {
                    // A haveMemberCard of 0 opens ShopActivity with type 1. Otherwise the dialog
                    // closes and the listed anchor whose user id matches the event is looked up.
                    if (event.getHaveMemberCard() == 0) {
                        Intent intent = new Intent(getActivity(), ShopActivity.class);
                        intent.putExtra("type", 1);
                        getActivity().startActivity(intent);
                    } else {
                        dialog.dismiss();
                        Anchor finalAnchor = null;
                        if (!MediaUtil.isEmpty(finalAnchors)) {
                            int kickOutId = event.getAnchorIdx();
                            int lockType = event.getLockType();
                            for (Anchor anchor : finalAnchors) {
                                if (anchor.getUserIdx() == kickOutId) {
                                    finalAnchor = anchor;
                                    // The lock type from the event is written onto the shared
                                    // anchor object itself before the room is opened.
                                    finalAnchor.setLockType(lockType);
                                    break;
                                }
                            }
                            if (finalAnchor != null) {
                                Intent intent = RoomActivity.createEnterRoomIntent(getActivity(), finalAnchor);

                                // The whole current list is copied into an ArrayList and passed as
                                // "follow_list" along with the room intent. Nothing opens when no
                                // anchor matches.
                                ArrayList<Anchor> arrayList = new ArrayList<>();
                                arrayList.addAll(finalAnchors);
                                intent.putParcelableArrayListExtra("follow_list", arrayList);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * "enter_room_time" is read as a timestamp in milliseconds, and 0 means no pending check.
     */
    @Override
    public void onResume() {
        //onResume时如果120s没有进房重新请求数据
        super.onResume();
        if (!onlyAd) {
            long nowTime = System.currentTimeMillis();
            long leaveTime = PrefsUtils.getLong("enter_room_time", 0);
            if (leaveTime != 0) {
                // Example: a timestamp of 1,000,000 and a resume at 1,150,000 gives 150,000 ms,
                // which is above 120,000, so page 1 is fetched again. The marker is then zeroed so
                // the reload happens only once.
                if (nowTime - leaveTime > 120000L) {//大于120s没有进房
                    page = 1;
                    // Only the video and anchor part of the chain runs here; the current insertAds
                    // are reused and not fetched again.
                    fetchVideoStreams();
                    PrefsUtils.putLong("enter_room_time", 0);
                }
            }

        }


        // cutTime is in seconds and is multiplied to milliseconds, so a cutTime of 5 gives 5000.
        // It is applied only when the banner is not already turning.
        if (binding.banner != null && !binding.banner.isTurning()) {
            if (banners != null && banners.size() > 0) {
                binding.banner.setAutoTurningTime(banners.get(0).getCutTime() * 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel while the fragment is not visible; onResume sets the turning interval
        // again.
        binding.banner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the ad and banner lists, then unregisters from EventBus to match the register in
        // onCreate.
        if (insertAds != null) {
            insertAds.clear();
        }
        if (banners != null) {
            banners.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void resetStickyLayout() {
        if (binding.stickyLayout != null) {
            binding.stickyLayout.reset();
        }

    }


    /**
     * First link of the list chain. The list-ad response, from the network, the cache or an empty
     * list, must be in place before refreshAdList, because page 1 of anchors is merged with
     * insertAds.
     */
    private void loadData() {

        fetchAdvertisement(new HttpCallback<String>() {
            @Override
            protected void onFailed(String result, Exception e) {
                super.onFailed(result, e);
                // The result "call failed!" is treated as no network, and the ads cached on the
                // last success are used instead. Onlyad and insert ads have separate preference
                // keys. Any other failure keeps the previous lists.
                if (TextUtils.equals("call failed!", result)) {//无网络
                    if (onlyAd) {
                        String adListString = PrefsUtils.getString("hot_page_only_ad_list", "");
                        if (!TextUtils.isEmpty(adListString)) {
                            onlyAds = JsonUtils.fromJsonList(adListString, Advertisement[].class);
                        } else {
                            onlyAds = new ArrayList<>();
                        }
                    } else {
                        String adInsertListString = PrefsUtils.getString("hot_page_insert_ad_list", "");
                        if (!TextUtils.isEmpty(adInsertListString)) {
                            insertAds = JsonUtils.fromJsonList(adInsertListString, Advertisement[].class);
                        } else {
                            insertAds = new ArrayList<>();
                        }
                    }
                }
                refreshAdList();
            }

            @Override
            protected void onSuccess(int code, String info) {
                // Code 100 parses the ad array and caches its JSON under the key for the current
                // mode. Any other code leaves that mode with an empty list.
                if (code == 100) {
                    if (onlyAd) {
                        onlyAds = JsonUtils.fromJsonList(info, Advertisement[].class);
                        PrefsUtils.putString("hot_page_only_ad_list", JsonUtils.toJson2(onlyAds));
                    } else {
                        insertAds = JsonUtils.fromJsonList(info, Advertisement[].class);
                        PrefsUtils.putString("hot_page_insert_ad_list", JsonUtils.toJson2(insertAds));
                    }
                } else {
                    if (onlyAd) {
                        onlyAds = new ArrayList<>();
                    } else {
                        insertAds = new ArrayList<>();
                    }
                }
                refreshAdList();
            }
        });
    }


    //更新广告列表
    private void refreshAdList() {
        // In onlyAd mode the chain ends here: the list is rebuilt from ads alone, each wrapped in
        // an Anchor, or the placeholder is shown when there are none.
        if (onlyAd) {
            binding.refreshLayout.setRefreshing(false);
            if (onlyAds != null && onlyAds.size() != 0) {
                hideNoData();
                if (anchors != null && anchors.size() > 0) {
                    anchors.clear();
                }

                for (int i = 0; i < onlyAds.size(); i++) {
                    Anchor onlyAd = new Anchor();
                    onlyAd.setAdvertisement(onlyAds.get(i));
                    if (anchors != null) {
                        anchors.add(onlyAd);
                    }
                }

                adapter.notifyDataSetChanged();

            } else {
                displayNoData();
            }

        } else {
            fetchVideoStreams();
        }
    }

    /**
     * Both video lists are emptied first so a reload does not stack videos from the previous
     * response. Every outcome of the video request, including failure, still goes on to
     * loadHotAnchors.
     */
    private void fetchVideoStreams() {
        if (globalVideos != null) {
            globalVideos.clear();

        }
        if (unpositionedVideos != null) {
            unpositionedVideos.clear();
        }
        if (tab != null) {
            if (tab.getTabName().trim().equalsIgnoreCase("global")) {

                HttpRequest request = new HttpRequest("https://api.livestream.example/Vdo/GetVJStarUserVideoStreamList");
                RequestHelper.get(request, new HttpCallback<String>() {

                    @Override
                    protected void onSuccess(int code, String info) {
                        if (code == 100 && !TextUtils.isEmpty(info)) {
                            VideoList videoList = JsonUtils.fromJson2(info, VideoList.class);
                            if (videoList != null) {
                                List<VideoInfo> videoInfos = videoList.getData();
                                if (!MediaUtil.isEmpty(videoInfos)) {
                                    for (VideoInfo videoInfo : videoInfos) {
                                        int videoPosition = videoInfo.getPosition();
                                        // A position of -1 marks a video with no slot; these wait
                                        // for the last page and are appended at the end of the
                                        // list.
                                        if (videoPosition != -1) {
                                            globalVideos.add(videoInfo);

                                        } else {
                                            unpositionedVideos.add(videoInfo);

                                        }
                                    }
                                }
                            }
                        }
                        loadHotAnchors(page);


                    }

                    @Override
                    protected void onFailed(String result, Exception e1) {
                        loadHotAnchors(page);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        loadHotAnchors(page);
                    }
                });
            } else {
                loadHotAnchors(page);

            }
        } else {
            loadHotAnchors(page);

        }


    }

    /**
     * The page parameter hides the field inside the callbacks, so each response is judged by the
     * page it asked for, even if the field changes meanwhile.
     */
    private void loadHotAnchors(int page) {
        Log.e("CommonFragment", "fetchFollows: " + tabId);
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.livestream.example/Room/GetHotLive_v2");
        request.addIntParam("type", tabId);
        if (user != null) {
            request.addIntParam("useridx", user.getIdx());
        }
        request.addParam("apiversion", "1");
        request.addIntParam("page", page);
        request.addParam("version", "2.1.6");
        RequestHelper.get(request, new HttpCallback<String>() {


            @Override
            protected void onSuccess(int code, String info) {
                // Page 1 is a reset: the list is cleared before the new rows go in, and only then
                // are ads, voice entries and positioned videos merged.
                boolean reset = page == 1;

                if (code == 100 && !TextUtils.isEmpty(info)) {
                    hideNoData();
                    // The payload is encrypted and is decrypted with CipherUtil before JSON
                    // parsing. An empty or null result leaves the list untouched apart from hiding
                    // the placeholder.
                    info = CipherUtil.decrypt(info, "<AES_KEY>", "<AES_IV>");
                    if (info != null && !"".equals(info)) {
                        Hot hot = JsonUtils.fromJson2(info, Hot.class);
                        // totalPage is refreshed from every page, so load-more stops once the
                        // field page passes it.
                        totalPage = hot.getTotalPage();
                        if (reset && !MediaUtil.isEmpty(anchors)) {
                            anchors.clear();
                        }


                        if (hot.getList().size() != 0) {
                            if (anchors != null) {
                                // Only rows whose user id is not already listed are appended, so a
                                // row that moved between pages while scrolling is not shown twice.
                                anchors.addAll(removeDuplicate(hot.getList())); //去除重复元素
                            }
                            if (reset) {//只有第一页才插广告
                                // Ads go in before the voice request is sent, and positioned
                                // videos are merged after the ads, so video positions count ad
                                // rows too.
                                insertAdvertisement(insertAds, anchors);
                                // Asynchronous: its entries are inserted when that response
                                // arrives, into whatever the list holds by then.
                                loadVoiceRoomOverrides();
                                if (tab != null) {
                                    if (tab.getTabName().trim().equalsIgnoreCase("global")) {
                                        insertVideoInfos(globalVideos, anchors);
                                        // On the last page the slot-less videos are appended after
                                        // all anchors. Example: with totalPage 1 this happens on
                                        // the first load.
                                        if (page == totalPage) {//到最后一页把所有无位置信息的视频放这个里面
                                            if (!MediaUtil.isEmpty(unpositionedVideos)) {
                                                for (VideoInfo videoInfo : unpositionedVideos) {
                                                    Anchor anchor = new Anchor();
                                                    anchor.setVideoInfo(videoInfo);
                                                    anchor.setRoomType(7);
                                                    anchors.add(anchor);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (tab != null && tab.getTabName().trim().equalsIgnoreCase("global")) {

                                    if (page == totalPage) {//到最后一页把所有无位置信息的视频放这个里面
                                        if (!MediaUtil.isEmpty(unpositionedVideos)) {
                                            for (VideoInfo videoInfo : unpositionedVideos) {
                                                Anchor anchor = new Anchor();
                                                anchor.setVideoInfo(videoInfo);
                                                anchor.setRoomType(7);
                                                anchors.add(anchor);
                                            }
                                        }
                                    }
                                }

                            }

                            adapter.notifyDataSetChanged();
                            // The field advances only after a non-empty page, so an empty or
                            // failed page is requested again on the next load-more.
                            incrementPage();
                        } else {
                            if (reset) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (code == 106) {
                    if (reset) {
                        if (!MediaUtil.isEmpty(anchors)) {
                            anchors.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                // Reached for every successful HTTP callback whatever the code, so the spinner
                // never stays on.
                binding.refreshLayout.setRefreshing(false);
            }

            // On page 1 the list is rebuilt from what is held locally: insert ads appended in
            // their given order, then the positioned videos merged in, then the slot-less videos
            // appended. Later pages keep the list as it was.
            @Override
            protected void onFailed(String result, Exception e) {
                binding.refreshLayout.setRefreshing(false);
                if (page == 1 && !MediaUtil.isEmpty(anchors)) {
                    anchors.clear();
                }
                if (page == 1 && insertAds != null && insertAds.size() > 0) {
                    for (int i = 0; i < insertAds.size(); i++) {
                        Anchor ad = new Anchor();
                        ad.setAdvertisement(insertAds.get(i));
                        anchors.add(ad);
                    }
                }

                if (page == 1 && tab != null) {
                    if (tab.getTabName().trim().equalsIgnoreCase("global")) {
                        insertVideoInfos(globalVideos, anchors);
                        if (page == 1) {
                            if (!MediaUtil.isEmpty(unpositionedVideos)) {
                                for (VideoInfo videoInfo : unpositionedVideos) {
                                    Anchor anchor = new Anchor();
                                    anchor.setVideoInfo(videoInfo);
                                    anchor.setRoomType(7);
                                    anchors.add(anchor);
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The loopStatus of the first video picks the mode for the whole batch. Status 0 places each
     * video at its own 1-based position; status 1 repeats videos at the first video's position
     * used as an interval.
     */
    private void insertVideoInfos(List<VideoInfo> videoInfos, List<Anchor> anchors) {
        if (videoInfos == null || videoInfos.size() == 0 || anchors == null) {
            return;
        }

        int status = videoInfos.get(0).getLoopStatus();
        if (status == 0) {//如果视频指定位置插入
            for (VideoInfo videoInfo : videoInfos) {
                // Positions are 1-based. Example: position 3 inserts at index 2, and the row that
                // was there moves down to index 3. Positions past the end are skipped, as are
                // slots already holding a video.
                int position = videoInfo.getPosition() - 1;
                if (position > anchors.size() - 1) {
                    continue;
                }
                Anchor isVideoAnchor = anchors.get(position);
                if (isVideoAnchor.isVideoInfo()) {
                    continue;
                }
                Anchor anchor = new Anchor();
                anchor.setVideoInfo(videoInfo);
                anchor.setRoomType(7);
                anchors.add(position, anchor);
            }
        } else if (status == 1) {//视频按照固定间隔插入
            int position = videoInfos.get(0).getPosition();
            // Example: 10 rows and an interval of 4 gives 2 rounds. Round 0 inserts at index 4 and
            // the list grows to 11. Round 1 uses 2*4+1 = 9, so the offset keeps earlier insertions
            // from shifting the spacing.
            int repeatTimes = anchors.size() / position;
            Random random = new Random();
            int offset = 0;//位移量
            for (int i = 0; i < repeatTimes; i++) {
                int index = (i + 1) * position + offset;
                if (index > anchors.size() - 1) {
                    continue;
                }
                Anchor isVideoAnchor = anchors.get(index);
                if (!isVideoAnchor.isAdvertisement()) {
                    // A random video from the batch fills each slot, and slots holding an
                    // advertisement are left alone.
                    VideoInfo videoInfo = videoInfos.get(random.nextInt(videoInfos.size()));
                    Anchor anchor = new Anchor();
                    anchor.setVideoInfo(videoInfo);
                    anchor.setRoomType(7);
                    anchors.add(index, anchor);
                }
                // The offset grows every round, even when the slot held an ad and nothing was
                // inserted.
                offset++;
            }
        }


    }


    /**
     * Voice entries use a 0-based position and are inserted directly at that index. Those past the
     * end of the current list are dropped.
     */
    private void loadVoiceRoomOverrides() {
        HttpRequest request = new HttpRequest("https://api.livestream.example/VoiceRoom/GetVoiceRoomIndexOverrideList");
        request.addIntParam("devtype", 2);
        request.addIntParam("bundleid", ChannelUtils.getChannelId());
        request.addIntParam("tabid", tabId);
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String info) {
                if (code == 100 && !TextUtils.isEmpty(info)) {
                    hideNoData();
                    ArrayList<Voice> voices = JsonUtils.fromJsonList(info, Voice[].class);
                    if (voices != null) {
                        for (int i = 0; i < voices.size(); i++) {
                            Voice voice = voices.get(i);
                            if (anchors.size() >= voice.getPosition()) {
                                Anchor anchor = new Anchor();
                                anchor.setVoice(voice);
                                // Skips a voice entry whose user id already has a voice row, so
                                // repeated loads of page 1 do not stack duplicates.
                                if (!hasVoiceAnchor(voice)) {
                                    if (anchors != null) {
                                        anchors.add(voice.getPosition(), anchor);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Linear scan of the list that compares voice user ids; rows without a voice are ignored.
     */
    private boolean hasVoiceAnchor(Voice voice) {
        for (int i = 0; i < anchors.size(); i++) {
            Voice data = anchors.get(i).getVoice();
            if (data != null && data.getUseridx() == voice.getUseridx()) {
                return true;
            }
        }
        return false;
    }

    private void incrementPage() {

        page++;
    }

    /**
     * devtype is "3" in onlyAd mode and "1" otherwise, so the two modes receive different ad sets
     * for the same tab.
     */
    private void fetchAdvertisement(Callback callback) {

        HttpRequest request = new HttpRequest("https://api.livestream.example/living/GetHotListAds");
        request.addParam("devtype", onlyAd ? "3" : "1");
        request.addParam("version", "2.1.6");
        request.addIntParam("tabid", tabId);
        RequestHelper.get(request, callback);
    }

    /**
     * Runs apart from the list chain. With no network it falls back to the cached banners; an
     * empty cache, an empty result or a non-100 code hides the banner area.
     */
    private void getAdBannerInfo() {
        HttpRequest request = new HttpRequest("https://api.livestream.example/Living/GetAD");
        request.addIntParam("tabid", tabId);
        RequestHelper.get(request, new HttpCallback<List<AdInfo>>() {
            @Override
            protected void onFailed(String result, Exception e) {
                super.onFailed(result, e);
                if (TextUtils.equals("call failed!", result)) {//无网络
                    String adListString = PrefsUtils.getString("hot_page_banner_list", "");
                    if (TextUtils.isEmpty(adListString)) {
                        binding.contentLayout.setVisibility(View.GONE);
                    } else {
                        ArrayList<AdInfo> adInfo = JsonUtils.fromJsonList(adListString, AdInfo[].class);
                        if (!MediaUtil.isEmpty(adInfo)) {
                            showBanners(adInfo);
                        }
                    }
                }
            }

            @Override
            protected void onSuccess(int code, List<AdInfo> info) {
                if (code == 100) {
                    if (MediaUtil.isEmpty(info)) {
                        binding.contentLayout.setVisibility(View.GONE);
                    } else {
                        if (!secondary) {
                            // Only non-secondary tabs write the cache, and the key has no tab id,
                            // so the last non-secondary tab to load decides what the offline
                            // fallback shows.
                            PrefsUtils.putString("hot_page_banner_list", JsonUtils.toJson2(info));
                        }
                        showBanners(info);
                    }
                } else {
                    binding.contentLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The contents are copied into the banners field rather than replacing it, so the list handed
     * to the carousel stays the same object that onItemClick reads.
     */
    private void showBanners(List<AdInfo> adInfo) {
        if (banners != null) {
            banners.clear();
            banners.addAll(adInfo);
            if (banners != null && banners.size() > 0) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.banner.setPages(CommonFragment::createBannerHolder, banners)
                        //设置两个点图片作为翻页指示器
                        .setPageIndicator(new int[]{R.mipmap.icon_dot_banner, R.mipmap.icon_dot_banner_select})
                        //设置指示器的方向居左
                        .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
                if (banners != null) {
                    // The first banner's cutTime, in seconds, sets the interval for the whole
                    // carousel.
                    binding.banner.setAutoTurningTime(banners.get(0).getCutTime() * 1000);
                }
            }
        }
    }

    /**
     * Factory passed to setPages; a fresh holder is returned on each call.
     */
    private static BannerHolder createBannerHolder() {
        return new BannerHolder<>();
    }

    private void hideNoData() {
        // The placeholder may never have been inflated, and the list is made visible in either
        // case.
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    private void displayNoData() {
        // Non-secondary tabs never show the placeholder and keep their list as it is.
        if (!secondary) {
            return;
        }
        if (noDataLayout == null) {
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
            // inflated layout is kept in noDataLayout and reused.
            ViewStub viewStub = binding.getRoot().findViewById(R.id.view_stub_no_data);
            if (viewStub != null) {
                noDataLayout = (ConstraintLayout) viewStub.inflate();
            }
        }
        binding.recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes from the incoming list, in place, every row whose user id is already displayed, and
     * returns that same list. Example: shown ids 5 and 8 and incoming 3, 5, 9 leave 3 and 9.
     * Duplicates inside the incoming page itself stay.
     */
    private List<Anchor> removeDuplicate(List<Anchor> anchors) {
        List<Anchor> newAnchors = new ArrayList<>();
        // Iteration runs over this copy so that removing from the incoming list does not disturb
        // the loop.
        newAnchors.addAll(anchors);
        if (MediaUtil.isEmpty(this.anchors)) {
            return anchors;
        }
        for (Anchor newAnchor : newAnchors) {
            for (Anchor anchor : this.anchors) {
                if (newAnchor.getUserIdx() == anchor.getUserIdx()) {
                    anchors.remove(newAnchor);
                }
            }
        }
        return anchors;
    }

    //将广告插入列表中
    private void insertAdvertisement(List<Advertisement> ads, List<Anchor> anchors) {
        // As with videos, the first ad's loopStatus picks the mode: 0 uses each ad's own 1-based
        // position, 1 repeats ads at a fixed interval.
        if (ads == null || ads.size() == 0 || anchors == null) {
            return;
        }
        int status = ads.get(0).getLoopStatus();
        int position = 0;
        if (status == 0) {//如果广告指定位置插入
            for (Advertisement advertisement : ads) {
                // position counts ads already handled, so each index is measured among the
                // original rows. Example: positions 2 and 5 on 10 rows give indices 1 and 5, so
                // the second ad lands before the fifth original row.
                int index = advertisement.getPosition() - 1 + position;
                if (index > anchors.size() - 1) {
                    continue;
                }
                Anchor anchor = anchors.get(index);
                if (!anchor.isAdvertisement()) {
                    Anchor ad = new Anchor();
                    ad.setAdvertisement(advertisement);
                    anchors.add(index, ad);
                }
                position++;
            }
        } else if (status == 1) {//广告按照固定间隔插入
            int interval = ads.get(0).getPosition();//插入广告的间隔
            // Example: 10 rows and an interval of 3 gives 3 rounds inserting at indices 3, 7 and
            // 11, which leaves three original rows between the ads.
            int repeatTimes = anchors.size() / interval;
            Random random = new Random();
            int offset = 0;//位移量
            for (int i = 0; i < repeatTimes; i++) {
                int index = (i + 1) * interval + offset;
                if (index > anchors.size() - 1) {//如果下标越界则不插入广告
                    continue;
                }
                Anchor anchor = anchors.get(index);
                if (!anchor.isAdvertisement()) {//如果当前对象为广告则不插入
                    Advertisement advertisement = ads.get(random.nextInt(ads.size()));
                    Anchor ad = new Anchor();
                    ad.setAdvertisement(advertisement);
                    anchors.add(index, ad);
                }
                offset++;
            }
        }
    }

    /**
     * position indexes the banners list. Nothing happens, not even the click report, when no user
     * is signed in.
     */
    @Override
    public void onItemClick(int position) {
        if (MediaUtil.isEmpty(banners)) {
            return;
        }
        AdInfo adInfo = banners.get(position);
        if (adInfo == null) {
            return;
        }
        String link = adInfo.getLink();
        int liveId = adInfo.getRoomId();
        User user = User.get();
        if (user == null) {
            return;
        }

        ApiClient.getInstance().reportClick("0", adInfo.getId() + "", String.valueOf(user.getIdx()), null);
        // A non-zero room id opens that room, using an Anchor built from the banner with null text
        // fields replaced by empty strings. Otherwise a non-empty link opens in a web page.
        if (liveId != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(adInfo.getRoomId());
            anchor.setUserIdx(adInfo.getUserIdx());
            anchor.setServerId(adInfo.getServerId());
            anchor.setAnchorName(adInfo.getName() == null ? "" : adInfo.getName());
            anchor.setBigPic(adInfo.getBigPic() == null ? "" : adInfo.getBigPic());
            anchor.setSmallPic(adInfo.getSmallPic() == null ? "" : adInfo.getSmallPic());
            if (TextUtils.isEmpty(adInfo.getFlv())) {
                anchor.setFlv("");
            } else {
                anchor.setFlv(adInfo.getFlv());
            }
            anchor.setArea(adInfo.getGps() != null ? adInfo.getGps() : "");
            getActivity().startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
        } else if (!TextUtils.isEmpty(link)) {
            // The user id, password and the 1-based banner slot are appended to the link.
            String path = link + TextFormatter.buildAdParams(user.getIdx(), user.getPassword(),
                    position + 1);
            Navigator.openWeb(getActivity(), "web_ad", banners.get(position).getTitle(), path);
        }
    }
}
