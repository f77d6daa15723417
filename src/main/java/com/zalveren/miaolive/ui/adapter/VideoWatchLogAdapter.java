/*
 * Lists visit log entries, each row showing a visitor's avatar, nickname, a visit-count line and
 * the time. The Context given to the constructor is used to inflate rows, read the screen density
 * and format the count string. Every position reports view type 1, and onBindViewHolder casts to
 * WatchLogViewHolder and fills it in bindItem.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.VisitLogInfo;

import java.util.List;

import app.util.AndroidUtils;

public class VideoWatchLogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VisitLogInfo> visitLogs;

    public VideoWatchLogAdapter(Context context, List<VisitLogInfo> visitLogs) {
        this.context = context;
        this.visitLogs = visitLogs;
    }


    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_watch_log, parent, false);
        holder = new WatchLogViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((WatchLogViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        return visitLogs.size();
    }

    private class WatchLogViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nickName;
        TextView visitText;
        TextView addTime;

        public WatchLogViewHolder(View itemView) {
            super(itemView);

            avatar=itemView.findViewById(R.id.coverImage);
            nickName=itemView.findViewById(R.id.tv_log_nickname);
            visitText=itemView.findViewById(io.rong.sight.R.id.tv_content);
            addTime=itemView.findViewById(R.id.tv_time);
        }
    }

    private void bindItem(WatchLogViewHolder holder, int position) {

        VisitLogInfo info=visitLogs.get(position);
        String bigPic = info.getPicUrl();
        setHead(holder.avatar, bigPic);

        double density = AndroidUtils.getScreenDensity(context);
        // The nickname is capped at 7 ems at density 1.5 and 9 ems at any other density.
        int maxLen;
        if (density == 1.5)
            maxLen = 7;
        else if (density == 2)
            maxLen = 9;
        else if (density > 3)
            maxLen = 9;
        else
            maxLen = 9;

        holder.nickName.setMaxEms(maxLen);
        holder.nickName.setText(info.getNickName());
        // The count from getNums() is inserted into the localized anchor_watch_log_visit format
        // string.
        holder.visitText.setText(context.getString(R.string.anchor_watch_log_visit, info.getNums()));
        holder.addTime.setText(info.getAddTime());
    }

    /**
     * A null or empty URL falls back to the bundled guest drawable; any other string is parsed as
     * the avatar URI.
     */
    private void setHead(SimpleDraweeView image, String url) {
        if ("".equals(url) || url == null) {
            image.setImageURI(Uri.parse("res:///" + R.drawable.guest));
        } else {
            image.setImageURI(Uri.parse(url));
        }
    }
}
