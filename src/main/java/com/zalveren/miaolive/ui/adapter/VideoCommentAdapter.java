/*
 * Shows video comments, each row with the commenter's avatar, nickname, comment text and posting
 * time. onCreateViewHolder inflates the same row layout for every view type, and CommentViewHolder
 * looks up its four views once. onBindViewHolder casts the holder and fills it from the comment at
 * that position.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.VideoCommentInfo;
import com.zalveren.miaolive.ui.view.CircleImageView;

import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter {


    private Activity activity;
    /**
     * The caller's list is kept and read by position, so it must be changed together with a notify
     * call on this adapter.
     */
    private List<VideoCommentInfo> comments;

    public VideoCommentAdapter(Activity activity, List<VideoCommentInfo> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
        bindItem((CommentViewHolder) holder, position);
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView nickName;
        TextView contents;
        TextView addTime;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickName = itemView.findViewById(R.id.tv_nickName);
            contents = itemView.findViewById(io.rong.sight.R.id.tv_content);
            addTime = itemView.findViewById(R.id.tv_time);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_comment, parent, false);
        holder = new CommentViewHolder(view);
        return holder;
    }

    private void bindItem(CommentViewHolder holder, int position) {
        VideoCommentInfo info = comments.get(position);
        holder.avatar.setImage(info.getPicUrl());
        holder.nickName.setText(info.getNickName());
        holder.contents.setText(info.getContents());
        holder.addTime.setText(info.getAddTime());
    }

}
