/*
 * Takes each item's view type from its own getItemType(), so the layout registered for that type
 * with addItemType is chosen per item.
 */
package com.zalveren.miaolive.voice.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemAdapter<T> {

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

}
