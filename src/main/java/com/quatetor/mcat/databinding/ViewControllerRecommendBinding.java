package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout view_controller_recommend.
 */
public abstract class ViewControllerRecommendBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    @NonNull
    public final android.widget.ImageView m;

    @NonNull
    public final android.widget.ImageView l;

    @NonNull
    public final android.widget.ImageView o;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView d;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView ivOwner;

    @NonNull
    public final android.widget.ImageView s;

    @NonNull
    public final android.widget.ImageView f;

    @NonNull
    public final android.widget.ImageView h;

    @NonNull
    public final android.widget.ImageView k;

    @NonNull
    public final android.widget.ImageView t;

    @NonNull
    public final android.widget.ImageView n;

    @NonNull
    public final android.widget.ImageView b;

    @NonNull
    public final android.widget.ImageView c;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout j;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView p;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout i;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout circleView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GiftControlLayout cBulletView;

    @NonNull
    public final android.widget.RelativeLayout animImg;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bomb;

    @NonNull
    public final android.widget.TextView B;

    @NonNull
    public final android.widget.TextView E;

    @NonNull
    public final android.widget.TextView animateComputer;

    @NonNull
    public final android.widget.TextView animateLayerContent;

    @NonNull
    public final android.widget.TextView animateRemoteController;

    @NonNull
    public final android.widget.TextView scoreContent;

    @NonNull
    public final android.widget.TextView itemDisplay;

    @NonNull
    public final android.widget.TextView hammer;

    @NonNull
    public final android.widget.TextView animateSearchTitle;

    @NonNull
    public final android.widget.TextView feather;

    @NonNull
    public final android.widget.TextView layer;

    @NonNull
    public final android.widget.TextView animateScroll;

    @NonNull
    public final android.widget.TextView miaomi;

    @NonNull
    public final android.widget.TextView animateSearchIcon;

    @NonNull
    public final android.widget.TextView animateLetterShow;

    @NonNull
    public final android.widget.LinearLayout linearLayout1;

    @NonNull
    public final androidx.databinding.ViewStubProxy viewStub;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SbLayout M;

    protected ViewControllerRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.ImageView m
        , android.widget.ImageView l
        , android.widget.ImageView o
        , com.facebook.drawee.view.SimpleDraweeView d
        , com.zalveren.miaolive.ui.view.CircleImageView ivOwner
        , android.widget.ImageView s
        , android.widget.ImageView f
        , android.widget.ImageView h
        , android.widget.ImageView k
        , android.widget.ImageView t
        , android.widget.ImageView n
        , android.widget.ImageView b
        , android.widget.ImageView c
        , androidx.constraintlayout.widget.ConstraintLayout j
        , com.airbnb.lottie.LottieAnimationView p
        , androidx.constraintlayout.widget.ConstraintLayout i
        , androidx.constraintlayout.widget.ConstraintLayout circleView
        , com.zalveren.miaolive.ui.view.GiftControlLayout cBulletView
        , android.widget.RelativeLayout animImg
        , androidx.constraintlayout.widget.ConstraintLayout bomb
        , android.widget.TextView B
        , android.widget.TextView E
        , android.widget.TextView animateComputer
        , android.widget.TextView animateLayerContent
        , android.widget.TextView animateRemoteController
        , android.widget.TextView scoreContent
        , android.widget.TextView itemDisplay
        , android.widget.TextView hammer
        , android.widget.TextView animateSearchTitle
        , android.widget.TextView feather
        , android.widget.TextView layer
        , android.widget.TextView animateScroll
        , android.widget.TextView miaomi
        , android.widget.TextView animateSearchIcon
        , android.widget.TextView animateLetterShow
        , android.widget.LinearLayout linearLayout1
        , androidx.databinding.ViewStubProxy viewStub
        , com.zalveren.miaolive.ui.view.SbLayout M
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.m = m;
        this.l = l;
        this.o = o;
        this.d = d;
        this.ivOwner = ivOwner;
        this.s = s;
        this.f = f;
        this.h = h;
        this.k = k;
        this.t = t;
        this.n = n;
        this.b = b;
        this.c = c;
        this.j = j;
        this.p = p;
        this.i = i;
        this.circleView = circleView;
        this.cBulletView = cBulletView;
        this.animImg = animImg;
        this.bomb = bomb;
        this.B = B;
        this.E = E;
        this.animateComputer = animateComputer;
        this.animateLayerContent = animateLayerContent;
        this.animateRemoteController = animateRemoteController;
        this.scoreContent = scoreContent;
        this.itemDisplay = itemDisplay;
        this.hammer = hammer;
        this.animateSearchTitle = animateSearchTitle;
        this.feather = feather;
        this.layer = layer;
        this.animateScroll = animateScroll;
        this.miaomi = miaomi;
        this.animateSearchIcon = animateSearchIcon;
        this.animateLetterShow = animateLetterShow;
        this.linearLayout1 = linearLayout1;
        this.viewStub = viewStub;
        this.M = M;
    }
}
