/*
 * Paged list of system campaigns built on RecyclerFragment. Pages are fetched from the Active
 * endpoint, appended to dataList and shown with a status label colored by state. Tapping an item
 * opens its URL in a web page with the user's ad params appended. currentPage and totalPage drive
 * paging: refresh resets to page 1 and clears the list only when that page succeeds, and load-more
 * advances one page until currentPage equals totalPage.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.ui.adapter.ViewHolder;
import com.app.ui.fragment.RecyclerFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.ActiveData;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TextFormatter;
import app.util.Navigator;

/**
 * 系统活动
 */

public class CampaignFragment extends RecyclerFragment<ActiveData> {

    /**
     * One-based number of the page most recently requested.
     */
    private int currentPage = 1;
    /**
     * Taken from the last successful response and 0 until one arrives.
     */
    private int totalPage;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage(currentPage);
    }

    private void loadPage(final int page) {
        HttpRequest request = new HttpRequest("https://api.example/living/Active");
        request.addParam("page", page);
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                setRefreshing(false);
            }

            @Override
            protected void onSuccess(int count, String data) {
                // Only code 100 updates the list. Other codes and failures keep the current items,
                // but the refresh indicator is stopped in every case.
                if (count == 100) {
                    try {
                        // The list is cleared only on a successful first page, so a failed refresh
                        // keeps the old items on screen.
                        if (page == 1) {
                            dataList.clear();
                        }
                        JSONObject object = new JSONObject(data);
                        totalPage = object.getInt("totalPage");
                        // The response is an object holding totalPage and an activeList array.
                        ArrayList<ActiveData> list = JsonUtils.fromJsonList(object.getString("activeList"), ActiveData[].class);
                        dataList.addAll(list);
                        notifyDataChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setRefreshing(false);
            }
        });
    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // For example, with totalPage 3 and currentPage 3 no request is made; with currentPage 2
        // it moves to 3 and loads that page.
        if (totalPage != currentPage) {
            ++currentPage;
            loadPage(currentPage);
        }
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_campaign;
    }

    @Override
    protected void bindItem(ViewHolder holder, ActiveData data, int position) {
        ImageLoader.loadImage(data.getPicture(), (SimpleDraweeView) holder.getView(R.id.iv_campaign_icon));
        holder.setText(R.id.tv_campaign_title, data.getName());
        // State 2 uses the danger color, 1 uses main blue, and any other value uses silver grey;
        // the text is always getStateName.
        if (data.getState() == 2) {
            holder.setText(R.id.tv_campaign_date, data.getStateName()).setTextColor(R.id.tv_campaign_date, ContextCompat.getColor(getActivity(), R.color.danger));
        } else if (data.getState() == 1) {
            holder.setText(R.id.tv_campaign_date, data.getStateName()).setTextColor(R.id.tv_campaign_date, ContextCompat.getColor(getActivity(), R.color.main_blue));
        } else {
            holder.setText(R.id.tv_campaign_date, data.getStateName()).setTextColor(R.id.tv_campaign_date, ContextCompat.getColor(getActivity(), R.color.silver_grey));
        }
    }

    @Override
    protected View getHeaderView() {
        // Returning null means the list has no header row.
        return null;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, ActiveData data, int position) {
        User user = User.get();
        // The string from buildAdParams is concatenated directly onto the campaign URL, so any
        // separator it needs must come from that string or from the URL.
        String date = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), 0);

        Navigator.openWeb(getActivity(), "web_home_activit", data.getName(), data.getActiveURL() + date);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets paging before loading page 1, so the next load-more requests page 2.
        currentPage = 1;
        loadPage(currentPage);
    }
}
