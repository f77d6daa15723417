/*
 * Turns a RecyclerView into a one-page-at-a-time pager and reports page events to an
 * OnViewPagerListener. The layout is a vertical LinearLayoutManager with a PagerSnapHelper, and
 * both are bound to the RecyclerView when the manager is attached to its window.
 * scrollVerticallyBy records the latest dy. The child-detach callback reads that dy to tell the
 * listener whether a page was released while moving forward. onScrollStateChanged reports the
 * snapped page when scrolling goes idle and when a drag starts.
 */
package com.zalveren.miaolive.video.adapter

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import widget.OnViewPagerListener

class ViewPagerLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Created in init, so it is non-null from construction on, which the later !! uses rely on.
     */
    private var snapHelper: PagerSnapHelper? = null
    var pageListener : OnViewPagerListener? = null
    /**
     * Position of the page found snapped when scrolling last went idle; it is written there and
     * only logged.
     */
    private var lastPosition = 0
    private var recyclerView: RecyclerView? = null
    /**
     * Snapped page recorded at the previous child detach; the next detach compares against it to
     * judge the release direction.
     */
    private var currentPosition = 0
    // last dy passed to scrollVerticallyBy, read when a page is detached
    private var scrollDistance : Int = 0
    init {
        initSnapHelper()
    }
    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        pageListener = listener
    }
    private fun initSnapHelper() {
        snapHelper = PagerSnapHelper()
    }
    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // The listener is removed before it is added, so a second attach does not register it
        // twice and double every callback.
        snapHelper!!.attachToRecyclerView(view)
        recyclerView = view
        view.removeOnChildAttachStateChangeListener(attachListener)
        view.addOnChildAttachStateChangeListener(attachListener)
    }
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }
    private val attachListener: RecyclerView.OnChildAttachStateChangeListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Fires whenever a child attaches while exactly one child is present, as when the
                // first page is laid out in an empty list.
                if (pageListener != null && childCount == 1) {
                    pageListener!!.onInitComplete()
                }
            }
            override fun onChildViewDetachedFromWindow(view: View) {
                Log.e("wzl","pagereleasedistance"+scrollDistance)
                // With no snap view the method returns without notifying the listener or updating
                // currentPosition.
                val snapView: View = snapHelper!!.findSnapView(this@ViewPagerLayoutManager) ?: return
                val position = getPosition(snapView)
                Log.e("wzl","pagereleaseposition"+position+"currposition"+position)
                // Example: swiping forward from page 3 to 4 gives dy > 0 and snap position 4 ≠ 3,
                // so the detached view is released with true. A backward swipe (dy < 0), or a
                // detach while the snapped page is unchanged, reports false.
                if( scrollDistance >= 0  && position != currentPosition){
                    if (pageListener != null) {
                        pageListener!!.onPageRelease(true, getPosition(view))
                    }
                }else {
                    if (pageListener != null) {
                        pageListener!!.onPageRelease(false, getPosition(view))
                    }
                }
                currentPosition = getPosition(snapView)
            }
        }
    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val view: View = snapHelper!!.findSnapView(this) ?: return
                val position = getPosition(view)
                Log.e("wzl",position.toString()+"-"+lastPosition+"child"+childCount)
                if (pageListener != null  ) {

                    Log.e("wzl",position.toString()+"-"+lastPosition)
                    // The second argument is true only for the last adapter item; with 10 items,
                    // position 9 gives true.
                    pageListener!!.onPageSelected(position, position == itemCount - 1)
                }
                lastPosition = getPosition(view)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                val view: View? = snapHelper!!.findSnapView(this)
                Log.e("wzl","nowhuadong")
                if (view != null) {
                    val position = getPosition(view)
                    Log.e("wzl","nowhuadong"+position)
                    // Reports the page that is still snapped at the moment a drag begins.
                    pageListener!!.onPageSettled(position)
                }
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                val view: View = snapHelper!!.findSnapView(this) ?: return
                val position = getPosition(view)
            }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Stores the requested dy, not the distance actually consumed, and it is overwritten on
        // every scroll step.
        scrollDistance = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
