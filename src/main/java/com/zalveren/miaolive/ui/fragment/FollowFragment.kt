/*
 * Loads the signed-in user's followed anchors that are currently online and shows them in a
 * pull-to-refresh grid. The request is posted encrypted, and the reply is decrypted and parsed
 * into Anchor objects. Entries with room type 2 are re-wrapped as an Anchor that carries a Voice,
 * then everything is written into the shared anchors list that the adapter was built on, and the
 * adapter is notified. The grid uses one column in large mode and two otherwise, starting from the
 * saved preference and switching on EventLargeMode events. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FollowAnchorFragmentBinding
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.event.EventLargeMode
import com.zalveren.miaolive.model.event.EventTab
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter
import com.zalveren.miaolive.voice.bean.Voice
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.JsonUtils
import app.util.PrefsUtils
import app.util.ToastUtil

class FollowFragment : LazyFragment() {
    private lateinit var binding: FollowAnchorFragmentBinding

    /**
     * This is the same list instance handed to the adapter in onCreate, so the request refills it
     * in place with clear and add rather than replacing it, and the adapter sees the new contents.
     */
    private var anchors: ArrayList<Anchor>? = null
    private var adapter: AnchorListAdapter? = null

    private var layoutManager: GridLayoutManager? = null

    private var largeMode = false

    private var scrollIdle = true

    /**
     * Returns early with a toast when no user is stored. Code 100 with a payload that decrypts to
     * something shows the list, and code 106 shows the empty container instead. Any other code, or
     * a payload that decrypts to nothing, leaves the visibility and the old items unchanged.
     */
    private fun requestFollowList() {
        val userInfo: User? = User.get()
        if (userInfo == null) {
            ToastUtil.showText("Get userInfo error ,please reStart!")
            return
        }
        val request = HttpRequest("https://home.streaming.example/Fans/GetMyOnlineFriendsList")
        request.addParam("userIdx", userInfo.idx.toString())
        RequestHelper.postEncrypted(request, object : HttpCallback<String?>() {
            override fun onSuccess(code: Int, s: String?) {
                if (code == 100 && !s.isNullOrEmpty()){
                    val decryptStr = CipherUtil.decrypt(s, "YOUR_KEY_HERE", "YOUR_IV_HERE")
                    if (!decryptStr.isNullOrEmpty()) {
                        binding.linearContainer.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        // Clearing only after a successful decrypt means a bad payload keeps the
                        // previous entries on screen.
                        anchors?.clear()
                        val anchorList: ArrayList<Anchor>? = JsonUtils.fromJsonList(decryptStr, Array<Anchor>::class.java)
                        if (anchorList != null && anchorList.isNotEmpty()) {
                            for (anchor in anchorList) {
                                // voice rooms are wrapped into an Anchor carrying a Voice
                                if (anchor.roomType == 2) {
                                    // For example, a followed anchor with roomType 2, roomId 7 and
                                    // totalNum 30 becomes a fresh Anchor whose Voice has roomid 7
                                    // and allnum 30. The original Anchor is not added.
                                    val voiceAnchor: Anchor = Anchor()
                                    val voice: Voice = Voice()
                                    voice.roomid = anchor.roomId
                                    voice.serverid = anchor.serverId
                                    voice.bigpic = anchor.bigPic
                                    voice.islock = anchor.lock
                                    voice.name = anchor.anchorName
                                    voice.allnum = anchor.totalNum
                                    voice.coverFrameUrl = anchor.coverFrameUrl
                                    voiceAnchor.setVoice(voice)
                                    anchors?.add(voiceAnchor)
                                } else {
                                    anchors?.add(anchor)
                                }
                            }
                        }
                    }
                } else if (code == 106) {
                    binding.linearContainer.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                }

                // Runs for every success code, including 106 and unknown ones, so the spinner
                // always stops once a reply arrives.
                refreshAdapter()
                binding.refreshLayout.isRefreshing = false
            }

            // A network failure only stops the spinner and leaves the current list and visibility
            // as they were.
            override fun onFailed(errMsg: String, e: Exception) {
                binding.refreshLayout.isRefreshing = false
                super.onFailed(errMsg, e)
            }
        })
    }

    /**
     * Needs the view binding to exist. Assigning the adapter again makes the RecyclerView rebuild
     * its item views with the new large setting and span count (1 when large, 2 when not).
     */
    fun setLargeMode(large: Boolean) {
        largeMode = large
        adapter?.setLarge(large)
        layoutManager?.spanCount = if (large) 1 else 2
        binding.recyclerView.adapter = adapter
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * The scroll happens only when the list already holds items. Called right after the
     * asynchronous request, it acts on the previous contents.
     */
    fun scrollToTop() {
        if (anchors != null && anchors!!.size > 0) binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Each call starts a fresh request, jumps to the top of what is currently shown, and turns
     * pull-to-refresh on.
     */
    override fun lazyData() {
        Log.e("devlog", "followlazyData: ")

        requestFollowList()
        scrollToTop()
        binding.refreshLayout.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Defaults to large mode (one column) when the preference was never saved.
        largeMode = PrefsUtils.getBoolean("large_mode", true)
        anchors = ArrayList()
        // Together with the next line, this always creates a new adapter for this fragment
        // instance, whether or not a saved state exists.
        if (savedInstanceState == null) adapter =
            AnchorListAdapter(anchors, activity, largeMode, "normalenter")
        if (adapter == null) adapter = AnchorListAdapter(anchors, activity, largeMode, "normalenter")
        adapter?.setDense(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.follow_anchor_fragment, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Uses EventBus's default posting thread mode, so the layout change runs on whichever thread
     * posted the event.
     */
    @Subscribe
    fun onEvent(largeModeEvent: EventLargeMode) {
        setLargeMode(largeModeEvent.isLargeMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial span count comes from largeMode as read in onCreate.
        layoutManager = GridLayoutManager(activity, if (largeMode) 1 else 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
        // Tapping the title posts an EventTab with index 1 for another screen to handle.
        binding.titleText.setOnClickListener { v: View? ->
            EventBus.getDefault().post(
                EventTab(1)
            )
        }
    }

    fun refresh() {

        // The spinner is shown before the request starts, and both request callbacks turn it off.
        binding.refreshLayout.isRefreshing = true
        requestFollowList()
    }

}
