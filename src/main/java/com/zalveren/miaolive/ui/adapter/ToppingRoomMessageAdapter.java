/*
 * Renders a room's chat list in a RecyclerView, turning each Chat into one of four row kinds: a
 * follow prompt, a gift tip, a chat prompt, or a full chat line. getItemViewType maps the chat
 * type to a row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends
 * the row to one bind method. Full chat lines are built as an HTML string of font and img tags,
 * then parsed with Html.fromHtml, and imageGetter turns each img source into a drawable. All tag
 * helpers write into the shared builder field and return a String snapshot, so each result must be
 * taken before the next helper call clears it. Clicks are reported through the listener, and the
 * follow row also calls the follow API and updates its own Chat on success.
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
import com.zalveren.miaolive.ui.view.ToppingRoomMessageView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;
import com.alsadex.lib_network.JsonCallback;

import app.config.ConfigManager;
import app.config.GiftManager;
import app.config.UnreadCounter;

import app.util.AndroidUtils;
import app.util.MediaUtil;
import app.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Topping room chat list.
 */
public class ToppingRoomMessageAdapter extends RecyclerView.Adapter {

    private GiftManager giftManager;
    /**
     * Snapshot of the camera flag taken in the constructor; later changes are not seen by the rows
     * that read it, while the badge logic in bindChatContent reads the flag live.
     */
    private boolean isVipViewer;
    private float fontSize;
    /**
     * The caller's list, read directly on every bind, so callers that change it must also send the
     * adapter a notify call.
     */
    private List<Chat> chats;
    private User currentUser;
    private Context context;
    /**
     * Five emoji drawables; appendRandomEmojiMessage picks one of them for each bind.
     */
    private int[] randomIconIds;
    private ToppingRoomMessageView.OnMessageItemClickListener listener;
    /**
     * Sender ids checked with contains() to pick the special VIP bubble and the paid or unpaid
     * badge.
     */
    private ArrayList specialUserIds;
    /**
     * Scratch buffer shared by imageTag, paddedImageTag, buildFontTag and buildSizedFontTag; each
     * clears it before writing, so a caller that nests these calls must keep the returned String,
     * not the buffer.
     */
    private StringBuilder builder = new StringBuilder();

    /**
     * Resolves each img src found by Html.fromHtml, and returning null leaves that image out. A
     * source with a dot is read as a file path; any other source is parsed as a resource id.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            if (source.contains(".")) {
                drawable = Drawable.createFromPath(source);
                if (drawable == null) {
                    return null;
                }
                // File images, such as downloaded gift icons, are drawn as 20dp squares whatever
                // their own size.
                int loSize = AndroidUtils.dpToPxWithContext(context, 20.0F);
                drawable.setBounds(0, 0, loSize, loSize);
            } else {
                int rId = Integer.parseInt(source);

                // 272 marks a transparent spacer image
                if (rId == 272) {
                    drawable = new ColorDrawable(Color.TRANSPARENT);
                    drawable.setBounds(0, 0, AndroidUtils.dpToPxWithContext(context, 40.0F), AndroidUtils.dpToPxWithContext(context, 15.0F));
                } else if (rId != 0) {
                    // If decoding runs out of memory, a collection is requested and drawable stays
                    // null, so the image is left out instead of failing the whole row.
                    try {
                        drawable = context.getResources().getDrawable(rId);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }

                    if (drawable == null) {
                        return null;
                    }
                    try {
                        // The translate icon keeps its full size; every other resource is scaled
                        // to 60%, so a 50x40 drawable gets bounds of 30x24.
                        if (rId == R.drawable.chat_translate_icon) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 1, drawable.getIntrinsicHeight() * 1);

                        } else {
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                } else {
                    return null;
                }
            }
            return drawable;
        }
    };

    /**
     * Caches the logged-in user and the GiftManager once; the user is compared with chat targets
     * to pick highlight colors.
     */
    public ToppingRoomMessageAdapter(Context context, List<Chat> chats, ArrayList specialUserIds) {
        this.context = context;
        this.chats = chats;
        this.specialUserIds = specialUserIds;
        currentUser = User.get();
        isVipViewer = AppHolder.getInstance().getCameraOn();
        randomIconIds = new int[]{
                R.drawable.chat_random_icon_1, R.drawable.chat_random_icon_2,
                R.drawable.chat_random_icon_3, R.drawable.chat_random_icon_4,
                R.drawable.chat_random_icon_5
        };
        giftManager = GiftManager.getInstance(context);
    }

