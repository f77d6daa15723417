/*
 * Shows a screen about one anchor: avatar, name and id, a follow button, a five-second countdown
 * that hands off to an online room user, and a two-column grid of recommended anchors. newInstance
 * packs the room user list and anchor id as arguments. onViewCreated reads them, binds anchor info
 * from that list or from a user-info request, checks follow status, starts the countdown when any
 * user is online, and wires the adapter. Recommendations arrive later as an EventBus event and
 * refill the anchors list that the adapter shares. Adapter clicks dispose the countdown before
 * finishing and opening another screen.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.WatchEndFragmentBinding
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.Response
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.model.WatchEndRecommendInfo
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.JsonResponseParser
import com.zalveren.miaolive.net.ParsedHttpCallback
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.AppConfigManager
import app.config.UnreadCounter
import app.util.ClickThrottle
import app.util.MediaUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class WatchEndFragment : EndFragment() {

    /**
     * The online flags of these users decide whether the countdown runs and which user it selects;
     * the list is also searched for the anchor's own entry.
     */
    internal var roomUsers: ArrayList<RoomUser>? = null
    /**
     * Read from arguments; it stays 0 when absent, and then followAnchor does nothing.
     */
    internal var anchorIdx = 0
    /**
     * Set only when roomUsers holds an entry whose idx equals anchorIdx; otherwise the anchor info
     * is fetched from the server.
     */
    private var anchorUser: RoomUser? = null
    /**
     * Kept so that a restart, view destruction or an adapter click can stop any pending ticks.
     */
    private var countdownDisposable: Disposable? = null
    internal lateinit var mBinding: WatchEndFragmentBinding
    private var adapter: AnchorListAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * This is the same instance given to the adapter, so onEvent refills it in place instead of
     * replacing it; it is null until onViewCreated.
     */
    private var anchors: ArrayList<Anchor>? = null

    /**
     * Asks the server whether the signed-in user follows anchorIdx and sets the follow button to
     * match; it is skipped when detached or when there is no user.
     */
    private fun checkFollowStatus() {
        if (activity == null) return
        val user = User.get() ?: return

        val request = HttpRequest("https://service.example/Fans/IsFollow")
        request.addParam("fuserIdx", user.idx)
        request.addParam("userIdx", anchorIdx)
        RequestHelper.sendRequest(request, object : HttpCallback<String?>() {
            override fun onSuccess(code: Int, content: String?) {
                // Only code 100 with a non-empty body updates the views; any other reply leaves
                // the button unchanged.
                if (code == 100 && !content.isNullOrEmpty()) {
                    // "0" means the anchor is not followed yet
                    val notFollowed = "0" == content
                    if (notFollowed) {
                        mBinding.tvFollow.setText(R.string.follow)
                        mBinding.tvFollow.isEnabled = true
                        mBinding.ivFollow.visibility = View.VISIBLE
                    } else {
                        mBinding.tvFollow.setText(R.string.followed)
                        mBinding.tvFollow.isEnabled = false
                        mBinding.ivFollow.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Both ids must be non-zero, or no request is sent.
     */
    private fun followAnchor() {
        val user = User.get()
        if (user == null || user.idx == 0 || anchorIdx == 0) return

        ApiClient.getInstance().setFollowing(
            user.idx,
            anchorIdx,
            1,
            object : ParsedHttpCallback<Response>(JsonResponseParser()) {
                public override fun onSuccess(response: Response?) {
                    if (response != null && response.code == 100) {
                        // On code 100 the follow is passed to the socket, the button is locked as
                        // followed and the unread counter is incremented.
                        BaseSocket.getInstance().attentionUser(anchorIdx, true)
                        mBinding.tvFollow.setText(R.string.followed)
                        mBinding.tvFollow.isEnabled = false
                        mBinding.ivFollow.visibility = View.GONE
                        UnreadCounter.getInstance().increment()
                    }
                }
            }
        )
    }

    /**
     * This is the fallback when anchorIdx is not found in roomUsers; the profile is bound only on
     * code 100 while the fragment is still attached.
     */
    private fun loadAnchorInfo(userIdx: Int) {
        ApiClient.getInstance().getUserInfo(userIdx, object : HttpCallback<UserInfo?>() {
            override fun onSuccess(code: Int, data: UserInfo?) {
                if (code != 100 || activity == null) return
                data?.userBase?.let {
                    bindAnchorInfo(it.smallPic, it.anchorName, it.userIdx)
                }
            }
        })
    }

    /**
     * A null name shows as empty text, and a null or empty avatar URL leaves the current image in
     * place.
     */
    private fun bindAnchorInfo(avatarUrl: String?, name: String?, idx: Int) {
        mBinding.tvNickname.text = name ?: ""
        mBinding.tvIdx.text = getString(R.string.idx, idx)
        if (!avatarUrl.isNullOrEmpty()) {
            mBinding.sdvAvatar.setImageURI(avatarUrl)
        }
    }

    // Ticks once per second from 0 to 5, then switches to an online room user
    private fun startCountdown() {
        // Disposing first keeps a second call from running two countdowns on the same views.
        countdownDisposable?.dispose()
        // There is no initial delay, so tick 0 arrives at once; ticks are observed on the main
        // thread because CountdownCallback writes to views.
        countdownDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountdownCallback(5, this))
    }

    /**
     * Bound through the layout's click listener; ClickThrottle drops rapid repeats. A switch click
     * opens the anchor's user center before calling onFinished.
     */
    fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) return
        when (v.id) {
            R.id.rlAvatar -> listener?.onFinished()
            R.id.tvFollow -> followAnchor()
            R.id.tvSwitchLiving -> {
                startActivity(NewUserCenterActivity.createIntent(activity, anchorIdx, "normalenter"))
                listener?.onFinished()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so recommendation events can reach onEvent; it is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.watch_end_fragment,
            container,
            false
        )
        mBinding.setClickListener(View.OnClickListener { v -> onClick(v) })
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Stops ticks so none writes to the old binding or selects a user after the view is gone.
        countdownDisposable?.dispose()
    }

    /**
     * The event is ignored unless the video config exists and its recommendAnchorListSwitch is
     * "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(watchEndRecommendInfoList: List<WatchEndRecommendInfo>) {
        val config = AppConfigManager.getInstance().videoConfig
        if (config == null || config.recommendAnchorListSwitch != "1") return

        anchors?.clear()
        for (info in watchEndRecommendInfoList) {
            // mtype 1 carries a ready Anchor, skipped when null; mtype 0 wraps its videoInfo in a
            // new Anchor; every other mtype is dropped.
            if (info.mtype == 1) {
                info.anchor?.let { anchors?.add(it) }
            } else if (info.mtype == 0) {
                val anchor = Anchor()
                anchor.videoInfo = info.videoInfo
                anchors?.add(anchor)
            }
        }
        // When nothing was added, for example when every entry has another mtype, the section is
        // hidden; otherwise the adapter redraws from the refilled list.
        if (MediaUtil.isEmpty(anchors)) {
            mBinding.llRecommend.visibility = View.GONE
        } else {
            mBinding.llRecommend.visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments nothing is bound, no countdown starts and no adapter is created.
        val args = arguments ?: return

        // A missing value or one of another type leaves roomUsers null, which skips both the
        // lookup and the countdown.
        roomUsers = args.getSerializable("anchor_list") as? ArrayList<RoomUser>
        anchorIdx = args.getInt("anchor_idx")

        roomUsers?.find { it.idx == anchorIdx }?.let { anchorUser = it }

        if (anchorUser == null) {
            loadAnchorInfo(anchorIdx)
        } else {
            bindAnchorInfo(anchorUser?.photo, anchorUser?.nickname, anchorUser?.idx ?: 0)
        }

        checkFollowStatus()

        // The countdown runs only if some user has a non-zero online flag, the same test
        // CountdownCallback uses to pick one. The text is preset to 5, the value the first tick
        // also writes.
        roomUsers?.let { users ->
            if (users.any { it.online != 0 }) {
                mBinding.llCountdown.visibility = View.VISIBLE
                mBinding.tvCountdown.text = "5"
                startCountdown()
            }
        }

        // The adapter receives this same list, so changes that onEvent makes in place appear after
        // notifyDataSetChanged.
        val anchorList = ArrayList<Anchor>()
        anchors = anchorList

        adapter = AnchorListAdapter(anchorList, activity, false, "normalenter", object :
            AnchorListAdapter.OnAnchorClickListener {
            override fun onAnchorClick(anchor: Anchor) {
                // The countdown is stopped first so it cannot switch to a room user after this
                // click has chosen where to go.
                countdownDisposable?.dispose()
                listener?.onFinished()
                startActivity(RoomActivity.createEnterRoomIntent(activity, anchor))
            }

            override fun onUserClick(userIdx: Int, enterWay: String) {
                countdownDisposable?.dispose()
                listener?.onFinished()
                startActivity(NewUserCenterActivity.createIntent(activity, userIdx, enterWay))
            }
        })

        layoutManager = GridLayoutManager(activity, 2)
        mBinding.rvRecommend.setLayoutManager(layoutManager)
        mBinding.rvRecommend.setAdapter(adapter)
    }

    companion object {
        /**
         * Stores the list and id under the "anchor_list" and "anchor_idx" keys that onViewCreated
         * reads back.
         */
        fun newInstance(list: ArrayList<RoomUser>, anchorIdx: Int): WatchEndFragment {
            val fragment = WatchEndFragment()
            val bundle = Bundle()
            bundle.putSerializable("anchor_list", list)
            bundle.putInt("anchor_idx", anchorIdx)
            fragment.arguments = bundle
            return fragment
        }
    }
}
