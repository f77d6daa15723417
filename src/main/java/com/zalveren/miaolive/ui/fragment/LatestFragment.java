/*
 * Shows a paged three-column grid of newly online rooms with pull-to-refresh and load-more.
 * loadPage fetches one page, decrypts the body, parses a LatestList and appends only anchors whose
 * userIdx is not shown yet, then advances page. page is the next page to request and totalPage
 * comes from the latest response; load-more stops once page passes totalPage. Requests for page 1
 * clear the list first, so the first load and refresh replace content instead of appending.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.LatestList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.HomeLatestAdapter;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import crypto.CipherUtil;

import app.util.AppInfo;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.ToastUtil;

public class LatestFragment extends LazyFragment {

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private HomeLatestAdapter adapter;

    /**
     * Shared with the adapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Anchor> anchors;
    /**
     * Next page to request; it advances only after a non-empty page is added, so an empty page is
     * requested again on the next load-more.
     */
    private int page = 1;
    /**
     * Overwritten by each parsed response; starting at 1 lets the first load-more run.
     */
    private int totalPage = 1;
    private boolean atTop = true;

    /**
     * The page parameter hides the field: the success branch tests the parameter, while the
     * non-100 branch tests the field.
     */
    private void loadPage(final int page) {
        HttpRequest req = new HttpRequest("https://home.videoapp.example/VoiceRoom/GetNewRoomOnline");
        req.putParam("page", page);
        req.putHeader("version", AppInfo.getAppVersion(getContext()));
        req.putParam("id", 0);
        req.putParam("bundleid", ChannelUtils.getChannelId());
        req.putParam("useridx", User.get().getIdx());
        RequestHelper.get(req, new HttpCallback<String>() {
            @Override
            public void onSuccess(int resultCode, String result) {
                if (resultCode == 100) {
                    // Clearing before adding makes page 1 replace the list rather than extend it.
                    if (page == 1) {
                        anchors.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // The body is decrypted before parsing; a null or empty result leaves the list
                    // unchanged, but the loading indicators still stop below.
                    String res = CipherUtil.decrypt(result, "YOUR_AES_KEY_16B", "YOUR_AES_IV_0016");
                    Log.e("DEV", String.valueOf(res));
                    if (res != null && !"".equals(res)) {
                        LatestList latestList = JsonUtils.fromJson2(res, LatestList.class);
                        if (latestList != null) {
                            totalPage = latestList.getTotalPage();
                            if (latestList.getList().size() != 0) {
                                // Only new userIdx values are added, e.g. shown 5 and 8 with a
                                // page of 8 and 9 adds just 9.
                                anchors.addAll(removeDuplicate(latestList.getList()));
                                adapter.notifyDataSetChanged();
                                incrementPage();
                            }
                        }
                    }
                } else if (LatestFragment.this.page == 1) {
                    anchors.clear();
                    adapter.notifyDataSetChanged();
                }
                // Both indicators reset on every success path, whatever the result code.
                recyclerView.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(String errMsg, Exception err) {
                recyclerView.setLoading(false);
                refreshLayout.setRefreshing(false);
                super.onFailed(errMsg, err);
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void reload() {
        // page is reset before the request so the page 1 clearing branch applies.
        page = 1;
        refreshLayout.setRefreshing(true);
        loadPage(page);
    }

    private void incrementPage() {
        page++;
    }

    /**
     * 移除重复数据
     *
     * @param newAnchors 从网络获取的数据
     * @return 移除重复数据后的newAnchors
     */
    private List<Anchor> removeDuplicate(List<Anchor> newAnchors) {
        // The loop walks this copy so items can be removed from newAnchors without changing the
        // list being iterated.
        List<Anchor> reqData = new ArrayList<>(); // 暂存网络返回的数据
        reqData.addAll(newAnchors);
        // With nothing shown yet, the page is returned unchanged, including any repeats within it.
        if (anchors.size() == 0) {
            // 原始数据为空，直接加入
            return newAnchors;
        }
        for (Anchor newAnchor : reqData) {
            for (Anchor anchor : anchors) {
                if (newAnchor.getUserIdx() == anchor.getUserIdx()) {
                    // Removes the first equal element for each userIdx match against the shown
                    // anchors; items within the page are not compared with each other.
                    newAnchors.remove(newAnchor); // 移除重复数据
                }
            }
        }
        return newAnchors;
    }

    @Override
    public void lazyData() {
        // First load: page 1 clears any old content before filling.
        page = 1;
        loadPage(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new anchors list is made on each onCreate, and the adapter is built over it here, so
        // the adapter and this list always share one instance.
        anchors = new ArrayList<>();
        if (savedInstanceState == null) {
            adapter = new HomeLatestAdapter(anchors, getActivity());
        }
        if (adapter == null) {
            adapter = new HomeLatestAdapter(anchors, getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_latest_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this::reload);

        recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page passes totalPage once all pages are in, e.g. totalPage 3 after three
                // non-empty pages leaves page at 4 and shows the toast.
                if (page > totalPage) {
                    ToastUtil.showText(getString(R.string.app_no_more_content));
                } else {
                    // Marked loading before the request; both callbacks clear it.
                    recyclerView.setLoading(true);
                    loadPage(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {

            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is the idle scroll state, so atTop is true only while scrolling is idle.
                atTop = newState == 0;
            }
        });

    }

}
