/*
 * Exposes the icon, label and tab constraint layout of a large tab item. A subclass constructor
 * supplies all three once, and the tab layout is a separate view from the item's root.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemTabLargeBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView iconImage;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ConstraintLayout tabLayout;

    protected ItemTabLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout tabLayout, SimpleDraweeView iconImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

}
