/*
 * Exposes five views of the item_guard_top layout as typed fields: name and title TextViews, an
 * avatar PhotoView, an icon ImageView and a GradeLevelView. The layout has no variables, so the
 * class carries no listener or data fields.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_guard_top.
 */
public abstract class ItemGuardTopBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarImage;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Forwards the binding component, root and field count to ViewDataBinding before storing the
     * views. A subclass must pass the views in this parameter order, from nameText to titleText.
     */
    protected ItemGuardTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , com.zalveren.miaolive.ui.view.PhotoView avatarImage
        , android.widget.ImageView iconImage
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.gradeLevel = gradeLevel;
        this.titleText = titleText;
    }
}
