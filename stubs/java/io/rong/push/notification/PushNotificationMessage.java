package io.rong.push.notification;

import android.os.Bundle;

/**
 * Stand-in for RongCloud Push's PushNotificationMessage: what a push notification carries about its message.
 */
public class PushNotificationMessage {

    /**
     * This stub keeps five fields and carries them in a Bundle; RongCloud's
     * PushNotificationMessage is Parcelable and also has the conversation type, push title and
     * data.
     */
    private String senderId;
    private String senderName;
    private String targetId;
    private String objectName;
    private String pushContent;

    public PushNotificationMessage(String senderId, String senderName, String targetId, String objectName, String pushContent) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.targetId = targetId;
        this.objectName = objectName;
        this.pushContent = pushContent;
    }

    public static PushNotificationMessage fromBundle(Bundle b) {
        return new PushNotificationMessage(b.getString("senderId"), b.getString("senderName"), b.getString("targetId"),
                b.getString("objectName"), b.getString("pushContent"));
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("senderId", senderId);
        b.putString("senderName", senderName);
        b.putString("targetId", targetId);
        b.putString("objectName", objectName);
        b.putString("pushContent", pushContent);
        return b;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
