/*
 * A RelativeLayout stacking a CBLoopViewPager, a bottom shadow strip and a row of dots. setPages
 * builds a CBPageAdapter over the list and jumps to the pager's first item. Each page selection is
 * mapped through the adapter to an item index, which lights one dot. Indicator ids may be set
 * before or after setPages: they are stored and the dots are rebuilt when pages arrive. The turn
 * Runnable reposts itself while turning is on.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalveren.miaolive.ui.adapter.CBPageAdapter;

import java.util.ArrayList;
import java.util.List;

import banner.AdItemClickListener;
import banner.ViewHolderFactory;

/**
 * A banner of pages (one PageHolder each) that can loop, turn by itself every so many
 * milliseconds, and shows a dot for each page under a shadow.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Each value maps to one RelativeLayout rule in setPageIndicatorAlign.
     */
    public enum Alignment { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final View shadowView;
    /**
     * One dot per item, rebuilt by setPageIndicator.
     */
    private final List<ImageView> dots = new ArrayList<>();
    private CBPageAdapter<T> pageAdapter;
    private List<T> items;
    /**
     * Index 0 is the plain dot and index 1 the selected dot. It stays null until setPageIndicator
     * is called, and setPages reuses it.
     */
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so the chain stops once turning is cleared or there are fewer
            // than two pages.
            if (turning && pageAdapter != null && pageAdapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposts itself; only stopTurning, or the check above failing, breaks the chain.
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is built in code, so it gets no attributes.
        viewPager = new CBLoopViewPager(context, null);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadowView = new View(context);
        // Translucent black band behind the dots, hidden until setIsShowShadow(true).
        shadowView.setBackgroundColor(0x66000000);
        shadowView.setVisibility(GONE);
        // 24dp tall, the same height as the dot row, so the band sits right under the dots.
        LayoutParams shadowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(24));
        shadowParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(shadowView, shadowParams);
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(24));
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager position counts past the first round when looping, so the adapter maps
                // it to an item index before a dot is lit.
                showDot(pageAdapter.toRealPosition(position));
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; 24dp at density 2.625 gives 63px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public ConvenientBanner<T> setPages(ViewHolderFactory holderCreator, List<T> datas) {
        // The list itself is kept, so notifyDataSetChanged can pick up later edits to it.
        items = datas;
        pageAdapter = new CBPageAdapter<>(holderCreator, datas);
        // Loop mode is set before setAdapter, so the pager reads the final page count.
        pageAdapter.setLoop(canLoop);
        pageAdapter.setViewPager(viewPager);
        viewPager.setAdapter(pageAdapter);
        // Without animation, this jumps to getFirstItem: the item count when looping (3 items →
        // page 3), otherwise 0.
        viewPager.setCurrentItem(viewPager.getFirstItem(), false);
        // Rebuilds dots that were set up before pages existed, or for an earlier list.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** Two drawables: a page's dot, and the dot of the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        // Cleared first so repeated calls do not stack extra dots.
        indicatorLayout.removeAllViews();
        dots.clear();
        int count = items == null ? 0 : items.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        // Before setPages the dots have no image yet; the first page selection or the next
        // setPages call fills them in.
        if (pageAdapter != null) {
            showDot(pageAdapter.toRealPosition(viewPager.getCurrentItem()));
        }
        return this;
    }

    private void showDot(int index) {
        for (int i = 0; i < dots.size(); i++) {
            // Needs at least two ids; an index with no matching dot leaves every dot plain.
            dots.get(i).setImageResource(indicatorIds[i == index ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> setPageIndicatorAlign(Alignment align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Each rule is set or cleared (0 removes it), so only the chosen alignment stays in
        // effect.
        params.addRule(ALIGN_PARENT_LEFT, align == Alignment.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == Alignment.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == Alignment.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public void setIsShowShadow(boolean show) {
        shadowView.setVisibility(show ? VISIBLE : GONE);
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
        // Switching loop mode changes what each pager position means, so the adapter is refreshed
        // and the pager jumps to the new first item.
        if (pageAdapter != null) {
            pageAdapter.setLoop(canLoop);
            pageAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(viewPager.getFirstItem(), false);
        }
        return this;
    }

    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        viewPager.setManualPageable(manualPageable);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(AdItemClickListener onItemClickListener) {
        viewPager.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /** Shows the pages again after the items of the list given to setPages changed. */
    public void notifyDataSetChanged() {
        // Does nothing before setPages.
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
            if (indicatorIds != null) {
                setPageIndicator(indicatorIds);
            }
        }
    }

    public boolean isTurning() {
        return turning;
    }

    /** Turns to the next page every autoTurningTime milliseconds. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Stopping first keeps a single chain of turn posted; two chains would turn pages twice
        // per interval.
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        // The first turn comes after one full interval, not at once.
        postDelayed(turn, autoTurningTime);
        return this;
    }

    public void setAutoTurningTime(long autoTurningTime) {
        // Turning starts even if it was stopped before.
        startTurning(autoTurningTime);
    }

    public void stopTurning() {
        turning = false;
        // removeCallbacks drops the pending run, and the cleared flag stops a run already underway
        // from reposting.
        removeCallbacks(turn);
    }
}
