package io.rong.imkit.widget.refresh.api;

import io.rong.imkit.widget.refresh.listener.OnRefreshListener;

/**
 * Stand-in for RongCloud IMKit's RefreshLayout: a pull-to-refresh container.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();
}
