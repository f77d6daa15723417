/*
 * Base binding for the follow_popup_window layout. It exposes six views as final fields: a name
 * TextView, a ConstraintLayout container, an icon ImageView, an avatar drawee view, a
 * GradeLevelView and a level TextView. A subclass supplies them once, in constructor order, from
 * its mapped views, and binds no data to them.
 */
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
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView;

    @NonNull
    public final android.widget.TextView levelText;

    /**
     * Arguments arrive in slot order 1 to 6 from the subclass. The subclass passes 0 for
     * _localFieldCount because it watches no observable fields.
     */
    protected FollowPopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , android.widget.ImageView iconImage
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView
        , android.widget.TextView levelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.avatarView = avatarView;
        this.gradeLevelView = gradeLevelView;
        this.levelText = levelText;
    }
}
