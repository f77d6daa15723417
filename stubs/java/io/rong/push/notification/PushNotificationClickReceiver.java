package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;

/**
 * Stand-in for RongCloud Push's notification click handling: hands the tapped message to the app's
 * PushEventListener, then opens the app's launcher unless the listener opened what it needs.
 */
public class PushNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = PushNotificationMessage.fromBundle(intent.getExtras());
        if (RongPushClient.getPushEventListener() != null
                && RongPushClient.getPushEventListener().onNotificationMessageClicked(context, PushType.RONG, message)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
