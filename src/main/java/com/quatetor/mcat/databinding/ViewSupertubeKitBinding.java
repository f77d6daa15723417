/*
 * Gives typed access to twenty-seven views of one layout plus a bindable click listener. A
 * subclass locates the views and passes them to the protected constructor, which hands the binding
 * component, root and observed-field count to ViewDataBinding before storing each view in a public
 * final field. The listener lives in the protected @Bindable field mClickListener and is set only
 * through the abstract setClickListener, whose body a subclass supplies. The views never change
 * after construction.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout view_supertube_kit, and its clickListener variable.
 */
public abstract class ViewSupertubeKitBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvIpInfo;

    @NonNull
    public final android.widget.TextView tvTotalDuration;

    @NonNull
    public final android.widget.TextView tvValidDuration;

    @NonNull
    public final android.widget.TextView firstActionText;

    @NonNull
    public final android.widget.TextView secondActionText;

    @NonNull
    public final android.widget.TextView thirdActionText;

    /**
     * The only RelativeLayout among the fields. Views nested inside it have no fields here and
     * must be found from this view if needed.
     */
    @NonNull
    public final android.widget.RelativeLayout btnWhois;

    @NonNull
    public final android.widget.TextView tvLiveFlv;

    @NonNull
    public final android.widget.TextView tvStatCount;

    @NonNull
    public final android.widget.TextView tvStatTotal;

    @NonNull
    public final android.widget.TextView tvDeployAddress;

    @NonNull
    public final android.widget.TextView tvInBandwidth;

    @NonNull
    public final android.widget.TextView tvInAddress;

    @NonNull
    public final android.widget.TextView tvDelay;

    @NonNull
    public final android.widget.TextView tvHists;

    /**
     * The only EditText, so the one field whose text the user can change. This class declares no
     * listener or two-way binding for it, so its content has to be read from the view itself.
     */
    @NonNull
    public final android.widget.EditText etRtmpLine;

    @NonNull
    public final android.widget.TextView tvLfr;

    /**
     * The only ScrollView among the fields. Content taller than it scrolls within its bounds
     * instead of enlarging the layout.
     */
    @NonNull
    public final android.widget.ScrollView preDate;

    @NonNull
    public final android.widget.TextView tvResolution;

    @NonNull
    public final android.widget.TextView tvFps;

    @NonNull
    public final android.widget.TextView tvPhoneType;

    @NonNull
    public final android.widget.TextView fifthActionText;

    @NonNull
    public final android.widget.TextView tvPrimaryIp;

    @NonNull
    public final android.widget.TextView tvSecondaryIp;

    @NonNull
    public final android.widget.TextView tvHeight;

    @NonNull
    public final android.widget.TextView tvFrameRate;

    @NonNull
    public final android.widget.TextView thumbnailSelect;

    // variables
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Parameters must be passed in field order. Twenty-four of them are TextViews, and EditText is
     * a TextView subtype too, so a misplaced argument still compiles and silently binds the wrong
     * view.
     */
    protected ViewSupertubeKitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvIpInfo
        , android.widget.TextView tvTotalDuration
        , android.widget.TextView tvValidDuration
        , android.widget.TextView firstActionText
        , android.widget.TextView secondActionText
        , android.widget.TextView thirdActionText
        , android.widget.RelativeLayout btnWhois
        , android.widget.TextView tvLiveFlv
        , android.widget.TextView tvStatCount
        , android.widget.TextView tvStatTotal
        , android.widget.TextView tvDeployAddress
        , android.widget.TextView tvInBandwidth
        , android.widget.TextView tvInAddress
        , android.widget.TextView tvDelay
        , android.widget.TextView tvHists
        , android.widget.EditText etRtmpLine
        , android.widget.TextView tvLfr
        , android.widget.ScrollView preDate
        , android.widget.TextView tvResolution
        , android.widget.TextView tvFps
        , android.widget.TextView tvPhoneType
        , android.widget.TextView fifthActionText
        , android.widget.TextView tvPrimaryIp
        , android.widget.TextView tvSecondaryIp
        , android.widget.TextView tvHeight
        , android.widget.TextView tvFrameRate
        , android.widget.TextView thumbnailSelect
    ) {
        // Java requires this call first. It records the root view and binding component that the
        // base class later uses to schedule and run rebinds.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIpInfo = tvIpInfo;
        this.tvTotalDuration = tvTotalDuration;
        this.tvValidDuration = tvValidDuration;
        this.firstActionText = firstActionText;
        this.secondActionText = secondActionText;
        this.thirdActionText = thirdActionText;
        this.btnWhois = btnWhois;
        this.tvLiveFlv = tvLiveFlv;
        this.tvStatCount = tvStatCount;
        this.tvStatTotal = tvStatTotal;
        this.tvDeployAddress = tvDeployAddress;
        this.tvInBandwidth = tvInBandwidth;
        this.tvInAddress = tvInAddress;
        this.tvDelay = tvDelay;
        this.tvHists = tvHists;
        this.etRtmpLine = etRtmpLine;
        this.tvLfr = tvLfr;
        this.preDate = preDate;
        this.tvResolution = tvResolution;
        this.tvFps = tvFps;
        this.tvPhoneType = tvPhoneType;
        this.fifthActionText = fifthActionText;
        this.tvPrimaryIp = tvPrimaryIp;
        this.tvSecondaryIp = tvSecondaryIp;
        this.tvHeight = tvHeight;
        this.tvFrameRate = tvFrameRate;
        this.thumbnailSelect = thumbnailSelect;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
