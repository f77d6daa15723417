package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Stand-in for RongCloud IMKit's IMCenter: the kit's entry. init ties it to the app: while no activity of the app
 * is started, a message that arrives is shown as a push notification (RongPushClient).
 */
public class IMCenter {

    private static final IMCenter instance = new IMCenter();

    private Application application;
    private int startedActivities;

    public static IMCenter getInstance() {
        return instance;
    }

    public static void init(Application application, String appKey, boolean enablePush) {
        instance.application = application;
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
        if (application == null || startedActivities > 0) {
            return false;
        }
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        String name = sender == null ? message.getSenderUserId() : sender.getName();
        IViewProvider<UiMessage> provider = RongConfigCenter.conversationConfig().getMessageListProvider().getProvider(new UiMessage(message));
        String summary = provider instanceof BaseMessageItemProvider
                ? String.valueOf(((BaseMessageItemProvider) provider).getSummarySpannable(application, message.getContent()))
                : message.getObjectName();
        RongPushClient.showNotification(application, new PushNotificationMessage(message.getSenderUserId(), name,
                message.getTargetId(), message.getObjectName(), summary));
        return true;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }
}
