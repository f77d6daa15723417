/*
 * Shows the signed-in user's blacklist as a paged, pull-to-refresh list and lets a tapped row be
 * sent to the server and removed. onCreate wires the list, the refresh gesture and the load-more
 * listener, then requests page 1. loadBlacklist fetches one page, replaces the shared visitLogs
 * list when page 1 was requested or appends otherwise, and advances the pageIndex field. Load-more
 * keeps requesting while pageIndex has not passed totalPage. onItemClick posts an EditRyBlock
 * request for the tapped entry and drops it from the same list when the server answers with JSON
 * code 200.
 */
package com.zalveren.miaolive.rongcloud.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityVisitLogBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VisitLogInfo;
import com.zalveren.miaolive.model.VisitLogList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.rongcloud.adapter.BlackListAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.StatusBarHelper;
import app.util.ToastUtil;

public class ImBlackListActivity extends MobileActivity implements BlackListAdapter.OnItemClickListener {

    private ActivityVisitLogBinding binding;
    private BlackListAdapter adapter;
    private List<VisitLogInfo> visitLogs;
    /**
     * Next page to request, starting at 1; it is advanced only after a page parses successfully.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the last parsed response; it bounds load-more.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23+ the window draws under a translucent, light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setTranslucentStatusBar(getWindow());
            StatusBarHelper.setLightStatusBar(getWindow());
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_visit_log);
        // Because content now starts under the status bar, the top bar is pushed down by the
        // status bar height plus 10dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.topLayout.getLayoutParams();
            params.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f);
            binding.topLayout.setLayoutParams(params);
        }
        binding.titleText.setText(R.string.e242);

        visitLogs = new ArrayList<>();
        adapter = new BlackListAdapter(this, visitLogs);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layout);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layout.getOrientation()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.primary);
        binding.refreshLayout.setOnRefreshListener(this::refreshList);
        binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, pageIndex reaches 4 after pages 1 to 3 have loaded, so
                // load-more stops requesting.
                if (pageIndex <= totalPage) {
                    binding.recyclerView.setLoading(true);
                    loadBlacklist(pageIndex);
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
                // Refresh is enabled only when adapter position 0 is the first visible item and
                // its top sits exactly at 0; an empty list leaves it disabled.
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    boolean firstItemVisible = true;
                    boolean topOfFirstItemVisible = layoutManager.findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemAtTop = recyclerView.getChildAt(0).getTop() == 0;
                    if (!topOfFirstItemVisible || !topOfFirstItemAtTop) {
                        firstItemVisible = false;
                    }
                    enable = firstItemVisible;
                }
                binding.refreshLayout.setEnabled(enable);
            }
        });
        binding.imageView.setOnClickListener(this::onBackClick);

        loadBlacklist(pageIndex);
    }

    private void refreshList() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        pageIndex = 1;
        binding.refreshLayout.setRefreshing(true);
        loadBlacklist(pageIndex);
    }

    private void onBackClick( View view) {
        finish();
    }

    private void loadBlacklist(int pageIndex) {
        User user = User.get();

        HttpRequest request = new HttpRequest("https://service.example/Vdo/GetBlacklist");
        request.addParam("useridx", user.getIdx());
        request.addParam("page", pageIndex);

        // onFailed shows the placeholder layout in place of the list, and every response path
        // stops both loading indicators so further loads can start.
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(int responseCode, String response) {
                // Only code 100 with a non-empty body is parsed; code 106 shows the placeholder,
                // and any other code only stops the indicators.
                if (responseCode == 100 && !TextUtils.isEmpty(response)) {
                    VisitLogList visitLogList = JsonUtils.fromJson(response, VisitLogList.class);
                    // If the body does not parse, the list and pageIndex are left as they were.
                    if (visitLogList == null) {
                        binding.recyclerView.setLoading(false);
                        binding.refreshLayout.setRefreshing(false);
                        return;
                    }
                    totalPage = visitLogList.getTotalPage();

                    binding.contentLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);

                    // pageIndex here is the method parameter, which hides the field, so the list
                    // is cleared when the requested page was 1.
                    if (pageIndex == 1 && visitLogs != null) {
                        visitLogs.clear();
                    }
                    if (visitLogs != null) {
                        visitLogs.addAll(visitLogList.getData());
                    }
                    adapter.notifyDataSetChanged();

                    // Advancing only after a successful parse means a failed page is requested
                    // again on the next load-more.
                    incrementPageIndex();
                } else if (responseCode == 106) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }

                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    private void incrementPageIndex() {
        pageIndex++;
    }

    @Override
    public void onItemClick(int idx, int position) {
        User user = User.get();
        // The tapped entry is read before the asynchronous call so the removal later targets this
        // object even if the list changes meanwhile.
        final VisitLogInfo item = visitLogs.get(position);

        HttpRequest request = new HttpRequest("https://service.example/Vdo/EditRyBlock");
        request.addParam("useridx", user.getIdx());
        // idx from the adapter is sent as the user to act on; mtype is fixed at 1.
        request.addParam("blackUserIdx", idx);
        request.addParam("mtype", 1);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(int responseCode, String response) {
                // A transport code other than 100, or an empty body, shows a failure toast and
                // leaves the list untouched.
                if (responseCode != 100 || TextUtils.isEmpty(response)) {
                    ToastUtil.showResource(R.string.live_tuichu_failed);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // item is the entry that was tapped in onItemClick. The row is dropped
                    // only when the JSON code is 200.
                    if (jsonObject.optInt("code") == 200) {
                        visitLogs.remove(item);
                    }
                } catch (JSONException e) {
                    ToastUtil.showResource(R.string.live_tuichu_failed);
                }
                // The list is redrawn even when nothing was removed, and the placeholder replaces
                // it once no entries remain.
                adapter.notifyDataSetChanged();
                if (MediaUtil.isEmpty(visitLogs)) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
