package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatetor.mcat.standin.BackendLink;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMLib's RongIMClient: a small working IM client. It connects with the token the app's
 * backend issued (Vdo/GetUserToken), sends messages to the backend stand-in, which keeps them for the receiver,
 * and pulls the messages sent to this user, and the expansion changes of its messages, once a second while
 * connected. The backend keeps the conversations, their history and unread counts. The backend is the one the
 * system property mcat.backend names, the same that the app's HTTP client is pointed at.
 */
public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    /** The longest video a sight message may carry, in seconds. */
    private static final int VIDEO_LIMIT_SECONDS = 120;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private volatile String token;
    private volatile String currentUserId;
    private volatile MessageExpansionListener expansionListener;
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

    public void setMessageExpansionListener(MessageExpansionListener listener) {
        expansionListener = listener;
    }

    public int getVideoLimitTime() {
        return VIDEO_LIMIT_SECONDS;
    }

    private void doConnect(final String token, final ConnectCallback callback) {
        disconnect();
        new Thread(() -> {
            JSONObject reply = BackendLink.call("/im/connect", "token", token);
            // Every refused token is reported as an incorrect token and every missing reply as no
            // network; RongCloud's client tells apart many more connection error codes.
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
            // This stub keeps no local database, so onDatabaseOpened always reports success, and
            // only after the backend has accepted the token; RongCloud's client opens its local
            // database during connect and can report an open error there.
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
    }

    /**
     * Sends on a worker thread; the callback runs on the main thread.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final String session = token;
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag == null ? message.getContent().getClass().getName() : tag.value());
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (callback != null) {
            callback.onAttached(message);
        }
        // pushContent and pushData are ignored here, while RongCloud's client uses them for the
        // push notification an offline receiver gets.
        new Thread(() -> {
            JSONObject reply = session == null ? null : BackendLink.call("/im/send", "token", session, "targetId", message.getTargetId(),
                    "conversationType", message.getConversationType().name(), "objectName", message.getObjectName(),
                    "content", new String(message.getContent().encode(), StandardCharsets.UTF_8),
                    "expansion", message.getExpansion() == null ? "" : new JSONObject(message.getExpansion()).toString());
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

    /**
     * Stores a file of this device (a content or file address) at the IM server for a media message; the callback
     * hears the stored file's address on the main thread, or null when it could not be stored.
     */
    public void uploadMedia(final android.content.Context context, final android.net.Uri localUri, final UploadCallback callback) {
        final String session = token;
        new Thread(() -> {
            JSONObject reply = null;
            try (java.io.InputStream in = context.getContentResolver().openInputStream(localUri)) {
                byte[] file = new byte[0];
                if (in != null && session != null) {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    in.transferTo(out);
                    file = out.toByteArray();
                }
                reply = session == null ? null : BackendLink.upload("/im/upload", session, String.valueOf(localUri.getLastPathSegment()), file);
            } catch (java.io.IOException | RuntimeException e) {
                Log.w(TAG, "upload " + localUri + ": " + e);
            }
            final JSONObject data = reply == null || reply.optInt("code") != 100 ? null : reply.optJSONObject("data");
            mainHandler.post(() -> callback.onUploaded(data == null ? null : android.net.Uri.parse(data.optString("url"))));
        }, "RongIMClient-upload").start();
    }

    /**
     * Changes keys of a sent message's expansion; the other side of its conversation hears of it through its
     * MessageExpansionListener.
     */
    public void updateMessageExpansion(final Map<String, String> expansion, final String messageUId, final OperationCallback callback) {
        final String session = token;
        new Thread(() -> {
            JSONObject reply = session == null ? null : BackendLink.call("/im/expand", "token", session,
                    "messageUId", messageUId, "expansion", new JSONObject(expansion).toString());
            final boolean done = reply != null && reply.optInt("code") == 100;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onError(session == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.RC_MSG_SEND_FAIL);
                }
            });
        }, "RongIMClient-expand").start();
    }

    /**
     * This user's conversations of the given types (all when none is given), latest first, with their unread
     * counts and last messages.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... types) {
        final String session = token;
        new Thread(() -> {
            JSONObject reply = session == null ? null : BackendLink.call("/im/conversations", "token", session);
            JSONArray list = reply == null ? null : reply.optJSONArray("data");
            if (list == null) {
                mainHandler.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
                return;
            }
            final List<Conversation> conversations = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                Conversation.ConversationType type = Conversation.ConversationType.valueOf(item.optString("conversationType"));
                if (types.length > 0 && !java.util.Arrays.asList(types).contains(type)) {
                    continue;
                }
                Conversation conversation = new Conversation(type, item.optString("targetId"));
                conversation.setUnreadMessageCount(item.optInt("unreadMessageCount"));
                conversation.setLatestMessage(decode(item.optJSONObject("latestMessage")));
                conversations.add(conversation);
            }
            mainHandler.post(() -> callback.onSuccess(conversations));
        }, "RongIMClient-conversations").start();
    }

    /**
     * The messages of a conversation, oldest first (the count latest ones before oldestMessageId; -1 for the
     * latest).
     */
    public void getHistoryMessages(Conversation.ConversationType type, final String targetId, final int oldestMessageId, final int count,
                                   final ResultCallback<List<Message>> callback) {
        final String session = token;
        // The conversation type is ignored here and only the target id goes to the backend;
        // RongCloud's client finds the conversation by type and target together.
        new Thread(() -> {
            JSONObject reply = session == null ? null : BackendLink.call("/im/history", "token", session, "targetId", targetId,
                    "before", oldestMessageId, "count", count);
            JSONArray list = reply == null ? null : reply.optJSONArray("data");
            if (list == null) {
                mainHandler.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
                return;
            }
            final List<Message> messages = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                Message message = decode(list.optJSONObject(i));
                if (message != null) {
                    messages.add(message);
                }
            }
            mainHandler.post(() -> callback.onSuccess(messages));
        }, "RongIMClient-history").start();
    }

    /**
     * Marks every message of the conversation read.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, final String targetId, final ResultCallback<Boolean> callback) {
        final String session = token;
        // As in getHistoryMessages, the conversation type is ignored and only the target id is
        // sent.
        new Thread(() -> {
            JSONObject reply = session == null ? null : BackendLink.call("/im/read", "token", session, "targetId", targetId);
            final boolean done = reply != null && reply.optInt("code") == 100;
            mainHandler.post(() -> {
                if (done) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }, "RongIMClient-read").start();
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        getConversationList(new ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int total = 0;
                for (Conversation conversation : conversations) {
                    total += conversation.getUnreadMessageCount();
                }
                callback.onSuccess(total);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * The pull loop: every message sent to this user since the last one seen, decoded by its registered type,
     * and every expansion change the other side made since the last one seen.
     */
    private void pull() {
        int lastId = 0;
        int lastExpansion = 0;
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
            // Only expansion updates are delivered; this stub never calls
            // onMessageExpansionRemove, through which RongCloud's client reports removed keys.
            reply = session == null ? null : BackendLink.call("/im/expansions", "token", session, "after", lastExpansion);
            list = reply == null ? null : reply.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                lastExpansion = Math.max(lastExpansion, item.optInt("expansionSeq"));
                Message message = decode(item);
                MessageExpansionListener listener = expansionListener;
                if (message != null && listener != null) {
                    mainHandler.post(() -> listener.onMessageExpansionUpdate(message.getExpansion(), message));
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * A message as the backend keeps it, seen from this user: its target is the other side of the talk.
     */
    private Message decode(JSONObject item) {
        if (item == null) {
            return null;
        }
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
            String sender = item.optString("senderUserId");
            boolean sent = sender.equals(currentUserId);
            Message message = Message.obtain(sent ? item.optString("targetId") : sender,
                    Conversation.ConversationType.valueOf(item.optString("conversationType")), content);
            message.setSenderUserId(sender);
            message.setMessageDirection(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
            message.setObjectName(item.optString("objectName"));
            message.setMessageId(item.optInt("messageId"));
            message.setSentTime(item.optLong("sentTime"));
            JSONObject expansion = item.optJSONObject("expansion");
            if (expansion != null) {
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = expansion.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, expansion.optString(key));
                }
                message.setExpansion(map);
            }
            return message;
        } catch (Exception e) {
            Log.e(TAG, "decode", e);
            return null;
        }
    }

    private void receive(Message message) {
        for (OnReceiveMessageListener listener : receiveListeners) {
            // left is always 0 here; RongCloud's client passes how many messages of the received
            // batch are still to come.
            listener.onReceived(message, 0);
        }
    }

    public interface UploadCallback {
        void onUploaded(android.net.Uri remoteUri);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface MessageExpansionListener {

        void onMessageExpansionUpdate(Map<String, String> expansion, Message message);

        void onMessageExpansionRemove(List<String> keys, Message message);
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

    public abstract static class OperationCallback {

        public abstract void onSuccess();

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
