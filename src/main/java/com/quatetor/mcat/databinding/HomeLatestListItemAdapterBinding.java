/*
 * Holds typed references to the eleven views of a list item layout: two drawee images, a photo
 * view, five image views, a linear layout and two text views. The protected constructor takes each
 * view from a subclass and stores it in a public final field. No bindable variables are declared,
 * so nothing in the binding sets these views' contents.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeLatestListItemAdapterBinding extends ViewDataBinding {
@NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
@NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView photoView;
@NonNull
    public final android.widget.ImageView firsdtImage;
@NonNull
    public final android.widget.ImageView secondImage;
@NonNull
    public final android.widget.ImageView thirdImage;
@NonNull
    public final android.widget.LinearLayout linearLayout;
@NonNull
    public final android.widget.ImageView fourthImage;
@NonNull
    public final android.widget.ImageView fifthImage;
@NonNull
    public final com.facebook.drawee.view.SimpleDraweeView coverImage;
@NonNull
    public final android.widget.TextView titleText;
@NonNull
    public final android.widget.TextView subtitleText;

    /**
     * Views arrive in field declaration order, while the subclass takes them from array slots in a
     * different order, so the two lists must change together.
     */
    protected HomeLatestListItemAdapterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , com.zalveren.miaolive.ui.view.PhotoView photoView
        , android.widget.ImageView firsdtImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView thirdImage
        , android.widget.LinearLayout linearLayout
        , android.widget.ImageView fourthImage
        , android.widget.ImageView fifthImage
        , com.facebook.drawee.view.SimpleDraweeView coverImage
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        // The subclass passes 0 here because the layout has no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.photoView = photoView;
        this.firsdtImage = firsdtImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.linearLayout = linearLayout;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
