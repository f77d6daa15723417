/*
 * Binds a list of albums to RecyclerView rows that show each album's name, item count and cover,
 * plus a check mark on one selected row. Each row is inflated from album_item with a red-tinted
 * check icon, and click handling is registered through the parent adapter class when the holder is
 * created. Subclasses fix the album type, and the checked row is the index held in
 * selectedPosition.
 */
package com.zalveren.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.entity.Album;

import java.util.ArrayList;

import com.quatetor.mcat.R;

 class BaseAlbumAdapter<T extends Album> extends OnItemClickAdapter<T, BaseAlbumAdapter.AlbumViewHolder> {

    Context context;
    /**
     * Index of the row that shows the check mark; it is compared with the bound position, so a
     * value outside the list shows no check.
     */
    int selectedPosition;

    BaseAlbumAdapter(Context context, ArrayList<T> albums) {
        super(albums);
        this.context = context;
        this.mData = albums;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder albumViewHolder, int position) {
        T album = mData.get(position);
        albumViewHolder.nameView.setText(album.getName());
        albumViewHolder.countView.setText(context.getString(R.string.albumCount, album.getCount()));
        albumViewHolder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(album.getCoverPath(), albumViewHolder.coverView);
    }

    @Override
    @NonNull
    public BaseAlbumAdapter.AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        String checkColor = "#ff0000";
        AlbumViewHolder viewHolder = new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.album_item, parent, false));
        viewHolder.checkView.setColorFilter(Color.parseColor(checkColor));
        setOnItemClickListener(parent,  viewHolder);
        return viewHolder;
    }

    /**
     * Does not notify the adapter, so rows show the new check mark only when they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView checkView;
        TextView nameView;
        TextView countView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.albumCover);
            checkView = itemView.findViewById(R.id.albumCheck);
            nameView = itemView.findViewById(R.id.albumName);
            countView = itemView.findViewById(R.id.albumCount);
        }
    }

}
