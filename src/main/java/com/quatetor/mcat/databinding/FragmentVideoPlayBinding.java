/*
 * Abstract binding for the video play layout. It exposes left and right images, a SimpleDraweeView
 * avatar, a title text, a TXCloudVideoView player surface and two constraint layouts named first
 * and second panel as public final fields. It declares no variables, so the code holding the
 * binding fills in the views and drives playback.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_video_play.
 */
public abstract class FragmentVideoPlayBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView rightImage;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstPanel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondPanel;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Typed as the Tencent cloud video view; a concrete subclass cast fails at construction if the
     * layout uses another class here.
     */
    @NonNull
    public final com.tencent.rtmp.ui.TXCloudVideoView playerView;

    @NonNull
    public final android.widget.ImageView leftImage;

    /**
     * Views arrive in this parameter order and are stored unchanged in the matching fields.
     */
    protected FragmentVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView rightImage
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , androidx.constraintlayout.widget.ConstraintLayout firstPanel
        , androidx.constraintlayout.widget.ConstraintLayout secondPanel
        , android.widget.TextView titleText
        , com.tencent.rtmp.ui.TXCloudVideoView playerView
        , android.widget.ImageView leftImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rightImage = rightImage;
        this.avatarImage = avatarImage;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.titleText = titleText;
        this.playerView = playerView;
        this.leftImage = leftImage;
    }
}
