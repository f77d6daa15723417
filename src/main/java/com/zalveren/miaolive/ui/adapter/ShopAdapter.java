/*
 * Shows shop skins as square picture cards on the MultiItemAdapter base, which has one item type,
 * 0, tied to item_shop_list_info. Binding fills in the name and description and sizes the picture
 * square at half the screen width minus 10dp. It loads the picture when one is given and shows an
 * animated tag for skin type 4 or when a webp is set. The three action buttons report action codes
 * 1, 2 and 3 with the item to the ActionListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemShopListInfoBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ShopInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ImageLoader;

public class ShopAdapter extends MultiItemAdapter<ShopInfo> {

    private ActionListener listener;

    public ShopAdapter(List<ShopInfo> data) {
        super(data);
        addItemType(0, R.layout.item_shop_list_info);
    }

    private void onThirdActionClick(ShopInfo info, View view) {
        notifyAction(3, info);
    }

    private void onFirstActionClick(ShopInfo info, View view) {
        notifyAction(1, info);
    }

    private void onSecondActionClick(ShopInfo info, View view) {
        notifyAction(2, info);
    }

    private void bindShopItem(ItemShopListInfoBinding binding, ShopInfo shopInfo, int position) {
        if (shopInfo == null) return;
        binding.skinNameText.setText(shopInfo.getSkinName());
        binding.describeText.setText(shopInfo.getDefaultDescribe());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.imageLayout.getLayoutParams();
        // The side of each square is half the screen width minus 10dp. For example, a 1080px
        // screen where dpToPx(10) gives 30 yields 540 - 30 = 510px for both width and height.
        int height = AndroidUtils.getScreenWidthPx(AppHolder.getInstance()) / 2 - AndroidUtils.dpToPx(10);
        layoutParams.height = layoutParams.width = height;
        binding.imageLayout.setLayoutParams(layoutParams);
        // With no picture URL the image view is left as it was, so a recycled card may still show
        // the previous skin's picture.
        if (!TextUtils.isEmpty(shopInfo.getMallPic())) {
            ImageLoader.loadImage(shopInfo.getMallPic(), binding.mallImage);
        }
        binding.thirdActionButton.setOnClickListener(v -> onThirdActionClick(shopInfo, v));
        binding.firstActionButton.setOnClickListener(v -> onFirstActionClick(shopInfo, v));
        binding.secondActionButton.setOnClickListener(v -> onSecondActionClick(shopInfo, v));
        binding.animatedTag.setVisibility((shopInfo.getSkinType() == 4 || !TextUtils.isEmpty(shopInfo.getWebp())) ? View.VISIBLE : View.GONE);
    }

    /**
     * An action raised while no listener is set is dropped.
     */
    private void notifyAction(int action, ShopInfo skin) {
        if (listener != null) {
            listener.onAction(action, skin);
        }
    }

    /**
     * Only item_shop_list_info bindings are filled. Any other binding type passes through unbound.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, ShopInfo item, int position) {
        if (binding instanceof ItemShopListInfoBinding) {
            bindShopItem((ItemShopListInfoBinding) binding, item, position);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * The action argument is 1, 2 or 3 for the first, second and third button.
     */
    public interface ActionListener {

        void onAction(int action, ShopInfo skin);
    }
}
