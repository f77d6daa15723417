/*
 * Renders a custom gift message in the chat message list. The constructor turns off the kit's
 * content bubble. onCreateMessageContentViewHolder inflates the gift layout and stores the
 * Context. bindMessageContentViewHolder parses the message's JSON content, resolves the gift and
 * fills one of two sub-layouts, styled in tiers by the multiplier value. Binding reads the stored
 * Context for gift lookups and colors, so a view must be created before any bind.
 */
package app.chat.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.GiftManager;

import app.util.JsonUtils;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftBoxDetailInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.rongcloud.view.CustomGiftMessage;
import com.zalveren.miaolive.ui.view.PhotoView;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GiftMessageItemProvider extends BaseMessageItemProvider<CustomGiftMessage> {

    /**
     * Overwritten on every view creation, so it only ever refers to the most recently inflated
     * layout.
     */
    private View contentView;
    /**
     * Null until onCreateMessageContentViewHolder first runs; binding then uses it for the gift
     * lookups and for the color resources.
     */
    private Context context;

    public GiftMessageItemProvider() {
        // The gift layout supplies its own bubble backgrounds, which bind sets per tier, so the
        // kit's bubble is disabled.
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with attachToRoot false, so the view is not added to parent here; it is handed
        // back inside the ViewHolder.
        contentView = LayoutInflater.from(context).inflate(R.layout.gift_gift_in, parent , false);
        return new ViewHolder(context, contentView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, final CustomGiftMessage data, UiMessage uiMessage, final int position, List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        String content = data.getContent();
        // A null or empty content string skips binding altogether, and none of the views are
        // touched.
        if (!TextUtils.isEmpty(content)) {
            // The content is JSON for GiftBoxDetailInfo; a null result from the parser ends
            // binding before any view is changed.
            final GiftBoxDetailInfo info = JsonUtils.fromJson2(content, GiftBoxDetailInfo.class);
            if (info == null){
                return;
            }

            RelativeLayout receiveLayout = holder.getView(R.id.gift_receive_layout);
            TextView fromNick = holder.getView(R.id.gift_from_nickname);
            ConstraintLayout giftReceiveBubble = holder.getView(R.id.gift_receive_bubble);
            TextView giftReceiveGift = holder.getView(R.id.gift_receive_gift);
            PhotoView giftReceiveGiftIcon = holder.getView(R.id.gift_receive_guide_gift_icon);
            RelativeLayout sendLayout = holder.getView(R.id.gift_send_layout);
            TextView sendNick = holder.getView(R.id.gift_send_nickname);
            ConstraintLayout giftSendBubble = holder.getView(R.id.gift_send_bubble);
            TextView giftSendGift = holder.getView(R.id.gift_send_gift);
            PhotoView giftSendGiftIcon = holder.getView(R.id.iv_hot);
            int giftId = info.getGiftId();
            // The gift id is looked up in GiftManager first, then in PropManager as a fallback. If
            // neither knows the id, binding returns without filling the views.
            Gift gift = GiftManager.getInstance(context).getGiftById(giftId);
            if (gift == null) {
                gift =  PropManager.getPropManager(context).getGiftWithId(giftId);
            }
            if (gift == null)
                return;
            //说明是我自己的消息
            if (info.getFromIdx() == User.get().getIdx()) {
                sendLayout.setVisibility(View.GONE);
                receiveLayout.setVisibility(View.VISIBLE);
                // The nickname comes from the current user's profile, not from the message's
                // fromName.
                fromNick.setText(User.get().getNickname());

                giftReceiveGiftIcon.setImage(gift.getHotIcon());
                // The text starts as gift_chat_content with the name and count. A positive
                // multiplier swaps it for gift_chat_content_2, which adds the multiplier. For
                // example, multi 0 keeps the first format and multi 3 uses the second.
                String string = AppHolder.getInstance().getString(R.string.gift_chat_content, gift.getName(), String.valueOf(info.getGiftNum()));
                if (info.getMulti()>0){
                    string = AppHolder.getInstance().getString(R.string.gift_chat_content_2, gift.getName(), String.valueOf(info.getGiftNum()),String.valueOf(info.getMulti()));

                }
                // There are three tiers. A multiplier of 500 or more gets bubble 2 and two-color
                // spans. From 10 to 499 it gets bubble 2 with color_d0d8ff. Below 10, including 0,
                // it gets bubble 1 with color_7d65ff. For example, 500 is top tier, 499 is middle
                // and 9 is bottom.
                if (info.getMulti() >= 500){
                    giftReceiveBubble.setBackgroundResource(R.drawable.im_gift_in_sender_bubble_2);
                    SpannableString ss = new SpannableString(string);
                    // The text is split at the first "Win": everything before it is white, and
                    // "Win" to the end is #FAEC8D.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, string.indexOf("Win"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FAEC8D")), string.indexOf("Win"), string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    giftReceiveGift.setText(ss);
                    // In this tier the message text color comes only from the spans; only the
                    // nickname gets a color resource.
                    fromNick.setTextColor(context.getResources().getColor(R.color.color_d0d8ff));
                }else if (info.getMulti() >= 10){
                    giftReceiveBubble.setBackgroundResource(R.drawable.im_gift_in_sender_bubble_2);
                    giftReceiveGift.setText(string);
                    giftReceiveGift.setTextColor(context.getResources().getColor(R.color.color_d0d8ff));
                    fromNick.setTextColor(context.getResources().getColor(R.color.color_d0d8ff));

                }else {
                    giftReceiveBubble.setBackgroundResource(R.drawable.im_gift_in_sender_bubble_1);

                    giftReceiveGift.setText(string);
                    giftReceiveGift.setTextColor(context.getResources().getColor(R.color.color_7d65ff));
                    fromNick.setTextColor(context.getResources().getColor(R.color.color_7d65ff));
                }
            }else {
                //收到的礼物消息
                sendLayout.setVisibility(View.VISIBLE);
                receiveLayout.setVisibility(View.GONE);
                // For someone else's gift, the shown name is the fromName carried in the message.
                sendNick.setText(info.getFromName());

                giftSendGiftIcon.setImage(gift.getHotIcon());
                String string = AppHolder.getInstance().getString(R.string.gift_chat_content, gift.getName(), String.valueOf(info.getGiftNum()));
                if (info.getMulti()>0){
                    string = AppHolder.getInstance().getString(R.string.gift_chat_content_2, gift.getName(), String.valueOf(info.getGiftNum()),String.valueOf(info.getMulti()));
                }
                // Same three multiplier tiers and thresholds as the own-message branch, applied to
                // the send-side views.
                if (info.getMulti() >= 500){
                    giftSendBubble.setBackgroundResource(R.drawable.im_gift_in_sender_bubble_2);
                    SpannableString ss = new SpannableString(string);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, string.indexOf("Win"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FAEC8D")), string.indexOf("Win"), string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    giftSendGift.setText(ss);
                    sendNick.setTextColor(context.getResources().getColor(R.color.color_d0d8ff));
                }else if (info.getMulti() >= 10){
                    giftSendBubble.setBackgroundResource(R.drawable.im_gift_in_sender_bubble_2);
                    giftSendGift.setText(string);
                    giftSendGift.setTextColor(context.getResources().getColor(R.color.color_d0d8ff));
                    sendNick.setTextColor(context.getResources().getColor(R.color.color_d0d8ff));

                }else {
                    giftSendBubble.setBackgroundResource(R.drawable.im_gift_in_sender_bubble_1);

                    giftSendGift.setText(string);
                    giftSendGift.setTextColor(context.getResources().getColor(R.color.color_7d65ff));
                    sendNick.setTextColor(context.getResources().getColor(R.color.color_7d65ff));
                }
            }
        }
    }

    /**
     * Every gift message gets the fixed summary "gift", whatever its content.
     */
    @Override
    public Spannable getSummarySpannable(Context context, CustomGiftMessage data) {
        //返回自定义会话页面的消息样式，的数据也可根据需求进行更改
        return new SpannableString("gift");
    }

    /**
     * Only CustomGiftMessage content is claimed by this provider; any other type returns false.
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        //设置自定义消息所对应的 MessageContent
        if (messageContent instanceof CustomGiftMessage) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for every long-press and does nothing of its own.
     */
    @Override
    protected boolean onItemLongClick(ViewHolder viewHolder, CustomGiftMessage data, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //设置自定义消息的长按处理
        return false;
    }

    /**
     * Returns false for every click, with no handling here.
     */
    @Override
    protected boolean onItemClick(ViewHolder viewHolder, CustomGiftMessage data, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //设置自定义消息的点击处理
        return false;
    }


}
