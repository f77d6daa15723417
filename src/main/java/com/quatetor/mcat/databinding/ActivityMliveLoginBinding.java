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
    @NonNull
    public final android.widget.ImageView imageView14;

    @NonNull
    public final android.widget.ImageView imageView7;

    @NonNull
    public final android.widget.CheckBox checkBox12;

    @NonNull
    public final android.widget.EditText editText11;

    @NonNull
    public final android.widget.EditText editText9;

    @NonNull
    public final android.widget.ImageView thirdImage;

    @NonNull
    public final android.widget.ImageView fourthImage;

    @NonNull
    public final android.widget.LinearLayout linearLayout10;

    @NonNull
    public final android.widget.LinearLayout linearLayout8;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout5;

    @NonNull
    public final android.widget.TextView textView13;

    @NonNull
    public final android.widget.TextView secondText;

    @NonNull
    public final android.widget.TextView thirdText;

    @NonNull
    public final android.view.View view6;

    // variables
    @Bindable
    protected View.OnClickListener clickListener;

    protected ActivityMliveLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView14
        , android.widget.ImageView imageView7
        , android.widget.CheckBox checkBox12
        , android.widget.EditText editText11
        , android.widget.EditText editText9
        , android.widget.ImageView thirdImage
        , android.widget.ImageView fourthImage
        , android.widget.LinearLayout linearLayout10
        , android.widget.LinearLayout linearLayout8
        , android.widget.RelativeLayout relativeLayout5
        , android.widget.TextView textView13
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
        , android.view.View view6
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView14 = imageView14;
        this.imageView7 = imageView7;
        this.checkBox12 = checkBox12;
        this.editText11 = editText11;
        this.editText9 = editText9;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.linearLayout10 = linearLayout10;
        this.linearLayout8 = linearLayout8;
        this.relativeLayout5 = relativeLayout5;
        this.textView13 = textView13;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.view6 = view6;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
