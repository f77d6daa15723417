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
    public final android.view.View run;

    protected DfLuckyBagLevelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View run
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.run = run;
    }
}
