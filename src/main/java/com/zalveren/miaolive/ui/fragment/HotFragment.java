/*
 * Shows one home tab as a paged list of live anchors, mixed with ads and voice rooms. Above the
 * list is a header that shows either a looping banner or two recommended VJ video previews, plus a
 * row or grid of class tabs. onCreate starts two independent chains: loadRecommendVj, which falls
 * back to banners and then loads the tabs, and loadData, which fetches ads and then either shows
 * them alone (ad-only mode) or requests the hot list page by page. All list content goes into the
 * single anchors list that backs the adapter, and each response rewrites that list and then
 * notifies the adapter. The secondary flag hides the header and the reward video entry, and
 * lifecycle and visibility callbacks start and stop the previews and the banner loop.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.Call;
import okhttp3.Callback;

import agreement.AgreementManager;

import buried.BuriedUtil;

import com.app.ui.view.StickyLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeHotFragmentNewBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.Hot;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.SuggestFollowBean;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLargeMode;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.HttpUtil;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SameListActivity;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.zalveren.miaolive.ui.adapter.HomeClassAdapter;
import com.zalveren.miaolive.ui.view.AdWatchPopupWindow;
import com.zalveren.miaolive.voice.bean.Voice;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import crypto.CryptoUtil;

import manager.AdVideoManager;
import manager.ConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import listener.AdItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import util.UrlSignUtil;
import util.ToastUtil;
import util.ValidateUtil;
import util.JsonUtil;
import util.JumpUtil;
import util.AppUtil;
import util.SpUtil;

/**
 * 首页内容 热门
 */
public class HotFragment extends Fragment implements AdItemClickListener, HomeClassAdapter.OnTabClickListener {

    /**
     * Backing list of the adapter: hot list anchors, inserted ads and voice rooms all live here.
     * It is only cleared and refilled in place, never reassigned, so the adapter keeps seeing the
     * same list.
     */
    private ArrayList<Anchor> anchors = new ArrayList<>();
    private AnchorListAdapter anchorAdapter;
    private FragmentActivity activity;
    private HomeHotFragmentNewBinding binding;
    /**
     * Banners in display order, refilled in place by setBanners; both banner click handlers index
     * into it by click position.
     */
    private List<AdInfo> banners = new ArrayList<>();
    /**
     * Ads that make up the whole list in ad-only mode; null until the first ad response or cache
     * read.
     */
    private List<Advertisement> onlyAds;
    /**
     * Ads mixed into the first page of the hot list; they also become the whole list when a hot
     * list request fails.
     */
    private List<Advertisement> insertAds;
    /**
     * Recommended VJs; only the first two feed the top and bottom video previews.
     */
    private List<Anchor> vjList = new ArrayList<>();
    /**
     * Second parse of the same VJ data, with stream urls blanked, passed to the room screen as the
     * head of its follow list.
     */
    private List<Anchor> followList = new ArrayList<>();
    /**
     * Sent with every list, ad, banner, voice room and tab-related request; stays 1 unless the
     * tabInfo argument supplies another id.
     */
    private int tabId = 1;
    private boolean agreementShown;
    /**
     * True gives one column and the list icon, false gives two columns; persisted under
     * large_mode.
     */
    private boolean largeMode;
    /**
     * Secondary pages hide the header row, tabs and reward video entry, skip recommended VJs, and
     * are the only pages that show the empty view.
     */
    private boolean secondary;
    /**
     * In ad-only mode the list holds only ads, with no hot list request and no load-more.
     */
    private boolean onlyAdMode;
    /**
     * Start time of the latest hot list request; the first page uses it to measure load time for
     * the slow-load report.
     */
    private long lastRequestTime;
    /**
     * Next page to request; reset to 1 by refresh and on a stale resume, and advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * Total page count from the last hot list response; load-more stops once page exceeds it.
     */
    private int totalPage = 1;
    private List<HomeTab> tabs = new ArrayList<>();
    private HomeClassAdapter classAdapter;
    private HomeTab homeTab;
    private HomeUserAgreeDialogFragment userAgreeDialog;
    private boolean atTop = true;
    private AdWatchPopupWindow adWatchPopupWindow;
    /**
     * Decides the tab layout and how many tabs are kept: a five-wide grid capped at 10 without
     * VJs, or a horizontal row capped at 5 with them.
     */
    private boolean hasRecommendVj = false;
    /**
     * Limits loadSuggestFollow to one request for the life of this fragment instance.
     */
    private boolean recAnchorRequested;
    /**
     * Kept so setLargeMode can switch between one and two columns without building a new manager.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Empty-state view, inflated lazily from the view stub the first time displayNoData runs on a
     * secondary page.
     */
    private ConstraintLayout noDataLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws; the reference is used by
        // setupTabs and cleared in onDetach.
        activity = (FragmentActivity) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root layout and both included preview layouts send their clicks to onClick, which
        // dispatches on view id.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_hot_fragment_new, container, false);
        binding.setClickListener(this::onClick);
        binding.includeTop.setClickListener(this::onClick);
        binding.includeBottom.setClickListener(this::onClick);
        return binding.getRoot();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change:
                // The new mode is posted as an event rather than applied here. This fragment is
                // subscribed too, so onEvent applies it, persists it and swaps the layout, and any
                // other subscriber follows the same toggle.
                largeMode = !largeMode;
                EventBus.getDefault().post(new EventLargeMode(largeMode));
                break;
            case R.id.layout_ad_video:
                // Info is only set by loadAdVideo on a code 100 response; until then a toast
                // explains that no video is available.
                if (AdVideoManager.getInstance().getAdVideoInfo() == null) {
                    ToastUtil.show(R.string.app_ad_no_view);
                    return;
                }

