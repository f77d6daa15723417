/*
 * Shows ShopInfo skins as square grid cells with one item layout and hands a tapped skin to an
 * OnSkinClickListener. Each bind sizes the cell from the screen width, loads the mall picture when
 * one is given, and wires the tap.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemMySkinListInfoBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ShopInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ImageLoader;

public class MySkinAdapter extends MultiItemAdapter<ShopInfo> {

    /**
     * Optional; taps do nothing until setListener supplies one.
     */
    private OnSkinClickListener listener;

    public MySkinAdapter(List<ShopInfo> data) {
        super(data);
        addItemType(0, R.layout.item_my_skin_list_info);
    }

    private void onSkinItemClick(ShopInfo shopInfo, View view) {
        if (listener != null) listener.onSkinSelected(shopInfo);
    }

    private void bindSkinItem(ItemMySkinListInfoBinding binding, ShopInfo shopInfo, int position) {
        // Square cell, a quarter of the screen minus the spacing
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.infoContainer.getLayoutParams();
        // Width and height are both set from the screen width. For example, a 2400 px screen at
        // density 3: 600 − 24 = 576 px.
        lp.height = lp.width = AndroidUtils.getScreenWidthPx(AppHolder.getInstance()) / 4 - AndroidUtils.dpToPx(8.0f);
        // Setting the params back is what makes the changed size take effect on the view.
        binding.infoContainer.setLayoutParams(lp);
        String picUrl = shopInfo.getMallPic();
        // A null or empty picture URL skips the load.
        if (!TextUtils.isEmpty(picUrl))
            ImageLoader.loadImage(picUrl, binding.skinImage);
        binding.getRoot().setOnClickListener(v -> onSkinItemClick(shopInfo, v));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, ShopInfo shopInfo, int position) {
        // Only the skin binding is handled; any other binding is left unbound.
        if (binding instanceof ItemMySkinListInfoBinding) {
            bindSkinItem((ItemMySkinListInfoBinding) binding, shopInfo, position);
        }
    }

    public void setListener(OnSkinClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the ShopInfo bound to the tapped cell.
     */
    public interface OnSkinClickListener {
        void onSkinSelected(ShopInfo shopInfo);
    }
}
