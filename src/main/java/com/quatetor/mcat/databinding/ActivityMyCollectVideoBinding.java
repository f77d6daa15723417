/*
 * Gives typed, non-null access to the four views of the collected-video layout: a pager, a sliding
 * tab strip, a content container and a back image. It declares no variables. A subclass passes the
 * views to the constructor, and callers then use the fields directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_my_collect_video.
 */
public abstract class ActivityMyCollectVideoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * A third-party sliding tab layout. Connecting it to viewPager is left to the code that uses
     * this binding.
     */
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final android.widget.ImageView backImage;

    /**
     * The views are assigned by name, so callers must pass them in this order.
     */
    protected ActivityMyCollectVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , com.flyco.tablayout.SlidingTabLayout tabLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageView backImage
    ) {
        // Passes the root, the component and the observable-field count to the superclass before
        // the fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.backImage = backImage;
    }
}
