/*
 * Shows a user's videos in a RecyclerView grid whose rows are of three kinds, all taken from one
 * shared VideoInfo list: a clickable ad entry, a banner ad slot, and a video card. getItemViewType
 * maps each row to a type number. onCreateViewHolder inflates the layout for that number, and
 * onBindViewHolder casts the holder and sends it to the matching bind method, so all three must
 * agree on the numbers. Video cards pass select-icon taps to an optional listener. Tapping a card
 * opens the video detail screen with a list filtered down to the plain videos.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.GameLauncher;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.MediaUtil;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;

import ads.AdSizeUtils;

/**
 * Keeps the caller's list by reference without copying it, so getItemCount and every bind read the
 * list as it is at that moment.
 */
public class UserCenterVideoBuffetItemAdapter extends RecyclerView.Adapter {

    private List<VideoInfo> videoList;
    private Activity activity;
    private OnVideoSelectListener listener;
    /**
     * Matters only for paid videos (payType other than 0); free videos hide the expiry text
     * whatever this flag says.
     */
    private boolean showExpireText;


    /**
     * Receives the row's VideoInfo and its adapter position, and that position also counts ad
     * rows.
     */
    public interface OnVideoSelectListener {
        void onVideoSelected(VideoInfo videoInfo, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // The advertisement test runs first, so a row flagged both ways becomes type 2; 2 = ad
        // entry, 3 = ad slot, anything else = video (1), matching the switch cases below.
        if (videoList.get(position).isAdvertisement()) {
            return 2;
        }
        if (videoList.get(position).isAdsSettingInfo()) {
            return 3;
        }
        return 1;
    }

    /**
     * Looks up the views of the video card layout once, so bindVideoHolder does not search the
     * view tree on every bind.
     */
    private class VideoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarImage;
        TextView nicknameText;
        TextView playCountText;
        TextView titleText;
        SimpleDraweeView coverImage;
        TextView tagFirst;
        TextView tagSecond;
        TextView tagThird;
        TextView tagFourth;
        ImageView payIcon;
        CircleImageView avatarCircle;
        TextView durationText;
        TextView expireText;
        ImageView selectIcon;
        ImageView lockIcon;
        SimpleDraweeView lockImage;


