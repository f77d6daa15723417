/*
 * Shows one VideoInfo list as a mix of video cards and two kinds of ad. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches to the
 * bind method for that kind. Advertisement items show a promo card: tapping its cover reports the
 * click and opens a room, a game or a web link. Ad-slot items get a square Google Mobile Ads
 * banner that is rebuilt on each bind. All other items show a video card that opens
 * BuffetListActivity for the video's user. Cover taps on ads and card taps on videos share
 * ClickThrottle, which drops rapid repeat taps.
 */
package com.zalveren.miaolive.video.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.BuffetListActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.GameLauncher;

import java.util.List;

import ads.AdSizeUtils;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;

public class BuffetAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<VideoInfo> videos;
    private int columnCount;

    public BuffetAdapter(Activity activity, List<VideoInfo> videos, int columnCount) {
        this.activity = activity;
        this.videos = videos;
        this.columnCount = columnCount;
    }

    /**
     * bindVideoHolder fills only the cover picture, the nick name and the play count from these
     * views.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        TextView labelView;
        TextView timeView;
        TextView nickNameView;
        SimpleDraweeView badgeView;
        SimpleDraweeView videoPicView;
        TextView titleView;
        TextView subtitleView;
        ImageView playIcon;
        TextView playNumsView;
        TextView countView;
        TextView tagView;
        ImageView onlineIcon;
        CircleImageView avatarView;
        TextView liveTagView;
        TextView playCountView;

        public VideoViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.coverImage);
            labelView = view.findViewById(R.id.tv_label);
            timeView = view.findViewById(R.id.timeView);
            nickNameView = view.findViewById(io.rong.imkit.R.id.tv_title);
            videoPicView = view.findViewById(R.id.video_pic);
            titleView = view.findViewById(R.id.tv_des);
            subtitleView = view.findViewById(R.id.user_name);
            countView = view.findViewById(R.id.countView);
            tagView = view.findViewById(R.id.tv_tag);
            onlineIcon = view.findViewById(R.id.iv_online);
            avatarView = view.findViewById(R.id.civ_photo);
            liveTagView = view.findViewById(R.id.tv_time);
            playCountView = view.findViewById(R.id.tv_play_count);
            playIcon = view.findViewById(R.id.iv_play);
            badgeView = view.findViewById(R.id.iv_certification);
            playNumsView = view.findViewById(R.id.play_nums);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        TextView adTitleView;
        TextView adTypeView;
        SimpleDraweeView coverImage;
        TextView adContentView;

        AdViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.cover_view);
            adTitleView = view.findViewById(R.id.ad_title_view);
            adContentView = view.findViewById(R.id.ad_content_view);
            adTypeView = view.findViewById(R.id.ad_type_view);
        }
    }

    /**
     * Wraps the native_ad_container of buffet_footer; bindAdsSettingHolder places the banner
     * inside it.
     */
    private class AdsSettingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        AdsSettingViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * getAdvertisement() is dereferenced without a null check, so any item that reports
     * isAdvertisement must carry an advertisement.
     */
    private void bindAdHolder(AdViewHolder holder, int position) {
        VideoInfo videoInfo = videos.get(position);
        Advertisement advertisement = videoInfo.getAdvertisement();
        ImageLoader.loadImage(advertisement.getSmallPic(), holder.coverImage);
        holder.adTitleView.setText(advertisement.getAdTitle());
        holder.adContentView.setText(advertisement.getAdContent());
        holder.adTypeView.setText(advertisement.getAdType());

        // The listener captures this item's advertisement; reassigning it on each bind keeps a
        // recycled card pointing at its current ad.
        holder.coverImage.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            // The click is reported only when User.get() returns a user; the navigation below
            // happens either way.
            User user = User.get();
            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
            }

            // Targets are tried in the order room, game, link. An ad with both a room id and a
            // game id opens the room, and an ad with neither id and an empty link does nothing.
            if (advertisement.getRoomid() != 0) {
                // Only the ids and pictures come from the ad; the name and flv are set empty, and
                // null pictures become empty strings before the room intent is built.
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
                GameLauncher.openGameById(activity, advertisement.getGameid(), 0, 0, false, null, null);
            } else if (!TextUtils.isEmpty(advertisement.getAdLink())) {
                Navigator.openWeb(activity, "web_ad", advertisement.getAdTitle(), advertisement.getAdLink());
            }
        });
    }

    /**
     * Items without settings info return early, so a recycled holder keeps whatever banner its
     * container already held.
     */
    private void bindAdsSettingHolder(AdsSettingViewHolder holder, int position) {
        VideoInfo videoInfo = videos.get(position);
        if (videoInfo.getAdsSettingInfo() == null) {
            return;
        }

        // The ad is a square whose side is half the screen width; a 1920 px screen gives 960 px.
        // The cast requires this list to use a GridLayoutManager.
        int adWidth = AndroidUtils.getScreenWidthPx(activity) / 2;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adWidth;
        holder.container.setLayoutParams(layoutParams);

        // Holders are recycled, so the banner from an earlier bind is destroyed before the
        // container is emptied and a new AdView is made each time.
        if (holder.container.getChildAt(0) instanceof AdView) ((AdView) holder.container.getChildAt(0)).destroy();
        holder.container.removeAllViews();
        AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The size helper takes dp, so the pixel width is converted and passed as both width and
        // height, which keeps the request square.
        adView.setAdSize(AdSizeUtils.InlineAdaptive(AndroidUtils.pxToDp(activity, adWidth), AndroidUtils.pxToDp(activity, adWidth)));
        holder.container.addView(adView);
        // The request is sent only after the view is in the container, and it carries no extra
        // targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The cast holds because every type other than 2 and 3 comes from the default branch of
     * onCreateViewHolder, which builds VideoViewHolder.
     */
    private void bindVideoHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        int coverHeight = (AndroidUtils.getScreenWidthPx(activity) / 2) * 16 / 9;
        VideoInfo videoInfo = videos.get(position);
        String coverUrl = videoInfo.getVideoPicUrl();

        if (TextUtils.isEmpty(videoInfo.getPicUrl())) {
            User.get().getBigPic();
        }

        if (!TextUtils.isEmpty(coverUrl)) {
            if (coverUrl.startsWith("http")) {
                ImageLoader.loadImage(coverUrl, viewHolder.videoPicView);
            } else {
                viewHolder.videoPicView.setImageURI(Uri.parse("file://" + coverUrl));
            }
        } else {
            ImageLoader.loadImage(coverUrl, viewHolder.videoPicView);
        }

        viewHolder.nickNameView.setText(videoInfo.getNickName());
        viewHolder.playNumsView.setText(String.valueOf(videoInfo.getPlayNums()));
        // The listener is rebound each time so that it captures this position's VideoInfo.
        viewHolder.itemView.setOnClickListener(v -> onVideoClicked(videoInfo, v));
    }

    /**
     * Opens the buffet list with the video's getUserIdx() as the videoUserIdx extra, after
     * dropping rapid repeat taps.
     */
    private void onVideoClicked(VideoInfo videoInfo, View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(activity, BuffetListActivity.class);
        intent.putExtra("videoUserIdx", videoInfo.getUserIdx());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // 2: advertisement, 3: banner ad slot, 1: video
    @Override
    public int getItemViewType(int position) {
        // The advertisement check comes first, so an item that passes both checks is shown as an
        // advertisement.
        if (videos.get(position).isAdvertisement()) {
            return 2;
        }
        if (videos.get(position).isAdsSettingInfo()) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        holder.itemView.setTag(type);
        // Each branch casts to the holder that onCreateViewHolder built for the same type, so the
        // two switches must keep the same type numbers.
        switch (type) {
            case 2:
                bindAdHolder((AdViewHolder) holder, position);
                break;
            case 3:
                bindAdsSettingHolder((AdsSettingViewHolder) holder, position);
                break;
            default:
                bindVideoHolder(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Views are inflated against the parent without attaching, so they take the RecyclerView's
        // layout params; type 3 reuses buffet_footer for the banner container.
        switch (viewType) {
            case 2:
                View view = LayoutInflater.from(activity).inflate(R.layout.video_list_ad_item, parent, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                view.setLayoutParams(layoutParams);
                holder = new AdViewHolder(view);
                break;
            case 3:
                View adView = LayoutInflater.from(activity).inflate(R.layout.buffet_footer, parent, false);
                ViewGroup.LayoutParams adParams = adView.getLayoutParams();
                adView.setLayoutParams(adParams);
                holder = new AdsSettingViewHolder(adView);
                break;
            default:
                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_buffet_video, parent, false);
                holder = new VideoViewHolder(itemView);
                break;
        }
        return holder;
    }
}
