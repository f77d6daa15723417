/*
 * A placeholder fragment that inflates an empty layout through data binding and loads nothing. Its
 * lifecycle overrides only call the superclass, and lazyData is overridden to do nothing.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.EmptyFragmentBinding

// 占位Fragment
class EmptyFragment : LazyFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private lateinit var mBinding: EmptyFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.empty_fragment, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * This is left empty, so nothing is loaded when LazyFragment triggers the lazy load.
     */
    override fun lazyData() {
    }

}
