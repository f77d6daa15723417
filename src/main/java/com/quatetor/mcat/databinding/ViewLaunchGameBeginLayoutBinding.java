/*
 * Gives typed access to ten views of one layout through public final fields, so callers skip id
 * lookups. A subclass finds the views in the inflated tree and passes them to the protected
 * constructor. That constructor first hands the binding component, root view and observed-field
 * count to ViewDataBinding, then stores each view once. No bindable variables are declared, so the
 * only state held is these view references, fixed for the binding's lifetime.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout view_launch_game_begin_layout.
 */
public abstract class ViewLaunchGameBeginLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout selfMark;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout gameTitle;

    @NonNull
    public final android.widget.ImageView leftHandImage;

    @NonNull
    public final android.widget.ImageView rightHandImage;

    @NonNull
    public final android.widget.ImageView backgroundImage;

    @NonNull
    public final android.widget.ImageView progressLayout;

    /**
     * The only Fresco SimpleDraweeView among the fields, so Fresco's image APIs such as
     * setImageURI apply to it.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView animationView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout progress;

    @NonNull
    public final android.widget.TextView leftNameText;

    @NonNull
    public final android.widget.TextView rightNameText;

    /**
     * Parameters arrive in field order. Several share a type (three ConstraintLayouts, four
     * ImageViews, two TextViews), so a swapped argument still compiles but wires the wrong view to
     * a field.
     */
    protected ViewLaunchGameBeginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout selfMark
        , androidx.constraintlayout.widget.ConstraintLayout gameTitle
        , android.widget.ImageView leftHandImage
        , android.widget.ImageView rightHandImage
        , android.widget.ImageView backgroundImage
        , android.widget.ImageView progressLayout
        , com.facebook.drawee.view.SimpleDraweeView animationView
        , androidx.constraintlayout.widget.ConstraintLayout progress
        , android.widget.TextView leftNameText
        , android.widget.TextView rightNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selfMark = selfMark;
        this.gameTitle = gameTitle;
        this.leftHandImage = leftHandImage;
        this.rightHandImage = rightHandImage;
        this.backgroundImage = backgroundImage;
        this.progressLayout = progressLayout;
        this.animationView = animationView;
        this.progress = progress;
        this.leftNameText = leftNameText;
        this.rightNameText = rightNameText;
    }
}
