/*
 * Declares the six views of item_left_guard as public final fields so holders can reach them
 * directly; the protected constructor sets each one once from views a subclass has already
 * located.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_left_guard.
 */
public abstract class ItemLeftGuardBinding extends ViewDataBinding {
    /**
     * In ItemLeftGuardBindingImpl this is the layout's root view from slot 0, not a child.
     */
    @NonNull
    public final android.view.View container;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView avatarImage;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Parameters of the same type, such as nameText and titleText, can be swapped without a
     * compile error, so the order must match the subclass's slot order.
     */
    protected ItemLeftGuardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View container
        , android.widget.ImageView iconImage
        , com.zalveren.miaolive.ui.view.CircleImageView avatarImage
        , android.widget.TextView nameText
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel
        , android.widget.TextView titleText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.gradeLevel = gradeLevel;
        this.titleText = titleText;
    }
}
