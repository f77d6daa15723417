/*
 * A VideoView that takes the size its parent offers instead of fitting itself to the video.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MatchVideoView extends VideoView {

    public MatchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MatchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With a default of 0, the size is the spec size for exact and at-most specs and 0 when
        // unspecified, so the base class's aspect-ratio fitting is skipped.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
