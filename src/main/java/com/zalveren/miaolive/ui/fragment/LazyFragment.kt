/*
 * Calls the subclass's lazyData once, on the first onResume, and skips it on later resumes.
 */
package com.zalveren.miaolive.ui.fragment

import androidx.fragment.app.Fragment

abstract class LazyFragment : Fragment() {
    var isFirst: Boolean = true


    override fun onResume() {
        super.onResume()
        if (isFirst) {
            lazyData()
            isFirst = false
        }
    }

    abstract fun lazyData()
}
