/*
 * Shows search results as a mix of video cards and ad cards, with the card type picked per item by
 * isAdvertisement. A video card gets its cover, avatar, counts and pay icon, plus a lock mask when
 * the video URL is empty. Paid videos also get an expiry line, which a video-config flag can hide.
 * Tapping a video keeps only the non-ad items, finds the tapped one by vid and opens the video
 * detail screen at that index. Tapping an ad reports the click for the signed-in user, then opens
 * a live room, a game or a web link, in that order of precedence.
 */
package com.zalveren.miaolive.video.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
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

import app.util.ImageLoader;
import app.util.AppApi;
import app.util.Navigator;
import app.util.MediaUtil;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

public class SearchVideoAdapter extends RecyclerView.Adapter {
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;
    private Activity activity;
    private List<VideoInfo> videoList;
    /**
     * Cleared only when the config exists and its expiry status is "2". It hides only the expiry
     * line of paid videos.
     */
    private boolean expiryVisible = true;
    private VideoConfig config;

    public SearchVideoAdapter(Activity activity, List<VideoInfo> videoList) {
        this.activity = activity;
        this.videoList = videoList;
        // The config is read once here, so a later config change does not reach an existing
        // adapter. A present config has to return a non-null expiry status, because equals is
        // called on it.
        config = AppConfigManager.getInstance().getVideoConfig();
        if (config != null && config.getVdoExpirStatus().equals("2")) {
            expiryVisible = false;
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
    @Override
    public int getItemViewType(int position) {
        VideoInfo videoInfo = videoList.get(position);
        if (videoInfo.isAdvertisement()) {
            return TYPE_AD;
        } else {
            return TYPE_VIDEO;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The tag is reset on every bind, so a recycled view always carries the type of the item
        // it now shows.
        holder.itemView.setTag(type);
        // Any type other than TYPE_AD is bound as a video. The casts hold because
        // onCreateViewHolder picks the holder class with the same test.
        if (type != TYPE_AD) {
            bindVideoItem((SearchVideoViewHolder) holder, position);
        } else {
            bindAdItem((SearchAdViewHolder) holder, position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType != TYPE_AD) {
            View videoView = LayoutInflater.from(activity).inflate(R.layout.item_search_video, parent, false);
            viewHolder = new SearchVideoViewHolder(videoView);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_video_advertisement, parent, false);
            view.setLayoutParams(view.getLayoutParams());
            viewHolder = new SearchAdViewHolder(view);
        }
        return viewHolder;
    }
    /**
     * Views of one video card, found by id once per holder.
     */
    private class SearchVideoViewHolder extends RecyclerView.ViewHolder {
         SimpleDraweeView coverImage;
         SimpleDraweeView avatar;

         TextView titleText;
         TextView nicknameText;
         TextView playCountText;
         TextView subtitleText;
         TextView tagText;
         TextView hintText;

         ImageView payIcon;
         TextView statusText;
         SimpleDraweeView placeholderImage;
         CircleImageView ownerAvatar;
         TextView durationText;
         TextView expireText;
         ImageView statusIcon;

        public SearchVideoViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            playCountText = itemView.findViewById(R.id.tv_play_count);
            titleText = itemView.findViewById(R.id.tv_title);
            coverImage = itemView.findViewById(R.id.iv_cover);
            statusText = itemView.findViewById(R.id.tv_status);

            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            tagText = itemView.findViewById(R.id.tv_tag);
            hintText = itemView.findViewById(R.id.tv_hint);

            payIcon = itemView.findViewById(R.id.iv_pay_icon);
            ownerAvatar = itemView.findViewById(R.id.iv_owner_avatar);

            expireText = itemView.findViewById(R.id.tv_expire_text);
            durationText = itemView.findViewById(R.id.tv_duration);
            statusIcon = itemView.findViewById(R.id.tv_status_icon);
            placeholderImage = itemView.findViewById(R.id.iv_placeholder);
        }
    }

    private void bindVideoItem(SearchVideoViewHolder vh, int position) {
        // Integer division runs before the multiply. A 1921 px width gives 960 * 16 = 15360, then
        // itemHeight 15360 / 9 = 1706.
        int itemWidth = AndroidUtils.getScreenWidthPx(activity) / 2 * 16;
        final int itemHeight = itemWidth / 9;

        VideoInfo info = videoList.get(position);
        String videoPicUrl = info.getVideoPicUrl();
        // An item without an author picture falls back to the signed-in user's big picture.
        String picUrl = info.getPicUrl();

        if (TextUtils.isEmpty(picUrl)) {
            picUrl = User.get().getBigPic();
        }

        // A non-empty cover starting with "http" goes through ImageLoader, and any other non-empty
        // value is treated as a local path. An empty cover still goes to ImageLoader, with the
        // empty string.
        if (!TextUtils.isEmpty(videoPicUrl)) {
            if (videoPicUrl.startsWith("http")) {
                ImageLoader.loadImage(videoPicUrl, vh.coverImage);
            } else {
                //加载本地图片
                vh.coverImage.setImageURI(Uri.parse("file://" + videoPicUrl));
            }
        } else {
            ImageLoader.loadImage(videoPicUrl, vh.coverImage);
        }
        ImageLoader.loadImage(picUrl, vh.avatar);

        // 1.5倍密度屏幕昵称最多显示7个字
        double density = AndroidUtils.getScreenDensity(activity);
        // Only an exact density of 1.5 gives 7 ems. Every other value keeps 9, including 1.0 and
        // 2.75, which fall through all the branches to the default.
        int maxEms = 9;
        if (density == 1.5) {
            maxEms = 7;
        } else if (density == 2) {
            maxEms = 9;
        } else if (density == 3) {
            maxEms = 9;
        } else if (density > 3) {
            maxEms = 9;
        }
        vh.titleText.setText(info.getVideoTitle());
        vh.nicknameText.setMaxEms(maxEms);
        vh.nicknameText.setText(info.getNickName());
        vh.playCountText.setText(String.valueOf(info.getPlayNums()));
        vh.payIcon.setVisibility(info.getPayType() == 0 ? View.GONE : View.VISIBLE);
        //设置蒙板显示
        vh.statusIcon.setVisibility(!TextUtils.isEmpty(info.getVideoUrl()) ? View.GONE : View.VISIBLE);
        // Mask and placeholder are shown exactly when the video URL is empty.
        vh.placeholderImage.setVisibility(!TextUtils.isEmpty(info.getVideoUrl()) ? View.GONE : View.VISIBLE);

        vh.durationText.setText(String.valueOf(info.getDuration()));

        // Free videos never show expiry. Paid ones always get the formatted expire time, but it is
        // visible only while expiryVisible is true.
        if (info.getPayType() == 0) {
            vh.expireText.setVisibility(View.GONE);
        } else {
            vh.expireText.setText(activity.getString(R.string.video_expiry, info.getExpireTime()));
            vh.expireText.setVisibility(expiryVisible ? View.VISIBLE : View.GONE);
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is only a fallback index, used when the list is empty or no
                // vid matches.
                int videoIdx = position;

                List<VideoInfo> list = new ArrayList<>();
                int isMclip = 0;
                // Ads and ad-settings entries are dropped, so the index refers to the filtered
                // list. For example, tapping position 3 with one ad above it gives index 2. The
                // second loop compares against the tapped item, and if vids repeat, the last match
                // wins.
                if (!MediaUtil.isEmpty(videoList)) {
                    for (VideoInfo info : videoList) {
                        if (!info.isAdvertisement() && !info.isAdsSettingInfo()) {
                            list.add(info);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getVid() == info.getVid()) {
                            videoIdx = i;
                            isMclip = info.getIsMclip();
                        }
                    }
                }
                // The throttle check runs after the list is built. A rapid repeat tap builds it
                // and then returns without opening anything.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Navigator.openVideoDetail(activity, videoIdx, isMclip, list, 0);
            }
        });
    }

