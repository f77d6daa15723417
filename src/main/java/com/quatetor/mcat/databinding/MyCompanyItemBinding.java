/*
 * Holds the eight child views of a company member row as public final fields: avatar, count, grade
 * level view, name, id, progress bar, fans level view and an inner layout. The subclass takes them
 * from the inflated layout in that order and passes them here. Callers fill the views directly,
 * because the layout declares no variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout my_company_item.
 */
public abstract class MyCompanyItemBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarImage;

    @NonNull
    public final android.widget.TextView countText;

    /**
     * One of two GradeLevelView fields; the other is fansLevelView, so code must pick the right
     * one.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView idText;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView fansLevelView;

    /**
     * Despite its name, this ConstraintLayout is a child at slot 8; the binding's root is the
     * LinearLayout that MyCompanyItemBindingImpl keeps in mboundView0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Arguments arrive in the order of slots 1 to 8 and are stored one for one, so this order and
     * the subclass's casts must change together.
     */
    protected MyCompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView avatarImage
        , android.widget.TextView countText
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView
        , android.widget.TextView nameText
        , android.widget.TextView idText
        , android.widget.ProgressBar progressBar
        , com.zalveren.miaolive.ui.view.GradeLevelView fansLevelView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.countText = countText;
        this.gradeLevelView = gradeLevelView;
        this.nameText = nameText;
        this.idText = idText;
        this.progressBar = progressBar;
        this.fansLevelView = fansLevelView;
        this.rootLayout = rootLayout;
    }
}
