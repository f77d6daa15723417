/*
 * Shows an anchor's buffet packages in a one-column list that pages in from the server, with
 * pull-to-refresh and a confirm-then-buy flow for each package. The anchor index is read from the
 * arguments in onCreate. lazyData, refresh and the load-more listener all go through loadVideos,
 * which fetches one page, decrypts and parses it, and fills buffetList, the list the adapter also
 * reads. The page field holds the next page to request, and totalPage, taken from the last parsed
 * response, stops load-more. A purchase whose response has res 1 calls lazyData to reload from
 * page one.
 */
package com.zalveren.miaolive.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentUserCenterBuffetBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoBuffetInfoList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.fragment.LazyFragment;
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

public class UserCenterBuffetFragment extends LazyFragment {

    private FragmentUserCenterBuffetBinding binding;
    private UserCenterVideoBuffetListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loads change it in place and then call
     * notifyDataSetChanged; replacing it would leave the adapter showing the old list.
     */
    private List<VideoBuffetInfoList> buffetList;
    private Bundle arguments;
    private int anchorUserIdx;
    /**
     * Next page to request. It is reset to 1 by refresh and lazyData and raised only after a
     * non-empty page arrives, so after pages 1 and 2 load it holds 3.
     */
    private int page = 1;
    /**
     * Starts at 1 so the first load-more passes its check before any response; each parsed
     * response then overwrites it.
     */
    private int totalPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt yields 0 when the key is absent, and with no arguments at all the
            // field keeps its default 0, so requests then go out with anchoridx 0.
            anchorUserIdx = arguments.getInt("videoUserIdx");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_center_buffet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buffetList = new ArrayList<>();
        adapter = new UserCenterVideoBuffetListAdapter(getActivity(), buffetList);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        binding.loadMoreList.setLayoutManager(gridLayoutManager);
        binding.loadMoreList.setAdapter(adapter);
        binding.refreshLayout.setColorSchemeResources(R.color.red);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.loadMoreList.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page beyond totalPage means every page has loaded: with totalPage 3, three
                // non-empty pages leave page at 4, so this shows the toast and sends no request.
                if (page > totalPage) {
                    ToastUtil.showText(getString(R.string.no_more_data));
                } else {
                    // The loading flag is cleared by both onSuccess and onFailed in loadVideos.
                    binding.loadMoreList.setLoading(true);
                    loadVideos(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        adapter.setOnBuffetClickListener(new UserCenterVideoBuffetListAdapter.OnBuffetClickListener() {
            @Override
            public void onBuffetClick(VideoBuffetInfoList videoBuffetInfoList) {
                // The purchase request is sent only from the positive button; cancel just
                // dismisses the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.buy_confirm))
                        .setNegativeButton(R.string.alert_cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.alert_ok, (dialog, which) -> buyBuffet(videoBuffetInfoList))
                        .show();
            }
        });
    }

    @Override
    public void lazyData() {
        page = 1;
        loadVideos(page);
    }

    /**
     * Posts the current user's index and the package's bgid through RequestHelper.postEncrypted.
     * The body is read as plain JSON carrying res and msg fields.
     */
    private void buyBuffet(VideoBuffetInfoList videoBuffetInfoList) {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://videoapp.example/Vdo/BuyBuffetVideo");
        request.addParam("useridx", user.getIdx());
        request.addParam("gid", videoBuffetInfoList.getBgid());
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                JSONObject jsonResult = JSON.parseObject(msg);
                int res = Integer.parseInt(jsonResult.get("res").toString());
                String res_msg = jsonResult.get("msg").toString();
                // With code 100, res 1 reloads the list from page one. The server's msg is shown
                // whenever it is non-empty, whatever res is; any other code shows the generic
                // failure text.
                if (code == 100) {
                    if (res == 1) {
                        lazyData();
                    }
                    if (!TextUtils.isEmpty(res_msg)) {
                        ToastUtil.showText(res_msg);
                    }
                } else {
                    ToastUtil.showText(getString(R.string.buy_failure));
                }
            }
        });
    }

    /**
     * The indicator is set here as well as by the swipe so it stays up until loadVideos clears it
     * in its callback.
     */
    private void refresh() {
        page = 1;
        binding.refreshLayout.setRefreshing(true);
        loadVideos(page);
    }

    /**
     * Requests pageIndex with a page size of 20.
     */
    private void loadVideos(int pageIndex) {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://videoapp.example/vdo/GetBuffetVideoList");
        request.addParam("useridx", user.getIdx());
        request.addParam("anchoridx", anchorUserIdx);
        request.addParam("page", pageIndex);
        request.addParam("pagesize", 20);
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                // Page 1 means the list is replaced rather than appended to.
                boolean isRefresh = pageIndex == 1;
                // pageIndex == page drops a response for a page that is no longer the one awaited,
                // such as a page-3 response that arrives after a refresh has reset page to 1.
                if (pageIndex == page && code == 100 && !TextUtils.isEmpty(msg)) {
                    // The body is encrypted and is decrypted with CipherUtil's own key and IV. A
                    // null or empty result leaves the list and page untouched.
                    String message = CipherUtil.decrypt(msg, CipherUtil.KEY, CipherUtil.IV);
                    if (message != null && !"".equals(message)) {
                        JSONObject result = JSON.parseObject(message);
                        List<VideoBuffetInfoList> videoList = JsonUtils.fromJsonList(result.getString("data"), VideoBuffetInfoList[].class);
                        totalPage = Integer.parseInt(result.getString("totalPage"));
                        if (isRefresh) {
                            buffetList.clear();
                        }
                        // Only a non-empty page advances page. An empty first page still notifies
                        // the adapter so the list cleared above is redrawn.
                        if (videoList.size() != 0) {
                            page++;
                            buffetList.addAll(videoList);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (code == 106 && isRefresh) {
                    if (!MediaUtil.isEmpty(buffetList)) {
                        buffetList.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs after every success callback, whatever the code, so the empty container
                // replaces the list whenever buffetList holds nothing.
                if (MediaUtil.isEmpty(buffetList)) {
                    binding.loadMoreList.setVisibility(View.GONE);
                    binding.containerLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.loadMoreList.setVisibility(View.VISIBLE);
                    binding.containerLayout.setVisibility(View.GONE);
                }
                binding.refreshLayout.setRefreshing(false);
                binding.loadMoreList.setLoading(false);
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                // On failure only the indicators are reset; page is unchanged, so the next
                // load-more asks for the same page again.
                super.onFailed(errorMsg, e);
                binding.refreshLayout.setRefreshing(false);
                binding.loadMoreList.setLoading(false);
            }
        });
    }
}
