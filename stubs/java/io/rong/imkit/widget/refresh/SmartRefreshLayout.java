/*
 * Offers refresh only; RongCloud's own layout also offers load-more, which this stub lacks.
 */
package io.rong.imkit.widget.refresh;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.rong.imkit.widget.refresh.api.RefreshLayout;

/**
 * Stand-in for RongCloud IMKit's SmartRefreshLayout: pull to refresh, on AndroidX's SwipeRefreshLayout.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public RefreshLayout setOnRefreshListener(io.rong.imkit.widget.refresh.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }
}
