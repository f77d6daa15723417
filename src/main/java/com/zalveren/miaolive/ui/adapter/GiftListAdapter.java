/*
 * Shows one page of a paged gift grid: the adapter holds the whole shared list plus a page index,
 * and getItemId turns each local position into an index in that list, skipping the first element
 * on page 0 when that element is a List. Each bind reads the gift through this mapping and draws
 * it in either the selected look (70dp icon, animated badges and count) or the normal look (55dp
 * icon, badges hidden). Every cell is tagged "recyclerViewId=position", so a tap on an already
 * selected gift can redraw just that cell through refreshItem. The data list, page and pageSize
 * are shared by the count, the mapping and every lookup, so they must agree.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.GiftListItemBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.voice.base.BaseMultiItemAdapter;

import java.util.List;

import giftpanel.SelectionListener;

import rxdisposables.SelectionTracker;

import app.util.ImageLoader2;
import app.util.AndroidUtils;

public class GiftListAdapter extends BaseMultiItemAdapter<Object> {

    /**
     * One Animation instance loaded from gift_number_increase and started on both the left image
     * and the count label of every selected cell.
     */
    private Animation animation;
    RecyclerView recyclerView;
    /**
     * Page width used by both getItemCount and getItemId, so any change moves every index mapping
     * at once.
     */
    private int pageSize = 8;
    private Context context;
    List<Object> data;
    private int page;
    /**
     * Snapshot of data.size() taken at construction; later growth or shrinking of the list does
     * not change the page counts.
     */
    private int itemCount;
    //礼物点击
    private SelectionListener selectionListener;
    private SelectionTracker selectionHelper = new SelectionTracker();
    private boolean multiSelect;

    /**
     * Registers only view type 1 with gift_list_item; the animation is loaded once here and reused
     * for all cells.
     */
    public GiftListAdapter(Context context, List<Object> data, RecyclerView recyclerView, int page,boolean multiSelect) {
        super(data);
        this.data = data;
        this.page = page;
        this.itemCount = data.size();
        this.context = context;
        this.recyclerView = recyclerView;
        this.multiSelect  = multiSelect;
        addItemType(1, R.layout.gift_list_item);
        animation = AnimationUtils.loadAnimation(context, R.anim.gift_number_increase);
    }


    /**
     * Only gifts that are selected or auto-selected reach the selection listener. If
     * onSelectedGiftClick returns true, the gift's panel data is reset and its visible cell is
     * redrawn in place. Any other gift forwards the tap as a click on the item root.
     */
    private void handleClick(Gift gift, int position, GiftListItemBinding binding, View view) {
        if (gift.isSelect() || gift.isAutoSelect()) {
            if (selectionListener != null) {
                if (selectionListener.onSelectedGiftClick(gift)) {
                    gift.resetGiftPanelData();
                    refreshItem(position);
                }
            }
        }else {
            binding.getRoot().performClick();
        }
    }

    private void bindNormalState(View view, Gift gift) {
        view.findViewById(R.id.gift_panel_item_night_left_image).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.group_empty_view).setVisibility(View.INVISIBLE);
        TextView textView = view.findViewById(R.id.hit_count_textView);
        textView.setVisibility(View.GONE);
        PhotoView imageView = (PhotoView)view.findViewById(R.id.gift_image_view);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Layout params are only rewritten when the width differs, which avoids an extra layout
        // request on each rebind of a cell that is already 55dp.
        if (params.width!=AndroidUtils.dpToPx(55)) {
            params.width = AndroidUtils.dpToPx(55);
            params.height = AndroidUtils.dpToPx(55);
            imageView.setLayoutParams(params);
        }
        ImageLoader2.load(gift.getHotIcon(), imageView, AndroidUtils.dpToPx(40));
        ((TextView) view.findViewById(R.id.tv_gift_name)).setTextColor(Color.WHITE);
    }

    public void bindSelectionMark(View view, Gift gift) {
        ImageView imageView = view.findViewById(R.id.gift_panel_item_check_imageView);
        imageView.setSelected(gift.isSelect());
        if (gift.isCanMutilSeleted() && multiSelect) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void bindGift(GiftListItemBinding binding, Gift gift, int position) {
        // The gift is read again from the shared list through the page mapping. Later steps and
        // the click handler all use this mapped element.
        Gift current = (Gift)data.get((int) getItemId(position));
        binding.tvGiftName.setVisibility(View.GONE);
        binding.tvGiftName.setText(current.getName());
        binding.tvPrice.setText(String.valueOf(current.getPrice()));
        Drawable drawable = context.getResources().getDrawable(R.drawable.lb_icons_diamond_secondary);
        drawable.setBounds(0, 0, AndroidUtils.dpToPx(14), AndroidUtils.dpToPx(14));
        binding.tvPrice.setCompoundDrawables(drawable, null, null, null);

        // Same tag format that refreshItem searches for, e.g. a RecyclerView with id 42 and
        // position 5 is tagged "42=5".
        binding.getRoot().setTag(recyclerView.getId() + "=" + position);

        if (current.isSelect()) {
            bindSelectedState(binding.getRoot(), current);
        } else {
            bindNormalState(binding.getRoot(), current);
        }


        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)binding.getRoot().getLayoutParams();
        // Items from position 4 onward get a -10dp top margin that pulls them up. Earlier items
        // set it back to 0, because a recycled view may still carry the negative margin.
        if (position>3) {
            params.topMargin = -AndroidUtils.dpToPx(10);
        } else {
            params.topMargin = 0;
        }
        binding.getRoot().setLayoutParams(params);

        bindSelectionMark(binding.getRoot(), current);
        // The lambda captures this bind's gift and position, so a recycled view always clicks
        // through to its latest binding.
        binding.parentContainer.setOnClickListener(view -> handleClick(current, position, binding, view));
    }


    /**
     * Returns null when the mapped index is past the end of the list or the element is not a Gift,
     * e.g. page 1, position 9, pageSize 8 maps to index 17.
     */
    public Gift getGift(int position) {
        int element = (int) getItemId(position);
        if (element >= data.size()) {
            return null;
        }
        Object object = data.get(element);
        return object instanceof Gift ? (Gift) object : null;

    }


    /**
     * With pageSize 8, page 0 headed by a List shows 7 items. Otherwise, with 20 items on page 2,
     * the count is min(20 - 16, 8) = 4.
     */
    @Override
    public int getItemCount() {
        // 第一页首项为列表时，该页少显示一个礼物
        if (page == 0 && data.get(0) instanceof List) {
            return pageSize - 1;
        } else {
            return Math.min(itemCount - pageSize * page, pageSize);
        }
    }

    /**
     * Example: page 2, position 3 maps to 3 + 16 = 19. On page 0 headed by a List, position 0 maps
     * to 1.
     */
    @Override
    public long getItemId(int position) {
        // 第一页首项为列表时，该页从第二项开始映射
        int offset = (page == 0 && data.get(0) instanceof List) ? 1 : 0;
        return position + page * pageSize + offset;
    }

    @Override
    public int getItemViewType(int position) {
        // Gifts get type 1, the registered gift layout. Any other element gets type 0.
        return data.get((int) getItemId(position)) instanceof Gift ? 1 : 0;
    }

    /**
     * Does nothing when the cell is not currently attached (the tag lookup returns null), when the
     * mapped index is out of range, or when the element is not a Gift.
     */
    public void refreshItem(int position) {
        ViewGroup frame = (ViewGroup) recyclerView.findViewWithTag(recyclerView.getId() + "=" + position);
        if (frame == null) {
            return;
        }
        int element = (int) getItemId(position);
        if (element >= data.size()) {
            return;
        }
        Object object = data.get(element);
        if (!(object instanceof Gift)) {
            return;
        }
        bindRefreshState(frame, (Gift) object);
    }

    /**
     * Puts the cell back into the normal look after a reset. Unlike bindNormalState, it always
     * rewrites the 55dp size and also syncs the check image with the gift's selection.
     */
    public void bindRefreshState(View itemView, Gift gift) {
        if (null == itemView) {
            return;
        }
        itemView.findViewById(R.id.gift_panel_item_night_left_image).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.group_empty_view).setVisibility(View.INVISIBLE);
        TextView luckyCountTextView = itemView.findViewById(R.id.hit_count_textView);
        luckyCountTextView.setVisibility(View.GONE);
        PhotoView imageView = (PhotoView)itemView.findViewById(R.id.gift_image_view);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = AndroidUtils.dpToPx(55);
        params.height = AndroidUtils.dpToPx(55);
        imageView.setLayoutParams(params);
        ImageLoader2.load(gift.getHotIcon(), imageView, AndroidUtils.dpToPx(40));
        itemView.findViewById(R.id.gift_panel_item_check_imageView).setSelected(gift.isSelect());
        ((TextView) itemView.findViewById(R.id.tv_gift_name)).setTextColor(Color.WHITE);
    }

    /**
     * The webp icon is preferred and the hot icon is the fallback when it is empty. The hit count
     * view and left image are made visible and animated, then showCount fills in the count label.
     */
    public void bindSelectedState(View itemView, Gift gift) {
        PhotoView imageView = (PhotoView)itemView.findViewById(R.id.gift_image_view);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params.width!=AndroidUtils.dpToPx(70)) {
            params.width = AndroidUtils.dpToPx(70);
            params.height = AndroidUtils.dpToPx(70);
            imageView.setLayoutParams(params);
        }
        String webpIcon = gift.getWebpIcon();
        if (!TextUtils.isEmpty(webpIcon)) {
            imageView.setImage(webpIcon);
        } else {
            imageView.setImage(gift.getHotIcon());
        }
        TextView luckyCountTextView = itemView.findViewById(R.id.hit_count_textView);
        luckyCountTextView.setVisibility(View.VISIBLE);
        ImageView checkImageView = itemView.findViewById(R.id.gift_panel_item_night_left_image);
        checkImageView.setVisibility(View.VISIBLE);
        checkImageView.startAnimation(animation);
        showCount(itemView, gift);
    }


    /**
     * Takes effect the next time the count or a position mapping is queried.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The group_empty_view TextView is used as the count label, e.g. a count of 3 shows "X3".
     */
    public void showCount(View itemView, Gift gift) {
        TextView countTextView = itemView.findViewById(R.id.group_empty_view);
        countTextView.setVisibility(View.VISIBLE);
        countTextView.setText("X" + gift.getCount());
        countTextView.startAnimation(animation);
    }


    /**
     * The item argument is not used. The bound Gift is the element found through getItemId, cast
     * directly to Gift.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding viewDataBinding, Object o, int position) {
        bindGift((GiftListItemBinding)viewDataBinding,(Gift) data.get((int) getItemId(position)),position);
    }
}
