/*
 * Section whose a() returns the item type passed to the constructor, with the optional a_2 header
 * passed on to b_2.
 */
package com.zalveren.miaolive.ui.view;

import androidx.annotation.Nullable;

import m4.a_2;
import m4.b_2;

public class ItemTypeSection extends b_2 {
    private int itemType;
    public ItemTypeSection(@Nullable a_2 header,int itemType) {
        super(header);
        this.itemType = itemType;

    }

    @Override
    public int a() {
        return itemType;
    }
}
