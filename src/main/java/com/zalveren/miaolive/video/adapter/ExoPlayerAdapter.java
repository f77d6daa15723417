/*
 * Binds one video_player_layout page per VideoInfo. It fills the VideoControllerView overlay with
 * the user's avatar, names, ids and counts, and chooses a cover image from the video's payment and
 * lock state. onCreateViewHolder saves the parent's Context, and every bind then uses it for Glide
 * and string resources. A bind with no payloads refreshes the whole page; a bind with payloads
 * refreshes only the online state, the counts from the video's detail data and the player section,
 * through bindPlayer, which both paths share. onViewDetachedFromWindow resets a page's transient
 * state when it leaves the screen.
 */
package com.zalveren.miaolive.video.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoDetailBean;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.ui.view.LikeView;
import com.zalveren.miaolive.ui.view.VideoControllerView;

import java.util.List;

import app.util.AndroidUtils;
import app.util.TextFormatter;

public class ExoPlayerAdapter extends RecyclerView.Adapter {
    private List<VideoInfo> videos;
    /**
     * Set in onCreateViewHolder; binds rely on it, and RecyclerView always creates a holder before
     * binding it.
     */
    private Context context;

    public ExoPlayerAdapter(List<VideoInfo> videoList) {
        this.videos = videoList;
    }

    /**
     * Most of these views are looked up inside the controller overlay rather than from the page
     * root.
     */
    private class PlayerViewHolder extends RecyclerView.ViewHolder {
        VideoControllerView controller;
        LikeView likeView;
        ImageView coverView;
        TextView titleView;
        TextView onlineView;
        SeekBar progressBar;
        TextView durationView;
        TextView appNameView;
        TextView appNameView2;
        TextView userIdxView;
        TextView vidView;
        ImageView ownerIcon;
        ConstraintLayout topBar;
        ConstraintLayout bottomBar;
        TextView playNumsView;
        TextView shareNumsView;
        TextView likeNumsView;
        TextView collectNumsView;
        ImageView avatarView;
        TextView nickNameView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            controller = itemView.findViewById(R.id.controller);
            likeView = itemView.findViewById(R.id.likeview);
            coverView = itemView.findViewById(R.id.iv_cover);
            progressBar = itemView.findViewById(R.id.sb_play);
            topBar = controller.findViewById(R.id.top_bar);
            avatarView = controller.findViewById(R.id.user_picture);
            nickNameView = controller.findViewById(R.id.tv_nick);
            titleView = controller.findViewById(R.id.tv_video_title);
            playNumsView = controller.findViewById(R.id.tv_play_nums);
            shareNumsView = controller.findViewById(R.id.tv_share_nums);
            likeNumsView = controller.findViewById(R.id.tv_like_nums);
            bottomBar = controller.findViewById(R.id.cl_bottom);
            onlineView = controller.findViewById(R.id.tv_online);
            // From API 23 the top bar is moved down by the status bar height plus 2 dp so it sits
            // below the status bar; the cast needs topBar's parent to supply margin layout params.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
                layoutParams.topMargin = AndroidUtils.getStatusBarHeight()
                        + AndroidUtils.dpToPx(2);
                topBar.setLayoutParams(layoutParams);
            }
            durationView = controller.findViewById(R.id.tv_time);
            appNameView = controller.findViewById(R.id.tv_app_name);
            userIdxView = controller.findViewById(R.id.tv_user_idx);
            appNameView2 = controller.findViewById(R.id.tv_app_name2);
            vidView = controller.findViewById(R.id.tv_vid);
            ownerIcon = controller.findViewById(R.id.iv_owner);
            collectNumsView = controller.findViewById(R.id.tv_cloth_nums);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder overwrites the saved context with its parent's context.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_player_layout, parent, false);
        return new PlayerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlayerViewHolder playerHolder = (PlayerViewHolder) holder;
        // The bottom bar follows the online flag here, as onlineView does further down.
        Glide.with(context).load(videos.get(position).getPicUrl()).into(playerHolder.avatarView);
        playerHolder.nickNameView.setText(videos.get(position).getNickName());
        playerHolder.titleView.setText(videos.get(position).getVideoTitle());
        playerHolder.bottomBar.setVisibility(videos.get(position).isOnLine() ? View.VISIBLE : View.GONE);

        // bindPlayer runs before the remaining texts; it sets the controller data, the like
        // handler and the cover.
        bindPlayer(playerHolder, position);

