/*
 * Shows a RecyclerView feed that mixes video cards with advertisement entries held in the same
 * list. getItemViewType reads flags on each VideoInfo to pick one of four view types, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then tags the row
 * with its type and dispatches to the matching bind method. Video cards open the detail screen
 * with a copy of the list that has every ad entry removed, so the tapped card's index is
 * recomputed against that filtered list. The constructor decides once, from the app's video
 * configuration, whether paid cards show their expiry line.
 */
package com.zalveren.miaolive.video.adapter;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdRequest;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.AppConfigManager;
import app.config.GameLauncher;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import ads.AdSizeUtils;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.MediaUtil;
import app.util.Navigator;

public class HotVideoAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate layouts, read screen metrics and strings, and start screens from tap
     * handlers.
     */
    private Activity activity;

    /**
     * Holds real videos and ad entries together. Positions here are adapter positions, so they
     * differ from the video-only list whenever ads come before a card. It must not be null,
     * because getItemCount calls size() on it directly.
     */
    private List<VideoInfo> videoList;

    /**
     * Passed unchanged to the detail screen when a video card is tapped.
     */
    private int sourceType;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder treat
     * any unknown code like TYPE_NORMAL.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_ADS_SETTING = 3;
    private static final int TYPE_ALL_PAGE_ADS_SETTING = 4;

    /**
     * Fills a video card from the entry at position and sets up its tap handler, which maps the
     * adapter position onto the ad-free list.
     */
    private void bindVideoItem(RecyclerView.ViewHolder holder, final int position) {
        final HotVideoViewHolder videoViewHolder = (HotVideoViewHolder) holder;
        int height = AndroidUtils.getScreenWidthPx(activity) / 2;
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
        double density = AndroidUtils.getScreenDensity(activity);
        // Only a density of exactly 1.5 gives the nickname 7 ems; every other value keeps 9.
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
        videoViewHolder.payIcon.setVisibility(videoInfo.getPayType() == 0 ? View.GONE : View.VISIBLE);
        // An entry with an empty video URL shows both the ad tag icon and the link image; an entry
        // with a URL hides both.
        videoViewHolder.adTagIcon.setVisibility(TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoViewHolder.linkImage.setVisibility(TextUtils.isEmpty(videoInfo.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoViewHolder.durationText.setText(String.valueOf(videoInfo.getDuration()));
        // Free videos (payType 0) always hide the expiry line. Paid videos fill it in but show it
        // only while showExpireTime is true.
        if (videoInfo.getPayType() == 0) {
            videoViewHolder.expireText.setVisibility(View.GONE);
        } else {
            videoViewHolder.expireText.setText(activity.getString(R.string.video_expire_time, videoInfo.getExpireTime()));
            videoViewHolder.expireText.setVisibility(showExpireTime ? View.VISIBLE : View.GONE);
        }
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dstPos = position;//兼容插入广告后，videoList下标与点击的下标不一致的情况
                // Builds the video-only list by skipping every entry flagged as an advertisement,
                // an ads setting or an all-page ad, which are the same three flags getItemViewType
                // checks.
                List<VideoInfo> list = new ArrayList<>();
                if (!MediaUtil.isEmpty(videoList)) {
                    for (VideoInfo info : videoList) {
                        if (info.isAdvertisement() || info.isAdsSettingInfo() || info.isAllPageAdsInfo()) {
                            continue;
                        }
                        list.add(info);
                    }
                    // Finds the tapped item in the filtered list by vid. For example, with one ad
                    // at index 0, a card at adapter position 3 maps to index 2. If no vid matches,
                    // dstPos keeps the adapter position, and if several match, the last one wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getVid() == videoInfo.getVid()) {
                            dstPos = i;
                        }
                    }
                }
                if (ClickThrottle.isRapidClick()) return;
                Navigator.openVideoDetail(activity, dstPos, sourceType, list,0);
            }
        });
    }


    /**
     * Stores the activity, the list and the source type, then reads the video configuration once;
     * showExpireTime is set only here, so it does not follow later changes to the configuration.
     */
    public HotVideoAdapter(Activity activity, List<VideoInfo> videoList, int sourceType) {
        this.activity = activity;
        this.videoList = videoList;
        this.sourceType = sourceType;

        videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            // A vdoExpirStatus of "2" turns the expiry line off for every paid card; any other
            // non-null value, or a null configuration, leaves it on.
            if (videoConfig.getVdoExpirStatus().equals("2")) {
                showExpireTime = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order, so an entry with more than one flag gets the type of
        // the first match: advertisement, then ads setting, then all-page ads. An entry with none
        // of these flags is a normal video.
        if (videoList.get(position).isAdvertisement()) {
            return TYPE_AD;
        }
        if (videoList.get(position).isAdsSettingInfo()) {
            return TYPE_ADS_SETTING;
        }
        if (videoList.get(position).isAllPageAdsInfo()) {
            return TYPE_ALL_PAGE_ADS_SETTING;
        }
        return TYPE_NORMAL;
    }

    private VideoConfig videoConfig;
    /**
     * Declared after the constructor but still initialized before the constructor body runs,
     * because Java runs field initializers first; so the constructor's assignment of false is not
     * overwritten.
     */
    private boolean showExpireTime = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Each bind refreshes the tag, so a recycled row view always carries the type of the row
        // it currently shows.
        holder.itemView.setTag(type);
        switch (type) {
            case TYPE_AD:
                bindAdItem((AdViewHolder) holder, position);
                break;

            case TYPE_ADS_SETTING:
                bindAdsSettingItem((AdsSettingViewHolder) holder, position);
                break;
            case TYPE_ALL_PAGE_ADS_SETTING:
                bindAllPageAdsItem((AllPageAdsViewHolder) holder, position);
                break;
            // TYPE_NORMAL and any unexpected type are bound as video cards, which casts the holder
            // to HotVideoViewHolder.
            case TYPE_NORMAL:
            default:
                bindVideoItem(holder, position);
                break;
        }
    }

    private void bindAllPageAdsItem(AllPageAdsViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_AD:
                View adView = LayoutInflater.from(activity).inflate(R.layout.item_hot_video_ad, parent, false);
                adView.setLayoutParams(adView.getLayoutParams());
                holder = new AdViewHolder(adView);
                break;
            case TYPE_ADS_SETTING:
                View settingView = LayoutInflater.from(activity).inflate(R.layout.item_hot_video_ads_setting, parent, false);
                settingView.setLayoutParams(settingView.getLayoutParams());
                holder = new AdsSettingViewHolder(settingView);
                break;
            // All-page ad rows reuse the ads-setting layout but get their own holder type.
            case TYPE_ALL_PAGE_ADS_SETTING:
                View allPageSettingView = LayoutInflater.from(activity).inflate(R.layout.item_hot_video_ads_setting, parent, false);
                allPageSettingView.setLayoutParams(allPageSettingView.getLayoutParams());
                holder = new AllPageAdsViewHolder(allPageSettingView);
                break;
            default:
                View view = LayoutInflater.from(activity).inflate(R.layout.item_hot_video, parent, false);
                holder = new HotVideoViewHolder(view);
                break;
        }
        return holder;
    }

    private class HotVideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        TextView nicknameText, playNumsText, titleText, tagText, locationText, timeText, countText, durationText, expireText;
        SimpleDraweeView videoPicImage;
        ImageView payIcon, adTagIcon;
        CircleImageView avatarView;
        SimpleDraweeView linkImage;

        public HotVideoViewHolder(View itemView) {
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
            adTagIcon = itemView.findViewById(R.id.iv_ad_tag);
            linkImage = itemView.findViewById(R.id.iv_link);
        }
    }

    /**
     * Binds an advertisement row; getAdvertisement() must return non-null for entries of this
     * type, since its fields are read without a check.
     */
    private void bindAdItem(AdViewHolder adViewHolder, int position) {
        final Advertisement advertisement = videoList.get(position).getAdvertisement();
        ImageLoader.loadImage(advertisement.getSmallPic(), adViewHolder.adImage);
        adViewHolder.adTitleText.setText(advertisement.getAdTitle());
        adViewHolder.adContentText.setText(advertisement.getAdContent());
        adViewHolder.adTypeText.setText(advertisement.getAdType());
        // After the throttle, a tap reports the click when User.get() returns a user, then takes
        // one action in order. A non-zero room id enters that room; otherwise a non-zero game id
        // opens the game; otherwise a non-empty link opens a web page. An ad with none of these is
        // only reported.
        adViewHolder.adImage.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) return;
            User user = User.get();
            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
            }
            if (advertisement.getRoomid() != 0) {
                // Builds an Anchor from the ad's room, user and server ids and its pictures; null
                // pictures, the name and the flv field become empty strings rather than null.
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
     * Builds a fresh banner ad in the row's container on every bind. An entry with no ads-setting
     * info leaves the container untouched, including any banner left from an earlier binding.
     */
    private void bindAdsSettingItem(AdsSettingViewHolder adViewHolder, int position) {
        // The ad box is a square half the screen width, e.g. 1920 px wide gives 960 px on each
        // side. The same size, converted to dp, is requested from the ad view.
        if (videoList.get(position).getAdsSettingInfo() != null) {
            int height = AndroidUtils.getScreenWidthPx(activity) / 2;
            GridLayoutManager.LayoutParams vlp = (GridLayoutManager.LayoutParams) adViewHolder.container.getLayoutParams();
            vlp.width = height;
            vlp.height = height;
            adViewHolder.container.setLayoutParams(vlp);
            // A recycled holder may still contain the banner from its last binding, so that banner
            // is destroyed to release it before the container is cleared and a new one is added.
            if (adViewHolder.container.getChildAt(0) instanceof AdView) ((AdView) adViewHolder.container.getChildAt(0)).destroy();
            adViewHolder.container.removeAllViews();
            BaseAdView adView = new AdView(activity);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            adView.setAdSize(AdSizeUtils.InlineAdaptive(AndroidUtils.pxToDp(activity, height), AndroidUtils.pxToDp(activity, height)));
            adViewHolder.container.addView(adView);
            // The unit id and size are set before loadAd, because the request is made with them.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Views of one advertisement row: the image that receives taps, plus the title, content and
     * type text.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView adImage;
        TextView adTitleText;
        TextView adContentText;
        TextView adTypeText;

        AdViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ad_image);
            adTitleText = view.findViewById(R.id.tv_ad_title);
            adContentText = view.findViewById(R.id.tv_ad_content);
            adTypeText = view.findViewById(R.id.tv_ad_type);
        }
    }

    /**
     * Holds the container into which bindAdsSettingItem places a new banner ad on each bind.
     */
    private class AdsSettingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        AdsSettingViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    private class AllPageAdsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        AllPageAdsViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
