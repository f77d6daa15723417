/*
 * Bottom dialog showing a three-column grid of VoiceBsInfo items from the shared VoiceRoom.
 * Picking one sends its id with the target index from the arguments over BaseSocket. Once the view
 * exists, it sends the index with -1 as the id. Incoming VoiceBsOpt events, delivered on the main
 * thread, mark the item whose id equals voiceNumber and redraw the grid. Selection is refused with
 * a toast unless the room's isOptBs is set, and onStart sizes the window to full width and 350 dp
 * high at the bottom.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.util.AndroidUtils
import app.util.ToastUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.VoiceBsLayoutBinding
import com.zalveren.miaolive.model.VoiceBsInfo
import com.zalveren.miaolive.model.VoiceBsOpt
import com.zalveren.miaolive.model.VoiceRoom
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.adapter.VoiceBsAdapter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VoiceBsDialogFragment : BaseDialogFragment(), VoiceBsAdapter.VoiceBsSelectListener {
    private var window: Window? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private lateinit var binding: VoiceBsLayoutBinding
    private var adapter: VoiceBsAdapter? = null
    private var targetIndex = 0
    private var voiceRoom: VoiceRoom? = null

    companion object Factory{
        @JvmStatic
        fun newInstance(toIndex:Int): VoiceBsDialogFragment {
            val fragment = VoiceBsDialogFragment()
            val bundle = Bundle()
            bundle.putInt("toIdx",toIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
    private fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
        // The adapter gets the LiveData's current value instead of observing it. onEvent changes
        // that list's items and notifies the adapter.
        adapter = VoiceBsAdapter(activity, voiceRoom?.voiceBsInfoListLiveData?.value)
        binding.recyclerView.adapter = adapter
        adapter?.setListener(this)
        adapter?.notifyDataSetChanged()
    }

    override fun onSelect(voiceBsInfo: VoiceBsInfo) {
        // A missing room or a false isOptBs stops the selection before anything is sent.
        if (voiceRoom == null || !voiceRoom!!.isOptBs) {
            ToastUtil.showText(getString(R.string.no_permission))
            return
        }

        val tip = voiceBsInfo.tip
        if (tip != null && tip.isNotEmpty()) {
            ToastUtil.showText(tip)
        }
        // Any non-empty tip is shown first, and then the item's id goes out for the target index.
        BaseSocket.getInstance().voiceChangeBs(targetIndex, voiceBsInfo.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetIndex = arguments?.getInt("toIdx") ?: 0
        voiceRoom = VoiceRoom.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment is registered here and unregistered in onDestroy, so VoiceBsOpt events
        // reach onEvent in between.
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_bs_layout, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(voiceBsOpt: VoiceBsOpt) {
        // With no list there is nothing to mark. Otherwise exactly the items whose id equals
        // voiceNumber become selected, and all others are cleared.
        val list = voiceRoom?.voiceBsInfoListLiveData?.value ?: return
        for (info in list) {
            info.isSelected = info.id == voiceBsOpt.voiceNumber
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog or window, the default layout stays.
        val dialog = dialog ?: return
        window = dialog.window
        if (window == null) {
            return
        }

        layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.height = AndroidUtils.dpToPx(350f)
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // Sends -1 in place of an item id for the target index after the grid is set up.
        BaseSocket.getInstance().voiceChangeBs(targetIndex, -1)
    }
}
