/*
 * Exposes the VideoTrimmerView of the activity_video_trim layout as a final public field, assigned
 * once by the protected constructor from a view that a subclass has already located.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_video_trim.
 */
public abstract class ActivityVideoTrimBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.videotrim.trim.VideoTrimmerView videoTrimmerView;

    /**
     * The view must already be cast to VideoTrimmerView.
     */
    protected ActivityVideoTrimBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.videotrim.trim.VideoTrimmerView videoTrimmerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoTrimmerView = videoTrimmerView;
    }
}
