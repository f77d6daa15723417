package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The challenge's two-sided bar: its progress is the first side's share of both sides' coins.
 */
public class ShareProgressBar extends ProgressBar {
    public ShareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** share from 0 (all the other side's) to 1 (all the first side's). */
    public void setProgress(float share) {
        setProgress(Math.round(share * getMax()));
    }
}
