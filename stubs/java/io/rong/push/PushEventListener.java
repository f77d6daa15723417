package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

/**
 * Stand-in for RongCloud Push's PushEventListener: what the app does when the user taps a push notification.
 */
public interface PushEventListener {

    /**
     * @return true when the app opened what it needs itself; false lets the push open the app's launcher
     */
    boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
