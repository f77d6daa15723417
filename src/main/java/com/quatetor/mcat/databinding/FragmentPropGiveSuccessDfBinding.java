/*
 * Exposes seven views and one click-listener slot, each fixed once by the protected constructor.
 * closeTextView is typed as plain View rather than TextView, so only View methods reach it without
 * a cast. FragmentPropGiveSuccessDfBindingImpl attaches the bound listener to that view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_prop_give_success_df, and its clickListener variable.
 */
public abstract class FragmentPropGiveSuccessDfBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View closeTextView;

    /**
     * avatarImage and photoImage are both Fresco SimpleDraweeView fields. This class loads nothing
     * into them, and swapping their arguments would compile.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;

    @NonNull
    public final android.widget.TextView firstTextView;

    @NonNull
    public final android.widget.TextView fourthTextView;

    /**
     * GradeLevelView is a custom view type that is held here as a reference only.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView photoImage;

    @NonNull
    public final android.widget.ImageView iconImage;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The view arguments follow field declaration order. firstTextView and fourthTextView share a
     * type, so their order must match exactly.
     */
    protected FragmentPropGiveSuccessDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View closeTextView
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , android.widget.TextView firstTextView
        , android.widget.TextView fourthTextView
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView
        , com.facebook.drawee.view.SimpleDraweeView photoImage
        , android.widget.ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeTextView = closeTextView;
        this.avatarImage = avatarImage;
        this.firstTextView = firstTextView;
        this.fourthTextView = fourthTextView;
        this.gradeLevelView = gradeLevelView;
        this.photoImage = photoImage;
        this.iconImage = iconImage;
    }

    /**
     * The subclass decides where the listener goes. Here, this class stores nothing itself.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
