/*
 * Shows a bottom dialog that lists the comments on one video page by page and lets the user post a
 * new comment. onCreate reads the video and owner arguments written by newInstance. onViewCreated
 * wires the list, pull-to-refresh and load-more, then requests the first page. loadData requests
 * 20 comments at a time and appends them; page holds the next page to ask for, and totalPages
 * holds the count from the last reply. loadGeneration links each reply to the page-1 load that
 * began its run, so replies from before a refresh are dropped. A successful send resets to page 1
 * and reloads.
 */
package com.zalveren.miaolive.ui.fragment;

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
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.databinding.VideoCommentDfBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoCommentInfo;
import com.zalveren.miaolive.model.VideoCommentList;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.VideoCommentAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;
import app.config.ScreenMetrics;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util.JsonUtils;
import app.util.ToastUtil;

public class VideoCommentDf extends BaseDialogFragment {

    /**
     * Set in onCreateView; every later callback reads views through it.
     */
    private VideoCommentDfBinding binding;

    private List<VideoCommentInfo> comments;
    private VideoCommentAdapter adapter;
    private String userIdx;
    private int videoId;
    private int videoType;
    /**
     * Next page to request, counted from 1. It advances only after a page arrives with at least
     * one comment.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply. With totalPages 3, loading pages 1 to 3 leaves
     * page at 4, so the next load-more shows the bottom toast and sends no request.
     */
    private int totalPages = 1;
    /**
     * Incremented each time a page-1 load starts. Captured by every request so stale replies can
     * be recognised.
     */
    private int loadGeneration;

    /**
     * The argument keys written here must match the ones onCreate reads.
     */
    public static VideoCommentDf newInstance(String userIdx, int videoId, int videoType) {
        VideoCommentDf videoCommentDf = new VideoCommentDf();
        Bundle bundle = new Bundle();
        bundle.putString("userIdx", userIdx);
        bundle.putInt("vid", videoId);
        bundle.putInt("vdoType", videoType);
        videoCommentDf.setArguments(bundle);
        return videoCommentDf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getInt("vid");
            videoType = bundle.getInt("vdoType");
            userIdx = bundle.getString("userIdx");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.video_comment_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PkDialogAnimation;
        // The dialog covers 55% of the screen height, so a 2000 px screen gives 1100 px.
        params.height = (int) ((0.55) * ScreenMetrics.getScreenHeight());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        comments = new ArrayList<>();
        adapter = new VideoCommentAdapter(getActivity(), comments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.commentList.setLayoutManager(linearLayoutManager);
        binding.commentList.setHasFixedSize(true);
        binding.commentList.setAdapter(adapter);

        binding.refreshLayout.setColorSchemeResources(R.color.refresh_progress);
        binding.refreshLayout.setOnRefreshListener(this::refresh);

        binding.commentList.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page > totalPages) {
                    ToastUtil.showText(getString(R.string.already_bottom));
                } else {
                    // The loading flag set here is cleared in loadData's callback once a reply is
                    // accepted.
                    binding.commentList.setLoading(true);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

        });

        binding.commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean enable;
                if (recyclerView == null || recyclerView.getChildCount() <= 0) {
                    enable = false;
                } else {
                    // Refresh is enabled only when item 0 is visible with its top at 0, so a pull
                    // gesture refreshes only when the list is fully at the top.
                    boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                binding.refreshLayout.setEnabled(enable);
            }
        });

        binding.rightIcon.setOnClickListener(v -> dismiss());
        binding.sendButton.setOnClickListener(this::onSendClick);
        // The first load runs with page 1, which starts generation 1.
        loadData();
    }


    private void refresh() {
        // Setting page to 1 before loadData makes that load bump the generation and clear the list
        // on reply.
        page = 1;
        binding.refreshLayout.setRefreshing(true);
        loadData();
    }

    /**
     * 加载数据。
     */
    private void loadData() {
        // Only page-1 loads start a new generation; load-more requests share the current one. For
        // example, if a page-3 request is sent in generation 2 and the user then refreshes,
        // generation becomes 3 and the late page-3 reply is ignored.
        if (page == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        // Captured because page can change before the reply arrives.
        final int requestPage = page;
        HttpRequest mRequest = new HttpRequest("https://home.streamhost.example/Vdo/GetVdoCommentListByVid");
        mRequest.putInt("vid", videoId);
        mRequest.putInt("pagesize", 20);
        mRequest.putInt("page", page);
        RequestHelper.postForm(mRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int ret, String data) {
                // A response from before the list was last reset to page 1 is ignored.
                if (generation != loadGeneration) {
                    return;
                }
                // This uses the page the request was sent for.
                boolean isFirstPage = requestPage == 1;
                if (ret == 100) {
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data)) {
                        VideoCommentList commentList = JsonUtils.fromJson2(data, VideoCommentList.class);
                        totalPages = commentList.getTotalPage();
                        if (isFirstPage) {
                            // Only a first-page reply clears the list, so a refresh replaces the
                            // comments and a load-more appends to them.
                            comments.clear();
                        }
                        if (commentList.getData().size() != 0) {
                            comments.addAll(commentList.getData());
                            adapter.notifyDataSetChanged();
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            page++;
                        }
                    }

                } else if (ret == 106) {
                    // A 106 reply for page 1 clears the list and shows contentLayout in place of
                    // the list. For later pages it changes nothing.
                    if (isFirstPage) {
                        comments.clear();
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        binding.refreshLayout.setVisibility(View.GONE);
                    }
                }
                // Both indicators are cleared for any reply that passes the generation check,
                // whatever its ret value.
                binding.refreshLayout.setRefreshing(false);
                binding.commentList.setLoading(false);
            }
        });

    }

    /**
     * Empty input is ignored. The price shown comes from the free-video setting when videoType is
     * 0 and from the paid setting otherwise.
     */
    private void onSendClick(View button) {
        String message = binding.inputField.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        String priceSpent = videoType == 0 ? videoConfig.getFreeVdoCommentPrice() : videoConfig.getPayVdoCommentPrice();

        // When the signed-in user's idx equals the video owner's userIdx, the comment is sent
        // without confirmation. Anyone else must confirm a dialog that shows the price.
        if (User.get().getIdx() == Integer.parseInt(userIdx)) {
            sendComment(message);
        } else {
            new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(getString(R.string.send_comment_title, priceSpent))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.ok, (dialog, which) -> sendComment(message))
                    .show();
        }

    }

    /**
     * The outer ret must be 100 and the nested ret in the JSON body must be 1 for a send to count
     * as successful. Success resets page to 1, which starts a new generation and reloads the list.
     * Any other nested result shows the body's mess text if there is one.
     */
    private void sendComment(String message) {
        String url = "https://home.streamhost.example/Vdo/PayComment";
        HttpRequest request = new HttpRequest(url);
        request.putInt("vid", videoId);
        request.putString("deviceType", "android");
        request.putInt("vdoType", videoType);
        request.putString("content", message);
        RequestHelper.post(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int ret, String data) {
                if (ret == 100) {
                    JSONObject result = JSON.parseObject(data);
                    int r = result.getIntValue("ret");
                    String mess = result.getString("mess");
                    if (r == 1) {
                        page = 1;
                        loadData();
                    } else {
                        if (!TextUtils.isEmpty(mess)) {
                            ToastUtil.showText(mess);
                        }
                    }
                }
            }
        });
        // The input is cleared as soon as the request is queued, without waiting for the reply;
        // the message was already captured.
        binding.inputField.setText("");
    }
}
