/*
 * Binds ad images into banner pages: each page inflates item_home_banner, loads the ad's image URL
 * through ImageLoader and hands taps on the image to the listener given to setListener.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.base.OnItemChildClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AdInfo;

import java.util.List;

import app.util.ImageLoader;

/**
 * Adapter for an endless banner. It reports Integer.MAX_VALUE items (none when adInfos is empty) and maps each adapter position
 * back onto adInfos by modulo.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private Context context;

    private List<AdInfo> adInfos;

    public BannerAdapter(Context context, List<AdInfo> adInfos) {
        this.context = context;
        this.adInfos = adInfos;
    }


    /**
     * Stays null until setListener is called; taps before that are dropped in
     * notifyItemChildClick.
     */
    private OnItemChildClickListener listener;

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false);
        return new BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Reduces the huge adapter position to a list index, e.g. with 3 ads position 7 becomes 7
        // % 3 = 1. A zero size can't reach this line, because getItemCount reports no items for an
        // empty list.
        int realPosition = position % adInfos.size();
        AdInfo view = adInfos.get(realPosition);
        ImageLoader.loadImage(view.getImageUrl(),holder.image);
        // The listener receives the unreduced adapter position, so with 3 ads a tap on page 7
        // reports 7; callers wanting the ad index must take it modulo the ad count.
        holder.image.setOnClickListener(v -> notifyItemChildClick(position, v));
    }

    @Override
    public int getItemCount() {
        return adInfos.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    private void notifyItemChildClick(int position, View v) {
        if (null != listener) listener.onItemChildClick(v, position);
    }

    public void setListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

}
