/*
 * Exposes nine views of item_shop_list_info as public final fields, assigned once by the protected
 * constructor so holders can set text, images and listeners on them directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_shop_list_info.
 */
public abstract class ItemShopListInfoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.TextView skinNameText;

    @NonNull
    public final android.widget.TextView describeText;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView mallImage;

    /**
     * Unlike the first two action buttons, which are TextViews, this one is a ConstraintLayout, so
     * it has no setText of its own.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thirdActionButton;

    @NonNull
    public final android.widget.ImageView imageLayout;

    @NonNull
    public final android.widget.TextView firstActionButton;

    @NonNull
    public final android.widget.TextView secondActionButton;

    @NonNull
    public final android.widget.ImageView animatedTag;

    /**
     * rootLayout and thirdActionButton are both ConstraintLayout, and three parameters are
     * TextView, so a swap compiles but binds the wrong view; the order must match the order in
     * which a subclass passes its views.
     */
    protected ItemShopListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView skinNameText
        , android.widget.TextView describeText
        , com.facebook.drawee.view.SimpleDraweeView mallImage
        , androidx.constraintlayout.widget.ConstraintLayout thirdActionButton
        , android.widget.ImageView imageLayout
        , android.widget.TextView firstActionButton
        , android.widget.TextView secondActionButton
        , android.widget.ImageView animatedTag
    ) {
        // super must run before the fields are set; the count it receives tells ViewDataBinding
        // how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.skinNameText = skinNameText;
        this.describeText = describeText;
        this.mallImage = mallImage;
        this.thirdActionButton = thirdActionButton;
        this.imageLayout = imageLayout;
        this.firstActionButton = firstActionButton;
        this.secondActionButton = secondActionButton;
        this.animatedTag = animatedTag;
    }
}
