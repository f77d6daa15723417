/*
 * Lists a user's videos as a single card type, using the same cover, avatar, nickname-width,
 * pay-icon and lock-mask rules as the search list. Paid videos show their expiry only when the
 * expire time is non-empty and the video config does not hide it. A tap opens the video detail
 * screen with the adapter position and the unfiltered list, so the index points into that same
 * list.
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

public class UserCenterVideoAdapter extends RecyclerView.Adapter {
    /**
     * Set in onCreateViewHolder and used by bindVideoItem for sizing, density, strings and
     * navigation.
     */
    private Context context;
    private List<VideoInfo> videoList;
    private boolean expiryVisible = true;
    private VideoConfig config;

    public UserCenterVideoAdapter(FragmentManager fm, List<VideoInfo> videoList) {
        this.videoList = videoList;
        config = AppConfigManager.getInstance().getVideoConfig();
        // An expiry status of "2" hides the expiry line. The config is read once, and a present
        // config has to return a non-null status.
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
        // Always 1, so onBindViewHolder binds every position as a video card.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            bindVideoItem((UserCenterVideoViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View videoView = LayoutInflater.from(context).inflate(R.layout.item_usercenter_video, parent, false);
        return new UserCenterVideoViewHolder(videoView);
    }

    private class UserCenterVideoViewHolder extends RecyclerView.ViewHolder {
         SimpleDraweeView coverImage;
          SimpleDraweeView avatar;
         SimpleDraweeView placeholderImage;
         TextView titleText;
         TextView nicknameText;
         TextView playCountText;
         TextView subtitleText;
         TextView tagText;
         TextView hintText;
         ImageView payIcon;
         TextView statusText;

         CircleImageView ownerAvatar;
         TextView durationText;
         TextView expireText;
         ImageView statusIcon;



        public UserCenterVideoViewHolder(View itemView) {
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

    private void bindVideoItem(UserCenterVideoViewHolder vh, final int position) {
        // The math matches the search adapter: a 1921 px width gives 960 * 16 = 15360 and
        // itemHeight 1706.
        int itemWidth = AndroidUtils.getScreenWidthPx(context) / 2 * 16;
        final int itemHeight = itemWidth / 9;

        // Final so the click listener can read the item's clip flag when tapped.
        final VideoInfo info = videoList.get(position);
        String videoPicUrl = info.getVideoPicUrl();
        String picUrl = info.getPicUrl();

        // An empty author picture falls back to the signed-in user's big picture.
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = User.get().getBigPic();
        }

        // Covers starting with "http" go through ImageLoader, other non-empty values become file
        // URIs, and an empty cover is passed on to ImageLoader as is.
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
        double density = AndroidUtils.getScreenDensity(context);
        // Only an exact density of 1.5 gives 7 ems. Every other value, such as 2.0 or 3.5, keeps
        // the default of 9.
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
        // Mask and placeholder show only when the video URL is empty.
        vh.placeholderImage.setVisibility(!TextUtils.isEmpty(info.getVideoUrl()) ? View.GONE : View.VISIBLE);


        String validDate = info.getExpireTime();
        // Free videos never show expiry. A paid video with an empty expire time shows nothing
        // either. Otherwise the text is set and shown only while expiryVisible is true.
        if (info.getPayType() == 0) {
            vh.expireText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(validDate)) {
                vh.expireText.setVisibility(View.GONE);
            } else {
                vh.expireText.setText(context.getString(R.string.video_expiry, validDate));
                vh.expireText.setVisibility(expiryVisible ? View.VISIBLE : View.GONE);
            }
        }
        vh.durationText.setText(String.valueOf(info.getDuration()));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The throttle check runs first. The detail screen then gets the raw position and
                // the unfiltered list.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Navigator.openVideoDetail(context, position, info.getIsMclip(), videoList, 0);
            }
        });
    }
}
