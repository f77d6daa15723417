/*
 * Exposes four views of activity_home_all_tab: a ViewPager, a SlidingTabLayout and two
 * ConstraintLayouts named contentLayout and middleLayout. ActivityHomeAllTabBindingImpl finds them
 * in the inflated tree and passes them to this constructor, which stores each in a final public
 * field so screen code reaches them directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_home_all_tab.
 */
public abstract class ActivityHomeAllTabBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middleLayout;

    /**
     * Views must be passed in the order of slots 1 to 4 in the Impl.
     */
    protected ActivityHomeAllTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , com.flyco.tablayout.SlidingTabLayout tabLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout middleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.middleLayout = middleLayout;
    }
}
