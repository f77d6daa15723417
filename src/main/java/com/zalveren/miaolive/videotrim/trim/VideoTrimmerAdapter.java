/*
 * Supplies video thumbnails to a RecyclerView. Bitmaps are appended one by one through addBitmap,
 * and each is shown in a ThumbnailViewHolder whose width is a tenth of the screen width.
 */
package com.zalveren.miaolive.videotrim.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;

import app.config.VideoTrimConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    private List<Bitmap> bitmaps = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public VideoTrimmerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // Each added bitmap rebinds the whole list, not only the new item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        thumbnailViewHolder.thumbnail.setImageBitmap(bitmaps.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(inflater.inflate(R.layout.item_trim_thumbnail, parent, false));
    }

    private final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.trimThumbnail);
            // This cast requires the thumbnail's parent in item_trim_thumbnail to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
            // Integer division, e.g. a 1080 px screen gives 108 px per thumbnail, so ten
            // thumbnails span about the screen width.
            layoutParams.width = VideoTrimConfig.screenWidth / 10;
            thumbnail.setLayoutParams(layoutParams);
        }
    }
}
