/*
 * Handles Firebase Cloud Messaging callbacks. A data message's "json" entry goes to
 * NotificationHelper for display, and a refreshed token is sent through BaseSocket for the current
 * user.
 */
package com.zalveren.miaolive.google;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import app.config.NotificationHelper;

import app.util.ChannelUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A message with an empty data map shows nothing, and a data map without a "json" key
        // passes null on.
        if (remoteMessage.getData().size() > 0) {
            String json = remoteMessage.getData().get("json");
            NotificationHelper.showPushMessage(json);
        }

        remoteMessage.getNotification();
    }

    @Override
    public void onNewToken(String token) {
        User user = User.get();
        // With no user, or an index of 0 or less, the new token is not sent.
        if (user != null && user.getIdx() > 0) {
            BaseSocket.getInstance().sendGooglePushToken(user.getIdx(), 1, ChannelUtils.getChannelGroup(), token.getBytes());
        }
    }
}
