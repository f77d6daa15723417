package io.rong.imkit.config;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;

/**
 * Stand-in for RongCloud IMKit's ConversationConfig: the conversation screen's settings and its message row
 * providers, the app's own added to the kit's.
 */
public class ConversationConfig {

    private final ProviderManager<UiMessage> messageProviders = new ProviderManager<>();

    public void addMessageProvider(IViewProvider<UiMessage> provider) {
        messageProviders.addProvider(provider);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return messageProviders;
    }
}
