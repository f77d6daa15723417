package com.zalveren.album;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over mData whose rows report taps to one {@link ItemClickListener}; subclasses
 * wire each holder with {@link #setOnItemClickListener(ViewGroup, RecyclerView.ViewHolder)} when they create it.
 */
public abstract class OnItemClickAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;
    private ItemClickListener<T> itemClickListener;

    public OnItemClickAdapter(List<T> data) {
        this.mData = data;
    }

    public void setOnItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** A tap on the holder's row reaches the listener with the row's item and its position at tap time. */
    protected void setOnItemClickListener(ViewGroup parent, VH holder) {
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(parent, view, mData.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
