/*
 * Shows one page of a gift picker grid: up to 8 gifts taken from a shared list by page index, each
 * with a picture, a price or name, and a pin button. getItemId maps page-local positions to list
 * indexes, and onBindViewHolder uses it to fetch each gift. Taps go to a GiftClickListener. A gift
 * flagged for auto-select is clicked during binding and then unflagged, so the click fires only
 * once.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class GiftGridViewAdapter extends RecyclerView.Adapter<GiftGridViewAdapter.GridViewHolder> {

    private GiftClickListener listener;
    private List<Gift> gifts = null;
    private int totalCount;
    private Context context;
    private int pageIndex;
    private int iconSize;

    public GiftGridViewAdapter(Context context, List<Gift> gifts, int pageIndex) {
        this.gifts = gifts;
        this.pageIndex = pageIndex;
        // The list size is read once here, and getItemCount uses this stored value rather than the
        // list's current size.
        this.totalCount = gifts.size();
        this.context = context;
        iconSize = AndroidUtils.dpToPxWithContext(context, 50);
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View gridViewItem =
                LayoutInflater.from(context).inflate(R.layout.fragment_grid_item, viewGroup, false);
        return new GridViewHolder(gridViewItem);
    }

    /**
     * Positions 4 and above get a top margin of -10 dp, which pulls them up. Positions 0 to 3 get
     * 0, so a recycled view does not keep a margin from an earlier position. The cast relies on
     * the RecyclerView item params, which extend MarginLayoutParams.
     */
    private void applyTopMargin(View view, int position) {

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (position > 3) {
            int topMargin = -AndroidUtils.dpToPxWithContext(context, 10);
            lp.topMargin = topMargin;
        } else {
            lp.topMargin = 0;
        }
        view.setLayoutParams(lp);

    }

    @Override
    public void onBindViewHolder(GridViewHolder gridViewHolder, @SuppressLint("RecyclerView") final int position) {
        // 礼物信息更新
        final Gift gift = gifts.get((int) getItemId(position));
        // A new drawable is loaded on each bind and given 14 dp bounds, because
        // setCompoundDrawables draws with the bounds already set.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_gift_flower);
        int size = AndroidUtils.dpToPxWithContext(context, 14);
        drawable.setBounds(0, 0, size, size);
        // 类型为5时不显示价格图标，只显示名称
        if (gift.getGiftType() != 5) {
            gridViewHolder.priceText.setCompoundDrawables(drawable, null, null, null);
            gridViewHolder.priceText.setText(String.valueOf(gift.getPrice()));
            gridViewHolder.nameText.setText(gift.getName());
        } else {
            gridViewHolder.priceText.setCompoundDrawables(null, null, null, null);
            gridViewHolder.priceText.setText(gift.getName());
            gridViewHolder.nameText.setText("");
        }
        gridViewHolder.giftImage.loadImageResized(gift.getHotIcon(), iconSize, iconSize);
        // Both listeners capture the bind-time gift and the page-local position, not the index in
        // the full list.
        gridViewHolder.toppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemToppingClick(v, position, gift);
            }
        });
        gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, gift);
                }
            }
        });
        applyTopMargin(gridViewHolder.itemView, position);

        // performClick runs the item listener set just above, so that listener must be in place
        // first. Clearing the flag stops later rebinds of the same gift from clicking it again.
        if (gift.isAutoSelect()) {
            gridViewHolder.itemView.performClick();
            gift.setAutoSelect(false);
        }


    }

    public void setOnGiftClickListener(GiftClickListener listener) {
        this.listener = listener;
    }

    public interface GiftClickListener {
        void onItemClick(View view, int position, Gift gift);

        void onItemToppingClick(View view, int position, Gift gift);
    }

    @Override
    public int getItemCount() {
        // Counts the gifts left after earlier pages, capped at 8. With 19 gifts, page 2 shows 19 -
        // 16 = 3 items and page 0 shows 8.
        return totalCount - pageIndex * 8 < 8 ?
                totalCount - pageIndex * 8 : 8;
    }

    @Override
    public long getItemId(int position) {
        // Each page covers 8 list slots, so the id is the gift's index in the full list. Page 1,
        // position 0 gives 8.
        return position + pageIndex * 8;
    }

    /**
     * Caches the item views looked up once per inflated item. iconView is looked up here but not
     * used in binding.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        PhotoView giftImage;
        TextView nameText;
        TextView priceText;
        ImageView toppingButton;

        GridViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_hot_bg);
            giftImage = (PhotoView) itemView.findViewById(R.id.item_gift_image);
            nameText = (TextView) itemView.findViewById(R.id.item_button_name);
            priceText = (TextView) itemView.findViewById(R.id.item_button_price);
            toppingButton = (ImageView) itemView.findViewById(R.id.item_pin);
        }
    }
}
