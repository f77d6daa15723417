/*
 * Linear layout that, after setClick(true), intercepts every touch event, so no child receives any
 * and the layout's own onTouchEvent handles them all; setClick(false) restores normal dispatch to
 * children.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ClickLinearLayout extends LinearLayout {

    private boolean interceptClick;

    public ClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptClick) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setClick(boolean clickable) {
        interceptClick = clickable;
    }
}
