package io.rong.imkit.manager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's UnReadMessageManager: tells its observers the unread count of their
 * conversation types as it changes, when a message arrives or a conversation is read.
 */
public class UnReadMessageManager {

    private static UnReadMessageManager instance;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();

    public static synchronized UnReadMessageManager getInstance() {
        if (instance == null) {
            instance = new UnReadMessageManager();
            // This stub counts again only when a message arrives or when refresh is called;
            // IMKit's manager also counts again when a conversation is read or removed.
            RongIMClient.getInstance().addOnReceiveMessageListener((message, left) -> {
                instance.refresh();
                return false;
            });
        }
        return instance;
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types);
        count(types, observer);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    /**
     * Counts again for every observer.
     */
    public void refresh() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : observers.entrySet()) {
            count(e.getValue(), e.getKey());
        }
    }

    private void count(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int total = 0;
                for (Conversation conversation : conversations) {
                    total += conversation.getUnreadMessageCount();
                }
                if (observers.containsKey(observer)) {
                    observer.onCountChanged(total);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
