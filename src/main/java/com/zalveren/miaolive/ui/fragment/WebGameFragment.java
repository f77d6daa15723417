/*
 * Extends WebFragment with its own layout. For web_type "web_game" it keeps touch gestures that
 * begin in the WebView's top 400 pixels away from parent views by asking them not to intercept.
 * The listener returns false, so the WebView still handles every event itself.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.quatetor.mcat.R;

public class WebGameFragment extends WebFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView is null when the parent skipped setup, for example when offline.
        if ("web_game".equals(webType) && webView != null) {
            webView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    float y = motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // y is measured in pixels within the WebView. The choice is made only on
                        // ACTION_DOWN and holds for the rest of that gesture.
                        if (y < 400) {
                            webView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            webView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return false;
                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game;
    }
}
