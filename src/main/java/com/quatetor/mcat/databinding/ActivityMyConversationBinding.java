/*
 * Gives typed, non-null access to the conversation layout's input area, title text, and call, more
 * and avatar images. It declares no variables. A subclass passes the views to the constructor, and
 * callers use the public final fields afterwards.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_my_conversation.
 */
public abstract class ActivityMyConversationBinding extends ViewDataBinding {
    /**
     * The input area is exposed as a LinearLayout; this class adds no children to it.
     */
    @NonNull
    public final android.widget.LinearLayout inputLayout;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The three ImageViews share a type, so their constructor order matters when instances are
     * created.
     */
    @NonNull
    public final android.widget.ImageView callImage;

    @NonNull
    public final android.widget.ImageView moreImage;

    @NonNull
    public final android.widget.ImageView avatarImage;

    /**
     * Each argument is assigned to the field of the same name, so callers must keep this order.
     */
    protected ActivityMyConversationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout inputLayout
        , android.widget.TextView titleText
        , android.widget.ImageView callImage
        , android.widget.ImageView moreImage
        , android.widget.ImageView avatarImage
    ) {
        // The superclass receives the root and the observable-field count before any view field is
        // set.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.callImage = callImage;
        this.moreImage = moreImage;
        this.avatarImage = avatarImage;
    }
}
