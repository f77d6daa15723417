/*
 * The scroll listener passes every scroll on to the LoadMoreListener and calls onLoadMore when the
 * last item becomes completely visible. The loading flag is never changed here; callers set it
 * with setLoading around a load so that more end-of-list scrolls do not request again.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

/*
 * RecyclerView that asks its listener for more items when scrolled to the end
 */
public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * The last completely visible position seen on the previous scroll. It starts at 0.
     */
    private int lastVisiblePosition;
    private LoadMoreListener loadMoreListener;
    private boolean loading = false;

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoading() {
        return loading;
    }

    public LoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The scroll listener casts to LinearLayoutManager, so other layout managers are refused
        // here.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("LoadMoreRecyclerView must have a LinearLayoutManager!");
        }
        super.setLayoutManager(layout);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // The scroll listener is attached here, so no load requests happen until this method is
        // called.
        addOnScrollListener(new OnLoadMoreScrollListener());
    }

    public class OnLoadMoreScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            LoadMoreRecyclerView loadMoreView = (LoadMoreRecyclerView) recyclerView;
            LoadMoreListener listener = loadMoreView.getOnLoadMoreListener();
            listener.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) loadMoreView.getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

            //不重复加载
            if (lastVisiblePosition == lastVisibleItem) {
                super.onScrolled(recyclerView, dx, dy);
                return;
            }

            // For example, with 20 items and position 19 completely visible, 19 >= 19 holds, so
            // one request is made. Later scrolls that keep 19 as the last position are skipped by
            // the check above.
            if (lastVisibleItem >= totalItemCount - 1
                    && !loadMoreView.isLoading()) {
                listener.onLoadMore();
            } else {
                super.onScrolled(recyclerView, dx, dy);
            }

            // The position is recorded in both branches, so a request fires at most once for each
            // change of the last visible position.
            lastVisiblePosition = lastVisibleItem;
        }
    }
}
