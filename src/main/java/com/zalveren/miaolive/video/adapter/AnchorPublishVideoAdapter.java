/*
 * Shows an anchor's own published videos as rows that all share one layout, with covers, title,
 * nickname, play count, upload progress, review notes, duration, expiry label and action buttons.
 * The constructor keeps the caller's list and reads the video config once. If that config's expiry
 * status is "2", the expiry label is turned off for every row. onCreateViewHolder stores the
 * parent's Context, and bindVideoHolder uses it for screen metrics and strings, so a holder must
 * be created before any bind. Button taps go to the VideoActionListener passed to
 * setActionListener, and a row tap opens the video detail screen with the whole list.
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoInfo;

import app.config.AppConfigManager;

import java.util.List;

import app.util.ImageLoader;
import app.util.Navigator;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

public class AnchorPublishVideoAdapter extends RecyclerView.Adapter {

    /**
     * This is the list object the caller passed in. Positions index straight into it, and the
     * whole list is handed to the detail screen on a row tap.
     */
    private List<VideoInfo> videos;
    private VideoActionListener listener;
    /**
     * Set in onCreateViewHolder, not the constructor, so it is null until the first holder is
     * created.
     */
    private Context context;
    private VideoConfig config;
    /**
     * False only when the config's expiry status is "2". In that case the expiry-time label stays
     * hidden even for paid, checked videos.
     */
    private boolean enabled = true;

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so onBindViewHolder always casts the holder to
        // VideoViewHolder.
        return 1;
    }

    public AnchorPublishVideoAdapter(FragmentManager childFragmentManager, List<VideoInfo> videoInfoList) {
        videos = videoInfoList;
        config = AppConfigManager.getInstance().getVideoConfig();
        // With no config, the expiry label stays enabled.
        if (config != null) {
            if (config.getVdoExpirStatus().equals("2")) {
                enabled = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setActionListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            bindVideoHolder((VideoViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindVideoHolder relies on this Context, so it must be set here before any bind runs.
        context = parent.getContext();
        View videoView = LayoutInflater.from(context).inflate(R.layout.item_publish_video, parent, false);
        return new VideoViewHolder(videoView);
    }

    private void bindVideoHolder(VideoViewHolder videoHolder, int position) {
        int screenWidthPx = AndroidUtils.getScreenWidthPx(context);
        int itemWidth = screenWidthPx / 2 * 16;
        int itemHeight = itemWidth / 9;
        int nickNameMaxEms = 9;
        VideoInfo info = videos.get(position);
        String cover = info.getVideoPicUrl();
        String anchorCover = info.getPicUrl();
        // A row with no anchor picture shows the signed-in user's large picture in the avatar
        // slot.
        if (TextUtils.isEmpty(anchorCover)) {
            anchorCover = User.get().getBigPic();
        }
        if (!TextUtils.isEmpty(cover)) {
            if (cover.startsWith("http")) {
                ImageLoader.loadImage(cover, videoHolder.videoCover);
            } else {
                Uri uri = Uri.parse("file://" + cover);
                videoHolder.videoCover.setImageURI(uri);
            }
        } else {
            ImageLoader.loadImage(cover, videoHolder.videoCover);
        }
        ImageLoader.loadImage(anchorCover, videoHolder.cover);
        double density = AndroidUtils.getScreenDensity(context);
        // Only a density of exactly 1.5 narrows the nickname to 7 ems. Every other density keeps
        // 9.
        if (density == 1.5) {
            nickNameMaxEms = 7;
        } else if (density == 2.0) {

        } else if (density > 3.0) {

        } else if (density == 3.0) {

        }
        videoHolder.title.setText(info.getVideoTitle());
        videoHolder.nickname.setMaxEms(nickNameMaxEms);
        videoHolder.nickname.setText(info.getNickName());
        videoHolder.playCount.setText(String.valueOf(info.getPlayNums()));
        String percent = info.getPercent();
        // A missing percent or exactly "100%" hides both progress views. Any other text, such as
        // "45%", is shown through the anchor_up_percent string with the progress view visible.
        if (TextUtils.isEmpty(percent)) {
            videoHolder.percentText.setVisibility(View.GONE);
            videoHolder.progressView.setVisibility(View.GONE);
        } else if (percent.equals("100%")) {
            videoHolder.progressView.setVisibility(View.GONE);
            videoHolder.percentText.setVisibility(View.GONE);
        } else {
            videoHolder.percentText.setText(context.getString(R.string.anchor_up_percent, percent));
            videoHolder.percentText.setVisibility(View.VISIBLE);
            videoHolder.progressView.setVisibility(View.VISIBLE);
        }

        // Tapping the progress view asks the listener to cancel this item's upload.
        videoHolder.progressView.setOnClickListener(v -> onProgressClick(info, v));
        // Any pay type other than 0 shows the badge.
        videoHolder.payBadge.setVisibility(info.getPayType() == 0 ? View.GONE : View.VISIBLE);
        // The more-action icon and the divider appear only for rows that have no video URL.
        videoHolder.imageView.setVisibility(TextUtils.isEmpty(info.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoHolder.divider.setVisibility(TextUtils.isEmpty(info.getVideoUrl()) ? View.VISIBLE : View.GONE);
        // Status 2 overrides the percent branch above by hiding the progress view. Every other
        // value hides upStatusView.
        switch (info.getUpStatus()) {
            case 0:
                videoHolder.upStatusView.setVisibility(View.GONE);
                break;
            case 2:
                videoHolder.upStatusView.setVisibility(View.VISIBLE);
                videoHolder.progressView.setVisibility(View.GONE);
                break;
            default:
                videoHolder.upStatusView.setVisibility(View.GONE);
                break;
        }
        videoHolder.upStatusView.setOnClickListener(v -> onRetryClick(info, v));
        String checkDesc = info.getCheckDes();
        // The action view is visible in both branches. Only the review-description text is
        // toggled.
        if (TextUtils.isEmpty(checkDesc)) {
            videoHolder.checkDesc.setVisibility(View.GONE);
            videoHolder.actionView.setVisibility(View.VISIBLE);
        } else {
            videoHolder.checkDesc.setText(checkDesc);
            videoHolder.checkDesc.setVisibility(View.VISIBLE);
            videoHolder.actionView.setVisibility(View.VISIBLE);
        }
        // The renew button shows only for expiry value 2, the same value its click handler checks
        // again at tap time.
        if (info.getIsExpire() == 2) {
            videoHolder.expireButton.setVisibility(View.VISIBLE);
        } else {
            videoHolder.expireButton.setVisibility(View.GONE);
        }
        // Check status -5 shows the status icon, and a tap on it asks the listener to delete the
        // video.
        if (info.getIsCheck() == -5) {
            videoHolder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            videoHolder.statusIcon.setVisibility(View.GONE);
        }
        // A duration of exactly "00:00" hides the duration label.
        if (info.getDuration().equals("00:00")) {
            videoHolder.durationText.setVisibility(View.GONE);
        } else {
            videoHolder.durationText.setText(String.valueOf(info.getDuration()));
            videoHolder.durationText.setVisibility(View.VISIBLE);
        }
        // Expiry time shows only for pay type 1 together with check status 1, and then only when
        // the config has not disabled it.
        if (info.getPayType() == 1 && info.getIsCheck() == 1) {
            videoHolder.expireText.setText(context.getString(R.string.label_expire_time, info.getExpireTime()));
            videoHolder.expireText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            videoHolder.expireText.setVisibility(View.GONE);
        }
        videoHolder.expireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                // Taps are ignored while a video upload is running, as with the row click
                // below.
                if (AppHolder.getInstance().isUploading()) return;
                if (info.getIsExpire() == 2 && listener != null) {
                    // position is the index captured when this row was bound.
                    listener.onRenew(position, info);
                }
            }
        });
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                if (AppHolder.getInstance().isUploading()) return;
                // Opens the detail screen at this row's index with the full list, after the same
                // throttle and upload checks as the renew button.
                Navigator.openVideoDetail(context, position, info.getIsMclip(), videos, 0);
            }
        });
        videoHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Edit taps skip both the rapid-click throttle and the upload check that the
                    // renew and row taps apply.
                    listener.onEdit(position, info);
                }
            }
        });
        videoHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                if (listener != null) {
                    listener.onDelete(info);
                }
            }
        });
    }

    /**
     * Only the item is passed on. The view argument is not read, and the tap is ignored when no
     * listener is set.
     */
    private void onProgressClick(VideoInfo info, View v) {
        if (listener != null) {
            listener.onCancel(info);
        }
    }

    private void onRetryClick(VideoInfo info, View v) {
        if (listener != null) {
            listener.onRetry(info);
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets contents and
     * visibility.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView videoCover;
        SimpleDraweeView cover;
        TextView nickname;
        TextView title;
        TextView checkDesc;
        TextView statusIcon;
        TextView percentText;
        TextView progressView;
        TextView expireText;
        TextView expireButton;
        TextView upStatusView;
        TextView playCount;
        ImageView imageView;
        ImageView payBadge;
        ImageView actionView;
        TextView durationText;
        View divider;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_cover);
            nickname = itemView.findViewById(R.id.nickname);
            playCount = itemView.findViewById(R.id.play_count);
            // The title id comes from the io.rong.imkit R class, not the app's own R.
            title = itemView.findViewById(io.rong.imkit.R.id.tv_title);
            videoCover = itemView.findViewById(R.id.sdv_video_cover);
            checkDesc = itemView.findViewById(R.id.tv_check_des);
            percentText = itemView.findViewById(R.id.percent_text);
            upStatusView = itemView.findViewById(R.id.up_iv_status);
            progressView = itemView.findViewById(R.id.progressFrameLayout);
            payBadge = itemView.findViewById(R.id.iv_badge);
            divider = itemView.findViewById(R.id.divider);
            imageView = itemView.findViewById(R.id.iv_more_action);
            statusIcon = itemView.findViewById(R.id.iv_check_status);
            durationText = itemView.findViewById(R.id.live_tag);
            expireText = itemView.findViewById(R.id.expire_text);
            actionView = itemView.findViewById(R.id.action_view);
            expireButton = itemView.findViewById(R.id.expire_button);
        }
    }

    /**
     * Callbacks for row actions. Each one is called only when a listener has been set.
     */
    public interface VideoActionListener {
        void onRetry(VideoInfo info);

        void onDelete(VideoInfo info);

        void onEdit(int position, VideoInfo info);

        void onCancel(VideoInfo info);

        void onRenew(int position, VideoInfo info);
    }
}
