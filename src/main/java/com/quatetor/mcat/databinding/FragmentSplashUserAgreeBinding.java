/*
 * Declares references to the agree and refuse buttons of the user-agreement layout and one
 * bindable listener shared by both. The constructor stores the buttons that an implementing
 * subclass casts from its slot array. setOnClick is abstract, leaving the subclass to record the
 * listener and schedule the rebind that applies it.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_splash_user_agree, and its onClick variable.
 */
public abstract class FragmentSplashUserAgreeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnAgree;
    @NonNull
    public final android.widget.Button btnRefuse;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    protected FragmentSplashUserAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAgree
        , android.widget.Button btnRefuse
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgree = btnAgree;
        this.btnRefuse = btnRefuse;
    }

    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);
}
