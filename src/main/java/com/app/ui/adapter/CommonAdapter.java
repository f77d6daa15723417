/*
 * Inflates the one row layout for each holder and hands every bound row, with its item from the
 * data list, to the subclass's bindItem. The list is the caller's own reference, so changes the
 * caller makes show after a notify call. The click handler is set once per holder and reads the
 * listener and position only at tap time, so a listener set later still gets the taps.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.ItemClickListener;

import java.util.List;

/**
 * A list of one row layout over a data list: subclasses fill a row in bindItem; a tap on a row
 * goes to the item click listener with the row's item.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> data;
    private ItemClickListener<T> itemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void bindItem(ViewHolder holder, T item, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.getConvertView().setOnClickListener(v -> {
            // Reads the holder's current position at tap time, not the one it was bound at, so
            // rows moved or inserted since binding still report the right item. NO_POSITION, while
            // a row is being removed or not yet laid out, skips the call.
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(parent, v, data.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return data == null ? 0 : data.size();
    }
}
