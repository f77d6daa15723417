/*
 * Holds typed references to the eighteen views of the lucky-bag layout: ten text views, four
 * progress bars, one image view and three PhotoView instances. The layout defines no binding
 * variables, so the class only stores the views passed in by the subclass and does no binding of
 * its own. Task numbers 1 to 3 each group a name text, a progress text, a progress bar and an
 * image. Bag count, level, next level, anchor awards, level icon and total progress are single
 * views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout df_lucky_bag.
 */
public abstract class DfLuckyBagBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView anchorAwardsText;

    @NonNull
    public final android.widget.TextView bagNumText;

    @NonNull
    public final android.widget.TextView levelText;

    @NonNull
    public final android.widget.TextView nextLevelText;

    @NonNull
    public final android.widget.TextView task1NameText;

    @NonNull
    public final android.widget.TextView task1ProgressText;

    @NonNull
    public final android.widget.TextView task2NameText;

    @NonNull
    public final android.widget.TextView task2ProgressText;

    @NonNull
    public final android.widget.TextView task3NameText;

    @NonNull
    public final android.widget.TextView task3ProgressText;

    @NonNull
    public final android.widget.ProgressBar task1Progress;

    @NonNull
    public final android.widget.ProgressBar task2Progress;

    @NonNull
    public final android.widget.ProgressBar task3Progress;

    @NonNull
    public final android.widget.ProgressBar totalProgress;

    @NonNull
    public final android.widget.ImageView levelIcon;

    /**
     * PhotoView is a view type of its own rather than a platform widget, so the subclass casts
     * slots 16 to 18 to it.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView task1Image;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView task2Image;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView task3Image;

    /**
     * Parameter order must follow the subclass's slot order 1 to 18, since views are matched by
     * position and not by name; swapping two TextView arguments compiles but wires the wrong
     * views.
     */
    protected DfLuckyBagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView anchorAwardsText
        , android.widget.TextView bagNumText
        , android.widget.TextView levelText
        , android.widget.TextView nextLevelText
        , android.widget.TextView task1NameText
        , android.widget.TextView task1ProgressText
        , android.widget.TextView task2NameText
        , android.widget.TextView task2ProgressText
        , android.widget.TextView task3NameText
        , android.widget.TextView task3ProgressText
        , android.widget.ProgressBar task1Progress
        , android.widget.ProgressBar task2Progress
        , android.widget.ProgressBar task3Progress
        , android.widget.ProgressBar totalProgress
        , android.widget.ImageView levelIcon
        , com.zalveren.miaolive.ui.view.PhotoView task1Image
        , com.zalveren.miaolive.ui.view.PhotoView task2Image
        , com.zalveren.miaolive.ui.view.PhotoView task3Image
    ) {
        // _localFieldCount is 0 from the subclass, as no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorAwardsText = anchorAwardsText;
        this.bagNumText = bagNumText;
        this.levelText = levelText;
        this.nextLevelText = nextLevelText;
        this.task1NameText = task1NameText;
        this.task1ProgressText = task1ProgressText;
        this.task2NameText = task2NameText;
        this.task2ProgressText = task2ProgressText;
        this.task3NameText = task3NameText;
        this.task3ProgressText = task3ProgressText;
        this.task1Progress = task1Progress;
        this.task2Progress = task2Progress;
        this.task3Progress = task3Progress;
        this.totalProgress = totalProgress;
        this.levelIcon = levelIcon;
        this.task1Image = task1Image;
        this.task2Image = task2Image;
        this.task3Image = task3Image;
    }
}
