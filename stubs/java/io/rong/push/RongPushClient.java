package io.rong.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.rong.push.notification.PushNotificationClickReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Stand-in for RongCloud Push's RongPushClient: shows the IM messages that arrive while the app is in the
 * background as notifications, and keeps the app's PushEventListener for their taps.
 */
public class RongPushClient {

    private static final String CHANNEL = "rc_notification_id";
    private static PushEventListener pushEventListener;

    public static void setPushEventListener(PushEventListener listener) {
        pushEventListener = listener;
    }

    public static PushEventListener getPushEventListener() {
        return pushEventListener;
    }

    public static void showNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent click = new Intent(context, PushNotificationClickReceiver.class).putExtras(message.toBundle());
        int id = message.getTargetId() == null ? 0 : message.getTargetId().hashCode();
        PendingIntent tap = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}
