package io.rong.push;

/**
 * Stand-in for RongCloud Push's PushType: the channel a push came by.
 */
public enum PushType {
    RONG, GOOGLE_FCM
}
