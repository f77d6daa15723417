/*
 * Binds videos into grid cells the same way photos are bound, with selection shown as a tinted
 * icon and a darkened thumbnail. Each cell also shows the video's formatted duration. Row clicks
 * go through the base adapter, and select icon taps go to the listener from setClickListener,
 * which can read the bound position from the icon's tag. Unlike the photo grid, the select icon is
 * shown in every mode.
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

import com.zalveren.album.entity.Video;

import java.util.List;

import com.quatetor.mcat.R;
import app.util.TimeFormatter;

class VideoAdapter extends OnItemClickAdapter<Video, VideoAdapter.VideoViewHolder> {

    private Context context;
    private View.OnClickListener clickListener;

    VideoAdapter(Context context, List<Video> items) {
        super(items);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Video video = mData.get(position);
        boolean selected = video.isSelected();
        int color = selected ?
                context.getResources().getColor(R.color.checked) :
                context.getResources().getColor(R.color.unchecked);
        holder.selectIcon.setColorFilter(color);
        holder.selectIcon.setTag(position);
        // A transparent filter on unselected rows undoes the overlay that a reused holder may
        // still carry from a selected row.
        color = selected ?
                Color.parseColor("#88000000") :
                Color.parseColor("#00000000");
        holder.thumbnail.setColorFilter(color);

        // The duration is divided by 1000 with integer division before formatting, so any
        // remainder is dropped; 65400 reaches the formatter as 65.
        String dealTime = TimeFormatter.formatDuration(video.getDuration() / 1000, false);
        holder.durationText.setText(dealTime);
        ImageLoader.loadImage(video.getPath(), holder.thumbnail);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoViewHolder holder = new VideoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
        setOnItemClickListener(parent, holder);
        // Only holders created after setClickListener get the icon listener; earlier holders are
        // not updated.
        if (clickListener != null) {
            holder.selectIcon.setOnClickListener(clickListener);
        }
        return holder;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        TextView durationText;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            selectIcon = itemView.findViewById(R.id.selectIcon);
            durationText = itemView.findViewById(R.id.duration);
        }
    }

}
