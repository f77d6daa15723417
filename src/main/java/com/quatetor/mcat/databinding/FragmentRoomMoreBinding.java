/*
 * Exposes the views of the fragment_room_more layout as public final fields, set once in the
 * constructor, together with a bindable click listener that subclasses store and apply through
 * setClickListener. The constructor passes the binding component, root view and local field count
 * to ViewDataBinding before storing the twelve views. A subclass must therefore supply every view
 * in the exact parameter order shown.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_room_more, and its clickListener variable.
 */
public abstract class FragmentRoomMoreBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View layoutChat;

    @NonNull
    public final android.view.View layoutRecord;

    @NonNull
    public final android.view.View layoutDanmaku;

    @NonNull
    public final android.view.View layoutQuality;

    @NonNull
    public final android.view.View layoutPacket;

    @NonNull
    public final android.view.View layoutReport;

    @NonNull
    public final android.view.View layoutSettings;

    @NonNull
    public final android.view.View layoutPm;

    @NonNull
    public final android.view.View layoutRps;

    /**
     * Declared as LinearLayout rather than View, so callers can use its layout-specific methods
     * without a cast.
     */
    @NonNull
    public final android.widget.LinearLayout layoutMenuRow;

    @NonNull
    public final android.view.View layoutGame;

    /**
     * Declared as ImageView; apart from layoutMenuRow, every other field here is a plain View.
     */
    @NonNull
    public final android.widget.ImageView ivUnreadDot;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FragmentRoomMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View layoutChat
        , android.view.View layoutRecord
        , android.view.View layoutDanmaku
        , android.view.View layoutQuality
        , android.view.View layoutPacket
        , android.view.View layoutReport
        , android.view.View layoutSettings
        , android.view.View layoutPm
        , android.view.View layoutRps
        , android.widget.LinearLayout layoutMenuRow
        , android.view.View layoutGame
        , android.widget.ImageView ivUnreadDot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutChat = layoutChat;
        this.layoutRecord = layoutRecord;
        this.layoutDanmaku = layoutDanmaku;
        this.layoutQuality = layoutQuality;
        this.layoutPacket = layoutPacket;
        this.layoutReport = layoutReport;
        this.layoutSettings = layoutSettings;
        this.layoutPm = layoutPm;
        this.layoutRps = layoutRps;
        this.layoutMenuRow = layoutMenuRow;
        this.layoutGame = layoutGame;
        this.ivUnreadDot = ivUnreadDot;
    }

    /**
     * Implementations store the listener and schedule a rebind; null is accepted and removes the
     * listener from the views it is applied to.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