                // The loading flag is set while loadAdVideo's request is in flight, so the popup
                // never opens with info that is about to change.
                if (AdVideoManager.getInstance().isLoading()) {
                    ToastUtil.show(R.string.app_ad_loading);
                    return;
                }
                // One popup is created and then reused, refreshed with the latest info on each
                // later click.
                if (adWatchPopupWindow == null) {
                    adWatchPopupWindow = new AdWatchPopupWindow(getActivity(), AdVideoManager.getInstance().getAdVideoInfo());
                } else {
                    adWatchPopupWindow.update(AdVideoManager.getInstance().getAdVideoInfo());
                }
                adWatchPopupWindow.show(getActivity());
                break;
            case R.id.rl_vj_pre:
                // Index 0 is the top preview's VJ and 1 the bottom one's; openVjRoom needs at
                // least two VJs.
                openVjRoom(0);
                break;
            case R.id.rl_vj_next:
                openVjRoom(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so mode events reach this fragment for
        // its whole life.
        EventBus.getDefault().register(this);

        // Baseline for the first page's load time, measured from creation until the first hot list
        // response.
        lastRequestTime = System.currentTimeMillis();
        largeMode = SpUtil.getBoolean("large_mode", true);

        // A missing arguments bundle throws here; a bundle without tabInfo keeps tabId at 1.
        homeTab = (HomeTab) getArguments().getSerializable("tabInfo");
        if (homeTab != null) {
            tabId = homeTab.getTabid();
        }

        secondary = getArguments().getBoolean("secondary");
        onlyAdMode = getArguments().getBoolean("onlyAd");

        if (savedInstanceState == null) {
            anchorAdapter = new AnchorListAdapter(anchors, getActivity(), largeMode);
        }

        // When the fragment is restored from saved state the branch above is skipped, so the
        // adapter is created here instead; either way it wraps the anchors list.
        if (anchorAdapter == null) {
            anchorAdapter = new AnchorListAdapter(anchors, getActivity(), largeMode);
        }

        // Runs before any loading so a pending splash ad opens its target right away.
        handleSplashAd();

        // The header chain and the list chain run independently; neither waits for the other.
        loadRecommendVj();
        loadData();
    }

    /**
     * Opens the room or web page of a pending splash ad once, then clears it.
     */
    private void handleSplashAd() {
        if (getActivity() == null) {
            return;
        }
        AppHolder appHolder = (AppHolder) getActivity().getApplication();
        SplashAd splashAd = appHolder.getSplashAd();
        if (splashAd == null) {
            return;
        }
        String url = splashAd.getLink();
        int roomId = splashAd.getRoomId();
        // Cleared before opening, so the splash target opens at most once even if this fragment is
        // created again.
        appHolder.setSplashAd(null);
        // A nonzero room id wins over the web link; the link is opened only when it passes the url
        // check.
        if (roomId != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomId);
            // The splash ad stores the user idx as a string, so it is parsed to an int here.
            anchor.setUserIdx(Integer.valueOf(splashAd.getUserIdx()));
            anchor.setServerId(splashAd.getServerId());
            getActivity().startActivity(RoomActivity.createIntent(getActivity(), anchor));
        } else {
            if (ValidateUtil.isUrl(url))
                JumpUtil.openWeb(getActivity(), "web_ad", splashAd.getTitle(), url);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The icon and the column count both follow largeMode: the list icon with one column, the
        // grid icon with two.
        binding.imageView.setBackgroundDrawable(getResources().getDrawable(largeMode ? R.drawable.ic_hot_list_2 : R.drawable.ic_hot_grade_2));
        gridLayoutManager = new GridLayoutManager(getActivity(), largeMode ? 1 : 2);

        binding.stickyRecyclerView.setLayoutManager(gridLayoutManager);
        binding.stickyRecyclerView.setAdapter(anchorAdapter);
        binding.refreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh reloads everything from page 1; load-more requests the next page.
        binding.refreshLayout.setOnRefreshListener(this::onRefreshAction);
        binding.stickyRecyclerView.setOnLoadMoreListener(this::onLoadMoreAction);

        binding.stickyLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                atTop = newState == RecyclerView.SCROLL_STATE_IDLE;
                // When scrolling settles, the header row reappears on main pages; secondary pages
                // keep it hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.relativeLayout.setVisibility(secondary ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dy) {
                // Refresh is allowed only when the first item is shown and its top is not above
                // the list. For example, first position 0 with a top of -12 still disables it
                // until the list is fully at the top.
                boolean enabled = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    boolean a = manager.findFirstVisibleItemPosition() == 0;
                    boolean b = recyclerView.getChildAt(0).getTop() >= 0;
                    enabled = a && b;
                }

