/*
 * Abstract binding for a screen layout that exposes an SVGA image view, a SwipeRefreshLayout and a
 * LoadMoreRecyclerView. The fields are final and set once from the subclass constructor. There are
 * no variables, so callers drive these views themselves.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout recommend_fragment.
 */
public abstract class RecommendFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    /**
     * The argument order follows slots 1 to 3: svgaImage, swipeRefresh, recyclerView.
     */
    protected RecommendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.opensource.svgaplayer.SVGAImageView svgaImage
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svgaImage = svgaImage;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }
}
