/*
 * Declares the content and confirm text views of the game-result layout; the binding has no
 * variable or setter, so it only holds these two references.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_launch_game_result.
 */
public abstract class FragmentLaunchGameResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvConfirm;

    protected FragmentLaunchGameResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvContent
        , android.widget.TextView tvConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
    }
}
