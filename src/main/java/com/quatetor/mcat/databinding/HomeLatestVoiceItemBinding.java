/*
 * Holds the six views of a latest-voice list item as public final fields for code that fills them,
 * with no bindable variables. The constructor sets each field, in parameter order, from the view a
 * subclass looked up.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout home_latest_voice_item.
 */
public abstract class HomeLatestVoiceItemBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView coverImage;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView bigPhoto;

    @NonNull
    public final android.widget.ImageView lockIcon;

    @NonNull
    public final android.widget.TextView totalText;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView textView42;

    /**
     * Parameters must be given in the declared order; swapping two TextView arguments would still
     * compile but would put nameText, totalText or textView42 on the wrong view.
     */
    protected HomeLatestVoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView coverImage
        , com.facebook.drawee.view.SimpleDraweeView bigPhoto
        , android.widget.ImageView lockIcon
        , android.widget.TextView totalText
        , android.widget.TextView nameText
        , android.widget.TextView textView42
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.bigPhoto = bigPhoto;
        this.lockIcon = lockIcon;
        this.totalText = totalText;
        this.nameText = nameText;
        this.textView42 = textView42;
    }
}
