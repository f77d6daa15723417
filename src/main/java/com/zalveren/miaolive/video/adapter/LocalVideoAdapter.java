/*
 * Shows local video files as a three-column grid of square thumbnails with formatted durations,
 * and passes a tapped video's duration, path and size to an OnVideoSelectedListener. The list
 * starts empty, and setDatas replaces it entirely and refreshes every row. A listener must be set
 * before rows are bound, because onBindViewHolder attaches a tap handler only when one exists.
 */
package com.zalveren.miaolive.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.LocalVideoBean;
import com.zalveren.miaolive.ui.view.PhotoView;

import app.config.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.MediaUtil;

public class LocalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LocalVideoBean> videoList;
    private OnVideoSelectedListener listener;
    public LocalVideoAdapter(Context context) {
        super();
        this.context = context;
        this.videoList = new ArrayList<>();
    }

    /**
     * Reads the entry at the bound position and converts its duration to int by parsing its
     * decimal text before calling the listener.
     */
    private void onItemClick(int position, View v) {
        listener.onVideoSelected(Integer.parseInt(String.valueOf(videoList.get(position).getDuration())),videoList.get(position).getVideoPath(),videoList.get(position).getSize());
    }

    public void setOnVideoSelectedListener(OnVideoSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof LocalVideoViewHolder){
            LocalVideoViewHolder viewHolder = (LocalVideoViewHolder) holder;
            viewHolder.thumbnail.loadImage(videoList.get(position).getVideoPath());//set video thumbnail
            viewHolder.durationText.setText(MediaUtil.formatSeconds(videoList.get(position).getDuration()));//set video playback duration
            // Without a listener, no new tap handler is attached, so rows bound before
            // setOnVideoSelectedListener get one only when they are bound again.
            if(this.listener == null) return;
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        holder = new LocalVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_video, parent, false));
        return holder;
    }

    /**
     * set videos data list
     */
    public void setDatas(List<LocalVideoBean> videos){
        // Keeps the given list itself, not a copy. It must not be null, because getItemCount calls
        // size() on it.
        this.videoList = videos;
        notifyDataSetChanged();
    }

    /**
     * Declared non-static so it can read the adapter's context when it sizes the thumbnail.
     */
    class LocalVideoViewHolder extends RecyclerView.ViewHolder {
        PhotoView thumbnail;
        TextView durationText;
        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.localVideoThumbnail);
            durationText = itemView.findViewById(R.id.durationText);
            // Each square side is the screen width minus 32 dp, divided by three. For example, a
            // 1080 px screen where 32 dp is 96 px gives (1080 - 96) / 3 = 328 px.
            int width = (ScreenMetrics.getScreenWidth() - AndroidUtils.dpToPxWithContext(context, 32)) / 3;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            layoutParams.width = layoutParams.height = width;
            thumbnail.setLayoutParams(layoutParams);
        }
    }

    /**
     * Set selected video callback
     */
    public interface OnVideoSelectedListener{
        /**
         * Receives the duration already converted to int, the file path and the size of the tapped
         * video.
         */
        void onVideoSelected(int duration,String path,long size);
    }


}
