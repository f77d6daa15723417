/*
 * Binds a caller-owned list of StickerInfo to item_sticker rows and draws the row at
 * selectedPosition as selected. The adapter has no click logic of its own. Each row carries its
 * position as its tag and shares one listener, which reads the tag and can look the sticker up
 * with getItem. Changing the selection only records the index, and rows show it when next bound.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.ui.view.RoundImageView;

import java.util.List;

/**
 * The room's stickers as a thumbnail plus name, the selected one drawn with the brush; taps go to one
 * listener, with the position as the view's tag.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    /**
     * The caller's list, held as given; its size is the item count.
     */
    private final List<StickerInfo> items;
    private final Context context;
    private View.OnClickListener clickListener;
    /**
     * -1 marks no selection, since it matches no row.
     */
    private int selectedPosition = -1;

    public StickerAdapter(List<StickerInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // No notify happens here, so the caller must refresh the rows for the change to show.
        this.selectedPosition = selectedPosition;
    }

    public StickerInfo getItem(int position) {
        // Returns null outside 0..size-1, for example for -1.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        StickerInfo sticker = items.get(position);
        Glide.with(context).load(sticker.getPicUrl()).into(holder.icon);
        holder.nameText.setText(sticker.getName());
        boolean selected = position == selectedPosition;
        holder.nameText.setTextColor(selected ? Color.WHITE : Color.BLACK);
        // INVISIBLE keeps the brush's space, so selecting a row does not shift its layout.
        holder.brush.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(selected);
        // The tag is set on each bind because a recycled view may now show a different position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        final RoundImageView icon;
        final TextView nameText;
        final View brush;

        StickerViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_sticker_img);
            nameText = view.findViewById(R.id.item_sticker_text);
            brush = view.findViewById(R.id.item_sticker_brush);
        }
    }
}
