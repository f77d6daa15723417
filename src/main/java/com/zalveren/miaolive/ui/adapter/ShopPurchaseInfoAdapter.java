/*
 * Lists purchase options by price on the MultiItemAdapter base, with a single item layout. Each
 * option's highlight comes from its own isSelected flag, applied to both the price text and the
 * row. A tap is throttled and passed to PurchaseListener. Nothing here changes the flag, so the
 * highlight moves only after the listener updates the items and refreshes the list.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemShopPurchaseListInfoBinding;
import com.zalveren.miaolive.model.ShopPurchaseInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.ClickThrottle;

public class ShopPurchaseInfoAdapter extends MultiItemAdapter<ShopPurchaseInfo> {

    private PurchaseListener listener = null;

    public ShopPurchaseInfoAdapter(List<ShopPurchaseInfo> data) {
        super(data);
        addItemType(0, R.layout.item_shop_purchase_list_info);
    }

    @SuppressLint("SetTextI18n")
    private void bindPurchaseItem(ItemShopPurchaseListInfoBinding binding, ShopPurchaseInfo info, int position) {
        // The price is passed to setText as it stands, so getPrice must return text rather than a
        // number.
        binding.priceText.setText(info.getPrice());
        binding.priceText.setSelected(info.isSelected());
        binding.rootLayout.setSelected(info.isSelected());
        binding.getRoot().setOnClickListener(v -> onItemClick(info, v));
    }

    private void onItemClick(ShopPurchaseInfo purchaseInfo, View view) {
        // Rapid repeat taps are ignored, and a tap with no listener set is dropped.
        if (ClickThrottle.isRapidClick()) return;
        if (listener != null) {
            listener.onPurchaseSelected(purchaseInfo);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, ShopPurchaseInfo item, int position) {
        if (binding instanceof ItemShopPurchaseListInfoBinding) {
            bindPurchaseItem((ItemShopPurchaseListInfoBinding) binding, item, position);
        }
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public interface PurchaseListener {
        void onPurchaseSelected(ShopPurchaseInfo info);
    }
}
