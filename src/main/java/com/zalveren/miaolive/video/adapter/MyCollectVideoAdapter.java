/*
 * Binds a user's collected videos into RecyclerView rows and opens the video detail screen when a
 * row is tapped. The constructor keeps the caller's list by reference and reads the video config
 * once to decide whether the expiry line may appear. onCreateViewHolder inflates a row and saves
 * the parent's Context, which bindItem later uses for screen density, string formatting and
 * navigation. onBindViewHolder routes each position to bindItem, which fills the cached views of a
 * CollectVideoHolder from the VideoInfo at that index.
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
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.AppConfigManager;

import io.rong.imkit.R;

import java.util.List;

import app.util.ImageLoader;
import app.util.Navigator;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

/**
 * Single-view-type adapter whose item count follows the list size, so the caller must notify the
 * adapter after changing the list it passed in.
 */
public class MyCollectVideoAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; the click handler hands this same list to the detail screen.
     */
    private List<VideoInfo> videos;
    /**
     * Set in onCreateViewHolder, so it is null until the first holder is created; bindItem relies
     * on RecyclerView creating a holder before binding it.
     */
    private Context context;
    private VideoConfig config;
    /**
     * Starts true and is cleared only by the constructor, when the config's expire status equals
     * "2"; it is read only for paid videos.
     */
    private boolean showExpireTime = true;

    /**
     * The config is read once here, so later config changes don't reach this adapter's rows; a
     * null config leaves the expiry line enabled.
     */
    public MyCollectVideoAdapter(FragmentManager fm, List<VideoInfo> videos) {
        this.videos = videos;
        config = AppConfigManager.getInstance().getVideoConfig();
        if (config != null) {
            if (config.getVdoExpirStatus().equals("2")) {
                showExpireTime = false;
            }
        }
    }

    /**
     * Fills one row from videos.get(position). Each visibility is set on both branches because a
     * recycled holder keeps whatever the previous row set.
     */
    private void bindItem(RecyclerView.ViewHolder holderM, final int position) {
        CollectVideoHolder holder = (CollectVideoHolder) holderM;
        int height = AndroidUtils.getScreenWidthPx(context) / 2 * 16;
        int length = height / 9;

        final VideoInfo video = videos.get(position);
        String imageUrl = video.getVideoPicUrl();
        String imageProfile = video.getPicUrl();
        // An empty profile picture on the video falls back to User.get().getBigPic().
        if (TextUtils.isEmpty(imageProfile)) {
            imageProfile = User.get().getBigPic();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http")) {
                ImageLoader.loadImage(imageUrl, holder.videoPic);
            } else {
                Uri uri = Uri.parse("file://" + imageUrl);
                holder.videoPic.setImageURI(uri);
            }
        } else {
            ImageLoader.loadImage(imageUrl, holder.videoPic);
        }

        ImageLoader.loadImage(imageProfile, holder.coverImage);
        // Nickname width cap in ems: 7 at density 1.5 and 9 otherwise. For example, a 2.75 device
        // matches no branch and keeps 9.
        int maxLen = 9;
        double screenDensity = AndroidUtils.getScreenDensity(context);
        if (screenDensity == 1.5) {
            maxLen = 7;
        } else if (screenDensity == 2.0) {
            maxLen = 9;
        } else if (screenDensity > 3) {
            int i = 1;
            maxLen = 9;
        } else if (screenDensity == 3) {
            int j = 0;
            maxLen = 9;
        }

        holder.title.setText(video.getVideoTitle());
        holder.nickName.setMaxEms(maxLen);
        holder.nickName.setText(video.getNickName());
        holder.playCount.setText(String.valueOf(video.getPlayNums()));

        // A payType of 0 hides both the pay icon and the expiry line; any other value shows the
        // icon.
        holder.payIcon.setVisibility(video.getPayType() == 0 ? View.GONE : View.VISIBLE);
        // An empty video URL shows both the lock icon and the lock cover.
        holder.lockIcon.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        holder.lockCover.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        holder.durationText.setText(String.valueOf(video.getDuration()));
        if (video.getPayType() == 0) {
            holder.expireText.setVisibility(View.GONE);
        } else {
            // The text is formatted even when showExpireTime then hides the view.
            holder.expireText.setText(context.getString(R.string.video_expire_time, video.getExpireTime()));
            holder.expireText.setVisibility(showExpireTime ? View.VISIBLE : View.GONE);
        }

        // The listener captures position and video at bind time. A rapid repeat click, as
        // ClickThrottle judges it, is dropped before the detail screen opens with the whole list
        // and the tapped index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Navigator.openVideoDetail(context, position, video.getIsMclip(), videos, 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType here returns 1 for every position, so each bind reaches bindItem.
        switch (getItemViewType(position)) {
            case 1:
                bindItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is cached for bindItem and the click handler.
        context = parent.getContext();
        // attachToRoot is false so that RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_collect_video, parent, false);

        return new CollectVideoHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Looks up each row view once, when the holder is created, so rebinding reuses the references
     * instead of searching the layout again.
     */
    private class CollectVideoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        TextView nickName;
        TextView playCount;
        TextView title;   //视频标题
        SimpleDraweeView videoPic;  //视频封面图
        TextView subtitle;
        TextView infoText;
        TextView priceText;
        TextView statusText;
        TextView durationText; //时长
        TextView expireText; //失效时间
        ImageView payIcon;
        ImageView lockIcon;
        CircleImageView avatar;
        SimpleDraweeView lockCover;

        public CollectVideoHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover_image);
            nickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            playCount = (TextView) itemView.findViewById(R.id.tv_play_count);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            videoPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_recommend_pic);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            payIcon = (ImageView) itemView.findViewById(R.id.btn_pay);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            expireText = (TextView) itemView.findViewById(R.id.tv_expire);
            lockIcon = (ImageView) itemView.findViewById(R.id.btn_lock);
            lockCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_lock_cover);

        }

    }
}
