/*
 * Exposes the price-setting layout's eight id-bearing views as final fields: four TextViews for
 * the chat, voice, video and picture price ranges, and four EditTexts for entering those prices.
 * It also declares the click-listener variable. The concrete subclass attaches that listener to
 * two further views, which have no ids and so no fields here.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout set_chat_price_layout, and its clickListener variable.
 */
public abstract class SetChatPriceLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvChatPriceRange;

    @NonNull
    public final android.widget.TextView tvVoicePriceRange;

    @NonNull
    public final android.widget.TextView tvVideoPriceRange;

    @NonNull
    public final android.widget.TextView tvPicturePriceRange;

    @NonNull
    public final android.widget.EditText etChatPrice;

    @NonNull
    public final android.widget.EditText etVoicePrice;

    @NonNull
    public final android.widget.EditText etVideoPrice;

    @NonNull
    public final android.widget.EditText etPicturePrice;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Parameter order matches the slots mapBindings fills: 1 to 4 for the range labels and 5 to 8
     * for the price inputs.
     */
    protected SetChatPriceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvChatPriceRange
        , android.widget.TextView tvVoicePriceRange
        , android.widget.TextView tvVideoPriceRange
        , android.widget.TextView tvPicturePriceRange
        , android.widget.EditText etChatPrice
        , android.widget.EditText etVoicePrice
        , android.widget.EditText etVideoPrice
        , android.widget.EditText etPicturePrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChatPriceRange = tvChatPriceRange;
        this.tvVoicePriceRange = tvVoicePriceRange;
        this.tvVideoPriceRange = tvVideoPriceRange;
        this.tvPicturePriceRange = tvPicturePriceRange;
        this.etChatPrice = etChatPrice;
        this.etVoicePrice = etVoicePrice;
        this.etVideoPrice = etVideoPrice;
        this.etPicturePrice = etPicturePrice;
    }

    /**
     * Passing null clears the listener on both clickable views at the next binding pass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
