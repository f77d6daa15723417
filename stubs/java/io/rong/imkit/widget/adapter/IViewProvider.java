package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for RongCloud IMKit's IViewProvider: makes and binds the rows of one kind in a list.
 */
public interface IViewProvider<T> {

    boolean isItemViewType(T item);

    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, T item, int position, List<T> list, IViewProviderListener<T> listener);
}
