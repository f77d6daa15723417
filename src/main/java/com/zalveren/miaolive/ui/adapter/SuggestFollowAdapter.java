/*
 * Binds SuggestFollowBean items to item_suggest_follow cells: avatar, nickname and a badge whose
 * selected state mirrors bean.isSelect(). Each holder gets one click handler when it is created.
 * The handler looks up the holder's current position at tap time and passes the parent, view, bean
 * and position to the item click listener. The adapter never changes the beans itself, so the
 * listener must update the bean and notify.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemSuggestFollowBinding;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.model.SuggestFollowBean;

import java.util.List;

/**
 * The grid of anchors suggested to follow: avatar, name and a badge that shows the bean's selection.
 * A tap goes to the item click listener, which toggles the selection.
 */
public class SuggestFollowAdapter extends RecyclerView.Adapter<SuggestFollowAdapter.SuggestViewHolder> {
    private final List<SuggestFollowBean> beans;
    /**
     * Read at tap time, so it may be set after holders already exist.
     */
    private ItemClickListener<SuggestFollowBean> onItemClickListener;

    public SuggestFollowAdapter(List<SuggestFollowBean> beans) {
        this.beans = beans;
    }

    public void setOnItemClickListener(ItemClickListener<SuggestFollowBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSuggestFollowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_suggest_follow, parent, false);
        SuggestViewHolder holder = new SuggestViewHolder(binding);
        binding.getRoot().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION occurs while the holder is being removed or is not yet laid out. Such
            // taps are dropped, as are taps with no listener set.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, beans.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestViewHolder holder, int position) {
        SuggestFollowBean bean = beans.get(position);
        holder.binding.avatarImage.loadImage(bean.getPhoto());
        holder.binding.nameText.setText(bean.getNickname());
        // Setting the selected state, not an image, leaves the chosen look to the badge's
        // drawable.
        holder.binding.badgeImage.setSelected(bean.isSelect());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    static class SuggestViewHolder extends RecyclerView.ViewHolder {
        final ItemSuggestFollowBinding binding;

        SuggestViewHolder(ItemSuggestFollowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
