/*
 * Shows a home tab page with an auto-scrolling ad banner above a five-column grid of hot tabs.
 * Both are fetched over HTTP on the lazy-load hook and again on pull-to-refresh. The banner
 * request is the one that turns the refresh spinner off, while each tab load rebuilds the adapter
 * and layout manager. adBanners is shared by the banner request, the click handler and onResume,
 * which restarts scrolling with the first ad's cut time. A banner click is reported and then opens
 * the live screen, a room or a web page; a tab click is handed to the hosting activity.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeTabListFragmentBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SameListActivity;
import com.zalveren.miaolive.ui.adapter.HomeClassAdapter;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import banner.AdItemClickListener;
import banner.BannerHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.TextFormatter;

public class HomeTabListFragment extends LazyFragment implements AdItemClickListener, HomeClassAdapter.OnTabClickListener {

    /**
     * Ads in banner page order; onItemClick indexes it by the clicked page position, so it must
     * match the pages last passed to setPages.
     */
    private List<AdInfo> adBanners = new ArrayList<>();
    /**
     * List handed to HomeClassAdapter; it is cleared and refilled in place, so the adapter must be
     * notified after each change.
     */
    private List<HomeTab> tabs = new ArrayList<>();
    private HomeClassAdapter adapter;
    /**
     * Sent as the tabid parameter of the ad request; the shown code never changes it from 1.
     */
    private int tabId = 1;
    /**
     * Set in onCreateView; the request callbacks and lifecycle methods dereference it, so they
     * assume the view exists.
     */
    private HomeTabListFragmentBinding binding;

    /**
     * 刷新页面
     */
    private void reload() {
        refresh();
    }

    /**
     * Loads banner ads for tabId and rebuilds the banner pages; every success and failure path
     * ends by stopping the refresh spinner.
     */
    private void getAdBannerInfo() {
        HttpRequest req = new HttpRequest("https://home.videoapp.example/Living/GetAD");
        req.putParam("tabid", tabId);
        RequestHelper.get(req, new HttpCallback<List<AdInfo>>() {
            @Override
            protected void onSuccess(int resultCode, List<AdInfo> result) {
                // 100 is the success code; any other code skips the banner update and only stops
                // the spinner.
                if (resultCode == 100) {
                    // An empty result keeps the previous banner pages and stops the spinner.
                    if (MediaUtil.isEmpty(result)) {
                        binding.refreshLayout.setRefreshing(false);
                        return;
                    }

                    adBanners = result;
                    if (adBanners.size() > 0) {
                        binding.banner
                                .setPages(BannerHolder::new, adBanners)
                                .setPageIndicator(new int[]{R.drawable.shape_p, R.drawable.shape_p_d})
                                .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
                        if (adBanners != null) {
                            // The cut time is multiplied by 1000 before startTurning, so a cut
                            // time of 5 gives 5000.
                            binding.banner.startTurning(adBanners.get(0).getCutTime() * 1000);
                        }
                    }
                }
                // Reached by non-100 codes as well as a successful update.
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(String errMsg, Exception err) {
                super.onFailed(errMsg, err);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the hot tab list, drops two tab ids and shows the remaining tabs in a new five-column
     * grid; it never touches the refresh spinner.
     */
    public void loadHotTabs() {
        HttpRequest req = new HttpRequest("https://home.videoapp.example/Room/GetHotTab");
        req.putHeader("devicetype", "android");
        req.putHeader("version", "2.1.6");
        RequestHelper.get(req, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int resultCode, String result) {
                if(resultCode == 100) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Clears the tabs before parsing, so a JSON error or an empty list leaves
                        // the grid empty rather than showing old tabs.
                        tabs.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        List<HomeTab> tabList = JsonUtils.fromJsonList(object.getString("tabList"), HomeTab[].class);
                        if (tabList.size() < 1) {
                            return;
                        }
                        // Removes tabs with id 100 or 1; i-- rechecks the slot the next element
                        // shifts into, e.g. ids [1, 100, 7] remove index 0, then 100 at index 0
                        // again, leaving [7].
                        for (int i = 0; i < tabList.size(); i++) {
                            if(100 == tabList.get(i).getTabid()) {
                                tabList.remove(tabList.get(i));
                                i--;
                            } else if(1 == tabList.get(i).getTabid()) {
                                tabList.remove(tabList.get(i));
                                i--;
                            }
                        }
                        tabs.addAll(tabList);
                        // A new adapter and GridLayoutManager are created on every successful
                        // load, with this fragment as the tab click listener.
                        adapter = new HomeClassAdapter(getActivity(), tabs, HomeTabListFragment.this);
                        GridLayoutManager manager = new GridLayoutManager(AppHolder.getAppContext(), 5);
                        binding.recyclerView.setLayoutManager(manager);
                        binding.recyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored here; the grid keeps its current content.
            @Override
            protected void onFailed(String errMsg, Exception err) {

            }
        });
    }

    @Override
    public void lazyData() {
        getAdBannerInfo();
        loadHotTabs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_tab_list_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adBanners is null after this; onResume checks for null before reading it.
        if (adBanners != null) {
            adBanners.clear();
            adBanners = null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is the banner page index, so it must lie within adBanners.
        AdInfo adInfo = adBanners.get(position);

        String url = adInfo.getLink();
        int roomId = adInfo.getRoomId();
        int type = adInfo.getType();
        User user = User.get();

        // The click is reported with the ad id and user idx before any branch runs, even when no
        // branch navigates.
        ApiClient.getInstance().reportClick("0", adInfo.getId() + "", String.valueOf(user.getIdx()), null);

        Map<String, String> value = new HashMap<>();
        value.put("bannerId", String.valueOf(adInfo.getId()) + adInfo.getName());
        value.put("bannerType", String.valueOf(adInfo.getType()));

        // Priority: type 1 opens the live screen, else a nonzero roomId enters that room, else a
        // non-empty link opens a web page; when none apply, only the report is sent.
        if (type == 1) {
            Navigator.openLive(getActivity());
        } else if (roomId != 0) {
            // Builds the room's Anchor from the ad, turning null strings into empty ones.
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomId);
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
        } else if (!TextUtils.isEmpty(url)) {
            StringBuilder stringBuilder = new StringBuilder(url);
            // Appends parameters built from the user idx, password and 1-based page number, so the
            // third banner page passes 3.
            stringBuilder.append(TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), position + 1));
            Navigator.openWeb(getActivity(), "web_ad", adBanners.get(position).getTitle(), stringBuilder.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onStop stops scrolling, so it is restarted here when the banner is not already turning
        // and ads are loaded.
        if (binding.banner != null && !binding.banner.isTurning()) {
            if (adBanners != null && adBanners.size() > 0) {
                binding.banner.startTurning(adBanners.get(0).getCutTime() * 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binding.banner != null) {
            binding.banner.stopTurning();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Banner clicks go to onItemClick and pull-to-refresh to reload.
        binding.banner.setOnItemClickListener(this);
        binding.banner.setIsShowShadow(true);
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.refreshLayout.setOnRefreshListener(this::reload);
    }

    @Override
    public void onTabClick(View itemView, HomeTab info) {
        Map<String, String> value = new HashMap<>();
        value.put("tabId", String.valueOf(info.getTabid()));
        value.put("tabName", info.getTabName());
        // Returns when detached; otherwise the host activity is cast to SameListActivity, so the
        // fragment must live in one.
        if (getActivity() == null) return;
        ((SameListActivity) getActivity()).showTab(info);
    }

    /**
     * Shows the spinner, then reloads both parts; only the banner callback hides it again.
     */
    public void refresh() {
        binding.refreshLayout.setRefreshing(true);
        getAdBannerInfo();
        loadHotTabs();
    }
}
