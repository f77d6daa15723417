package io.rong.imkit.conversationlist.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's PrivateConversationProvider: the conversation list row of a private chat, its
 * title and unread count.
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
        int unread = item.mCore.getUnreadMessageCount();
        holder.setText(R.id.rc_conversation_unread_count, String.valueOf(unread));
        holder.setVisible(R.id.rc_conversation_unread_count, unread > 0);
        holder.itemView.setOnClickListener(v -> listener.onViewClick(0, item));
    }
}
