/*
 * Prepares a voice-room broadcast in a dialog: the user edits the room name, rerolls a background
 * picture, optionally locks the room, then starts through the host's LiveStartListener. Locking
 * runs as a chain of child dialogs. Tapping the title flips lockEnabled and opens
 * SelectLockRoomWayFragment. Its dismiss callback either reverts the flip or opens
 * LockInfoFragment, whose callback stores the chosen LockRoomInfo. startLive reads lockEnabled and
 * lockRoomInfo, and checks them against the LOCK_ROOM_TIP threshold. The background number is also
 * written into the VoiceRoom singleton's announcement, and reposting it re-triggers this
 * fragment's own room-info observer.
 */
package com.zalveren.miaolive.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.config.ConfigManager
import app.util.AndroidUtils
import app.util.SpaceInputFilter
import app.util.ToastUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentVoicePrepareBinding
import com.zalveren.miaolive.model.LockRoomInfo
import com.zalveren.miaolive.model.SwitchId
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VoiceRoom
import com.zalveren.miaolive.model.VoiceRoomInfo
import widget.LiveStartListener

class VoicePrepareFragment : DialogFragment(), SelectLockRoomWayFragment.LockWayListener, LockInfoFragment.OnLockInfoDismissListener {

    private lateinit var binding: FragmentVoicePrepareBinding
    private var roomName: String? = null
    private var lockWayFragment: SelectLockRoomWayFragment? = null
    private var lockInfoFragment: LockInfoFragment? = null
    /**
     * Seeded from VoiceRoom in onViewCreated; refreshRoomBackground raises 0 to 1 and its random
     * path picks 1 to 4.
     */
    private var roomBgPicNo = 0
    /**
     * Pixel size for the lock icon, computed in onViewCreated before the first updateLockIcon
     * call; it stays 0 until then.
     */
    private var iconSize = 0
    /**
     * Flipped only by toggleLockWay. It can be true while lockRoomInfo is still null, in which
     * case startLive takes the plain start path with lockEnabled true.
     */
    private var lockEnabled = false
    var listener: LiveStartListener? = null
    /**
     * Set only by onLockInfoDismiss, and cleared when either lock dialog is cancelled.
     */
    private var lockRoomInfo: LockRoomInfo? = null