    private class SearchAdViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView adImage;
        private TextView adTitleText;
        private TextView adContentText;
        private TextView adTypeText;

        SearchAdViewHolder(View itemView) {
            super(itemView);
            adImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_ad);
            adTitleText = (TextView) itemView.findViewById(R.id.tv_ad_title);
            adContentText = (TextView) itemView.findViewById(R.id.tv_ad_content);
            adTypeText = (TextView) itemView.findViewById(R.id.tv_ad_type);
        }
    }
    /**
     * An ad item has to carry a non-null Advertisement, because its fields are read without a
     * check.
     */
    private void bindAdItem(SearchAdViewHolder holder, int position) {
        VideoInfo info = videoList.get(position);
        Advertisement ad = info.getAdvertisement();
        ImageLoader.loadImage(ad.getSmallPic(), holder.adImage);
        holder.adTitleText.setText(ad.getAdTitle());
        holder.adContentText.setText(ad.getAdContent());
        holder.adTypeText.setText(ad.getAdType());
        // Only the ad image responds to taps, not the whole card.
        holder.adImage.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            User user = User.get();
            // The click is reported only when a user object exists. Navigation happens either way.
            if (user != null) {
                AppApi.reportAdClick(activity, user.getIdx(), ad.getId());
            }
            // A non-zero room id wins over a game id, and a game id wins over a link. If none is
            // set and the link is empty, the tap does nothing after the report. The Anchor gets an
            // empty name and flv, and null pictures become empty strings.
            if (ad.getRoomid() != 0) {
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
            } else {
                if (!TextUtils.isEmpty(ad.getAdLink())) {
                    Navigator.openWeb(activity, "web_ad", ad.getAdTitle(), ad.getAdLink());
                }
            }
        });
    }
}
