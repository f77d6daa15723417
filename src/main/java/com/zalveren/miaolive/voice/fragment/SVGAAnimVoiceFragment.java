/*
 * Plays SVGA gift animations one after another inside a voice room, in a fragment that removes
 * itself once nothing is left to show. getInstance wraps the first gift and its seat data into the
 * arguments, onCreate reads it back as the current gift, and onCreateView starts the first play.
 * Gifts that arrive through putGift while isShowingAni is true wait in a first-in, first-out
 * queue. The SVGA callback and the animator listener classes call back into the fragment through
 * the static entry points, which lead to a one-second fade, then view cleanup and the next gift.
 */
package com.zalveren.miaolive.voice.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.SvgaAnimFragmentVoiceBinding;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.SVGAGift;
import com.zalveren.miaolive.model.VoiceSeatInfo;
import com.zalveren.miaolive.voice.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SVGAAnimVoiceFragment extends BaseFragment {

    private SvgaAnimFragmentVoiceBinding mBinding;
    /**
     * Pending gifts, taken from index 0, so they play in the order putGift received them.
     */
    private List<SVGAGift> mGifts = new ArrayList<>();
    private SVGAParser mSVGAParser;
    private SVGAImageView mSVGAImageView;
    private SVGAGift mCurrentGift;
    /**
     * Set by playAnim and cleared by onAniFinished; putGift reads it to choose between queueing
     * and playing at once.
     */
    private boolean isShowingAni;
    private Typeface typeface;

    public static SVGAAnimVoiceFragment getInstance(Gift gift, boolean isVoicesSeat, List<VoiceSeatInfo> voiceSeatInfos) {
        SVGAAnimVoiceFragment fragment = new SVGAAnimVoiceFragment();
        Bundle bundle = new Bundle();
        SVGAGift svgaGift = new SVGAGift(gift);
        svgaGift.setVoiceSeatInfos(voiceSeatInfos);
        svgaGift.setVoicesSeat(isVoicesSeat);
        bundle.putParcelable(gift.getClass().getSimpleName(), svgaGift);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentGift = bundle.getParcelable(Gift.class.getSimpleName());
        }
        mSVGAParser = new SVGAParser(getActivity());
        this.typeface =Typeface.createFromAsset(getActivity().getAssets(), "voice_gift.ttf");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment_voice, container, false);
        playAnim();
        return mBinding.getRoot();
    }


    private void onAnimatorEnd(Animator animation) {
        // Drops the finished image view, so each play starts with only its own view in the
        // container.
        mBinding.container.removeAllViews();
        onAniFinished();
    }

    private void onAniFinished() {
        isShowingAni = false;
        // Once detached there is no context for a new view or a fragment transaction, so the queue
        // is left as it is.
        if (getActivity() == null) {
            return;
        }
        if (mGifts.size() > 0) {
            mCurrentGift = mGifts.remove(0);
            playAnim();
        } else if (isAdd()) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where a plain commit would throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Builds a fresh image view for each gift, played once and kept on its last frame so the fade
     * has something to fade; it uses mBinding, so it can only run after onCreateView has inflated
     * the layout.
     */
    private void playAnim() {
        isShowingAni = true;
        mSVGAImageView = new SVGAImageView(getContext());
        mSVGAImageView.setLoops(1);
        mSVGAImageView.setClearsAfterStop(false);
        mSVGAImageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                , ConstraintLayout.LayoutParams.MATCH_PARENT));
        mBinding.container.addView(mSVGAImageView);
        mSVGAImageView.setCallback(new SVGAAnimVoiceCallback(this));
    }


    public void putGift(Gift gift, boolean mCurrentVoiceSeat, List<VoiceSeatInfo> voiceSeatInfos) {
        SVGAGift svgaGift = new SVGAGift(gift);
        svgaGift.setVoicesSeat(mCurrentVoiceSeat);
        svgaGift.setVoiceSeatInfos(voiceSeatInfos);
        mGifts.add(svgaGift);
        // With nothing playing, the gift just queued is taken straight back out and played;
        // otherwise onAniFinished picks it up later.
        if (!isShowingAni) {
            mCurrentGift = mGifts.remove(0);
            playAnim();
        }
    }

    private void showAnimatorSet() {
        isShowingAni = true;
        // Fades the current image view from fully opaque to invisible over 1000 ms; the listener
        // then runs the cleanup and the next play.
        ObjectAnimator animWaitAnimator = ObjectAnimator.ofFloat(mSVGAImageView, "alpha", 1.0f, 0.0f);
        animWaitAnimator.setDuration(1000);
        animWaitAnimator.start();
        animWaitAnimator.addListener(new SVGAAnimVoiceAnimatorListener(this));
    }

    // Entry points used by the SVGA callback and animator listener classes.
    public static void callShowAnimatorSet(SVGAAnimVoiceFragment fragment) {
        fragment.showAnimatorSet();
    }

    public static void callOnAnimatorEnd(SVGAAnimVoiceFragment fragment, Animator animator) {
        fragment.onAnimatorEnd(animator);
    }

}
