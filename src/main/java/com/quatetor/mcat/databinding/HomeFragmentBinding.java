/*
 * Declares the typed view fields and the click-listener variable of a binding for a layout with
 * five image views, five constraint containers, a linear layout, a sliding tab strip, two text
 * views and a view pager. A subclass supplies every view to the protected constructor, which
 * stores each in a public final field so callers need no id lookup. The subclass also implements
 * setClickListener, which carries the listener into its binding passes.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFragmentBinding extends ViewDataBinding {
/**
 * Like every view field here, this is fixed for the life of the binding because the field is
 * final.
 */
@NonNull
    public final android.widget.ImageView firstImage;
@NonNull
    public final android.widget.ImageView secondImage;
@NonNull
    public final android.widget.ImageView thirdImage;
@NonNull
    public final android.widget.ImageView fourthImage;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstContainer;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondContainer;
@NonNull
    public final android.widget.ImageView fifthImage;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thirdContainer;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fourthContainer;
@NonNull
    public final android.widget.LinearLayout linearLayout;
@NonNull
    public final com.flyco.tablayout.SlidingTabLayout slidingTabLayout;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fifthContainer;
@NonNull
    public final android.widget.TextView firstText;
@NonNull
    public final android.widget.TextView secondText;
@NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    // variables
    @Bindable
    protected android.view.View.OnClickListener clickListener;

    /**
     * localFieldCount is forwarded so the parent can size its table of observed fields. The view
     * arguments arrive in this declaration order, not in the order of the array slots they were
     * found in, so the subclass's casts must follow this list.
     */
    protected HomeFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView thirdImage
        , android.widget.ImageView fourthImage
        , androidx.constraintlayout.widget.ConstraintLayout firstContainer
        , androidx.constraintlayout.widget.ConstraintLayout secondContainer
        , android.widget.ImageView fifthImage
        , androidx.constraintlayout.widget.ConstraintLayout thirdContainer
        , androidx.constraintlayout.widget.ConstraintLayout fourthContainer
        , android.widget.LinearLayout linearLayout
        , com.flyco.tablayout.SlidingTabLayout slidingTabLayout
        , androidx.constraintlayout.widget.ConstraintLayout fifthContainer
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        // The parent constructor runs first, so the view fields are still unset while it executes.
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.fifthImage = fifthImage;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.linearLayout = linearLayout;
        this.slidingTabLayout = slidingTabLayout;
        this.fifthContainer = fifthContainer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.viewPager = viewPager;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
