/*
 * Lists gifts for a game launch screen, loading each gift's image at a fixed square size and
 * showing its price and a selected or unselected mark. The pixel size is computed when holders are
 * created and reused by every bind. RecyclerView always creates a holder before binding it, so the
 * size is set by the first bind. Taps pass the gift to one registered listener. Selection comes
 * from the gift's boolean flag and is not changed here.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AndroidUtils;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.view.PhotoView;

import java.util.List;

public class LaunchGameGiftAdapter extends RecyclerView.Adapter {

    private List<Gift> gifts;
    private Context context;
    /**
     * Edge length in pixels for gift images, converted from 55dp in onCreateViewHolder.
     */
    private int itemSize;
    private GiftClickListener listener;

    public LaunchGameGiftAdapter(List<Gift> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getItemViewType(int position) {
        // A single type, 1, so every row is bound as a gift.
        return 1;
    }

    private void bindGift(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftHolder = (GiftViewHolder) holder;
        Gift gift = gifts.get(position);

        int price = gift.getPrice();
        boolean isSelected = gift.isSelect();

        // Requests the image at itemSize in both width and height to match the square slot.
        giftHolder.icon.loadImageResized(gift.getHotIcon(), itemSize, itemSize);
        giftHolder.priceText.setText(String.valueOf(price));

        // Unlike the other launch lists, selection here is a boolean rather than an int compared
        // with 1.
        if (isSelected) {
            giftHolder.selectIcon.setImageResource(R.drawable.zdks_true);
        } else {
            giftHolder.selectIcon.setImageResource(R.drawable.zdks_false);
        }

        // The handler is rebound on each bind so a recycled holder reports its current gift.
        giftHolder.itemView.setOnClickListener(v -> onGiftClicked(gift, v));
    }

    private void onGiftClicked(Gift gift, View v) {
        // Taps are ignored until setOnGiftClickListener supplies a listener.
        if (listener != null) {
            listener.onClick(gift);
        }
    }

    public void setOnGiftClickListener(GiftClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindGift(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // Recomputed for each new holder from the same 55dp, so the value stays the same within
        // one context.
        this.itemSize = AndroidUtils.dpToPxWithContext(context, 55f);
        View inflate = LayoutInflater.from(context).inflate(R.layout.game_sgj_rv_item, parent, false);
        return new GiftViewHolder(inflate);
    }

    private class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        PhotoView icon;
        TextView priceText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            icon = itemView.findViewById(R.id.iv_coupon_icon);
            priceText = itemView.findViewById(R.id.tv_coupon_text);
        }
    }

    public interface GiftClickListener {
        void onClick(Gift gift);
    }
}
