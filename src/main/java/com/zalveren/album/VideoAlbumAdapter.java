package com.zalveren.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;

import com.quatetor.mcat.R;

class VideoAlbumAdapter extends BaseAlbumAdapter<VideoAlbum> {

    VideoAlbumAdapter(Context context, ArrayList<VideoAlbum> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        VideoAlbum album = mData.get(position);
        holder.nameView.setText(album.getName());
        holder.countView.setText(context.getString(R.string.albumCount, album.getCount()));
        // Only the row at selectedPosition shows the select icon. Other rows are set back to GONE
        // because holders are reused.
        holder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(album.getCoverPath(), holder.coverView);
    }
}
