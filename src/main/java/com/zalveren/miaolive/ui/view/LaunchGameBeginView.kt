/*
 * Shows a rock-paper-scissors invite between two users and then its result, placing the current
 * user on the left when they take part. showInvite restarts a Fresco-driven animated background
 * and looping hand animations; showRpsResult stops the hands and sets static hand images; hide
 * stops all animations and the timer, then hides the view. hideTimer is shared: showRpsResult may
 * start it to call hide after five seconds, and showInvite and hide cancel it.
 */
package com.zalveren.miaolive.ui.view

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ViewLaunchGameBeginLayoutBinding
import com.zalveren.miaolive.model.RpsInviteResAnimalEndShowResultInfo
import com.zalveren.miaolive.model.RpsInviteResInfo
import com.zalveren.miaolive.model.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LaunchGameBeginView(mContext: Context, set: AttributeSet?) : LinearLayout(mContext, set) {

    private val binding: ViewLaunchGameBeginLayoutBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.view_launch_game_begin_layout, this, false
        )

    /**
     * Pending auto-hide from showRpsResult; showInvite cancels it so a new invite is not closed by
     * an older result.
     */
    private var hideTimer: Disposable? = null
    /**
     * Fresco controller for the animated background, rebuilt on each showInvite.
     */
    private var controller: DraweeController? = null

    init {
        addView(binding.root)
    }

    /**
     * Stops the hand animations from showInvite, then sets each side's static hand from the op
     * codes (1 scissors, 2 stone, 3 cloth); any other code leaves that side's drawable as it was.
     * When the current user is the player, the player's hand goes left and the banker's right;
     * otherwise the banker is on the left.
     */
    fun showRpsResult(rps: RpsInviteResAnimalEndShowResultInfo) {
        val left = binding.leftHandImage.drawable
        if (left is AnimationDrawable) {
            if (left.isRunning) left.stop()
        }
        val right = binding.rightHandImage.drawable
        if (right is AnimationDrawable) {
            if (right.isRunning) right.stop()
        }

        val nBankerUserIdx = rps.getnBankerUserIdx()
        val nBankerOp = rps.getnBankerOp()
        val nPlayerUserIdx = rps.getnPlayerUserIdx()
        val nPlayerOp = rps.getnPlayerOp()

        if (nPlayerUserIdx == User.get().idx) {
            when (nPlayerOp) {
                1 -> {//剪刀
                    binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_scissors_left))
                }
                2 -> {//石头
                    binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_stone_left))
                }
                3 -> {//布
                    binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_cloth_left))
                }
            }

            when (nBankerOp) {
                1 -> {//剪刀
                    binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_scissors_right))
                }
                2 -> {//石头
                    binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_stone_right))
                }
                3 -> {//布
                    binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_cloth_right))
                }
            }
        } else {
            when (nBankerOp) {
                1 -> {//剪刀
                    binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_scissors_left))
                }
                2 -> {//石头
                    binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_stone_left))
                }
                3 -> {//布
                    binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_cloth_left))
                }
            }

            when (nPlayerOp) {
                1 -> {//剪刀
                    binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_scissors_right))
                }
                2 -> {//石头
                    binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_stone_right))
                }
                3 -> {//布
                    binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.ic_cloth_right))
                }
            }
            // Reached only when the current user is not the player; if they are not the banker
            // either, the view closes itself after five seconds, while player and banker keep the
            // result until hide or showInvite.
            if (nBankerUserIdx != User.get().idx) {
                //猜拳结束
                //如果不是庄家的话 过几秒就关闭
                hideTimer?.dispose()
                // The timer fires off the main thread, so observeOn moves hide onto the main
                // thread before it changes views.
                hideTimer =
                    Observable.timer(5L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { hide() }
            }
        }
    }

    /**
     * Cancels any pending auto-hide, restarts the background animation, shows the view, then fills
     * names and starts both hand animations.
     */
    fun showInvite(rpsInviteResInfo: RpsInviteResInfo) {
        hideTimer?.dispose()
        //先停掉gif
        if (null != binding.animationView.controller) {
            val animatable = binding.animationView.controller?.animatable
            animatable?.let {
                if (it.isRunning) it.stop()
            }
        }
        //再开始
        controller = Fresco.newDraweeControllerBuilder().setUri("res:///" + R.drawable.ic_pk_bottom_new_s).setAutoPlayAnimations(true)
            .build()
        // setAutoPlayAnimations lets the animated resource play as soon as it loads, so no
        // explicit start is needed.
        binding.animationView.setController(controller)

        var nFromName: String? = rpsInviteResInfo.getnFromName()
        var nToName: String? = rpsInviteResInfo.getnToName()
        val nFromUserId = rpsInviteResInfo.getnFromUserId()
        val nToUserId = rpsInviteResInfo.getnToUserId()

        visibility = VISIBLE

        // The background differs only by whether the current user takes part.
        if (nFromUserId == User.get().idx || nToUserId == User.get().idx) {
            binding.backgroundImage.setImageResource(R.drawable.ic_pk_bottom_new)
        } else {
            binding.backgroundImage.setImageResource(R.drawable.ic_rps_pk_other)
        }
        // The current user goes on the left: as sender the sender's name is left, as receiver the
        // receiver's name is left, and for an onlooker the sender is left. Null or empty names
        // keep the text already shown.
        if (nFromUserId == User.get().idx) {
            binding.selfMark.visibility = VISIBLE
            if (!TextUtils.isEmpty(nFromName)) binding.leftNameText.text = nFromName
            if (!TextUtils.isEmpty(nToName)) binding.rightNameText.text = nToName
        } else if (nToUserId == User.get().idx) {
            binding.selfMark.visibility = VISIBLE
            if (!TextUtils.isEmpty(nToName)) binding.leftNameText.text = nToName
            if (!TextUtils.isEmpty(nFromName)) binding.rightNameText.text = nFromName
        } else {
            binding.selfMark.visibility = GONE
            if (!TextUtils.isEmpty(nFromName)) binding.leftNameText.text = nFromName
            if (!TextUtils.isEmpty(nToName)) binding.rightNameText.text = nToName
        }
        //开始猜拳animal
        binding.leftHandImage.setImageDrawable(resources.getDrawable(R.drawable.list_rps_dynamic_left))
        binding.rightHandImage.setImageDrawable(resources.getDrawable(R.drawable.list_rps_dynamic_right))
        // Stopping before start makes the animation begin again from its first frame if this
        // drawable was already running.
        val left = binding.leftHandImage.drawable
        if (left is AnimationDrawable) {
            if (left.isRunning) left.stop()
            left.start()
        }
        val right = binding.rightHandImage.drawable
        if (right is AnimationDrawable) {
            if (right.isRunning) right.stop()
            right.start()
        }
    }

    /**
     * Stops hand and background animations, cancels the auto-hide timer and hides the view;
     * showRpsResult's timer calls it, and callers may too.
     */
    fun hide() {
        val left = binding.leftHandImage.drawable
        if (left is AnimationDrawable) {
            if (left.isRunning) left.stop()
        }
        val right = binding.rightHandImage.drawable
        if (right is AnimationDrawable) {
            if (right.isRunning) right.stop()
        }
        if (hideTimer != null) {
            hideTimer!!.dispose()
        }
        if (null != binding.animationView.controller) {
            val animatable = binding.animationView.controller?.animatable
            animatable?.let {
                if (it.isRunning) it.stop()
            }
        }
        visibility = GONE
    }

    /**
     * Leaving the window only hides the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = GONE
    }
}
