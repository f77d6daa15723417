/*
 * Gives direct access to three views of an inflated layout, a divider, a ViewPager and a
 * SlidingTabLayout, through final public fields. A subclass finds the views and passes them to the
 * protected constructor along with the values ViewDataBinding needs.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout my_company_layout.
 */
public abstract class MyCompanyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    /**
     * Each field is assigned once here and never changes afterwards.
     */
    protected MyCompanyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , androidx.viewpager.widget.ViewPager viewPager
        , com.flyco.tablayout.SlidingTabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
