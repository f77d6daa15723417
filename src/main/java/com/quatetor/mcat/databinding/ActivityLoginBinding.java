/*
 * Gives typed, non-null access to the views of the login layout and declares one bindable
 * click-listener variable. A subclass finds the views and passes them to the protected
 * constructor. The constructor stores each view in a public final field, so callers reach views
 * directly instead of searching the hierarchy. The listener is supplied through the abstract
 * setClickListener, and the subclass decides which views receive it when bindings run. Every view
 * field is assigned once during construction and cannot be reassigned afterwards.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_login, and its clickListener variable.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * The view fields from here down are final and annotated non-null. Each is set exactly once by
     * the constructor, and callers may dereference it without a null check.
     */
    @NonNull
    public final android.widget.ImageView seventhImage;

    @NonNull
    public final android.widget.ImageView secondImage;

    @NonNull
    public final android.widget.ImageView eighthImage;

    @NonNull
    public final android.widget.ImageView imageView13;

    @NonNull
    public final android.widget.ImageView firstImage;

    @NonNull
    public final android.widget.ImageView imageView11;

    @NonNull
    public final android.widget.ImageView thirdImage;

    @NonNull
    public final android.widget.ImageView fifthImage;

    @NonNull
    public final android.widget.LinearLayout linearLayout14;

    /**
     * The layout's only checkbox field. Its checked state lives in the view itself, and this class
     * keeps no copy of it.
     */
    @NonNull
    public final android.widget.CheckBox checkBox20;

    /**
     * Both text fields expose input only through the views; nothing in this class reads, validates
     * or caches their contents.
     */
    @NonNull
    public final android.widget.EditText editText19;

    @NonNull
    public final android.widget.EditText editText17;

    @NonNull
    public final android.widget.ImageView ninthImage;

    @NonNull
    public final android.widget.LinearLayout linearLayout18;

    @NonNull
    public final android.widget.LinearLayout linearLayout16;

    @NonNull
    public final android.widget.TextView firstText;

    @NonNull
    public final android.widget.TextView thirdText;

    @NonNull
    public final android.widget.TextView secondText;

    @NonNull
    public final android.widget.TextView textView21;

    /**
     * Typed as plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View view12;

    @NonNull
    public final android.widget.LinearLayout linearLayout152;

    // variables
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * Arguments after _localFieldCount are matched to fields by name, so the caller must pass them
     * in this exact order. Several share a type, such as the ImageViews, so swapping two of them
     * would still compile but would bind the wrong view to a field.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView seventhImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView eighthImage
        , android.widget.ImageView imageView13
        , android.widget.ImageView firstImage
        , android.widget.ImageView imageView11
        , android.widget.ImageView thirdImage
        , android.widget.ImageView fifthImage
        , android.widget.LinearLayout linearLayout14
        , android.widget.CheckBox checkBox20
        , android.widget.EditText editText19
        , android.widget.EditText editText17
        , android.widget.ImageView ninthImage
        , android.widget.LinearLayout linearLayout18
        , android.widget.LinearLayout linearLayout16
        , android.widget.TextView firstText
        , android.widget.TextView thirdText
        , android.widget.TextView secondText
        , android.widget.TextView textView21
        , android.view.View view12
        , android.widget.LinearLayout linearLayout152
    ) {
        // The superclass keeps the root and binding component, and it sizes its tracking of
        // observable fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.seventhImage = seventhImage;
        this.secondImage = secondImage;
        this.eighthImage = eighthImage;
        this.imageView13 = imageView13;
        this.firstImage = firstImage;
        this.imageView11 = imageView11;
        this.thirdImage = thirdImage;
        this.fifthImage = fifthImage;
        this.linearLayout14 = linearLayout14;
        this.checkBox20 = checkBox20;
        this.editText19 = editText19;
        this.editText17 = editText17;
        this.ninthImage = ninthImage;
        this.linearLayout18 = linearLayout18;
        this.linearLayout16 = linearLayout16;
        this.firstText = firstText;
        this.thirdText = thirdText;
        this.secondText = secondText;
        this.textView21 = textView21;
        this.view12 = view12;
        this.linearLayout152 = linearLayout152;
    }

    /**
     * Implemented by a subclass. The annotation permits null, which stands for "no listener".
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
