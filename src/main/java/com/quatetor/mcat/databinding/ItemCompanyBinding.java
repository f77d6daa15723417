/*
 * Exposes five views of the item_company layout as typed fields: three TextViews, a PhotoView and
 * a GradeLevelView. There are no variables. The constructor forwards the binding component, root
 * and field count to ViewDataBinding, then stores each view in the order the subclass passes them.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_company.
 */
public abstract class ItemCompanyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView idText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatar;

    @NonNull
    public final android.widget.TextView infoText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel;

    @NonNull
    public final android.widget.TextView nameText;

    /**
     * The parameter order must match the slots the subclass casts, with idText first through
     * nameText last.
     */
    protected ItemCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView idText
        , com.zalveren.miaolive.ui.view.PhotoView avatar
        , android.widget.TextView infoText
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idText = idText;
        this.avatar = avatar;
        this.infoText = infoText;
        this.gradeLevel = gradeLevel;
        this.nameText = nameText;
    }
}
