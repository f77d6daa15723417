/*
 * Holds the nine named views of activity_home and a click listener variable. The containers
 * homeLl, meLl and startFl are the ones ActivityHomeBindingImpl wires to that listener; the image
 * views, layoutBg and contentFl are only exposed for direct use. Fields are final and set once by
 * the constructor, while mClick changes through setClick. One listener therefore serves all three
 * containers and must tell them apart by the clicked view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_home, and its click variable.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout homeLl;

    @NonNull
    public final android.widget.LinearLayout meLl;

    @NonNull
    public final android.widget.FrameLayout startFl;

    @NonNull
    public final android.widget.ImageView ivGameDot;

    @NonNull
    public final android.widget.ImageView ivStart;

    @NonNull
    public final android.widget.ImageView ivHome;

    @NonNull
    public final android.widget.ImageView ivMe;

    @NonNull
    public final android.view.View layoutBg;

    @NonNull
    public final android.widget.FrameLayout contentFl;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClick;

    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout homeLl
        , android.widget.LinearLayout meLl
        , android.widget.FrameLayout startFl
        , android.widget.ImageView ivGameDot
        , android.widget.ImageView ivStart
        , android.widget.ImageView ivHome
        , android.widget.ImageView ivMe
        , android.view.View layoutBg
        , android.widget.FrameLayout contentFl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeLl = homeLl;
        this.meLl = meLl;
        this.startFl = startFl;
        this.ivGameDot = ivGameDot;
        this.ivStart = ivStart;
        this.ivHome = ivHome;
        this.ivMe = ivMe;
        this.layoutBg = layoutBg;
        this.contentFl = contentFl;
    }

    /**
     * The implementation stores the listener and requests a rebind that attaches it to the three
     * containers; null is accepted.
     */
    public abstract void setClick(@Nullable android.view.View.OnClickListener click);
}
