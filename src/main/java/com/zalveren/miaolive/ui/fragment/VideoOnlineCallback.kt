/*
 * Applies the result of an online check to the fragment's current video item. Code 100 marks that
 * entry online and refreshes its row with payload 0. Any other code, or a failed request, marks it
 * offline and refreshes the row. It then either calls switchVideo for the same position, or
 * removes the entry so the next video moves into currentPosition. In the removal case it rebuilds
 * the adapter, scrolls there and binds that page. currentPosition is read when the response
 * arrives, not when the request was made.
 */
package com.zalveren.miaolive.ui.fragment

import com.alsadex.lib_network.HttpCallback
import app.util.MediaUtil

class VideoOnlineCallback(private val fragment: RecommendFragment) :
    HttpCallback<String?>() {
    override fun onSuccess(code: Int, data: String?) {
        if (code == 100) {
            fragment.videoList[fragment.currentPosition].setOnline(true)
            fragment.exoAdapter.notifyItemChanged(fragment.currentPosition, 0)
        } else {
            fragment.videoList[fragment.currentPosition].setOnline(false)
            fragment.exoAdapter.notifyItemChanged(fragment.currentPosition, 0)
            // With 5 videos and currentPosition 4, 5 <= 5 so it calls switchVideo. With
            // currentPosition 2 the entry is removed and index 2 now holds the former fourth
            // video.
            if (MediaUtil.isEmpty(fragment.videoList) || fragment.videoList.size <= fragment.currentPosition + 1) {
                fragment.switchVideo(fragment.currentPosition)
            } else {
                fragment.videoList.removeAt(fragment.currentPosition)
                fragment.exoAdapter.notifyDataSetChanged()
                fragment.binding.recyclerView.scrollToPosition(fragment.currentPosition)
                fragment.bindPageView(fragment.currentPosition)
            }
        }
    }

    /**
     * A failed request goes through the same offline handling as a non-100 code, after the base
     * handler runs.
     */
    override fun onFailed(s: String?, e: Exception?) {
        super.onFailed(s, e)
        fragment.videoList[fragment.currentPosition].setOnline(false)
        fragment.exoAdapter.notifyItemChanged(fragment.currentPosition, 0)
        if (MediaUtil.isEmpty(fragment.videoList) || fragment.videoList.size <= fragment.currentPosition + 1) {
            fragment.switchVideo(fragment.currentPosition)
        } else {
            fragment.videoList.removeAt(fragment.currentPosition)
            fragment.exoAdapter.notifyDataSetChanged()
            fragment.binding.recyclerView.scrollToPosition(fragment.currentPosition)
            fragment.bindPageView(fragment.currentPosition)
        }
    }
}
