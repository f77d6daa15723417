/*
 * Fills a RecyclerView grid with a mixed list of VideoInfo entries, each being a playable video,
 * an in-house advertisement or a slot for a Google Mobile Ads banner. getItemViewType maps these
 * kinds to types 1, 2 and 3. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches to one bind method per type. Tapping a video's select icon reports to the
 * OnVideoSelectListener, while tapping the row opens video detail on a copy of the list with ad
 * entries removed. Whether paid-video expiry text may show is decided once in the constructor from
 * the app's video config.
 */
package com.zalveren.miaolive.rongcloud.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.AppConfigManager;
import app.config.GameLauncher;

import java.util.ArrayList;
import java.util.List;

import ads.AdSizeUtils;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.MediaUtil;
import app.util.Navigator;

public class ImAnchorChooseVideoAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<VideoInfo> videos;
    private VideoConfig videoConfig;
    /**
     * Defaults to showing expiry text; only the constructor can turn it off.
     */
    private boolean showPayExpire = true;
    private OnVideoSelectListener listener;

    public ImAnchorChooseVideoAdapter(Activity activity, List<VideoInfo> videos) {
        this.activity = activity;
        this.videos = videos;
        videoConfig = AppConfigManager.getInstance().getVideoConfig();
        // An expiry status of "2" hides the expiry line for every paid video in this adapter; a
        // missing config leaves it shown.
        if (videoConfig != null && videoConfig.getVdoExpirStatus().equals("2")) {
            showPayExpire = false;
        }
    }

    private void bindAdHolder(AdViewHolder holder, int position) {
        Advertisement advertisement = videos.get(position).getAdvertisement();
        ImageLoader.loadImage(advertisement.getSmallPic(), holder.adImage);
        holder.adTitle.setText(advertisement.getAdTitle());
        holder.adContent.setText(advertisement.getAdContent());
        holder.adType.setText(advertisement.getAdType());
        // Reports the click when a user is logged in, then opens at most one target: a live room
        // when the room id is non-zero, otherwise a game when the game id is non-zero, otherwise
        // the ad link in a web page. An ad with none of these only gets the report.
        holder.adImage.setOnClickListener(view -> {
            if (ClickThrottle.isRapidClick()) return;
            User user = User.get();
            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
            }
            // The Anchor is built from the ad's ids and pictures alone, with null picture URLs
            // turned into empty strings and the name and stream URL left empty.
            if (advertisement.getRoomid() != 0) {
                Anchor anchor = new Anchor();
                anchor.setRoomId(advertisement.getRoomid());
                anchor.setUserIdx(advertisement.getUseridx());
                anchor.setServerId(advertisement.getServerid());
                anchor.setAnchorName("");
                anchor.setBigPic(advertisement.getBigPic() == null ? "" : advertisement.getBigPic());
                anchor.setSmallPic(advertisement.getSmallPic() == null ? "" : advertisement.getSmallPic());
                anchor.setFlv("");
                activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor));
            } else if (advertisement.getGameid() != 0) {
                GameLauncher.openGameById(activity, advertisement.getGameid(), 0, 0, false, null,null);
            } else if (!TextUtils.isEmpty(advertisement.getAdLink())) {
                Navigator.openWeb(activity, "web_ad", advertisement.getAdTitle(), advertisement.getAdLink());
            }
        });
    }

    private void bindAdsSettingHolder(AdsSettingViewHolder holder, int position) {
        // An entry without setting info leaves the holder untouched.
        if (videos.get(position).getAdsSettingInfo() != null) {
            // The ad slot is a square with a side of half the screen width. The size is converted
            // to dp for the ad size. For example, 1920 px gives 960 px, which is 320 dp at density
            // 3.
            int height = AndroidUtils.getScreenWidthPx(activity) / 2;

            // The cast requires the item view to carry GridLayoutManager.LayoutParams, as it does
            // when the list uses a GridLayoutManager.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.adContainer.getLayoutParams();
            params.width = height;
            params.height = height;
            holder.adContainer.setLayoutParams(params);

            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Width and height both come from the same half-screen pixel value converted to dp,
            // giving a square inline adaptive size.
            mAdView.setAdSize(AdSizeUtils.InlineAdaptive(AndroidUtils.pxToDp(activity, (float) height), AndroidUtils.pxToDp(activity, (float) height)));
            holder.adContainer.addView(mAdView);

            AdRequest request = new AdRequest.Builder().build();
            // A new AdView is created, added and loaded with a default request each time this
            // entry is bound.
            mAdView.loadAd(request);
        }
    }

    private void bindVideoHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        int height = AndroidUtils.getScreenWidthPx(activity) / 2;
        int width = height * 16;
        int prewImageSize = width / 9; // 16:9
        VideoInfo videoInfo = videos.get(position);
        String videoPicUrl = videoInfo.getVideoPicUrl();
        String picUrl = videoInfo.getPicUrl();
        // Without an avatar URL the row shows the current user's big picture, which needs
        // User.get() to return a user at this point.
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = User.get().getBigPic();
        }
        if (!TextUtils.isEmpty(videoPicUrl)) {
            if (videoPicUrl.startsWith("http")) {
                ImageLoader.loadImage(videoPicUrl, holder.cover);
            } else {
                Uri uri = Uri.parse("file://" + videoPicUrl);
                holder.cover.setImageURI(uri);
            }
        } else {
            ImageLoader.loadImage(videoPicUrl, holder.cover);
        }
        ImageLoader.loadImage(picUrl, holder.avatar);
        // As in the blacklist rows, only a density of exactly 1.5 gives 7 ems; 2.0, 3.0, anything
        // above 3.0 and all other values give 9.
        double screenDensity = AndroidUtils.getScreenDensity(activity);
        int dp;
        if (screenDensity == 1.5) {
            dp = 7;
        } else if (screenDensity == 2.0) {
            dp = 9;
        } else if (screenDensity > 3.0) {
            dp = 9;
        } else if (screenDensity == 3.0) {
            dp = 9;
        } else {
            dp = 9;
        }
        holder.title.setText(videoInfo.getVideoTitle());

        holder.nickName.setMaxEms(dp);
        holder.nickName.setText(videoInfo.getNickName());
        holder.playNums.setText(String.valueOf(videoInfo.getPlayNums()));
        holder.payIcon.setVisibility(videoInfo.getPayType() == 0 ? View.GONE : View.VISIBLE);
        // An empty video URL marks the video as locked, so the lock icon and placeholder are shown
        // together, and both hide once a URL is present.
        holder.lockIcon.setVisibility(!TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.GONE : View.VISIBLE);
        holder.placeholder.setVisibility(!TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.GONE : View.VISIBLE);
        holder.durationText.setText(String.valueOf(videoInfo.getDuration()));
        // Free videos (pay type 0) hide the expiry line; paid ones always get the formatted text
        // but show it only when showPayExpire is true.
        if (videoInfo.getPayType() == 0) {
            holder.expireText.setVisibility(View.GONE);
        } else {
            String expTimeStr = activity.getString(R.string.pay_exp, videoInfo.getExpireTime());
            holder.expireText.setText(expTimeStr);
            holder.expireText.setVisibility(showPayExpire ? View.VISIBLE : View.GONE);
        }
        // Only an isSelect value of 1 shows the selected drawable; any other value shows the
        // unselected one.
        holder.selectIcon.setBackgroundResource(videoInfo.getIsSelect() == 1 ? R.drawable.select_video : R.drawable.unselect_video);

        // Both listeners capture position and videoInfo as they were when the row was bound.
        holder.selectIcon.setOnClickListener(v -> handleSelect(videoInfo,position,v));
        //define click listener
        holder.itemView.setOnClickListener(v -> handleVideoClick(position,videoInfo,v));
    }

    private void handleSelect(VideoInfo videoInfo, int position, View v) {
        if (listener != null) listener.onVideoSelect(videoInfo, position);
    }
    /**
     * Builds the list handed to video detail by copying videos in order while skipping
     * advertisement and ad-setting entries. It then finds the clicked video by vid to turn its
     * adapter position into an index in that list. For example, with entries [video A, ad, video
     * B], tapping B at position 2 gives the list [A, B] and play position 1. If no vid matches,
     * the adapter position is kept; if several match, the last one wins.
     */
    private void handleVideoClick(int position, VideoInfo videoInfo, View v) {
        int playPosition = position;
        List<VideoInfo> mDatas = new ArrayList<>();
        int isPlayEnd = 0;
        if (!MediaUtil.isEmpty(videos)) {
            for (VideoInfo info : videos) {
                if (info.isAdvertisement() || info.isAdsSettingInfo()) {
                    continue;
                }
                mDatas.add(info);
            }

            for (int i = 0; i < mDatas.size(); i++) {
                VideoInfo video = mDatas.get(i);
                if (video.getVid() == videoInfo.getVid()) {
                    playPosition = i;
                    // isPlayEnd takes the clicked video's clip flag only when its vid is found in
                    // the filtered list; otherwise it stays 0.
                    isPlayEnd = videoInfo.getIsMclip();
                }
            }
        }

        // The throttle check comes after the list is built, so a dropped tap still does that work
        // but opens nothing.
        if (ClickThrottle.isRapidClick()) return;
        Navigator.openVideoDetail(activity, playPosition, isPlayEnd, mDatas, 0);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        VideoInfo video = videos.get(position);
        // Advertisement is checked before ad-setting info, so an entry flagged as both is shown as
        // type 2.
        if (video.isAdvertisement()) {
            return 2;
        } else if (video.isAdsSettingInfo()) {
            return 3;
        } else {
            return 1;
        }
    }

    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        // The view type is stored as the item view's tag before binding.
        viewHolder.itemView.setTag(itemViewType);

        // Each type's holder class is the one onCreateViewHolder built for that type, which is
        // what makes the casts in this dispatch hold.
        if (itemViewType == 1) {
            bindVideoHolder(viewHolder, position);
            return;
        }

        if (itemViewType == 2) {
            bindAdHolder((AdViewHolder) viewHolder, position);
            return;
        }
        if (itemViewType == 3) {
            bindAdsSettingHolder((AdsSettingViewHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 3 gets the ad-container layout, type 2 the advertisement layout, and any other
        // type, including 1, the video layout.
        if (viewType != 2) {
            if (viewType == 3) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_ad_kuaishou_rv, viewGroup, false);
                view.setLayoutParams(view.getLayoutParams());
                holder = new AdsSettingViewHolder(view);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.item_videolist_rv, viewGroup, false);
                holder = new VideoViewHolder(view);
            }
            return holder;
        }
        view = LayoutInflater.from(activity).inflate(R.layout.item_advertise_rv, viewGroup, false);
        view.setLayoutParams(view.getLayoutParams());
        holder = new AdViewHolder(view);
        return holder;
    }

    public interface OnVideoSelectListener {
        void onVideoSelect(VideoInfo videoInfo, int position);
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nickName;
        TextView playNums;
        TextView playIcon;
        TextView statusTag;
        TextView durationText;
        TextView title;
        TextView authorTag;
        TextView liveTag;
        TextView expireText;
        SimpleDraweeView cover;
        SimpleDraweeView placeholder;
        ImageView payIcon;
        ImageView selectIcon;
        ImageView lockIcon;

        CircleImageView avatarBadge;

        public VideoViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head_img);
            nickName = itemView.findViewById(R.id.tv_nickName);
            playNums = itemView.findViewById(R.id.tv_play_num);
            playIcon = itemView.findViewById(R.id.tv_play_icon);
            statusTag = itemView.findViewById(R.id.tv_status);
            durationText = itemView.findViewById(R.id.tv_duration);
            title = itemView.findViewById(io.rong.imkit.R.id.tv_title);
            authorTag = itemView.findViewById(R.id.tv_anchor_tag);
            liveTag = itemView.findViewById(R.id.tv_live_tag);
            expireText = itemView.findViewById(R.id.tv_exp_info);
            cover = itemView.findViewById(R.id.iv_video_img);
            placeholder = itemView.findViewById(R.id.placeholder);
            payIcon = itemView.findViewById(R.id.iv_video_pay);
            lockIcon = itemView.findViewById(R.id.iv_video_lock);
            avatarBadge = itemView.findViewById(R.id.iv_head_vip);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }

    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        TextView adTitle;
        TextView adContent;
        TextView adType;
        SimpleDraweeView adImage;

        AdViewHolder(View parent) {
            super(parent);
            adImage = parent.findViewById(R.id.iv_ad);
            adTitle = parent.findViewById(R.id.tv_ad_title);
            adContent = parent.findViewById(R.id.tv_ad_content);
            adType = parent.findViewById(R.id.tv_ad_type);
        }
    }

    private class AdsSettingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        AdsSettingViewHolder(View parent) {
            super(parent);
            adContainer = parent.findViewById(R.id.ad_container);
        }
    }

}