    /**
     * A size of 0 keeps the layout's own text size, because bindChatItem only applies a non-zero
     * value, in pixels. Rebinds every row so the new size shows at once.
     */
    public void setFontSize(float size) {
        this.fontSize = size;
        notifyDataSetChanged();
    }

    public void setListener(ToppingRoomMessageView.OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Guards against an empty list before any get(position).
        if (MediaUtil.isEmpty(chats)) {
            return 0;
        }
        // Chat types 290, 291 and 292 get their own row kinds 1 to 3; every other type falls to 0,
        // the full chat line.
        if (chats.get(position).getType() == 290) {
            return 1;
        } else if (chats.get(position).getType() == 291) {
            return 2;
        } else if (chats.get(position).getType() == 292) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // Stores the row kind on the view so code outside the adapter can read it from the view
        // alone.
        viewHolder.itemView.setTag(type);
        if (type == 1) {
            bindFollowHolder((FollowViewHolder) viewHolder, position);
        } else if (type == 2) {
            bindTipHolder((TipViewHolder) viewHolder, position);
        } else if (type == 3) {
            bindNoticeHolder((NoticeViewHolder) viewHolder, position);
        } else {
            bindChatItem((ChatViewHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pinned_follow, parent, false);
            itemView.setLayoutParams(itemView.getLayoutParams());
            holder = new FollowViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pinned_tip, parent, false);
            itemView.setLayoutParams(itemView.getLayoutParams());
            holder = new TipViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pinned_announce, parent, false);
            itemView.setLayoutParams(itemView.getLayoutParams());
            holder = new NoticeViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pinned_user_chat, parent, false);
            itemView.setLayoutParams(itemView.getLayoutParams());
            holder = new ChatViewHolder(itemView);
        }
        return holder;
    }

    /**
     * The live adapter position, which is NO_POSITION while the row is being removed or is not yet
     * laid out, so click handlers use it rather than the position captured at bind time.
     */
    protected int positionOf(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {
        GradeLevelView levelView;
        ImageView decorIcon;
        TextView messageText;
        TextView badgeText;
        ImageView rankIcon;
        TextView translatedText;

        public ChatViewHolder(View itemView) {
            super(itemView);
            badgeText = (TextView) itemView.findViewById(R.id.mChatTags);
            levelView = (GradeLevelView) itemView.findViewById(R.id.mLevelView);
            messageText = (TextView) itemView.findViewById(R.id.mTextChat);
            rankIcon = (ImageView) itemView.findViewById(R.id.mImgRank);
            translatedText = (TextView) itemView.findViewById(R.id.mTextTranslated);
            decorIcon = (ImageView) itemView.findViewById(R.id.mImgDecorator);
            // The decoration icon is made visible once here, and none of the bind methods change
            // it.
            decorIcon.setVisibility(View.VISIBLE);
        }
    }

    class FollowViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        ImageView followIcon;
        TextView contentText;

        public FollowViewHolder(View itemView) {
            super(itemView);
            followIcon = (ImageView) itemView.findViewById(R.id.mFollowIcon);
            contentText = (TextView) itemView.findViewById(R.id.mFollowText);
            avatar = (CircleImageView) itemView.findViewById(R.id.mFollowAvatar);
        }
    }

    class TipViewHolder extends RecyclerView.ViewHolder {
        TextView tipText;

        public TipViewHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.mTvTip);
        }
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView noticeText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            noticeText = (TextView) itemView.findViewById(R.id.mTvNotice);
        }
    }

    /**
     * Shared pattern of the click handlers: do nothing without a listener, drop clicks on rows
     * that have no live position, and pass the live position with its Chat to the listener.
     */
    private void onNoticeClick(NoticeViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            int pos = positionOf(viewHolder);
            if (pos == RecyclerView.NO_POSITION) return;
            if (position >= chats.size()) {
                return;
            }
            listener.onItemClick2(pos, chats.get(pos));
        }
    }

    /**
     * Needs a listener like the other handlers, though the click runs the follow request; the
     * listener is only called once that request succeeds.
     */
    private void onFollowClick(FollowViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            int pos = positionOf(viewHolder);
            if (pos == RecyclerView.NO_POSITION) return;
            if (position >= chats.size()) {
                return;
            }
            followUser(pos, chats.get(pos));
        }
    }

    private void onTipClick(TipViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            int pos = positionOf(viewHolder);
            if (pos == RecyclerView.NO_POSITION) return;
            if (position >= chats.size()) {
                return;
            }
            listener.onItemClick2(pos, chats.get(pos));
        }
    }

    /**
     * The avatar comes from the sender's head image, and the icon shows whether that sender is
     * already followed.
     */
    private void bindFollowHolder(FollowViewHolder viewHolder, int position) {
        Chat chat = chats.get(position);
        viewHolder.avatar.setImage(chat.getFromHead());
        viewHolder.contentText.setText(chat.getContent());
        viewHolder.followIcon.setImageResource(chat.isFollow() ? R.drawable.chat_followed_icon : R.drawable.chat_follow_icon);
        // Recycled holders may still carry an earlier row's listener, so a followed row clears it
        // to make the row unclickable.
        if (chat.isFollow()) {
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        viewHolder.itemView.setOnClickListener(v -> onFollowClick(viewHolder, position, v));
    }

    private void bindTipHolder(TipViewHolder viewHolder, int position) {
        Chat chat = chats.get(position);
        // The tip text is a formatted resource string with the sender's name inserted.
        viewHolder.tipText.setText(context.getString(R.string.chat_guide_send_gift, chat.getFromUserName()));
        viewHolder.itemView.setOnClickListener(v -> onTipClick(viewHolder, position, v));
    }

    private void bindNoticeHolder(NoticeViewHolder viewHolder, int position) {
        Chat chat = chats.get(position);
        viewHolder.noticeText.setText(context.getString(R.string.chat_guide_chat, chat.getFromUserName()));
        viewHolder.itemView.setOnClickListener(v -> onNoticeClick(viewHolder, position, v));
    }

    /**
     * Silently does nothing when no user is logged in or either id is 0, so no request is sent for
     * a missing account.
     */
    private void followUser(int position, Chat chat) {
        int toUserIdx = chat.getFromUserIdx();
        User loginUser = User.get();
        if (loginUser == null || loginUser.getIdx() == 0 || toUserIdx == 0) return;
        ApiClient.getInstance().setFollowing(loginUser.getIdx(), toUserIdx, 1, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // Only response code 100 counts as success. It notifies the listener, tells the
                // socket about the follow, bumps the unread counter, and then changes the Chat
                // itself so the rebind shows the followed state.
                if (code == 100) {
                    listener.onItemClick2(position, chat);
                    BaseSocket.getInstance().attentionUser(toUserIdx, true);
                    UnreadCounter.getInstance().increment();
                    if (chat != null) {
                        chat.setContent(context.getString(R.string.chat_guide_following));
                        chat.setFollow(true);
                        // Rebinding through bindFollowHolder swaps to the followed icon and
                        // removes the click listener.
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * The font size is set before the content, and the click listeners are reset on every bind so
     * a recycled holder never keeps handlers from its last row.
     */
    private void bindChatItem(ChatViewHolder viewHolder, int position) {
        if (fontSize != 0) {
            viewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        Chat chat = chats.get(position);
        bindChatContent(viewHolder, chat);
        // The rank icon doubles as the translate button; bindChatContent decides whether it is
        // visible.
        viewHolder.rankIcon.setOnClickListener(v -> onTranslateClick(position, viewHolder, v));
        viewHolder.messageText.setOnClickListener(v -> onChatClick(viewHolder, position, v));
    }

    private void onChatClick(ChatViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            int pos = positionOf(viewHolder);
            if (pos == RecyclerView.NO_POSITION) return;
            if (position >= chats.size()) {
                return;
            }
            listener.onItemClick2(pos, chats.get(pos));
        }
    }

    private void onTranslateClick(int position, final ChatViewHolder viewHolder, View v) {
        int pos = positionOf(viewHolder);
        if (pos == RecyclerView.NO_POSITION || pos >= chats.size()) return;
        String text = chats.get(pos).getContent();
        if (text.startsWith("@")) {
            int start = text.indexOf("，");
            text = text.substring(start + 1);
        }
        // Nothing is sent for text that is empty after the mention is cut off.
        if (TextUtils.isEmpty(text)) return;
        translateText(text, viewHolder.translatedText, listener, viewHolder.rankIcon);
    }

    /**
     * Swaps every angle bracket for an asterisk so raw content cannot open or close tags in the
     * HTML passed to Html.fromHtml; "a<b>" becomes "a*b*".
     */
    private String escapeAngleBrackets(String text) {
        if (text.contains("<") || text.contains(">")) {
            return text.replaceAll("<", "*").replace(">", "*");
        }
        return text;
    }

    /**
     * Builds one full chat line. System, link and image types return early with their own layout;
     * the rest get a prefix, an optional badge, a body chosen by type, and fan-club info, all
     * parsed as HTML.
     */
    private void bindChatContent(ChatViewHolder viewHolder, Chat chat) {
        String bgChat = chat.getFromBgChat();
        // Holders are recycled, so the translation and badge are hidden on every bind and only
        // shown again when this row needs them.
        viewHolder.translatedText.setVisibility(View.GONE);
        viewHolder.badgeText.setVisibility(View.GONE);
        int type = chat.getType();
        // The background is set before the type branches so that type 272 can override it in
        // applyVipBackground.
        applyBubbleBackground(viewHolder, type, bgChat);
        // Types 274, 293 and 294 are shown as system text with an optional colored link part.
        if (type == 274 || type == 293 || type == 294) {
            bindLinkMessage(viewHolder, chat, false);
            viewHolder.rankIcon.setVisibility(View.GONE);
            return;
        }
        // Type 289 uses the same link layout but without the system prefix, and its text is only
        // bracket-escaped rather than HTML-encoded.
        if (type == 289) {
            bindLinkMessage(viewHolder, chat, true);
            viewHolder.rankIcon.setVisibility(View.GONE);
            return;
        }
        // Types 281 and 288 are system text followed by an image or video icon.
        if (type == 281 || type == 288) {
            bindImageMessage(viewHolder, chat);
            viewHolder.rankIcon.setVisibility(View.GONE);
            return;
        }
        viewHolder.rankIcon.setVisibility(View.GONE);
        viewHolder.levelView.setVisibility(View.VISIBLE);
        viewHolder.levelView.setGradeIcons(chat.getFromLevel(), chat.getFromGrandLevel());
        String fromUserName = chat.getFromUserName();
        StringBuffer builder = new StringBuffer();
        String fansclubName = chat.getFansClubName();
        int fansLevel = chat.getFansClubLevel();
        // A sender with a fan club and a level above 0 starts the line with a line break, since
        // the fan info is shown in the level view; any other sender starts with the transparent
        // spacer image.
        if (!TextUtils.isEmpty(fansclubName) && fansLevel > 0) {
            builder.append("<br/>");
        } else {
            builder.append(imageTag(272));
        }
        // The host badge goes on the viewer's own messages when the camera flag is on. The spacer
        // padding is added only when there is no fan-club line break before it.
        if (AppHolder.getInstance().getCameraOn() && chat.getFromUserIdx() == User.get().getIdx()) {
            builder.append(paddedImageTag(272, 1, TextUtils.isEmpty(fansclubName) || fansLevel <= 0));
            viewHolder.badgeText.setVisibility(View.VISIBLE);
            viewHolder.badgeText.setText(context.getResources().getString(R.string.host));
            viewHolder.badgeText.setTextColor(Color.parseColor("#999999"));
        } else if (context instanceof RoomActivity) {
            if (specialUserIds.contains(chat.getFromUserIdx())
                    && ((RoomActivity) context).hasPasswordLock
                    && AppHolder.getInstance().getCameraOn()) {
                builder.append(paddedImageTag(272, 1, TextUtils.isEmpty(fansclubName) || fansLevel <= 0));
                viewHolder.badgeText.setVisibility(View.VISIBLE);
                viewHolder.badgeText.setText(context.getResources().getString(R.string.paid));
                viewHolder.badgeText.setTextColor(Color.parseColor("#F9F1BC"));
            } else if (!specialUserIds.contains(chat.getFromUserIdx())
                    && ((RoomActivity) context).hasPasswordLock
                    && AppHolder.getInstance().getCameraOn()) {
                builder.append(paddedImageTag(272, 4, TextUtils.isEmpty(fansclubName) || fansLevel <= 0));
                viewHolder.badgeText.setVisibility(View.VISIBLE);
                viewHolder.badgeText.setText(context.getResources().getString(R.string.Unpaid));
                viewHolder.badgeText.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.badgeText.setVisibility(View.GONE);
            }
        }

        // Chooses the message body by chat type. Every sender name and content string is
        // HTML-encoded before it goes into a font tag.
        switch (type) {
            case 272:
                viewHolder.rankIcon.setVisibility(View.GONE);
                applyVipBackground(viewHolder, chat, specialUserIds.contains(chat.getFromUserIdx()));
                appendContentMessage(builder, chat);
                break;
            case 275: {
                viewHolder.rankIcon.setVisibility(View.GONE);
                String messageContent = chat.getContent();
                // For 275 the colon after the name is left out when the viewer has the camera on,
                // and the body color follows the same flag.
                builder.append(buildFontTag(TextUtils.htmlEncode(fromUserName), "#92FEA2", !isVipViewer, true));
                builder.append(buildNameColorTag(TextUtils.htmlEncode(messageContent), isVipViewer));
                break;
            }
            case 276:
                viewHolder.rankIcon.setVisibility(View.GONE);
                appendRandomEmojiMessage(builder, chat);
                break;
            case 277:
            case 279:
                viewHolder.rankIcon.setVisibility(View.GONE);
                appendGiftMessage(builder, chat);
                break;
            // Type 278 adds no body, so only the prefix and badge markup are shown.
            case 278:
                break;
            case 280:
                viewHolder.rankIcon.setVisibility(View.GONE);
                String inquiryContent = chat.getContent();
                // Type 280 never has a colon after the name and always uses the highlight color
                // for its body.
                builder.append(buildFontTag(TextUtils.htmlEncode(fromUserName), "#92FEA2", false, true));
                builder.append(buildNameColorTag(TextUtils.htmlEncode(inquiryContent), true));
                break;
            default:
                viewHolder.rankIcon.setVisibility(View.GONE);
                String content = chat.getContent();
                builder.append(buildFontTag(TextUtils.htmlEncode(fromUserName), "#92FEA2", true, true));
                builder.append(buildNameColorTag(TextUtils.htmlEncode(content), isVipViewer));
                break;
        }
        // The level view shows the fan-club badge only when both the club name and a positive
        // level are present.
        if (TextUtils.isEmpty(fansclubName) || fansLevel <= 0) {
            viewHolder.levelView.setFanLayoutVisible(View.GONE);
        } else {
            viewHolder.levelView.showFanInfo(chat.getFansClubLevel(), fansclubName);
        }
        // Parsing runs through imageGetter, so each img tag added above becomes a drawable: the
        // spacer, emoji and gift icons.
        Spanned spanned = Html.fromHtml(builder.toString(), imageGetter, null);
        if (spanned != null) {
            viewHolder.messageText.setText(spanned);
        }
    }

    /**
     * Transparent for the system, link and image types; all others get the sender's chosen bubble
     * image, or the default bubble when none is set or loading falls back.
     */
    private void applyBubbleBackground(ChatViewHolder viewHolder, int type, String bgChat) {
        switch (type) {
            case 294:
            case 293:
            case 274:
            case 281:
            case 288:
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                if (TextUtils.isEmpty(bgChat)) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.chat_bubble_default);
                } else {
                    ImageLoader2.loadBackgroundFile(bgChat, viewHolder.itemView, R.drawable.chat_bubble_default);
                }
                break;
        }
    }

    /**
     * Prefixes the content with the system-message label, colors it pink, and adds an image icon
     * for type 281 or a video icon for any other type.
     */
    private void bindImageMessage(ChatViewHolder viewHolder, Chat chat) {
        viewHolder.levelView.setVisibility(View.GONE);
        StringBuilder inquiryBuilder = new StringBuilder();
        String inquiryContent = chat.getContent();
        inquiryBuilder.append(buildFontTag(TextUtils.htmlEncode(context.getString(R.string.room_system_message) + inquiryContent), "#FF7CF4", false, true));
        if (chat.getType() == 281) {
            inquiryBuilder.append(imageTag(R.drawable.chat_inquiry_image));
        } else {
            inquiryBuilder.append(imageTag(R.drawable.chat_inquiry_video));
        }
        Spanned spanned = Html.fromHtml(inquiryBuilder.toString(), imageGetter, null);
        if (spanned != null) {
            viewHolder.messageText.setText(spanned);
        }
    }

    /**
     * Without a link hint, or when the hint is not found in the text, the whole text is parsed as
     * one pink font tag.
     */
    private void bindLinkMessage(ChatViewHolder viewHolder, Chat chat, boolean isWeb) {
        viewHolder.levelView.setVisibility(View.GONE);
        String inquiryContent = chat.getContent();
        // Non-web link messages get the system-message label; web ones show their content as is.
        if (!isWeb) {
            inquiryContent = context.getString(R.string.room_system_message) + inquiryContent;
        }
        final String linkMessage = chat.getLinkHint();
        Spanned spanned;
        if (TextUtils.isEmpty(linkMessage)) {
            spanned = Html.fromHtml(isWeb ? buildSimpleFontTag(inquiryContent, "#FF7CF4", false)
                    : buildFontTag(TextUtils.htmlEncode(inquiryContent), "#FF7CF4", false, false));
        } else {
            // When the hint is in the text, the text before it is colored pink and the hint itself
            // is blue and underlined. Text after the hint gets no span.
            int startIndex = inquiryContent.indexOf(linkMessage);
            if (startIndex != -1) {
                SpannableString spannableString = new SpannableString(inquiryContent);
                spanned = spannableString;
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF7CF4"));
                spannableString.setSpan(span, 0, startIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // An anonymous ForegroundColorSpan subclass that also turns on the underline when
                // the span is drawn.
                ForegroundColorSpan webSpan = new ForegroundColorSpan(Color.parseColor("#09b6f5")) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                };
                spannableString.setSpan(webSpan, startIndex, startIndex + linkMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spanned = Html.fromHtml(isWeb ? buildSimpleFontTag(inquiryContent, "#FF7CF4", false)
                        : buildFontTag(TextUtils.htmlEncode(inquiryContent), "#FF7CF4", false, false));
            }
        }
        if (spanned != null) {
            viewHolder.messageText.setText(spanned);
        }
    }

    /**
     * Used only for type 272. Overrides the bubble set in applyBubbleBackground based on VIP
     * status, the special-user flag and the app config.
     */
    private void applyVipBackground(ChatViewHolder viewHolder, Chat chat, boolean isSpecial) {
        // VIP senders get one of six bubble styles chosen by the config's month-VIP index, each
        // with a special-user variant. An index outside 1 to 6, or a missing config, keeps the
        // bubble already set.
        if (chat.nIsVip == 1) {
            AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
            if (appConfig == null) return;
            int monthVipIdx = appConfig.getMonthVIPShowIDX();
            switch (monthVipIdx) {
                case 1:
                    viewHolder.itemView.setBackgroundResource(isSpecial ? R.drawable.chat_bubble_vip_special_1 : R.drawable.chat_bubble_vip_1);
                    break;
                case 2:
                    viewHolder.itemView.setBackgroundResource(isSpecial ? R.drawable.chat_bubble_vip_special_2 : R.drawable.chat_bubble_vip_2);
                    break;
                case 3:
                    viewHolder.itemView.setBackgroundResource(isSpecial ? R.drawable.chat_bubble_vip_special_3 : R.drawable.chat_bubble_vip_3);
                    break;
                case 4:
                    viewHolder.itemView.setBackgroundResource(isSpecial ? R.drawable.chat_bubble_vip_special_4 : R.drawable.chat_bubble_vip_4);
                    break;
                case 5:
                    viewHolder.itemView.setBackgroundResource(isSpecial ? R.drawable.chat_bubble_vip_special_5 : R.drawable.chat_bubble_vip_5);
                    break;
                case 6:
                    viewHolder.itemView.setBackgroundResource(isSpecial ? R.drawable.chat_bubble_vip_special_6 : R.drawable.chat_bubble_vip_6);
                    break;
                default:
                    break;
            }
        } else if (isSpecial) {
            viewHolder.itemView.setBackgroundResource(R.drawable.chat_bubble_special);
        } else {
            // Ordinary senders get their own bubble image again, or the default bubble when none
            // is set.
            String bgChat = chat.getFromBgChat();
            if (TextUtils.isEmpty(bgChat)) {
                viewHolder.itemView.setBackgroundResource(R.drawable.chat_bubble_default);
            } else {
                ImageLoader2.loadBackgroundFile(bgChat, viewHolder.itemView, R.drawable.chat_bubble_default);
            }
        }
    }

    /**
     * Shows the sender's name, a fixed message chosen by the camera flag, two non-breaking spaces
     * and an emoji icon.
     */
    private void appendRandomEmojiMessage(StringBuffer builder, Chat chat) {
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so randomIndex is 1 to 4.
        int randomIndex = 1 + random.nextInt(4);
        String content = context.getString(isVipViewer ? R.string.love_press_for_you : R.string.love_press);
        builder.append(buildFontTag(TextUtils.htmlEncode(chat.getFromUserName()), "#92FEA2", true, true));
        builder.append(buildNameColorTag(content, isVipViewer));
        builder.append("&nbsp;&nbsp;");
        builder.append(imageTag(randomIconIds[randomIndex]));
    }

    /**
     * A message that starts with "@" is highlighted when it is addressed to the current user; any
     * other message is highlighted when the camera flag is on.
     */
    private void appendContentMessage(StringBuffer builder, Chat chat) {
        String content = chat.getContent();
        String fromUserName = chat.getFromUserName();
        builder.append(buildFontTag(TextUtils.htmlEncode(fromUserName), "#92FEA2", true, true));
        if ("@".equals(content.subSequence(0, 1))) {
            boolean isAdmin = chat.getToUserIdx() == currentUser.getIdx();
            builder.append(buildNameColorTag(TextUtils.htmlEncode(content), isAdmin));
        } else {
            builder.append(buildNameColorTag(TextUtils.htmlEncode(content), isVipViewer));
        }
    }

    /**
     * Builds a gift line: the sender's name in green, then the gift text in gold if the current
     * user received it, or cyan otherwise, then the gift icon.
     */
    private void appendGiftMessage(StringBuffer builder, Chat chat) {
        int giftCount = chat.getGiftCount();
        int giftId = chat.getGiftId();
        // Gift id 107 uses a different message resource from all other gifts.
        int speakMsg = giftId == 107 ? 2131886782 : 2131888175;
        String giftName = null;
        String unit = null;
        String giftImgUrl = null;
        // Takes the name, unit and icon path from the first gift in the manager's list with a
        // matching id.
        for (Gift gift : giftManager.getGifts()) {
            if (giftId == gift.getGiftId()) {
                giftName = gift.getName();
                giftImgUrl = giftManager.getGiftIconPath(giftId);
                unit = gift.getUnit();
                break;
            }
        }
        // When the gift has no icon path, a numeric string is used instead, and imageGetter treats
        // it as a resource id.
        giftImgUrl = (giftImgUrl == null) ? "2131231215" : giftImgUrl;
        // Here the field buffer builds the gift text, while the builder parameter holds the whole
        // line. The text is copied to contentText before buildFontTag clears the field buffer.
        this.builder.delete(0, this.builder.length());
        this.builder.append(context.getString(speakMsg));
        // Gift 115 uses fixed resource strings for its unit and name, and its count is forced to
        // 1. The target wording depends on whether the chat's room is the current room.
        if (giftId == 115) {
            unit = context.getResources().getString(R.string.fireworks_bind);
            giftName = context.getResources().getString(R.string.fireworks);
            if (chat.getRoomId() == AppHolder.getInstance().getCurrentRoom().getRoomId()) {
                this.builder.append(context.getResources().getString(R.string.fireworks_live));
            } else {
                this.builder.append("&nbsp;&nbsp;@").append(TextUtils.htmlEncode(chat.getToUserName())).append("&nbsp;&nbsp;").append(context.getResources().getString(R.string.fireworks_tolive));
            }
            giftCount = 1;
        } else {
            this.builder.append("&nbsp;&nbsp;@").append(TextUtils.htmlEncode(chat.getToUserName())).append("&nbsp;&nbsp;");
        }
        // For receiver "Bob", count 3, unit "pcs" and name "Rose", the text ends with
        // "@Bob&nbsp;&nbsp;3pcsRose".
        this.builder.append(giftCount).append(unit).append(giftName);
        String contentText = this.builder.toString();
        boolean isMine = chat.getToUserIdx() == currentUser.getIdx();
        builder.append(buildFontTag(TextUtils.htmlEncode(chat.getFromUserName()), "#92FEA2", true, true));
        // contentText is not encoded again: it already holds &nbsp; entities, and the receiver
        // name was encoded when it was appended.
        builder.append(buildFontTag(contentText, isMine ? "#ffae00" : "#0ddaff", false, false));
        builder.append(imageTag(giftImgUrl));
    }

    /**
     * Sends the text to the Cloud Translation v2 endpoint, targeting the app language. On success
     * it reads data.translations[0].translatedText, shows it after the translate icon, and hides
     * the translate button.
     */
    private void translateText(String text, final TextView result, final ToppingRoomMessageView.OnMessageItemClickListener listener, final ImageView translate) {
        final AppConfig config = ConfigManager.getInstance().getAppConfig();
        // Without app config or an API key no request is made and the click does nothing.
        if (config == null) {
            return;
        }
        String gtKey = config.getGTKey();
        if (TextUtils.isEmpty(gtKey)) {
            return;
        }
        HttpRequest request = new HttpRequest("https://translation.googleapis.com/language/translate/v2");
        request.addParam("key", config.getGTKey());
        request.addParam("target", AppHolder.getInstance().getLanguage());
        // The query is HTML-encoded. The translated text is placed raw into the markup and parsed
        // with Html.fromHtml, so entities in the reply are decoded when shown.
        request.addParam("q", TextUtils.htmlEncode(text));
        HttpUtil.postAsync(request, new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject totalJobj = new JSONObject(response);
                    // The data and translations fields are read as strings and parsed again, so a
                    // missing field gives an empty string and a JSONException, which is caught
                    // below.
                    JSONObject dataObj = new JSONObject(totalJobj.optString("data"));
                    JSONArray translations = new JSONArray(dataObj.optString("translations"));
                    if (translations.length() > 0) {
                        JSONObject actObj = translations.getJSONObject(0);
                        if (actObj == null) {
                            return;
                        }
                        StringBuffer builder = new StringBuffer();
                        builder.append(imageTag(R.drawable.chat_translate_icon)).append(":");
                        builder.append(actObj.optString("translatedText"));
                        Spanned spanned = Html.fromHtml(builder.toString(), imageGetter, null);
                        if (spanned != null) {
                            result.setText(spanned);
                        }
                        // Shows the result view and hides the button, so each row can be
                        // translated only once per bind.
                        result.setVisibility(View.VISIBLE);
                        translate.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds an img tag whose source is the String form of icon, either a resource id or a file
     * path, with width and height set to 30dp in pixels.
     */
    private String imageTag(Object icon) {
        int size = AndroidUtils.dpToPxWithContext(context, 30.0F);
        builder.delete(0, builder.length());
        return builder.append("<img src = '").append(icon)
                .append("' height = '").append(size).append("' width = '")
                .append(size).append("'/>").toString();
    }

    /**
     * With isPadding it returns the spacer img tag followed by paddedNumber non-breaking spaces;
     * paddedImageTag(272, 4, true) gives the tag plus four of them. Without it, it returns an
     * empty string.
     */
    private String paddedImageTag(Object icon, int paddedNumber, boolean isPadding) {
        int width = AndroidUtils.dpToPxWithContext(context, 30.0F);
        int height = AndroidUtils.dpToPxWithContext(context, 30.0F);
        builder.delete(0, builder.length());
        if (isPadding) {
            builder.append("<img src = '").append(icon)
                    .append("' height = '")
                    .append(height)
                    .append("' width = '")
                    .append(width)
                    .append("' padding = '")
                    .append(width)
                    .append("'/>");
            for (int i = 0; i < paddedNumber; i++) {
                builder.append("&nbsp;");
            }
        } else {
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Wraps already-encoded content in a font tag, adding a colon and then two non-breaking spaces
     * as asked: ("Ann", "#92FEA2", true, true) gives <font color
     * ="#92FEA2">Ann:&nbsp;&nbsp;</font>.
     */
    private String buildFontTag(String content, String colorHex, boolean escapeColon, boolean bigGapUser) {
        builder.delete(0, builder.length());
        builder.append("<font color =\"").append(colorHex).append("\">").append(content);
        if (escapeColon) builder.append(":");
        if (bigGapUser) builder.append("&nbsp;&nbsp;");
        builder.append("</font>");
        return builder.toString();
    }

    /**
     * Gold when the flag is set, white otherwise, with no colon or spacing.
     */
    private String buildNameColorTag(String text, boolean isAdmin) {
        return buildFontTag(text, isAdmin
                ? "#ffae00"
                : "#ffffff", false, false);
    }

    /**
     * Unlike buildFontTag, this escapes angle brackets itself and turns newlines into br tags. An
     * empty or null size adds no size attribute, and every tag it builds is written to the debug
     * log.
     */
    private String buildSizedFontTag(String content, String colorHex, String size, boolean appendColon) {
        String escaped = escapeAngleBrackets(content);
        builder.delete(0, builder.length());
        builder.append("<font color =\"").append(colorHex).append("\"");
        if (!TextUtils.isEmpty(size)) builder.append("size=\"").append(size).append("\"");
        builder.append(">").append(escaped.replace("\n", "<br>"));
        if (appendColon) builder.append(":");
        builder.append("</font>");
        Log.d("getFontTag", builder.toString());
        return builder.toString();
    }

    /**
     * The same font tag with no size attribute.
     */
    private String buildSimpleFontTag(String content, String colorHex, boolean appendColon) {
        return buildSizedFontTag(content, colorHex, null, appendColon);
    }
}
