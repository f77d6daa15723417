/*
 * Exposes six views of one layout as public final fields: three PhotoView instances, a
 * ConstraintLayout, a TextView and an ImageView. The protected constructor lets ViewDataBinding
 * record the root first, then stores each view. No bindable variables exist, so the class holds
 * only these references.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout voice_talk.
 */
public abstract class VoiceTalkBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivHead;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivTalking;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivSkinHead;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.ImageView ivMute;

    /**
     * The three PhotoView parameters share a type, so only their order ties each one to ivHead,
     * ivTalking or ivSkinHead.
     */
    protected VoiceTalkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView ivHead
        , com.zalveren.miaolive.ui.view.PhotoView ivTalking
        , com.zalveren.miaolive.ui.view.PhotoView ivSkinHead
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.TextView tvName
        , android.widget.ImageView ivMute
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHead = ivHead;
        this.ivTalking = ivTalking;
        this.ivSkinHead = ivSkinHead;
        this.layoutRoot = layoutRoot;
        this.tvName = tvName;
        this.ivMute = ivMute;
    }
}
