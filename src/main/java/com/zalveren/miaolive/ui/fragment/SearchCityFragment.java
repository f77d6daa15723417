/*
 * Shows a city search screen: before any search it offers hot-city chips fetched from the server
 * and the user's past keywords as chips, and after a search it shows matching anchors in a
 * three-column grid that loads more pages on scroll. A keyword reaches loadCityResults either
 * through search() from outside or by tapping a chip, and a chip tap also writes it into the host
 * SearchActivity's query field. The page and totalPages fields are shared by search, the load-more
 * listener and the response handler, and decide which page is requested next and when paging
 * stops. Past keywords are kept per user in preferences as one comma-joined string.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.HotCity;
import com.zalveren.miaolive.model.SearchCityData;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.adapter.SearchAnchorAdapter;
import com.zalveren.miaolive.ui.view.DividerGridItemDecoration;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.PrefsUtils;

public class SearchCityFragment extends Fragment implements View.OnClickListener {

    /**
     * Grid filled only through updateAnchors; it is separate from the search-result grid below.
     */
    private LoadMoreRecyclerView anchorRecycler;
    private SearchAnchorAdapter anchorAdapter;
    private List<CityAnchor> anchorList;

    private LoadMoreRecyclerView resultRecycler;
    private SearchAnchorAdapter resultAdapter;
    private LinearLayout emptyLayout = null;
    private LinearLayout hotCityContainer = null;
    private LinearLayout historyContainer = null;
    private LinearLayout loadFailedLayout = null;
    private ImageView clearHistoryButton = null;

    private List<HotCity> hotCities = null;
    /**
     * Stored history split on commas, oldest first; chips show it reversed and onClick indexes it
     * the same reversed way, so the two must stay in step.
     */
    private String[] historyItems = null;
    private String keyword;
    /**
     * Next page to request: search sets it to 1 and it grows by one after each page that arrives
     * with data.
     */
    private int page = 1;
    /**
     * Page count read from the first page of the latest search; load-more stops once page passes
     * it.
     */
    private int totalPages = 1;

    private List<CityAnchor> resultList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_city, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyLayout = view.findViewById(R.id.ll_empty);
        hotCityContainer = view.findViewById(R.id.ll_hot_city);
        historyContainer = view.findViewById(R.id.ll_history);
        clearHistoryButton = view.findViewById(R.id.img_clear);
        loadFailedLayout = view.findViewById(R.id.layout_search_no_result);
        // Hidden until a search answers with code 106.
        loadFailedLayout.setVisibility(View.GONE);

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

        resultList = new ArrayList<>();
        resultRecycler = view.findViewById(R.id.recycler_view_city);
        resultAdapter = new SearchAnchorAdapter(resultList, getContext());
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 3);
        resultRecycler.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        resultRecycler.setLayoutManager(layoutManager1);
        resultRecycler.setAdapter(resultAdapter);
        // Asked by the recycler for more. With totalPages 3, page is 2 after the first load, so
        // pages 2 and 3 are requested and then page 4 stops further requests.
        resultRecycler.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page <= totalPages) {
                    resultRecycler.setLoading(true);
                    loadCityResults(keyword, page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // Drawn from preferences at once; the hot-city chips come later, when the request below
        // answers.
        showHistory();

        HttpRequest httpRequest = new HttpRequest("https://home.example/Room/GetHotCity");
        RequestHelper.request(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int errorCode, String data) {
                // Chips are built only for code 100; any other code leaves the hot-city area
                // empty.
                if (errorCode == 100) {
                    hotCities = JsonUtils.parseList(data, HotCity[].class);
                    showHotCities();
                }
            }
        });

    }

    /**
     * Clears and refills the list the anchor adapter was built with, then tells the adapter to
     * redraw; the caller's list is not stored.
     */
    public void updateAnchors(List<CityAnchor> cityAnchorList) {
        anchorList.clear();
        anchorList.addAll(cityAnchorList);
        anchorAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a fresh search: keyword is kept for later load-more calls, and page goes back to 1 so
     * the response clears earlier results and reads a new page count.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        loadCityResults(keyword, 1);

    }

    // Moves the keyword to the end of the stored history, keeping at most 10 entries
    private void saveHistory(String str) {
        if (TextUtils.isEmpty(str)) return;
        int userIdx = User.get().getIdx();
        String historyStr = loadHistory();
        String[] histories = historyStr.split(",");
        // With no stored history, split yields one empty string; replacing it with the keyword
        // makes the loop below write just that keyword.
        if (histories[0].equals("")) {
            histories[0] = str;
        }
        int startIdx = 0;
        // At ten or more entries the oldest is skipped, so a new keyword pushes it out.
        if (histories.length >= 10) startIdx = 1;
        boolean isContain = false;
        String saveStr = "";
        // Trace for stored a,b,c: keyword b gives a, then c shifted down, then b, so a,c,b;
        // keyword d gives a,b,c,d.
        for (int i = startIdx; i < histories.length; i++) {
            if (histories[i].equals(str)) isContain = true;
            if (isContain) {
                if (i == histories.length - 1) {
                    saveStr = saveStr + "," + str;
                    // When a ten-entry list already held the keyword, shifting frees a slot, so
                    // the skipped oldest entry is put back at the front.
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
        // Removes the leading comma that every append adds.
        saveStr = saveStr.substring(1);
        // Key is the user index plus "city", kept apart from the user-search history in
        // SearchUserFragment, which uses the bare index.
        PrefsUtils.putString(userIdx + "city", saveStr);
    }

    private void showHistory() {
        if (getContext() == null) return;
        String historyStr = loadHistory();
        if (TextUtils.isEmpty(historyStr)) return;
        historyItems = historyStr.split(",");
        RelativeLayout relativeLayout = historyContainer.findViewById(R.id.ll_search_history_contain);
        // Chips from an earlier draw are removed before rebuilding.
        relativeLayout.removeAllViews();
        int leftMargin = AndroidUtils.dpToPxWithContext(getContext(), 10);
        // left and top are the pixel margins of the next chip inside the RelativeLayout; every
        // chip is placed by its own margins.
        int left = leftMargin, top = 0;
        int textRowCount = 0;
        for (int i = 0; i < historyItems.length; i++) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_half_round_btn));
            button.setTextSize(14);
            // Newest keyword first: chip i shows the entry counted from the end of the array.
            String text = historyItems[historyItems.length - 1 - i];
            // Under the MCat channel, an entry containing M Star is shown with the app_main_room
            // text; the width below and the search in onClick still use the stored entry.
            if (text.contains("M Star") && ChannelUtils.isChannelIn("MCat")) {
                text = getContext().getString(R.string.app_main_room, "MCat");
            }
            button.setText(text);
            button.setTextAppearance(getContext(), R.style.text_16_50_ffffff);
            int widthPx = measureItemWidth(historyItems[historyItems.length - 1 - i], button.getPaint());
            // The row is full: widen its items to fill the width and start a new row
            if (textRowCount > 0 && widthPx + left > AndroidUtils.getScreenWidthPx(getContext())) {
                // The chips already in the row share the leftover space: with a limit of 1080px,
                // left at 900 and three chips, each grows by 60px. The limit is the value from
                // getScreenWidthPx.
                int average = (AndroidUtils.getScreenWidthPx(getContext()) - left) / textRowCount;
                // History chip ids start at 150, so the finished row holds ids endIdx -
                // textRowCount up to endIdx - 1.
                int endIdx = i + 150;
                stretchHistoryRow(endIdx - textRowCount, endIdx, average);
                left = leftMargin;
                textRowCount = 0;
                // Each new row starts 50dp lower, leaving 10dp below the 40dp chips.
                top = top + AndroidUtils.dpToPxWithContext(getContext(), 50);
            }
            // The id ties the chip back to its history entry in onClick and lets stretchHistoryRow
            // find it; the row still open when the loop ends keeps its measured widths.
            button.setId(i + 150);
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
     * Lays out the hot-city list as wrapping chips the same way as showHistory, but in list order
     * and with ids from 100.
     */
    private void showHotCities() {
        if (getContext() == null) return;
        RelativeLayout relativeLayout = hotCityContainer.findViewById(R.id.ll_hot_citi_contain);
        relativeLayout.removeAllViews();
        int leftMargin = AndroidUtils.dpToPxWithContext(getContext(), 10);
        // The old chips are cleared even when no hot-city list has arrived yet.
        if (hotCities == null) return;
        int left = leftMargin, top = 0;
        int textRowCount = 0;
        for (int i = 0; i < hotCities.size(); i++) {
            HotCity hotCity = hotCities.get(i);
            String hotCityStr = hotCity.getPosition();
            if (hotCityStr.contains("M Star") && ChannelUtils.isChannelIn("MCat")) {
                // Under the MCat channel the label becomes the literal MCat, while the width is
                // measured on the original position text.
                hotCityStr = "MCat";
            }
            Button button = new Button(getContext());
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_hot_city_btn));
            button.setTextSize(14);
            button.setText(hotCityStr);
            button.setTextAppearance(getContext(), R.style.text_hot_city);
            int widthPx = measureItemWidth(hotCity.getPosition(), button.getPaint());
            // The row is full: widen its items to fill the width and start a new row
            if (widthPx + left > AndroidUtils.getScreenWidthPx(getContext())) {
                int average = (AndroidUtils.getScreenWidthPx(getContext()) - left) / textRowCount;
                int endIdx = i + 100;
                stretchHotCityRow(endIdx - textRowCount, endIdx, average);
                left = leftMargin;
                textRowCount = 0;
                top = top + AndroidUtils.dpToPxWithContext(getContext(), 50);
            }
            button.setId(i + 100);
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
     * Re-lays one finished row from the left margin and widens each chip by average. Example:
     * spacing 20px, widths 200 and 300, average 60 give chips at left 20 width 260 and left 300
     * width 360.
     */
    private void stretchHotCityRow(int startIdx, int endIdx, int average) {
        RelativeLayout relativeLayout = hotCityContainer.findViewById(R.id.ll_hot_citi_contain);
        int spacing = AndroidUtils.dpToPxWithContext(getContext(), 10);
        int left = spacing;
        for (int i = startIdx; i < endIdx; i++) {
            Button button = relativeLayout.findViewById(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.leftMargin = left;
            params.width = params.width + average;
            params.height = AndroidUtils.dpToPxWithContext(getContext(), 40);
            button.setLayoutParams(params);
            left = left + params.width + spacing;
        }
    }

    private void stretchHistoryRow(int startIdx, int endIdx, int average) {
        RelativeLayout relativeLayout = historyContainer.findViewById(R.id.ll_search_history_contain);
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
     * Chip width is the measured text width plus a fixed 42dp; if 42dp is 84px, a 100px text gives
     * 184px.
     */
    private int measureItemWidth(String content, TextPaint textPaint) {
        int width = (int) textPaint.measureText(content);
        return AndroidUtils.dpToPxWithContext(getContext(), 42) + width;
    }

    /**
     * The stored history is wiped first, so it is gone even without a view; historyItems keeps the
     * old entries until the next showHistory.
     */
    private void clearHistory() {
        PrefsUtils.putString(User.get().getIdx() + "city", "");
        if (historyContainer == null) return;
        RelativeLayout relativeLayout = historyContainer.findViewById(R.id.ll_search_history_contain);
        relativeLayout.removeAllViews();
    }

    /**
     * Gives an empty string when this user has no stored history.
     */
    private String loadHistory() {
        return PrefsUtils.getString(User.get().getIdx() + "city", "");
    }

    @Override
    public void onClick(View v) {
        // Hot-city chips use ids from 100 and history chips ids from 150, so each branch turns the
        // id back into an index with its own offset.
        int index = v.getId() - 100;
        if (hotCities != null && index < hotCities.size()) {
            String hotCity = hotCities.get(index).getPosition();
            search(hotCity);
            if (getActivity() instanceof SearchActivity) {
                SearchActivity searchActivity = (SearchActivity) getActivity();
                String str = hotCities.get(index).getPosition();
                if (str.contains("M Star") && ChannelUtils.isChannelIn("MCat")) {
                    str = getContext().getString(R.string.app_main_room, "MCat");
                }
                // With true, the search view also submits the text to its query listener.
                searchActivity.getSearchView().setQuery(str, true);
            }
        }
        int historyIndex = v.getId() - 150;
        // Ids below 150, such as hot-city chips, give a negative index and stop here.
        if (historyIndex < 0 || historyIndex >= historyItems.length) {
            return;
        }
        // Uses the same reversed index as showHistory, so the tapped chip's entry is the one
        // searched.
        search(historyItems[historyItems.length - 1 - historyIndex]);
        if (getActivity() instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) getActivity();
            String str = historyItems[historyItems.length - 1 - historyIndex];
            if (str.contains("M Star") && ChannelUtils.isChannelIn("MCat")) {
                str = getContext().getString(R.string.app_main_room, "MCat");
            }
            searchActivity.getSearchView().setQuery(str, true);
        }

    }

    private void loadCityResults(final String keyword, final int page) {
        // No request is sent when ClickThrottle reports a rapid repeat.
        if (ClickThrottle.isRapidClick()) return;
        HttpRequest request = new HttpRequest("https://home.example/Room/SearchByPosition");
        request.addParam("where", keyword);
        request.addIntParam("page", page);
        RequestHelper.requestWithParams(request, new HttpCallback<SearchCityData>() {
            @Override
            protected void onSuccess(int errorCode, SearchCityData data) {
                // Every answer hides the hot-city and history areas, whatever its code.
                hotCityContainer.setVisibility(View.GONE);
                historyContainer.setVisibility(View.GONE);
                if (errorCode == 100) {
                    if (data != null) {
                        // Only keywords that get a code-100 answer with data are written to
                        // history.
                        saveHistory(keyword);
                        emptyLayout.setVisibility(View.GONE);
                        loadFailedLayout.setVisibility(View.GONE);
                        resultRecycler.setVisibility(View.VISIBLE);
                        // Page 1 replaces the old results and sets the page count; later pages
                        // append.
                        if (page == 1) {
                            resultList.clear();
                            totalPages = data.getTotalPage();
                        }
                        resultList.addAll(data.getList());
                        resultAdapter.notifyDataSetChanged();
                        // The page advances only after data arrived, so a load that fails asks for
                        // the same page again next time.
                        incrementPage();
                    }
                } else if (errorCode == 106) {
                    // Code 106 shows both the empty and no-result layouts and hides the result
                    // grid.
                    emptyLayout.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void incrementPage() {
        page++;
    }
}
