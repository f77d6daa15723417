/*
 * Exposes ten members of one layout as public final fields, plus one click-listener slot, all set
 * once by the protected constructor from a concrete subclass. One member, mainAnchor, is a binding
 * object for a nested layout rather than a view, so its own views and variables are reached
 * through it. This class sets no text, images, listeners or adapters on any member.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_main, and its clickListener variable.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView actionIcon;

    /**
     * CountAnimatorView is a custom view type that is held here as a reference only.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.CountAnimatorView liveLayout;

    @NonNull
    public final android.widget.ImageView liveIcon;

    /**
     * This field is a nested binding, not a View. Nothing in this class passes the click listener
     * on to it.
     */
    @NonNull
    public final com.quatetor.mcat.databinding.ViewMainAnchorBinding mainAnchor;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    @NonNull
    public final android.widget.TextView idxText;

    @NonNull
    public final android.widget.TextView appNameText;

    @NonNull
    public final android.widget.TextView countdownText;

    /**
     * This class sets no adapter on the ViewPager.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView weekStarIcon;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The arguments after _localFieldCount follow field declaration order. idxText, appNameText
     * and countdownText share the TextView type, and so do actionIcon and liveIcon, so swapping
     * either group compiles silently.
     */
    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView actionIcon
        , com.zalveren.miaolive.ui.view.CountAnimatorView liveLayout
        , android.widget.ImageView liveIcon
        , com.quatetor.mcat.databinding.ViewMainAnchorBinding mainAnchor
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , android.widget.TextView idxText
        , android.widget.TextView appNameText
        , android.widget.TextView countdownText
        , androidx.viewpager.widget.ViewPager viewPager
        , com.facebook.drawee.view.SimpleDraweeView weekStarIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionIcon = actionIcon;
        this.liveLayout = liveLayout;
        this.liveIcon = liveIcon;
        this.mainAnchor = mainAnchor;
        this.topLayout = topLayout;
        this.idxText = idxText;
        this.appNameText = appNameText;
        this.countdownText = countdownText;
        this.viewPager = viewPager;
        this.weekStarIcon = weekStarIcon;
    }

    /**
     * The subclass decides how the listener is stored and which view receives it.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
