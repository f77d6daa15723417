package io.rong.imkit.conversation.messgelist.provider;

/**
 * Stand-in for RongCloud IMKit's MessageItemProviderConfig: how the list frames a message row.
 */
public class MessageItemProviderConfig {

    public boolean showContentBubble = true;
}
