/*
 * Lays its children out vertically. Once inflation is done, it finds the first StickyRecyclerView
 * among its descendants and forwards that list's scroll events to the listener, passing only the
 * vertical distance. The listener is read at each event, so it can be set or replaced at any time;
 * with none set, events are dropped. reset clears this layout's own scroll offset and moves the
 * list back to its first row.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical layout of a header (banner, tabs) above a StickyRecyclerView: it tells its listener of
 * each scroll of that list and of each change of its scroll state, and reset brings the list back
 * to its top.
 */
public class StickyLayout extends LinearLayout {
    private RecyclerView recyclerView;
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScrolled(RecyclerView recyclerView, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    public StickyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist, so the search sees them. With no StickyRecyclerView
        // inside, nothing is forwarded and reset only scrolls this layout.
        recyclerView = findList(this);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dy);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    /**
     * Searches depth-first in child order, checking each child before its own children, so the
     * first match wins. A plain RecyclerView is passed over, and null comes back when none is
     * found.
     */
    private static StickyRecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof StickyRecyclerView) {
                return (StickyRecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                StickyRecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void reset() {
        // Resets this layout's own scroll offset; the list's position is separate and is reset
        // next.
        scrollTo(0, 0);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