    /**
     * Wired to every clickable view through the data-binding clickListener and dispatched by view
     * id.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.exitIv -> listener?.exit()
            R.id.titleText -> {
                toggleLockWay()
            }
            R.id.refreshTv -> {
                refreshRoomBackground(true)
            }
            R.id.startTv -> {
                //开播需要去判断是私密还是公开
                   startLive()
            }
        }
    }

    /**
     * A missing user or an empty liveUrl stops the start with a toast before the listener is
     * reached.
     */
    private fun startLive() {
        val user = User.get()
        if (user == null) {
            ToastUtil.showText(resources.getString(R.string.live_param_error))
            return
        }
        if (user.liveUrl.isNullOrEmpty()) {
            ToastUtil.showText(resources.getString(R.string.live_param_error))
            return
        }
        // Closes the lock-way picker if it is still attached and drops the reference, so it does
        // not stay over the host.
        lockWayFragment?.run {
            if (isAdded) {
                dismiss()
                lockWayFragment = null
            }
        }


        listener?.run {
            // The local copy lets the null check smart-cast, which the mutable property itself
            // would not allow.
            val lockRoomInfo = lockRoomInfo
            if(lockEnabled && lockRoomInfo != null) {
                val lockType: Int = lockRoomInfo.lockType
                // gift-locked rooms use a fixed password
                val pass: Int = if (lockType == 2) 9158 else lockRoomInfo.passWord?.toInt() ?: 0
                // For other lock types the password string is parsed as an Int; null gives 0 and
                // non-numeric text throws. The listener gets the lock details before the threshold
                // check, even when the start is refused below.
                onLockInfo(
                    pass,
                    lockType,
                    lockRoomInfo.couponOrGiftId,
                    lockRoomInfo.zeroOrGiftAmount,
                    lockRoomInfo.secondGiftCount,
                    false
                )
                val switchConfig = ConfigManager.getInstance()
                    .getSwitchConfig(SwitchId.LOCK_ROOM_TIP)
                // Without a LOCK_ROOM_TIP config a locked room starts with no threshold check.
                // A null data means a threshold of 0; non-numeric data
                // makes toInt throw.
                if(switchConfig != null){
                    val data: Int = switchConfig.data?.toInt() ?: 0
                    // For example, with data "100" a total cash of 150 starts the broadcast, while
                    // 80 does not.
                    if(lockRoomInfo.getTotalCash() >= data){
                        onClickStartLive(lockEnabled, roomBgPicNo, getRoomNameInput())
                    }else{
                        // If the tip text is empty, a failed threshold does nothing visible and
                        // the broadcast simply does not start.
                        if (switchConfig.name.isNotEmpty()) {
                            activity?.let {
                                AlertDialog.Builder(it)
                                    .setMessage(switchConfig.name)
                                    .setCancelable(true)
                                    .show()
                            }
                        }
                    }
                } else {
                    onClickStartLive(lockEnabled, roomBgPicNo, getRoomNameInput())
                }
            }else{
                onClickStartLive(lockEnabled, roomBgPicNo, getRoomNameInput())
            }
        }

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_prepare, container, false)
        binding.clickListener = View.OnClickListener(this::onClick)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // push the content below the status bar
        val topMargin = (if (Build.VERSION.SDK_INT >= 19) AndroidUtils.getStatusBarHeight() else 0) + AndroidUtils.dpToPx(40f)
        // The top margin is the status-bar height (on API 19 and later) plus 40dp, so the content
        // sits below a translucent status bar.
        val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = topMargin
        binding.contentLayout.layoutParams = params
        roomBgPicNo = VoiceRoom.getInstance().roomBgPicNo
        // With no stored room name, a default is formatted from a string resource and the user's
        // nickname.
        roomName = if (VoiceRoom.getInstance().roomName.isNullOrEmpty()) {
            getString(R.string.voice_room_default_name, User.get().nickname)
        } else {
            VoiceRoom.getInstance().roomName
        }
        binding.nameInput.setText(roomName)
        refreshRoomBackground(false)
        // The filters are installed after the initial setText, so only later text, such as the
        // observer's, is trimmed to 15 characters and filtered for spaces.
        binding.nameInput.filters = arrayOf<InputFilter>(SpaceInputFilter(), InputFilter.LengthFilter(15))
        // Each posted VoiceRoomInfo, including the one reposted by refreshRoomBackground,
        // overwrites whatever name the user has typed.
        VoiceRoom.getInstance().roomInfoLiveData.observe(viewLifecycleOwner) { voiceRoomInfo: VoiceRoomInfo ->
            binding.nameInput.setText("")
            binding.nameInput.setText(voiceRoomInfo.roomName)
        }
        iconSize = AndroidUtils.dpToPxWithContext(context, 30f)
        val user = User.get()
        val userInfoDetail = user?.userInfoDetail
        // Star level and sign status collapse into two equal 0/1 flags. For example, starLevel 3
        // with isSign 0 sets both to 1.
        var starLevel =  user?.starLevel ?: 0
        var identityApply = 0
        if(userInfoDetail != null){
            identityApply = userInfoDetail.userOther?.isSign ?: 0
        }
        if(starLevel > 0 || identityApply == 1){
            starLevel = 1
            identityApply = 1
        }else{
            starLevel = 0
            identityApply = 0
        }

        // The lock toggle is shown only when the app-wide voiceRoomLockSwitch is 1 and the user
        // qualifies.
        if((ConfigManager.getInstance().getAppConfig().voiceRoomLockSwitch == 1 && (starLevel == 1 || identityApply == 1))){
            binding.titleText.visibility = View.VISIBLE
        }else{
            binding.titleText.visibility = View.GONE
        }

        updateLockIcon(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The running background animation is stopped when the view goes away.
        val controller = binding.avatarView.controller
        if (binding.avatarView.visibility == View.VISIBLE && controller != null) {
            val animatable = controller.animatable
            if (animatable != null && animatable.isRunning) {
                animatable.stop()
            }
        }
    }

    override fun onDetach() {
        // Clearing the listener keeps later clicks or callbacks from reaching a detached host.
        listener = null
        super.onDetach()
    }


