/*
 * Shows FilterItem entries as tiles, each with a bitmap and a name, and highlights the tile at
 * selectedPosition. The selection starts at 0 and changes only through setSelectedPosition, which
 * does not refresh the list, so the caller must notify the adapter before the new highlight is
 * drawn. When a click listener is set, each bound tile stores its position as its view tag, so one
 * shared listener can read which tile was tapped.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.ui.view.RoundImageView;

import java.util.List;

import beautydata.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter {
    List<FilterItem> items;
    Context context;
    private View.OnClickListener clickListener;
    /**
     * Index of the highlighted tile; it is 0 by default, so the first item is highlighted before
     * any selection is made.
     */
    private int selectedPosition = 0;

    public FilterAdapter(List<FilterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Set this before binding. Tiles bound while the listener is null get no tag and no click
     * handler.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the index. The caller still has to call notifyDataSetChanged or
     * notifyItemChanged for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        filterViewHolder.avatar.setImageBitmap(items.get(position).bitmap);
        filterViewHolder.nameText.setText(items.get(position).name);
        // Every bind first resets the tile to the unselected look: black text, a transparent brush
        // background and the mask container. Recycled holders may still carry the highlight of an
        // earlier position.
        filterViewHolder.nameText.setTextColor(Color.parseColor("#000000"));
        filterViewHolder.backgroundView.getBackground().setAlpha(0);
        filterViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_mask));
        holder.itemView.setSelected(selectedPosition == position);
        // Only the matching tile takes this branch, with new brush and gradient backgrounds and
        // white text. With selectedPosition 2, only position 2 is styled this way.
        if (selectedPosition == position) {
            filterViewHolder.backgroundView.setBackground(context.getResources().getDrawable(R.drawable.shape_brush));
            filterViewHolder.nameText.setText(items.get(position).name);
            filterViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
            filterViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_brush_gradient));
        }
        if (clickListener != null) {
            // The position is stored at bind time, so the shared listener can call getTag to learn
            // which index was clicked.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setSelected(selectedPosition == position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so any layout params declared on the item root are not
        // applied inside the RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, null);
        return new FilterViewHolder(rootView);
    }

    /**
     * Looks up the four child views once per inflated item, so binding does not repeat
     * findViewById.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        RoundImageView avatar;
        TextView nameText;
        ImageView backgroundView ;
        LinearLayout container;

        public FilterViewHolder(View view) {
            super(view);
            rootView = view;
            avatar = view.findViewById(R.id.item_sticker_img);
            nameText = view.findViewById(R.id.item_sticker_text);
            backgroundView = view.findViewById(R.id.item_sticker_brush);
            container = view.findViewById(R.id.item_container);
        }
    }


}
