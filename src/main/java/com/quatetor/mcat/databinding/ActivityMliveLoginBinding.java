/*
 * Gives typed, non-null access to the views of the live-login layout and declares one bindable
 * click-listener variable. A subclass locates the views and passes them to the protected
 * constructor, which stores each one in a public final field. The listener enters only through the
 * abstract setClickListener, and the subclass applies it when bindings run.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_mlive_login, and its clickListener variable.
 */
public abstract class ActivityMliveLoginBinding extends ViewDataBinding {
    /**
     * As with the other view fields, this one is final and non-null and is assigned once in the
     * constructor.
     */
    @NonNull
    public final android.widget.ImageView imageView14;

    @NonNull
    public final android.widget.ImageView imageView13;

    @NonNull
    public final android.widget.CheckBox checkBox20;

    @NonNull
    public final android.widget.EditText editText19;

    @NonNull
    public final android.widget.EditText editText17;

    @NonNull
    public final android.widget.ImageView thirdImage;

    @NonNull
    public final android.widget.ImageView fourthImage;

    @NonNull
    public final android.widget.LinearLayout linearLayout18;

    @NonNull
    public final android.widget.LinearLayout linearLayout16;

    /**
     * The only RelativeLayout field. Children are positioned relative to each other, so its layout
     * rules come from the layout resource rather than from this class.
     */
    @NonNull
    public final android.widget.RelativeLayout relativeLayout5;

    @NonNull
    public final android.widget.TextView textView13;

    @NonNull
    public final android.widget.TextView secondText;

    @NonNull
    public final android.widget.TextView thirdText;

    /**
     * A plain View, so only base View methods are available without a cast.
     */
    @NonNull
    public final android.view.View firstDivider;

    // variables
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * View arguments are assigned to fields by name, so callers must supply them in this order.
     * Same-typed neighbours, such as the three ImageViews, would compile if swapped but would bind
     * the wrong views.
     */
    protected ActivityMliveLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView14
        , android.widget.ImageView imageView13
        , android.widget.CheckBox checkBox20
        , android.widget.EditText editText19
        , android.widget.EditText editText17
        , android.widget.ImageView thirdImage
        , android.widget.ImageView fourthImage
        , android.widget.LinearLayout linearLayout18
        , android.widget.LinearLayout linearLayout16
        , android.widget.RelativeLayout relativeLayout5
        , android.widget.TextView textView13
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
        , android.view.View firstDivider
    ) {
        // Hands the root, the component and the count of observable fields to the superclass
        // before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView14 = imageView14;
        this.imageView13 = imageView13;
        this.checkBox20 = checkBox20;
        this.editText19 = editText19;
        this.editText17 = editText17;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.linearLayout18 = linearLayout18;
        this.linearLayout16 = linearLayout16;
        this.relativeLayout5 = relativeLayout5;
        this.textView13 = textView13;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstDivider = firstDivider;
    }

    /**
     * Left to the subclass. Null is allowed by the annotation.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
