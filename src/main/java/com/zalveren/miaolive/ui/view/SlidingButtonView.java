/*
 * Provides a horizontal scroll row that hides a strip to the right and snaps fully open or closed
 * when the finger lifts. The scroll limit is the width of the child with id content_layout, which
 * is found after the first measure and read again at each changed layout. Touches report
 * onScrolling so the host can react, and a snap to the open position reports onMenuOpened.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.quatetor.mcat.R;

public class SlidingButtonView extends HorizontalScrollView {

    private SlidingListener slidingListener;

    private TextView contentView;

    private int maxScroll;

    private Boolean initialized = false;

    private Boolean opened = false;

    private boolean canTouch = true;

    public interface SlidingListener {
        void onScrolling(SlidingButtonView slidingButtonView);

        void onMenuOpened(View slidingButtonView);
    }


    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    public void autoScroll() {
        // Half the limit is the threshold: with maxScroll 200, scrollX 100 opens and 99 closes.
        if (getScrollX() >= maxScroll / 2) {
            smoothScrollTo(maxScroll, 0);
            opened = true;
            slidingListener.onMenuOpened(this);
        } else {
            smoothScrollTo(0, 0);
            opened = false;
        }
    }

    public void closeMenu() {
        if (!opened) return;
        smoothScrollTo(0, 0);
        opened = false;
    }

    public boolean getCanTouch() {
        return canTouch;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed layout scrolls back to 0 and recomputes the limit; with touch disabled the
        // limit is 0.
        if (changed) {
            this.scrollTo(0, 0);
            if (getCanTouch())
                maxScroll = contentView.getWidth();
            else maxScroll = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!initialized) {
            contentView = findViewById(R.id.content_layout);
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With touch disabled the event is refused, so the row does not scroll under the finger.
        if (!canTouch) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is called directly on every touch, so it has to be set before
                // touches arrive.
                slidingListener.onScrolling(this);
                break;

            case MotionEvent.ACTION_MOVE:
                slidingListener.onScrolling(this);
                break;

            // Release and cancel return without passing the event to the base class, so its fling
            // does not compete with the snap.
            case MotionEvent.ACTION_CANCEL:
                autoScroll();
                return true;

            case MotionEvent.ACTION_UP:
                autoScroll();
                return true;

        }
        return super.onTouchEvent(ev);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setSlidingButtonListener(SlidingListener slidingButtonListener) {
        this.slidingListener = slidingButtonListener;
    }
}
