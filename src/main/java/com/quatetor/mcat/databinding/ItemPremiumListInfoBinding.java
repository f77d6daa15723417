/*
 * Exposes six views of item_premium_list_info as public final fields that the protected
 * constructor sets once; they include an avatar SimpleDraweeView, a badge ImageView and two
 * FrameLayouts.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_premium_list_info.
 */
public abstract class ItemPremiumListInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView levelText;

    @NonNull
    public final android.widget.FrameLayout infoContainer;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;

    @NonNull
    public final android.widget.ImageView badgeImage;

    /**
     * A FrameLayout child despite its name; in ItemPremiumListInfoBindingImpl the tree's root is a
     * separate ConstraintLayout.
     */
    @NonNull
    public final android.widget.FrameLayout rootContainer;

    @NonNull
    public final android.widget.TextView nameText;

    /**
     * infoContainer and rootContainer share a type, as do levelText and nameText, so swapped
     * arguments compile but bind the wrong views.
     */
    protected ItemPremiumListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView levelText
        , android.widget.FrameLayout infoContainer
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , android.widget.ImageView badgeImage
        , android.widget.FrameLayout rootContainer
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelText = levelText;
        this.infoContainer = infoContainer;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.rootContainer = rootContainer;
        this.nameText = nameText;
    }
}
