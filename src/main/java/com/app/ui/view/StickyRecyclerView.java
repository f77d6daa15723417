package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

/**
 * The list of a StickyLayout: a LoadMoreRecyclerView whose scrolls the layout around it reports.
 */
public class StickyRecyclerView extends LoadMoreRecyclerView {

    public StickyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
