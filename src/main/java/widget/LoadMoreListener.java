package widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener of a LoadMoreRecyclerView: told of each scroll, and asked for more items once the last
 * item shows.
 */
public interface LoadMoreListener {

    void onLoadMore();

    default void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
