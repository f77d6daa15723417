/*
 * Renders and handles taps on paid private photo or video chat items. Everything the item needs is
 * read from the message's expansion map, using string keys such as isPay, type, fileUrl,
 * expiration, vdoTime, coin, messageId, paid and fromIdx, and not from the CustomPaidAlbumMessage
 * content. isPay runs 0 locked, 1 unlocked, 2 deleted, and a blank value counts as 0; type 0 gets
 * the video duration and play icon, and a blank type becomes 1. Binding picks the thumbnail, lock,
 * blur overlay and play or delete icon from these values. A tap turns them into a PaidAlbumInfo
 * posted on the EventBus, and a long press returns true only for unlocked or deleted items.
 */
package app.chat.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.PaidAlbumInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.rongcloud.view.CustomPaidAlbumMessage;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.PhotoView;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;


import net.qiujuer.genius.blur.StackBlur;
import app.util.ClickThrottle;
import app.util.ToastUtil;
import org.greenrobot.eventbus.EventBus;

public class PaidAlbumMessageProvider extends BaseMessageItemProvider<CustomPaidAlbumMessage> {
    /**
     * Both fields are overwritten by every holder creation, so they hold the most recent parent's
     * values; bind uses context for string lookups and Glide.
     */
    private Context context;
    private View contentView;

