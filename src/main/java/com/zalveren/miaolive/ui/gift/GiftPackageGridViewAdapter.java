/*
 * Shows one page of at most eight gifts from a shared full list. The page index picks the slice,
 * getItemCount reports the slice size, and getItemId turns a position on the page into the
 * full-list index used to read the gift. Binding sets the name, tag and price or name text, plus
 * an enlarged icon for a selected gift or a smaller hot icon otherwise. Taps go to the base
 * class's child-click callback, except for type 9 gifts, which show a notice. replaceGifts refills
 * the list in place, so any other holder of that list object sees the new data.
 */
package com.zalveren.miaolive.ui.gift;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemGiftPackageBinding;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.MediaUtil;
import app.util.ToastUtil;

public class GiftPackageGridViewAdapter extends BaseAdapter<Gift, ItemGiftPackageBinding> {

    private final int baseIconSize;
    private final int pageIndex;      // 当前页码
    /**
     * The caller's list itself, also given to the base class; replaceGifts changes it in place.
     */
    private List<Gift> gifts;
    /**
     * Size of the full list, not of this page; replaceGifts keeps it current.
     */
    private int totalCount;

    private OnItemSelectListener selectListener;
    /**
     * Staging copy, so replaceGifts still works when it is handed the adapter's own list, which
     * gifts.clear() would otherwise empty first.
     */
    private List<Gift> pendingGifts = new ArrayList<>();
    private Context context;

    /**
     * @param gifts    全量礼物列表（不分页！）
     * @param pageIndex    页码（从 0 开始）
     */
    public GiftPackageGridViewAdapter(Context context, List<Gift> gifts,
                                      int pageIndex) {
        super(gifts, R.layout.item_gift_package);
        this.gifts = gifts;
        this.pageIndex = pageIndex;
        this.totalCount = gifts.size();
        this.context = context;

        // 初始化图标尺寸（只算一次）
        this.baseIconSize = AndroidUtils.dpToPx(55.0F);
    }

    /**
     * Does nothing when no child-click callback is set; type 9 gifts show a notice and never reach
     * the callback.
     */
    private void onChildClicked(Gift gift, int position, View view) {
        if (mOnChildClick != null) {
            if (gift.getGiftType() == 9) {
                ToastUtil.showText(context.getString(R.string.caipin_forbid));
            } else {
                mOnChildClick.onItemChildClick(view, position);
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemGiftPackageBinding holder, Gift item, int position) {
        // position 是页内位置（0~7），需要转换为全局位置
        int globalPos = (int) getItemId(position); // 自动计算全局索引
        // The item argument is not used; the gift is read from the full list by its global index.
        Gift gift = gifts.get(globalPos);

        // 礼物名称
        holder.tvName.setText(gift.getName());
        // The tag shows only when isView is 0.
        holder.ivTag.setVisibility(gift.getIsView() == 0 ? View.VISIBLE : View.GONE);

        // 数量显示（类型 5 和 9 特殊处理）
        if (gift.getGiftType() == 5 || gift.getGiftType() == 9) {
            holder.tvNum.setCompoundDrawables(null, null, null, null);
            holder.tvNum.setText(gift.getName());
            // Type 9 always hides the tag, overriding the setting above.
            if (gift.getGiftType() == 9) holder.ivTag.setVisibility(View.GONE);
        } else {
            SpannableString price = new SpannableString(
                    context.getString(R.string.gift_diamond, gift.getNum()));
            holder.tvNum.setText(price);
        }

        // 选中状态处理
        if (gift.isSelect() && gift.getGiftId() != 99) {
            holder.tvNum.setVisibility(View.VISIBLE);
            ImageView imageView = holder.ivGift;
            // 加载图标
            if (MediaUtil.isNotEmpty((gift.getWebpIcon()))) {
                // With no webp icon, the image already on the recycled view is left in place.
                holder.ivGift.setImage(gift.getWebpIcon());
            }
            // 设置选中大图标
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = AndroidUtils.dpToPx(65.0F);
            lp.height = AndroidUtils.dpToPx(65.0F);
            imageView.setLayoutParams(lp);

            // Called on every bind of a selected gift, with the item's root view.
            if (selectListener != null) {
                selectListener.onItemSelected(holder.getRoot());
            }
        } else {
            // 未选中状态
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.selectBg.setVisibility(View.INVISIBLE);
            holder.selectLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = holder.ivGift.getLayoutParams();
            lp.width = AndroidUtils.dpToPx(50.0F);
            lp.height = AndroidUtils.dpToPx(50.0F);
            holder.ivGift.setLayoutParams(lp);
            holder.ivGift.setImage(gift.getHotIcon());
        }

        // 点击事件绑定
        holder.getRoot().setOnClickListener(view -> onChildClicked(gift, position, view));

        // 间距适配（第二行控制）
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) holder.getRoot().getLayoutParams();
        // Positions 4 to 7 form the second row and are pulled up 10dp; the else branch resets the
        // margin because views are recycled.
        if (position > 3) {// 第二行间距
            mp.topMargin = -AndroidUtils.dpToPx(10.0F);
        } else {
            mp.topMargin = 0;
        }
        holder.getRoot().setLayoutParams(mp);

        // Fires the tap once during binding, then clears the flag so a later rebind does not tap
        // again.
        if (gift.isAutoSelect()) {
            holder.getRoot().performClick();
            gift.setAutoSelect(false);
        }

    }

    public void replaceGifts(List<Gift> list) {
        pendingGifts.clear();
        pendingGifts.addAll(list);
        gifts.clear();
        gifts.addAll(pendingGifts);
        totalCount = gifts.size();
        notifyDataSetChanged();
    }

    /**
     * Example with 19 gifts: page 0 gives min(19, 8) = 8, so 8; page 2 gives 19 - 16 = 3, so 3;
     * page 3 gives 19 - 24 = -5, clamped to 0.
     */
    @Override
    public int getItemCount() {
        // 计算当前页实际数量
        return Math.min(totalCount - pageIndex * 8, 8) >= 8 ?
                8 : Math.max(totalCount - pageIndex * 8, 0);
    }

    /**
     * Used by onBindViewHolder as the index into the full list, not as a stable id.
     */
    @Override
    public long getItemId(int position) {
        // 返回全局索引（页码 * 8 + 局部索引）
        return pageIndex * 8 + position;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(View view);
    }
}
