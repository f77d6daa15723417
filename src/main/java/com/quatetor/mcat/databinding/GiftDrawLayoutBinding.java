/*
 * Base type for a gift-drawing layout, holding thirteen views as public final fields plus one
 * bindable click listener. A subclass hands the views to the protected constructor in its fixed
 * parameter order and implements setClickListener. In GiftDrawLayoutBindingImpl the listener goes
 * on five of them: actionButton, photoOne, giftWidgetTitle, topUp and giftWidgetClose.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout gift_draw_layout, and its clickListener variable.
 */
public abstract class GiftDrawLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button actionButton;

    @NonNull
    public final android.widget.ImageView photoOne;

    @NonNull
    public final android.widget.TextView giftWidgetTitle;

    /**
     * Typed as a plain View, so only View methods are usable without a cast; the same holds for
     * giftWidgetClose and photoThree.
     */
    @NonNull
    public final android.view.View topUp;

    @NonNull
    public final android.view.View giftWidgetClose;

    @NonNull
    public final android.view.View photoThree;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CustomView customView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout optionGroup;

    /**
     * A ViewPager whose adapter is not set in this type and must come from the code that owns the
     * binding.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager pager;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView subtitleText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Parameters arrive in the order the subclass reads its bindings array, so adding a view means
     * changing both lists together.
     */
    protected GiftDrawLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button actionButton
        , android.widget.ImageView photoOne
        , android.widget.TextView giftWidgetTitle
        , android.view.View topUp
        , android.view.View giftWidgetClose
        , android.view.View photoThree
        , com.zalveren.miaolive.ui.view.CustomView customView
        , androidx.constraintlayout.widget.ConstraintLayout optionGroup
        , androidx.viewpager.widget.ViewPager pager
        , android.widget.TextView titleText
        , android.widget.TextView countText
        , android.widget.TextView nameText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.photoOne = photoOne;
        this.giftWidgetTitle = giftWidgetTitle;
        this.topUp = topUp;
        this.giftWidgetClose = giftWidgetClose;
        this.photoThree = photoThree;
        this.customView = customView;
        this.optionGroup = optionGroup;
        this.pager = pager;
        this.titleText = titleText;
        this.countText = countText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    /**
     * Subclasses store the listener and schedule a rebind; null is allowed.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
