/*
 * Binds a list of videos, which may include advertisement entries, into RecyclerView rows and
 * opens the video detail screen on tap. The list starts empty and belongs to the adapter.
 * onCreateViewHolder inflates item_new_video and stores the Context that bindItem and the click
 * handler use. bindItem fills each NewVideoHolder from the VideoInfo at its position, and the
 * click handler converts the tapped entry into its index among non-advertisement entries before
 * navigating.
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

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.ui.view.CircleImageView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.Navigator;
import app.util.MediaUtil;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

/**
 * Single-view-type adapter; getItemCount follows the size of the internal list.
 */
public class NewVideoAdapter extends RecyclerView.Adapter {
    /**
     * An empty list at first, so no rows show until entries are added to it.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * Assigned in onCreateViewHolder; bindItem and the click handler run only after a holder
     * exists, so it is set by then.
     */
    private Context context;

    /**
     * Fills one row from videos.get(position), writing both outcomes of each visibility so that
     * recycled holders don't carry over the previous row's state.
     */
    private void bindItem(RecyclerView.ViewHolder holderM, final int position) {
        NewVideoHolder holder = (NewVideoHolder) holderM;
        int height = AndroidUtils.getScreenWidthPx(context) / 2 * 16;
        int length = height / 9;

        final VideoInfo video = videos.get(position);
        String imageUrl = video.getVideoPicUrl();
        String imageProfile = video.getPicUrl();
        // A missing profile picture on the video is replaced by User.get().getBigPic().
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
        // The nickname is capped at 7 ems only when density equals 1.5, otherwise at 9. For
        // example, density 4.0 takes the greater-than-3 branch and gets 9.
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

        // payType 0 hides the pay icon and the expiry line; a missing video URL shows the lock
        // icon and lock cover.
        holder.payIcon.setVisibility(video.getPayType() == 0 ? View.GONE : View.VISIBLE);
        holder.lockIcon.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        holder.lockCover.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        holder.durationText.setText(String.valueOf(video.getDuration()));
        if (video.getPayType() == 0) {
            holder.expireText.setVisibility(View.GONE);
        } else {
            holder.expireText.setText(context.getString(R.string.video_expire_time, video.getExpireTime()));
            // Unlike the collect and purchase adapters, no config flag hides this line, so every
            // paid row shows it.
            holder.expireText.setVisibility(View.VISIBLE);
        }

        // Built from the entry captured at bind time; the filtered list is rebuilt on each click
        // from the current contents of videos.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locate the clicked video among the non-advertisement entries
                List<VideoInfo> videoInfoList = new ArrayList<>();
                // These defaults stand when the tapped vid isn't found among non-advertisement
                // entries: the raw adapter position and isMclip 0.
                int detailPosition = position;
                int detailIsMclip = 0;
                // Entries flagged as advertisement or ad-setting are left out of the filtered
                // list.
                if (!MediaUtil.isEmpty(videos)){
                    for (VideoInfo videoInfo:videos) {
                        if (!videoInfo.isAdvertisement() && !videoInfo.isAdsSettingInfo()){
                            videoInfoList.add(videoInfo);
                        }
                    }

                    // The scan does not stop at the first match, so when several entries share the
                    // tapped vid the last one wins. Example: videos = [A, ad, B] and B is tapped
                    // at position 2; the filtered list is [A, B], so detailPosition becomes 1.
                    for (int i = 0; i < videoInfoList.size(); i++) {
                        if (videoInfoList.get(i).getVid() == video.getVid()) {

                            detailIsMclip = video.getIsMclip();
                            detailPosition = i;
                        }
                    }
                }

                // The throttle check runs after the index search, so a discarded rapid click still
                // performs the scan but opens nothing.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Navigator.openVideoDetail(context, detailPosition, detailIsMclip, videos, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns 1 for every position here, so each bind reaches bindItem.
        switch (getItemViewType(position)) {
            case 1:
                bindItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the Context needed later by bindItem and the click handler.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the inflated row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_new_video, parent, false);

        return new NewVideoHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Finds each child view of item_new_video once when the holder is built, so rebinding reuses
     * the references.
     */
    private class NewVideoHolder extends RecyclerView.ViewHolder {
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

        public NewVideoHolder(View itemView) {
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
