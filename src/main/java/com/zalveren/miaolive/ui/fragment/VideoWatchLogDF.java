/*
 * Shows a paged list of watch records for one video in a full-width, 400dp-tall dialog anchored to
 * the bottom-right corner. onViewCreated reads the video id from the arguments, binds the adapter
 * to the shared visitLogs list and requests the first page. Pull-to-refresh resets the page to 1
 * through refreshData, and load-more requests the current page while page <= totalPages. Each
 * successful response updates totalPages, adds its records (clearing the list first on page 1) and
 * advances page, so page always holds the next page to request. Swipe refresh is enabled only
 * while the list sits at its very top.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VideoWatchLogDfBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VisitLogInfo;
import com.zalveren.miaolive.model.VisitLogList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.VideoWatchLogAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.JsonUtils;

public class VideoWatchLogDF extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Next page to request: it starts at 1 and is incremented only after a successful page, so
     * after pages 1 and 2 have loaded it is 3.
     */
    private int page = 1;
    /**
     * Page count reported by the last successful response; load-more stops once page exceeds it,
     * e.g. page 4 with totalPages 3.
     */
    private int totalPages = 1;
    private VideoWatchLogDfBinding binding;
    private VideoWatchLogAdapter adapter;
    /**
     * List shared with the adapter and changed in place before notifyDataSetChanged, so it must
     * not be replaced after onViewCreated hands it to the adapter.
     */
    private List<VisitLogInfo> visitLogs;
    /**
     * Video id sent with every request; it stays 0 when the arguments carry none.
     */
    private int vid = 0;

    /**
     * The id goes into the arguments so it survives fragment recreation; onViewCreated reads it
     * back from there.
     */
    public static VideoWatchLogDF newInstance(int vid) {
        VideoWatchLogDF videoWatchLogDF = new VideoWatchLogDF();
        Bundle bundle = new Bundle();
        bundle.putInt("vid", vid);
        videoWatchLogDF.setArguments(bundle);
        return videoWatchLogDF;
    }

    /**
     * Resetting to page 1 makes the success handler clear the old records before adding the new
     * ones, so a refresh never duplicates rows.
     */
    private void refreshData() {
        page = 1;
        binding.refreshLayout.setRefreshing(true);
        loadPage(page);
    }

    /**
     * The parameter shadows the field, so the page == 1 test in the callback checks the page this
     * request asked for, not the field's value when the response arrives.
     */
    private void loadPage(final int page) {
        User user = User.get();

        HttpRequest httpRequest = new HttpRequest("https://home.service.example/vdo/GetVideoWatchListByVid");
        httpRequest.addParam("useridx", user.getIdx());
        httpRequest.addParam("page", page);
        httpRequest.addParam("vid", vid);
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.recordList.setVisibility(View.GONE);
                binding.recordList.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(int code, String json) {
                // Only code 100 with a non-empty body carries records, and code 106 swaps the list
                // for the header layout. Any other code only stops the indicators and leaves the
                // list and page counter unchanged.
                if (code == 100 && !TextUtils.isEmpty(json)) {
                    VisitLogList visitLogList = JsonUtils.fromJson2(json, VisitLogList.class);
                    // An unparsable body leaves the list and page untouched, so the next load-more
                    // asks for the same page again.
                    if (visitLogList == null) {
                        binding.recordList.setLoading(false);
                        binding.refreshLayout.setRefreshing(false);
                        return;
                    }
                    totalPages = visitLogList.getTotalPage();
                    binding.headerLayout.setVisibility(View.GONE);
                    binding.recordList.setVisibility(View.VISIBLE);
                    if (page == 1) visitLogs.clear();
                    visitLogs.addAll(visitLogList.getData());
                    adapter.notifyDataSetChanged();
                    // Advancing only here means a failed or empty response never skips a page.
                    nextPage();
                } else if (code == 106) {
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.recordList.setVisibility(View.GONE);
                }
                binding.recordList.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    private void nextPage() {
        page++;
    }


    @Override
    public void onClick(View v) {
        // Without an attached activity the click is ignored.
        if (getActivity() == null) return;

        //返回
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout receives this fragment as its click listener through data binding, and
        // onClick dismisses the dialog.
        binding = DataBindingUtil.inflate(inflater, R.layout.video_watch_log_df, container, false);
        binding.setClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Runs on every start: full screen width, 400dp high, bottom-right gravity, and a dim of 0
        // so the content behind stays unshaded.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Activity activity = getActivity();
        if(activity == null)return;
        Window window = dialog.getWindow();
        if(window == null)return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = AndroidUtils.dpToPx(400f);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setDimAmount(0f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes arguments are present, as newInstance sets them.
        vid = getArguments().getInt("vid", 0);

        visitLogs = new ArrayList<>();
        adapter = new VideoWatchLogAdapter(getActivity(), visitLogs);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recordList.setLayoutManager(layoutManager);
        binding.recordList.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));
        binding.recordList.setAdapter(adapter);

        //设置刷新动画颜色
        binding.refreshLayout.setColorSchemeResources(R.color.app_text_color);
        // A pull starts refreshData, which requests page 1 again.
        binding.refreshLayout.setOnRefreshListener(() -> refreshData());

        binding.recordList.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPages 1, page becomes 2 after the first success, so scrolling
                // to the end sends no further request.
                if (page <= totalPages) {
                    binding.recordList.setLoading(true);
                    loadPage(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        binding.recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only when item 0 is the first visible item and its top is
                // flush with the list's top. An empty list leaves it disabled.
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    boolean firstItemVisible = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                binding.refreshLayout.setEnabled(enable);
            }
        });

        binding.backButton.setOnClickListener(v -> {
            dismiss();
        });

        // page is still 1 here, so this is the first request.
        loadPage(page);
    }
}
