/*
 * Shows a paged list of the user's video spending records from GetMyIncomeList with mtype 0,
 * twenty per page, under a total taken from the first page. Pull-to-refresh restarts at page 1 and
 * raises requestGeneration, and scrolling to the end asks for currentPage. loadIncomeList stamps
 * each request with the generation at send time, so replies to requests sent before a refresh are
 * dropped. An accepted reply sets totalPages, appends rows and advances currentPage, and an empty
 * list swaps the list for contentLayout.
 */
package com.zalveren.miaolive.video.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MediaUtil;
import app.util.ToastUtil;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityVideoExpensesDetailBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoIncomeDetailInfo;
import com.zalveren.miaolive.model.VideoIncomeDetailInfoResult;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.VideoIncomeDetailAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoExpensesDetailActivity extends BaseActivity {
    private VideoIncomeDetailAdapter incomeAdapter;
    private List<VideoIncomeDetailInfo> incomeList;
    private ActivityVideoExpensesDetailBinding binding;
    /**
     * Next page to request; it becomes page + 1 after each accepted reply and goes back to 1 on
     * refresh.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first reply, so a load-more before then shows the no-more toast, because 1
     * > 0.
     */
    private int totalPages;
    /**
     * Only refresh raises it; load-more requests keep the current value, so a refresh discards any
     * load-more reply still in flight.
     */
    private int requestGeneration;

    @Override
    public String initTitle() {
        return getString(R.string.Title_Material_Spending_Details);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        binding = (ActivityVideoExpensesDetailBinding) bindingInflate(R.layout.activity_video_expenses_detail);
        incomeList = new ArrayList<>();
        incomeAdapter = new VideoIncomeDetailAdapter(incomeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(incomeAdapter);
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            requestGeneration++;
            binding.refreshLayout.setRefreshing(true);
            loadIncomeList(currentPage);
        });
        binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children, the refresh gesture is turned off.
                if (recyclerView == null || recyclerView.getChildCount() <= 0) {
                    binding.refreshLayout.setEnabled(false);
                    return;
                }
                boolean isFirstItemFullyVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                boolean isFirstChildAtTop = recyclerView.getChildAt(0).getTop() == 0;
                // Refresh is allowed only when item 0 is the first visible one and its top edge
                // sits at 0, that is, when the list is scrolled all the way up.
                binding.refreshLayout.setEnabled(isFirstItemFullyVisible && isFirstChildAtTop);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPages 3, currentPage is 4 after page 3 is accepted, and
                // further scrolling only shows the toast.
                if (currentPage > totalPages) {
                    ToastUtil.showText(getString(R.string.no_more));
                } else {
                    binding.recyclerView.setLoading(true);
                    loadIncomeList(currentPage);
                }
            }
        });

        loadIncomeList(1);
    }

    private void loadIncomeList(int page) {
        HttpRequest httpRequest = new HttpRequest("https://api.streaming.example/Vdo/GetMyIncomeList");
        httpRequest.addParam("useridx", User.get().getIdx());
        httpRequest.addParam("mtype", 0);
        httpRequest.addParam("pagesize", 20);
        httpRequest.addParam("page", page);
        // Captured now and compared in onSuccess; a stale reply returns before it touches the list
        // or the loading indicators.
        final int generation = requestGeneration;
        RequestHelper.get(httpRequest, new HttpCallback<VideoIncomeDetailInfoResult>() {
            @Override
            protected void onSuccess(int tag, VideoIncomeDetailInfoResult resultBean) {
                if (generation != requestGeneration) {
                    return;
                }
                // Tag 100 with a body is the success path: page 1 replaces the list and the header
                // total, and later pages append.
                if (tag == 100 && resultBean != null) {
                    totalPages = resultBean.getTotalPage();
                    List<VideoIncomeDetailInfo> dataList = resultBean.getData();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        binding.titleText.setText(String.valueOf(resultBean.getTotalIncome()));
                        incomeList.clear();
                    }
                    incomeList.addAll(dataList);
                    incomeAdapter.notifyDataSetChanged();
                    currentPage = page + 1;
                } else if (tag == 106) {
                    binding.recyclerView.setVisibility(View.GONE);
                }
                // This check sets the final visibility, so after tag 106 the list stays hidden
                // only if it holds no rows.
                if (MediaUtil.isEmpty(incomeList)) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                }
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }
}
