/*
 * Holds a ViewPager and its MagicIndicator from a popup message layout, plus a bindable click
 * listener that subclasses apply to their own views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout home_popup_msg_layout, and its clickListener variable.
 */
public abstract class HomePopupMsgLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Only the two views with ids pass through here; any other view stays with the subclass.
     */
    protected HomePopupMsgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.magicIndicator = magicIndicator;
    }

    /**
     * Implementations store the listener in mClickListener, mark it dirty and schedule a rebind; a
     * null listener is allowed.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
