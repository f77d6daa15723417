/*
 * LinearLayoutManager that catches IndexOutOfBoundsException during layout. For smooth scrolls it
 * centers the target item in the list instead of aligning one of its edges, at a speed set per
 * screen density.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendAnchorLinearLayoutManager extends LinearLayoutManager {

    public RecommendAnchorLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecommendAnchorLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException from the base layout is logged and swallowed, so this
            // layout pass ends without crashing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the gap between the box's center and the view's center, ignoring
            // snapPreference. For example, a box of 0..1000 and a view at 100..300 give 500 - 200
            // = 300, which moves the view 300 px toward the end so it sits centered.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Time per pixel is 50 divided by the screen's dpi. At 480 dpi that is about 0.104 ms
            // per pixel.
            return 50f / displayMetrics.densityDpi;
        }
    }
}
