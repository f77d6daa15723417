/*
 * Declares eight views of item_me_guard as public final fields, assigned once by the protected
 * constructor from views a subclass supplies.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_me_guard.
 */
public abstract class ItemMeGuardBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarImage;

    @NonNull
    public final android.widget.TextView expiryText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * fansLevel has the same type as gradeLevel, so mixing them up in the constructor arguments
     * compiles and shows values on the wrong view.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView fansLevel;

    /**
     * Despite the name, ItemMeGuardBindingImpl fills this from slot 8, a FrameLayout child; the
     * tree's root is a separate LinearLayout.
     */
    @NonNull
    public final android.widget.FrameLayout rootContainer;

    protected ItemMeGuardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView avatarImage
        , android.widget.TextView expiryText
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel
        , android.widget.TextView titleText
        , android.widget.TextView nameText
        , android.widget.ProgressBar progressBar
        , com.zalveren.miaolive.ui.view.GradeLevelView fansLevel
        , android.widget.FrameLayout rootContainer
    ) {
        // The count handed to ViewDataBinding is how many observable fields it tracks;
        // ItemMeGuardBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.expiryText = expiryText;
        this.gradeLevel = gradeLevel;
        this.titleText = titleText;
        this.nameText = nameText;
        this.progressBar = progressBar;
        this.fansLevel = fansLevel;
        this.rootContainer = rootContainer;
    }
}
