/*
 * Gives typed access to the register layout's four text inputs and its back and submit text views,
 * and declares a bindable click listener. The concrete subclass passes the views in through the
 * constructor and applies the listener to them when bindings run.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_mlive_register, and its clickListener variable.
 */
public abstract class ActivityMliveRegisterBinding extends ViewDataBinding {
    /**
     * The four input fields hold user text only in the views themselves; this class neither reads
     * nor validates it.
     */
    @NonNull
    public final android.widget.EditText nicknameEdit;

    @NonNull
    public final android.widget.EditText codeEdit;

    @NonNull
    public final android.widget.EditText passwordEdit;

    @NonNull
    public final android.widget.EditText phoneEdit;

    /**
     * The back and submit TextViews are the views that ActivityMliveRegisterBindingImpl gives the
     * click listener.
     */
    @NonNull
    public final android.widget.TextView registerBack;

    @NonNull
    public final android.widget.TextView registerSubmit;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Each view argument is assigned by name, so callers must keep this order; swapping two
     * EditTexts would compile but bind the wrong views.
     */
    protected ActivityMliveRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText nicknameEdit
        , android.widget.EditText codeEdit
        , android.widget.EditText passwordEdit
        , android.widget.EditText phoneEdit
        , android.widget.TextView registerBack
        , android.widget.TextView registerSubmit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nicknameEdit = nicknameEdit;
        this.codeEdit = codeEdit;
        this.passwordEdit = passwordEdit;
        this.phoneEdit = phoneEdit;
        this.registerBack = registerBack;
        this.registerSubmit = registerSubmit;
    }

    /**
     * The setter's parameter is clickListener, but the value is kept in the mClickListener field
     * declared above.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
