/*
 * Declares the typed handle for a layout exposing a ViewPager and a SlidingTabLayout, with no
 * variables. Nothing here connects the tab strip to the pager; that is left to whoever holds these
 * public fields. The subclass supplies both views to the constructor.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_follow_df_layout.
 */
public abstract class PkFollowDfLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    protected PkFollowDfLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , com.flyco.tablayout.SlidingTabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
