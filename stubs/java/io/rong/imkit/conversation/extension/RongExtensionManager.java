package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's RongExtensionManager: the registered input-bar modules and the config that
 * picks a conversation's plugins.
 */
public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();
    private DefaultExtensionConfig extensionConfig = new DefaultExtensionConfig();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public synchronized void registerExtensionModule(IExtensionModule module) {
        for (IExtensionModule registered : modules) {
            if (registered.getClass() == module.getClass()) {
                return;
            }
        }
        modules.add(module);
    }

    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void setExtensionConfig(DefaultExtensionConfig extensionConfig) {
        this.extensionConfig = extensionConfig;
    }

    public DefaultExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
