/*
 * Binds each VideoInfo in a list to a full-screen recommend page: author, title, live status,
 * stats, the like behaviour and the cover image. A full bind fills every field and then calls
 * bindVideoItem. A bind with a non-empty payload list refreshes only the online flags and the four
 * counts, then calls bindVideoItem again. bindVideoItem shows a plain cover when the item has a
 * video URL, and a blurred cover with a lock placeholder when it has none. When a page leaves the
 * window, its cover is shown again and the seek bars, gift panel, animations and live layout are
 * reset, so a reused holder starts in its idle look.
 */
package com.zalveren.miaolive.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoDetailBean;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.ui.view.LikeView;
import com.zalveren.miaolive.ui.view.RecommendVideoControllerView;

import io.rong.imkit.R;

import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import app.util.TextFormatter;
import app.util.AndroidUtils;

public class RecommendExoPlayerAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so changes the caller makes show up only after the adapter is notified.
     */
    private List<VideoInfo> videoList;
    /**
     * Captured from the parent in onCreateViewHolder and used by every bind for Glide requests and
     * string lookups.
     */
    private Context context;

    public RecommendExoPlayerAdapter(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendVideoViewHolder vh = (RecommendVideoViewHolder) holder;
        Glide.with(context).load(videoList.get(position).getPicUrl()).into(vh.avatar);
        vh.nicknameText.setText(videoList.get(position).getNickName());
        vh.titleText.setText(videoList.get(position).getVideoTitle());
        vh.liveStatusLayout.setVisibility(videoList.get(position).isOnLine() ? View.VISIBLE : View.GONE);
        bindVideoItem(vh, position);
        vh.liveTag.setVisibility(videoList.get(position).isOnLine() ? View.VISIBLE : View.GONE);
        vh.durationText.setText(String.valueOf(videoList.get(position).getDuration()));
        vh.appNameText.setText(String.valueOf(videoList.get(position).getAppName()));
        vh.userIdxText.setText(context.getString(R.string.user_idx_format, videoList.get(position).getUserIdx()));
        vh.appLabel.setText(String.valueOf(videoList.get(position).getAppName()));
        vh.vidText.setText("VID:" + videoList.get(position).getVid());

        // A positive room id hides the info row, action row, VID and duration. Zero or a negative
        // id shows them again, which a reused holder needs after showing a room item.
        if (videoList.get(position).getRoomid() > 0) {
            vh.infoRowLayout.setVisibility(View.GONE);
            vh.actionRowLayout.setVisibility(View.GONE);
            vh.vidText.setVisibility(View.GONE);
            vh.durationText.setVisibility(View.GONE);
        } else {
            vh.infoRowLayout.setVisibility(View.VISIBLE);
            vh.actionRowLayout.setVisibility(View.VISIBLE);
            vh.vidText.setVisibility(View.VISIBLE);
            vh.durationText.setVisibility(View.VISIBLE);
        }

        // getUserIdx is parsed as an int, so it has to hold a numeric string. The own-video mark
        // shows only when it equals the signed-in user's idx.
        if (Integer.parseInt(videoList.get(position).getUserIdx()) == User.get().getIdx()) {
            vh.ownVideoMark.setVisibility(View.VISIBLE);
        } else {
            vh.ownVideoMark.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_exoplayer, parent, false);
        return new RecommendVideoViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ImageView pauseIv = holder.itemView.findViewById(R.id.iv_video_cover);
        pauseIv.setVisibility(View.VISIBLE);
        RecommendVideoControllerView controller = holder.itemView.findViewById(R.id.controller_panel);
        controller.resetLikeAnimation();
        SeekBar seekBar = holder.itemView.findViewById(R.id.seek_bar);
        SeekBar bottomSeekBar = holder.itemView.findViewById(R.id.optimized_seek_bar);
        seekBar.setVisibility(View.GONE);
        bottomSeekBar.setVisibility(View.GONE);
        controller.hideGiftPanelIfShown();
        ImageView giftIcon = holder.itemView.findViewById(R.id.gift_icon);
        giftIcon.clearAnimation();
        ConstraintLayout top_inside_conlayout = holder.itemView.findViewById(R.id.live_status_layout);
        top_inside_conlayout.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        RecommendVideoViewHolder vh = (RecommendVideoViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新：只更新在线状态和统计数据
            vh.liveTag.setVisibility(videoList.get(position).isOnLine() ? View.VISIBLE : View.GONE);
            vh.liveStatusLayout.setVisibility(!videoList.get(position).isOnLine() ? View.GONE : View.VISIBLE);
            VideoDetailBean videoDetail = videoList.get(position).getVideoDetail();
            if (videoDetail != null) {
                VideoDetailBean.Data data = videoDetail.getData();
                if (data != null) {
                    vh.playCountText.setText(TextFormatter.formatCount(data.getPlayNums()));
                    vh.shareCountText.setText(TextFormatter.formatCount(data.getShareNums()));
                    vh.likeCountText.setText(TextFormatter.formatCount(data.getLikeNums()));
                    vh.collectCountText.setText(TextFormatter.formatCount(data.getCollectNums()));
                }
            }
            bindVideoItem(vh, position);
        }
    }

    /**
     * Most views are looked up inside the controller panel, not the item root. coverTarget keeps
     * the Glide target of the last blurred-cover load so the next bind can clear it.
     */
    private class RecommendVideoViewHolder extends RecyclerView.ViewHolder {
        RecommendVideoControllerView videoController;
         LikeView likeView;
         ImageView coverImage;
         SeekBar seekBar;
         ConstraintLayout topLayout;
         ImageView avatar;
         TextView nicknameText;
         TextView titleText;
         TextView playCountText;
         TextView shareCountText;
         TextView likeCountText;
         TextView collectCountText;
         ConstraintLayout liveStatusLayout;
         TextView liveTag;
         TextView durationText;
         TextView appNameText;
         TextView userIdxText;
         TextView appLabel;
         TextView vidText;
         ConstraintLayout infoRowLayout;
         ConstraintLayout actionRowLayout;
         ImageView ownVideoMark;
         CustomTarget<Bitmap> coverTarget;

        public RecommendVideoViewHolder(View v) {
            super(v);
            videoController = v.findViewById(R.id.controller_panel);
            likeView = v.findViewById(R.id.like_view);
            coverImage = v.findViewById(R.id.iv_video_cover);
            seekBar = v.findViewById(R.id.seek_bar);
            topLayout = videoController.findViewById(R.id.top_conlayout);
            avatar = videoController.findViewById(R.id.iv_anchor_avatar);
            nicknameText = videoController.findViewById(R.id.tv_anchor_nickname);
            titleText = videoController.findViewById(R.id.tv_video_title);
            playCountText = videoController.findViewById(R.id.tv_video_play_count);
            shareCountText = videoController.findViewById(R.id.tv_share_count);
            likeCountText = videoController.findViewById(R.id.tv_like_count);
            liveStatusLayout = videoController.findViewById(R.id.live_status_layout);
            liveTag = videoController.findViewById(R.id.live_tag);
            // On API 23 and up, the top layout is pushed down by the status bar height plus 70 dp.
            // This runs once per holder, not on every bind, and older versions keep the inflated
            // margin.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                params.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(70f);
                topLayout.setLayoutParams(params);
            }

            durationText = videoController.findViewById(R.id.tv_duration);
            appNameText = videoController.findViewById(R.id.tv_app_name);
            userIdxText = videoController.findViewById(R.id.tv_user_idx);
            appLabel = videoController.findViewById(R.id.text_app_label);
            vidText = videoController.findViewById(R.id.tv_vid);
            infoRowLayout = videoController.findViewById(R.id.layout_info_row);
            actionRowLayout = videoController.findViewById(R.id.layout_action_row);
            ownVideoMark = videoController.findViewById(R.id.iv_own_video_mark);
            collectCountText = videoController.findViewById(R.id.tv_collect_count);

        }
    }

    /**
     * Shared by the full and payload binds. It hands the item to the controller, sets up liking
     * and loads the cover.
     */
    private void bindVideoItem(RecommendVideoViewHolder vh, int position) {
        vh.videoController.setVideoData(videoList.get(position));

        // A non-empty video URL marks the like view as free and wires its callback to handleLike.
        // An empty URL only sets the paid flag.
        if (!TextUtils.isEmpty(videoList.get(position).getVideoUrl())) {
            vh.likeView.setNeedPaid(false);
            vh.likeView.setOnLikeListener(() -> handleLike(position, vh));
        } else {
            vh.likeView.setNeedPaid(true);
        }

        // Pay type 1 uses the paid cover URL; any other pay type uses the normal video picture.
        String coverUrl = videoList.get(position).getPayType() == 1 
            ? videoList.get(position).getPayVideoCoverUrl()
            : videoList.get(position).getVideoPicUrl();

        // 没有播放地址时显示模糊封面
        Glide.with(context).clear(vh.coverTarget);
        // The clear just above cancels the target from this holder's previous bind, so a late load
        // for an earlier item cannot overwrite this cover. With no video URL, the cover is loaded
        // as a bitmap behind the lock placeholder.
        if (TextUtils.isEmpty(videoList.get(position).getVideoUrl())) {
            // The new target is kept on the holder so that the clear on the next bind can find it.
            vh.coverTarget = (CustomTarget<Bitmap>) ((RequestBuilder) Glide.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.icon_lock))
                    .load(coverUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            vh.coverImage.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            vh.coverImage.setImageBitmap(resource);
                            // The fetched bitmap is shown first and then replaced by the StackBlur
                            // result at radius 70.
                            Bitmap newBitmap = StackBlur.blur(resource, 70, false);
                            vh.coverImage.setImageBitmap(newBitmap);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            // With a playable URL, the cover loads straight into the image view, and Glide
            // replaces any earlier request on that view.
            Glide.with(context).load(coverUrl).into(vh.coverImage);
        }
    }
    /**
     * Acts only while the item is not yet liked, so a tap after a like does nothing here. It
     * toggles the controller's like state, then reports to the controller listener the negation of
     * isDianZanLiked as read after toggleLike, then bumps the shown count.
     */
    private void handleLike(int position, RecommendVideoViewHolder vh) {
        if (!videoList.get(position).isDianZanLiked()) {
            vh.videoController.toggleLike();
            vh.videoController.getListener().onLikeClick(
                    !videoList.get(position).isDianZanLiked());
            vh.videoController.incrementLikeCount();
        }
    }

}
