/*
 * Holds the level text and two option buttons of the lucky-bag level layout, as views passed in by
 * a subclass, with no binding variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout df_lucky_bag_level.
 */
public abstract class DfLuckyBagLevelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView levelText;

    @NonNull
    public final android.widget.Button firstOptionButton;

    @NonNull
    public final android.widget.Button secondOptionButton;

    /**
     * Arguments are stored by position, so a subclass must pass the level text first and then the
     * two buttons in first, second order.
     */
    protected DfLuckyBagLevelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView levelText
        , android.widget.Button firstOptionButton
        , android.widget.Button secondOptionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelText = levelText;
        this.firstOptionButton = firstOptionButton;
        this.secondOptionButton = secondOptionButton;
    }
}
