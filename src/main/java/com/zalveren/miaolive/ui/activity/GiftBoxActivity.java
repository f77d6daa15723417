/*
 * Shows the signed-in user's gift-box list as a paged RecyclerView with pull-to-refresh and
 * scroll-to-load-more. initView wires the list, the loaders and the scroll guard, then fetches
 * page 1. loadGiftBox posts the page request and, on success, fills the shared giftBoxes list that
 * the adapter renders, then advances page. The page and totalPages fields are shared by refresh,
 * load-more and the response handler, so each successful response moves the next request on by one
 * page.
 */
package com.zalveren.miaolive.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityGiftBoxBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.GiftBoxInfo;
import com.zalveren.miaolive.model.GiftBoxList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.GiftBoxListAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝箱礼物列表
 */
public class GiftBoxActivity extends BaseActivity {
    private ActivityGiftBoxBinding binding;

    /**
     * Backing list handed to the adapter; it is cleared and appended in place, never replaced, so
     * the adapter keeps rendering the same list object.
     */
    private List<GiftBoxInfo> giftBoxes;
    private GiftBoxListAdapter adapter;

    /**
     * Next page to request, starting at 1; advancePage bumps it only in the code 100 branch, after
     * the rows were added.
     */
    private int page = 1;
    /**
     * Set from the server's counts field on each success; load-more stops once page passes it.
     * E.g. counts 3 allows pages 1, 2 and 3, after which page becomes 4 and onLoadMore does
     * nothing.
     */
    private int totalPages = 1;

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.laba_polado2);
    }

    @Override
    public void initView() {
        binding = (ActivityGiftBoxBinding) bindingInflate(R.layout.activity_gift_box);

        giftBoxes = new ArrayList<>();
        adapter = new GiftBoxListAdapter(this, giftBoxes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setColorSchemeResources(R.color.history_empty_txt_color);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler clear the list before adding, so a
                // refresh replaces the rows instead of appending to them.
                page = 1;
                binding.refreshLayout.setRefreshing(true);
                loadGiftBox(page);
            }
        });

        binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                if (page <= totalPages) {
                    binding.recyclerView.setLoading(true);
                    loadGiftBox(page);
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only when item 0 is visible and its top sits exactly at the
                // list top, so a pull in mid-list scrolls instead of refreshing; an empty list
                // keeps refresh disabled.
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    // 检查是否在顶部
                    boolean firstItemVisible =
                            ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }

                binding.refreshLayout.setEnabled(enable);
            }
        });
        loadGiftBox(page);
    }

    /**
     * The page parameter is final so the callback sees the page this request was for, not the
     * field, which refresh can reset before the response arrives. Each page is 20 rows.
     */
    private void loadGiftBox(final int page) {
        User loginUser = User.get();
        HttpRequest request = new HttpRequest("https://www.room-service.example/Room/GetGiftBoxMsgList");
        request.addParam("useridx", loginUser.getIdx());
        request.addParam("page", page);
        request.addParam("pagesize", 20);

        RequestHelper.postForm(request, new HttpCallback<GiftBoxList>() {
            @Override
            protected void onSuccess(int code, GiftBoxList giftBoxList) {
                // Only code 100 with a body fills the list; code 106 swaps the list for
                // contentLayout; any other code only stops the indicators.
                if (code == 100 && giftBoxList != null) {
                    totalPages = giftBoxList.getCounts();
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    if (page == 1 && giftBoxes != null) {
                        giftBoxes.clear();
                    }

                    if (giftBoxes != null) {
                        giftBoxes.addAll(giftBoxList.getList());
                    }
                    adapter.notifyDataSetChanged();
                    advancePage();
                } else if (code == 106) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }

                // Runs for every response code so neither the load-more nor the refresh indicator
                // stays on.
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    private void advancePage() {
        page++;
    }
}
