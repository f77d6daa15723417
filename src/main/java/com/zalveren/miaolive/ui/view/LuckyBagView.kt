/*
 * Shows a lucky-bag badge that is either a task progress bar with a level icon or a red-bag period
 * with an animated rank badge, and turns each tap into one of three listener callbacks.
 * showLuckyBag, refreshLuckyBag and updateRedEndInfo each pick a progress branch or a red branch.
 * The red branch fills the bar, starts the badge animation and schedules an Rx timer that, once
 * the remaining seconds pass, restores the level icon on the main thread and clears
 * redValidityPeriod. The click handler reads redValidityPeriod and redLevel at tap time, and reset
 * stops the animation and timer, clears this state and hides the view.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.config.ConfigManager
import app.util.UserBadgeRes
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ViewLuckyBagLayoutBinding
import com.zalveren.miaolive.model.LuckyBagInfo
import com.zalveren.miaolive.model.LuckyBagRedEndInfo
import com.zalveren.miaolive.model.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Takes an AttributeSet, so it can be declared in an XML layout.
 */
class LuckyBagView(mContext: Context, set: AttributeSet?) : LinearLayout(mContext, set) {

    /**
     * Inflated with attachToRoot false and then added by hand, so the bound root becomes the
     * single child of this LinearLayout.
     */
    private val binding: ViewLuckyBagLayoutBinding
    /**
     * Last info accepted by showLuckyBag or refreshLuckyBag, used only to skip a repeated red
     * level; updateRedEndInfo does not change it.
     */
    private var luckyBagInfo: LuckyBagInfo? = null
    /**
     * Pending end-of-red-period timer; it is disposed before a new one is scheduled, in the
     * progress branches and in reset.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Level passed to onRedBagOpen; it is set whenever red-period info arrives, even when its
     * remaining time is zero.
     */
    var redLevel = 0
    /**
     * Decides at tap time whether the click means opening a red bag or a plain lucky-bag click.
     */
    var redValidityPeriod = false
    var onItemClickListener: OnItemClickListener? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_lucky_bag_layout, this, false)
        addView(binding.root)
        binding.root.setOnClickListener {
            if (redValidityPeriod) {
                // Strictly greater: with luckyBagLevel 5, a user at grade 5 gets
                // onGradeInsufficient and one at grade 6 gets onRedBagOpen.
                if (User.get().gradeLevel > ConfigManager.getInstance().appConfig.luckyBagLevel) {
                    onItemClickListener?.onRedBagOpen(redLevel)
                } else {
                    onItemClickListener?.onGradeInsufficient()
                }
            } else {
                onItemClickListener?.onLuckyBagClick()
            }
        }
    }


    /**
     * Returns the view to its empty hidden state, so the next info is never treated as a repeat.
     */
    fun reset() {
        (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
        // Disposing here keeps a pending timer from swapping the icon after the view is hidden.
        countdownDisposable?.dispose()
        redValidityPeriod = false
        luckyBagInfo = null
        redLevel = 0
        visibility = GONE
    }

    /**
     * Same rules as refreshLuckyBag, but it makes the view visible first, so even a skipped repeat
     * shows the view.
     */
    fun showLuckyBag(luckyBagInfo: LuckyBagInfo) {
        visibility = VISIBLE
        var redAnim: AnimationDrawable? = null
        // Example: if the stored level is 3 and new red info also has level 3, nothing changes and
        // the running timer is kept; with level 0 or a non-red info, the state is applied again.
        if (this.luckyBagInfo?.nLuckyRedLevel == luckyBagInfo.nLuckyRedLevel && luckyBagInfo.nLuckyRedLevel != 0 && luckyBagInfo.nIsRedLucky == 1) {
            return
        } else {
            this.luckyBagInfo = luckyBagInfo
        }
        if (luckyBagInfo.nIsRedLucky == 1) {
            redValidityPeriod = true
            // The bar is shown full for the whole red period, whatever the task ratio is.
            binding.luckyBagProgress.progress = 100
            val seconds = luckyBagInfo.nRedRemain
            redLevel = luckyBagInfo.nLuckyRedLevel
            if (seconds > 0) {
                //还有多少时间结束
                binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getRankBadgeIcon(luckyBagInfo.nLuckyRedLevel)))
                (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                    // Held in a local so the timer lambda stops this same drawable later.
                    redAnim = it
                }
                redAnim?.let {
                    // Stopped first because start() does nothing on an AnimationDrawable that is
                    // already running.
                    if (it.isRunning) {
                        it.stop()
                    }
                }
                redAnim?.start()
                countdownDisposable?.dispose()
                // Example: nRedRemain 30 fires once after 30 seconds; observeOn moves the view
                // updates onto the main thread.
                countdownDisposable = Observable.timer(seconds.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        redAnim?.stop()
                        // Uses the captured parameter, not the field, so the icon comes from the
                        // info that scheduled this timer.
                        binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagInfo.nLuckyLevel)))
                        countdownDisposable?.dispose()
                        redValidityPeriod = false
                    }
            } else {
                (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
                // Zero or negative time ends the red period at once, though the bar stays at 100
                // and redLevel keeps the new level.
                binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagInfo.nLuckyLevel)))
                redValidityPeriod = false
            }
        } else {
            //路费进度
            countdownDisposable?.dispose()
            // Ratio scaled to percent and truncated: 0.456 becomes 45.
            binding.luckyBagProgress.progress = (luckyBagInfo.nTaskRatio * 100).toInt()
            (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
            binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagInfo.nLuckyLevel)))
            redValidityPeriod = false
        }
    }

    /**
     * Does not touch visibility, so a view hidden by reset stays hidden until showLuckyBag runs.
     */
    fun refreshLuckyBag(luckyBagInfo: LuckyBagInfo) {
        var redAnim: AnimationDrawable? = null
        // As in showLuckyBag, info with the same non-zero red level is skipped only during a red
        // period.
        if (this.luckyBagInfo?.nLuckyRedLevel == luckyBagInfo.nLuckyRedLevel && luckyBagInfo.nLuckyRedLevel != 0 && luckyBagInfo.nIsRedLucky == 1) {
            return
        } else {
            this.luckyBagInfo = luckyBagInfo
        }
        if (luckyBagInfo.nIsRedLucky == 1) {  //    是否有路费红包 1,红包期
            redValidityPeriod = true
            binding.luckyBagProgress.progress = 100
            redLevel = luckyBagInfo.nLuckyRedLevel
            val seconds = luckyBagInfo.nRedRemain
            if (seconds > 0) {  //    红包期剩余时间 单位：秒
                //还有多少时间结束
                binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getRankBadgeIcon(luckyBagInfo.nLuckyRedLevel)))
                (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                    redAnim = it
                }
                redAnim?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
                redAnim?.start()
                countdownDisposable?.dispose()
                // Replaces the timer disposed just above, so only the newest red period restores
                // the icon.
                countdownDisposable = Observable.timer(seconds.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        redAnim?.stop()
                        binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagInfo.nLuckyLevel)))
                        countdownDisposable?.dispose()
                        redValidityPeriod = false
                    }
            } else {
                (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
                binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagInfo.nLuckyLevel)))
                redValidityPeriod = false
            }
        } else {  //    当前任务的进度  0~1
            //路费进度         nTaskRatio        //    当前任务的进度  0~1
            countdownDisposable?.dispose()
            // Same truncating percent conversion as in showLuckyBag.
            binding.luckyBagProgress.progress = (luckyBagInfo.nTaskRatio * 100).toInt()
            (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
            binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagInfo.nLuckyLevel)))
            redValidityPeriod = false
        }
    }


    /**
     * Handles the end of a red period: nNextRed 0 returns to task progress, or hides everything
     * when nAllFinish is 1; nNextRed 1 starts the next red period at nNextRedOfLevel; any other
     * value changes nothing.
     */
    fun updateRedEndInfo(luckyBagRedEndInfo: LuckyBagRedEndInfo) {
        var redAnim: AnimationDrawable? = null
        val allFinish: Int = luckyBagRedEndInfo.nAllFinish
        when (luckyBagRedEndInfo.nNextRed) {
            0 -> {
                if (allFinish == 1) {
                    // reset also disposes the timer and hides the view, so returning here skips
                    // the progress update.
                    reset()
                    return
                }
                // No timer disposal in this branch, unlike the progress branch of showLuckyBag.
                binding.luckyBagProgress.progress  = (luckyBagRedEndInfo.nTaskRatio * 100).toInt()
                (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
                binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagRedEndInfo.nLuckyLevel)))
                redValidityPeriod = false
            }
            1 -> {
                redValidityPeriod = true
                binding.luckyBagProgress.progress  = 100
                // The next period's level, not the current one, is what a tap will pass to
                // onRedBagOpen.
                redLevel = luckyBagRedEndInfo.nNextRedOfLevel
                val seconds = luckyBagRedEndInfo.nNextRemain
                if (seconds > 0) {
                    //还有多少时间结束
                    binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getRankBadgeIcon(luckyBagRedEndInfo.nNextRedOfLevel)))
                    (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                        redAnim = it
                    }
                    redAnim?.let {
                        if (it.isRunning) {
                            it.stop()
                        }
                    }
                    // Restarts the badge from its first frame, since it was stopped just above if
                    // it was running.
                    redAnim?.start()
                    countdownDisposable?.dispose()
                    countdownDisposable = Observable.timer(seconds.toLong(), TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            redAnim?.stop()
                            //红包期结束
                            binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagRedEndInfo.nLuckyLevel)))
                            countdownDisposable?.dispose()
                            redValidityPeriod = false
                        }
                } else {
                    (binding.luckyBagImage.drawable as? AnimationDrawable)?.let {
                        if (it.isRunning) {
                            it.stop()
                        }
                    }
                    binding.luckyBagImage.setImageDrawable(resources.getDrawable(UserBadgeRes.getLevelIcon(luckyBagRedEndInfo.nLuckyLevel)))
                    redValidityPeriod = false
                }
            }
            else -> {
            }
        }
    }
    /**
     * At most one of these methods runs per tap, chosen by the click handler in init; nothing runs
     * when no listener is set.
     */
    interface OnItemClickListener {
        /**
         * 打开当前红包等级的红包
         * @param level 红包等级
         */
        fun onRedBagOpen(level: Int)

        /**
         * 当前用户等级不足
         */
        fun onGradeInsufficient()

        /**
         * 路费按钮点击
         */
        fun onLuckyBagClick()
    }

}
