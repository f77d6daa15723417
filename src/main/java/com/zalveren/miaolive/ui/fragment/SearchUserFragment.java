/*
 * Runs the user search screen: the user's past keywords appear as chips, and a search fetches
 * matching users page by page into a list that loads more on scroll. A keyword enters through
 * search() or a history chip tap, and a tap also fills the host SearchActivity's query field. The
 * page and totalPages fields, shared by search, the load-more listener and the response handler,
 * decide which page is fetched next and when paging stops. A separate anchor grid is filled only
 * through updateAnchors, and history is kept per user in preferences under the bare user index.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.model.SearchData;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.adapter.SearchAdapter;
import com.zalveren.miaolive.ui.adapter.SearchAnchorAdapter;
import com.zalveren.miaolive.ui.view.DividerGridItemDecoration;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.PrefsUtils;

public class SearchUserFragment extends Fragment implements View.OnClickListener {

    private LoadMoreRecyclerView userRecycler;
    private SearchAdapter userAdapter;
    private LoadMoreRecyclerView anchorRecycler;
    private SearchAnchorAdapter anchorAdapter;

    private LinearLayout errorLayout;
    private LinearLayout noResultLayout;
    private LinearLayout historyContainer = null;
    private ImageView clearHistoryButton = null;

    private List<CityAnchor> anchorList;
    private List<Search> userList;
    private String[] historyItems = null;

    private int page = 1;//当前搜索的第几页
    private int totalPages = 1;//总共搜索到几页数据
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userRecycler = view.findViewById(R.id.recycler_search);

        errorLayout = view.findViewById(R.id.ll_empty);
        noResultLayout = view.findViewById(R.id.layout_search_no_result);
        historyContainer = view.findViewById(R.id.ll_user_history);
        clearHistoryButton = view.findViewById(R.id.img_user_clear);

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

        anchorList = new ArrayList<>();
        anchorRecycler = view.findViewById(R.id.recycler_view);
        anchorAdapter = new SearchAnchorAdapter(anchorList, getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        anchorRecycler.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        anchorRecycler.setLayoutManager(layoutManager);
        anchorRecycler.setAdapter(anchorAdapter);

        userList = new ArrayList<>();
        // The adapter is given the activity's fragment manager, so the fragment must be attached
        // when its view is created.
        userAdapter = new SearchAdapter(getActivity().getSupportFragmentManager(), userList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        userRecycler.setLayoutManager(linearLayoutManager);
        userRecycler.addItemDecoration(new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation()));
        userRecycler.setAdapter(userAdapter);

        userRecycler.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is the next page to fetch; with totalPages 2, page 2 loads and page 3 stops
                // further requests.
                if (page <= totalPages) {
                    userRecycler.setLoading(true);
                    loadUsers(keyword, page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // History chips are drawn at once from preferences; this screen has no hot-city chips.
        showHistory();

    }

    /**
     * Clears and refills the list the anchor adapter was built with, then tells the adapter to
     * redraw.
     */
    public void updateAnchors(List<CityAnchor> cityAnchorList) {
        anchorList.clear();
        anchorList.addAll(cityAnchorList);
        anchorAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a fresh search: keyword is kept for load-more, and page 1 makes the response clear
     * the earlier users.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        this.page = 1;
        loadUsers(keyword, page);
    }

    // Moves the keyword to the end of the stored history, keeping at most 10 entries
    private void saveHistory(String str) {
        if (TextUtils.isEmpty(str)) return;
        int userIdx = User.get().getIdx();
        String historyStr = loadHistory();
        String[] histories = historyStr.split(",");
        // An empty history splits into one empty string; swapping in the keyword makes the loop
        // write only that keyword.
        if (histories[0].equals("")) {
            histories[0] = str;
        }
        int startIdx = 0;
        // At ten or more entries the oldest is skipped, so a new keyword pushes it out.
        if (histories.length >= 10) startIdx = 1;
        boolean isContain = false;
        String saveStr = "";
        // Trace for stored a,b,c: keyword a gives b, c, a; keyword x gives a,b,c,x.
        for (int i = startIdx; i < histories.length; i++) {
            if (histories[i].equals(str)) isContain = true;
            if (isContain) {
                if (i == histories.length - 1) {
                    saveStr = saveStr + "," + str;
                    // A ten-entry list that held the keyword frees a slot by shifting, so the
                    // skipped oldest entry goes back at the front.
                    if (i == 9) saveStr = "," + histories[0] + saveStr;
                } else {
                    saveStr = saveStr + "," + histories[i + 1];
                }
            } else {
                saveStr = saveStr + "," + histories[i];
                if (i == histories.length - 1)
                    saveStr = saveStr + "," + str;

            }
        }
        saveStr = saveStr.substring(1);
        // Key is the bare user index, apart from the city history key that adds "city".
        PrefsUtils.putString(userIdx + "", saveStr);
    }

    private void showHistory() {
        if (getContext() == null) return;
        String historyStr = loadHistory();
        if (TextUtils.isEmpty(historyStr)) return;
        historyItems = historyStr.split(",");
        RelativeLayout relativeLayout = historyContainer.findViewById(R.id.ll_user_history_contain);
        // Chips from an earlier draw are removed before rebuilding.
        relativeLayout.removeAllViews();
        int leftMargin = AndroidUtils.dpToPxWithContext(getContext(), 10);
        int left = leftMargin, top = 0;
        int textRowCount = 0;
        for (int i = 0; i < historyItems.length; i++) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_half_round_btn));
            button.setTextSize(14);
            // Newest keyword first: chip i shows the entry counted from the end.
            button.setText(historyItems[historyItems.length - 1 - i]);
            button.setTextAppearance(getContext(), R.style.text_16_50_ffffff);
            int widthPx = measureItemWidth(historyItems[historyItems.length - 1 - i], button.getPaint());
            // The row is full: widen its items to fill the width and start a new row
            if (textRowCount > 0 && widthPx + left > AndroidUtils.getScreenWidthPx(getContext())) {
                int average = (AndroidUtils.getScreenWidthPx(getContext()) - left) / textRowCount;
                int endIdx = i + 200;
                stretchHistoryRow(endIdx - textRowCount, endIdx, average);
                left = leftMargin;
                textRowCount = 0;
                top = top + AndroidUtils.dpToPxWithContext(getContext(), 50);
            }
            // History ids start at 200; onClick and stretchHistoryRow both rely on this offset.
            button.setId(i + 200);
            button.setOnClickListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPx, AndroidUtils.dpToPxWithContext(getContext(), 40));
            params.setMargins(left, top, 0, 0);
            button.setLayoutParams(params);
            relativeLayout.addView(button);
            textRowCount++;
            left = left + widthPx + leftMargin;
        }
    }

    /**
     * Re-lays one finished row from the left margin, each chip widened by average; spacing 20px,
     * widths 150 and 250, average 40 give left 20 width 190 and left 230 width 290.
     */
    private void stretchHistoryRow(int startIdx, int endIdx, int average) {
        RelativeLayout relativeLayout = historyContainer.findViewById(R.id.ll_user_history_contain);
        int spacing = AndroidUtils.dpToPxWithContext(getContext(), 10);
        int left = spacing;
        for (int i = startIdx; i < endIdx; i++) {
            TextView button = relativeLayout.findViewById(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.leftMargin = left;
            params.width = params.width + average;
            params.height = AndroidUtils.dpToPxWithContext(getContext(), 40);
            button.setLayoutParams(params);
            left = left + params.width + spacing;
        }
    }

    /**
     * Chip width is the measured text plus a fixed 42dp; if 42dp is 84px, a 100px text gives
     * 184px.
     */
    private int measureItemWidth(String content, TextPaint textPaint) {
        int width = (int) textPaint.measureText(content);
        return AndroidUtils.dpToPxWithContext(getContext(), 42) + width;
    }

    /**
     * The stored history is wiped first, so it is gone even without a view; historyItems keeps the
     * old entries.
     */
    private void clearHistory() {
        PrefsUtils.putString(User.get().getIdx() + "", "");
        if (historyContainer == null) return;
        RelativeLayout relativeLayout = historyContainer.findViewById(R.id.ll_user_history_contain);
        relativeLayout.removeAllViews();
    }

    private String loadHistory() {
        return PrefsUtils.getString(User.get().getIdx() + "", "");
    }

    @Override
    public void onClick(View v) {
        // Ids outside the history range give an index that fails the check and return.
        int historyIndex = v.getId() - 200;
        if (historyIndex < 0 || historyIndex >= historyItems.length) {
            return;
        }
        // Same reversed index as showHistory, so the tapped chip's entry is searched.
        search(historyItems[historyItems.length - 1 - historyIndex]);
        if (getActivity() instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) getActivity();
            // With true, the search view also submits the text to its query listener.
            searchActivity.getSearchView().setQuery(
                    historyItems[historyItems.length - 1 - historyIndex], true);
        }

    }

    /**
     * No rapid-click check here, so each call sends a request.
     */
    private void loadUsers(final String keyword, final int page) {
        HttpRequest httpRequest = new HttpRequest("https://home.example/UserInfo/SearchUser");
        httpRequest.addParam("where", keyword);
        httpRequest.addIntParam("page", page);
        RequestHelper.requestWithParams(httpRequest, new HttpCallback<SearchData>() {
            @Override
            protected void onSuccess(int errorCode, SearchData data) {
                if (errorCode == 100) {
                    historyContainer.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    userRecycler.setVisibility(View.VISIBLE);
                    // The keyword is saved on any code-100 answer, even one without data.
                    saveHistory(keyword);
                    if (data != null) {
                        // The page count is refreshed from every page, not just the first.
                        totalPages = data.getTotalPage();
                        if (page == 1 && userList != null) {
                            userList.clear();
                        }

                        if (userList != null) {
                            userList.addAll(data.getList());
                        }
                        userAdapter.notifyDataSetChanged();
                        // The page advances only after data arrived, so a failed load retries the
                        // same page.
                        incrementPage();
                    }
                } else if (errorCode == 106) {
                    historyContainer.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    userRecycler.setVisibility(View.GONE);
                }
                // Clears the loading flag set by the load-more listener after every answer,
                // whatever its code.
                userRecycler.setLoading(false);
            }
        });
    }

    private void incrementPage() {
        page++;
    }
}
