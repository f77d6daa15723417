/*
 * Exposes the gift image view of one item layout, stored once by the subclass constructor after
 * the superclass is set up with the root and the local field count.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSetVideoGiftNumViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView giftImage;

    protected ItemSetVideoGiftNumViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView giftImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftImage = giftImage;
    }

}
