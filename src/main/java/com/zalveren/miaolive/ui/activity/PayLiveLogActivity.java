/*
 * Shows PayVideoOrLiveInfo records for the current user page by page in a vertical list with
 * dividers, pull-to-refresh and load-more. The page field is the next page to request: onCreate
 * loads page 1, each accepted success appends its records and advances page, refresh resets it to
 * 1, and load-more stops once page passes the totalPage of the last reply. Both callbacks compare
 * their captured page with the field before touching any view. An empty view replaces the list on
 * code 106, or when page 1 fails.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityPayLiveLogBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.PayVideoOrLiveInfo;
import com.zalveren.miaolive.model.PayVideoOrLiveLogList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.PayLiveLogAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.StatusBarHelper;

public class PayLiveLogActivity extends MobileActivity {

	private ActivityPayLiveLogBinding binding;

	private List<PayVideoOrLiveInfo> logs;
	private PayLiveLogAdapter adapter;

	private int page = 1;
	/**
	 * Starts at 1 so a load-more before any reply still passes the page > totalPage check; each
	 * parsed reply overwrites it.
	 */
	private int totalPage = 1;

	/**
	 * Rows are not cleared here but when the page-1 reply arrives, so old rows stay visible while
	 * the refresh runs.
	 */
	private void refresh() {
		page = 1;
		binding.refreshLayout.setRefreshing(true);
		loadPage(page);
	}

	private void onBackClick(View view) {
		finish();
	}

	/**
	 * This parameter shadows the field. The callback below reads this captured value, so a late
	 * page-1 response still counts as page 1, and a reply for a page that is no longer the next
	 * one (sent before a refresh) is dropped.
	 */
	private void loadPage(int page) {
		User user = User.get();
		HttpRequest request = new HttpRequest("https://backend.example/Vdo/GetLiveVdoIncomeList");
		request.put("useridx", user.getIdx());
		request.put("page", page);
		request.put("mtype", 1);
		RequestHelper.fetch(request, new HttpCallback<String>() {
			@Override
			protected void onFailed(String msg, Exception e) {
				super.onFailed(msg, e);
				// Runs after the base failure handling; a failure for page 1 swaps in the empty
				// view, while a later page's failure keeps the rows already shown and leaves page
				// unchanged, so the next load-more asks for that page again.
				if (page != PayLiveLogActivity.this.page) return;
				if (page == 1) {
					binding.linearLayout.setVisibility(View.VISIBLE);
					binding.recyclerView.setVisibility(View.GONE);
				}
				binding.recyclerView.setLoading(false);
				binding.refreshLayout.setRefreshing(false);
			}

			@Override
			protected void onSuccess(int code, String content) {
				if (page != PayLiveLogActivity.this.page) return;
				if (code == 100 && !TextUtils.isEmpty(content)) {
					PayVideoOrLiveLogList payGiveLogList = JsonUtils.fromJson2(content, PayVideoOrLiveLogList.class);
					// An unparseable body stops the spinners and returns before page advances, so
					// the next load-more requests the same page again.
					if (payGiveLogList == null) {
						binding.recyclerView.setLoading(false);
						binding.refreshLayout.setRefreshing(false);
						return;
					}
					// For example, with totalPage 3, page becomes 4 after page 3 is appended, and
					// the next onLoadMore returns at 4 > 3 without a request.
					totalPage = payGiveLogList.getTotalPage();
					binding.linearLayout.setVisibility(View.GONE);
					binding.recyclerView.setVisibility(View.VISIBLE);
					// Page 1 replaces the list, on first load or after a refresh; later pages
					// append to it.
					if (page == 1 && logs != null) {
						logs.clear();
					}

					if (logs != null) {
						logs.addAll(payGiveLogList.getData());
					}

					adapter.notifyDataSetChanged();

					// Advancing only here, after the rows are in, keeps page pointing at the first
					// page not yet shown.
					nextPage();
				} else if (code == 106) {
					binding.linearLayout.setVisibility(View.VISIBLE);
					binding.recyclerView.setVisibility(View.GONE);
				}

				// Every accepted reply ends here, stopping both spinners whatever the code.
				binding.recyclerView.setLoading(false);
				binding.refreshLayout.setRefreshing(false);
			}
		});
	}

	private void nextPage() {
		page++;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarHelper.setTranslucentStatusBar(getWindow());
			StatusBarHelper.setLightStatusBar(getWindow());
		}

		binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_live_log);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.contentLayout
					.getLayoutParams();
			layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10);
			binding.contentLayout.setLayoutParams(layoutParams);
		}

		// This list object goes to the adapter and is afterwards only cleared and appended to,
		// never reassigned.
		logs = new ArrayList<>();
		adapter = new PayLiveLogAdapter(this, logs);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		binding.recyclerView.setLayoutManager(linearLayoutManager);
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
		binding.recyclerView.setAdapter(adapter);
		binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		binding.refreshLayout.setOnRefreshListener(this::refresh);
		binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (page > totalPage) {
					return;
				}
				binding.recyclerView.setLoading(true);
				loadPage(page);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

			}
		});

		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				// Pull-to-refresh is only allowed while the list is scrolled to the very top
				boolean enabled = false;
				if (recyclerView != null && recyclerView.getChildCount() > 0) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
							.getLayoutManager();
					// The cast holds because a LinearLayoutManager is set on this list above.
					boolean fitstItemVisable = linearLayoutManager.findFirstVisibleItemPosition() == 0;

					boolean topOfFirstItemVisable = recyclerView.getChildAt(0).getTop() == 0;
					enabled = fitstItemVisable && topOfFirstItemVisable;
				}
				binding.refreshLayout.setEnabled(enabled);
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		binding.imageView.setOnClickListener(this::onBackClick);
		// First request, for page 1, made without the refresh spinner.
		loadPage(page);
	}
}
