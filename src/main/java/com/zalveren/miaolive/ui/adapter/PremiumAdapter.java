/*
 * Lays out shop skin items as square cards with a name, a picture and a badge that appears when
 * the item has a webp value. Only view type 0 is registered, and onBindViewHolder binds just that
 * binding class. Two tap targets report through one listener with a source code: 1 for the card's
 * root container and 2 for the name text.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemPremiumListInfoBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ShopInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ImageLoader;

public class PremiumAdapter extends MultiItemAdapter<ShopInfo> {
    private OnPremiumItemClickListener itemClickListener;

    public PremiumAdapter(List<ShopInfo> data) {
        super(data);
        addItemType(0, R.layout.item_premium_list_info);
    }

    private void onPrimaryClick(ShopInfo info, View view) {
        notifyItemClick(1, info);
    }

    private void onSecondaryClick(ShopInfo info, View view) {
        notifyItemClick(2, info);
    }

    @SuppressLint("SetTextI18n")
    private void bindItem(ItemPremiumListInfoBinding binding, ShopInfo info, int position) {
        binding.levelText.setText(info.getSkinName());
        // The cast holds only while infoContainer sits inside a ConstraintLayout in this layout;
        // any other parent would throw ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.infoContainer.getLayoutParams();
        // The card is square, with side = half the screen width minus 10dp. Example: 2000 px wide
        // at density 3 gives 1000 - 30 = 970 px.
        params.width = params.height = (AndroidUtils.getScreenWidthPx(AppHolder.getInstance()) / 2) - AndroidUtils.dpToPx(10.0F);
        binding.infoContainer.setLayoutParams(params);
        ImageLoader.loadImage(info.getMallPic(), binding.avatarImage);
        // The badge shows only for a non-empty webp string; null or "" hides it with GONE, so it
        // takes no space.
        binding.badgeImage.setVisibility(!TextUtils.isEmpty(info.getWebp()) ? View.VISIBLE : View.GONE);
        binding.rootContainer.setOnClickListener(v -> onPrimaryClick(info, v));
        binding.nameText.setOnClickListener(v -> onSecondaryClick(info, v));
    }

    /**
     * Source codes are passed on unchanged, and with no listener set the tap is simply ignored.
     */
    private void notifyItemClick(int source, ShopInfo goodsInfo) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(source, goodsInfo);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, ShopInfo info, int position) {
        // Bindings of any other class fall through without being bound.
        if (binding instanceof ItemPremiumListInfoBinding) {
            bindItem((ItemPremiumListInfoBinding) binding, info, position);
        }
    }

    public void setItemClickListener(OnPremiumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnPremiumItemClickListener {
        void onItemClick(int source, ShopInfo goodsInfo);
    }
}
