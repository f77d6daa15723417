/*
 * Builds its whole view in code: a vertical column with the optional header on top and, below it,
 * a frame filling the rest. The frame holds the refresh layout around the list and, over them, the
 * empty view. The adapter shares dataList itself, so subclasses change dataList and then call
 * notifyDataChanged, which updates the rows and the empty view together. Row binding and taps go
 * through the adapter back to bindItem and onItemClick, while pull-down and reaching the end go to
 * onRefresh and onLoadMore, which do nothing by default.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import widget.LoadMoreListener;

/**
 * A pull-to-refresh list of one row layout over dataList: subclasses give the row layout and fill
 * each row; a header view, when given, stands above the list, and the empty view shows while the
 * list is empty. Scrolling to the last row asks for more (onLoadMore).
 */
public abstract class RecyclerFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    protected final List<T> dataList = new ArrayList<>();
    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recyclerView;
    private CommonAdapter<T> adapter;
    private View emptyView;

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(ViewHolder holder, T item, int position);

    protected View createEmptyView() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    public void onItemClick(ViewGroup parent, View view, T item, int position) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        View header = getHeaderView();
        if (header != null) {
            root.addView(header);
        }
        FrameLayout content = new FrameLayout(getActivity());
        // Height 0 with weight 1 makes the frame take all the height the header leaves, or the
        // whole column when there is no header.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshLayout = new SwipeRefreshLayout(getActivity());
        recyclerView = new LoadMoreRecyclerView(getActivity(), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Forwards each row to this fragment's bindItem, and the method reference below sends taps
        // to onItemClick, so subclasses never touch the adapter.
        adapter = new CommonAdapter<T>(getActivity(), getItemLayoutId(), dataList) {
            @Override
            public void bindItem(ViewHolder holder, T item, int position) {
                RecyclerFragment.this.bindItem(holder, item, position);
            }
        };
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.addView(recyclerView);
        refreshLayout.setOnRefreshListener(this);
        content.addView(refreshLayout);
        // Added after the refresh layout, so the frame draws it on top of the list while it is
        // visible.
        emptyView = createEmptyView();
        if (emptyView != null) {
            content.addView(emptyView);
        }
        // Sets the empty view's visibility for whatever dataList already holds when the view is
        // made.
        notifyDataChanged();
        return root;
    }

    protected void notifyDataChanged() {
        // Before onCreateView there is no adapter, so a call then does nothing; the notify at the
        // end of onCreateView catches up.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            // Visible only while dataList has no items, gone otherwise.
            emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    protected void setRefreshing(boolean refreshing) {
        // Does nothing before the view exists.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }
}
