/*
 * The list's row providers, one object shared by the kit.
 */
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.widget.adapter.ProviderManager;

/**
 * Stand-in for RongCloud IMKit's ConversationListConfig: the conversation list's row providers.
 */
public class ConversationListConfig {

    private final ProviderManager<BaseUiConversation> providers = new ProviderManager<>();

    ConversationListConfig() {
        // This stub registers only the private-chat provider; IMKit also registers group and other
        // conversation providers.
        providers.addProvider(new PrivateConversationProvider());
    }

    public ProviderManager<BaseUiConversation> getProviderManager() {
        return providers;
    }
}
