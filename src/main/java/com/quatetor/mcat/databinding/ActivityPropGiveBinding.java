/*
 * Exposes fourteen views of one layout as public final fields and holds the clickListener variable
 * that an implementing subclass applies to its clickable views. Views arrive once through the
 * protected constructor in a fixed order, and the listener changes only through setClickListener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_prop_give, and its clickListener variable.
 */
public abstract class ActivityPropGiveBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so any view class at this spot in the layout satisfies the cast.
     */
    @NonNull
    public final android.view.View selectFansTab;

    @NonNull
    public final android.view.View selectSearchTab;

    @NonNull
    public final android.view.View back;

    @NonNull
    public final android.widget.ImageView buyIcon;

    @NonNull
    public final android.widget.ImageView searchIcon;

    @NonNull
    public final android.widget.TextView titleBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView purchaseRecycler;

    /**
     * fansRecycler and searchRecycler share a type; only constructor order decides which list each
     * field holds.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView fansRecycler;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView searchRecycler;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout searchLayout;

    @NonNull
    public final android.widget.TextView skinNameText;

    /**
     * A SimpleDraweeView, so the layout must declare that class for this view.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView skinImage;

    @NonNull
    public final android.widget.EditText searchEdit;

    @NonNull
    public final android.widget.TextView detailText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The first five view parameters are the ones the subclass later gives the click listener; the
     * other nine are only located by id.
     */
    protected ActivityPropGiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View selectFansTab
        , android.view.View selectSearchTab
        , android.view.View back
        , android.widget.ImageView buyIcon
        , android.widget.ImageView searchIcon
        , android.widget.TextView titleBar
        , androidx.recyclerview.widget.RecyclerView purchaseRecycler
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView fansRecycler
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView searchRecycler
        , androidx.constraintlayout.widget.ConstraintLayout searchLayout
        , android.widget.TextView skinNameText
        , com.facebook.drawee.view.SimpleDraweeView skinImage
        , android.widget.EditText searchEdit
        , android.widget.TextView detailText
    ) {
        // The base class receives only the component, root and observed-field count; each view is
        // stored here.
        super(_bindingComponent, _root, _localFieldCount);
        this.selectFansTab = selectFansTab;
        this.selectSearchTab = selectSearchTab;
        this.back = back;
        this.buyIcon = buyIcon;
        this.searchIcon = searchIcon;
        this.titleBar = titleBar;
        this.purchaseRecycler = purchaseRecycler;
        this.fansRecycler = fansRecycler;
        this.searchRecycler = searchRecycler;
        this.searchLayout = searchLayout;
        this.skinNameText = skinNameText;
        this.skinImage = skinImage;
        this.searchEdit = searchEdit;
        this.detailText = detailText;
    }

    /**
     * Accepts null, which once bound removes the listener from the five clickable views.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
