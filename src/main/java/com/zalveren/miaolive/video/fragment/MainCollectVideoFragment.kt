/*
 * Shows the signed-in user's collected short videos in a two-column grid, loading only the first
 * page of up to 20. onCreateView builds the views and hands the adapter videoList, and lazyData,
 * which pull-to-refresh also calls, fetches and decrypts the answer, replaces that list and then
 * toggles the empty view. lazyData needs onCreateView to have run first, because its callback
 * reads the lateinit binding and adapter.
 */
package com.zalveren.miaolive.video.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.MainCollectVideoFragmentBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.video.adapter.MainCollectVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import app.util.JsonUtils
import app.util.MediaUtil

/**
 * The collected videos as a tab of the short-video hub: the first page of the user's collection, with the
 * empty view when there is none.
 */
class MainCollectVideoFragment : LazyFragment() {

    private lateinit var binding: MainCollectVideoFragmentBinding
    private val videoList: MutableList<VideoInfo> = ArrayList()
    private lateinit var adapter: MainCollectVideoAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.main_collect_video_fragment, container, false)
        adapter = MainCollectVideoAdapter(childFragmentManager, videoList)
        // Two columns.
        binding.videoList.layoutManager = GridLayoutManager(context, 2)
        binding.videoList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { lazyData() }
        return binding.root
    }

    override fun lazyData() {
        val request = HttpRequest("https://video.example/Vdo/GetCollectVideoStreamList")
        request.addParam("useridx", User.get().idx)
        // Only page 1 is ever asked for, so a collection beyond 20 videos shows just its first 20.
        request.addParam("pagesize", 20)
        request.addParam("page", 1)
        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, content: String?) {
                // The list is cleared before the checks, so a code other than 100, an empty body
                // or a failed decryption leaves it empty and shows the empty view instead of the
                // old items.
                videoList.clear()
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    // This is the static form: Base64 text under AES/CBC. A failure comes back as
                    // null, which the next check turns into an empty list.
                    val json = CipherUtil.decrypt(content, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
                    if (!TextUtils.isEmpty(json)) {
                        videoList.addAll(JsonUtils.fromJson2(json, VideoList::class.java).data)
                    }
                }
                adapter.notifyDataSetChanged()
                binding.layoutEmpty.visibility = if (MediaUtil.isEmpty(videoList)) View.VISIBLE else View.GONE
                // The refresh spinner stops whether or not anything loaded.
                binding.refreshLayout.isRefreshing = false
            }
        })
    }
}
