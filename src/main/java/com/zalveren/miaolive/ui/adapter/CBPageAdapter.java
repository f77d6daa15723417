/*
 * Supplies pages to a looping banner ViewPager. In loop mode it reports many copies of the item
 * list and maps each virtual page back to a real index. Each page view is built through a
 * PageHolder made by the ViewHolderFactory. After every update pass it moves the CBLoopViewPager
 * off the first and last virtual pages so swiping does not reach an end. setViewPager must be
 * called before the pager's first update, because finishUpdate uses the pager without a null
 * check.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.ui.view.CBLoopViewPager;

import java.util.List;

import banner.PageHolder;
import banner.ViewHolderFactory;

public class CBPageAdapter<T> extends PagerAdapter {
    protected List<T> items;
    protected ViewHolderFactory holderCreator;

    private CBLoopViewPager viewPager;

    private boolean loop = true;

    public CBPageAdapter(ViewHolderFactory holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.items = datas;
    }

    public int getRealCount() {
        // A null list counts as zero items, which also makes getCount 0.
        return items == null ? 0 : items.size();
    }


    @Override
    public int getCount() {
        // in loop mode the pages repeat 300 times
        return loop ? getRealCount() * 300 : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = toRealPosition(position);
        // A fresh view is built for every page; no view is passed in for reuse.
        View view = getPageView(index, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // For example, with 3 items virtual page 301 maps to 301 % 3 = 1. An empty list maps every
        // page to 0.
        int realPosition = position % realCount;
        return realPosition;
    }

    public View getPageView(int index, View convertView, ViewGroup container) {
        PageHolder holder;
        if (convertView == null) {
            holder = (PageHolder) holderCreator.createHolder();
            convertView = holder.createView(container.getContext());
            // The holder is stored in the view's tag under cb_item_tag so a reused view can find
            // it again.
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (PageHolder) convertView.getTag(R.id.cb_item_tag);
        }
        // With no items the view is returned without calling updateUI.
        if (items != null && !items.isEmpty()) {
            holder.updateUI(container.getContext(), index, items.get(index));
        }
        return convertView;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        // At virtual page 0 or the last virtual page, the pager jumps without animation to its
        // getFirstItem or getLastItem position. For example, 4 looping items give 1200 pages, so
        // reaching page 1199 causes the jump.
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }

        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
