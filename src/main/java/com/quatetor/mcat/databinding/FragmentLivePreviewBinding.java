package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_live_preview, and its clickListener variable.
 */
public abstract class FragmentLivePreviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView contactImageButton;

    @NonNull
    public final android.widget.ImageView shareImageButton;

    @NonNull
    public final android.widget.ImageView hideImageButton;

    @NonNull
    public final android.widget.ImageView customerImageButton;

    @NonNull
    public final android.widget.ImageView editImageButton;

    @NonNull
    public final android.widget.TextView TextView04;

    @NonNull
    public final android.widget.TextView TextView03;

    @NonNull
    public final android.widget.TextView TextView05;

    @NonNull
    public final android.widget.TextView TextView02;

    @NonNull
    public final android.widget.TextView TextView01;

    @NonNull
    public final android.widget.TextView TextView06;

    @NonNull
    public final android.widget.TextView TextView07;

    @NonNull
    public final android.widget.TextView TextView08;

    @NonNull
    public final android.widget.LinearLayout linearLayout14;

    @NonNull
    public final android.widget.LinearLayout linearLayout15;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FragmentLivePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView contactImageButton
        , android.widget.ImageView shareImageButton
        , android.widget.ImageView hideImageButton
        , android.widget.ImageView customerImageButton
        , android.widget.ImageView editImageButton
        , android.widget.TextView TextView04
        , android.widget.TextView TextView03
        , android.widget.TextView TextView05
        , android.widget.TextView TextView02
        , android.widget.TextView TextView01
        , android.widget.TextView TextView06
        , android.widget.TextView TextView07
        , android.widget.TextView TextView08
        , android.widget.LinearLayout linearLayout14
        , android.widget.LinearLayout linearLayout15
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactImageButton = contactImageButton;
        this.shareImageButton = shareImageButton;
        this.hideImageButton = hideImageButton;
        this.customerImageButton = customerImageButton;
        this.editImageButton = editImageButton;
        this.TextView04 = TextView04;
        this.TextView03 = TextView03;
        this.TextView05 = TextView05;
        this.TextView02 = TextView02;
        this.TextView01 = TextView01;
        this.TextView06 = TextView06;
        this.TextView07 = TextView07;
        this.TextView08 = TextView08;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.rootLayout = rootLayout;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
