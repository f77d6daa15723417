/*
 * Binds a mixed grid list of VideoInfo rows into three kinds of cells: promotional ad cards,
 * square inline banner ads and video tiles. Each row's kind comes from flags on its VideoInfo,
 * which getItemViewType turns into a view type that drives both holder creation and binding. Video
 * tiles show a thumbnail, avatar, counts, pay and lock state and a select toggle whose taps go to
 * an optional VideoSelectListener. Tapping a tile opens the video detail screen with only the
 * video rows. The expiry label for paid videos depends on a video config read once at
 * construction.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.AppConfigManager;
import app.config.GameLauncher;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.MediaUtil;
import app.util.Navigator;

import ads.AdSizeUtils;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorChooseVideoBuffetAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<VideoInfo> videoList;
    private VideoSelectListener listener;
    /**
     * Starts true and is cleared only in the constructor; when false, the expiry text of paid
     * videos stays hidden.
     */
    private boolean purchaseEnabled = true;
    /**
     * A snapshot taken once in the constructor, so later config changes do not reach an existing
     * adapter.
     */
    private VideoConfig videoConfig;

    public AnchorChooseVideoBuffetAdapter(Activity activity, List<VideoInfo> videoList) {
        this.activity = activity;
        // The caller's list is kept by reference and holds ads, ad-setting rows and videos side by
        // side; positions index straight into it.
        this.videoList = videoList;
        videoConfig = AppConfigManager.getInstance().getVideoConfig();
        // A null config leaves purchasing enabled; a non-null config is assumed to return a
        // non-null expiry status, since equals is called on it.
        if (videoConfig != null && videoConfig.getVdoExpirStatus().equals("2")) {
            purchaseEnabled = false;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The cases mirror the values from getItemViewType; type 1 and any other value fall
        // through to the video tile layout.
        switch (viewType) {
            case 2:
                View adView = LayoutInflater.from(activity).inflate(R.layout.item_common_ad, parent, false);
                adView.setLayoutParams(adView.getLayoutParams());
                holder = new AdViewHolder(adView);
                break;

            case 3:
                View adSettingView = LayoutInflater.from(activity).inflate(R.layout.item_ads_settings, parent, false);
                adSettingView.setLayoutParams(adSettingView.getLayoutParams());
                holder = new AdSpacerViewHolder(adSettingView);
                break;

            default:
                View videoView = LayoutInflater.from(activity).inflate(R.layout.item_anchor_video_buffet, parent, false);
                holder = new VideoViewHolder(videoView);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The view type is stored as the item view's tag and overwritten on every bind.
        holder.itemView.setTag(viewType);
        switch (viewType) {
            case 2:
                bindAdvertisement((AdViewHolder) holder, position);
                break;
            case 3:
                bindAdsSettingView((AdSpacerViewHolder) holder, position);
                break;
            default:
                bindVideoItem(holder, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Ad and ad-setting rows are counted too, because each occupies its own cell.
        return videoList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The advertisement flag is checked first, so a row flagged both ways is shown as an ad
        // card.
        if (videoList.get(position).isAdvertisement()) {
            return 2;
        }

        if (videoList.get(position).isAdsSettingInfo()) {
            return 3;
        }

        return 1;
    }


    /**
     * Rows without ads-setting info are left as the recycled view had them. Otherwise the
     * container is made square at half the value from getScreenWidthPx, then sized in dp for the
     * banner. For example, 1920 px gives a 960 px square, which is 320 dp at density 3.
     */
    private void bindAdsSettingView(AdSpacerViewHolder holder, int position) {
        VideoInfo videoInfo = videoList.get(position);
        if (null == videoInfo.getAdsSettingInfo()) {
            return;
        }
        int screenWidth = AndroidUtils.getScreenWidthPx(activity) / 2;
        // The cast holds only while the container is laid out directly by a GridLayoutManager; any
        // other parent type would throw ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        holder.container.setLayoutParams(lp);

        // A recycled holder may still hold the banner from an earlier bind; it is destroyed before
        // removal so it stops loading, and only the first child is checked.
        if (holder.container.getChildAt(0) instanceof AdView) ((AdView) holder.container.getChildAt(0)).destroy();
        holder.container.removeAllViews();
        // A new banner and a new ad request are made on every bind, including a rebind of the same
        // position.
        AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The pixel square is converted back to dp because the adaptive size is given in dp.
        adView.setAdSize(AdSizeUtils.InlineAdaptive(AndroidUtils.pxToDp(activity, screenWidth), AndroidUtils.pxToDp(activity, screenWidth)));
        holder.container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


    private void bindAdvertisement(AdViewHolder holder, int position) {
        // Rows flagged as advertisements are assumed to carry a non-null Advertisement.
        final Advertisement ad = videoList.get(position).getAdvertisement();
        ImageLoader.loadImage(ad.getSmallPic(), holder.adImage);
        holder.adTitle.setText(ad.getAdTitle());
        holder.adContent.setText(ad.getAdContent());
        holder.adType.setText(ad.getAdType());
        // On tap: rapid repeats are dropped, the click is reported only when a user is signed in,
        // then one target is opened by priority room, game, then web link; if none is set, only
        // the report happens.
        holder.adImage.setOnClickListener(view -> {
            if (ClickThrottle.isRapidClick())
                return;
            User user = User.get();

            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), ad.getId());
            }

            if (ad.getRoomid() != 0) {
                // The room is entered with an Anchor built only from ad fields; name and stream
                // URL are empty, and null pictures become empty strings.
                Anchor anchor = new Anchor();
                anchor.setRoomId(ad.getRoomid());
                anchor.setUserIdx(ad.getUseridx());
                anchor.setServerId(ad.getServerid());
                anchor.setAnchorName("");
                anchor.setBigPic(ad.getBigPic() == null ? "" : ad.getBigPic());
                anchor.setSmallPic(ad.getSmallPic() == null ? "" : ad.getSmallPic());
                anchor.setFlv("");
                activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor));

            } else if (ad.getGameid() != 0) {
                GameLauncher.openGameById(activity, ad.getGameid(), 0, 0, false, null, null);

            } else if (!TextUtils.isEmpty(ad.getAdLink())) {
                Navigator.openWeb(activity, "web_ad", ad.getAdTitle(), ad.getAdLink());
            }

        });
    }

    private void bindVideoItem(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        int screenWidth = AndroidUtils.getScreenWidthPx(activity) / 2;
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
        // The nickname width is limited to 7 ems only at density 1.5; every other density keeps 9.
        int maxEms = 9;
        double density = AndroidUtils.getScreenDensity(activity);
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
        videoHolder.payIcon.setVisibility(video.getPayType() == 0 ? View.GONE : View.VISIBLE);
        // An empty video URL marks the video as locked, showing both the lock icon and the shadow
        // overlay.
        videoHolder.lockIcon.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoHolder.shadowImage.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        videoHolder.durationText.setText(String.valueOf(video.getDuration()));
        // Free videos never show the expiry text; paid ones show it only while purchasing is
        // enabled.
        if (video.getPayType() == 0) {
            videoHolder.expireText.setVisibility(View.GONE);
        } else {
            videoHolder.expireText.setText(activity.getString(R.string.expire_time, video.getExpireTime()));
            videoHolder.expireText.setVisibility(purchaseEnabled ? View.VISIBLE : View.GONE);
        }
        videoHolder.selectIcon.setBackgroundResource(video.getIsSelect() == 1 ? R.mipmap.icon_common_selected_red : R.mipmap.icon_common_unselect);
        videoHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the position captured at bind time; the adapter does not
                    // change isSelect itself, so the listener must update the row and refresh it.
                    listener.onSelect(video, position);
                }
            }
        });

        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets only video rows, so the adapter position is remapped by
                // matching vid. For rows [video A, ad, video B], tapping B at position 2 gives the
                // list [A, B] and index 1. Without a match, index stays the adapter position and
                // isMClip stays 0; with duplicate vids, the last match wins.
                int index = position;
                List<VideoInfo> dataList = new ArrayList<>();
                int isMClip = 0;

                if (!MediaUtil.isEmpty(videoList)) {
                    for (int i = 0; i < videoList.size(); i++) {
                        VideoInfo videoInfo = videoList.get(i);

                        if (videoInfo.isAdvertisement() || videoInfo.isAdsSettingInfo()) {
                            continue;
                        }

                        dataList.add(videoInfo);
                    }

                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getVid() == video.getVid()) {
                            index = i;
                            isMClip = video.getIsMclip();
                        }
                    }
                }

                // The throttle is checked only after the filtered list has been built.
                if (ClickThrottle.isRapidClick()) return;
                Navigator.openVideoDetail(activity, index, isMClip, dataList, 0);
            }
        });
    }


    /**
     * Callback for taps on a tile's select icon.
     */
    public interface VideoSelectListener {
        void onSelect(VideoInfo video, int position);
    }

    public void setOnVideoSelectListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the tile's child views once per inflated layout so binding does not search the tree
     * each time.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView videoThumb;
        TextView title;
        SimpleDraweeView coverImage;
        TextView playCount;
        TextView nickName;
        TextView expireText;
        ImageView payIcon;
        CircleImageView avatarView;
        TextView durationText;
        TextView badgeText;
        TextView subtitleText;
        TextView countdownText;
        TextView labelText;
        ImageView selectIcon;
        ImageView lockIcon;
        SimpleDraweeView shadowImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_pic);
            nickName = itemView.findViewById(R.id.tv_nickName);
            playCount = itemView.findViewById(R.id.tv_playNums);
            title = itemView.findViewById(R.id.tv_title);
            videoThumb = itemView.findViewById(R.id.iv_video_thumb);
            badgeText = itemView.findViewById(R.id.tv_expired);
            subtitleText = itemView.findViewById(R.id.tv_hot);
            countdownText = itemView.findViewById(R.id.tv_count_down);
            labelText = itemView.findViewById(R.id.tv_live);
            payIcon = itemView.findViewById(R.id.iv_pay);
            avatarView = itemView.findViewById(R.id.ll_pay);
            durationText = itemView.findViewById(R.id.tv_time);
            expireText = itemView.findViewById(R.id.tv_expire);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            shadowImage = itemView.findViewById(R.id.iv_shadow);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }


    private class AdSpacerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Receives the banner AdView built in bindAdsSettingView.
         */
        LinearLayout container;

        AdSpacerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
        }
    }


    /**
     * Views of the promotional ad card; the image is the only tappable part.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView adImage;
        TextView adTitle;
        TextView adType;
        TextView adContent;

        AdViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.iv_advertisement);
            adTitle = itemView.findViewById(R.id.tv_ad_title);
            adContent = itemView.findViewById(R.id.tv_ad_content);
            adType = itemView.findViewById(R.id.tv_ad_type);
        }
    }

}