    public PaidAlbumMessageProvider() {
        // Turns off the SDK content bubble so the item layout draws its own frame.
        mConfig.showContentBubble = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof CustomPaidAlbumMessage;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        //加载消息展示视图。
        context = parent.getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.item_rc_paid_album, parent, false);
        return new ViewHolder(context, contentView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, CustomPaidAlbumMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //消息内容展示界面的数据处理和渲染。

        Map<String, String> expansion = message.getMessage().getExpansion();
        // Without an expansion map nothing is bound, and the views keep what they held from
        // inflation or an earlier bind.
        if (expansion != null) {
            String idIsPay = expansion.get("isPay");
            String idFileUrl = expansion.get("fileUrl");
            String idType = expansion.get("type");
            String idExpiration = expansion.get("expiration");
            String idVdoTime = expansion.get("vdoTime");
            String id_coin = expansion.get("coin");
            String id_messageId = expansion.get("messageId");
            String id_paid = expansion.get("paid");
            String id_fromIdx = expansion.get("fromIdx");

            // These defaults match onItemClick: blank isPay is treated as locked (0), and blank
            // type as 1, which hides the duration and play icon.
            if (TextUtils.isEmpty(idIsPay)) {
                idIsPay = "0";
            }
            if (TextUtils.isEmpty(idType)) {
                idType = "1";
            }

            Log.e("mapfdsafafafdfdaf", "bindMessageContentViewHolder:" + idIsPay + "-"+(TextUtils.isEmpty(id_fromIdx) ? (User.get().getIdx()) : id_fromIdx)+"-"+id_paid+"--" + idType + "-" + idExpiration + "-" + idVdoTime + "-" + id_coin + "-" + idFileUrl + "-" + id_messageId);

            TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_expiry); //信息
            // With no expiration the text view is not cleared, so a recycled holder shows its
            // earlier text.
            if (!TextUtils.isEmpty(idExpiration)) {
                tvDesc.setText(context.getString(R.string.auto_delete_count_down, idExpiration));
            }
            TextView tvVideoTime = viewHolder.getView(R.id.tv_video_time);
            String videoTime = idVdoTime;
            if (TextUtils.isEmpty(videoTime)) {
                videoTime = "0";
            }
            //视频时长
            tvVideoTime.setText(videoTime);
            // The duration shows only for type 0 with a URL that starts with http. For example,
            // type 0 with a local path hides it. Integer.parseInt throws if type is not numeric.
            if (Integer.parseInt(idType) == 0) {
                if (TextUtils.isEmpty(idFileUrl)) {
                    tvVideoTime.setVisibility(View.GONE);
                } else {
                    if (idFileUrl.startsWith("http")) {
                        tvVideoTime.setVisibility(View.VISIBLE);
                    } else {
                        tvVideoTime.setVisibility(View.GONE);
                    }
                }
            } else {
                tvVideoTime.setVisibility(View.GONE);
            }

            PhotoView rongContent = (CircleImageView) viewHolder.getView(R.id.photo_view); //内容
            //网络地址直接加载，否则按本地 Uri 显示
            if (!TextUtils.isEmpty(idFileUrl)) {
                // A blank URL skips both branches and leaves the previous image in place.
                if (idFileUrl.startsWith("http")) {
                    rongContent.setImage(idFileUrl);
                } else {
                    rongContent.setImageURI(Uri.parse(idFileUrl));
                }
            }
            ImageView rongLock = (ImageView) viewHolder.getView(R.id.rong_lock);  //未付费时显示
            ImageView rongPlay = (ImageView) viewHolder.getView(io.rong.sight.R.id.iv_play);  //删除或播放图标
            CircleImageView rongBg = (CircleImageView) viewHolder.getView(R.id.rong_bg_blur); //置灰

            // The lock icon appears only for isPay 0; unlocked and deleted items hide it.
            rongLock.setVisibility(Integer.parseInt(idIsPay) == 0 ? View.VISIBLE : View.GONE);
            //0默认 1解锁 2删除
            if (Integer.parseInt(idIsPay) == 1) {
                // Clearing the tag makes any blur load still running for this recycled view fail
                // its identity check, so a late callback can't re-show the overlay.
                rongBg.setTag(R.id.rong_bg_blur, null);
                rongBg.setVisibility(View.GONE);

            } else {
                // The tag records which message this view now shows; the Glide callback compares
                // against it by reference before applying the blur.
                rongBg.setTag(R.id.rong_bg_blur, message);
                Glide.with(context).asBitmap().load(R.drawable.ic_bg_blur).placeholder(R.drawable.ic_bg_blur).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // If the holder was rebound to another message, or unlocked, while the
                        // load ran, the result is dropped.
                        if (rongBg.getTag(R.id.rong_bg_blur) != message) {
                            return;
                        }

                        // Blurs the loaded drawable bitmap in memory with radius 70 and shows it
                        // as the grey overlay, for both locked (0) and deleted (2) states.
                        Bitmap blurBitmap = StackBlur.blur(
                                bitmap,
                                70,
                                false);
                        rongBg.setImageBitmap(blurBitmap);
                        rongBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            // Deleted items show the delete icon whatever their type; otherwise type 0 gets the
            // play icon and other types hide it.
            if (Integer.parseInt(idIsPay) == 2) {
                rongPlay.setImageResource(R.drawable.ic_del_paid_album);
                rongPlay.setVisibility(View.VISIBLE);
            } else {
                if (Integer.parseInt(idType) == 0) {
                    rongPlay.setImageResource(io.rong.imkit.R.drawable.rc_icon_video_play);
                    rongPlay.setVisibility(View.VISIBLE);
                } else {
                    rongPlay.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * The conversation-list summary is a fixed localized label that does not depend on the
     * message.
     */
    @Override
    public Spannable getSummarySpannable(Context context, CustomPaidAlbumMessage content) {
        //消息会话界面中的展示。
        return new SpannableString(context.getString(R.string.private_photo));
    }


    @Override
    protected boolean onItemClick(ViewHolder viewHolder, CustomPaidAlbumMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> iViewProviderListener) {
        // A rapid repeat tap returns false, so the click is reported as not handled.
        if (ClickThrottle.isRapidClick()) {
            return false;
        }

        Map<String, String> expansion = message.getMessage().getExpansion();
        if (expansion != null) {
            String idIsPay = expansion.get("isPay");
            String idFileUrl = expansion.get("fileUrl");
            String idType = expansion.get("type");
            String idExpiration = expansion.get("expiration");
            String idVdoTime = expansion.get("vdoTime");
            String id_coin = expansion.get("coin");
            String id_messageId = expansion.get("messageId");
            String id_paid = expansion.get("paid");
            String id_fromIdx = expansion.get("fromIdx");
            // Falls back to the SDK sender id when the expansion lacks fromIdx, so ownership can
            // still be decided below.
            if (TextUtils.isEmpty(id_fromIdx)) {
                id_fromIdx = message.getMessage().getSenderUserId();
            }

            //0默认 1解锁 2删除

            if (TextUtils.isEmpty(id_paid)) {
                // A missing paid value stops the tap with a toast, and no event is posted.
                ToastUtil.showResource(R.string.information_has_changed);
                return false;
            }
            if (TextUtils.isEmpty(idIsPay)) {
                idIsPay = "0";
            }
            // Deleted items ignore taps.
            if (Integer.parseInt(idIsPay) == 2) {
                return false;
            }

            // The sender always gets the unlocked view of their own content, even if the stored
            // isPay is 0. For example, fromIdx "1001" equal to the current user's idx posts type
            // and URL with isPay "1". fromIdx must parse as an integer.
            if (!TextUtils.isEmpty(id_fromIdx) && Integer.parseInt(id_fromIdx) == User.get().getIdx()) {
                //自己
                PaidAlbumInfo paidAlbumInfo = new PaidAlbumInfo();
                paidAlbumInfo.setType(idType);
                paidAlbumInfo.setFileUrl(idFileUrl);
                paidAlbumInfo.setIsPay("1");
                EventBus.getDefault().post(paidAlbumInfo);
            } else if (Integer.parseInt(idIsPay) == 0) {
                //未付费
                PaidAlbumInfo paidAlbumInfo = new PaidAlbumInfo();
                // Only the locked branch carries messageId, paid, coin and fromIdx; the other two
                // post just type, URL and isPay "1".
                paidAlbumInfo.setIsPay("0");
                paidAlbumInfo.setType(idType);
                paidAlbumInfo.setFileUrl(idFileUrl);
                paidAlbumInfo.setMessageId(id_messageId);
                paidAlbumInfo.setPaid(id_paid);
                paidAlbumInfo.setCoin(id_coin);
                paidAlbumInfo.setFromIdx(id_fromIdx);
                EventBus.getDefault().post(paidAlbumInfo);
            } else {
                //已付费
                PaidAlbumInfo paidAlbumInfo = new PaidAlbumInfo();
                // Any other isPay value, which is 1 in the documented scheme, is posted as
                // unlocked.
                paidAlbumInfo.setType(idType);
                paidAlbumInfo.setFileUrl(idFileUrl);
                paidAlbumInfo.setIsPay("1");
                EventBus.getDefault().post(paidAlbumInfo);
            }

        } else {
            return false;
        }

        // Reached only after one of the three posts, so true means an event was sent.
        return true;
    }


    @Override
    protected boolean onItemLongClick(ViewHolder viewHolder, CustomPaidAlbumMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> iViewProviderListener) {

        // A rapid repeat long press returns false before the expansion is read.
        if (ClickThrottle.isRapidClick()) {
            return false;
        }

        Map<String, String> expansion = message.getMessage().getExpansion();
        if (expansion != null) {
            String idIsPay = expansion.get("isPay");
            if (TextUtils.isEmpty(idIsPay)) {
                return false;
            }
            // True only for isPay 1 or 2; blank or 0 returns false, and a non-numeric value makes
            // parseInt throw.
            return Integer.parseInt(idIsPay) == 2 || Integer.parseInt(idIsPay) == 1;
        } else {
            return false;
        }

    }
}
