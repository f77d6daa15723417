/*
 * Binds photo items into grid cells and shows each item's selected flag with a tinted select icon
 * and a darkened thumbnail. Row clicks are wired through the base adapter's
 * setOnItemClickListener. Taps on the select icon go to the listener given to setClickListener,
 * and that listener can read the tapped row from the icon's tag. When selectMode is 1, the select
 * icon is hidden and gets no listener.
 */
package com.zalveren.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.entity.PhotoItem;

import java.util.List;

import com.quatetor.mcat.R;

class PhotoAdapter extends OnItemClickAdapter<PhotoItem, PhotoAdapter.PhotoViewHolder> {

    private final Context context;
    private final int selectMode;
    private View.OnClickListener clickListener;

    PhotoAdapter(Context context, List<PhotoItem> data, int selectMode) {
        super(data);
        this.context = context;
        this.selectMode = selectMode;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        PhotoItem item = mData.get(position);

        boolean selected = item.isSelected();
        int color = selected ? context.getResources().getColor(R.color.checked) :
                context.getResources().getColor(R.color.unchecked);
        holder.selectIcon.setColorFilter(color);
        // The position is rewritten on every bind because holders are reused for other rows, and a
        // stale tag would point the icon listener at the wrong item.
        holder.selectIcon.setTag(position);

        // Selected photos get a translucent black overlay. Unselected ones get a fully transparent
        // filter, which clears any overlay left behind by a reused holder.
        color = selected ? Color.parseColor("#88000000") : Color.parseColor("#00000000");
        holder.thumbnail.setColorFilter(color);

        ImageLoader.loadImage(item.getPath(), holder.thumbnail);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoViewHolder holder = new PhotoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.photo_item, parent, false));
        setOnItemClickListener(parent, holder);

        // mode 1: single selection, no select icon
        if (selectMode == 1) {
            holder.selectIcon.setVisibility(View.GONE);
        } else if (clickListener != null) {
            holder.selectIcon.setOnClickListener(clickListener);
        }

        return holder;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;

        PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            selectIcon = itemView.findViewById(R.id.selectIcon);
        }
    }

}
