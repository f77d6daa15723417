package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout follow_popup_window.
 */
public abstract class FollowPopupWindowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.view.View avatarView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView;

    @NonNull
    public final android.widget.TextView levelText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    protected FollowPopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , android.view.View avatarView
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView
        , android.widget.TextView levelText
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.gradeLevelView = gradeLevelView;
        this.levelText = levelText;
        this.containerLayout = containerLayout;
    }
}
