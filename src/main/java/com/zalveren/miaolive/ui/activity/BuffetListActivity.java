/*
 * Shows a paged list of buffet videos for one anchor and lets the user buy one after confirming in
 * a dialog. initView wires the adapter, pull-to-refresh and load-more, then calls reloadFirstPage.
 * Every load goes through loadVideoList, which fetches a page, decrypts the reply, and fills the
 * shared videoList in place. The page and totalPage fields hold the next page to request and the
 * server's page count, so load-more stops once page passes totalPage. A successful purchase
 * reloads from page 1 so the list shows the new state.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityBuffetBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoBuffetInfoList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.video.adapter.UserCenterVideoBuffetListAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import crypto.CipherUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util.JsonUtils;
import app.util.ToastUtil;
import app.util.MediaUtil;

public class BuffetListActivity extends BaseActivity {
    private UserCenterVideoBuffetListAdapter adapter;
    private String anchorIdx;
    private ActivityBuffetBinding binding;
    /**
     * Next page number to request. It only advances after a page returns at least one item, and
     * both reloadFirstPage and refreshList reset it to 1.
     */
    private int page = 1;
    /**
     * Page count from the last list reply. It starts at 1, so a load-more before any reply still
     * asks for page 1 (1 > 1 is false).
     */
    private int totalPage = 1;
    /**
     * Backing list handed to the adapter in initView. It is cleared and refilled in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<VideoBuffetInfoList> videoList;

    /**
     * Posts an encrypted purchase request for the buffet's bgid on behalf of the current user. Any
     * code other than 100 shows a generic failure toast. Otherwise res of 1 reloads the list from
     * page 1, and a non-empty server msg is toasted whether or not the purchase went through.
     */
    private void buyBuffetVideo(final VideoBuffetInfoList buffetInfoList) {
        User my = User.get();
        HttpRequest httpRequest = new HttpRequest("https://home.service.example/Vdo/BuyBuffetVideo");
        httpRequest.addParam("useridx", my.getIdx());
        httpRequest.addParam("gid", buffetInfoList.getBgid());
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code != 100) {
                    ToastUtil.showText(BuffetListActivity.this.getString(R.string.get_failed));
                    return;
                }
                JSONObject jsonObj = JSON.parseObject(response);
                // The reply is expected to carry both res and msg; each is read as text, and res
                // is then parsed as an int.
                int res = Integer.parseInt(jsonObj.get("res").toString());
                String msg = jsonObj.get("msg").toString();
                if (res == 1) {
                    BuffetListActivity.this.reloadFirstPage();
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showText(msg);
                }
            }
        });
    }

    /**
     * Requests one page of 20 items for anchorIdx. pageNumber is captured so the reply can be
     * checked against the page field. Page 1 replaces the list and later pages append to it. A
     * non-empty page advances page to pageNumber + 1, while an empty one leaves page unchanged so
     * the same page is asked for again.
     */
    private void loadVideoList(final int pageNumber) {
        User my = User.get();
        HttpRequest httpRequest = new HttpRequest("https://home.service.example/vdo/GetBuffetVideoList");
        httpRequest.addParam("useridx", my.getIdx());
        httpRequest.addStringParam("anchoridx", this.anchorIdx);
        httpRequest.addParam("page", pageNumber);
        httpRequest.addParam("pagesize", 20);
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // a reply for a page that is no longer the next one (sent before a refresh) is dropped
                if (pageNumber != BuffetListActivity.this.page) {
                    return;
                }
                // based on the page that was requested
                boolean isFirstPage = pageNumber == 1;
                if (code == 100) {
                    if (!TextUtils.isEmpty(response)) {
                        // the list response body is encrypted
                        String decrypted = CipherUtil.decrypt(response, CipherUtil.KEY, CipherUtil.IV);
                        if (!TextUtils.isEmpty(decrypted)) {
                            JSONObject jsonObj = JSON.parseObject(decrypted);
                            List fromJsonList = JsonUtils.fromJsonList(jsonObj.getString("data"), VideoBuffetInfoList[].class);
                            // Updated from every decoded reply, so load-more compares against the
                            // latest count. Example: with totalPage 3, once page 3 returns items,
                            // page becomes 4 and the next load-more shows no_more_data.
                            BuffetListActivity.this.totalPage = Integer.parseInt(jsonObj.getString("totalPage"));
                            // The clear runs before the size check, so an empty first page still
                            // wipes out an earlier list.
                            if (isFirstPage) {
                                BuffetListActivity.this.videoList.clear();
                            }
                            if (fromJsonList.size() != 0) {
                                BuffetListActivity.this.page = pageNumber + 1;
                                BuffetListActivity.this.videoList.addAll(fromJsonList);
                                BuffetListActivity.this.adapter.notifyDataSetChanged();
                            } else if (isFirstPage) {
                                BuffetListActivity.this.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (code == 106 && isFirstPage) {
                    if (!MediaUtil.isEmpty(BuffetListActivity.this.videoList)) {
                        BuffetListActivity.this.videoList.clear();
                    }
                    BuffetListActivity.this.adapter.notifyDataSetChanged();
                }
                // An empty list swaps the RecyclerView for the container view. This runs for every
                // reply that matched the current page, including error codes.
                if (MediaUtil.isEmpty(BuffetListActivity.this.videoList)) {
                    BuffetListActivity.this.binding.recyclerView.setVisibility(View.GONE);
                    BuffetListActivity.this.binding.container.setVisibility(View.VISIBLE);
                } else {
                    BuffetListActivity.this.binding.recyclerView.setVisibility(View.VISIBLE);
                    BuffetListActivity.this.binding.container.setVisibility(View.GONE);
                }
                // Both spinners are stopped whatever the code, so neither refresh nor load-more
                // stays spinning after a reply.
                BuffetListActivity.this.binding.refreshLayout.setRefreshing(false);
                BuffetListActivity.this.binding.recyclerView.setLoading(false);
            }

            @Override
            protected void onFailed(String msg, Exception e) {
                super.onFailed(msg, e);
                if (pageNumber != BuffetListActivity.this.page) {
                    return;
                }
                BuffetListActivity.this.binding.refreshLayout.setRefreshing(false);
                BuffetListActivity.this.binding.recyclerView.setLoading(false);
            }
        });
    }

    /**
     * Resets to page 1 and loads it without showing the refresh spinner. It runs at start-up and
     * after a successful purchase.
     */
    public void reloadFirstPage() {
        this.page = 1;
        loadVideoList(this.page);
    }

    @Override
    public String initTitle() {
        return getString(R.string.buffet_internet);
    }

    @Override
    public void initView() {
        this.binding = (ActivityBuffetBinding) bindingInflate(R.layout.activity_buffet);
        Intent intent = getIntent();
        if (intent != null) {
            // The anchor id comes from the "videoUserIdx" extra. Without an intent, anchorIdx
            // stays null.
            this.anchorIdx = intent.getStringExtra("videoUserIdx");
        }
        this.videoList = new ArrayList();
        this.adapter = new UserCenterVideoBuffetListAdapter(this, this.videoList);
        // A one-column grid, so items stack like a plain list.
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.refreshLayout.setColorSchemeResources(R.color.context_background_color);
        this.binding.refreshLayout.setOnRefreshListener(() -> refreshList());
        this.binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onLoadMore() {
                // page is the next page to fetch, so page greater than totalPage means every page
                // has been loaded.
                if (BuffetListActivity.this.page > BuffetListActivity.this.totalPage) {
                    ToastUtil.showText(BuffetListActivity.this.getString(R.string.no_more_data));
                    return;
                }
                // The loading flag is set before the request; loadVideoList clears it on a
                // matching reply or failure.
                BuffetListActivity.this.binding.recyclerView.setLoading(true);
                BuffetListActivity.this.loadVideoList(BuffetListActivity.this.page);
            }
        });
        this.adapter.setOnBuffetClickListener(new UserCenterVideoBuffetListAdapter.OnBuffetClickListener() {
            @Override
            public void onBuffetClick(final VideoBuffetInfoList buffetInfoList) {
                // The purchase only starts when the user confirms; cancel just dismisses the
                // dialog.
                new AlertDialog.Builder(BuffetListActivity.this).setTitle(BuffetListActivity.this.getString(R.string.buffet_up)).setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss()).setPositiveButton(R.string.confirm, (dialogInterface, which) -> BuffetListActivity.this.buyBuffetVideo(buffetInfoList)).show();
            }
        });
        // The first load runs after the adapter and listeners exist, because its reply updates the
        // adapter and the bound views.
        reloadFirstPage();
    }

    /**
     * Pull-to-refresh path: like reloadFirstPage, but it shows the spinner. Resetting page to 1
     * also makes any reply still pending for a later page be dropped.
     */
    private void refreshList() {
        this.page = 1;
        this.binding.refreshLayout.setRefreshing(true);
        loadVideoList(this.page);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }
}
