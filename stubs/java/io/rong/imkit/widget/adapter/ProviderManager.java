package io.rong.imkit.widget.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's ProviderManager: the row providers of a list, asked in order.
 */
public class ProviderManager<T> {

    private final List<IViewProvider<T>> providers = new ArrayList<>();

    public void addProvider(IViewProvider<T> provider) {
        providers.add(provider);
    }

    /**
     * Puts the provider in place of the one of the given class, or adds it when there is none.
     */
    public void replaceProvider(Class<?> oldProviderClass, IViewProvider<T> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldProviderClass) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public IViewProvider<T> getProvider(T item) {
        for (IViewProvider<T> provider : providers) {
            if (provider.isItemViewType(item)) {
                return provider;
            }
        }
        return null;
    }
}