                // pull-to-refresh only when the list is scrolled to the very top
                binding.refreshLayout.setEnabled(enabled);
                if (secondary) {
                    binding.relativeLayout.setVisibility(View.GONE);
                } else {
                    // Scrolling up (dy below zero) hides the header row, and scrolling down shows
                    // it again.
                    binding.relativeLayout.setVisibility(dy < 0 ? View.GONE : View.VISIBLE);
                }
            }
        });

        // Secondary pages drop the header row, the tabs and the reward video entry, and never load
        // the video info below.
        if (secondary) {
            binding.relativeLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.textView.setVisibility(View.GONE);
        }

        if (!secondary) {
            loadAdVideo();
        }
    }

    private void onRefreshAction() {
        refresh();
    }

    /**
     * Ad-only mode has a single page, so nothing loads. Otherwise, after page 3 of 3 has loaded,
     * page is 4 and a no-data toast replaces the request.
     */
    private boolean onLoadMoreAction() {
        if (!onlyAdMode) {
            if (page > totalPage) {
                ToastUtil.show(getString(R.string.no_data_tips));
            } else {
                lastRequestTime = System.currentTimeMillis();
                requestHotLive(page);
            }
        }
        return false;
    }

    public void refresh() {
        // Reset before loadData so that showAdsOrRequest, called from the ad callback, fetches
        // page 1. The spinner started here is stopped by the list callbacks.
        page = 1;
        binding.refreshLayout.setRefreshing(true);

        loadRecommendVj();

        if (!secondary) {
            loadAdVideo();
        }
        loadData();
    }

    /**
     * Loads the reward video info and shows its entry when videos are left.
     */
    public void loadAdVideo() {
        // Once the manager is marked unavailable, the entry stays hidden and no further requests
        // are made.
        if (!AdVideoManager.getInstance().isAvailable()) {
            binding.textView.setVisibility(View.GONE);
            return;
        }

        // Without a logged-in user nothing is requested, and the entry keeps its current
        // visibility.
        User user = User.get();
        if (user == null) {
            return;
        }

        // The entry is hidden while loading and the loading flag blocks onClick. The flag is
        // cleared after every success, whatever its code, and after onFailed.
        AdVideoManager.getInstance().setLoading(true);
        binding.textView.setVisibility(View.GONE);
        ApiClient.getInstance().getAdVideo(user.getIdx(), new HttpCallback<AdVideoInfo>() {
            @Override
            public void onSuccess(int code, AdVideoInfo adVideoInfo) {
                // Any other code keeps the previous info and leaves the entry hidden.
                if (code == 100) {
                    AdVideoManager.getInstance().setAdVideoInfo(adVideoInfo);
                    // a count of -1 means no videos are left
                    if (adVideoInfo.getWcount() == -1) {
                        binding.textView.setVisibility(View.GONE);
                        // Marking the manager unavailable stops later calls, including those from
                        // refresh and onResume, from requesting again.
                        AdVideoManager.getInstance().setAvailable(false);
                    } else {
                        binding.textView.setVisibility(View.VISIBLE);
                    }
                }
                AdVideoManager.getInstance().setLoading(false);
            }

            @Override
            protected void onFailed(String msg, Exception e) {
                super.onFailed(msg, e);
                AdVideoManager.getInstance().setLoading(false);
            }
        });
    }

    // recommended VJs replace the banner when present
    private void loadRecommendVj() {
        // Secondary pages skip recommended VJs and go straight to banners.
        if (!secondary) {
            HttpUtil.request(new HttpRequest("https://api.stream.example/room/RecommendVjList"), new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String msg) {
                    if (code == 100) {
                        // The body is decrypted with a fixed key and iv into a JSON array of
                        // anchors.
                        String data = CryptoUtil.decrypt(msg, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
                        vjList.clear();
                        followList.clear();
                        vjList = JsonUtil.fromJsonArray(data, Anchor[].class);
                        // The same data is parsed a second time for followList. Its urls are
                        // blanked below, while vjList keeps the urls the previews play.
                        followList = JsonUtil.fromJsonArray(data, Anchor[].class);

                        if (followList != null && followList.size() > 0) {
                            for (Anchor a : followList) {
                                // the follow list is handed to the room without stream urls
                                a.setFlv("");
                            }
                        }

                        // A non-empty list hides the banner and shows the preview area. An empty
                        // list with code 100 leaves the header as it was and loads no banner.
                        if (vjList != null && vjList.size() > 0) {
                            hasRecommendVj = true;
                            binding.banner.setVisibility(View.GONE);
                            binding.rootLayout.setVisibility(View.VISIBLE);
                            // Starts the previews only when the fragment is resumed and visible;
                            // with a single VJ, updateVjVideos hides the area again.
                            updateBannerPlay(true);
                            anchorAdapter.setData(vjList);
                        }
                    } else {
                        // Any other code falls back to the banner: cached banners restart their
                        // loop, otherwise they are fetched.
                        hasRecommendVj = false;
                        vjList.clear();
                        binding.rootLayout.setVisibility(View.GONE);

                        if (banners != null && banners.size() != 0) {
                            binding.banner.setVisibility(View.VISIBLE);
                            binding.banner.setCanLoop(true);
                            binding.banner.startLoop(banners.get(0).getCutTime(),
                                    banners.size());
                        } else {
                            getAdBannerInfo();
                        }
                    }

                    // Tabs load only after the VJ outcome is known, because hasRecommendVj decides
                    // their layout and count; they load once, while the list is still empty.
                    if (tabs.size() == 0 && !secondary) {
                        loadTabs();
                    }
                }

                @Override
                protected void onFailed(String msg, Exception e) {
                    super.onFailed(msg, e);

                    hasRecommendVj = false;
                    vjList.clear();
                    binding.rootLayout.setVisibility(View.GONE);
                    if (banners != null && banners.size() != 0) {
                        binding.banner.setVisibility(View.VISIBLE);
                        binding.banner.setCanLoop(true);
                        binding.banner.startLoop(banners.get(0).getCutTime(),
                                banners.size());
                    } else {
                        getAdBannerInfo();
                    }

                    if (tabs.size() == 0 && !secondary) {
                        loadTabs();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        hasRecommendVj = false;
                        vjList.clear();
                        binding.rootLayout.setVisibility(View.GONE);

                        if (banners != null && banners.size() != 0) {
                            binding.banner.setVisibility(View.VISIBLE);
                            binding.banner.setCanLoop(true);
                            binding.banner.startLoop(banners.get(0).getCutTime(),
                                    banners.size());
                        } else {
                            getAdBannerInfo();
                        }

                        if (tabs.size() == 0 && !secondary) {
                            loadTabs();
                        }
                    });
                }
            });
        } else {
            // Secondary pages always show banners and never load tabs here.
            getAdBannerInfo();
        }
    }

    /**
     * Inserts ads into the anchor list, either at fixed positions or repeatedly every n items.
     */
    private void insertAdvertisement(List<Advertisement> advertisementList, List<Anchor> anchorList) {
        if (advertisementList == null || advertisementList.size() == 0 || anchorList == null) {
            return;
        }
        // The first ad's loop status chooses the mode for the whole list; any value other than 0
        // or 1 inserts nothing.
        int loopStatus = advertisementList.get(0).getLoopStatus();
        // In fixed mode each position is the 1-based anchor the ad goes before, and count adds one
        // for each ad already placed. For example, with 10 anchors and positions 3 and 5, the
        // first ad goes to index 2, and the second to 5+1-1=5, which is just before the original
        // fifth anchor.
        if (loopStatus == 0) {
            int count = 0;
            for (Advertisement advertisement : advertisementList) {
                int position = advertisement.getPosition() + count - 1;
                // A position past the end of the list is skipped, not appended.
                if (position > anchorList.size() - 1) {
                    continue;
                }
                // If an ad already sits at that index, it is kept and count still advances, as if
                // this ad had been inserted.
                if (!anchorList.get(position).isAdvertisement()) {
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(advertisement);
                    anchorList.add(position, anchor);
                    count += 1;
                } else {
                    count += 1;
                }
            }
        } else if (loopStatus == 1) {
            // In loop mode one ad goes after every p anchors, drawn at random from the ads. The
            // number of slots, mus, comes from the size before any insertion.
            int p = advertisementList.get(0).getPosition();
            int mus = anchorList.size() / p;
            int a = 0;
            Random random = new Random();
            for (int i = 0; i < mus; i++) {
                // The offset a accounts for the ads already added. With p=4 and 10 anchors, mus is
                // 2: ads go to index 4, then to 8+1=9, each after four original anchors.
                int position = (i + 1) * p + a;
                if (position > anchorList.size() - 1) {
                    continue;
                }
                if (!anchorList.get(position).isAdvertisement()) {
                    Advertisement advertisement = advertisementList.get(random.nextInt(advertisementList.size()));
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(advertisement);
                    anchorList.add(position, anchor);
                    a += 1;
                } else {
                    a += 1;
                }
            }
        }
    }

    /**
     * Loads the ads first (falling back to the cached ones), then the list.
     */
    private void loadData() {
        // HttpCallback is passed as the okhttp Callback that fetchAdvertisement expects, so the
        // ads arrive in these overrides.
        fetchAdvertisement(new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                super.onFailed(msg, e);
                // Only the "call failed!" failure reads the cached ads for the current mode. Other
                // failures leave the ad lists as they were, which may still be null.
                if (TextUtils.equals("call failed!", msg)) {
                    if (onlyAdMode) {
                        String onlyRead = SpUtil.getString("hot_page_only_ad_list", "");
                        if (!TextUtils.isEmpty(onlyRead)) {
                            onlyAds = JsonUtil.fromJsonArray(onlyRead, Advertisement[].class);
                        } else {
                            onlyAds = new ArrayList<>();
                        }
                    } else {
                        String insertRead = SpUtil.getString("hot_page_insert_ad_list", "");
                        if (!TextUtils.isEmpty(insertRead)) {
                            insertAds = JsonUtil.fromJsonArray(insertRead, Advertisement[].class);
                        } else {
                            insertAds = new ArrayList<>();
                        }
                    }
                }
                // The list loads whether or not the ads came through.
                showAdsOrRequest();
            }

            @Override
            protected void onSuccess(int code, String msg) {
                // Success caches the parsed ads under the key for the current mode. A non-100 code
                // empties that mode's list, so no stale ads are shown.
                if (code == 100) {
                    if (onlyAdMode) {
                        onlyAds = JsonUtil.fromJsonArray(msg, Advertisement[].class);
                        SpUtil.putString("hot_page_only_ad_list", JsonUtil.toJson(onlyAds));
                    } else {
                        insertAds = JsonUtil.fromJsonArray(msg, Advertisement[].class);
                        SpUtil.putString("hot_page_insert_ad_list", JsonUtil.toJson(insertAds));
                    }
                } else {
                    if (onlyAdMode) {
                        onlyAds = new ArrayList<>();
                    } else {
                        insertAds = new ArrayList<>();
                    }
                }
                showAdsOrRequest();
            }
        });
    }

    /**
     * In ad-only mode shows the ads as the list, otherwise requests the hot list.
     */
    private void showAdsOrRequest() {
        if (onlyAdMode) {
            // Ad-only mode makes no list request, so the spinner is stopped here.
            binding.refreshLayout.setRefreshing(false);

            if (onlyAds == null || onlyAds.size() == 0) {
                displayNoData();
                return;
            }

            hideNoData();
            // The list is rebuilt from the ads on every call, one ad per entry.
            if (anchors != null && anchors.size() > 0) {
                anchors.clear();
            }
            for (int i = 0; i < onlyAds.size(); i++) {
                Anchor anchor = new Anchor();
                anchor.setAdvertisement(onlyAds.get(i));
                anchors.add(anchor);
            }
            anchorAdapter.notifyDataSetChanged();
        } else {
            // Also the baseline for the first page's slow-load report.
            lastRequestTime = System.currentTimeMillis();
            requestHotLive(page);
        }
    }

    // only secondary pages show the empty view
    private void displayNoData() {
        if (!secondary) {
            return;
        }

        // The stub is inflated at most once, and the inflated view is kept in noDataLayout.
        if (noDataLayout == null && !binding.viewStub.isInflated()) {
            noDataLayout = (ConstraintLayout) binding.viewStub.getViewStub().inflate();
        }

        binding.stickyRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        // Works before the stub is ever inflated; the list is shown in either case.
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        binding.stickyRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes anchors that are already in the list.
     */
    private List<Anchor> removeDuplicate(List<Anchor> newAnchorList) {
        // Loops over a copy so that removing from newAnchorList does not disturb the iteration.
        ArrayList<Anchor> allAnchor = new ArrayList<>();
        allAnchor.addAll(newAnchorList);
        // On page 1 anchors has just been cleared, so the input comes back unchanged.
        if (anchors.size() == 0) {
            return newAnchorList;
        }
        for (Anchor old : allAnchor) {
            for (Anchor newVal : anchors) {
                // Matches by user idx. For example, an anchor who moved from page 1 to page 2
                // between requests is dropped from page 2. The list passed in is changed in place
                // and returned.
                if (old.getUserIdx() == newVal.getUserIdx()) {
                    newAnchorList.remove(old);
                }
            }
        }
        return newAnchorList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLargeMode event) {
        largeMode = event.isLargeMode();
        binding.imageView.setBackgroundDrawable(getResources().getDrawable(largeMode ? R.drawable.ic_hot_list_2 : R.drawable.ic_hot_grade_2));
        // Persisted so that the next onCreate starts in the same mode.
        SpUtil.putBoolean("large_mode", largeMode);
        setLargeMode(largeMode);
    }

    public void setLargeMode(boolean largeMode) {
        this.largeMode = largeMode;
        anchorAdapter.setLargeMode(largeMode);
        // The span count changes on the existing manager; setting the adapter again makes every
        // item bind anew with the new layout.
        gridLayoutManager.setSpanCount(largeMode ? 1 : 2);
        binding.stickyRecyclerView.setAdapter(anchorAdapter);
    }

    /**
     * Loads the class tabs, falling back to the cached ones.
     */
    public void loadTabs() {
        HttpRequest request = new HttpRequest("https://api.stream.example/Room/GetHotTab");
        // The platform and a fixed client version are sent with the tab request.
        request.addStringParam("devicetype", "android");
        request.addStringParam("version", "2.1.1");

        HttpUtil.request(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                // Only the "call failed!" failure restores the cached tabs; without a cache, no
                // tabs are shown.
                if (TextUtils.equals("call failed!", msg)) {
                    String tabsList = SpUtil.getString("hot_page_tab_list", "");
                    if (!TextUtils.isEmpty(tabsList)) {
                        tabs.clear();
                        tabs.addAll(JsonUtil.fromJsonArray(tabsList, HomeTab[].class));
                        setupTabs();
                    }
                }
            }

            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        tabs.clear();
                        List<HomeTab> optionTabsList = JsonUtil.fromJsonArray(jsonObject.getString("tabList"), HomeTab[].class);
                        // An empty tab list returns here, after tabs has already been cleared,
                        // leaving the cache unchanged.
                        if (optionTabsList.size() < 1) return;
                        // drop the tabs with ids 100, 8 and 1
                        for (int i = 0; i < optionTabsList.size(); i++) {
                            if (100 == optionTabsList.get(i).getTabid()) {
                                optionTabsList.remove(optionTabsList.get(i));
                                // Stepping back re-checks the same index, since removal shifts the
                                // next tab into it.
                                --i;
                            } else if (8 == optionTabsList.get(i).getTabid()) {
                                optionTabsList.remove(optionTabsList.get(i));
                                --i;
                            } else if (1 == optionTabsList.get(i).getTabid()) {
                                optionTabsList.remove(optionTabsList.get(i));
                                --i;
                            }
                        }
                        boolean a;
                        boolean b;
                        if (!hasRecommendVj) {
                            // grid of two rows
                            a = false;
                            b = optionTabsList.size() > 10;
                        } else {
                            // single horizontal row
                            a = optionTabsList.size() > 5;
                            b = false;
                        }
                        // Lists within the cap are shown whole. Over the cap, a built-in tab takes
                        // the last slot. For example, with VJs and 7 tabs it is inserted at index
                        // 4 and the first 5 are kept. Without VJs and with 12 tabs it goes to
                        // index 9 and 10 are kept.
                        if (!a && !b) {
                            tabs.addAll(optionTabsList);
                        } else {
                            Resources resources = getActivity().getResources();
                            HomeTab tab = new HomeTab();
                            tab.setTabid(50);
                            tab.setTabType(1);
                            tab.setTabName(getActivity().getString(R.string.text_mini_poker));
                            // The image is an android.resource URI built from the drawable's
                            // package, type and entry names, so the built-in tab loads a local
                            // drawable like the others load remote ones.
                            tab.setTabImg(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                    resources.getResourcePackageName(R.drawable.room_mini_smallpg) + "/"
                                    + resources.getResourceTypeName(R.drawable.room_mini_smallpg) + "/"
                                    + resources.getResourceEntryName(R.drawable.room_mini_smallpg));


                            if (a) {
                                optionTabsList.add(4, tab);
                                for (int i = 0; i < 5; i++) {
                                    tabs.add(optionTabsList.get(i));
                                }
                            }

                            if (b) {
                                optionTabsList.add(9, tab);
                                for (int i = 0; i < 10; i++) {
                                    tabs.add(optionTabsList.get(i));
                                }
                            }
                        }
                        // The capped list is what gets cached, so the fallback shows the same
                        // tabs.
                        SpUtil.putString("hot_page_tab_list", JsonUtil.toJson(tabs));
                        setupTabs();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the tabs as a five column grid, or as a horizontal row when recommended VJs are shown.
     */
    private void setupTabs() {
        // A new adapter is built each time, wrapping the shared tabs list and sending clicks to
        // onOptionAdVehicle.
        classAdapter = new HomeClassAdapter(activity, tabs, this);

        LinearLayoutManager manager;
        if (!hasRecommendVj) {
            // Five columns pair with the 10-tab cap to give two full rows; the horizontal row
            // pairs with the 5-tab cap.
            manager = new GridLayoutManager(AppHolder.getContext(), 5);
        } else {
            manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(classAdapter);
    }

    /**
     * Banner click: opens the room, the login page or the linked web page.
     */
    private void setBannerListener() {
        binding.banner.setOnItemChildClickListener((view, index) -> {
            // The index can outrun the list if the banners were replaced after the pager was
            // built.
            if (index >= banners.size()) {
                return;
            }

            AdInfo bannerInfo = banners.get(index);
            if (bannerInfo == null) {
                return;
            }
            String url = bannerInfo.getLink();
            int roomId = bannerInfo.getRoomId();
            int type = bannerInfo.getType();
            User user = User.get();
            // Without a logged-in user the click does nothing and nothing is reported.
            if (user == null) {
                return;
            }
            // Each click is reported before any navigation.
            ApiClient.getInstance().reportBanner("0", bannerInfo.getId() + "", String.valueOf(user.getIdx()), null);

            Map<String, String> data = new HashMap<>();
            data.put("bannerId", bannerInfo.getId() + bannerInfo.getName());
            data.put("bannerType", String.valueOf(bannerInfo.getType()));
            // Type 1 opens the login screen regardless of its room or link.
            if (type == 1) {
                JumpUtil.openLogin(getActivity());
                return;
            }

            // A nonzero room id wins over the link. Null names and pictures become empty strings
            // before the room screen opens.
            if (roomId != 0) {
                Anchor anchor = new Anchor();
                anchor.setRoomId(roomId);
                anchor.setUserIdx(bannerInfo.getUserIdx());
                anchor.setServerId(bannerInfo.getServerId());
                anchor.setAnchorName(bannerInfo.getName() == null ? "" : bannerInfo.getName());
                anchor.setBigPic(bannerInfo.getBigPic() == null ? "" : bannerInfo.getBigPic());
                anchor.setSmallPic(bannerInfo.getSmallPic() == null ? "" : bannerInfo.getSmallPic());
                if (TextUtils.isEmpty(bannerInfo.getFlv())) {
                    anchor.setFlv("");
                } else {
                    anchor.setFlv(bannerInfo.getFlv());
                }
                anchor.setArea(bannerInfo.getGps() != null ? bannerInfo.getGps() : "");

                getActivity().startActivity(RoomActivity.createIntent(getActivity(), anchor));
            } else if (!TextUtils.isEmpty(url)) {
                // Web links get a signature appended, built from the user idx, the password and
                // the 1-based banner index.
                String sign = UrlSignUtil.sign(user.getIdx(), user.getPassword(), index + 1);
                url = url + sign;
                JumpUtil.openWeb(getActivity(), "web_ad", banners.get(index).getTitle(), url);
            }
        });
    }

    /**
     * Matches voice rooms by user idx, so each voice room is inserted only once even when
     * loadVoiceRooms runs again.
     */
    private boolean containsVoice(Voice voice) {
        for (int i = 0; i < anchors.size(); i++) {
            Voice v = anchors.get(i).getVoice();
            if (v != null && v.getUseridx() == voice.getUseridx()) {
                return true;
            }
        }
        return false;
    }

    private void checkUserAgreement() {
        // After acceptance in this instance, or once agreement 3 is stored, nothing more is
        // requested.
        if (agreementShown) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (AgreementManager.getInstance(getActivity()).getAgreement(3, 1) != null) {
            return;
        }

        // The server decides whether to show the dialog: only a body of "1" with code 100 shows
        // it.
        HttpUtil.request(new HttpRequest("https://api.stream.example/About/GetProtocolInfo"), new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                super.onFailed(msg, e);
            }

            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100 && !TextUtils.isEmpty(msg)
                        && Integer.parseInt(msg) == 1) {

                    if (userAgreeDialog == null) {
                        userAgreeDialog = HomeUserAgreeDialogFragment.newInstance();
                    }

                    // Declining resets the flag and backs out of the home screen. Accepting stores
                    // agreement 3 and, for new users, loads the follow suggestions.
                    userAgreeDialog.setOnResultListener(isAgree -> {
                        if (!isAgree) {
                            agreementShown = false;

                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }

                            if (activity instanceof HomeActivity) {
                                activity.onBackPressed();
                            }
                        } else {
                            AgreementManager.getInstance(getActivity())
                                    .setAgreed(3);
                            agreementShown = true;
                            if (User.get().isNewUser()) {
                                loadSuggestFollow();
                            }
                        }
                    });
                    // Guards against showing the same dialog instance twice when responses
                    // overlap.
                    if (!userAgreeDialog.isAdded()) {
                        userAgreeDialog.show(getChildFragmentManager(), HomeUserAgreeDialogFragment.class.getSimpleName());
                    }
                }
            }
        });
    }

    private void loadSuggestFollow() {
        if (recAnchorRequested) {
            return;
        }
        // The flag is set before the request, so suggestions are requested at most once even if
        // the call fails.
        recAnchorRequested = true;
        HttpRequest request = new HttpRequest("https://api.stream.example/Fans/GetRecAnchorList");
        request.addParam("platformId", 1);
        request.addParam("page", 1);

        HttpUtil.request(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100 && msg != null && !"".equals(msg) && isAdded()) {
                    // The new-user flag is cleared only after a usable response, and only while
                    // this fragment is still added.
                    User.get().setNewUser(false);
                    List<SuggestFollowBean> list = JsonUtil.fromJsonArray(
                            msg,
                            SuggestFollowBean[].class);
                    SuggestFollowDialogFragment.newInstance(list)
                            .show(getChildFragmentManager());
                }
            }
        });
    }

    // starts or stops the two recommended VJ previews
    public void updateBannerPlay(boolean isStart) {
        if (!isAdded()) {
            return;
        }

        // Nothing to start or stop while the preview area is hidden.
        if (binding.rootLayout.getVisibility() != View.VISIBLE) {
            return;
        }


        boolean isVisible = binding.rootLayout.getVisibility() == View.VISIBLE;
        boolean hiddenInParent = getParentFragment() != null && getParentFragment().isHidden();
        if (!isStart) {
            if (isVisible) {
                binding.includeTop.videoView.stopPlay();
                binding.includeBottom.videoView.stopPlay();
            }
        } else {
            // Starts only when the fragment is resumed, its parent is not hidden and the visible
            // hint is set. Pager and hide callbacks can call this while any of these is false.
            if (!isResumed() || hiddenInParent || getUserVisibleHint() != true
            ) {
                return;
            }

            // both previews already playing
            if (binding.includeTop.videoView.isPlaying()
                    && binding.includeBottom.videoView.isPlaying()) {
                return;
            }
            updateVjVideos();

        }
    }

    private void updateVjVideos() {
        if (secondary) {
            return;
        }

        // Both previews need a VJ; with zero or one, the area is hidden. For example, a single
        // recommended VJ gives no previews.
        if (vjList == null || vjList.size() <= 1) {
            binding.rootLayout.setVisibility(View.GONE);
            return;
        }

        binding.rootLayout.setVisibility(View.VISIBLE);
        // The previews request video only, and the VJ's big picture serves as the cover.
        String url1 = vjList.get(0).getFlv() + "?only-video=1";
        String url2 = vjList.get(1).getFlv() + "?only-video=1";
        binding.includeTop.videoView.startPlay(url1, vjList.get(0).getBigPic());
        binding.includeBottom.videoView.startPlay(url2, vjList.get(1).getBigPic());
    }

    private void openVjRoom(int index) {
        if (followList == null || followList.size() <= 1) {
            return;
        }

        // The follow list is the VJs followed by the current list; for example, 2 VJs and 20 items
        // give 22 entries, starting with the VJs.
        ArrayList<Anchor> anchors1 = new ArrayList<>();
        anchors1.addAll(anchors);
        anchors1.addAll(0, followList);

        Anchor anchor = followList.get(index);
        Intent intent = RoomActivity.createIntent(getActivity(), anchor);
        intent.putParcelableArrayListExtra("follow_list", anchors1);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int pos) {
        // Same bounds rule as the banner listener, also rejecting negative positions.
        if ((pos < 0) || (pos > banners.size() - 1)) {
            return;
        }

        // Handles clicks reported through AdItemClickListener with the same steps as the banner
        // listener: report, login for type 1, then room or signed web link.
        AdInfo bannerInfo = banners.get(pos);
        String url = bannerInfo.getLink();
        int roomId = bannerInfo.getRoomId();
        int type = bannerInfo.getType();
        User user = User.get();
        if (user == null) {
            return;
        }
        ApiClient.getInstance().reportBanner("0", bannerInfo.getId() + "", String.valueOf(user.getIdx()), null);

        Map<String, String> data = new HashMap<>();
        data.put("bannerId", bannerInfo.getId() + bannerInfo.getName());
        data.put("bannerType", String.valueOf(bannerInfo.getType()));
        if (type == 1) {
            JumpUtil.openLogin(getActivity());
            return;
        }

        if (roomId != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomId);
            anchor.setUserIdx(bannerInfo.getUserIdx());
            anchor.setServerId(bannerInfo.getServerId());
            anchor.setAnchorName(bannerInfo.getName() == null ? "" : bannerInfo.getName());
            anchor.setBigPic(bannerInfo.getBigPic() == null ? "" : bannerInfo.getBigPic());
            anchor.setSmallPic(bannerInfo.getSmallPic() == null ? "" : bannerInfo.getSmallPic());
            if (TextUtils.isEmpty(bannerInfo.getFlv())) {
                anchor.setFlv("");
            } else {
                anchor.setFlv(bannerInfo.getFlv());
            }

            anchor.setArea(bannerInfo.getGps() != null ? bannerInfo.getGps() : "");

            getActivity().startActivity(RoomActivity.createIntent(getActivity(), anchor));
        } else if (!TextUtils.isEmpty(url)) {
            // The signature index is the 1-based click position.
            String sign = UrlSignUtil.sign(user.getIdx(), user.getPassword(), pos + 1);
            url = url + sign;
            JumpUtil.openWeb(getActivity(), "web_ad", banners.get(pos).getTitle(), url);
        }
    }

    @Override
    public void onOptionAdVehicle(View anchorView, HomeTab tabs) {
        if (tabs == null) return;
        // Types 0 and 1 open the tab's list screen, 2 opens its url as is, and 3 opens its url
        // with a signature at index 0; other types do nothing.
        switch (tabs.getTabType()) {
            case 0:
            case 1:
                // tab 8 needs a global permission check before it opens
                if (tabs.getTabid() == 8) {
                    checkAndOpenTab(tabs);
                } else {
                    openTabList(tabs);
                }
                break;
            case 2:
                String url = tabs.getTabUrl();
                if (!TextUtils.isEmpty(url)) {
                    JumpUtil.openWeb(getContext(), "web_ad", tabs.getTabName(), url);
                }
                break;
            case 3:
                url = tabs.getTabUrl();
                if (!TextUtils.isEmpty(url)) {
                    String sign = UrlSignUtil.sign(User.get().getIdx(), User.get().getPassword(), 0);
                    url = url + sign;
                    JumpUtil.openWeb(getContext(), "web_news", tabs.getTabName(), url);
                }
                break;
            default:
                break;
        }
    }

    private void openTabList(HomeTab tab) {
        Intent intent = new Intent(getActivity(), SameListActivity.class);
        // The tab is passed as a Parcelable, so HomeTab must implement Parcelable as well as being
        // read as Serializable in onCreate.
        intent.putExtra("data", (Parcelable) tab);
        getActivity().startActivity(intent);
    }


    private void checkAndOpenTab(HomeTab tab) {
        HttpUtil.request(new HttpRequest("https://api.stream.example/Room/GetTabGlobalPermission"), new HttpCallback<Integer>() {
            @Override
            protected void onSuccess(int code, Integer msg) {
                // The list opens only for code 100 and a value of 1; any other response shows the
                // tab-closed toast.
                if (code == 100 && msg == 1) {
                    openTabList(tab);
                } else {
                    ToastUtil.show(getString(R.string.tab_close_tip));
                }
            }
        });
    }


    /**
     * Loads the banners, falling back to the cached ones when the call fails.
     */
    private void getAdBannerInfo() {
        HttpRequest request = new HttpRequest("https://api.stream.example/Living/GetAD");
        // Banners are requested for this page's tab.
        request.addParam("tabid", tabId);
        HttpUtil.request(request, new HttpCallback<List<AdInfo>>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                super.onFailed(msg, e);
                // Only the "call failed!" failure uses the cached banners; without a cache the
                // banner is hidden.
                if (TextUtils.equals("call failed!", msg)) {
                    String bannerList = SpUtil.getString("hot_page_banner_list", "");

                    if (TextUtils.isEmpty(bannerList)) {
                        binding.banner.setVisibility(View.GONE);
                    } else {
                        setBanners(JsonUtil.fromJsonArray(bannerList, AdInfo[].class));
                    }
                }
            }

            @Override
            protected void onSuccess(int code, List<AdInfo> adInfoList) {
                if (code == 100) {
                    if (ValidateUtil.isListEmpty(adInfoList)) {
                        binding.banner.setVisibility(View.GONE);
                    } else {
                        // only the main page caches its banners
                        if (!secondary) {
                            SpUtil.putString("hot_page_banner_list", JsonUtil.toJson(adInfoList));
                        }
                        setBanners(adInfoList);
                    }
                } else {
                    // A non-100 code stops and hides the banner.
                    binding.banner.setCanLoop(false);
                    binding.banner.setVisibility(View.GONE);
                    binding.banner.stopLoop();
                }
            }
        });
    }

    private void setBanners(List<AdInfo> list) {
        banners.clear();
        // The incoming list is copied into banners, so the click handlers index the same items the
        // pager shows.
        banners.addAll(list);
        if (banners != null && banners.size() > 0) {
            binding.banner.setVisibility(View.VISIBLE);
            // the banner replaces the recommended VJs
            binding.rootLayout.setVisibility(View.GONE);
            binding.banner.setAdapter(banners);

            binding.banner.setCanLoop(true);
            binding.banner.startLoop(banners.get(0).getCutTime(),
                    banners.size());

            // The listener is set again on every update; it reads banners at click time.
            setBannerListener();
        }
    }

    private void requestHotLive(int pageNo) {


        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.stream.example/Room/GetHotLive_v2");
        request.addParam("type", tabId);
        // The user idx is sent only when someone is logged in.
        if (user != null) {
            request.addParam("useridx", user.getIdx());
        }
        request.addStringParam("apiversion", "1");
        request.addParam("page", pageNo);
        request.addStringParam("version", "2.1.1");
        HttpUtil.request(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                // A failed request replaces the whole list with the insert ads alone. Without
                // insert ads the current list stays.
                binding.refreshLayout.setRefreshing(false);
                if (insertAds != null && insertAds.size() > 0) {
                    anchors.clear();
                    for (int i = 0; i < insertAds.size(); i++) {
                        Anchor anchor = new Anchor();
                        anchor.setAdvertisement(insertAds.get(i));
                        anchors.add(anchor);
                    }
                    anchorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onSuccess(int code, String msg) {
                // Page 1 clears the list, runs the timing report and adds ads and voice rooms;
                // later pages only append.
                boolean isFirst = (pageNo == 1);
                if (code == 100) {
                    hideNoData();
                    // Same fixed key and iv as the VJ list; an empty result changes nothing except
                    // stopping the spinner.
                    String data = CryptoUtil.decrypt(msg, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
                    if (data != null && !"".equals(data)) {
                        Hot hot = JsonUtil.fromJson(data, Hot.class);
                        // Updated on every page, so load-more follows the latest count.
                        totalPage = hot.getTotalPage();
                        if (isFirst) {
                            long current = System.currentTimeMillis();
                            long times = current - lastRequestTime;
                            // report slow first-page loads
                            BaseConfig baseConfig = ConfigManager.getInstance().getConfig(SwitchId.BURIED);
                            // A config whose data is "0" turns the report on, and its name holds
                            // the threshold in ms. For example, a threshold of 3000 and 4200 ms
                            // elapsed sends the detailed record; otherwise only the short report
                            // is sent.
                            if (baseConfig != null && "0".equals(baseConfig.getData())) {
                                if (times > Long.valueOf(baseConfig.getName())) {
                                    JsonObject js = new JsonObject();
                                    js.addProperty("ltype", 2);
                                    js.addProperty("apiurl", "https://api.stream.example/Room/GetHotLive_v2");
                                    js.addProperty("times", times);
                                    BuriedUtil.report(js);
                                } else {
                                    BuriedUtil.report(2);
                                }
                            }

                            // Cleared only after a successful first page, so a failed refresh
                            // keeps the old list.
                            anchors.clear();
                        }
                        // An empty page does not advance page, so the next load-more asks for the
                        // same page again.
                        if (hot.getList().size() == 0) {
                            if (isFirst) {
                                anchorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            List<Anchor> newAnchorList = hot.getList();
                            List<Anchor> newList = removeDuplicate(newAnchorList);
                            anchors.addAll(newList);
                            if (isFirst) {
                                // Ads go in before the voice rooms are requested, so voice room
                                // positions count the inserted ads.
                                insertAdvertisement(insertAds, anchors);
                                loadVoiceRooms();
                            }
                            anchorAdapter.notifyDataSetChanged();
                            incrementPage();
                        }
                    }
                } else if (code == 106) {
                    if (isFirst) {
                        anchors.clear();
                        anchorAdapter.notifyDataSetChanged();
                    }
                    displayNoData();
                }
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause; agreementShown is still false, so onResume asks again.
        if (userAgreeDialog != null && userAgreeDialog.isShowing() && userAgreeDialog.isAdded()) {
            userAgreeDialog.dismiss();
        }
        // Previews stop whenever the fragment leaves the foreground.
        updateBannerPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the entry hidden once no reward videos are left.
        if (!AdVideoManager.getInstance().isAvailable()) {
            binding.textView.setVisibility(View.GONE);
        }
        if (!secondary) {
            checkUserAgreement();
        }

        updateBannerPlay(true);

        // reload the first page when a room was entered more than two minutes ago
        if (!onlyAdMode) {
            long time = System.currentTimeMillis();
            long lastTime = SpUtil.getLong("enter_room_time", 0);
            // A stored time of 0 skips the reload. For example, a room entered 150000 ms ago
            // exceeds the 120000 ms limit and reloads page 1.
            if (lastTime != 0 && (time - lastTime) > 120000L) {
                page = 1;
                lastRequestTime = System.currentTimeMillis();
                requestHotLive(1);
            }
        }

        // The banner loop restarts here and is stopped in onStop.
        if (binding.banner != null) {
            if (banners != null && banners.size() > 0) {
                binding.banner.startLoop(banners.get(0).getCutTime(), banners.size());
                binding.banner.setCanLoop(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binding.banner != null) {
            binding.banner.stopLoop();
            binding.banner.setCanLoop(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        this.activity = null;
    }

    private void incrementPage() {
        page++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility starts or stops the previews, subject to the checks in
        // updateBannerPlay.
        updateBannerPlay(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops the previews, and showing tries to start them.
        updateBannerPlay(!hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the previews before the event subscription ends.
        updateBannerPlay(false);
        EventBus.getDefault().unregister(this);
    }

    private void loadVoiceRooms() {
        HttpRequest httpRequest = new HttpRequest("https://api.stream.example/VoiceRoom/GetVoiceRoomIndexOverrideList");
        // Voice rooms are requested per tab and app bundle id.
        httpRequest.addParam("devtype", 2);
        httpRequest.addParam("bundleid", AppUtil.getBundleId());
        httpRequest.addParam("tabid", tabId);
        HttpUtil.request(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100) {
                    hideNoData();
                    Gson gson = new Gson();
                    ArrayList<Voice> voices = gson.fromJson(msg, new TypeToken<ArrayList<Voice>>() {
                    }.getType());
                    if (voices != null) {
                        for (int i = 0; i < voices.size(); i++) {
                            // each voice room goes to the position given by the server
                            Voice voice = voices.get(i);
                            // A position is used only if it is within the current size. For
                            // example, with 8 entries positions 0 to 8 are allowed, and 8 appends
                            // at the end.
                            if (anchors.size() >= voice.getPosition()) {
                                Anchor anchor = new Anchor();
                                anchor.setVoice(voice);
                                if (!containsVoice(voice)) {
                                    anchors.add(voice.getPosition(), anchor);
                                }
                            }
                        }

                        // One notify covers all insertions; it still runs when every voice room
                        // was skipped.
                        anchorAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void fetchAdvertisement(Callback callback) {
        HttpRequest request = new HttpRequest("https://api.stream.example/living/GetHotListAds");
        // Ad-only pages request their ad set with devtype 3, and other pages request insert ads
        // with devtype 1.
        request.addStringParam("devtype", onlyAdMode ? "3" : "1");
        request.addStringParam("version", "2.1.1");
        request.addParam("tabid", tabId);
        HttpUtil.request(request, callback);
    }
}
