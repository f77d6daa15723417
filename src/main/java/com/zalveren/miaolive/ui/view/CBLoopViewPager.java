package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zalveren.miaolive.ui.adapter.CBPageAdapter;

import banner.AdItemClickListener;

/**
 * The pager of a ConvenientBanner. With a looping CBPageAdapter it starts on the first page of the
 * second round, so that it can be swiped both ways; it can be kept from swiping, and it reports taps
 * with the index of the item shown.
 */
public class CBLoopViewPager extends ViewPager {
    private boolean canLoop = true;
    private boolean manualPageable = true;
    private AdItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CBPageAdapter<?> adapter = (CBPageAdapter<?>) getAdapter();
                if (onItemClickListener != null && adapter != null && adapter.getRealCount() > 0) {
                    onItemClickListener.onItemClick(adapter.toRealPosition(getCurrentItem()));
                }
                return true;
            }
        });
    }

    public int getFirstItem() {
        CBPageAdapter<?> adapter = (CBPageAdapter<?>) getAdapter();
        return canLoop && adapter != null ? adapter.getRealCount() : 0;
    }

    public int getLastItem() {
        CBPageAdapter<?> adapter = (CBPageAdapter<?>) getAdapter();
        return adapter == null ? 0 : adapter.getRealCount() - 1;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    public void setOnItemClickListener(AdItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return manualPageable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return manualPageable ? super.onTouchEvent(ev) : true;
    }
}
