package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One price of a prop to give, shown by its title.
 */
public class PropGivePriceInfo implements MultiItemEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
