/*
 * Fills a grid of videos, in-house ads and ad-network banner slots from one list, choosing each
 * row's type from its item: 2 for an advertisement, 3 for an ads-settings item, 1 for anything
 * else. Ad rows load a picture. On tap they report the click, then open a live room, a game or a
 * web page, in that order of preference. Banner rows resize their container to a square of half
 * the screen width and load a new banner on every bind. Video rows load both covers and fill their
 * text, then set every view except the video cover to INVISIBLE or GONE. A tap on the select icon
 * goes to the VideoClickListener when one is set, and a row tap opens the detail screen with only
 * the non-ad items.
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
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;

import app.config.GameLauncher;

import java.util.ArrayList;
import java.util.List;

import ads.AdSizeUtils;
import app.util.AppApi;
import app.util.ImageLoader;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

public class AnchorVideoBuffetItemAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * This is the caller's list and holds ads, banner slots and videos mixed together. Positions
     * in it include the ad items.
     */
    private List<VideoInfo> videos;
    private VideoClickListener listener;

    public interface VideoClickListener {
        void onVideoClick(VideoInfo info, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Advertisement is checked first, so an item flagged both ways is treated as type 2.
        if (videos.get(position).isAdvertisement()) {
            return 2;
        } else if (videos.get(position).isAdsSettingInfo()) {
            return 3;
        }
        return 1;
    }

    public AnchorVideoBuffetItemAdapter(Activity activity, List<VideoInfo> list) {
        this.activity = activity;
        this.videos = list;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The view type is kept on the row view as its tag, an Integer.
        holder.itemView.setTag(viewType);
        switch (viewType) {
            case 2:
                bindAdHolder((AdViewHolder) holder, position);
                break;
            case 3:
                bindAdSettingHolder((AdSettingViewHolder) holder, position);
                break;
            default:
                bindVideoHolder((VideoViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                View adView = LayoutInflater.from(activity).inflate(R.layout.item_video_ad, parent, false);
                adView.setLayoutParams(adView.getLayoutParams());
                holder = new AdViewHolder(adView);
                break;
            case 3:
                View adSetView = LayoutInflater.from(activity).inflate(R.layout.item_video_ad_setting, parent, false);
                adSetView.setLayoutParams(adSetView.getLayoutParams());
                holder = new AdSettingViewHolder(adSetView);
                break;
            default:
                View videoView = LayoutInflater.from(activity).inflate(R.layout.item_video_buffet, parent, false);
                holder = new AnchorVideoBuffetItemAdapter.VideoViewHolder(videoView);
                break;
        }
        return holder;
    }

    private void bindAdHolder(AdViewHolder holder, int position) {
        // Type 2 items must carry an Advertisement, because its fields are read without a null
        // check.
        Advertisement advertisement = videos.get(position).getAdvertisement();
        ImageLoader.loadImage(advertisement.getSmallPic(), holder.image);
        holder.adTitle.setText(advertisement.getAdTitle());
        holder.adContent.setText(advertisement.getAdContent());
        holder.adType.setText(advertisement.getAdType());
        holder.image.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) return;
            // The click is reported only when a user object exists. Navigation happens either way.
            User user = User.get();
            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
            }
            // A non-zero room id wins over a game id, and both win over a link. With none of the
            // three, the tap only reports the click.
            if (advertisement.getRoomid() != 0) {
                // The room is entered with an empty name and stream URL, and null pictures become
                // empty strings.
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
     * Only items with settings info get a banner. The slot is a square of half the screen width,
     * e.g. 1920 px gives 960x960 px, converted to dp for the ad size.
     */
    private void bindAdSettingHolder(AdSettingViewHolder holder, int position) {
        // A type 3 item without settings info leaves the recycled container exactly as the
        // previous bind left it.
        if (videos.get(position).getAdsSettingInfo() != null) {
            int screenWidthPx = AndroidUtils.getScreenWidthPx(activity);
            int itemWidth = screenWidthPx / 2;
            // The cast requires the container's layout params to be GridLayoutManager params, and
            // the size set here applies to the container itself.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            holder.container.setLayoutParams(layoutParams);
            // Every bind replaces the container's AdView with a new one and starts a new ad
            // request.
            if (holder.container.getChildAt(0) instanceof AdView) ((AdView) holder.container.getChildAt(0)).destroy();
            holder.container.removeAllViews();
            AdView admobBanner = new AdView(activity);
            admobBanner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Width and height both use the dp value of itemWidth. For example, 960 px at density
            // 3.0 gives 320 dp.
            admobBanner.setAdSize(AdSizeUtils.InlineAdaptive(AndroidUtils.pxToDp(activity, itemWidth), AndroidUtils.pxToDp(activity, itemWidth)));
            holder.container.addView(admobBanner);
            AdRequest iconAdRequest = new AdRequest.Builder().build();
            admobBanner.loadAd(iconAdRequest);
        }
    }

    private void bindVideoHolder(VideoViewHolder videoHolder, int position) {
        int screenWidthPx = AndroidUtils.getScreenWidthPx(activity);
        int itemWidth = screenWidthPx / 3 * 16;
        int itemHeight = itemWidth / 9;
        int nickNameMaxEms = 9;
        VideoInfo info = videos.get(position);
        String cover = info.getVideoPicUrl();
        String anchorCover = info.getPicUrl();
        // A row with no anchor picture falls back to the signed-in user's large picture.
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
        // The avatar is loaded but hidden. INVISIBLE keeps its space in the layout, which GONE
        // would not.
        videoHolder.cover.setVisibility(View.INVISIBLE);
        double density = AndroidUtils.getScreenDensity(activity);
        // Only a density of exactly 1.5 narrows the nickname to 7 ems. Every other density keeps
        // 9.
        if (density == 1.5) {
            nickNameMaxEms = 7;
        } else if (density == 2.0) {

        } else if (density > 3.0) {

        } else if (density == 3.0) {

        }
        videoHolder.title.setText(info.getVideoTitle());
        videoHolder.title.setVisibility(View.INVISIBLE);
        videoHolder.nickname.setMaxEms(nickNameMaxEms);
        videoHolder.nickname.setText(info.getNickName());
        videoHolder.nickname.setVisibility(View.INVISIBLE);
        videoHolder.playCount.setText(String.valueOf(info.getPlayNums()));
        videoHolder.playCount.setVisibility(View.INVISIBLE);
        // Pay type 0 removes the badge from the layout. Any other pay type keeps its space but
        // hides it.
        videoHolder.payBadge.setVisibility(info.getPayType() == 0 ? View.GONE : View.INVISIBLE);
        // With no video URL, the more icon and ad image keep their space but stay hidden. With a
        // URL, both are removed from the layout.
        videoHolder.moreIcon.setVisibility(TextUtils.isEmpty(info.getVideoUrl()) ? View.INVISIBLE : View.GONE);
        videoHolder.adImage.setVisibility(TextUtils.isEmpty(info.getVideoUrl()) ? View.INVISIBLE : View.GONE);
        videoHolder.durationText.setText(String.valueOf(info.getDuration()));
        videoHolder.durationText.setVisibility(View.INVISIBLE);

        // Free videos drop the expiry label from the layout. Paid ones get the text filled in but
        // kept invisible.
        if (info.getPayType() == 0) {
            videoHolder.expireText.setVisibility(View.GONE);
        } else {
            videoHolder.expireText.setText(activity.getString(R.string.label_expire_time, info.getExpireTime()));
            videoHolder.expireText.setVisibility(View.INVISIBLE);
        }
        // Selection state 1 gets the checked drawable and any other value gets the unchecked one.
        // The icon itself is then hidden.
        videoHolder.selectIcon.setBackgroundResource(info.getIsSelect() == 1 ? R.drawable.checkbox : R.drawable.none_checkbox);
        videoHolder.selectIcon.setVisibility(View.INVISIBLE);
        // position is the bind-time index into the mixed list, ads included, and it is passed
        // unchanged to the listener.
        videoHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(info, position);
                }
            }
        });
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a list without ad and ad-setting items so the detail screen gets only
                // videos, then remaps the tapped index into it. For example, with [video A, ad,
                // video B], tapping B at position 2 finds B at index 1.
                List<VideoInfo> remove = new ArrayList<>();
                int index = position;
                int mclip = 0;
                if (!MediaUtil.isEmpty(videos)) {
                    for (VideoInfo info : videos) {
                        if (!info.isAdvertisement() && !info.isAdsSettingInfo()) {
                            remove.add(info);
                        }
                    }
                    // If no entry matches by vid, the raw position and an mclip of 0 are used. If
                    // several entries share a vid, the last match sets the index.
                    for (int i = 0; i < remove.size(); i++) {
                        if (remove.get(i).getVid() == info.getVid()) {
                            index = i;
                            mclip = info.getIsMclip();
                        }
                    }
                }
                // The throttle is checked only after the list has been rebuilt, so a throttled tap
                // still runs the filtering loops.
                if (ClickThrottle.isRapidClick()) return;
                Navigator.openVideoDetail(activity, index, mclip, remove, 0);
            }
        });
    }

    /**
     * Caches the child views of an inflated video row so that binding only sets their contents and
     * visibility.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView videoCover;
        SimpleDraweeView cover;
        TextView nickname;
        TextView title;
        TextView checkDesc;
        TextView percentText;
        TextView progressView;
        TextView expireText;
        TextView upStatusView;
        TextView playCount;
        ImageView selectIcon;
        ImageView payBadge;
        ImageView moreIcon;
        CircleImageView checkBox;
        TextView durationText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_cover);
            nickname = itemView.findViewById(R.id.nickname);
            playCount = itemView.findViewById(R.id.play_count);
            title = itemView.findViewById(io.rong.imkit.R.id.tv_title);
            videoCover = itemView.findViewById(R.id.sdv_video_cover);
            checkDesc = itemView.findViewById(R.id.tv_check_des);
            percentText = itemView.findViewById(R.id.percent_text);
            upStatusView = itemView.findViewById(R.id.up_iv_status);
            progressView = itemView.findViewById(R.id.progressFrameLayout);
            payBadge = itemView.findViewById(R.id.iv_badge);
            // The checkBox field is looked up from the divider id as a CircleImageView.
            checkBox = itemView.findViewById(R.id.divider);
            durationText = itemView.findViewById(R.id.live_tag);
            expireText = itemView.findViewById(R.id.expire_text);
            selectIcon = itemView.findViewById(R.id.iv_select);
            // adImage is declared after the constructor but assigned here along with the others.
            adImage = itemView.findViewById(R.id.sdv_ads_image);
            moreIcon = itemView.findViewById(R.id.iv_more_action);
        }

        SimpleDraweeView adImage;
    }

    /**
     * Holds the picture and three text views of an in-house ad row. Taps on the picture drive the
     * ad's navigation.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView adTitle;
        TextView adContent;
        TextView adType;

        AdViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_image);
            adTitle = itemView.findViewById(R.id.tv_ad_title);
            adContent = itemView.findViewById(R.id.tv_ad_content);
            adType = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Holds only the banner container, which bindAdSettingHolder resizes and refills on each bind.
     */
    private class AdSettingViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        AdSettingViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_admob_container);
        }
    }

}
