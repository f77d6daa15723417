/*
 * Holds the five child views of the star-list info row: three text views, the inner content layout
 * and the avatar drawee. They are public final fields, filled once by the subclass from the
 * inflated tree. Callers set text and images on them directly, because the layout declares no
 * bindable variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_vj_star_list_info.
 */
public abstract class ItemVjStarListInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView contentText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;

    @NonNull
    public final android.widget.TextView countText;

    /**
     * Parameters come in the same order as slots 1 to 5 in the subclass's id table, and each is
     * stored unchanged. Reordering the parameters also means reordering the casts in
     * ItemVjStarListInfoBindingImpl.
     */
    protected ItemVjStarListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView contentText
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.countText = countText;
    }
}
