/*
 * Declares the typed view fields and the click-listener variable for a layout with two constraint
 * containers, an image view and two text views. A subclass passes the views to the protected
 * constructor, which stores each in a public final field, and implements setClickListener to carry
 * the listener into its binding passes.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HomePopFragmentLayoutBinding extends ViewDataBinding {
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
@NonNull
    public final android.widget.ImageView closeButton;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
@NonNull
    public final android.widget.TextView confirmText;
@NonNull
    public final android.widget.TextView cancelText;
    // variables
    @Bindable
    protected android.view.View.OnClickListener clickListener;

    /**
     * The subclass decides localFieldCount, and the views must be passed in exactly this order
     * because the parameters share types and a swap would not be caught.
     */
    protected HomePopFragmentLayoutBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootContainer
        , android.widget.ImageView closeButton
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView confirmText
        , android.widget.TextView cancelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
