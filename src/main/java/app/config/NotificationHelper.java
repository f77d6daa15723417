/*
 * Turns a JSON push message into a system notification. showPushMessage reads msgtype and builds
 * an intent for a room (1), the home screen (2) or a web page (3), or an empty intent for any
 * other type; if a builder returns null, no notification is shown. postNotification posts on the
 * "MCat" channel, which createNotificationChannel2 must have created on Android 8.0 and later for
 * the notification to appear. Errors during parsing or posting are logged and swallowed.
 */
package app.config;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

import io.agora.rtc.R;

import org.json.JSONObject;

import app.util.AndroidUtils;
import app.util.TextFormatter;

public class NotificationHelper {

    @SuppressLint("CheckResult")
    public static void showPushMessage(String msg) {
        try {
            Context context = AppHolder.getInstance().getApplicationContext();
            if (TextUtils.isEmpty(msg)) return;
            Intent intent = null;
            // Invalid JSON throws JSONException, which the catch below logs. Missing fields read
            // as 0 or empty strings through optInt and optString.
            JSONObject jsonObject = new JSONObject(msg);
            int msgType = jsonObject.optInt("msgtype");

            if (msgType == 1) {
                intent = buildRoomIntent(context, jsonObject);
            } else if (msgType == 3) {
                intent = buildWebIntent(context, jsonObject.optString("url"));
            } else if (msgType == 2) {
                intent = buildHomeIntent(context);
            } else {
                intent = new Intent();
            }
            if (intent == null) return;
            // fromHeadpic is passed as the image URL for the large icon of room and home messages.
            postNotification(context, intent, msgType, jsonObject.optString("title"), jsonObject.optString("content"), jsonObject.optString("fromHeadpic"));

        } catch (Exception e) {
            Log.e("f_Notification==", e.getMessage() + "");
            e.printStackTrace();
        }
    }

    public static void createNotificationChannel2() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = AppHolder.getInstance();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel id must match the one postNotification uses. Creating an existing
            // channel again does not change its importance.
            NotificationChannel notificationChannel = new NotificationChannel("MCat",
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);


            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    private static NotificationCompat.Builder applyDefaultContent(NotificationCompat.Builder builder, Context context, String title, String content) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(content)
                .setWhen(System.currentTimeMillis());
        return builder;
    }

    public static void cancelAllNotifications() {

        Context context = AppHolder.getInstance().getApplicationContext();
        NotificationManagerCompat from = NotificationManagerCompat.from(context);
        from.cancelAll();
    }

    private static Intent buildWebIntent(Context context, String url) {
        // Each intent builder returns null, so no notification is shown, while AppHolder reports
        // the camera on or no user is logged in.
        if (AppHolder.getInstance().getCameraOn()) {
            return null;
        }
        if (context == null || url == null) return null;

        User user = User.get();
        if (user == null) return null;
        if (!user.isLogin()) return null;

        user = User.get();
        if (null == user)
            return null;

        // The web URL is extended with query parameters built by TextFormatter.buildAdParams from
        // the user's idx and password, followed by languageType from AppHolder.
        String appendId = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), 0);
        appendId += "&languageType=" + AppHolder.getInstance().detectLanguageId();
        return WebActivity.createWebIntent(context, url + appendId, AppHolder.getInstance().getString(R.string.app_name));
    }

    private static Intent buildHomeIntent(Context context) {
        if (AppHolder.getInstance().getCameraOn()) {
            return null;
        }
        if (context == null) return null;
        User user = User.get();
        if (user == null) return null;
        if (!user.isLogin()) return null;
        return new Intent(context, HomeActivity.class);
    }

    private static Intent buildRoomIntent(Context context, JSONObject jsonObject) {
        if (AppHolder.getInstance().getCameraOn()) {
            return null;
        }

        if (context == null || jsonObject == null) return null;

        boolean isLogin = User.get().isLogin();
        if (!isLogin) return null;

        Anchor anchor = new Anchor();
        anchor.setRoomId(jsonObject.optInt("roomid"));
        anchor.setServerId(jsonObject.optInt("serverid"));
        anchor.setUserIdx(jsonObject.optInt("useridx"));

        // A push for the current user's own room, or for an anchor that isLegal rejects, produces
        // no notification.
        if (User.get().getIdx() == anchor.getUserIdx()) return null;
        if (!anchor.isLegal()) return null;

        Intent intent = RoomActivity.createEnterRoomIntent(context.getApplicationContext(), anchor);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void postNotification(Context context, Intent intent, int msgType, String title, String content, String url) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MCat");
        if (intent != null) {
            // FLAG_IMMUTABLE is added only on Android 6.0 and later, where it exists. The request
            // code is the current millisecond time narrowed to int, so separate notifications get
            // distinct PendingIntents.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, pendingFlags));
        }

        // Only room and home messages with a picture URL try a custom large icon; all others use
        // the launcher icon.
        if ((msgType == 1 || msgType == 2) && !TextUtils.isEmpty(url)) {
            Bitmap bitmap = null;
            try {
                // The picture is fetched as a 40 dp square bitmap. Glide's get() blocks until the
                // load finishes and throws if called on the main thread.
                int size = AndroidUtils.dpToPxWithContext(context, 40.0F);
                bitmap = Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .submit(size, size)
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
                // On a failed load, the default content is applied here and again below because
                // bitmap stays null; both calls set the same values.
                builder = applyDefaultContent(builder, context, title, content);
            }

            if (bitmap != null) {
                builder.setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis());
            } else {
                builder = applyDefaultContent(builder, context, title, content);
            }
        } else {
            builder = applyDefaultContent(builder, context, title, content);
        }

        Notification notification = builder.build();
        // DEFAULT_ALL asks for sound, vibration and lights. Assigning flags replaces any flags the
        // builder set with FLAG_AUTO_CANCEL alone, so tapping the notification dismisses it.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        User user = User.get();
        NotificationManagerCompat from = NotificationManagerCompat.from(context);
        // The int cast applies before the division by 1000, so posts made in different seconds
        // usually get different ids and do not replace each other.
        from.notify((int) System.currentTimeMillis() / 1000, notification);
    }
}
