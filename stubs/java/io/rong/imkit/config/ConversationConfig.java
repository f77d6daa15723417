package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;

/**
 * Stand-in for RongCloud IMKit's ConversationConfig: the conversation screen's settings and its message row
 * providers, the app's own added to the kit's.
 */
public class ConversationConfig {

    /** Whether the media picker offers videos beside images. */
    public boolean rc_media_selector_contain_video = true;

    private final ProviderManager<UiMessage> messageProviders = new ProviderManager<>();

    ConversationConfig() {
        messageProviders.addProvider(new TextMessageItemProvider());
        messageProviders.addProvider(new ImageMessageItemProvider());
    }

    public void addMessageProvider(IViewProvider<UiMessage> provider) {
        messageProviders.addProvider(provider);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return messageProviders;
    }
}
