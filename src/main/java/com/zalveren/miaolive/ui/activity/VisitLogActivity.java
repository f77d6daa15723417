/*
 * Shows the current user's visitor log as a paged list with pull-to-refresh and load-more.
 * onCreate builds the list around one shared visitLogs list, then requests page 1. A refresh
 * restarts at page 1, and load-more requests currentPage while it does not exceed totalPages. Each
 * response in loadVisitLogs replaces or extends visitLogs, updates totalPages and advances
 * currentPage after a parsed page. A generation counter, raised by each page-1 request, lets late
 * responses from superseded requests be dropped.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityVisitLogBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VisitLogInfo;
import com.zalveren.miaolive.model.VisitLogList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.VisitLogAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;
import app.util.StatusBarHelper;
import app.util.AndroidUtils;

public class VisitLogActivity extends MobileActivity {


    private ActivityVisitLogBinding binding;
    private VisitLogAdapter adapter;
    private List<VisitLogInfo> visitLogs;

    /**
     * Page the next load-more requests; it advances only after a page parses, so once page 1 loads
     * it holds 2.
     */
    private int currentPage = 1;//当前页
    /**
     * Set from the last parsed response; with 3 pages, pages 2 and 3 load and currentPage ends at
     * 4, which stops load-more.
     */
    private int totalPages = 1;//总页数
    /**
     * Raised by every page-1 request, so responses to requests sent before it are ignored.
     */
    private int loadGeneration;

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Every callback path that is not stale stops both the load-more and refresh indicators.
     */
    private void loadVisitLogs(int pageNumber) {
        final User user = User.get();

        String url = "https://app.example/vdo/GetPersonalHomepageVisitorLog";
        HttpRequest request = new HttpRequest(url);
        request.addParam("useridx", user.getIdx());
        request.addParam("page", pageNumber);
        // Page-1 requests take a new generation and later pages reuse it, so a refresh makes every
        // pending load-more reply stale.
        final int generation = pageNumber == 1 ? ++loadGeneration : loadGeneration;

        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                super.onFailed(msg, e);
                // A reply to a request older than the latest page-1 request changes nothing.
                if (generation != loadGeneration) return;
                // Only a failed first page swaps the list for contentLayout; a failed later page
                // keeps the rows already shown.
                if (pageNumber == 1) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(int code, String s) {
                if (generation != loadGeneration) return;
                // Only code 100 with a body changes the list; 106 shows contentLayout instead, and
                // other codes just stop the indicators.
                if (code == 100 && !TextUtils.isEmpty(s)) {
                    VisitLogList visitLogList = JsonUtils.fromJson2(s, VisitLogList.class);
                    // An unparsable body leaves currentPage and totalPages as they were, so the
                    // next load-more asks for the same page.
                    if (visitLogList == null) {
                        binding.recyclerView.setLoading(false);
                        binding.refreshLayout.setRefreshing(false);
                        return;
                    }

                    totalPages = visitLogList.getTotalPage();

                    binding.contentLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows instead of appending to them.
                    if (pageNumber == 1) {
                        if (visitLogs != null) {
                            visitLogs.clear();
                        }
                    }
                    if (visitLogs != null) {
                        visitLogs.addAll(visitLogList.getData());
                    }
                    adapter.notifyDataSetChanged();


                    // Advanced only here, so a failed request is retried with the same page
                    // number.
                    incrementPage();

                } else if (code == 106) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });

    }



    private void incrementPage() {
        currentPage++;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar is restyled, and the top bar's margin is then grown by the
        // status bar height plus 10 dp so it sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setTranslucentStatusBar(getWindow());
            StatusBarHelper.setLightStatusBar(getWindow());
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_visit_log);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.topLayout.getLayoutParams();
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10.0F);
            binding.topLayout.setLayoutParams(layoutParams);
        }
        binding.titleText.setText(R.string.visit_log);

        // Created before the adapter, which holds this same instance.
        visitLogs = new ArrayList<>();
        adapter = new VisitLogAdapter(this, visitLogs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setColorSchemeResources(R.color.color_tl);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadVisitLogs raises loadGeneration for page 1, so pending load-more replies are
                // discarded.
                currentPage = 1;
                binding.refreshLayout.setRefreshing(true);
                loadVisitLogs(currentPage);
            }
        });

        binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A currentPage equal to totalPages still loads the last page.
                if (currentPage<=totalPages) {
                    binding.recyclerView.setLoading(true);
                    loadVisitLogs(currentPage);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });


        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh stays enabled only while item 0 is visible with its top at the
                // list's top edge; an empty list disables it.
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                binding.refreshLayout.setEnabled(enable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        binding.imageView.setOnClickListener(v -> onBackClicked(v));

        loadVisitLogs(currentPage);

    }
}
