/*
 * Binds a list of VideoInfo entries to one kind of card in a RecyclerView. Each card shows a
 * preview image, a cover, the title, nickname, play count and duration, and an expiry line for
 * paid videos. onCreateViewHolder stores the parent's Context, and bindVideoItem later uses it for
 * screen density and string lookup, so binding depends on a holder having been created first,
 * which RecyclerView always does. getItemViewType gives every position the same type, so each bind
 * goes through bindVideoItem. Tapping a card opens the video detail screen with the whole list and
 * that card's position.
 */
package com.zalveren.miaolive.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.ui.view.CircleImageView;

import io.rong.imkit.R;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;

public class FollowVideoAdapter extends RecyclerView.Adapter {

    /**
     * Assigned in onCreateViewHolder from the parent view, and null until the first holder has
     * been created.
     */
    private Context context;

    /**
     * Read by position in bindVideoItem and passed whole to the detail screen on a tap;
     * getItemCount treats null as an empty list.
     */
    private List<VideoInfo> videoList;

    private static final int TYPE_NORMAL = 1;

    /**
     * Fills one card from the entry at position and attaches its tap handler; the handler keeps
     * the position and item captured here, so a card must be bound again after the list changes
     * for a tap to open the matching entry.
     */
    private void bindVideoItem(RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        int height = AndroidUtils.getScreenWidthPx(context) / 2;
        int width = height * 16;
        int expectHeight = width / 9;
        int maxEms = 9;
        final VideoInfo videoInfo = videoList.get(position);
        String videoPath = videoInfo.getVideoPicUrl();
        String picUrl = videoInfo.getPicUrl();
        // An empty cover URL falls back to the large picture of the User returned by User.get().
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = User.get().getBigPic();
        }
        if (!TextUtils.isEmpty(videoPath)) {
            if (videoPath.startsWith("http")) {
                ImageLoader.loadImage(videoPath, videoViewHolder.videoPicImage);
            } else {
                videoViewHolder.videoPicImage.setImageURI(Uri.parse("file://" + videoPath));
            }
        } else {
            ImageLoader.loadImage(videoPath, videoViewHolder.videoPicImage);
        }
        ImageLoader.loadImage(picUrl, videoViewHolder.coverImage);
        double density = AndroidUtils.getScreenDensity(context);
        // Only a density of exactly 1.5 narrows the nickname to 7 ems; every other density,
        // including unlisted ones such as 2.625, keeps the starting value of 9.
        if (density == 1.5) {
            maxEms = 7;
        } else if (density == 2.0) {
            maxEms = 9;
        } else if (density > 3.0) {
            maxEms = 9;
        } else if (density == 3.0) {
            maxEms = 9;
        }
        videoViewHolder.titleText.setText(videoInfo.getVideoTitle());
        videoViewHolder.nicknameText.setMaxEms(maxEms);
        videoViewHolder.nicknameText.setText(videoInfo.getNickName());
        videoViewHolder.playNumsText.setText(String.valueOf(videoInfo.getPlayNums()));
        // A payType of 0 marks a free video, and both the pay icon and the expiry line are hidden;
        // any other value shows both, with the expiry text filled from the video_expire_time
        // string.
        videoViewHolder.payIcon.setVisibility(videoInfo.getPayType() == 0 ? View.GONE : View.VISIBLE);
        videoViewHolder.durationText.setText(String.valueOf(videoInfo.getDuration()));
        if (videoInfo.getPayType() == 0) {
            videoViewHolder.expireText.setVisibility(View.GONE);
        } else {
            videoViewHolder.expireText.setText(context.getString(R.string.video_expire_time, videoInfo.getExpireTime()));
            videoViewHolder.expireText.setVisibility(View.VISIBLE);
        }
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps return here before navigation, so a double tap opens the
                // detail screen only once.
                if (ClickThrottle.isRapidClick()) return;
                Navigator.openVideoDetail(context, position, videoInfo.getIsMclip(), videoList,0);
            }
        });
    }

    public FollowVideoAdapter() {

    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                bindVideoItem(holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        context = parent.getContext();
        holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_video, parent, false));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        TextView nicknameText, playNumsText, titleText, tagText, locationText, timeText, countText, durationText, expireText;
        SimpleDraweeView videoPicImage;
        ImageView payIcon;
        CircleImageView avatarView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nicknameText = itemView.findViewById(R.id.tv_name);
            playNumsText = itemView.findViewById(R.id.tv_view_num);
            titleText = itemView.findViewById(R.id.tv_title);
            videoPicImage = itemView.findViewById(R.id.iv_image);
            tagText = itemView.findViewById(R.id.tv_tag);
            locationText = itemView.findViewById(R.id.tv_location);
            timeText = itemView.findViewById(R.id.tv_time);
            countText = itemView.findViewById(R.id.tv_play_num);
            payIcon = itemView.findViewById(R.id.iv_pay);
            avatarView = itemView.findViewById(R.id.cv_avatar);
            durationText = itemView.findViewById(R.id.tv_duration);
            expireText = itemView.findViewById(R.id.tv_expire_time);
        }
    }
}
