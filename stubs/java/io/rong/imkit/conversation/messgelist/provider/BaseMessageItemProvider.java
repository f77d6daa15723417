package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's BaseMessageItemProvider: the row provider of one message type in a
 * conversation, registered with RongConfigCenter.conversationConfig().addMessageProvider.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> implements IViewProvider<UiMessage> {

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                           IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemLongClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                               IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    public abstract Spannable getSummarySpannable(Context context, T t);

    @Override
    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getMessage().getContent());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMessageContentViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        T content = (T) uiMessage.getMessage().getContent();
        // This stub binds the content view as the whole row and passes it as its own parent
        // holder, and it never reads mConfig; IMKit instead wraps the content in a row that also
        // shows the sender's portrait, name and send status.
        bindMessageContentViewHolder(holder, holder, content, uiMessage, position, list, listener);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, content, uiMessage, position, list, listener));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, content, uiMessage, position, list, listener));
    }
}
