/*
 * Lists selectable items for a game launch screen, each row showing an icon resource and a
 * selected or unselected mark. It shares the coupon row layout but hides that layout's text slot.
 * Taps pass the row's model to one registered listener. Selection is read from isSelect on each
 * bind and is not changed here, so callers that change it must notify the adapter. Every row uses
 * the same view type.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.LaunchGameRvInfo;

import java.util.List;

public class LaunchGameCqAdapter extends RecyclerView.Adapter {

    private List<LaunchGameRvInfo> items;
    private Context context;
    private CqItemClickListener listener;

    public LaunchGameCqAdapter(List<LaunchGameRvInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type of 1 makes onBindViewHolder always bind the row as an item.
        return 1;
    }

    private void bindCqItem(RecyclerView.ViewHolder holder, int position) {
        CqViewHolder cqHolder = (CqViewHolder) holder;
        LaunchGameRvInfo itemInfo = items.get(position);

        int resourceId = itemInfo.getResourceId();

        cqHolder.icon.setImageResource(resourceId);
        // The shared row layout's text is hidden on every bind, so a recycled holder never shows a
        // leftover value.
        cqHolder.countText.setVisibility(View.GONE);

        // A value of 1 marks the item as selected; anything else shows the unselected mark.
        if (itemInfo.getIsSelect() == 1) {
            cqHolder.selectIcon.setImageResource(R.drawable.zdks_true);
        } else {
            cqHolder.selectIcon.setImageResource(R.drawable.zdks_false);
        }

        // The handler is rebound each time so it carries the item now in this holder.
        cqHolder.itemView.setOnClickListener(v -> onCqItemClicked(itemInfo, v));
    }

    private void onCqItemClicked(LaunchGameRvInfo cq, View v) {
        // With no listener set, taps do nothing.
        if (listener != null) {
            listener.onClick(cq);
        }
    }

    public void setOnCqItemClickListener(CqItemClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; the size is read live on each call.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindCqItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.game_sg_rv_item, parent, false);
        return new CqViewHolder(inflate);
    }

    private class CqViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        ImageView icon;
        TextView countText;

        public CqViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            icon = itemView.findViewById(R.id.iv_coupon_icon);
            // This is the same text view that the coupon list fills with values, which is why
            // binding hides it.
            countText = itemView.findViewById(R.id.tv_coupon_text);
        }
    }

    public interface CqItemClickListener {
        void onClick(LaunchGameRvInfo cq);
    }
}
