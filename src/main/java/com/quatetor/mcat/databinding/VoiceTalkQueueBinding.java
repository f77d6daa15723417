/*
 * Exposes a TextView and a RecyclerView of one layout and holds a bindable click listener in
 * mClickListener. The protected constructor stores the views after ViewDataBinding is set up, and
 * the abstract setClickListener, implemented by a subclass, is how the listener is changed.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout voice_talk_queue, and its clickListener variable.
 */
public abstract class VoiceTalkQueueBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView queueNumText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView queueList;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected VoiceTalkQueueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView queueNumText
        , androidx.recyclerview.widget.RecyclerView queueList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.queueNumText = queueNumText;
        this.queueList = queueList;
    }

    /**
     * Accepts null, as its annotation states.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
