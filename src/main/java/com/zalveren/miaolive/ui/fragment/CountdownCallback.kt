/*
 * Turns each countdown tick into the seconds remaining and shows them on the fragment, then at
 * zero selects an online room user.
 */
package com.zalveren.miaolive.ui.fragment

import android.view.View
import com.zalveren.miaolive.model.RoomUser

class CountdownCallback(
    private val startCount: Int,
    private val fragment: WatchEndFragment
) : (Long) -> Unit {

    override fun invoke(value: Long) {
        onTick(value)
    }

    internal fun onTick(i: Long) {
        // With startCount 5 and ticks 0 to 5, this shows 5 down to 1, then reaches zero.
        val count = startCount - i
        if (count == 0L) {
            // Countdown finished: switch to the first room user who is online
            fragment.roomUsers?.forEach { user ->
                if (user.online != 0) {
                    fragment.listener?.onUserSelected(user)
                    // This non-local return exits onTick, so at most one user is selected.
                    return
                }
            }
        } else {
            fragment.mBinding.llCountdown.visibility = View.VISIBLE
            fragment.mBinding.tvCountdown.text = count.toString()
        }
    }
}
