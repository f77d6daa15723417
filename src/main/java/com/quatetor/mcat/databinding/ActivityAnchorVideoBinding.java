/*
 * Exposes the five id'd views of activity_anchor_video as public fields: a ViewPager, a
 * SlidingTabLayout, a divider and two images. The generated subclass finds each one and passes it
 * in.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_anchor_video.
 */
public abstract class ActivityAnchorVideoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.ImageView imageRight;

    @NonNull
    public final android.widget.ImageView imageLeft;

    /**
     * Parameter order matches the subclass's bindings slots 1 to 5, and the two orders must stay
     * matched.
     */
    protected ActivityAnchorVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , com.flyco.tablayout.SlidingTabLayout tabLayout
        , android.view.View divider
        , android.widget.ImageView imageRight
        , android.widget.ImageView imageLeft
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.imageRight = imageRight;
        this.imageLeft = imageLeft;
    }
}
