/*
 * Declares the four price text views and the bindable click listener of the price-intro binding.
 * The concrete subclass supplies the views through the constructor and stores the listener through
 * setClickListener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout chat_price_intro_layout, and its clickListener variable.
 */
public abstract class ChatPriceIntroLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView chatPriceText;

    @NonNull
    public final android.widget.TextView voicePriceText;

    @NonNull
    public final android.widget.TextView videoPriceText;

    @NonNull
    public final android.widget.TextView picturePriceText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The views arrive already located by the subclass, in the order chat, voice, video, picture,
     * and are matched by position; _localFieldCount goes straight to ViewDataBinding.
     */
    protected ChatPriceIntroLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView chatPriceText
        , android.widget.TextView voicePriceText
        , android.widget.TextView videoPriceText
        , android.widget.TextView picturePriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatPriceText = chatPriceText;
        this.voicePriceText = voicePriceText;
        this.videoPriceText = videoPriceText;
        this.picturePriceText = picturePriceText;
    }

    /**
     * The implementation stores the listener, which may be null, marks it dirty and requests a
     * rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
