/*
 * Renders a live room's chat list in a RecyclerView, where each Chat's type picks one of four row
 * layouts. Follow, notice and tip rows fill in a few plain views. Ordinary chat rows assemble an
 * HTML string from small tag builders that share one StringBuilder, then hand it to Html.fromHtml
 * with an ImageGetter that resolves image sources from file paths or resource ids. Click handlers
 * re-read the holder's adapter position before touching the chat list. A translate button posts
 * the message text to a translation service, and a follow row calls the follow API and rebinds
 * itself when the call succeeds.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.RoomMessageView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;
import com.alsadex.lib_network.JsonCallback;

import app.config.ConfigManager;
import app.config.GiftManager;
import app.config.UnreadCounter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageLoader2;
import app.util.MediaUtil;
import app.util.AndroidUtils;

public class RoomMessageAdapter extends RecyclerView.Adapter {
    /**
     * Scratch buffer shared by every tag builder and by appendGiftMessage. Each builder clears it
     * and returns toString(), so a caller has to take the String before the next builder call
     * overwrites the contents.
     */
    private StringBuilder builder = new StringBuilder();
    private Context context;
    /**
     * The caller's list, held by reference. Item count and every bind read it directly, so whoever
     * changes it must also send the matching notify call.
     */
    private List<Chat> chats;
    /**
     * Raw list tested with contains(int). The int is boxed to Integer, so only Integer elements
     * can ever match.
     */
    private ArrayList managerIds;
    /**
     * Camera state read once in the constructor. It picks the welcome text and the highlight
     * colour in several message types, while bindChatContent reads the camera state again live for
     * the role labels.
     */
    private boolean isOwner;
    /**
     * Only type-272 rows read this, to decide whether the translate button shows.
     */
    private boolean avatarVisible;
    private int[] randomIconIds;
    /**
     * Text size in pixels. Zero means bindChat leaves the size set by the layout.
     */
    private float fontSize;
    private User currentUser;
    private RoomMessageView.MessageClickListener itemClickListener;
    private GiftManager giftManager;
    /**
     * 解析图片标签：文件路径、资源 id，272 为透明占位
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }

            Drawable drawable;
            // A source containing a dot is taken as a file path and drawn at a fixed 20dp square.
            // If the file cannot be decoded, the getter returns null.
            if (source.contains(".")) {
                drawable = Drawable.createFromPath(source);
                if (drawable == null) {
                    return null;
                }
                int w = (int) AndroidUtils.dpToPxWithContext(context, 20);
                int h = (int) AndroidUtils.dpToPxWithContext(context, 20);
                drawable.setBounds(0, 0, w, h);
            } else {
                // Without a dot, the source must be an integer string. A non-numeric source makes
                // parseInt throw NumberFormatException out of the getter.
                int resourceId = Integer.parseInt(source);
                // The placeholder returns at once with a 40dp by 15dp invisible box, which
                // reserves horizontal room in the line.
                if (resourceId == 272) {
                    drawable = new ColorDrawable(0);
                    int iconWidth = (int) AndroidUtils.dpToPxWithContext(context, 40);
                    int iconHeight = (int) AndroidUtils.dpToPxWithContext(context, 15);
                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                    return drawable;
                }
                // Id 0 yields null, and an OutOfMemoryError while loading the drawable also yields
                // null after requesting GC.
                if (resourceId != 0) {
                    try {
                        drawable = context.getResources().getDrawable(resourceId);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        return null;
                    }
                } else {
                    return null;
                }

                if (drawable == null) {
                    return null;
                }

                try {
                    // The translation icon keeps its intrinsic size, and every other resource is
                    // scaled to 60%. For example, a 50x40 px drawable is bounded to 30x24.
                    if (resourceId == R.drawable.iv_google) {
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1), (int) (drawable.getIntrinsicHeight() * 1));
                    } else {
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                    }

                } catch (OutOfMemoryError e) {
                    System.gc();
                    return drawable;
                }
            }

            return drawable;
        }
    };

    /**
     * The chat list and manager ids are kept by reference. The current user, the camera state and
     * the gift catalogue are fetched here once.
     */
    public RoomMessageAdapter(Context context, List<Chat> chats, ArrayList managerIds) {
        this.context = context;
        this.chats = chats;
        this.managerIds = managerIds;
        currentUser = User.get();
        isOwner = AppHolder.getInstance().getCameraOn();
        // Five icons used at random for enter messages, indexed by appendEnterMessage.
        randomIconIds = new int[]{
                R.drawable.miaolive_bookmessage_1,
                R.drawable.miaolive_bookmessage_2,
                R.drawable.miaolive_bookmessage_3,
                R.drawable.miaolive_bookmessage_4,
                R.drawable.miaolive_bookmessage_5
        };
        giftManager = GiftManager.getInstance(context);
    }

    /**
     * Holder for ordinary chat rows (view type 0). It carries the level badge, the role label, the
     * message text and the translate button with its result view.
     */
    class ChatHolder extends RecyclerView.ViewHolder {
        GradeLevelView levelView;
        TextView messageText, fanLabel, translatedText;
        ImageView translateButton;

        public ChatHolder(View itemView) {
            super(itemView);
            fanLabel = itemView.findViewById(R.id.bulletscreen_tx_fan);
            levelView = itemView.findViewById(R.id.glv_level);
            messageText = itemView.findViewById(R.id.message_text);
            translateButton = itemView.findViewById(R.id.iv_translate);
            translatedText = itemView.findViewById(R.id.tv_translated);
        }

    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        TextView noticeText;

        public NoticeHolder(View itemView) {
            super(itemView);
            noticeText = itemView.findViewById(R.id.tv_notice);
        }
    }

    class TipHolder extends RecyclerView.ViewHolder {
        TextView tipText;

        public TipHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Holder for follow rows (view type 1), built from item_room_message_follow.
     */
    class FollowHolder extends RecyclerView.ViewHolder {
        ImageView followIcon;
        TextView contentText;
        CircleImageView headImage;

        public FollowHolder(View itemView) {
            super(itemView);
            followIcon = itemView.findViewById(R.id.iv_follow);
            contentText = itemView.findViewById(R.id.tv_follow);
            headImage = itemView.findViewById(R.id.civ_head);
        }
    }

    /**
     * position is the index captured at bind time and is only used as a bound check. The chat
     * passed on comes from the holder's current adapter position, so rows that moved since binding
     * still report the right item.
     */
    private void onNoticeClick(NoticeHolder holder, int position, View v) {
        if (itemClickListener != null) {
            int layoutPosition = positionOf(holder);
            if (layoutPosition == -1) return;
            if (position >= chats.size()) return;
            itemClickListener.onItemClick(layoutPosition, chats.get(layoutPosition));
        }
    }

    /**
     * Translates the chat at the given current position and writes the result into this holder's
     * views.
     */
    private void onChatTranslateClick(int position, ChatHolder holder, View view) {
        Chat chat = chats.get(position);
        String content = chat.getContent();
        // For an addressed message, everything through the first full-width comma is dropped.
        // "@Bob，hello" becomes "hello". With no comma, indexOf gives -1, so substring(0) keeps the
        // whole text.
        if (content.startsWith("@")) {
            content = content.substring(content.indexOf("，") + 1);
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        translateText(content, holder.translatedText, itemClickListener, holder.translateButton);
    }

    private void onChatClick(ChatHolder holder, int position, View v) {
        if (itemClickListener != null) {
            int layoutPosition = positionOf(holder);
            if (layoutPosition == -1) return;
            if (position >= chats.size()) return;
            itemClickListener.onItemClick(layoutPosition, chats.get(layoutPosition));
        }
    }

    /**
     * Null passes through as null. Otherwise the text is HTML-escaped so user text cannot add tags
     * to the markup built here.
     */
    private static String htmlText(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    /**
     * Replaces every angle bracket with '*', so "a<b>" becomes "a*b*". Text without brackets is
     * returned unchanged.
     */
    private String escapeTags(String string) {
        if (string.contains("<") || string.contains(">")) {
            string = string.replaceAll("<", "*");
            string = string.replace(">", "*");
        }
        return string;
    }

    /**
     * 设置聊天背景
     */
    private void setItemBackground(ChatHolder holder, int messageType, String backgroundPath) {
        // These five types get a transparent background. Any other type shows the sender's
        // background file if a path is given, or the default list colour otherwise. Type 272 rows
        // are restyled again later by setChatBackground.
        if (messageType == 294 ||
                messageType == 293 ||
                messageType == 274 ||
                messageType == 281 ||
                messageType == 288) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else if (TextUtils.isEmpty(backgroundPath)) {
            holder.itemView.setBackgroundResource(R.color.list_item_bkg);
        } else {
            ImageLoader2.loadBackgroundFile(backgroundPath, holder.itemView, R.color.list_item_bkg);
        }
    }

    /**
     * Appends the sender name, the coloured gift line and the gift icon to sb. The gift line is
     * built in the shared builder, which must be turned into a String before buildColorTag and
     * buildImageTag reuse it.
     */
    private void appendGiftMessage(StringBuffer sb, Chat chat) {
        int count = chat.getGiftCount();
        int giftId = chat.getGiftId();
        // Gift 107 selects one prefix string, and every other gift id selects the other.
        String fastGiftTips = context.getString(giftId == 107 ? R.string.room_fast_gift : R.string.room_quick_gift);
        List<Gift> giftList = giftManager.getGifts();

        String giftIcon = null;
        String unit = null;
        String giftName = null;

        // Linear lookup in the cached gift catalogue by id. If no gift matches, name and unit stay
        // null and the icon falls back below.
        for (Gift gift : giftList) {
            if (giftId == gift.getGiftId()) {
                giftName = gift.getName();
                giftIcon = giftManager.getGiftIconPath(giftId);
                unit = gift.getUnit();
                break;
            }
        }

        // The fallback has no dot, so imageGetter parses it as an integer resource id.
        if (giftIcon == null) {
            giftIcon = "2131231215";
        }
        // Clears the shared builder so the gift line starts with the prefix alone.
        this.builder.delete(0, builder.length());
        this.builder.append(fastGiftTips);

        String messageGift;
        // Gift 115 takes its name and middle text from fixed strings. When the chat's room id
        // equals the current anchor's room, no recipient name is shown. Otherwise the recipient is
        // named with a different suffix.
        if (giftId == 115) {
            giftName = context.getResources().getString(R.string.num_gift_102);
            messageGift = context.getResources().getString(R.string.num_gift_104);
            int roomId = chat.getRoomId();
            int currentRoomId = AppHolder.getInstance().getCurrentAnchor().getRoomId();
            if (roomId == currentRoomId) {
                builder.append(context.getResources().getString(R.string.num_gift_106));
            } else {
                builder.append("&nbsp;&nbsp;@").append(htmlText(chat.getToUserName())).append("&nbsp;&nbsp;" + context.getResources().getString(R.string.num_gift_108));
            }
            count = 1;
        } else {
            builder.append("&nbsp;&nbsp;@").append(htmlText(chat.getToUserName())).append("&nbsp;&nbsp;");
            messageGift = unit;
        }

        // Example: count 5, unit "x", name "Rose" gives tips +
        // "&nbsp;&nbsp;@Bob&nbsp;&nbsp;5xRose". Gift 115 uses its fixed strings and a count of 1.
        messageGift = builder.append(count).append(messageGift).append(giftName).toString();

        // The line is drawn in the highlight colour when the gift's recipient is the current user,
        // and in cyan otherwise.
        boolean isMySendGift = chat.getToUserIdx() == currentUser.getIdx();
        String toUserColor = isMySendGift ? "#ffae00" : "#0ddaff";
        sb.append(buildColorTag(htmlText(chat.getFromUserName()), "#92FEA2", true, true));
        sb.append(buildColorTag(messageGift, toUserColor, false, false));
        sb.append(buildImageTag(giftIcon));
    }

    private void appendEnterMessage(StringBuffer sb, Chat chat) {
        // nextInt(4) + 1 yields an index from 1 to 4 into the five-entry icon array.
        int selectIcon = new Random().nextInt(5 - 1) + 1;
        String enterMsg = context.getString(isOwner ? R.string.welcome : R.string.enter_room);
        sb.append(buildColorTag(htmlText(chat.getFromUserName()), "#92FEA2", true, true));
        sb.append(buildTextTag(enterMsg, isOwner));
        sb.append("&nbsp;&nbsp;");
        sb.append(buildImageTag(randomIconIds[selectIcon]));
    }

    private void appendNormalMessage(StringBuffer sb, Chat chat) {
        String message = chat.getContent();
        sb.append(buildColorTag(htmlText(chat.getFromUserName()), "#92FEA2", true, true));

        // Content must hold at least one character, because substring(0, 1) throws on an empty
        // string. A leading '@' marks the message as addressed to someone.
        boolean toUser = message.substring(0, 1).equals("@");

        if (toUser) {
            boolean current = chat.getToUserIdx() == currentUser.getIdx();
            // When the current user is the target, "@nickname" is shown as "@you" and the text
            // uses the highlight colour. Unaddressed text is highlighted only when isOwner is set.
            if (current) message = message.replace("@" + currentUser.getNickname(), "@you");
            sb.append(buildTextTag(htmlText(message), current));
        } else {
            sb.append(buildTextTag(htmlText(message), isOwner));
        }
    }

    /**
     * Hides the level badge and shows the notice prefix plus the escaped content in pink, followed
     * by an icon chosen by type.
     */
    private void bindSystemMessage(ChatHolder holder, Chat chat) {
        holder.levelView.setVisibility(View.GONE);
        StringBuilder sb = new StringBuilder();
        String message = chat.getContent();
        String notice = context.getString(R.string.manager_notice);
        sb.append(buildColorTag(notice + htmlText(message), "#FF7CF4", false, true));
        // Type 281 gets the broadcast icon, and the other system type (288) gets the generic
        // notice icon.
        if (chat.getType() == 281) {
            sb.append(buildImageTag(R.drawable.miaolive_broadcast_notice));
        } else {
            sb.append(buildImageTag(R.drawable.miaolive_system_notice));
        }
        Spanned spanned = Html.fromHtml(sb.toString(), imageGetter, null);
        if (spanned != null) holder.messageText.setText(spanned);
    }

    /**
     * isWaterMark drops the notice prefix and renders through buildSimpleFontTag instead of HTML
     * escaping.
     */
    private void bindLinkMessage(ChatHolder holder, Chat chat, boolean isWaterMark) {
        holder.levelView.setVisibility(View.GONE);
        String message = chat.getContent();
        if (!isWaterMark) {
            String notice = context.getString(R.string.manager_notice);
            message = notice + message;
        }

        String clickPrefix = chat.getLinkHint();
        int spanClickIndex;
        Spanned spanned;
        // The link styling applies only when the hint text actually occurs in the message.
        // Otherwise the whole message falls back to a single pink tag.
        if (!TextUtils.isEmpty(clickPrefix) && (spanClickIndex = message.indexOf(clickPrefix)) != -1) {
            SpannableString spannableString = new SpannableString(message);
            spanned = spannableString;
            //设置文字前颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7CF4"));
            // For message "Go here" with hint "here", spanClickIndex is 3. Characters 0 to 2
            // become pink, and characters 3 to 6 become blue and underlined.
            spannableString.setSpan(foregroundColorSpan, 0, spanClickIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            //设置链接文字颜色及下划线
            ForegroundColorSpan clickSpan = new ForegroundColorSpan(Color.parseColor("#09b6f5")) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };
            // This span only colours and underlines the hint text. It does not attach a click
            // handler.
            spannableString.setSpan(clickSpan, spanClickIndex, spanClickIndex + clickPrefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // For watermark messages, angle brackets become '*' and newlines become <br>. Other
            // messages are HTML-escaped, so their newlines are not converted.
            if (isWaterMark) {
                String sb = buildSimpleFontTag(message, "#FF7CF4", false);
                spanned = Html.fromHtml(sb);
            } else {
                String sb = buildColorTag(htmlText(message), "#FF7CF4", false, false);
                spanned = Html.fromHtml(sb);
            }
        }

        if (spanned != null) holder.messageText.setText(spanned);
    }

    /**
     * VIP senders get one of six framed backgrounds chosen by the configured index, with a manager
     * variant of each. A missing config, or an index outside 1 to 6, leaves whatever
     * setItemBackground already set.
     */
    private void setChatBackground(ChatHolder holder, Chat chat, boolean isManageId) {
        if (chat.nIsVip == 1) {
            AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
            if (appConfig == null) return;
            switch (appConfig.getMonthVIPShowIDX()) {
                case 1:
                    holder.itemView.setBackgroundResource(isManageId ? R.drawable.bg_li_normal_manager : R.drawable.bg_li_normal);
                    break;
                case 2:
                    holder.itemView.setBackgroundResource(isManageId ? R.drawable.bg_li_purple_manager : R.drawable.bg_li_purple);
                    break;
                case 3:
                    holder.itemView.setBackgroundResource(isManageId ? R.drawable.bg_li_green_manager : R.drawable.bg_li_green);
                    break;
                case 4:
                    holder.itemView.setBackgroundResource(isManageId ? R.drawable.bg_li_pink_manager : R.drawable.bg_li_pink);
                    break;
                case 5:
                    holder.itemView.setBackgroundResource(isManageId ? R.drawable.bg_li_blue_manager : R.drawable.bg_li_blue);
                    break;
                case 6:
                    holder.itemView.setBackgroundResource(isManageId ? R.drawable.bg_li_dajin_manager : R.drawable.bg_li_dajin);
                    break;
            }
        } else {
            // Managers who are not VIP get the legend background. Everyone else gets their own
            // background file or the default colour.
            if (isManageId) {
                holder.itemView.setBackgroundResource(R.drawable.miaolive_bookmessage_legend_bg);
            } else {
                String fromBgChat = chat.getFromBgChat();
                if (TextUtils.isEmpty(fromBgChat)) {
                    holder.itemView.setBackgroundResource(R.color.list_item_bkg);
                } else {
                    ImageLoader2.loadBackgroundFile(fromBgChat, holder.itemView, R.color.list_item_bkg);
                }
            }
        }
    }

    /**
     * Makes no request when there is no app config or when the key is empty. The callback writes
     * into the passed views, not into the adapter data.
     */
    private void translateText(String text, TextView textView, RoomMessageView.MessageClickListener listener, ImageView imageView) {
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        if (appConfig == null) return;
        if (TextUtils.isEmpty(appConfig.getGTKey())) return;
        String url = "https://translation.googleapis.com/language/translate/v2";
        HttpRequest request = new HttpRequest(url);
        request.addParam("key", appConfig.getGTKey());
        request.addParam("target", AppHolder.getInstance().getLanguage());
        request.addParam("q", text);

        // Sends key, target language and text as request parameters. The response is expected to
        // be shaped as data.translations[0].translatedText.
        HttpUtil.postAsync(request, new JsonCallback<String>() {

            @Override
            public void onSuccess(int code, String response) {
                try {
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject jsonObject = new JSONObject(response);
                    // Each nested level is re-parsed from its string form. A missing level gives
                    // an empty string, which throws JSONException, and that exception is caught
                    // below.
                    String data = jsonObject.optString("data");
                    jsonObject = new JSONObject(data);
                    String translations = jsonObject.optString("translations");
                    JSONArray jsonArray = new JSONArray(translations);
                    if (jsonArray.length() > 0) {
                        jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject == null) return;
                        String translation = jsonObject.optString("translatedText");

                        StringBuffer stringBuffer = new StringBuffer();
                        // Result shown as the translation icon, then ':' and the translated text
                        // with angle brackets replaced. A translatedText that is absent becomes an
                        // empty string after the colon.
                        stringBuffer.append(buildImageTag(R.drawable.iv_google));
                        stringBuffer.append(":").append(escapeTags(translation));

                        Spanned spanned = Html.fromHtml(stringBuffer.toString(), imageGetter, null);
                        if (spanned != null) {
                            textView.setText(spanned);
                        }

                        // Shows the translation, hides the button for this row and notifies the
                        // listener. Nothing happens if the translations array is empty.
                        textView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);

                        if (listener != null) {
                            listener.onItemTranslateClick();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加一个图片 String -- 图片地址 Integer -- 图片id
     */
    private String buildImageTag(Object image) {
        // Builds an img tag for a 30dp square from a path or a resource id. It clears and reuses
        // the shared builder.
        int size = (int) AndroidUtils.dpToPxWithContext(context, 30);
        this.builder.delete(0, builder.length());
        this.builder.append("<img src = '").append(image).append("' ")
                .append("height = '").append(size).append("' ")
                .append("width = '").append(size).append("'/>");
        return builder.toString();
    }

    /**
     * With replace set, emits the image tag followed by `padded` non-breaking spaces, so padded 4
     * gives four &nbsp;. Without it, returns an empty string.
     */
    private String buildPaddedImageTag(Object image, int padded, boolean replace) {
        int width = (int) AndroidUtils.dpToPxWithContext(context, 30);
        int height = (int) AndroidUtils.dpToPxWithContext(context, 30);
        this.builder.delete(0, builder.length());
        if (replace) {
            this.builder.append("<img src = '").append(image).append("' ")
                    .append("height = '").append(height).append("' ")
                    .append("width = '").append(width).append("' ")
                    .append("padding = '").append(width).append("'/>");
            for (int i = 0; i < padded; i++) {
                this.builder.append("&nbsp;");
            }
        } else {
            this.builder.append("");
        }

        return builder.toString();
    }

    /**
     * Shows the join-lucky-draw text with the sender name. A click goes through onTipClick, which
     * re-reads the current position.
     */
    private void bindTipHolder(TipHolder holder, int position) {
        Chat chat = chats.get(position);
        String tip = context.getString(R.string.join_luckdraw, chat.getFromUserName());
        holder.tipText.setText(tip);
        holder.itemView.setOnClickListener(v -> onTipClick(holder, position, v));
    }

    /**
     * The listener is cleared first because recycled holders may still carry one from an earlier
     * row. Only rows not yet followed get it back, so followed rows ignore taps.
     */
    private void bindFollowHolder(FollowHolder holder, int position) {
        Chat chat = chats.get(position);
        holder.headImage.setImage(chat.getFromHead());
        holder.contentText.setText(chat.getContent());
        boolean follow = chat.isFollow();
        int follIcon = follow ? R.drawable.icon_already_follow : R.drawable.icon_follow;
        holder.followIcon.setImageResource(follIcon);
        holder.itemView.setOnClickListener(null);
        if (follow) return;
        holder.itemView.setOnClickListener(v -> onFollowClick(holder, position, v));
    }

    /**
     * Shows the join notice with the sender name. A click reports the current position's chat
     * through the listener.
     */
    private void bindNoticeHolder(NoticeHolder holder, int position) {
        Chat chat = chats.get(position);
        String notice = context.getString(R.string.notice_join, chat.getFromUserName());
        holder.noticeText.setText(notice);
        holder.itemView.setOnClickListener(v -> onNoticeClick(holder, position, v));
    }

    /**
     * Binds one chat row. The type decides the background, whether the level badge shows, and
     * which HTML builder produces the text.
     */
    private void bindChatContent(ChatHolder holder, Chat chat) {
        String background = chat.getFromBgChat();
        // Recycled rows may still show an earlier translation, so it is hidden on every bind.
        holder.translatedText.setVisibility(View.GONE);
        int chatType = chat.getType();
        setItemBackground(holder, chatType, background);

        // System, link and watermark types skip the badge and the role label. Every other type
        // goes through the badge, label and HTML path in the default branch.
        switch (chatType) {
            case 281:
            case 288:
                bindSystemMessage(holder, chat);
                holder.translateButton.setVisibility(View.GONE);
                break;
            case 274:
            case 293:
            case 294:
                bindLinkMessage(holder, chat, false);
                holder.translateButton.setVisibility(View.GONE);
                break;
            case 289:
                bindLinkMessage(holder, chat, true);
                holder.translateButton.setVisibility(View.GONE);
                break;
            // The button is hidden here, and only type 272 can turn it back on further down.
            default:
                holder.translateButton.setVisibility(View.GONE);
                holder.levelView.setVisibility(View.VISIBLE);
                holder.levelView.setGradeIcons(chat.getFromLevel(), chat.getFromGrandLevel());
                String fromUserName = chat.getFromUserName();
                StringBuffer fansClubNameBuffer = new StringBuffer();
                String fansClubName = chat.getFansClubName();
                int fansClubLevel = chat.getFansClubLevel();
                // With fan club data, the text starts on a new line below the fan badge. Without
                // it, the invisible placeholder reserves room at the start of the line.
                if (!TextUtils.isEmpty(fansClubName) && fansClubLevel > 0) {
                    fansClubNameBuffer.append("<br/>");
                } else {
                    fansClubNameBuffer.append(buildImageTag(272));
                }
                // 272 为透明占位图，给身份标签留出位置
                if (AppHolder.getInstance().getCameraOn() && chat.getFromUserIdx() == User.get().getIdx()) {
                    // When the camera is on and the sender is the current user, a role label is
                    // shown. The extra padded placeholder is emitted only when there is no fan
                    // club data.
                    fansClubNameBuffer.append(buildPaddedImageTag(272, 1, TextUtils.isEmpty(fansClubName) || fansClubLevel <= 0));
                    holder.fanLabel.setVisibility(View.VISIBLE);
                    holder.fanLabel.setText(context.getResources().getString(R.string.num_event_753));
                    holder.fanLabel.setTextColor(Color.parseColor("#999999"));
                } else {
                    // Role labels for other senders are only set when the context is a
                    // RoomActivity. Both labelled cases need both the password lock flag and
                    // camera on.
                    if (context instanceof RoomActivity) {
                        // Manager senders get one space after the placeholder, and non-managers
                        // get four.
                        if ((managerIds.contains(chat.getFromUserIdx()) && ((RoomActivity) context).hasPasswordLock) && AppHolder.getInstance().getCameraOn()) {
                            fansClubNameBuffer.append(buildPaddedImageTag(272, 1, TextUtils.isEmpty(fansClubName) || fansClubLevel <= 0));
                            holder.fanLabel.setVisibility(View.VISIBLE);
                            holder.fanLabel.setText(context.getResources().getString(R.string.num_event_1007));
                            holder.fanLabel.setTextColor(Color.parseColor("#F9F1BC"));
                        } else if (((!managerIds.contains(chat.getFromUserIdx()) && ((RoomActivity) context).hasPasswordLock) && AppHolder.getInstance().getCameraOn())) {
                            fansClubNameBuffer.append(buildPaddedImageTag(272, 4, TextUtils.isEmpty(fansClubName) || fansClubLevel <= 0));
                            holder.fanLabel.setVisibility(View.VISIBLE);
                            holder.fanLabel.setText(context.getResources().getString(R.string.num_user_11));
                            holder.fanLabel.setTextColor(Color.parseColor("#999999"));
                        } else {
                            holder.fanLabel.setVisibility(View.GONE);
                        }
                    }
                }
                // The inner switch appends the sender and message markup after the prefix built
                // above.
                switch (chatType) {
                    case 272:
                        // Only type 272 can show the translate button, and only when avatarVisible
                        // is set.
                        holder.translateButton.setVisibility(avatarVisible ? View.VISIBLE : View.GONE);
                        // Type 272 also replaces the background chosen earlier with the VIP or
                        // manager styling.
                        setChatBackground(holder, chat, managerIds.contains(chat.getFromUserIdx()));
                        appendNormalMessage(fansClubNameBuffer, chat);
                        break;
                    case 275:
                        holder.translateButton.setVisibility(View.GONE);
                        String text = chat.getContent();
                        fansClubNameBuffer.append(buildColorTag(htmlText(fromUserName), "#92FEA2", !isOwner, true));
                        fansClubNameBuffer.append(buildTextTag(htmlText(text), isOwner));
                        break;
                    case 276:
                        holder.translateButton.setVisibility(View.GONE);
                        appendEnterMessage(fansClubNameBuffer, chat);
                        break;
                    case 277:
                    case 279:
                        holder.translateButton.setVisibility(View.GONE);
                        appendGiftMessage(fansClubNameBuffer, chat);
                        break;
                    // Type 278 appends nothing, so the row shows only the prefix markup.
                    case 278:
                        break;
                    case 280:
                        holder.translateButton.setVisibility(View.GONE);
                        String tx = chat.getContent();
                        fansClubNameBuffer.append(buildColorTag(htmlText(fromUserName), "#92FEA2", false, true));
                        fansClubNameBuffer.append(buildTextTag(htmlText(tx), true));
                        break;
                    default:
                        holder.translateButton.setVisibility(View.GONE);
                        String txt = chat.getContent();
                        fansClubNameBuffer.append(buildColorTag(htmlText(fromUserName), "#92FEA2", true, true));
                        fansClubNameBuffer.append(buildTextTag(htmlText(txt), isOwner));
                        break;
                }

                // The badge view shows fan club info only when both a name and a positive level
                // exist.
                if (!TextUtils.isEmpty(fansClubName) && fansClubLevel > 0) {
                    holder.levelView.showFanInfo(chat.getFansClubLevel(), fansClubName);
                } else {
                    holder.levelView.setFanLayoutVisible(View.GONE);
                }

                // Parses the assembled markup, and any img sources are resolved through
                // imageGetter.
                Spanned spanned = Html.fromHtml(fansClubNameBuffer.toString(), imageGetter, null);
                if (spanned != null) holder.messageText.setText(spanned);
                break;
        }
    }

    private void bindChat(ChatHolder holder, int position) {
        // fontSize is applied in pixels. The default of zero leaves the layout size in place.
        if (fontSize != 0) holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        Chat chat = chats.get(position);
        bindChatContent(holder, chat);
        // The translate handler is given the holder's current position. The click handlers look up
        // the current position themselves.
        holder.translateButton.setOnClickListener(v -> {
            // The translate button works from the holder's current position and ignores clicks on
            // holders that are unbound or outside the list.
            int current = positionOf(holder);
            if (current != -1 && current < chats.size()) onChatTranslateClick(current, holder, v);
        });
        // The message click passes the bind-time position, which onChatClick only uses as a bound
        // check.
        holder.messageText.setOnClickListener(v -> onChatClick(holder, position, v));
    }

    /**
     * 关注用户
     */
    private void followUser(int position, Chat chat) {
        // Follows the chat's sender. Nothing is sent without a logged-in user and non-zero ids on
        // both sides.
        int userIdx = chat.getFromUserIdx();
        User user = User.get();
        if (user == null || user.getIdx() == 0 || userIdx == 0) return;

        ApiClient.getInstance().setFollowing(user.getIdx(), userIdx, 1, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                // Only result code 100 counts as success. Any other code changes nothing.
                if (code != 100) return;
                itemClickListener.onItemClick(position, chat);
                BaseSocket.getInstance().attentionUser(userIdx, true);
                UnreadCounter.getInstance().increment();
                if (chat != null) {
                    chat.setContent(context.getString(R.string.attention_user));
                    chat.setFollow(true);
                    // The chat is rewritten to the followed text and flag, and the row is rebound.
                    // bindFollowHolder then shows the followed icon and drops the click listener.
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 构建带颜色的标签
     *
     * @param s     字符串
     * @param color 颜色
     * @param withColon  是否加冒号
     * @param withSpaces 是否加空格
     * @return 标签对象
     */
    private String buildColorTag(String s, String color, boolean withColon, boolean withSpaces) {
        // s is inserted as is, so callers pass user text through htmlText first. withColon adds a colon
        // and withSpaces adds two non-breaking spaces.
        builder.delete(0, builder.length());
        builder.append("<font color =\"").append(color).append("\">").append(s);
        if (withColon) builder.append(":");
        if (withSpaces) builder.append("&nbsp;&nbsp;");
        builder.append("</font>");
        return builder.toString();
    }

    private String buildTextTag(String text, boolean highlight) {
        // Highlight colour when highlight is true, white otherwise.
        String color = highlight ? "#ffae00" : "#ffffff";
        return buildColorTag(text, color, false, false);
    }

    /**
     * 增加一个文字标签
     */
    private String buildFontTag(String s, String color, String size, boolean withColon) {
        // Brackets are replaced before the tag is built. Newlines become <br> so multi-line text
        // keeps its breaks.
        s = escapeTags(s);
        builder.delete(0, builder.length());
        builder.append("<font color =\"").append(color).append("\"");
        // The size attribute is written only when a size is given. buildSimpleFontTag passes null,
        // so it never adds one.
        if (!TextUtils.isEmpty(size)) builder.append("size=\"").append(size).append("\"");
        builder.append(">").append(s.replace("\n", "<br>"));
        if (withColon) builder.append(":");
        builder.append("</font>");
        Log.d("getFontTag", builder.toString());
        return builder.toString();
    }

    /**
     * 增加一个简单的文字标签
     */
    private String buildSimpleFontTag(String s, String color, boolean withColon) {
        return buildFontTag(s, color, null, withColon);
    }

    /**
     * Same position handling as onNoticeClick, but for tip rows.
     */
    private void onTipClick(TipHolder holder, int position, View v) {
        if (itemClickListener != null) {
            int layoutPosition = positionOf(holder);
            if (layoutPosition == -1) return;
            if (position >= chats.size()) return;
            itemClickListener.onItemClick(layoutPosition, chats.get(layoutPosition));
        }
    }

    /**
     * Starts the follow request only when a listener is set. The current position is the one
     * passed on, so the notifyItemChanged that follows targets the right row.
     */
    private void onFollowClick(FollowHolder holder, int position, View v) {
        if (itemClickListener != null) {
            int layoutPosition = positionOf(holder);
            if (layoutPosition == -1) return;
            if (position >= chats.size()) return;
            followUser(layoutPosition, chats.get(layoutPosition));
        }
    }

    /**
     * 设置普通聊天消息是否显示翻译按钮
     *
     * @param visible 是否显示
     */
    public void setAvatarVisible(boolean visible) {
        // Setting true rebinds every row so type-272 rows show the button. Setting false only
        // stores the flag, and rows change as they are next rebound.
        this.avatarVisible = visible;
        if (chats == null || chats.size() <= 0) {
            return;
        }
        if (visible) {
            notifyItemRangeChanged(0, chats.size());
        }
    }

    /**
     * 设置字体大小
     */
    public void setFontSize(float size) {
        // Stored in pixels and applied to every row through a full rebind.
        this.fontSize = size;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RoomMessageView.MessageClickListener messageListener) {
        this.itemClickListener = messageListener;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps to type 0.
        if (MediaUtil.isEmpty(chats)) {
            return 0;
        }
        // Types 290, 291 and 292 map to view types 1, 2 and 3, which are follow, notice and tip
        // rows. Every other chat type is view type 0.
        if (chats.get(position).getType() == 290) {
            return 1;
        } else if (chats.get(position).getType() == 291) {
            return 2;
        } else if (chats.get(position).getType() == 292) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // The view type is stored as the row view's tag.
        viewHolder.itemView.setTag(viewType);
        switch (viewType) {
            case 1:
                bindFollowHolder((FollowHolder) viewHolder, position);
                break;
            case 2:
                bindNoticeHolder((NoticeHolder) viewHolder, position);
                break;
            case 3:
                bindTipHolder((TipHolder) viewHolder, position);
                break;
            default:
                bindChat((ChatHolder) viewHolder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder chatHolder;
        View view;
        switch (viewType) {
            // View type 0 and any unknown view type both inflate the ordinary chat layout with a
            // ChatHolder.
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_room_message, viewGroup, false);
                view.setLayoutParams(view.getLayoutParams());
                chatHolder = new ChatHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_room_message_follow, viewGroup, false);
                view.setLayoutParams(view.getLayoutParams());
                chatHolder = new FollowHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_room_message_notice, viewGroup, false);
                view.setLayoutParams(view.getLayoutParams());
                chatHolder = new NoticeHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_room_message_tip, viewGroup, false);
                view.setLayoutParams(view.getLayoutParams());
                chatHolder = new TipHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_room_message, viewGroup, false);
                view.setLayoutParams(view.getLayoutParams());
                chatHolder = new ChatHolder(view);
                break;
        }
        return chatHolder;
    }

    protected int positionOf(RecyclerView.ViewHolder viewHolder) {
        // Returns RecyclerView.NO_POSITION (-1) when the holder is not bound to an item. Every
        // click handler checks for that value first.
        return viewHolder.getAdapterPosition();
    }
}
