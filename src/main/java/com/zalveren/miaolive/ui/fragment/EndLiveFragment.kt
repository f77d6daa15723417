/*
 * Shows the summary screen after a live session ends, using a Room and a LeaveInfo that
 * newInstance puts in the arguments bundle and onCreate reads back. onViewCreated fills in the
 * date, avatar, viewer count and times. It uses idx checks to decide which buttons and layouts
 * appear, may show a web dialog, and starts a follow-status check and a signed daily-last-live
 * fetch. The fragment stays registered with EventBus from onCreate to onDestroy, and each
 * MkingCountInfo event refreshes the anchor-only views. Clicks go through onClick, which hands a
 * room user or a finish signal to the inherited listener, opens a configured URL, or sends a
 * follow request.
 */
package com.zalveren.miaolive.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentEndLiveBinding
import com.zalveren.miaolive.model.EndLiveInfo
import com.zalveren.miaolive.model.LeaveInfo
import com.zalveren.miaolive.model.MkingCountInfo
import com.zalveren.miaolive.model.Room
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.JsonResponseParser
import com.zalveren.miaolive.net.ParsedHttpCallback
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import com.alsadex.lib_network.HttpUtil
import app.config.AppConfigManager
import app.config.ConfigManager
import app.config.UnreadCounter
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import crypto.SignUtil
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import app.util.ChannelUtils
import app.util.JsonUtils
import app.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EndLiveFragment : EndFragment() {
    /**
     * Room from the "room" argument, or null when it is absent or not a Room.
     */
    private var currentRoom: Room? = null
    /**
     * Leave statistics from the "leaveinfo" argument. This stays null when newInstance got a null
     * info, and the stat views then show empty text.
     */
    private var deviceInfo: LeaveInfo? = null

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: com.quatetor.mcat.databinding.FragmentEndLiveBinding

    /**
     * Registration happens before the arguments are read. The matching unregister is in onDestroy,
     * so the subscription covers the fragment's whole life, not only its view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // as? yields null instead of throwing when the stored value is missing or of another type.
        currentRoom = arguments?.getSerializable("room") as? Room
        deviceInfo = arguments?.getSerializable("leaveinfo") as? LeaveInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_end_live, container, false)
        // Sends every click in the bound layout to onClick, which switches on the view id.
        binding.setClickListener { v -> onClick(v) }
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so it may touch views directly. The event's fields are not read;
     * the event only triggers updateAnchorViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mkingCountinfo: MkingCountInfo) {
        updateAnchorViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Formats the device's current date as day/month/year in the default locale.
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        binding.tvDate.setText(date)
        binding.ivAvatar.setImage(User.get().bigPic)
        updateAnchorViews()
        val info = deviceInfo
        if (info != null) {
            binding.tvUserCount.setText(info.userCount.toString())
            val liveTime = info.liveTime
            val validTime = info.validTime
            // Each time is split into value / 60 and value % 60 for the hou_min string. For an
            // integer 135 this gives 2 and 15.
            binding.tvLiveTime.setText(getString(R.string.hou_min, liveTime / 60, liveTime % 60))
            binding.tvValidTime.setText(getString(R.string.hou_min, validTime / 60, validTime % 60))
        } else {
            binding.tvUserCount.setText("")
            binding.tvUserExtra.setText("")
            binding.tvLiveTime.setText("")
            binding.tvTimeExtra.setText("")
            binding.tvValidTime.setText("")
        }
        // With no leave info, info?.archorId is null and never equals idx, so the viewer counts as
        // not the anchor and the follow button is shown.
        val isAnchor = info?.archorId == User.get().idx
        if (isAnchor) {
            binding.btnFollow.setVisibility(View.GONE)
        } else {
            binding.btnFollow.setVisibility(View.VISIBLE)
            checkFollowStatus()
        }
        if (!isAnchor) {
            val room = currentRoom
            if (room != null) {
                // Makes the watch-anchor button visible only when some room anchor has a non-zero
                // online value. Otherwise the button keeps its layout visibility.
                val anchor = room.anchorList?.firstOrNull { it.online != 0 }
                if (anchor != null) {
                    binding.btnWatchAnchor.setVisibility(View.VISIBLE)
                }
            }
        }
        val userInfo = User.get()
        val userProfile = userInfo?.userInfoDetail
        val isStar = userInfo != null && userInfo.starLevel > 0
        val isSign = userProfile != null && userProfile.userOther.isSign == 1

        // The web dialog is considered only for users who are neither star (starLevel > 0) nor
        // signed (isSign == 1), and only when liveTipsIsShow is exactly "0".
        if (!isStar && !isSign) {
            val appConfig = ConfigManager.getInstance().appConfig
            if (appConfig != null && appConfig.liveTipsIsShow.equals("0")) {
                val dialogFragment = WebNewAnchorDialogFragment.newInstance()
                dialogFragment.show(childFragmentManager, WebPolicyDialogFragment::class.java.simpleName)
            }
        }

        // This runs after updateAnchorViews, so the config switch has the last word on
        // layoutValidTime's visibility.
        val liveValidTimeSwitch = AppConfigManager.getInstance().videoConfig.liveValidTimeSwitch
        if (liveValidTimeSwitch.toInt() == 1) {
            binding.layoutValidTime.setVisibility(View.VISIBLE)
        } else {
            binding.layoutValidTime.setVisibility(View.GONE)
        }
        loadDailyLastLive()
    }

    /**
     * Sends the viewer's idx as fuserIdx and the room's watchAnchorId as userIdx through
     * postEncrypted. The callback writes to binding directly.
     */
    private fun checkFollowStatus() {
        val params = HttpRequest("https://home.streaming.example/Fans/IsFollow")
        params.addIntParam("fuserIdx", User.get().idx)
        val room = currentRoom
        params.addValueParam("userIdx", room?.watchAnchorId)
        RequestHelper.postEncrypted(params, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, data: String?) {
                // The follow counts as done only when the code is 100 and data is exactly "0". Any
                // other reply, including null or empty data, resets the button to the enabled
                // follow state.
                if (code == 100 && !data.isNullOrEmpty() && TextUtils.equals(data, "0")) {
                    val current = currentRoom
                    // In the followed branch, the button is disabled only when the viewer is the
                    // watched anchor; otherwise it shows the followed text but stays enabled.
                    if (current != null && User.get().idx == current.watchAnchorId) {
                        binding.btnFollow.setEnabled(false)
                    }
                    binding.btnFollow.setButtonIcon(null)
                    binding.btnFollow.setButtonText(getString(R.string.followed))
                } else {
                    binding.btnFollow.setButtonIcon(resources.getDrawable(R.drawable.btn_follow_icon))
                    binding.btnFollow.setButtonText(getString(R.string.follow))
                    binding.btnFollow.setEnabled(true)
                }
            }
        })
    }

    /**
     * Here anchor status comes from room.watchAnchorId, not from LeaveInfo.archorId as in
     * onViewCreated. Without leave info, tvGiftCount is cleared and tvMkingCount is left as it
     * was.
     */
    private fun updateAnchorViews() {
        val room = currentRoom
        val isAnchor = room != null && room.watchAnchorId == User.get().idx
        if (isAnchor) {
            binding.layoutGiftCount.setVisibility(View.VISIBLE)
            binding.layoutValidTime.setVisibility(View.VISIBLE)
            val info = deviceInfo
            if (info != null) {
                binding.tvGiftCount.setText(info.giftCount.toString())
                binding.tvMkingCount.setText(User.get().mkingCount.toString())
            } else {
                binding.tvGiftCount.setText("")
            }
        } else {
            binding.layoutGiftCount.setVisibility(View.GONE)
            binding.layoutValidTime.setVisibility(View.GONE)
        }
    }

    /**
     * Returns early for a missing or zero-idx user, or for a room whose watchAnchorId is 0. With
     * no room at all, it goes on with anchorId 0.
     */
    private fun followAnchor() {
        val user = User.get()
        if (user == null || user.idx == 0) return
        val room = currentRoom
        if (room != null && room.watchAnchorId == 0) return
        val api = ApiClient.getInstance()
        val idx = user.idx
        val anchorId = currentRoom?.watchAnchorId ?: 0
        val parser = JsonResponseParser()
        api.setFollowing(idx, anchorId, 1, object : com.zalveren.miaolive.net.ParsedHttpCallback<com.zalveren.miaolive.model.Response>(parser) {
            override fun onSuccess(t: com.zalveren.miaolive.model.Response?) {
                val response = t ?: return
                // On code 100 it tells the socket about the follow, marks the button as followed
                // and disabled, and increments UnreadCounter. For any other code the button stays
                // in the state onClick left it in.
                if (response.code == 100) {
                    BaseSocket.getInstance().attentionUser(currentRoom?.watchAnchorId ?: 0, true)
                    binding.btnFollow.setButtonIcon(null)
                    binding.btnFollow.setButtonText(getString(R.string.followed))
                    binding.btnFollow.setEnabled(false)
                    UnreadCounter.getInstance().increment()
                }
            }
        })
    }

    /**
     * Uses the same early returns as followAnchor. ts is in seconds since the epoch.
     */
    private fun loadDailyLastLive() {
        val user = User.get()
        if (user == null || user.idx == 0) return
        val room = currentRoom
        if (room != null && room.watchAnchorId == 0) return
        val ts = System.currentTimeMillis() / 1000
        val apptype = ChannelUtils.getChannelGroup().toString()
        // With no room, the null watchAnchorId becomes the text "null".
        val useridx = room?.watchAnchorId.toString()
        // Request signature over anchor id, app type and timestamp
        val sign = SignUtil.sign("SIGN_SALT|$useridx|$apptype|$ts")
        val params = HttpRequest("https://data.streaming.example:9443/getDailyLastLive")
        // The params repeat the signed values useridx, apptype and ts next to the sign.
        params.addParam("useridx", useridx)
        params.addParam("apptype", apptype)
        params.addParam("ts", ts.toString())
        params.addParam("sign", sign)
        HttpUtil.getAsync(params, object : Callback {
            // A network failure leaves the rate and profit views unchanged.
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                // A null body returns at once. A body that is not JSON returns through the catch.
                val s = response.body()?.string()
                val json = try {
                    JSONObject(s ?: return)
                } catch (e: JSONException) {
                    return
                }
                // The "data" field is read as a string and parsed again into EndLiveInfo. A null
                // parse result stops here.
                val data = json.optString("data")
                val earn = JsonUtils.fromJson2(data, EndLiveInfo::class.java) ?: return
                // The views are updated on the UI thread through the activity. If the fragment has
                // no activity by then, the update is skipped.
                activity?.runOnUiThread {
                    binding.tvRate.setText(getString(R.string.live_end_athletic_entry_level, earn.getRate()))
                    binding.tvProfit.setText(earn.getProfit())
                }
            }
        })
    }

    fun onClick(view: View) {
        when (view.id) {
            // Requires a listener. It passes the first anchor with online == 1 to onUserSelected;
            // with no such anchor or no room, it finishes and shows a toast.
            R.id.start -> {
                if (listener == null) return
                val room = currentRoom
                var other: RoomUser? = null
                if (room != null) {
                    other = room.anchorList?.firstOrNull { it.online == 1 }
                }
                if (other == null) {
                    listener?.onFinished()
                    ToastUtil.showResource(R.string.no_watching_anchor)
                } else {
                    listener?.onUserSelected(other)
                }
            }
            R.id.finish -> {
                listener?.onFinished()
            }
            R.id.applyHost -> {
                // Opens roomApplytobeHost with a VIEW intent in the BROWSABLE and DEFAULT
                // categories. A null or empty URL does nothing.
                val url = AppConfigManager.getInstance().videoConfig.roomApplytobeHost
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent()
                    intent.setAction("android.intent.action.VIEW")
                    intent.addCategory("android.intent.category.BROWSABLE")
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setData(Uri.parse(url))
                    startActivity(intent)
                }
            }
            R.id.follow -> {
                followAnchor()
                // Disabling the button at once blocks more taps while the request is pending. Only
                // the not-followed branch of checkFollowStatus enables it again.
                binding.btnFollow.setEnabled(false)
            }
        }
    }

    companion object {
        /**
         * A null room is still stored under "room", but a null info is not stored at all. Either
         * way, onCreate reads back null.
         */
        fun newInstance(room: Room?, info: LeaveInfo?): EndLiveFragment {
            val fragment = EndLiveFragment()
            val bundle = Bundle()
            bundle.putSerializable("room", room)
            if (info != null) {
                bundle.putSerializable("leaveinfo", info)
            }
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
