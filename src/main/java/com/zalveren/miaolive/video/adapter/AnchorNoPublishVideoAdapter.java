/*
 * Binds the anchor's not-yet-published videos into a list of tiles of a single view type. Each
 * tile shows a thumbnail, avatar, title and counts, plus a status area derived from the
 * compression percent, upload status and check description, which decides whether the publish and
 * recheck buttons appear. Taps on publish, recheck, delete and more go to an optional
 * VideoActionListener, and tapping the tile opens the video detail screen over the whole list. The
 * context is taken from the parent in onCreateViewHolder, so binding relies on a holder having
 * been created first.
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
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;

import io.rong.imkit.R;

import java.util.List;

public class AnchorNoPublishVideoAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first onCreateViewHolder call; binding, string lookups and the detail
     * navigation all use it.
     */
    private Context context;
    private List<VideoInfo> videoList;
    private VideoActionListener listener;

    public AnchorNoPublishVideoAdapter(FragmentManager fm, List<VideoInfo> videoList) {
        // The list is kept by reference; the listener is attached separately through
        // setOnVideoActionListener.
        this.videoList = videoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_no_publish_video, parent, false);
        return new NoPublishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // getItemViewType always returns 1, so every row goes through bindVideoItem.
        switch (viewType) {
            case 1:
                bindVideoItem(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private void bindVideoItem(RecyclerView.ViewHolder holder, int position) {
        NoPublishViewHolder videoHolder = (NoPublishViewHolder) holder;
        int screenWidth = AndroidUtils.getScreenWidthPx(context) / 2;
        int picHeight = screenWidth * 16 / 9;
        final VideoInfo video = videoList.get(position);

        String thumbUrl = video.getVideoPicUrl();
        String userAvatar = video.getPicUrl();
        // With no video-specific avatar, the signed-in user's large picture is used.
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = User.get().getBigPic();
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            if (thumbUrl.startsWith("http")) {
                ImageLoader.loadImage(thumbUrl, videoHolder.videoThumb);
            } else {
                Uri uri = Uri.parse("file://" + thumbUrl);
                videoHolder.videoThumb.setImageURI(uri);
            }
        } else {
            ImageLoader.loadImage(thumbUrl, videoHolder.videoThumb);
        }
        ImageLoader.loadImage(userAvatar, videoHolder.coverImage);
        String title = video.getVideoTitle();
        int maxEms = 9;
        double density = AndroidUtils.getScreenDensity(context);
        // The nickname is limited to 7 ems only at density 1.5 and 9 everywhere else.
        if (density == 1.5) {
            maxEms = 7;
        } else if (density == 2) {
            maxEms = 9;
        } else if (density > 3) {
        } else if (density == 3) {

        }
        videoHolder.title.setText(title);
        videoHolder.nickName.setMaxEms(maxEms);
        videoHolder.nickName.setText(video.getNickName());
        videoHolder.playCount.setText(String.valueOf(video.getPlayNums()));

        // The percent is compared as an exact string: empty or "100%" hides both the text and the
        // publish button, while "45%" shows the compression status text together with publish.
        String percent = video.getPercent();
        if (TextUtils.isEmpty(percent)) {
            videoHolder.percentText.setVisibility(View.GONE);
            videoHolder.publishButton.setVisibility(View.GONE);
        } else {
            if (percent.equals("100%")) {
                videoHolder.publishButton.setVisibility(View.GONE);
                videoHolder.percentText.setVisibility(View.GONE);
            } else {
                videoHolder.percentText.setText(context.getString(R.string.compression_status, percent));
                videoHolder.percentText.setVisibility(View.VISIBLE);
                videoHolder.publishButton.setVisibility(View.VISIBLE);
            }
        }

        // The publish tap has no rapid-click throttle, unlike delete and the tile tap.
        videoHolder.publishButton.setOnClickListener(v -> onPublishClick(video, v));
        videoHolder.payIcon.setVisibility(video.getPayType() == 0 ? View.GONE : View.VISIBLE);
        videoHolder.payMaskView.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoHolder.lockIcon.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);

        // This runs after the percent step, so upload status 2 hides publish even when compression
        // is unfinished and shows recheck in its place.
        int upStatus = video.getUpStatus();
        if (upStatus != 2) {
            videoHolder.recheckButton.setVisibility(View.GONE);
        } else if (upStatus == 2) {
            videoHolder.recheckButton.setVisibility(View.VISIBLE);
            videoHolder.publishButton.setVisibility(View.GONE);

        }

        videoHolder.recheckButton.setOnClickListener(v -> onRecheckClick(video, v));

        // The review message is shown only when it is non-empty.
        String checkDes = video.getCheckDes();
        if (TextUtils.isEmpty(checkDes)) {
            videoHolder.checkDesc.setVisibility(View.GONE);
        } else {
            videoHolder.checkDesc.setText(checkDes);
            videoHolder.checkDesc.setVisibility(View.VISIBLE);
        }

        videoHolder.durationText.setText(String.valueOf(video.getDuration()));

        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick())
                    return;
                // All rows are videos, so the adapter position indexes the full list directly and
                // needs no remapping.
                Navigator.openVideoDetail(context, position, video.getIsMclip(), videoList, 0);
            }
        });
        videoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick())
                    return;
                if (listener != null) {
                    listener.onDelete(video);
                }
            }
        });

        // The more tap is not throttled and also reports the bound position.
        videoHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMore(position, video);
                }
            }
        });

    }

    private void onPublishClick(VideoInfo video, View v) {
        if (listener != null) {
            listener.onPublish(video);
        }
    }

    private void onRecheckClick(VideoInfo video, View v) {
        if (listener != null) {
            listener.onRecheck(video);
        }
    }

    /**
     * The field names follow their role in the tile, not the view IDs: for example percentText is
     * tv_hot, recheckButton tv_count_down and publishButton tv_live.
     */
    private class NoPublishViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView videoThumb;
        TextView title;
        SimpleDraweeView coverImage;
        TextView playCount;
        TextView nickName;
        TextView deleteButton;
        TextView recheckButton;
        TextView checkDesc;
        TextView percentText;
        TextView publishButton;
        ImageView payIcon;
        View payMaskView;
        ImageView moreButton;
        TextView durationText;
        ImageView lockIcon;

        public NoPublishViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_pic);
            nickName = itemView.findViewById(R.id.tv_nickName);
            playCount = itemView.findViewById(R.id.tv_playNums);
            title = itemView.findViewById(R.id.tv_title);

            videoThumb = itemView.findViewById(R.id.iv_video_thumb);
            checkDesc = itemView.findViewById(R.id.tv_expired);
            percentText = itemView.findViewById(R.id.tv_hot);
            recheckButton = itemView.findViewById(R.id.tv_count_down);
            publishButton = itemView.findViewById(R.id.tv_live);
            payIcon = itemView.findViewById(R.id.iv_pay);
            payMaskView = itemView.findViewById(R.id.ll_pay);
            deleteButton = itemView.findViewById(R.id.tv_delete);
            moreButton = itemView.findViewById(R.id.iv_more);
            durationText = itemView.findViewById(R.id.tv_time);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }
    }


    /**
     * The adapter only forwards these events; it does not remove, publish or refresh rows itself,
     * so the listener must change the list and notify the adapter.
     */
    public interface VideoActionListener {
        void onDelete(VideoInfo video);

        void onRecheck(VideoInfo video);

        void onPublish(VideoInfo video);

        void onMore(int position, VideoInfo videoInfo);
    }

    public void setOnVideoActionListener(VideoActionListener listener) {
        this.listener = listener;
    }
}
