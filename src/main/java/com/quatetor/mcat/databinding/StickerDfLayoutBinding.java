/*
 * Exposes the sticker layout's single RecyclerView as a final field. No bindable variables are
 * declared, so callers configure the list directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout sticker_df_layout.
 */
public abstract class StickerDfLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView stickerList;

    protected StickerDfLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView stickerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickerList = stickerList;
    }
}
