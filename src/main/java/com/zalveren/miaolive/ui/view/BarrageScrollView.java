/*
 * Scroll view that refuses touch input, so its content moves only when code scrolls it.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BarrageScrollView extends ScrollView {

    public BarrageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false means touch events reaching this view are never consumed and go back to its
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
