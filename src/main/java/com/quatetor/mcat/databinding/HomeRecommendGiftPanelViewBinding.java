/*
 * Exposes the single gift panel view of its layout as a public final field set once by the
 * constructor; there are no bindable variables, so callers work with the panel directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout home_recommend_gift_panel_view.
 */
public abstract class HomeRecommendGiftPanelViewBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.RecommendGiftPanelView giftPanel;

    protected HomeRecommendGiftPanelViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.RecommendGiftPanelView giftPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftPanel = giftPanel;
    }
}
