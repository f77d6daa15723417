/*
 * Exposes thirty-seven views of one layout as public final fields, filled once through the
 * protected constructor by an implementing subclass that has located them in the inflated view
 * tree. Apart from rootLayout, every field has a one-letter name, so the constructor's parameter
 * order is the only thing tying a field to its view. No bindable variable or abstract setter is
 * declared, so the class adds typed view access and nothing else.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_set_video_title.
 */
public abstract class ActivitySetVideoTitleBinding extends ViewDataBinding {
    /**
     * The only field named for a role; it is the first view parameter of the constructor.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b;

    @NonNull
    public final android.widget.TextView c;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout d;

    @NonNull
    public final android.widget.TextView e;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout f;

    @NonNull
    public final android.widget.ImageView g;

    @NonNull
    public final android.widget.TextView h;

    @NonNull
    public final android.widget.TextView i;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout j;

    @NonNull
    public final android.widget.TextView k;

    @NonNull
    public final android.widget.ImageView l;

    @NonNull
    public final android.widget.EditText m;

    @NonNull
    public final android.widget.TextView n;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout o;

    @NonNull
    public final android.widget.TextView p;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout q;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout r;

    @NonNull
    public final android.widget.TextView s;

    /**
     * t and u share the PhotoView type, so their argument order alone keeps them apart.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView t;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView u;

    @NonNull
    public final android.widget.TextView v;

    @NonNull
    public final android.widget.ImageView w;

    @NonNull
    public final android.widget.ImageView x;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout y;

    @NonNull
    public final android.widget.RelativeLayout z;

    @NonNull
    public final android.widget.TextView A;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView B;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout C;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout D;

    @NonNull
    public final android.widget.TextView E;

    @NonNull
    public final android.widget.Switch F;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout G;

    @NonNull
    public final android.widget.ImageView H;

    @NonNull
    public final android.widget.VideoView I;

    /**
     * J and K are typed as plain View, so any view class fits those two slots.
     */
    @NonNull
    public final android.view.View J;

    @NonNull
    public final android.view.View K;

    /**
     * The views follow the three base arguments in a fixed order: rootLayout, b to z (25) and A to
     * K (11), 37 in all. Eleven are ConstraintLayout and eleven TextView, and m's EditText also
     * fits a TextView slot, so a subclass that shifts one argument can still compile while filling
     * the wrong fields.
     */
    protected ActivitySetVideoTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout b
        , android.widget.TextView c
        , androidx.constraintlayout.widget.ConstraintLayout d
        , android.widget.TextView e
        , androidx.constraintlayout.widget.ConstraintLayout f
        , android.widget.ImageView g
        , android.widget.TextView h
        , android.widget.TextView i
        , androidx.constraintlayout.widget.ConstraintLayout j
        , android.widget.TextView k
        , android.widget.ImageView l
        , android.widget.EditText m
        , android.widget.TextView n
        , androidx.constraintlayout.widget.ConstraintLayout o
        , android.widget.TextView p
        , androidx.constraintlayout.widget.ConstraintLayout q
        , androidx.constraintlayout.widget.ConstraintLayout r
        , android.widget.TextView s
        , com.zalveren.miaolive.ui.view.PhotoView t
        , com.zalveren.miaolive.ui.view.PhotoView u
        , android.widget.TextView v
        , android.widget.ImageView w
        , android.widget.ImageView x
        , androidx.constraintlayout.widget.ConstraintLayout y
        , android.widget.RelativeLayout z
        , android.widget.TextView A
        , androidx.recyclerview.widget.RecyclerView B
        , androidx.constraintlayout.widget.ConstraintLayout C
        , com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout D
        , android.widget.TextView E
        , android.widget.Switch F
        , androidx.constraintlayout.widget.ConstraintLayout G
        , android.widget.ImageView H
        , android.widget.VideoView I
        , android.view.View J
        , android.view.View K
    ) {
        // The base class receives only the component, root and observed-field count; every view is
        // stored in this class.
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters share their fields' names, so the this prefix is what makes each line store
        // into the field rather than assign the parameter to itself.
        this.rootLayout = rootLayout;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        // Java names are case sensitive, so A to K are fields separate from their lower-case
        // counterparts; i and I, for example, are two distinct fields.
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
    }
}
