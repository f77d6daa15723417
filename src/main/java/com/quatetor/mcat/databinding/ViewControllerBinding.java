/*
 * Keeps twenty-one public view references for the controller layout, each set once by the
 * constructor from arguments a subclass passes in a fixed order. No variables are declared, so the
 * class gives typed access to views only.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout view_controller.
 */
public abstract class ViewControllerBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView e;

    /**
     * Eleven fields are typed only as View (m, o, f, h, k, s, n, c, j, i and d), so using anything
     * beyond the View API on them needs a cast.
     */
    @NonNull
    public final android.view.View m;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView p;

    @NonNull
    public final android.widget.ImageView l;

    @NonNull
    public final android.view.View o;

    @NonNull
    public final android.widget.TextView A;

    @NonNull
    public final android.widget.TextView D;

    @NonNull
    public final android.view.View f;

    @NonNull
    public final android.view.View h;

    @NonNull
    public final android.view.View k;

    @NonNull
    public final android.view.View s;

    @NonNull
    public final android.view.View n;

    @NonNull
    public final android.widget.ImageView b;

    @NonNull
    public final android.view.View c;

    @NonNull
    public final android.view.View j;

    @NonNull
    public final android.view.View i;

    @NonNull
    public final android.view.View d;

    @NonNull
    public final android.widget.ImageView g;

    /**
     * D and L are fields distinct from d and l; Java names are case-sensitive, so getting the case
     * wrong reaches a different view.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.SbLayout L;

    @NonNull
    public final android.widget.TextView x;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GiftControlLayout r;

    /**
     * Arguments are stored in parameter order. Many share the View, ImageView or TextView types,
     * so a subclass that passes two of them swapped still compiles but fills the wrong fields.
     */
    protected ViewControllerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView e
        , android.view.View m
        , com.airbnb.lottie.LottieAnimationView p
        , android.widget.ImageView l
        , android.view.View o
        , android.widget.TextView A
        , android.widget.TextView D
        , android.view.View f
        , android.view.View h
        , android.view.View k
        , android.view.View s
        , android.view.View n
        , android.widget.ImageView b
        , android.view.View c
        , android.view.View j
        , android.view.View i
        , android.view.View d
        , android.widget.ImageView g
        , com.zalveren.miaolive.ui.view.SbLayout L
        , android.widget.TextView x
        , com.zalveren.miaolive.ui.view.GiftControlLayout r
    ) {
        // _localFieldCount is passed straight to ViewDataBinding, which sizes its observable-field
        // tracking with it.
        super(_bindingComponent, _root, _localFieldCount);
        this.e = e;
        this.m = m;
        this.p = p;
        this.l = l;
        this.o = o;
        this.A = A;
        this.D = D;
        this.f = f;
        this.h = h;
        this.k = k;
        this.s = s;
        this.n = n;
        this.b = b;
        this.c = c;
        this.j = j;
        this.i = i;
        this.d = d;
        this.g = g;
        this.L = L;
        this.x = x;
        this.r = r;
    }
}
