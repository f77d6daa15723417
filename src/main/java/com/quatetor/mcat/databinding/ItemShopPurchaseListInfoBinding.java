/*
 * Exposes the linear layout root and the price text view of a purchase list item. A subclass
 * constructor passes both in once, and they are kept as final public fields.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemShopPurchaseListInfoBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView priceText;

    protected ItemShopPurchaseListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.priceText = priceText;
    }

}
