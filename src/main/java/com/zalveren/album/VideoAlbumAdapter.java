package com.zalveren.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;

import resources.Strings;

class VideoAlbumAdapter extends BaseAlbumAdapter<VideoAlbum> {

    VideoAlbumAdapter(Context context, ArrayList<VideoAlbum> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        VideoAlbum album = mData.get(position);
        holder.nameText.setText(album.getName());
        holder.countText.setText(context.getString(Strings.albumCount, album.getCount()));
        // Only the row at currentMount shows the select icon. Other rows are set back to GONE
        // because holders are reused.
        holder.selectIcon.setVisibility(position == currentMount ? View.VISIBLE : View.GONE);
        ImageLoader.load(album.getCoverPath(), holder.thumbnail);
    }
}
