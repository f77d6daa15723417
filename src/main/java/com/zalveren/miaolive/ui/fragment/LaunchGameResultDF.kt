/*
 * Shows a game result text passed in through createInstance in a centred, untitled dialog at 85%
 * of the screen width. Its one button closes it with dismissAllowingStateLoss. It extends
 * DialogFragment directly rather than BaseDialogFragment.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.config.ScreenMetrics
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentLaunchGameResultBinding

class LaunchGameResultDF : DialogFragment(){

    private lateinit var mBinding: FragmentLaunchGameResultBinding


    companion object {

        fun createInstance(result: String): LaunchGameResultDF {
            return LaunchGameResultDF().apply {
                val bundle = Bundle().apply {
                    // The key "result" must match the one read in onViewCreated.
                    putString("result", result)
                }
                arguments = bundle
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_launch_game_result, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val result = arguments?.getString("result")
        // Missing arguments give null, which leaves the text empty.
        mBinding.tvContent.text = result

        mBinding.tvConfirm.setOnClickListener { onCloseClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // For a 720-pixel-wide screen this gives 612 pixels, with height following the content.
        val width = ScreenMetrics.getScreenWidth()*0.85f
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun onCloseClick(view: View){
        // Allowing state loss lets the close work even after the activity has saved its state.
        dismissAllowingStateLoss()
    }



}
