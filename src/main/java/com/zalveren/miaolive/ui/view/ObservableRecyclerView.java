/*
 * A RecyclerView that reports two things to one ScrollViewListener: reaching the bottom when
 * scrolling comes to rest, and a scroll offset taken from the first item while scrolling. A single
 * OnScrollListener registered in the constructor does both. A canTouch flag lets callers switch
 * off the list's own touch handling.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {

    private ScrollViewListener scrollViewListener = null;

    /**
     * When false, onTouchEvent returns false without reaching RecyclerView, so the list does not
     * respond to drags it receives.
     */
    private boolean canTouch = true;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        // With no visible children this is NO_POSITION (-1), which equals
                        // totalItemCount - 1 for an empty adapter, so an empty list also counts as
                        // bottom reached when scrolling stops.
                        int lastItem = linearManager.findLastVisibleItemPosition();
                        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        if (lastItem == (totalItemCount - 1) && scrollViewListener != null) {
                            scrollViewListener.onBottomReached();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollViewListener != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The offset is reported only while item 0 is laid out; if its top sits at
                    // -120 px the listener receives 120, and once item 0 leaves the screen no
                    // further values are sent.
                    View itemView = linearLayoutManager.findViewByPosition(0);
                    if (itemView != null) {
                        scrollViewListener.onScrollChanged(-itemView.getTop());
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return canTouch && super.onTouchEvent(motionEvent);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }


    public interface ScrollViewListener {

        void onBottomReached();

        void onScrollChanged(int scrollY);
    }
}
