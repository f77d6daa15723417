/*
 * Keeps fifteen public view references for the challenge layout, each filled once by the
 * constructor from arguments a subclass provides. No variables or bindable fields are declared, so
 * the class only gives typed access to the views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout view_challenge_layout.
 */
public abstract class ViewChallengeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView opponentNameText;

    @NonNull
    public final android.widget.TextView myScoreText;

    @NonNull
    public final android.widget.TextView opponentScoreText;

    @NonNull
    public final android.widget.TextView marqueeText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout challengeLayout;

    @NonNull
    public final android.widget.ImageView resultImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mvpLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.ShareProgressBar progressBar;

    /**
     * statusView and statusSubView are typed as plain View, so anything beyond the View API on
     * them needs a cast.
     */
    @NonNull
    public final android.view.View statusView;

    @NonNull
    public final android.view.View statusSubView;

    @NonNull
    public final android.widget.TextView scoreDiffText;

    @NonNull
    public final android.widget.TextView countdownText;

    @NonNull
    public final android.widget.TextView mvpNameText;

    @NonNull
    public final android.widget.TextView mvpContributionText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView mvpAvatar;

    /**
     * The fifteen views are stored in the order given. A subclass must pass them in exactly this
     * order, since seven share the TextView type and a swap between them would still compile.
     */
    protected ViewChallengeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView opponentNameText
        , android.widget.TextView myScoreText
        , android.widget.TextView opponentScoreText
        , android.widget.TextView marqueeText
        , androidx.constraintlayout.widget.ConstraintLayout challengeLayout
        , android.widget.ImageView resultImage
        , androidx.constraintlayout.widget.ConstraintLayout mvpLayout
        , com.zalveren.miaolive.ui.view.ShareProgressBar progressBar
        , android.view.View statusView
        , android.view.View statusSubView
        , android.widget.TextView scoreDiffText
        , android.widget.TextView countdownText
        , android.widget.TextView mvpNameText
        , android.widget.TextView mvpContributionText
        , com.zalveren.miaolive.ui.view.PhotoView mvpAvatar
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.opponentNameText = opponentNameText;
        this.myScoreText = myScoreText;
        this.opponentScoreText = opponentScoreText;
        this.marqueeText = marqueeText;
        this.challengeLayout = challengeLayout;
        this.resultImage = resultImage;
        this.mvpLayout = mvpLayout;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.statusSubView = statusSubView;
        this.scoreDiffText = scoreDiffText;
        this.countdownText = countdownText;
        this.mvpNameText = mvpNameText;
        this.mvpContributionText = mvpContributionText;
        this.mvpAvatar = mvpAvatar;
    }
}
