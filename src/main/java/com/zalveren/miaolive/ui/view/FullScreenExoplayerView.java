/*
 * Player view that takes whatever size its parent offers instead of the size StyledPlayerView
 * computes.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public class FullScreenExoplayerView extends StyledPlayerView {
    public FullScreenExoplayerView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super still runs first so its children get measured; getDefaultSize with 0 then takes
        // the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public FullScreenExoplayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenExoplayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
