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
import com.zalveren.miaolive.ui.adapter.BlockLiveUserAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import app.config.UserIdSetManager;

import app.util.JsonUtils;
import app.util.ToastUtil;

/**
 * BlockLiveUserActivity displays the current user's block list of type 0.
 * It allows viewing the blocked users and unblocking them.
 */
public class BlockLiveUserActivity extends BaseActivity implements BlockLiveUserAdapter.OnUserClickListener {

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private List<BlockLiveUser> blockUsers;
    private BlockLiveUserAdapter adapter;

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.blocked_LIVE_list);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_single_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.id_recyclerview);

        // Initialize blocked users list and adapter
        blockUsers = new ArrayList<>();
        // The adapter holds this same list instance. Loads change it in place with clear/addAll,
        // so assigning a new list would leave the adapter showing stale data.
        adapter = new BlockLiveUserAdapter(this, blockUsers);
        adapter.setOnUserClickListener(this);  // Set click listener for unblock action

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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so changes made elsewhere show up on return.
        loadBlockList();  // Load list when activity becomes visible
    }

    /**
     * Loads the list of blocked users from the backend API.
     * Shows empty state when the request fails or no users are blocked.
     */
    private void loadBlockList() {
        User user = User.get();
        if (user == null) return;

        // Request to get list of blocked live users
        HttpRequest request = new HttpRequest("https://api.service.example/Black/BlackUserInfoList");
        request.putInt("useridx", user.getIdx());
        request.putInt("type", 0);  // Type 0 = blocked live users

        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                super.onFailure(httpCall, e);
                if (BlockLiveUserActivity.this.emptyView != null) {
                    BlockLiveUserActivity.this.emptyView.setVisibility(View.VISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onSuccess(int code, String response) {
                // Only code 100 with a non-empty body replaces the list contents. Other codes
                // leave them as they were, but still stop the spinner.
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    // Parse response into BlockLiveUser list
                    ArrayList<BlockLiveUser> lsit = JsonUtils.fromJsonList(response, BlockLiveUser[].class);

                    if (BlockLiveUserActivity.this.emptyView != null) {
                        BlockLiveUserActivity.this.emptyView.setVisibility(View.GONE);
                    }
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Clearing first keeps repeated loads from duplicating rows.
                    blockUsers.clear();
                    blockUsers.addAll(lsit);
                } else if (code == 106) {
                    BlockLiveUserActivity.this.emptyView.setVisibility(View.VISIBLE);
                    // When empty, show empty view instead of list
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Handles unblock user action when clicking on a user in the list.
     * Sends request to backend to remove the user from the block list.
     */
    @Override
    public void onUserClick(BlockLiveUser user, int position) {
        User currentUser = User.get();

        // Request to cancel blocking the selected user
        HttpRequest request = new HttpRequest("https://api.service.example/Black/CancelBlack");
        request.putInt("fuseridx", currentUser.getIdx());       // Current user ID
        // The clicked row's user id is captured now but used when the response
        // arrives.
        request.putInt("tuseridx", user.getUserIdx());          // User to unblock ID
        request.putInt("type", 0);                              // Type 0 = blocked live users
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                super.onFailure(httpCall, e);
                // On a network failure the list is untouched, and the exception message is shown
                // as a toast.
                refreshLayout.setRefreshing(false);
                ToastUtil.showText(e.getMessage());
            }

            @Override
            protected void onSuccess(int code, String response) {

                // Remove user from local list if unblocking was successful
                if (code == 100 && blockUsers != null && blockUsers.size() > 0) {
                    // Removal looks up the row by user id, since positions may have shifted
                    // since the click.
                    int target = user.getUserIdx();
                    for (int i = blockUsers.size() - 1; i >= 0; i--) {
                        if (blockUsers.get(i).getUserIdx() == target) {
                            blockUsers.remove(i);
                            break;
                        }
                    }

                    // Also remove from UserIdSetManager if present
                    if (UserIdSetManager.getInstance().containsId(user.getUserIdx())) {
                        UserIdSetManager.getInstance().removeId(user.getUserIdx());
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
