/*
 * Declares typed references to nineteen views of the end-of-live layout and a bindable click
 * listener, and leaves the binding logic to a subclass. Four of them, start, finish, applyHost and
 * follow, are typed only as View, so callers can use only View methods on them without a cast.
 * These four are the ones that the subclass gives the click listener. The remaining text views,
 * buttons and the two views of the app's own types are never written by any binding expression in
 * the subclass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_end_live, and its clickListener variable.
 */
public abstract class FragmentEndLiveBinding extends ViewDataBinding {
    /**
     * The subclass finds this view by its binding tag at slot 1 and attaches the click listener to
     * it during each pass.
     */
    @NonNull
    public final android.view.View start;

    @NonNull
    public final android.view.View finish;

    @NonNull
    public final android.view.View applyHost;

    @NonNull
    public final android.view.View follow;

    /**
     * Found by id at slot 5. This and every later field through tvProfit are only stored by the
     * binding, never set by it.
     */
    @NonNull
    public final android.widget.TextView tvDate;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivAvatar;

    @NonNull
    public final android.widget.TextView tvUserCount;

    @NonNull
    public final android.widget.TextView tvLiveTime;

    @NonNull
    public final android.widget.TextView tvValidTime;

    @NonNull
    public final android.widget.TextView tvUserExtra;

    @NonNull
    public final android.widget.TextView tvTimeExtra;

    @NonNull
    public final com.zalveren.miaolive.ui.view.ImageTextButton btnFollow;

    @NonNull
    public final android.widget.Button btnWatchAnchor;

    /**
     * This must be a TextView in the layout, or the cast in the subclass constructor throws.
     */
    @NonNull
    public final android.widget.TextView layoutValidTime;

    /**
     * Also cast to TextView from slot 15, so the view with this id must be a TextView or a
     * subclass of it.
     */
    @NonNull
    public final android.widget.TextView layoutGiftCount;

    @NonNull
    public final android.widget.TextView tvGiftCount;

    @NonNull
    public final android.widget.TextView tvMkingCount;

    @NonNull
    public final android.widget.TextView tvRate;

    @NonNull
    public final android.widget.TextView tvProfit;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The view parameters arrive in slot order 1 to 19, each already cast by the subclass to the
     * type declared here. _localFieldCount is 0 because no observed fields are tracked.
     */
    protected FragmentEndLiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View start
        , android.view.View finish
        , android.view.View applyHost
        , android.view.View follow
        , android.widget.TextView tvDate
        , com.zalveren.miaolive.ui.view.PhotoView ivAvatar
        , android.widget.TextView tvUserCount
        , android.widget.TextView tvLiveTime
        , android.widget.TextView tvValidTime
        , android.widget.TextView tvUserExtra
        , android.widget.TextView tvTimeExtra
        , com.zalveren.miaolive.ui.view.ImageTextButton btnFollow
        , android.widget.Button btnWatchAnchor
        , android.widget.TextView layoutValidTime
        , android.widget.TextView layoutGiftCount
        , android.widget.TextView tvGiftCount
        , android.widget.TextView tvMkingCount
        , android.widget.TextView tvRate
        , android.widget.TextView tvProfit
    ) {
        // The base class stores the root and the binding component first; the subclass then reads
        // these public fields to clear the tags on the four clickable views.
        super(_bindingComponent, _root, _localFieldCount);
        this.start = start;
        this.finish = finish;
        this.applyHost = applyHost;
        this.follow = follow;
        this.tvDate = tvDate;
        this.ivAvatar = ivAvatar;
        this.tvUserCount = tvUserCount;
        this.tvLiveTime = tvLiveTime;
        this.tvValidTime = tvValidTime;
        this.tvUserExtra = tvUserExtra;
        this.tvTimeExtra = tvTimeExtra;
        this.btnFollow = btnFollow;
        this.btnWatchAnchor = btnWatchAnchor;
        this.layoutValidTime = layoutValidTime;
        this.layoutGiftCount = layoutGiftCount;
        this.tvGiftCount = tvGiftCount;
        this.tvMkingCount = tvMkingCount;
        this.tvRate = tvRate;
        this.tvProfit = tvProfit;
    }

    /**
     * The implementation stores the value, sets dirty bit 0x1 and requests a rebind; a null value
     * removes the listener from the four views.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