        public VideoHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.sdv_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            playCountText = itemView.findViewById(R.id.tv_play_count);
            titleText = itemView.findViewById(R.id.tv_title);
            coverImage = itemView.findViewById(R.id.pic);
            tagFirst = itemView.findViewById(R.id.tag_1);
            tagSecond = itemView.findViewById(R.id.tag_2);
            tagThird = itemView.findViewById(R.id.tag_3);
            tagFourth = itemView.findViewById(R.id.tag_4);
            payIcon = itemView.findViewById(R.id.iv_pay);
            avatarCircle = itemView.findViewById(R.id.iv_avatar);
            durationText = itemView.findViewById(R.id.tv_duration);
            expireText = itemView.findViewById(R.id.tv_expire);
            lockIcon = itemView.findViewById(R.id.lock_pic);
            lockImage = itemView.findViewById(R.id.pic_lock);
            selectIcon = itemView.findViewById(R.id.buffet_select);
        }
    }

    /**
     * Holds the cover, title, content and type views of an ad entry row.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView adImage;
        TextView adTitle;
        TextView adContent;
        TextView adType;

        AdHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.ad_cover);
            adTitle = itemView.findViewById(R.id.ad_title);
            adContent = itemView.findViewById(R.id.ad_content);
            adType = itemView.findViewById(R.id.ad_type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Stores the row type as an Integer tag on the item view, so code holding only the view
        // can tell which kind of row it is.
        holder.itemView.setTag(type);
        // Each cast holds because onCreateViewHolder built the holder for the same type number;
        // any unlisted type falls to the video binding.
        switch (type) {
            case 2:
                bindAdData((AdHolder) holder, position);
                break;
            case 3:
                bindAdsSettingHolder((AdsSettingHolder) holder, position);
                break;
            default:
                bindVideoHolder(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                View adView = LayoutInflater.from(activity).inflate(R.layout.item_ad, parent, false);
                adView.setLayoutParams(adView.getLayoutParams());
                holder = new AdHolder(adView);
                break;
            case 3:
                View adsView = LayoutInflater.from(activity).inflate(R.layout.item_ad_slot, parent, false);
                adsView.setLayoutParams(adsView.getLayoutParams());
                holder = new AdsSettingHolder(adsView);
                break;
            default:
                View view = LayoutInflater.from(activity).inflate(R.layout.item_video_content_recommend, parent, false);
                holder = new VideoHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Wraps the slot container, which gets a new AdView each time the row is bound.
     */
    private class AdsSettingHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        AdsSettingHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_slot);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Fills the ad row from its Advertisement; only the cover image reacts to taps.
     */
    private void bindAdData(AdHolder holder, int position) {
        //广告信息类
        Advertisement advertisement = videoList.get(position).getAdvertisement();
        ImageLoader.loadImage(advertisement.getSmallPic(), holder.adImage);
        holder.adTitle.setText(advertisement.getAdTitle());
        holder.adContent.setText(advertisement.getAdContent());
        holder.adType.setText(advertisement.getAdType());

        // 设置点击事件
        holder.adImage.setOnClickListener(v -> {
            // Repeated taps in quick succession are dropped before any report or navigation.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // The click is reported only when a user is signed in; navigation still runs without
            // one.
            User user = User.get();
            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
            }

            // Targets are tried in order: a nonzero room id opens that live room, otherwise a
            // nonzero game id opens the game, otherwise a non-empty link opens a web page; with
            // none of these the tap is only reported.
            if (advertisement.getRoomid() != 0) {
                //跳转直播间
                Anchor anchor = new Anchor();
                anchor.setRoomId(advertisement.getRoomid());
                anchor.setUserIdx(advertisement.getUseridx());
                anchor.setServerId(advertisement.getServerid());
                anchor.setAnchorName("");
                // Null picture URLs become empty strings before they reach the room intent.
                anchor.setBigPic(advertisement.getBigPic() == null ? "" : advertisement.getBigPic());
                anchor.setSmallPic(advertisement.getSmallPic() == null ? "" : advertisement.getSmallPic());
                anchor.setFlv("");
                activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor));

            } else if (advertisement.getGameid() != 0) {
                //跳转游戏
                GameLauncher.openGameById(activity, advertisement.getGameid(),
                        0, 0,
                        false,
                        null, null);

            } else if (!TextUtils.isEmpty(advertisement.getAdLink())) {
                Navigator.openWeb(activity,"web_ad", advertisement.getAdTitle(), advertisement.getAdLink());
            }

        });
    }

    /**
     * The slot is a square whose side is half the screen width in px. For example, a 1920 px wide
     * screen gives a 960 × 960 px container, and the same side is passed to the ad size in dp.
     * Rows whose getAdsSettingInfo() is null keep the inflated layout.
     */
    private void bindAdsSettingHolder(AdsSettingHolder holder, int position) {

        if (videoList.get(position).getAdsSettingInfo() != null) {

            int adWidth = AndroidUtils.getScreenWidthPx(activity) / 2;

            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
            layoutParams.width = adWidth;
            layoutParams.height = adWidth;
            holder.container.setLayoutParams(layoutParams);

            // A recycled holder may still hold the AdView from an earlier bind; it is destroyed
            // before removal so it is released rather than only detached.
            if (holder.container.getChildAt(0) instanceof AdView) ((AdView) holder.container.getChildAt(0)).destroy();
            holder.container.removeAllViews();
            // A new AdView and a new request on every bind, so scrolling a slot back into view
            // loads a fresh ad.
            AdView adView = new AdView(activity);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            // Both size arguments are the square's side converted from px to dp.
            adView.setAdSize(AdSizeUtils.InlineAdaptive(AndroidUtils.pxToDp(activity, adWidth),
                    AndroidUtils.pxToDp(activity, adWidth)));

            holder.container.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void bindVideoHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        //得到屏幕高度和item高度
        int dHeight = AndroidUtils.getScreenWidthPx(activity) / 3;
        int dWidth = dHeight * 16;
        int width = dWidth / 9;

        //取出item的数据信息
        final VideoInfo video = videoList.get(position);

        String url = video.getVideoPicUrl();
        String avatar = video.getPicUrl();
        // An empty avatar URL falls back to the signed-in user's big picture.
        if (TextUtils.isEmpty(avatar)) {
            avatar = User.get().getBigPic();

        }

        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(url, videoHolder.coverImage);
        } else {
            if (url.startsWith("http")) {
                ImageLoader.loadImage(url, videoHolder.coverImage);
            } else {
                Uri uri = Uri.parse("file://" + url);
                videoHolder.coverImage.setImageURI(uri);
            }
        }

        ImageLoader.loadImage(avatar, videoHolder.avatarImage);

        //标题
        videoHolder.titleText.setText(video.getVideoTitle());

        //最大字符限制
        int maxEms = 9;
        double scale = AndroidUtils.getScreenDensity(activity);
        if (scale == 2.0) {
            maxEms = 9;
        } else if (scale > 3) {
            maxEms = 9;
        } else if (scale == 3) {
            maxEms = 9;
        } else if (scale == 1.5) {
            maxEms = 7;
        }

        //用户昵称
        videoHolder.nicknameText.setMaxEms(maxEms);
        videoHolder.nicknameText.setText(video.getNickName());

        // Concatenating with "" turns the count into a String, so setText shows the number instead
        // of reading it as a resource id.
        String playTimes = video.getPlayNums() + "";
        //播放量
        videoHolder.playCountText.setText(playTimes);

        //是否显示付费图标
        videoHolder.payIcon.setVisibility(video.getPayType() == 0 ? View.GONE : View.VISIBLE);

        //是否显示加锁图标
        videoHolder.lockIcon.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        // Both lock views use the same test: they show only when the video URL is empty.
        videoHolder.lockImage.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);

        //时长
        String duration = video.getDuration() + "";
        // Converted to a String for the same reason as the play count, so it is not read as a
        // resource id.
        videoHolder.durationText.setText(duration);

        //过期时间
        if (video.getPayType() == 0) {
            // Free videos always hide the expiry text; paid ones fill it from the expire time and
            // show it only when showExpireText is set.
            videoHolder.expireText.setVisibility(View.GONE);
        } else {
            videoHolder.expireText.setText(activity.getString(R.string.my_video_expire_time, video.getExpireTime()));
            videoHolder.expireText.setVisibility(showExpireText ? View.VISIBLE : View.GONE);
        }

        //选择视频的icon
        videoHolder.selectIcon.setBackgroundResource(video.getIsSelect() == 1 ?
                R.drawable.video_select_checked_elp : R.drawable.video_select_uncheck_elp);
        // The listener gets the position captured at bind time; taps are ignored while no listener
        // is set.
        videoHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoSelected(video, position);
                }
            }
        });

        //绑定视频点击事件
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position counts ad rows, so the clicked video's index is found again
                // in a list of plain videos; e.g. rows [video A, ad, video B] with a tap on B at
                // position 2 give [A, B] and index 1.
                List<VideoInfo> recommendVideoList = new ArrayList<>();
                int index = position;
                int isMclip = 0;
                // With an empty source list, index stays the adapter position and isMclip stays 0;
                // if several entries share the vid, the last one wins.
                if (!MediaUtil.isEmpty(videoList)) {
                    for (VideoInfo videoInfo : videoList) {
                        if (!videoInfo.isAdvertisement() && !videoInfo.isAdsSettingInfo()) {
                            recommendVideoList.add(videoInfo);
                        }
                    }

                    for (int i = 0; i < recommendVideoList.size(); i++) {
                        if (recommendVideoList.get(i).getVid() == video.getVid()) {
                            index = i;
                            isMclip = video.getIsMclip();
                        }
                    }
                }

                // The throttle check comes after the list is built and blocks only the navigation.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                Navigator.openVideoDetail(activity, index, isMclip, recommendVideoList, 0);
            }
        });
    }

    /**
     * showExpireText is fixed for the adapter's lifetime; the list is kept by reference.
     */
    public UserCenterVideoBuffetItemAdapter(Activity activity, List<VideoInfo> videoList, boolean showExpireText) {
        this.activity = activity;
        this.videoList = videoList;
        this.showExpireText = showExpireText;
    }

    /**
     * May be called after construction; select taps made before then are ignored.
     */
    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }
}
