/*
 * Shows the lucky bag level popup with two choice buttons. onViewCreated fills the level text from
 * the app config and wires both buttons. A click first dismisses the dialog, then reports 1 for
 * the first button or 2 for the second to the listener set through setOnItemClickListener. The
 * listener lives only in a field and not in the arguments, so it is gone when the fragment is
 * recreated.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.config.ConfigManager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.DfLuckyBagLevelBinding
import com.zalveren.miaolive.model.RoomUser

/**
 *  幸运袋金额未满级的弹窗
 */
class LuckyBagCashLevelDf : BaseDialogFragment() {
    private lateinit var mBinding: DfLuckyBagLevelBinding
    /**
     * Null until setOnItemClickListener is called; while null, clicks still close the dialog but
     * report nothing.
     */
    private var listener: OnItemClickListener? = null

    private var roomUser: RoomUser? = null

    /**
     *  第一个选择按钮被点击
     */
    private fun onFirstOptionClick(view: View) {
        dismiss()
        listener?.onItemClick(1)

    }

    /**
     *  第二个选择按钮被点击
     */
    private fun onSecondOptionClick(view: View) {
        dismiss()
        listener?.onItemClick(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key is RoomUser's simple class name, so whoever fills the arguments must use the
            // same key; a missing key leaves roomUser null.
            roomUser = it.getSerializable(RoomUser::class.java.simpleName) as RoomUser?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.df_lucky_bag_level, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val attributes = attributes
            attributes.run {
                gravity = Gravity.CENTER
                windowAnimations = R.style.popup_dialog_animation
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setAttributes(attributes)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.run {
            // The level shown comes from the shared app config's luckyBagLevel, formatted into the
            // lucky_bag_level string, not from any value passed to this dialog.
            levelText.text = getString(R.string.lucky_bag_level, ConfigManager.getInstance().appConfig.luckyBagLevel)
            firstOptionButton.setOnClickListener { onFirstOptionClick(it) }
            secondOptionButton.setOnClickListener { onSecondOptionClick(it) }
        }
    }


    /**
     * 点击事件的接口
     */
    interface OnItemClickListener {
        /**
         * 当item被点击时调用
         * @param position 被点击的选项
         */
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    companion object {

    }
}
