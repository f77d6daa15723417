/*
 * Exposes six views of the item_gift_package layout as typed fields: name and count TextViews, a
 * tag ImageView, a PhotoView, a plain View and a ConstraintLayout. There are no variables. The
 * constructor forwards the binding component, root and field count to ViewDataBinding, then stores
 * each view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_gift_package.
 */
public abstract class ItemGiftPackageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.ImageView ivTag;

    @NonNull
    public final android.widget.TextView tvNum;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivGift;

    @NonNull
    public final android.view.View selectBg;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout selectLayout;

    /**
     * The parameter order must match the slots the subclass casts, with tvName as slot 1 through
     * selectLayout as slot 6.
     */
    protected ItemGiftPackageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvName
        , android.widget.ImageView ivTag
        , android.widget.TextView tvNum
        , com.zalveren.miaolive.ui.view.PhotoView ivGift
        , android.view.View selectBg
        , androidx.constraintlayout.widget.ConstraintLayout selectLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.ivTag = ivTag;
        this.tvNum = tvNum;
        this.ivGift = ivGift;
        this.selectBg = selectBg;
        this.selectLayout = selectLayout;
    }
}
