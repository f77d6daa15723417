/*
 * Binds a caller-supplied list of VideoInfo entries to one kind of card in a RecyclerView. Each
 * card shows preview and cover images, the title, nickname and play count, plus markers for paid
 * entries and for entries without a video URL. onCreateViewHolder stores the parent's Context,
 * which bindVideoItem then uses for screen density, so binding relies on a holder having been
 * created first, as RecyclerView does. Every position has the same view type, so each bind goes
 * through bindVideoItem. A tap opens the video detail screen with the full list and the tapped
 * position.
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

import io.rong.imkit.R;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;

public class MainCollectVideoAdapter extends RecyclerView.Adapter {

    /**
     * Assigned in onCreateViewHolder, and null before the first holder exists.
     */
    private Context context;

    /**
     * Set only by the constructor and kept as the caller's own list. It must be non-null, because
     * getItemCount calls size() on it directly.
     */
    private List<VideoInfo> videoList;
    private static final int TYPE_NORMAL = 1;

    /**
     * Fills a card from the entry at position; the tap handler keeps this position and item, so a
     * card must be bound again after the list changes to open the matching entry.
     */
    private void bindVideoItem(RecyclerView.ViewHolder holder, final int position) {
        final MainCollectViewHolder videoViewHolder = (MainCollectViewHolder) holder;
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
        // Only a density of exactly 1.5 lowers the nickname width to 7 ems; every other density
        // keeps 9.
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
        // The pay icon follows payType and is hidden for 0. The three views after it follow the
        // video URL instead: all are shown when it is empty and all are hidden otherwise.
        videoViewHolder.payIcon.setVisibility(videoInfo.getPayType() == 0 ? View.GONE : View.VISIBLE);
        videoViewHolder.payView.setVisibility(TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoViewHolder.videoUrlIcon.setVisibility(TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoViewHolder.linkImage.setVisibility(TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled taps return before navigation, so a double tap opens the detail screen
                // only once.
                if (ClickThrottle.isRapidClick()) return;
                Navigator.openVideoDetail(context, position, videoInfo.getIsMclip(), videoList,0);
            }
        });
    }

    /**
     * Only the list is kept here; the context arrives later, in onCreateViewHolder.
     */
    public MainCollectVideoAdapter( FragmentManager fragmentManager, List<VideoInfo> list) {
        this.videoList = list;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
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
        holder = new MainCollectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_collect_video, parent, false));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    /**
     * Looks up each card view once per holder, so rebinding a recycled holder reuses the same
     * references.
     */
    private class MainCollectViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        TextView nicknameText, playNumsText, titleText, tagText, locationText, timeText, countText;
        SimpleDraweeView videoPicImage,linkImage;
        ImageView payIcon,videoUrlIcon;
        View payView;

        public MainCollectViewHolder(View itemView) {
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
            payView = itemView.findViewById(R.id.cv_avatar);
            videoUrlIcon= itemView.findViewById(R.id.iv_ad_tag);
            linkImage= itemView.findViewById(R.id.iv_link);
        }
    }
}