    /**
     * The picker opens only when turning the lock on. Turning it off, including the revert from a
     * cancelled dialog, just flips the flag and the icon.
     */
    private fun toggleLockWay() {
        if (!lockEnabled) {
            lockWayFragment = SelectLockRoomWayFragment()
            lockWayFragment!!.arguments = Bundle().apply { putInt("lockRoomType", 1) }
            lockWayFragment!!.setListener(this@VoicePrepareFragment)
            lockWayFragment!!.show(childFragmentManager, lockWayFragment!!.javaClass.simpleName)
        }
        lockEnabled = !lockEnabled
        updateLockIcon(lockEnabled)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateLockIcon(isLock: Boolean) {
        var icon = resources.getDrawable(if (isLock) R.drawable.ic_voice_lock else R.drawable.ic_voice_unlock)
        icon.setBounds(0, 0, iconSize, iconSize)
        binding.titleText.setCompoundDrawables(icon, null, null, null)
        binding.titleText.setTextColor(if (isLock) resources.getColor(R.color.purple_voice1) else resources.getColor(R.color.black_voice))

    }

    /**
     * type -1 means the picker was cancelled, so the lock is flipped back off; any other type
     * opens the detail dialog for that lock type.
     */
    override fun onSelectLockWayDismiss(type: Int, permission: Int) {
        if (type == -1) {
            toggleLockWay()
            lockRoomInfo = null
        } else {
            showLockInfo(type)
        }
    }

    private fun showLockInfo(type: Int) {
        lockInfoFragment = LockInfoFragment()
        var bundle = Bundle()
        bundle.apply {
            putInt("lockRoomType", type)
            putBoolean("lockRoomSource", true)
        }
        lockInfoFragment!!.arguments = bundle
        lockInfoFragment!!.setListener(this@VoicePrepareFragment)
        lockInfoFragment!!.show(childFragmentManager, lockInfoFragment!!.javaClass.simpleName)
    }

    /**
     * Only result 257 is handled. Any other result leaves lockEnabled on with the earlier
     * lockRoomInfo.
     */
    override fun onLockInfoDismiss(result: Int, type: Int, lockRoomInfo: LockRoomInfo?) {
        if (result == 257) {
            if (lockRoomInfo == null) {
                toggleLockWay()
                this.lockRoomInfo = null
            }else{
                // The info is kept even when the threshold check below fails, so a later start
                // still carries it.
                this.lockRoomInfo = lockRoomInfo
                val switchConfig = ConfigManager.getInstance()
                    .getSwitchConfig(SwitchId.LOCK_ROOM_TIP)
                if(switchConfig != null){
                    val data: Int = switchConfig.data?.toInt() ?: 0
                    if(lockRoomInfo.getTotalCash() >= data){
                        // Passing the threshold forwards to whatever subtitleText's click is bound
                        // to.
                        binding.subtitleText.performClick()
                    }else{
                        if (switchConfig.name.isNotEmpty()) {
                            activity?.let {
                                AlertDialog.Builder(it)
                                    .setMessage(switchConfig.name)
                                    .setCancelable(true)
                                    .show()
                            }
                        }
                    }
                }
            }
        }

    }

    fun getRoomNameInput(): String {
        // Also caches the current text into roomName as a side effect.
        roomName = binding.nameInput.text.toString()
        if (roomName!!.isEmpty()) {
            roomName = ""
        }
        return roomName!!
    }


    private fun refreshRoomBackground(animation: Boolean) {
        if (animation) {
            // Math.random()*5 truncates to 0 through 4, and 0 is mapped to 1. So 1 comes up two
            // times in five, and 2, 3 and 4 one time in five each.
            roomBgPicNo = (Math.random() * 5).toInt()
            if (roomBgPicNo == 0 || roomBgPicNo > 4) {
                roomBgPicNo = 1
            }
        }
        if (roomBgPicNo == 0) {
            roomBgPicNo = 1
        }
        // Writes the number into the shared announcement and reposts it, which fires the observer
        // registered in onViewCreated.
        VoiceRoom.getInstance().announcement?.run {
            setRoomBgPicNo(this@VoicePrepareFragment.roomBgPicNo)
            VoiceRoom.getInstance().roomInfoLiveData.value = this
        }
        val draw = "voicebg$roomBgPicNo"
        val resources = resources
        // The name becomes, for example, "voicebg3". getIdentifier returns 0 if no drawable of
        // that name exists in the package.
        val resId = resources.getIdentifier(draw, "drawable", "com.quatetor.mcat")
        //释放旧动画
        val controller = binding.avatarView.controller
        // Any running animation on the old controller is stopped before it is replaced.
        if (controller != null) {
            val animatable = controller.animatable
            if (animatable != null && animatable.isRunning) {
                animatable.stop()
            }
        }
        val imageRequest = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse("res:///$resId"))
            .setAutoPlayAnimations(true)
            .build()
        binding.avatarView.controller = imageRequest
    }
}
