/*
 * Shows a two-sided coin challenge panel for the current anchor: each side's coin total, a clamped
 * share bar, a win, lose or draw line and a per-second countdown, followed by a timed result and
 * MVP sequence. showChallenge fills everything and starts the countdown, updateScores refreshes
 * only scores and bar, and showResult swaps the panel for a result image and runs an 11-tick
 * timeline. The two Rx subscriptions are the shared state: each show method disposes the earlier
 * one of its kind before starting, while hideChallenge and onDetachedFromWindow dispose both and
 * hide every layer.
 */
package com.zalveren.miaolive.ui.view

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.util.TextFormatter
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ViewChallengeLayoutBinding
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.ChallengeInfo
import com.zalveren.miaolive.model.ChallengeMvp
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChallengeView(mContext: Context, set: AttributeSet?) : LinearLayout(mContext, set) {

    /**
     * Inflated without attaching so that init adds the root exactly once; this initializer runs
     * before the init block, so binding is ready there.
     */
    private val binding: ViewChallengeLayoutBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.view_challenge_layout, this, false
        )
    /**
     * Ticks the countdown text; replaced by each showChallenge and disposed by hideChallenge and
     * on detach.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Drives the result and MVP timeline from showResult; showChallenge disposes it so its ticks
     * stop hiding challengeLayout.
     */
    private var resultDisposable: Disposable? = null

    private var countdownSeconds: Long = 0

    /**
     * Marking these texts selected lets them scroll when their layout uses marquee ellipsizing;
     * nothing here clears the selection later.
     */
    init {
        addView(binding.root)
        binding.opponentNameText.isSelected = true
        binding.myScoreText.isSelected = true
        binding.opponentScoreText.isSelected = true
        binding.marqueeText.isSelected = true
    }

    /**
     * Puts the view back on the live challenge layer and fills it from challengeInfo; the side
     * whose user index equals AppHolder's anchorUserIdx is shown as "mine". If the anchor is on
     * neither side, name, scores, bar and difference text keep their earlier contents and only
     * visibility and the countdown change.
     */
    fun showChallenge(challengeInfo: ChallengeInfo) {
        // A result timeline still running would otherwise keep hiding challengeLayout on its later
        // ticks.
        if (resultDisposable != null) {
            resultDisposable!!.dispose()
        }
        visibility = VISIBLE
        binding.challengeLayout.visibility = VISIBLE
        binding.resultImage.visibility = GONE
        binding.mvpLayout.visibility = GONE

        val fromCoin = challengeInfo.nFromCoin
        val toCoin = challengeInfo.nToCoin
        val fromExCoin = challengeInfo.nFromExCoin
        val toExCoin = challengeInfo.nToExCoin
        // Each side's total is base plus extra coins, e.g. 300 + 50 = 350; sumCoin is compared
        // with 0L, so these sums are Long.
        val fromSumCoin = fromCoin + fromExCoin
        val toSumCoin = toCoin + toExCoin
        val sumCoin = fromSumCoin + toSumCoin
        // Anchor is the sender: the sender's totals go on the "my" side and the receiver's
        // nickname is shown as the opponent.
        if (challengeInfo.nFromUserIdx == AppHolder.getInstance().anchorUserIdx) {
            binding.opponentNameText.text = challengeInfo.sToNickName
            binding.myScoreText.text = TextFormatter.formatCount(fromSumCoin)
            binding.opponentScoreText.text = TextFormatter.formatCount(toSumCoin)
            // A zero total would divide by zero, so a challenge with no coins shows an even 0.5
            // bar.
            if (sumCoin != 0L) {
                // Share of the total held by the anchor, e.g. 350 against 650 gives 0.35, shown
                // unchanged.
                val progress = fromSumCoin.toFloat() / sumCoin
                // Exactly 1.0, when the opponent has 0 coins, fills the bar, while any other share
                // is kept within 0.03 to 0.97: 990 against 10 gives 0.99 and is shown as 0.97, and
                // 0 against 500 gives 0.0 and is raised to 0.03.
                if (progress == 1.0f) {
                    binding.progressBar.setProgress(progress) //另当别论
                } else {
                    if (progress > 0.97) {
                        binding.progressBar.setProgress(0.97f)
                    } else if (progress < 0.03) {
                        binding.progressBar.setProgress(0.03f)
                    } else {
                        binding.progressBar.setProgress(progress)//区间内实现
                    }
                }
            } else {
                binding.progressBar.setProgress(0.5f)
            }
            // The difference is always the larger total minus the smaller, so the formatted count
            // is never negative; equal totals show the plain same string.
            if (fromSumCoin > toSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_win,
                    TextFormatter.formatCount(fromSumCoin - toSumCoin)
                )
            } else if (fromSumCoin < toSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_lose,
                    TextFormatter.formatCount(toSumCoin - fromSumCoin)
                )
            } else {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(R.string.same)
            }
        } else if (challengeInfo.nToUserIdx == AppHolder.getInstance().anchorUserIdx) {
            binding.opponentNameText.text = challengeInfo.sFromNickName
            binding.myScoreText.text = TextFormatter.formatCount(toSumCoin)
            binding.opponentScoreText.text = TextFormatter.formatCount(fromSumCoin)
            if (sumCoin != 0L) {
                val progress = toSumCoin.toFloat() / sumCoin
                if (progress == 1.0f) {
                    binding.progressBar.setProgress(progress) //另当别论
                } else {
                    if (progress > 0.97) {
                        binding.progressBar.setProgress(0.97f)
                    } else if (progress < 0.03) {
                        binding.progressBar.setProgress(0.03f)
                    } else {
                        binding.progressBar.setProgress(progress)//区间内实现
                    }
                }
            } else {
                binding.progressBar.setProgress(0.5f)
            }
            if (toSumCoin > fromSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_win,
                    TextFormatter.formatCount(toSumCoin - fromSumCoin)
                )
            } else if (toSumCoin < fromSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_lose,
                    TextFormatter.formatCount(fromSumCoin - toSumCoin)
                )
            } else {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(R.string.same)
            }
        }

        //读秒
        countdownSeconds = challengeInfo.nRemainTime.toLong()
        // When nIsPkInLive is 1 six seconds are taken off, floored at 0; e.g. 20 becomes 14 and 5
        // becomes 0.
        if (challengeInfo.nIsPkInLive == 1) {
            countdownSeconds = if (countdownSeconds > 6) countdownSeconds - 6 else 0
        }
        binding.countdownText.text = countdownSeconds.toString()
        // The old countdown is disposed first so two timers never write the same text.
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }

        // intervalRange emits 0 up to countdownSeconds, the first at once and then one per second,
        // so the text counts down and stops at 0; e.g. 3 shows 3, 2, 1, 0. The interval emits off
        // the main thread, hence observeOn before touching views.
        if (countdownSeconds > 0) {
            countdownDisposable = Observable.intervalRange(
                0L,
                countdownSeconds + 1, 0, 1, TimeUnit.SECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong: Long ->
                    val time = countdownSeconds - aLong
                    binding.countdownText.text = time.toString()
                }

        } else {
            // Also replaces a negative remaining time, written just above, with 0.
            binding.countdownText.text = "0"
        }
    }

    /**
     * Stops both timers and hides every layer and the view itself; the fields keep their disposed
     * subscriptions, and disposing them again later has no effect.
     */
    fun hideChallenge() {
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }
        if (resultDisposable != null) {
            resultDisposable!!.dispose()
        }
        binding.challengeLayout.visibility = GONE
        binding.resultImage.visibility = GONE
        binding.mvpLayout.visibility = GONE
        visibility = GONE
    }

    /**
     * Refreshes scores, bar and difference text by the same rules as showChallenge, but leaves the
     * opponent name, the countdown and challengeLayout visibility as they are.
     */
    fun updateScores(challengeInfo: ChallengeInfo) {
        binding.resultImage.visibility = GONE
        binding.mvpLayout.visibility = GONE

        val fromCoin = challengeInfo.nFromCoin
        val toCoin = challengeInfo.nToCoin
        val fromExCoin = challengeInfo.nFromExCoin
        val toExCoin = challengeInfo.nToExCoin
        val fromSumCoin = fromCoin + fromExCoin
        val toSumCoin = toCoin + toExCoin
        val sumCoin = fromSumCoin + toSumCoin
        // Same side selection as showChallenge; with the anchor on neither side only the two
        // hidden layers change.
        if (challengeInfo.nFromUserIdx == AppHolder.getInstance().anchorUserIdx) {
            binding.myScoreText.text = TextFormatter.formatCount(fromSumCoin)
            binding.opponentScoreText.text = TextFormatter.formatCount(toSumCoin)
            if (sumCoin != 0L) {
                val progress = fromSumCoin.toFloat() / sumCoin
                if (progress == 1.0f) {
                    binding.progressBar.setProgress(progress) //另当别论
                } else {
                    if (progress > 0.97) {
                        binding.progressBar.setProgress(0.97f)
                    } else if (progress < 0.03) {
                        binding.progressBar.setProgress(0.03f)
                    } else {
                        binding.progressBar.setProgress(progress)//区间内实现
                    }
                }
            } else {
                binding.progressBar.setProgress(0.5f)
            }
            if (fromSumCoin > toSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_win,
                    TextFormatter.formatCount(fromSumCoin - toSumCoin)
                )
            } else if (fromSumCoin < toSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_lose,
                    TextFormatter.formatCount(toSumCoin - fromSumCoin)
                )
            } else {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(R.string.same)
            }
        } else if (challengeInfo.nToUserIdx == AppHolder.getInstance().anchorUserIdx) {
            binding.myScoreText.text = TextFormatter.formatCount(toSumCoin)
            binding.opponentScoreText.text = TextFormatter.formatCount(fromSumCoin)
            if (sumCoin != 0L) {
                val progress = toSumCoin.toFloat() / sumCoin
                if (progress == 1.0f) {
                    binding.progressBar.setProgress(progress) //另当别论
                } else {
                    if (progress > 0.97) {
                        binding.progressBar.setProgress(0.97f)
                    } else if (progress < 0.03) {
                        binding.progressBar.setProgress(0.03f)
                    } else {
                        binding.progressBar.setProgress(progress)//区间内实现
                    }
                }
            } else {
                binding.progressBar.setProgress(0.5f)
            }
            if (toSumCoin > fromSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_win,
                    TextFormatter.formatCount(toSumCoin - fromSumCoin)
                )
            } else if (toSumCoin < fromSumCoin) {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(
                    R.string.challenge_lose,
                    TextFormatter.formatCount(fromSumCoin - toSumCoin)
                )
            } else {
                binding.statusView.visibility = GONE
                binding.statusSubView.visibility = GONE
                binding.scoreDiffText.visibility = VISIBLE
                binding.scoreDiffText.text = context.resources.getString(R.string.same)
            }
        }
    }

    /**
     * Replaces the challenge panel with a result image picked by the anchor side's state and fills
     * the MVP card. A timeline then runs: ticks 0 to 4 show the result image, 5 to 9 show the MVP
     * card only for state 1 or 2, and tick 10 hides all three layers while the view itself stays
     * visible.
     */
    fun showResult(challengeMvp: ChallengeMvp) {
        var state: Int =
            0 // 当前用户一方的结果状态，1 和 2 时显示 MVP
        // With the anchor on neither side, state stays 0, so the state-0 image shows and no MVP
        // card follows.
        if (challengeMvp.getnFromIdx() == AppHolder.getInstance().anchorUserIdx) {
            state = challengeMvp.getnFromState()
        } else if (challengeMvp.getnToIdx() == AppHolder.getInstance().anchorUserIdx) {
            state = challengeMvp.getnToState()
        }
        // Any state other than 0, 1 or 2 leaves resultImage with the drawable it already had.
        when (state) {
            0 -> binding.resultImage.setImageResource(R.drawable.ic_push_pk_success)
            1 -> binding.resultImage.setImageResource(R.drawable.ic_pk_success_new)
            2 -> binding.resultImage.setImageResource(R.drawable.ic_push_pk_fail)
        }
        binding.challengeLayout.visibility = GONE
        binding.resultImage.visibility = VISIBLE
        binding.mvpLayout.visibility = GONE

        // The MVP card is filled now while hidden, so it is ready when tick 5 shows it.
        binding.mvpNameText.text = challengeMvp.getNickName()
        binding.mvpContributionText.text = context.resources.getString(
            R.string.public_contribution,
            TextFormatter.formatCount(challengeMvp.getnContributionCoin())
        )

        Log.e("ChallengeView", "showChallengeResult: " + challengeMvp.getsPhoto())

        binding.mvpAvatar.setImage(challengeMvp.getsPhoto())

        // A previous result timeline is cancelled so the new one starts again from tick 0.
        if (resultDisposable != null) {
            resultDisposable!!.dispose()
        }

        // The lambda captures state, which is not reassigned after this point, so every tick sees
        // the value chosen above.
        resultDisposable = Observable.intervalRange(0L, 11, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong: Long ->
                if (5 <= aLong && aLong < 10) {
                    binding.resultImage.visibility = GONE
                    if (state == 1 || state == 2) {
                        binding.mvpLayout.visibility = VISIBLE
                    } else {
                        binding.mvpLayout.visibility = GONE
                    }
                } else if (aLong == 10L) {
                    binding.challengeLayout.visibility = GONE
                    binding.resultImage.visibility = GONE
                    binding.mvpLayout.visibility = GONE
                } else {
                    binding.challengeLayout.visibility = GONE
                    binding.resultImage.visibility = VISIBLE
                    binding.mvpLayout.visibility = GONE
                }
            }
    }

    /**
     * Leaving the window stops both timers and resets every layer to hidden, so a reattached view
     * stays blank until a show method runs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }
        if (resultDisposable != null) {
            resultDisposable!!.dispose()
        }
        binding.challengeLayout.visibility = GONE
        binding.resultImage.visibility = GONE
        binding.mvpLayout.visibility = GONE
        visibility = GONE
    }
}
