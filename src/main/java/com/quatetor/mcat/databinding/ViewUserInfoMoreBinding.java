/*
 * Gives typed access to ten TextViews of one layout and a bindable click listener. The protected
 * constructor passes the binding component, root and observed-field count to ViewDataBinding, then
 * stores each view in a public final field. The listener is held in the protected @Bindable field
 * mClickListener and is set through the abstract setClickListener, which a subclass implements.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout view_user_info_more, and its clickListener variable.
 */
public abstract class ViewUserInfoMoreBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView followOption;

    @NonNull
    public final android.widget.TextView ledOption;

    @NonNull
    public final android.widget.TextView levelAnchorOption;

    @NonNull
    public final android.widget.TextView extraManageOption;

    @NonNull
    public final android.widget.TextView eighthOptionText;

    @NonNull
    public final android.widget.TextView highLevelOption;

    @NonNull
    public final android.widget.TextView thirdOptionText;

    @NonNull
    public final android.widget.TextView anchorOption;

    @NonNull
    public final android.widget.TextView manageOption;

    @NonNull
    public final android.widget.TextView familyOption;

    // variables
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * All ten parameters are TextViews, so argument order is the only thing tying each one to its
     * field. A swap compiles without error.
     */
    protected ViewUserInfoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView followOption
        , android.widget.TextView ledOption
        , android.widget.TextView levelAnchorOption
        , android.widget.TextView extraManageOption
        , android.widget.TextView eighthOptionText
        , android.widget.TextView highLevelOption
        , android.widget.TextView thirdOptionText
        , android.widget.TextView anchorOption
        , android.widget.TextView manageOption
        , android.widget.TextView familyOption
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followOption = followOption;
        this.ledOption = ledOption;
        this.levelAnchorOption = levelAnchorOption;
        this.extraManageOption = extraManageOption;
        this.eighthOptionText = eighthOptionText;
        this.highLevelOption = highLevelOption;
        this.thirdOptionText = thirdOptionText;
        this.anchorOption = anchorOption;
        this.manageOption = manageOption;
        this.familyOption = familyOption;
    }

    /**
     * Declared here but implemented by a subclass. Null is allowed by the annotation, so
     * implementations must accept it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
