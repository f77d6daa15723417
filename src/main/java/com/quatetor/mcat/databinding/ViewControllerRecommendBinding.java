/*
 * Holds thirty-nine public references for the recommend controller layout, thirty-eight views and
 * one ViewStubProxy, all set once by the constructor in parameter order. It declares no variables
 * or bindable fields, so a subclass only supplies the views and the observable field count.
 * Callers reach the views directly through these fields.
 */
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

    /**
     * The ImageView fields b, g, m, l, o, d, f, h, k, n and c share one type, so swapping two of
     * them in the constructor call still compiles but puts a view in the wrong field.
     */
    @NonNull
    public final android.widget.ImageView b;

    @NonNull
    public final android.widget.ImageView g;

    @NonNull
    public final android.widget.ImageView m;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView e;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView ivOwner;

    @NonNull
    public final android.widget.ImageView l;

    @NonNull
    public final android.widget.ImageView o;

    @NonNull
    public final android.widget.ImageView d;

    @NonNull
    public final android.widget.ImageView f;

    @NonNull
    public final android.widget.ImageView h;

    @NonNull
    public final android.widget.ImageView k;

    @NonNull
    public final android.widget.ImageView n;

    @NonNull
    public final android.widget.ImageView c;

    /**
     * The ConstraintLayout fields t, j, i and bomb share a type, so their argument order matters
     * in the same way.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout t;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView p;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout j;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout i;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GiftControlLayout s;

    @NonNull
    public final android.widget.RelativeLayout animImg;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bomb;

    /**
     * From E through animateLetterShow, fifteen TextView fields follow in a row with the same
     * type; their constructor position is the only thing that ties each one to a view.
     */
    @NonNull
    public final android.widget.TextView E;

    @NonNull
    public final android.widget.TextView newComboLabel;

    @NonNull
    public final android.widget.TextView animateComputer;

    @NonNull
    public final android.widget.TextView animateLayerContent;

    @NonNull
    public final android.widget.TextView animateRemoteController;

    @NonNull
    public final android.widget.TextView B;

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

    /**
     * linearLayout1 is the only LinearLayout field; the other plain containers are RelativeLayouts
     * (rootLayout, animImg) or ConstraintLayouts.
     */
    @NonNull
    public final android.widget.LinearLayout linearLayout1;

    /**
     * viewStub is a ViewStubProxy, not a view. Its content exists only after the stub is inflated,
     * when isInflated() turns true and getRoot() returns the inflated view. Before that, getRoot()
     * is null and getViewStub() returns the stub that can be inflated.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy viewStub;

    /**
     * M, B and E are fields separate from m, b and e, because Java names are case-sensitive.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.SbLayout M;

    /**
     * The thirty-nine arguments must come in this exact order, and each is copied into the field
     * at the same position. Each is assigned as given, with no null check, so a null argument
     * becomes a null field.
     */
    protected ViewControllerRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.ImageView b
        , android.widget.ImageView g
        , android.widget.ImageView m
        , com.facebook.drawee.view.SimpleDraweeView e
        , com.zalveren.miaolive.ui.view.CircleImageView ivOwner
        , android.widget.ImageView l
        , android.widget.ImageView o
        , android.widget.ImageView d
        , android.widget.ImageView f
        , android.widget.ImageView h
        , android.widget.ImageView k
        , android.widget.ImageView n
        , android.widget.ImageView c
        , androidx.constraintlayout.widget.ConstraintLayout t
        , com.airbnb.lottie.LottieAnimationView p
        , androidx.constraintlayout.widget.ConstraintLayout j
        , androidx.constraintlayout.widget.ConstraintLayout i
        , com.zalveren.miaolive.ui.view.GiftControlLayout s
        , android.widget.RelativeLayout animImg
        , androidx.constraintlayout.widget.ConstraintLayout bomb
        , android.widget.TextView E
        , android.widget.TextView newComboLabel
        , android.widget.TextView animateComputer
        , android.widget.TextView animateLayerContent
        , android.widget.TextView animateRemoteController
        , android.widget.TextView B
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
        // _localFieldCount is passed straight to ViewDataBinding, which uses it to size its
        // tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.b = b;
        this.g = g;
        this.m = m;
        this.e = e;
        this.ivOwner = ivOwner;
        this.l = l;
        this.o = o;
        this.d = d;
        this.f = f;
        this.h = h;
        this.k = k;
        this.n = n;
        this.c = c;
        this.t = t;
        this.p = p;
        this.j = j;
        this.i = i;
        this.s = s;
        this.animImg = animImg;
        this.bomb = bomb;
        this.E = E;
        this.newComboLabel = newComboLabel;
        this.animateComputer = animateComputer;
        this.animateLayerContent = animateLayerContent;
        this.animateRemoteController = animateRemoteController;
        this.B = B;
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
