/*
 * A Scroller whose two startScroll overloads both ignore the duration they are given and use the
 * stored duration (800 ms unless setDuration changes it), or 0 when noDuration is true.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 800;

    private boolean noDuration;

    public DurationScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return duration;
    }

    /**
     * Takes effect only for scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, noDuration ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, noDuration ? 0 : this.duration);
    }
}
