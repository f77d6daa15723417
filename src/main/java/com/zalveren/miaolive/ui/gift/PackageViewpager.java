/*
 * Shows the user's bag of gifts in a paged grid. loadGiftList fetches the bag and passes the list
 * to show, and applyPropUpdate changes counts in place and calls show with the result. show
 * rebuilds every page from the shared gifts list and reports to the listener each time. A tap on a
 * grid cell goes to select, which marks one gift and refreshes the attached grids. getPackageGift
 * returns that gift.
 */
package com.zalveren.miaolive.ui.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alsadex.lib_network.HttpCallback;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.JsonUtils;

/**
 * The bag page of the gift panels: the user's own gifts (Living/GetUserBag), eight to a page in a pager, the
 * tapped one selected. It tells its listener whether the bag holds anything, and whether a gift in it is new
 * (not seen yet, isView 0).
 */
public class PackageViewpager extends FrameLayout {

    /**
     * With 8 gifts per page and PAGE_SIZE / 2 = 4 columns, each page is a grid of 2 rows.
     */
    private static final int PAGE_SIZE = 8;

    private final ViewPager pager;
    /**
     * The one list every page's adapter receives, together with its page index. show replaces its
     * contents, not the list object.
     */
    private final List<Gift> gifts = new ArrayList<>();
    private Gift selected;
    private BagDataListener listener;

    public interface BagDataListener {
        void haveBagData(boolean haveData);

        void isView(boolean hasNew);
    }

    public PackageViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.package_viewpager, this, false);
        pager = new ViewPager(context);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(root);
    }

    public void setIsViewListener(BagDataListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches the bag again and shows it.
     */
    public void loadGiftList() {
        ApiClient.getInstance().getUserBag(new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // A code other than 100 or an empty body changes nothing, so the bag shown before
                // stays.
                if (code != 100 || TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject bag = new JSONObject(data);
                    // A body without "giftList" is shown as an empty bag, and the listener is told
                    // there is no data.
                    List<Gift> list = bag.has("giftList") ? JsonUtils.fromJsonList(bag.getString("giftList"), Gift[].class) : null;
                    show(list == null ? new ArrayList<>() : list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The selected bag gift; null when none is.
     */
    public Gift getPackageGift() {
        return selected;
    }

    /**
     * New counts from the room socket: a gift's count and new flag change, one used up leaves the bag.
     */
    public void applyPropUpdate(UpdateProp update) {
        // A null update is ignored, and the pages are not rebuilt.
        if (update == null) {
            return;
        }
        for (UpdateProp.PropItemModel item : update.getPropItemModels()) {
            // The iterator allows removing a gift while looping. For example, an item with num 0
            // for a matching id takes that gift out of the bag.
            for (Iterator<Gift> it = gifts.iterator(); it.hasNext(); ) {
                Gift gift = it.next();
                if (gift.getGiftId() == item.getId()) {
                    gift.setNum(item.getNum());
                    gift.setIsView(item.getIsView());
                    if (item.getNum() <= 0) {
                        it.remove();
                    }
                }
            }
        }
        // A selected gift that was removed is no longer selected. contains compares with equals.
        if (selected != null && !gifts.contains(selected)) {
            selected = null;
        }
        // A copy is needed because show clears gifts before adding the list; passing gifts itself
        // would leave it empty.
        show(new ArrayList<>(gifts));
    }

    private void show(List<Gift> list) {
        gifts.clear();
        gifts.addAll(list);
        List<ViewGroup> pages = new ArrayList<>();
        // Page count rounds up: 17 gifts give pages 0, 1 and 2, because 0, 8 and 16 are all below
        // 17.
        for (int page = 0; page * PAGE_SIZE < gifts.size(); page++) {
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), PAGE_SIZE / 2));
            GiftPackageGridViewAdapter adapter = new GiftPackageGridViewAdapter(getContext(), gifts, page);
            // The adapter reports a position within its page, so the page offset is added. For
            // example, page 2, position 0 is index 16.
            final int first = page * PAGE_SIZE;
            adapter.setOnItemChildClick((view, position) -> select(first + position));
            grid.setAdapter(adapter);
            pages.add(grid);
        }
        // A new pager adapter is set on every rebuild.
        pager.setAdapter(new GiftViewPagerAdapter(pages, null));
        boolean hasNew = false;
        for (Gift gift : gifts) {
            // hasNew ends up true if any one gift has isView 0.
            hasNew |= gift.getIsView() == 0;
        }
        if (listener != null) {
            listener.haveBagData(!gifts.isEmpty());
            listener.isView(hasNew);
        }
    }

    private void select(int index) {
        // Positions outside the list are ignored, and the selection stays as it was.
        if (index < 0 || index >= gifts.size()) {
            return;
        }
        for (Gift gift : gifts) {
            gift.setSelect(false);
        }
        selected = gifts.get(index);
        selected.setSelect(true);
        // It goes from the bag, one a send.
        selected.setPackageGift(true);
        // Each selection resets the count to 1.
        selected.setCount(1);
        if (pager.getAdapter() != null) {
            // Only the pages the pager holds as children are refreshed.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) instanceof RecyclerView && ((RecyclerView) pager.getChildAt(i)).getAdapter() != null) {
                    ((RecyclerView) pager.getChildAt(i)).getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
