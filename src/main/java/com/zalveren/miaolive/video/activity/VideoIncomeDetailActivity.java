/*
 * Shows a paged list of the user's video income records from GetMyIncomeList with mtype 1, twenty
 * per page, with divider lines and a total taken from the first page. Pull-to-refresh resets to
 * page 1, and scrolling to the end asks for currentPage. loadIncomeList appends each accepted
 * reply and moves currentPage on. A reply is accepted only when it is for page 1 or for the page
 * currentPage still points at, which drops repeated or outdated page replies. An empty list swaps
 * the list for contentLayout.
 */
package com.zalveren.miaolive.video.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MediaUtil;
import app.util.ToastUtil;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityVideoIncomeDetailBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoIncomeDetailInfo;
import com.zalveren.miaolive.model.VideoIncomeDetailInfoResult;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.VideoIncomeDetailAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoIncomeDetailActivity extends BaseActivity {
    private VideoIncomeDetailAdapter incomeAdapter;
    private List<VideoIncomeDetailInfo> incomeList;
    private ActivityVideoIncomeDetailBinding binding;
    /**
     * Next page to fetch. The reply check in loadIncomeList compares against it, so it changes
     * only when a reply is accepted or on refresh.
     */
    private int currentPage = 1;
    /**
     * 0 until the first accepted reply, so a load-more before then only shows the toast.
     */
    private int totalPages;

    @Override
    public String initTitle() {
        return getString(R.string.Title_Material_Profit_Records);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        binding = (ActivityVideoIncomeDetailBinding) bindingInflate(R.layout.activity_video_income_detail);
        incomeList = new ArrayList<>();
        incomeAdapter = new VideoIncomeDetailAdapter(incomeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        binding.recyclerView.setAdapter(incomeAdapter);
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            binding.refreshLayout.setRefreshing(true);
            loadIncomeList(currentPage);
        });
        binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Without children, the refresh gesture stays off until a later scroll event.
                if (recyclerView == null || recyclerView.getChildCount() <= 0) {
                    binding.refreshLayout.setEnabled(false);
                    return;
                }
                boolean isFirstItemFullyVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                boolean isFirstChildAtTop = recyclerView.getChildAt(0).getTop() == 0;
                // Pull-to-refresh is enabled only while position 0 is the first visible item and
                // its top is at 0.
                binding.refreshLayout.setEnabled(isFirstItemFullyVisible && isFirstChildAtTop);
            }

            @Override
            public void onLoadMore() {
                // currentPage is one past the last accepted page, so with totalPages 2, loading
                // stops once page 2 is in.
                if (currentPage > totalPages) {
                    ToastUtil.showText(getString(R.string.no_more));
                } else {
                    binding.recyclerView.setLoading(true);
                    loadIncomeList(currentPage);
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        loadIncomeList(1);
    }

    private void loadIncomeList(int page) {
        HttpRequest httpRequest = new HttpRequest("https://api.streaming.example/Vdo/GetMyIncomeList");
        httpRequest.addParam("useridx", User.get().getIdx());
        httpRequest.addParam("mtype", 1);
        httpRequest.addParam("pagesize", 20);
        httpRequest.addParam("page", page);
        RequestHelper.get(httpRequest, new HttpCallback<VideoIncomeDetailInfoResult>() {
            @Override
            protected void onSuccess(int tag, VideoIncomeDetailInfoResult resultBean) {
                // Page 1 replies are always taken, and other pages must match currentPage.
                // Example: two load-more calls both request page 2; the first reply sets
                // currentPage to 3, so the second fails this check and its rows are not appended
                // twice. Likewise, a page 3 reply that arrives after a refresh has reset
                // currentPage to 1 is dropped.
                if (tag == 100 && resultBean != null && (page == 1 || page == currentPage)) {
                    totalPages = resultBean.getTotalPage();
                    List<VideoIncomeDetailInfo> dataList = resultBean.getData();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        binding.titleText.setText(String.valueOf(resultBean.getTotalIncome()));
                        incomeList.clear();
                    }
                    incomeList.addAll(dataList);
                    incomeAdapter.notifyDataSetChanged();
                    // Advancing only after acceptance is what makes a repeated reply for the same
                    // page fail the check above.
                    currentPage = page + 1;
                } else if (tag == 106) {
                    binding.recyclerView.setVisibility(View.GONE);
                }
                // Runs for every reply, accepted or not, so visibility follows the list's
                // contents, and a tag 106 hide lasts only while the list is empty.
                if (MediaUtil.isEmpty(incomeList)) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                }
                // Both indicators are cleared for every reply, including dropped ones.
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }
}
