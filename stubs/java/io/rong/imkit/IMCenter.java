/*
 * The kit's entry, a singleton that init wires to the app. A received message becomes a local
 * notification, shown while no activity of the app is started. Sends pass the app's
 * MessageInterceptor first. Open conversations hear of each message sent or refreshed through
 * refreshMessage. This stub registers five message types itself and never initializes
 * RongIMClient, unlike IMKit, whose init also initializes the client with the app key.
 */
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Stand-in for RongCloud IMKit's IMCenter: the kit's entry. init registers the kit's message types and ties it
 * to the app: while no activity of the app is started, a message that arrives is shown as a push notification
 * (RongPushClient). Sends pass the app's MessageInterceptor first; the open conversation hears of each message
 * it sends or refreshes.
 */
public class IMCenter {

    private static final IMCenter instance = new IMCenter();

    private Application application;
    private int startedActivities;
    private MessageInterceptor messageInterceptor;
    private final List<MessageEventListener> messageEventListeners = new CopyOnWriteArrayList<>();

    public static IMCenter getInstance() {
        return instance;
    }

    /**
     * The appKey argument is ignored in this stub, unlike IMKit, which hands it to the client's
     * initialization.
     */
    public static void init(Application application, String appKey, boolean enablePush) {
        instance.application = application;
        RongIMClient.registerMessageType(TextMessage.class);
        RongIMClient.registerMessageType(ImageMessage.class);
        RongIMClient.registerMessageType(SightMessage.class);
        RongIMClient.registerMessageType(VoiceMessage.class);
        RongIMClient.registerMessageType(HQVoiceMessage.class);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                instance.startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                instance.startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        if (enablePush) {
            RongIMClient.getInstance().addOnReceiveMessageListener((message, left) -> instance.pushIfInBackground(message));
        }
    }

    private boolean pushIfInBackground(Message message) {
        MessageInterceptor interceptor = messageInterceptor;
        // This stub always passes 0 left, no package and not offline, whatever the message, unlike
        // IMKit, which passes the values that came with the received message.
        if (interceptor != null && interceptor.interceptReceivedMessage(message, 0, false, false)) {
            return true;
        }
        if (application == null || startedActivities > 0) {
            return false;
        }
        String senderId = message.getSenderUserId();
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
        if (sender != null) {
            showPush(message, sender.getName());
            return true;
        }
        // The app's provider answers later: the notification shows once the cache has the sender.
        RongUserInfoManager.getInstance().addUserDataObserver(new RongUserInfoManager.UserDataObserver() {
            @Override
            public void onUserUpdate(UserInfo info) {
                if (senderId.equals(info.getUserId())) {
                    RongUserInfoManager.getInstance().removeUserDataObserver(this);
                    showPush(message, info.getName());
                }
            }
        });
        return true;
    }

    private void showPush(Message message, String senderName) {
        RongPushClient.showNotification(application, new PushNotificationMessage(message.getSenderUserId(), senderName,
                message.getTargetId(), message.getObjectName(), String.valueOf(getSummary(message))));
    }

    /**
     * What a message says in one line: its row provider's summary, or its type.
     */
    @SuppressWarnings("unchecked")
    public CharSequence getSummary(Message message) {
        IViewProvider<UiMessage> provider = RongConfigCenter.conversationConfig().getMessageListProvider().getProvider(new UiMessage(message));
        return provider instanceof BaseMessageItemProvider && application != null
                ? ((BaseMessageItemProvider) provider).getSummarySpannable(application, message.getContent())
                : message.getObjectName();
    }

    public void setMessageInterceptor(MessageInterceptor messageInterceptor) {
        this.messageInterceptor = messageInterceptor;
    }

    public void addMessageEventListener(MessageEventListener listener) {
        messageEventListeners.add(listener);
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        messageEventListeners.remove(listener);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageInterceptor interceptor = messageInterceptor;
        if (interceptor != null && interceptor.interceptOnSendMessage(message)) {
            return;
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attached) {
                refreshMessage(attached);
                if (callback != null) {
                    callback.onAttached(attached);
                }
            }

            @Override
            public void onSuccess(Message sent) {
                if (interceptor != null) {
                    interceptor.interceptOnSentMessage(sent);
                }
                refreshMessage(sent);
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(failed, errorCode);
                }
            }
        });
    }

    /**
     * Hands the message to the callback's onAttached with an uploader; the message is sent once the app's upload
     * has reported the media's remote address through it (after that report's callback returns, so what it adds to
     * the message goes along).
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        MessageInterceptor interceptor = messageInterceptor;
        if (interceptor != null && interceptor.interceptOnSendMessage(message)) {
            return;
        }
        callback.onAttached(message, new IRongCallback.MediaMessageUploader(message) {
            @Override
            public void update(int progress) {
                callback.onProgress(message, progress);
            }

            @Override
            public void success(Uri remoteUri) {
                if (message.getContent() instanceof MediaMessageContent) {
                    ((MediaMessageContent) message.getContent()).setMediaUrl(remoteUri);
                }
                new Handler(Looper.getMainLooper()).post(() -> sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message attached) {
                    }

                    @Override
                    public void onSuccess(Message sent) {
                        callback.onSuccess(sent);
                    }

                    @Override
                    public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                        callback.onError(failed, errorCode);
                    }
                }));
            }

            @Override
            public void error() {
                callback.onError(message, RongIMClient.ErrorCode.RC_MSG_SEND_FAIL);
            }

            @Override
            public void cancel() {
                callback.onCanceled(message);
            }
        });
    }

    /**
     * Sends a message whose media is a file on this device, as the kit sends a picked image: the app's interceptor
     * may stop it as it is inserted; else the file goes to the IM server's file store, then the message is sent
     * with the stored file's address.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MediaMessageContent content = (MediaMessageContent) message.getContent();
        MessageInterceptor interceptor = messageInterceptor;
        if (interceptor != null && interceptor.interceptOnInsertOutgoingMessage(message.getConversationType(), message.getTargetId(),
                Message.SentStatus.SENDING, content, System.currentTimeMillis(), null)) {
            return;
        }
        RongIMClient.getInstance().uploadMedia(application, content.getLocalPath(), remoteUri -> {
            if (remoteUri == null) {
                if (callback != null) {
                    callback.onError(message, RongIMClient.ErrorCode.RC_MSG_SEND_FAIL);
                }
                return;
            }
            content.setMediaUrl(remoteUri);
            sendMessage(message, pushContent, pushData, callback);
        });
    }

    /**
     * Redraws the message wherever it shows.
     */
    public void refreshMessage(Message message) {
        for (MessageEventListener listener : messageEventListeners) {
            listener.onMessageChanged(message);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                UnReadMessageManager.getInstance().refresh();
                if (callback != null) {
                    callback.onSuccess(done);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Hears each message the kit sends, and each one the app asks to refresh.
     */
    public interface MessageEventListener {
        void onMessageChanged(Message message);
    }
}
