package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatetor.mcat.standin.BackendLink;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMLib's RongIMClient: a small working IM client. It connects with the token the app's
 * backend issued (Vdo/GetUserToken), sends messages to the backend stand-in, which keeps them for the receiver,
 * and pulls the messages sent to this user once a second while connected. The backend is the one the system
 * property mcat.backend names, the same that the app's HTTP client is pointed at.
 */
public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private volatile String token;
    private volatile String currentUserId;
    private Thread puller;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    public static void connect(final String token, final ConnectCallback callback) {
        instance.doConnect(token, callback);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    private void doConnect(final String token, final ConnectCallback callback) {
        disconnect();
        new Thread(() -> {
            JSONObject reply = BackendLink.call("/im/connect", "token", token);
            if (reply == null || reply.optInt("code") != 100) {
                final ConnectionErrorCode error = reply == null ? ConnectionErrorCode.RC_NET_UNAVAILABLE
                        : ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT;
                mainHandler.post(() -> callback.onError(error));
                return;
            }
            final String userId = reply.optJSONObject("data").optString("userId");
            synchronized (this) {
                this.token = token;
                this.currentUserId = userId;
                puller = new Thread(this::pull, "RongIMClient-pull");
                puller.setDaemon(true);
                puller.start();
            }
            mainHandler.post(() -> {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            });
        }, "RongIMClient-connect").start();
    }

    public synchronized void disconnect() {
        token = null;
        currentUserId = null;
        if (puller != null) {
            puller.interrupt();
            puller = null;
        }
    }

    public void logout() {
        disconnect();
        synchronized (conversations) {
            conversations.clear();
        }
    }

    /**
     * Sends on a worker thread; the callback runs on the main thread.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final String session = token;
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag == null ? message.getContent().getClass().getName() : tag.value());
        message.setSenderUserId(currentUserId);
        if (callback != null) {
            callback.onAttached(message);
        }
        new Thread(() -> {
            JSONObject reply = session == null ? null : BackendLink.call("/im/send", "token", session, "targetId", message.getTargetId(),
                    "conversationType", message.getConversationType().name(), "objectName", message.getObjectName(),
                    "content", new String(message.getContent().encode(), StandardCharsets.UTF_8));
            final boolean sent = reply != null && reply.optInt("code") == 100;
            if (sent) {
                message.setMessageId(reply.optJSONObject("data").optInt("messageId"));
                message.setSentTime(reply.optJSONObject("data").optLong("sentTime"));
            }
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (sent) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, session == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.RC_MSG_SEND_FAIL);
                }
            });
        }, "RongIMClient-send").start();
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (conversations) {
            for (Conversation conversation : conversations.values()) {
                total += conversation.getUnreadMessageCount();
            }
        }
        final int count = total;
        mainHandler.post(() -> callback.onSuccess(count));
    }

    /**
     * The pull loop: every message sent to this user since the last one seen, decoded by its registered type.
     */
    private void pull() {
        int lastId = 0;
        while (!Thread.currentThread().isInterrupted()) {
            String session = token;
            JSONObject reply = session == null ? null : BackendLink.call("/im/pull", "token", session, "after", lastId);
            JSONArray list = reply == null ? null : reply.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                lastId = Math.max(lastId, item.optInt("messageId"));
                Message message = decode(item);
                if (message != null) {
                    mainHandler.post(() -> receive(message));
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private Message decode(JSONObject item) {
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(item.optString("objectName"));
        }
        if (type == null) {
            Log.w(TAG, "unregistered message type " + item.optString("objectName"));
            return null;
        }
        try {
            MessageContent content = type.getConstructor(byte[].class)
                    .newInstance((Object) item.optString("content").getBytes(StandardCharsets.UTF_8));
            Message message = Message.obtain(item.optString("senderUserId"),
                    Conversation.ConversationType.valueOf(item.optString("conversationType")), content);
            message.setSenderUserId(item.optString("senderUserId"));
            message.setObjectName(item.optString("objectName"));
            message.setMessageId(item.optInt("messageId"));
            message.setSentTime(item.optLong("sentTime"));
            return message;
        } catch (Exception e) {
            Log.e(TAG, "decode", e);
            return null;
        }
    }

    private void receive(Message message) {
        String key = message.getConversationType() + ":" + message.getTargetId();
        synchronized (conversations) {
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), message.getTargetId());
                conversations.put(key, conversation);
            }
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        for (OnReceiveMessageListener listener : receiveListeners) {
            listener.onReceived(message, 0);
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ConnectionErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_MSG_SEND_FAIL
    }
}
