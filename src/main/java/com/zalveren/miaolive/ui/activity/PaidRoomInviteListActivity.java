/*
 * Shows the current user's invite list as Anchor cells in a two-column grid, each cell opening
 * that anchor's room when tapped. loadInvites fetches the whole list in one request, decrypts the
 * reply with CipherUtil, parses it as Hot and replaces the anchors list that was handed to the
 * adapter. It runs once from onCreate and again on each pull-to-refresh, and pull-to-refresh is
 * enabled only while the grid sits at its top. A code of 106 swaps the grid for the search layout.
 */
package com.zalveren.miaolive.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityPaidRoomInviteListBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Hot;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import crypto.CipherUtil;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.StatusBarHelper;
import app.util.ToastUtil;

public class PaidRoomInviteListActivity extends MobileActivity {

	private int page = 1;
	private int totalPage;

	private List<Anchor> anchors;
	private AnchorListAdapter adapter;

	private ActivityPaidRoomInviteListBinding binding;

	private void refresh() {
		page = 1;
		binding.refreshLayout.setRefreshing(true);
		loadInvites();
	}

	private void onBackClick(View view) {
		finish();
	}

	/**
	 * No page parameter is sent, so each successful reply replaces the list wholesale rather than
	 * appending to it. Without a logged-in user the request goes out without useridx.
	 */
	private void loadInvites() {
		User user = User.get();
		HttpRequest request = new HttpRequest("https://backend.example/Room/GetUserAddTicketinviteList");
		if (user != null)
			request.put("useridx", user.getIdx());
		RequestHelper.fetch(request, new HttpCallback<String>() {
			@Override
			protected void onSuccess(int code, String content) {
				// A code of 100 with a non-empty body is decrypted with the class's KEY and IV; a
				// null or empty decrypted string leaves the list and the views as they were.
				if (code == 100 && !TextUtils.isEmpty(content)) {
					String json = CipherUtil.decrypt(content, CipherUtil.KEY, CipherUtil.IV);
					if (json != null && !"".equals(json)) {
						List<Anchor> list = JsonUtils.fromJson2(json, Hot.class).getList();
						binding.searchLayout.setVisibility(View.GONE);
						binding.inviteRecyclerView.setVisibility(View.VISIBLE);

						// anchors is the object given to the adapter in onCreate, so it is
						// refilled in place rather than reassigned before notifyDataSetChanged
						// redraws the grid.
						anchors.clear();
						anchors.addAll(list);
						adapter.notifyDataSetChanged();
					}
				} else if (code == 106) {
					binding.searchLayout.setVisibility(View.VISIBLE);
					binding.inviteRecyclerView.setVisibility(View.GONE);
				}
				// Reached for every success code, so both spinners stop even when the body is
				// empty or decrypts to nothing.
				binding.inviteRecyclerView.setLoading(false);
				binding.refreshLayout.setRefreshing(false);
			}

			@Override
			protected void onFailed(String msg, Exception e) {
				super.onFailed(msg, e);
				// After the base failure handling, both spinners are stopped so neither is left
				// running.
				binding.inviteRecyclerView.setLoading(false);
				binding.refreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 23) {
			StatusBarHelper.setTranslucentStatusBar(getWindow());
			StatusBarHelper.setLightStatusBar(getWindow());
		}

		binding = DataBindingUtil.setContentView(this, R.layout.activity_paid_room_invite_list);
		if (Build.VERSION.SDK_INT >= 23) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.headerLayout
					.getLayoutParams();
			layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10);
			binding.headerLayout.setLayoutParams(layoutParams);
		}

		// Created before the adapter and never reassigned, so the adapter and loadInvites work on
		// this one list.
		anchors = new ArrayList<>();
		adapter = new AnchorListAdapter(anchors, this, false, "normalenter",
				new AnchorListAdapter.OnAnchorClickListener() {
					@SuppressLint("UnsafeIntentLaunch")
					@Override
					public void onAnchorClick(Anchor anchor) {
						// Tapping a cell launches RoomActivity with the intent built from that
						// anchor; user clicks do nothing.
						startActivity(RoomActivity.createEnterRoomIntent(PaidRoomInviteListActivity.this, anchor));
					}

					@Override
					public void onUserClick(int useridx, String path) {

					}
				});

		// GridLayoutManager extends LinearLayoutManager, which is why the scroll handler below can
		// cast the layout manager to LinearLayoutManager.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

		binding.inviteRecyclerView.setLayoutManager(layoutManager);
		binding.inviteRecyclerView.setAdapter(adapter);
		binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		binding.refreshLayout.setOnRefreshListener(this::refresh);

		binding.inviteRecyclerView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Pull-to-refresh is only allowed while the list is scrolled to the very top
				boolean enabled = false;
				// With no children yet, enabled stays false; a first item scrolled even slightly
				// up has a nonzero top, for example -1, and also leaves it false.
				if (recyclerView != null && recyclerView.getChildCount() > 0) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
							.getLayoutManager();
					boolean fitstItemVisable = linearLayoutManager.findFirstVisibleItemPosition() == 0;

					boolean topOfFirstItemVisable = recyclerView.getChildAt(0).getTop() == 0;
					enabled = fitstItemVisable && topOfFirstItemVisable;
				}
				binding.refreshLayout.setEnabled(enabled);
			}

			@Override
			public void onLoadMore() {
				if (page > totalPage) {
					ToastUtil.showText(getString(R.string.no_more_data));
					return;
				}
				binding.inviteRecyclerView.setLoading(true);
				loadInvites();
			}
		});

		binding.inviteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		binding.backImage.setOnClickListener(this::onBackClick);
		// Initial load; the refresh spinner is not shown for it, only for loads started through
		// refresh.
		loadInvites();
	}
}
