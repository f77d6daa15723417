/*
 * Three of IMKit's settings objects; IMKit also has notification settings.
 */
package io.rong.imkit.config;

/**
 * Stand-in for RongCloud IMKit's RongConfigCenter: the kit's settings, one object per screen.
 */
public class RongConfigCenter {

    private static final ConversationConfig conversationConfig = new ConversationConfig();
    private static final ConversationListConfig conversationListConfig = new ConversationListConfig();
    private static final FeatureConfig featureConfig = new FeatureConfig();

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    public static ConversationListConfig conversationListConfig() {
        return conversationListConfig;
    }

    public static FeatureConfig featureConfig() {
        return featureConfig;
    }
}
