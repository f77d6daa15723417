// Stand-in for lishide's ScrollRecyclerView (com.lishide.recyclerview.scroll, a RecyclerView for TV focus
// scrolling; not served): a plain RecyclerView.
package com.lishide.recyclerview.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
