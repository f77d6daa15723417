/*
 * Shows a shared short-video card in chat and opens the video detail screen on tap. The message
 * content is a JSON string parsed into VideoInfo separately in bind and in click. Bind fills the
 * thumbnail, avatar, title, nickname, play count and duration, and uses payType to toggle the lock
 * icon and the expiry text. Blank or unparsable content leaves the card unbound. On click, blank
 * content returns false, while non-blank content that fails to parse still returns true without
 * navigating.
 */
package app.chat.gift;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.rongcloud.view.CustomVideoMessage;
import com.zalveren.miaolive.ui.view.CircleImageView;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.Navigator;
import app.util.AndroidUtils;

public class VideoMessageProvider extends BaseMessageItemProvider<CustomVideoMessage> {
    /**
     * Replaced on each holder creation; onItemClick navigates with whatever context was captured
     * last.
     */
    private Context context;
    private View contentView;

    public VideoMessageProvider() {
        mConfig.showContentBubble = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof CustomVideoMessage;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        //加载消息展示视图。
        context = parent.getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.item_rc_video, parent, false);

        return new ViewHolder(context,contentView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, CustomVideoMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //消息内容展示界面的数据处理和渲染。
        String videoJson = content.getContent();
        if (TextUtils.isEmpty(videoJson)) {
            return;
        }
        VideoInfo video = JsonUtils.fromJson2(videoJson, VideoInfo.class);
        if (video == null) {
            return;
        }

        final SimpleDraweeView ivAnchorBg = viewHolder.getView(R.id.iv_anchor_bg);
        TextView tvAnchorNickName = viewHolder.getView(R.id.tv_anchor_nickname);
        TextView tvViewCount = viewHolder.getView(R.id.tv_view_count);
        TextView tvVideoTitle = viewHolder.getView(io.rong.imkit.R.id.tv_title);
        SimpleDraweeView photoView = viewHolder.getView(R.id.photo_view);
        TextView tvMClipOnly = viewHolder.getView(R.id.tv_mclip_only);
        TextView tvFollow = viewHolder.getView(R.id.tv_follow);
        TextView tvGiftEvalType = viewHolder.getView(R.id.tv_gift_eval_type);
        TextView tvTime = viewHolder.getView(R.id.tv_time);
        ImageView ivMClip = viewHolder.getView(R.id.rong_lock);
        CircleImageView rongBg = viewHolder.getView(R.id.rong_bg);
        TextView tvVideoTime = viewHolder.getView(R.id.tv_video_time);
        TextView tvExpiry = viewHolder.getView(R.id.tv_expiry);
        ImageView ivEyes = viewHolder.getView(R.id.iv_eye);
        SimpleDraweeView ivLen = viewHolder.getView(R.id.left_view);
        ImageView ivPlay = viewHolder.getView(R.id.iv_play_icon);


        int playWidth = (AndroidUtils.getScreenWidthPx(context) / 2) * 16 / 9;
        String videoImageUrl = video.getVideoPicUrl();
        String headImageUrl = video.getPicUrl();
        if (TextUtils.isEmpty(headImageUrl)) {
            // With no avatar in the payload, the current user's big picture is shown instead.
            headImageUrl = User.get().getBigPic();
        }
        if (!TextUtils.isEmpty(videoImageUrl)) {
            if (videoImageUrl.startsWith("http")) {
                ImageLoader.loadImage(videoImageUrl, photoView);
            } else {
                Uri imgUri = Uri.parse("file://" + videoImageUrl);
                photoView.setImageURI(imgUri);
            }

        } else {
            ImageLoader.loadImage(videoImageUrl, photoView);
        }
        ImageLoader.loadImage(headImageUrl, ivAnchorBg);
        int span;
        double density = AndroidUtils.getScreenDensity(context);

        // Caps the nickname width in ems: 7 at density 1.5 and 9 in every other case, since the
        // three remaining branches all choose 9.
        if (density == 1.5) {
            span = 7;
        } else if (density == 2.0) {
            span = 9;
        } else if (density > 3.0) {
            span = 9;
        } else {
            span = 9;
        }
        tvVideoTitle.setText(video.getVideoTitle());
        tvAnchorNickName.setMaxEms(span);
        tvAnchorNickName.setText(video.getNickName());
        tvViewCount.setText(String.valueOf(video.getPlayNums()));
        // payType 0 hides the lock icon and the expiry text; any other value shows both, with
        // expireTime formatted into the text3 string.
        ivMClip.setVisibility(video.getPayType() == 0 ? View.GONE : View.VISIBLE);
        // The eye icon and the left overlay appear only when the payload has no video URL.
        ivEyes.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        ivLen.setVisibility(TextUtils.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
        tvVideoTime.setText(String.valueOf(video.getDuration()));

        if (video.getPayType() == 0) {
            tvExpiry.setVisibility(View.GONE);
        } else {
            tvExpiry.setText(AppHolder.getInstance().getString(R.string.text3, video.getExpireTime()));
            tvExpiry.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The conversation-list summary is the fixed English word "video", whatever the content.
     */
    @Override
    public Spannable getSummarySpannable(Context context, CustomVideoMessage content) {
        //消息会话界面中的展示。
        return new SpannableString("video");
    }


    @Override
    protected boolean onItemClick(ViewHolder viewHolder, CustomVideoMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> iViewProviderListener) {
        // A rapid repeat tap returns false and does not navigate.
        if (ClickThrottle.isRapidClick()) {
            return false;
        }
        String videoJson = content.getContent();
        if (TextUtils.isEmpty(videoJson)) {
            return false;
        }

        // The detail screen takes a list, so the single parsed video is wrapped in a one-item list
        // and passed with its isMclip flag.
        List<VideoInfo> videoList = new ArrayList<>();
        VideoInfo video = JsonUtils.fromJson2(videoJson, VideoInfo.class);
        if (video != null) {
            videoList.add(video);
            int mClipOnly = video.getIsMclip();
            Navigator.openVideoDetail(context, 0, mClipOnly, videoList, 1);
        }

        // Returns true for any non-blank content, even when parsing failed and nothing opened.
        return true;
    }

    @Override
    protected boolean onItemLongClick(ViewHolder viewHolder, CustomVideoMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> iViewProviderListener) {

        // Long presses are never consumed here.
        return false;
    }
}
