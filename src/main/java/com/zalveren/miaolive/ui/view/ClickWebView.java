/*
 * WebView that turns each single tap into a performClick call, so a click listener set on it fires
 * while other touches still reach the page. Touches never reach child views.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ClickWebView extends WebView {

    private GestureDetector gestureDetector;

    public ClickWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture(context);
    }

    private void initGesture(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            performClick();
            return true;
        }
    };

    /**
     * When the detector handles an event, such as the release of a single tap, WebView's own
     * handler is skipped for that event; every other event goes to WebView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 让GestureDetector识别该事件
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Always intercepting keeps touches from reaching any child view placed inside this WebView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
