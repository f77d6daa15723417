/*
 * One conversation's screen: its messages in a plain list, with the input bar beneath. This stub's
 * rows have no portraits, names or message menus, unlike IMKit's conversation screen, which shows
 * the sender's portrait and offers a menu on long press.
 */
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment: one conversation, its messages (history from the backend,
 * then each sent or received one) drawn by the registered row providers, sent ones on the right, and the input
 * bar, which sends text and shows the plugins. Showing it reads the conversation.
 */
public class ConversationFragment extends Fragment {

    private static final int HISTORY_COUNT = 50;

    protected RongExtension mRongExtension;
    private RecyclerView messageList;
    private final List<UiMessage> messages = new ArrayList<>();
    private final List<IViewProvider<UiMessage>> rowProviders = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private String targetId;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

    private final RongIMClient.OnReceiveMessageListener receiveListener = (message, left) -> {
        if (message.getConversationType() == conversationType && message.getTargetId().equals(targetId)) {
            showMessage(message);
            IMCenter.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
        return false;
    };

    private final IMCenter.MessageEventListener messageEventListener = message -> {
        if (message.getConversationType() == conversationType && message.getTargetId().equals(targetId)) {
            showMessage(message);
        }
    };

    public void initConversation(String targetId, Conversation.ConversationType type, Bundle bundle) {
        this.targetId = targetId;
        this.conversationType = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new RecyclerView(inflater.getContext());
        messageList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRongExtension = new RongExtension(inflater.getContext());
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRongExtension.bind(this, conversationType, targetId, text ->
                IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null));
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        IMCenter.getInstance().addMessageEventListener(messageEventListener);
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> history) {
                for (Message message : history) {
                    showMessage(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        IMCenter.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        IMCenter.getInstance().removeMessageEventListener(messageEventListener);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRongExtension.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the message, or redraws it where it shows already (the same message, or one with its id).
     */
    private void showMessage(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            Message shown = messages.get(i).getMessage();
            if (shown == message || (message.getMessageId() != 0 && shown.getMessageId() == message.getMessageId())) {
                messages.set(i, new UiMessage(message));
                adapter.notifyItemChanged(i);
                return;
            }
        }
        messages.add(new UiMessage(message));
        adapter.notifyItemInserted(messages.size() - 1);
        if (messageList != null) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IViewProviderListener<UiMessage> {

        @Override
        public int getItemViewType(int position) {
            IViewProvider<UiMessage> provider = RongConfigCenter.conversationConfig().getMessageListProvider().getProvider(messages.get(position));
            if (provider == null) {
                return -1;
            }
            if (!rowProviders.contains(provider)) {
                rowProviders.add(provider);
            }
            return rowProviders.indexOf(provider);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewHolder content = viewType < 0 ? new ViewHolder(parent.getContext(), new TextView(parent.getContext()))
                    : rowProviders.get(viewType).onCreateViewHolder(row, viewType);
            row.addView(content.itemView);
            return new RowHolder(row, content);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RowHolder row = (RowHolder) holder;
            UiMessage item = messages.get(position);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    item.getMessage().getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            row.content.itemView.setLayoutParams(params);
            int viewType = getItemViewType(position);
            if (viewType < 0) {
                ((TextView) row.content.itemView).setText(item.getMessage().getObjectName());
            } else {
                rowProviders.get(viewType).bindViewHolder(row.content, item, position, messages, this);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Taps on a row do nothing in this stub, unlike IMKit, which acts on them, such as opening
         * an image.
         */
        @Override
        public void onViewClick(int clickType, UiMessage data) {
        }

        /**
         * A long press does nothing here, unlike IMKit, which shows a menu of message actions such
         * as copy and delete.
         */
        @Override
        public boolean onViewLongClick(int clickType, UiMessage data) {
            return false;
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final ViewHolder content;

        RowHolder(View row, ViewHolder content) {
            super(row);
            this.content = content;
        }
    }
}
