/*
 * Gives typed, non-null access to the conversation-list layout: a list container, call, avatar and
 * more images, and a frame container. It declares no variables. A subclass supplies the views
 * through the constructor, and callers then use the fields.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_my_conversation_list.
 */
public abstract class ActivityMyConversationListBinding extends ViewDataBinding {
    /**
     * The list area is exposed as a ConstraintLayout; this class places nothing inside it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout listLayout;

    @NonNull
    public final android.widget.ImageView callImage;

    @NonNull
    public final android.widget.ImageView avatarImage;

    @NonNull
    public final android.widget.ImageView moreImage;

    /**
     * An empty FrameLayout holder. Any content placed in it is added by code that uses this
     * binding.
     */
    @NonNull
    public final android.widget.FrameLayout container;

    /**
     * Arguments are assigned by field name, and the three ImageViews share a type, so callers must
     * keep this order.
     */
    protected ActivityMyConversationListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout listLayout
        , android.widget.ImageView callImage
        , android.widget.ImageView avatarImage
        , android.widget.ImageView moreImage
        , android.widget.FrameLayout container
    ) {
        // The root, the component and the observable-field count go to the superclass first.
        super(_bindingComponent, _root, _localFieldCount);
        this.listLayout = listLayout;
        this.callImage = callImage;
        this.avatarImage = avatarImage;
        this.moreImage = moreImage;
        this.container = container;
    }
}
