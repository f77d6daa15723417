/*
 * Binds shop items into square cards that show a name, a description, a picture and a receive
 * button. The constructor registers item_vj_star_list_info as item type 0, and onBindViewHolder
 * passes matching bindings on to bindStar. Taps on the button reach the VjStarClickListener
 * through handleClick.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemVjStarListInfoBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ShopInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ImageLoader;

public class VjStarAdapter extends MultiItemAdapter<ShopInfo> {

    private VjStarClickListener listener;

    public VjStarAdapter(List<ShopInfo> list) {
        super(list);
        addItemType(0, R.layout.item_vj_star_list_info);
    }


    public interface VjStarClickListener {
        void onStarClick(ShopInfo info);
    }

    /**
     * The view argument is not passed on; the listener receives only the item.
     */
    private void handleClick(ShopInfo info, View v){
        if(listener != null){
            listener.onStarClick(info);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindStar(ItemVjStarListInfoBinding binding, ShopInfo info, int pos) {
        // A null item leaves the card exactly as it was last bound.
        if (info == null) {
            return;
        }

        binding.titleText.setText(info.getSkinName());
        binding.contentText.setText(info.getDefaultDescribe());

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // Width and height are both set to half the screen width minus 10dp, which keeps the cell
        // square. For example, a 1920 px screen at density 3 gives 960 − 30 = 930 px.
        params.height = params.width = AndroidUtils.getScreenWidthPx(AppHolder.getInstance()) / 2 - AndroidUtils.dpToPx(10.0F);
        binding.contentLayout.setLayoutParams(params);
        String pic = info.getMallPic();
        // A null or empty picture URL skips loading.
        if(!TextUtils.isEmpty(pic)){
            ImageLoader.loadImage(pic,binding.avatarView);
        }

        binding.countText.setOnClickListener(v->{
            handleClick(info,v);
        });
        // A giveType of 1 shows received and disables the button, which then takes no taps, so
        // listener calls come only from items not yet received. Any other value shows receive and
        // enables the button.
        binding.countText.setText(info.getGiveType() == 1 ? R.string.received : R.string.receive);
        binding.countText.setEnabled(info.getGiveType() != 1);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, ShopInfo info, int position) {
        // Bindings of any other type are ignored.
        if (binding instanceof ItemVjStarListInfoBinding) {
            bindStar((ItemVjStarListInfoBinding) binding, info, position);
        }
    }

    public void setListener(VjStarAdapter.VjStarClickListener listener) {
        this.listener = listener;
    }
}
