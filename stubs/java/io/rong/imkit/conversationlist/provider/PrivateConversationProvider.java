package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMKit's PrivateConversationProvider: the conversation list row of a private chat, the
 * other user's portrait and name, the last message's summary (as its message provider gives it) and time, and
 * the unread count.
 */
public class PrivateConversationProvider implements IViewProvider<BaseUiConversation> {

    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        return item.mCore.getConversationType() == Conversation.ConversationType.PRIVATE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversationlist_item, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation item, int position, List<BaseUiConversation> list,
                               IViewProviderListener<BaseUiConversation> listener) {
        String title = item.mCore.getConversationTitle();
        holder.setText(R.id.rc_conversation_title, title == null ? item.mCore.getTargetId() : title);
        Glide.with(holder.itemView).load(item.mCore.getPortraitUrl()).placeholder(R.drawable.avatar_default)
                .into((ImageView) holder.getView(R.id.rc_conversation_portrait));
        Message latest = item.mCore.getLatestMessage();
        holder.setText(R.id.rc_conversation_content, latest == null ? "" : summary(holder.getContext(), latest));
        holder.setText(R.id.rc_conversation_date, latest == null ? "" : DateUtils.formatSameDayTime(latest.getSentTime(),
                System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT));
        int unread = item.mCore.getUnreadMessageCount();
        holder.setText(R.id.rc_conversation_unread_count, String.valueOf(unread));
        holder.setVisible(R.id.rc_conversation_unread_count, unread > 0);
        // This stub wires only the tap, so onViewLongClick is never called from here; IMKit's list
        // also passes long presses to the listener.
        holder.itemView.setOnClickListener(v -> listener.onViewClick(0, item));
    }

    /**
     * The message as a row of its kind sums it up: the summary of the conversation screen's provider for it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CharSequence summary(Context context, Message message) {
        IViewProvider<UiMessage> provider = RongConfigCenter.conversationConfig().getMessageListProvider().getProvider(new UiMessage(message));
        return provider instanceof BaseMessageItemProvider
                ? ((BaseMessageItemProvider) provider).getSummarySpannable(context, message.getContent()) : "";
    }
}
