package io.rong.imkit.conversationlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * Stand-in for RongCloud IMKit's ConversationListAdapter: the conversation list's rows, each drawn by the
 * conversation list's provider for it.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<BaseUiConversation> data = new ArrayList<>();
    private final List<IViewProvider<BaseUiConversation>> rowProviders = new ArrayList<>();
    private final IViewProviderListener<BaseUiConversation> listener;

    ConversationListAdapter(IViewProviderListener<BaseUiConversation> listener) {
        this.listener = listener;
    }

    public List<BaseUiConversation> getData() {
        return data;
    }

    public void setDataCollection(List<BaseUiConversation> conversations) {
        data.clear();
        data.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ProviderManager<BaseUiConversation> providers = RongConfigCenter.conversationListConfig().getProviderManager();
        IViewProvider<BaseUiConversation> provider = providers.getProvider(data.get(position));
        if (!rowProviders.contains(provider)) {
            rowProviders.add(provider);
        }
        return rowProviders.indexOf(provider);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return rowProviders.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        rowProviders.get(getItemViewType(position)).bindViewHolder(holder, data.get(position), position, data, listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
