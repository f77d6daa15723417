/*
 * Declares typed handles for five views of the im_more_function layout, plus a click listener
 * variable that a subclass must apply through setClickListener. The constructor forwards the
 * binding component, root and observable-field count to ViewDataBinding and stores each view.
 * Callers can then reach the views directly, without findViewById.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout im_more_function, and its clickListener variable.
 */
public abstract class ImMoreFunctionBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View layoutToken;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockLayout;

    @NonNull
    public final android.widget.TextView tvWriteBrand;

    @NonNull
    public final android.widget.TextView tvUserHome;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vipLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected ImMoreFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View layoutToken
        , androidx.constraintlayout.widget.ConstraintLayout blockLayout
        , android.widget.TextView tvWriteBrand
        , android.widget.TextView tvUserHome
        , androidx.constraintlayout.widget.ConstraintLayout vipLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutToken = layoutToken;
        this.blockLayout = blockLayout;
        this.tvWriteBrand = tvWriteBrand;
        this.tvUserHome = tvUserHome;
        this.vipLayout = vipLayout;
    }

    /**
     * Implementations store the listener, mark it dirty and schedule a rebind. Null is allowed,
     * and it removes the listeners on the next binding pass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
