/*
 * Shows the users the current user follows, one page at a time, in a list the adapter shares.
 * Refresh reloads page 1, and load-more asks for the page after the last one loaded. A tap on a
 * row's follow icon calls setFollowing and, on success, flips that row's eachFans.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityMeFollowBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowMe;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.ui.adapter.MeFollowFansAdapter;
import com.alsadex.lib_network.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The users I follow, a page at a time; the follow icon of a row unfollows or follows again.
 */
public class MeFollowActivity extends MobileActivity {

    private ActivityMeFollowBinding binding;
    /**
     * Shared with the adapter, so it is changed only in place and then followed by a notify call.
     */
    private final List<Fans> follows = new ArrayList<>();
    private MeFollowFansAdapter adapter;
    /**
     * The last page that loaded successfully.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_me_follow);
        binding.titleView.setText(R.string.follow);
        binding.imageView.setOnClickListener(v -> finish());
        adapter = new MeFollowFansAdapter(getSupportFragmentManager(), follows, false);
        adapter.setListener(this::onFollowClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnLoadMoreListener(() -> loadPage(page + 1));
        binding.refreshLayout.setOnRefreshListener(() -> loadPage(1));
        loadPage(1);
    }

    /** Page 1 replaces the list, a later page adds to it. */
    private void loadPage(int page) {
        ApiClient.getInstance().getFriendsList(User.get().getIdx(), page, new HttpCallback<FollowMe>() {
            @Override
            protected void onSuccess(int code, FollowMe data) {
                if (code == 100 && data != null) {
                    if (page == 1) follows.clear();
                    follows.addAll(data.getList());
                    // Set through the outer instance because the parameter shadows it. A failed
                    // load leaves it unchanged, so the next load-more retries that page.
                    MeFollowActivity.this.page = page;
                    adapter.notifyDataSetChanged();
                }
                // This runs for every response, so the spinners stop and the empty view matches
                // the list even after a failed load.
                binding.linearLayout.setVisibility(follows.isEmpty() ? View.VISIBLE : View.GONE);
                binding.refreshLayout.setRefreshing(false);
                binding.recyclerView.setLoading(false);
            }
        });
    }

    private void onFollowClick(int eachFans, int userIdx, int position) {
        // eachFans above 0 sends type 0, otherwise 1. The row keeps the type sent, so the next tap
        // sends the other value.
        int type = eachFans > 0 ? 0 : 1;
        ApiClient.getInstance().setFollowing(User.get().getIdx(), userIdx, type, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // The bound check skips the update when a refresh has shortened the list in the
                // meantime.
                if (code == 100 && position < follows.size()) {
                    follows.get(position).setEachFans(type);
                    // There is no header row here, so the list index is the adapter position,
                    // unlike the fans page, which adds one.
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }
}
