/*
 * Binds a list of PropGivePriceInfo rows by writing each item's title into the row's text view.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.databinding.ItemPropGivePriceListInfoBinding;
import com.zalveren.miaolive.model.PropGivePriceInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

public class PropGivePriceAdapter extends MultiItemAdapter<PropGivePriceInfo> {

    protected PropGivePriceAdapter() {
        super(null);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding viewHolder, PropGivePriceInfo info, int position) {
        // Only rows whose binding is an ItemPropGivePriceListInfoBinding get bound. A binding of
        // any other type is left untouched.
        if(viewHolder instanceof ItemPropGivePriceListInfoBinding){
            bindTitle((ItemPropGivePriceListInfoBinding) viewHolder, info, position);
        }
    }

    private void bindTitle(ItemPropGivePriceListInfoBinding viewHolder, PropGivePriceInfo info, int position) {
        // Only the title is written. The position argument is not read.
        viewHolder.tvTitle.setText(info.getTitle());
    }

}
