/*
 * Shows a lucky bag progress popup for one anchor. The anchor index travels in the arguments from
 * create to onCreate. Once the view exists, loadData requests the user's lucky bag info for that
 * anchor. On a success code it fills the level, bag count, anchor awards, three task names,
 * counts, progress bars and images. Until the response arrives, the layout shows only its static
 * content.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.util.UserBadgeRes
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.DfLuckyBagBinding
import com.zalveren.miaolive.model.LuckyBagProResultInfo
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest

/**
 *  幸运袋弹框
 */
class LuckyBagDf : BaseDialogFragment() {

    private lateinit var mBinding: DfLuckyBagBinding
    private var anchorIdx = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments.
        anchorIdx = arguments?.getInt("anchorIdx") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.df_lucky_bag, container, false)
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
        // Loading starts here because the response writes straight into mBinding, which is only
        // set in onCreateView.
        loadData()
    }

    /**
     *  加载数据
     */
    private fun loadData() {
        val httpRequest = HttpRequest("https://service.example/Room/GetUserLuckyBagInfo")
        httpRequest.addParam("anchoridx", anchorIdx)
        RequestHelper.get(httpRequest, object : HttpCallback<LuckyBagProResultInfo>() {
            override fun onSuccess(code: Int, info: LuckyBagProResultInfo?) {
                // Only code 100 counts as success. isAdded skips responses that arrive after the
                // fragment has left its activity, where getString would fail for lack of a
                // context.
                if (code == 100 && isAdded) {
                    val model = info?.model
                    mBinding.apply {

                        // With a null model these three lines still run, so the texts show "null"
                        // and "lvnull" before the early return below.
                        anchorAwardsText.text = getString(R.string.lucky_bag_anchor_awards, model?.anchorAwards.toString())
                        bagNumText.text = getString(R.string.lucky_bag_bagnum, model?.bagnum.toString())
                        levelText.text = "lv${model?.currentlevel}"
                        if (model == null) return@apply
                        // The next level is the current one plus one, e.g. a currentlevel of 3
                        // shows "lv3" and "lv4".
                        val nextLevel = (model?.currentlevel as Int) + 1
                        nextLevelText.text = "lv$nextLevel"
                        task1NameText.text = model.task1_name
                        task1ProgressText.text = "${model.current_task1_num}/${model.task1_num}"
                        task2NameText.text = model.task2_name
                        task2ProgressText.text = "${model.current_task2_num}/${model.task2_num}"
                        task3NameText.text = model.task3_name
                        task3ProgressText.text = "${model.current_task3_num}/${model.task3_num}"

                        // Each bar is current over target as a percentage, truncated: 3 of 4 gives
                        // 75, 1 of 3 gives 33.
                        task1Progress.progress = (model.current_task1_num.toDouble() / model.task1_num * 100).toInt()
                        task2Progress.progress = (model.current_task2_num.toDouble() / model.task2_num * 100).toInt()
                        task3Progress.progress = (model.current_task3_num.toDouble() / model.task3_num * 100).toInt()
                        // task_total is scaled by 100 directly, so a task_total of 0.5 fills the
                        // total bar to 50.
                        totalProgress.progress = (model.task_total * 100).toInt()

                        levelIcon.setImageResource(UserBadgeRes.getLevelIcon(model.currentlevel))

                        task1Image.setImage(model.task1_url)
                        task2Image.setImage(model.task2_url)
                        task3Image.setImage(model.task3_url)
                    }

                }
            }
        })

    }

    companion object {

        @JvmStatic
        fun create(anchorIdx: Int): LuckyBagDf {
            val luckyBagDf = LuckyBagDf()
            luckyBagDf.arguments = Bundle().apply {
                putSerializable("anchorIdx", anchorIdx)
            }
            return luckyBagDf
        }

    }
}
