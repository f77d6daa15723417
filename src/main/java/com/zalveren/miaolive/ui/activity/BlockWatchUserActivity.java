package com.zalveren.miaolive.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.BlockLiveUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.BlockWatchUserAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import app.util.JsonUtils;
import app.util.ToastUtil;

/**
 * BlockWatchUserActivity displays the current user's block list of type 1.
 * It allows viewing the blocked users and unblocking them.
 * This is similar to BlockLiveUserActivity but for block type 1.
 */
public class BlockWatchUserActivity extends BaseActivity implements BlockWatchUserAdapter.OnWatchUserClickListener {

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private List<BlockLiveUser> blockUsers;      // Reuse BlockLiveUser model class
    private BlockWatchUserAdapter adapter;

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.blocked_watch_list);
    }

    @Override
    public void initView() {
        // This screen uses its own layout, so its view ids differ from the type 0 list.
        setContentView(R.layout.activity_block_watch_user);

        // Initialize blocked watch users list and adapter
        blockUsers = new ArrayList<>();
        // The adapter holds this same list instance. Loads change it in place, so assigning a new
        // list would leave the adapter showing stale data.
        adapter = new BlockWatchUserAdapter(this, blockUsers);
        adapter.setOnWatchUserClickListener(this);  // Set click listener for unblock action

        // Initialize UI components
        refreshLayout = findViewById(R.id.refresh_layout_watch);
        emptyView = findViewById(R.id.watch_empty_view);
        recyclerView = findViewById(R.id.watch_recyclerview);

        // Configure RecyclerView with vertical layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Add divider between items
        recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        recyclerView.setAdapter(adapter);

        // Configure swipe-to-refresh
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(() -> {
            // Every completion path of loadBlockList resets the spinner to false.
            refreshLayout.setRefreshing(true);
            loadBlockList();  // Reload list when user swipes
        });

        // Disable swipe-to-refresh when user is scrolled down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only when item 0 is visible with its top exactly at 0. With
                // no children, refresh stays disabled.
                boolean enabled = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    enabled = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enabled);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first.
        loadBlockList();  // Load list when activity becomes visible
    }

    /**
     * Loads the list of blocked watch users from the backend API.
     * Shows empty state when no users are blocked.
     */
    private void loadBlockList() {
        User user = User.get();
        if (user == null) return;

        // Request to get list of blocked watch users
        HttpRequest request = new HttpRequest("https://api.service.example/Black/BlackUserInfoList");
        request.putInt("useridx", user.getIdx());
        request.putInt("type", 1);  // Type 1 = blocked watch users

        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                super.onFailure(httpCall, e);
                // On failure the list contents are kept and only visibility changes.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    // Only the exact body "[]" counts as empty here. In that case the list is
                    // hidden, but blockUsers keeps its previous rows.
                    if (!response.equals("[]")) {
                        // Parse response into BlockLiveUser list (reusing same model)
                        ArrayList<BlockLiveUser> lsit = JsonUtils.fromJsonList(response, BlockLiveUser[].class);
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Clearing first keeps repeated loads from duplicating rows.
                        blockUsers.clear();
                        blockUsers.addAll(lsit);
                    } else {
                        // Empty array response
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (code == 106) {
                    // No blocked users found
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Runs for every response code, so any in-place change is always redrawn.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Handles unblock watch user action when clicking on a user in the list.
     * Sends request to backend to remove the user from the watch block list.
     */
    @Override
    public void onUserClick(BlockLiveUser user, int position) {
        User currentUser = User.get();

        // Request to cancel blocking the selected user from watching
        HttpRequest request = new HttpRequest("https://api.service.example/Black/CancelBlack");
        // The clicked row's user id is captured now but used when the response
        // arrives.
        request.putInt("fuseridx", currentUser.getIdx());       // Current user ID
        request.putInt("tuseridx", user.getUserIdx());          // User to unblock ID
        request.putInt("type", 1);                              // Type 1 = blocked watch users
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                super.onFailure(httpCall, e);
                refreshLayout.setRefreshing(false);
                ToastUtil.showText(e.getMessage());
            }

            @Override
            protected void onSuccess(int code, String response) {
                // Remove user from local list if unblocking was successful
                if (code == 100 && blockUsers != null && blockUsers.size() > 0) {
                    // Removal matches the clicked user's id in the current list, so a stale
                    // position is never used.
                    for (int i = 0; i < blockUsers.size(); i++) {
                        if (blockUsers.get(i).getUserIdx() == user.getUserIdx()) {
                            blockUsers.remove(i);
                            break;
                        }
                    }
                }

                // Update UI based on remaining users
                if (blockUsers.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();

                // Show success/failure message
                ToastUtil.showResource(code == 100 ? R.string.niukeys_cancel_succeed : R.string.niukeys_cancel_fail);
            }
        });
    }
}
