/*
 * Exposes the three CheckBoxes of activity_effect as final fields in the order effectSwitch1,
 * effectSwitch3, effectSwitch2. That is the order the constructor expects them, and
 * ActivityEffectBindingImpl supplies them from slots 1 to 3.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_effect.
 */
public abstract class ActivityEffectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox effectSwitch1;

    @NonNull
    public final android.widget.CheckBox effectSwitch3;

    @NonNull
    public final android.widget.CheckBox effectSwitch2;

    /**
     * Swapping two CheckBox arguments would still compile but attach the wrong box to each name.
     */
    protected ActivityEffectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox effectSwitch1
        , android.widget.CheckBox effectSwitch3
        , android.widget.CheckBox effectSwitch2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.effectSwitch1 = effectSwitch1;
        this.effectSwitch3 = effectSwitch3;
        this.effectSwitch2 = effectSwitch2;
    }
}
