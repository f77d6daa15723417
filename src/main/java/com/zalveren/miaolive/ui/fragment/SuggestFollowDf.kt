/*
 * Shows suggested anchors in a three-column grid, where the user toggles picks and follows them
 * all in one request. The first list comes from the arguments, and initView builds the adapter
 * over that same list. loadRecommendList refills that list in place from the server, so the
 * adapter shows the new items. Each toggle recounts the selections to switch the button text
 * between skip and batch follow. The follow button joins the selected useridx values with commas,
 * posts them, adds the selected count to UnreadCounter on code 100, and then dismisses.
 */
package com.zalveren.miaolive.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentSuggestFollowBinding
import com.zalveren.miaolive.model.SuggestFollowBean
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.SuggestFollowAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.UnreadCounter
import app.util.AndroidUtils
import app.util.ClickThrottle
import app.util.JsonUtils

/**
 * 推荐关注
 */
class SuggestFollowDf : BaseDialogFragment() {

    private lateinit var binding: FragmentSuggestFollowBinding
    /**
     * The same list object the adapter holds, so in-place clear and addAll show up after
     * notifyDataSetChanged; assigning a new list here would not reach the adapter.
     */
    private var followList: MutableList<SuggestFollowBean?>? = null
    private var adapter: SuggestFollowAdapter? = null
    /**
     * Only ever incremented in this class, never reset; the success handler adds this total to
     * UnreadCounter.
     */
    private var selectedCount: Int = 0

    companion object {
        fun newInstance(followData: List<SuggestFollowBean>?): SuggestFollowDf {
            return SuggestFollowDf().apply {
                val extras = Bundle().apply {
                    // The cast requires the caller to pass an ArrayList or null; any other List
                    // type throws ClassCastException here.
                    putParcelableArrayList("followData", followData as ArrayList<SuggestFollowBean>?)
                }
                arguments = extras
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_suggest_follow,
                container, false)
        binding.setOnClickListener { onClick(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("CheckResult")
    private  fun loadRecommendList() {
        val request = HttpRequest("https://api.streaming.example/Fans/GetRecAnchorList")
        request.putInt("platformId", 1)
        request.putInt("page", 1)

        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, result: String?) {
                // Code 100 means success. The list is refreshed only when it already holds items,
                // so a null or empty starting list stays empty.
                if (code == 100 && !followList.isNullOrEmpty()) {
                    followList?.clear()
                    followList?.addAll(JsonUtils.getObjects(result, Array<SuggestFollowBean>::class.java))
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window yet, the default layout is left unchanged.
        val dialogWindow = dialog?.window ?: return
        val layoutParams = dialogWindow.attributes
        layoutParams.apply {
            gravity = Gravity.CENTER
            // The dialog is centered at a fixed 300 by 450 dp.
            width = AndroidUtils.dpToPx(300f)
            height = AndroidUtils.dpToPx(450f)
            windowAnimations = R.style.Dialog_Animation_Bottom_Top
        }
        dialogWindow.attributes = layoutParams
    }

    private fun initView() {
        followList = arguments?.getParcelableArrayList<SuggestFollowBean>("followData")
        adapter = SuggestFollowAdapter(followList)
        val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        binding.suggestRecyclerView.layoutManager = layoutManager
        binding.suggestRecyclerView.addItemDecoration(SpacingDecoration())
        binding.suggestRecyclerView.adapter = adapter

        adapter?.setOnItemClickListener { parent, view, suggestFollowBean, position ->
            onItemSelected(parent, view, suggestFollowBean, position)
        }

        loadRecommendList()
    }

    private class SpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // In the 3-column grid, positions 2, 5 and 8 end the first three rows and get no right
            // gap. Every other position, including all positions after 8, gets 10 dp.
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if (childAdapterPosition == 2 || childAdapterPosition == 5
                    || childAdapterPosition == 8) {
                outRect.right = 0;
            } else {
                outRect.right = AndroidUtils.dpToPx(10f)
            }
        }
    }

    private fun onItemSelected(parent: ViewGroup?, view: View?, bean: SuggestFollowBean, position: Int) {
        // Flips the clicked bean's flag and redraws only that row before recounting.
        bean.isSelect = !bean.isSelect
        adapter?.notifyItemChanged(position)
        // Counts all selected items. For example, 2 selected shows batch_follow, while 0 shows
        // text_skip_and_look.
        if (followList.isNullOrEmpty().not()) {
            var count = 0
            for (item in followList!!) {
                if (item?.isSelect == true) {
                    ++count
                }
            }

            if (count <= 0) {
                binding.followButton.setText(R.string.text_skip_and_look)
            } else {
                binding.followButton.setText(R.string.batch_follow)
            }
        }
    }

    fun onClick(v: View) {
        // Taps that come too quickly after the previous one are ignored.
        if (ClickThrottle.isRapidClick()) return
        when (v.id) {
            R.id.btn_check_other -> { // 切换一批
                loadRecommendList()
            }
            R.id.follow_button -> { // 一键关注
                // For example, selected ids 12 and 34 build "12,34,", and the trailing comma is
                // removed below to give "12,34".
                val followId = StringBuilder()
                if (followList.isNullOrEmpty().not()) {
                    for (item in followList!!) {
                        if (item?.isSelect == true) {
                            ++selectedCount
                            followId.append(item.useridx).append(",")
                        }
                    }
                }
                // An empty builder means nothing was selected, so the button acts as skip and only
                // dismisses.
                if (followId.isNotEmpty()) {
                    followId.deleteCharAt(followId.length - 1)
                    val request = HttpRequest("https://api.streaming.example/Fans/AddFollows")
                    request.putInt("useridx", User.get().idx)
                    request.putString("fuseridxlist", followId.toString())

                    RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
                        override fun onSuccess(code: Int, result: String?) {
                            if (code == 100) {
                                UnreadCounter.getInstance().add(selectedCount)
                            }
                            // Dismisses on any code passed to onSuccess; only code 100 updates the
                            // unread counter.
                            dismiss()
                        }
                    })
                } else {
                    dismiss()
                }
            }
        }
    }
}