        playerHolder.onlineView.setVisibility(videos.get(position).isOnLine() ? View.VISIBLE : View.GONE);
        playerHolder.durationView.setText(String.valueOf(videos.get(position).getDuration()));
        playerHolder.appNameView.setText(String.valueOf(videos.get(position).getAppName()));
        playerHolder.userIdxView.setText(context.getString(R.string.live_no, videos.get(position).getUserIdx()));
        playerHolder.appNameView2.setText(String.valueOf(videos.get(position).getAppName()));
        playerHolder.vidView.setText("VID:" + videos.get(position).getVid());
        // The owner icon shows only when the video's user index equals the current user's;
        // getUserIdx must hold a decimal integer, because parseInt throws NumberFormatException
        // otherwise.
        int currentUserId = Integer.parseInt(videos.get(position).getUserIdx());
        if (currentUserId == User.get().getIdx()) {
            playerHolder.ownerIcon.setVisibility(View.VISIBLE);
        } else {
            playerHolder.ownerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a video already liked; otherwise the controller toggles its like state,
     * passes !isDianZanLiked() to its listener and refreshes the count, in that order.
     */
    private void onLikeClicked(int position, PlayerViewHolder playerHolder) {
        if (!videos.get(position).isDianZanLiked()) {
            playerHolder.controller.toggleLike();
            playerHolder.controller.getListener().onLikeClick(!videos.get(position).isDianZanLiked());
            playerHolder.controller.updateLikeCount();
        }
    }

    private void bindPlayer(final PlayerViewHolder playerHolder, final int position) {
        playerHolder.controller.setVideoData(videos.get(position));
        // A non-empty video URL makes the like view free and gives it a like handler; an empty URL
        // marks the like view as needing payment.
        if (!TextUtils.isEmpty(videos.get(position).getVideoUrl())) {
            playerHolder.likeView.setNeedPaid(false);
            playerHolder.likeView.setOnLikeListener(() -> onLikeClicked(position, playerHolder));
        } else {
            playerHolder.likeView.setNeedPaid(true);
        }

        String coverImageUrl;
        // Pay type 1 uses the paid cover; any other value uses the normal picture URL.
        if (videos.get(position).getPayType() == 1) {
            coverImageUrl = videos.get(position).getPayVideoCoverUrl();
        } else {
            coverImageUrl = videos.get(position).getVideoPicUrl();
        }

        // With no lock cover, an empty video URL shows the built-in default image; with a lock
        // cover, an empty URL clears the image and shows a dark background. In both cases a
        // non-empty URL loads the chosen cover.
        if (TextUtils.isEmpty(videos.get(position).getLockVdoCover())) {
            if (TextUtils.isEmpty(videos.get(position).getVideoUrl())) {
                Glide.with(context).load(R.mipmap.img_video_default_2).into(playerHolder.coverView);
            } else {
                Glide.with(context).load(coverImageUrl).into(playerHolder.coverView);
            }
        } else {
            if (TextUtils.isEmpty(videos.get(position).getVideoUrl())) {
                // Clearing cancels any pending load, so a recycled page does not later show an
                // earlier video's cover over the dark background.
                Glide.with(context).clear(playerHolder.coverView);
                playerHolder.coverView.setBackgroundResource(R.color.dark);
            } else {
                Glide.with(context).load(coverImageUrl).into(playerHolder.coverView);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ImageView coverView = holder.itemView.findViewById(R.id.iv_cover);
        coverView.setVisibility(View.VISIBLE);
        VideoControllerView controller = holder.itemView.findViewById(R.id.controller);
        controller.stopAnimations();
        SeekBar topProgress = holder.itemView.findViewById(R.id.sb_play);
        SeekBar bottomProgress = holder.itemView.findViewById(R.id.sb_play_short);
        topProgress.setVisibility(View.GONE);
        bottomProgress.setVisibility(View.GONE);
        controller.dismissGiftPanel();
        ImageView likeIcon = holder.itemView.findViewById(R.id.iv_like);
        likeIcon.clearAnimation();
        ConstraintLayout bottomBar = holder.itemView.findViewById(R.id.cl_bottom);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        PlayerViewHolder playerHolder = (PlayerViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            playerHolder.onlineView.setVisibility(videos.get(position).isOnLine() ? View.VISIBLE : View.GONE);
            playerHolder.bottomBar.setVisibility(videos.get(position).isOnLine() ? View.VISIBLE : View.GONE);

            // The four counts are written only when both the detail and its data exist, and the
            // full bind never sets them, so otherwise they keep their earlier values.
            final VideoDetailBean videoDetail = videos.get(position).getVideoDetail();
            if (videoDetail != null) {
                final VideoDetailBean.Data data = videoDetail.getData();
                if (data != null) {
                    playerHolder.playNumsView.setText(TextFormatter.formatCount(data.getPlayNums()));
                    playerHolder.shareNumsView.setText(TextFormatter.formatCount(data.getShareNums()));
                    playerHolder.likeNumsView.setText(TextFormatter.formatCount(data.getLikeNums()));
                    playerHolder.collectNumsView.setText(TextFormatter.formatCount(data.getCollectNums()));
                }
            }
            bindPlayer(playerHolder, position);
        }
    }
}
