package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_set_video_title.
 */
public abstract class ActivitySetVideoTitleBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout D;

    @NonNull
    public final android.widget.TextView c;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout t;

    @NonNull
    public final android.widget.TextView i;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout j;

    @NonNull
    public final android.widget.ImageView d;

    @NonNull
    public final android.widget.TextView m;

    @NonNull
    public final android.widget.TextView n;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout g;

    @NonNull
    public final android.widget.TextView h;

    @NonNull
    public final android.widget.ImageView w;

    @NonNull
    public final android.widget.EditText v;

    @NonNull
    public final android.widget.TextView C;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout24;

    @NonNull
    public final android.widget.TextView textView25;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout20;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout15;

    @NonNull
    public final android.widget.TextView textView17;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView u;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView photoView21;

    @NonNull
    public final android.widget.TextView textView4;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.ImageView imageView22;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout2;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout34;

    @NonNull
    public final android.widget.TextView tabLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView B;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout3;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout setVideoTitleGiftNumLayout23;

    @NonNull
    public final android.widget.TextView sixthLabel;

    @NonNull
    public final android.widget.Switch H;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout11;

    @NonNull
    public final android.widget.ImageView imageView132;

    @NonNull
    public final android.widget.VideoView I;

    @NonNull
    public final android.view.View r;

    @NonNull
    public final android.view.View o;

    protected ActivitySetVideoTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout D
        , android.widget.TextView c
        , androidx.constraintlayout.widget.ConstraintLayout t
        , android.widget.TextView i
        , androidx.constraintlayout.widget.ConstraintLayout j
        , android.widget.ImageView d
        , android.widget.TextView m
        , android.widget.TextView n
        , androidx.constraintlayout.widget.ConstraintLayout g
        , android.widget.TextView h
        , android.widget.ImageView w
        , android.widget.EditText v
        , android.widget.TextView C
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout24
        , android.widget.TextView textView25
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout20
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout15
        , android.widget.TextView textView17
        , com.zalveren.miaolive.ui.view.PhotoView u
        , com.zalveren.miaolive.ui.view.PhotoView photoView21
        , android.widget.TextView textView4
        , android.widget.ImageView imageView
        , android.widget.ImageView imageView22
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout2
        , android.widget.RelativeLayout relativeLayout34
        , android.widget.TextView tabLayout
        , androidx.recyclerview.widget.RecyclerView B
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout3
        , com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout setVideoTitleGiftNumLayout23
        , android.widget.TextView sixthLabel
        , android.widget.Switch H
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout11
        , android.widget.ImageView imageView132
        , android.widget.VideoView I
        , android.view.View r
        , android.view.View o
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.D = D;
        this.c = c;
        this.t = t;
        this.i = i;
        this.j = j;
        this.d = d;
        this.m = m;
        this.n = n;
        this.g = g;
        this.h = h;
        this.w = w;
        this.v = v;
        this.C = C;
        this.constraintLayout24 = constraintLayout24;
        this.textView25 = textView25;
        this.constraintLayout20 = constraintLayout20;
        this.constraintLayout15 = constraintLayout15;
        this.textView17 = textView17;
        this.u = u;
        this.photoView21 = photoView21;
        this.textView4 = textView4;
        this.imageView = imageView;
        this.imageView22 = imageView22;
        this.contentLayout2 = contentLayout2;
        this.relativeLayout34 = relativeLayout34;
        this.tabLayout = tabLayout;
        this.B = B;
        this.contentLayout3 = contentLayout3;
        this.setVideoTitleGiftNumLayout23 = setVideoTitleGiftNumLayout23;
        this.sixthLabel = sixthLabel;
        this.H = H;
        this.constraintLayout11 = constraintLayout11;
        this.imageView132 = imageView132;
        this.I = I;
        this.r = r;
        this.o = o;
    }
}
