/*
 * Gives callers typed access to three views of the activity_video_detail layout through final
 * public fields, so no findViewById lookups are needed. A subclass locates the views and hands
 * them to the protected constructor, which stores them once.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_video_detail.
 */
public abstract class ActivityVideoDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView videoDetailRv;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Each view argument must already be cast to the declared type; _localFieldCount goes to
     * ViewDataBinding, which sizes its field-change tracking from it.
     */
    protected ActivityVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.opensource.svgaplayer.SVGAImageView svgaImage
        , androidx.recyclerview.widget.RecyclerView videoDetailRv
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svgaImage = svgaImage;
        this.videoDetailRv = videoDetailRv;
        this.refreshLayout = refreshLayout;
    }
}
