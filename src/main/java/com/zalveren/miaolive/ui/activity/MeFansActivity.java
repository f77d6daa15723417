/*
 * Shows the current user's fans in a paged list that the adapter renders after a header row of
 * guards. onCreate wires pull-to-refresh to page 1 and load-more to the page after the last one
 * loaded, then requests the guards and the first page. A tap on a row's follow icon calls
 * setFollowing, and on success updates that row in place.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityMeFansBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowMe;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.MeFollowFansAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * My fans, a page at a time, under a header row with my guards; the follow icon of a row follows
 * the fan back, or unfollows.
 */
public class MeFansActivity extends MobileActivity {

    private ActivityMeFansBinding binding;
    /**
     * The adapter holds this same list, so it is changed only in place and then followed by a
     * notify call.
     */
    private final List<Fans> fans = new ArrayList<>();
    private MeFollowFansAdapter adapter;
    /**
     * The last page that loaded successfully; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_me_fans);
        binding.titleView.setText(R.string.attention_you);
        binding.firstImage.setOnClickListener(v -> finish());
        adapter = new MeFollowFansAdapter(getSupportFragmentManager(), fans, true);
        adapter.setListener(this::onFollowClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnLoadMoreListener(() -> loadPage(page + 1));
        binding.refreshLayout.setOnRefreshListener(() -> loadPage(1));
        loadGuards();
        loadPage(1);
    }

    private void loadGuards() {
        ApiClient.getInstance().getMyWard(String.valueOf(User.get().getIdx()), new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    // Only code 100 with a non-empty body updates the header. This request is
                    // separate from the pages, so the guards may arrive before or after the fans.
                    adapter.setGuards(JsonUtils.fromJsonList(data, Guard[].class));
                }
            }
        });
    }

    /** Page 1 replaces the list, a later page adds to it. */
    private void loadPage(int page) {
        HttpRequest request = new HttpRequest("https://api.streaming.example/Fans/getMyFansList");
        request.addIntParam("userIdx", User.get().getIdx());
        request.addIntParam("page", page);
        RequestHelper.postEncrypted(request, new HttpCallback<FollowMe>() {
            @Override
            protected void onSuccess(int code, FollowMe data) {
                if (code == 100 && data != null) {
                    if (page == 1) fans.clear();
                    fans.addAll(data.getList());
                    // The parameter shadows the field, so the field is set through the outer
                    // instance. It moves only on success, so a failed load-more asks for the same
                    // page again.
                    MeFansActivity.this.page = page;
                    adapter.notifyDataSetChanged();
                }
                // This runs after every response whatever its code, so both spinners stop and the
                // empty view matches the list even after a failed load.
                binding.linearLayout.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
                binding.refreshLayout.setRefreshing(false);
                binding.recyclerView.setLoading(false);
            }
        });
    }

    private void onFollowClick(int eachFans, int userIdx, int position) {
        // A row with eachFans above 0 sends type 0, otherwise type 1. The row then stores the type
        // sent, so for example 1 becomes 0 and the next tap sends 1.
        int type = eachFans > 0 ? 0 : 1;
        ApiClient.getInstance().setFollowing(User.get().getIdx(), userIdx, type, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // The header row sits before the fans.
                if (code == 100 && position < fans.size()) {
                    fans.get(position).setEachFans(type);
                    // For example, the fan at list index 2 is adapter item 3.
                    adapter.notifyItemChanged(position + 1);
                }
            }
        });
    }
}
