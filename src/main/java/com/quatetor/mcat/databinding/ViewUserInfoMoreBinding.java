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
    public final android.widget.TextView firstOptionText;

    @NonNull
    public final android.widget.TextView secondOptionText;

    @NonNull
    public final android.widget.TextView tenthOptionText;

    @NonNull
    public final android.widget.TextView fourthOptionText;

    @NonNull
    public final android.widget.TextView eighthOptionText;

    @NonNull
    public final android.widget.TextView sixthOptionText;

    @NonNull
    public final android.widget.TextView thirdOptionText;

    @NonNull
    public final android.widget.TextView ninthOptionText;

    @NonNull
    public final android.widget.TextView fifthOptionText;

    @NonNull
    public final android.widget.TextView seventhOptionText;

    // variables
    @Bindable
    protected View.OnClickListener mClickListener;

    protected ViewUserInfoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView firstOptionText
        , android.widget.TextView secondOptionText
        , android.widget.TextView tenthOptionText
        , android.widget.TextView fourthOptionText
        , android.widget.TextView eighthOptionText
        , android.widget.TextView sixthOptionText
        , android.widget.TextView thirdOptionText
        , android.widget.TextView ninthOptionText
        , android.widget.TextView fifthOptionText
        , android.widget.TextView seventhOptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOptionText = firstOptionText;
        this.secondOptionText = secondOptionText;
        this.tenthOptionText = tenthOptionText;
        this.fourthOptionText = fourthOptionText;
        this.eighthOptionText = eighthOptionText;
        this.sixthOptionText = sixthOptionText;
        this.thirdOptionText = thirdOptionText;
        this.ninthOptionText = ninthOptionText;
        this.fifthOptionText = fifthOptionText;
        this.seventhOptionText = seventhOptionText;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
