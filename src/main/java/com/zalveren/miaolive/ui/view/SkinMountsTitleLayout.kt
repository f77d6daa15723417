/*
 * Shows a title row with a mount name, a user name and an avatar taken from a RoomSkinMountInfo.
 * The child views are found in onFinishInflate, so bind fills them only after the layout is
 * inflated from XML; before that the null-safe calls skip them, but the view still becomes
 * visible.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalveren.miaolive.model.RoomSkinMountInfo

import io.rong.imkit.R

/** 戴上皮肤 专属坐骑/特效标题视图 */
class SkinMountsTitleLayout : ConstraintLayout {


    private var titleView: TextView? = null
    private var nameView: TextView? = null
    private var avatarView: CircleImageView? = null
    var roomSkinMountInfo: RoomSkinMountInfo? = null
        private set

    constructor(context: Context, set: AttributeSet?) : super(context, set) {}
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context, set, defStyleAttr
    ) {
    }

    fun bind(info: RoomSkinMountInfo?) {
        // A null info is ignored, so the previous data and visibility stay; null fields inside a
        // non-null info are shown as empty strings.
        if (info == null) return
        roomSkinMountInfo = info
        val mountName = info.mountName
        val userHead = info.userHead
        val userName = info.userName
        nameView?.text = userName ?: ""

        avatarView?.setImage(userHead ?: "")

        titleView?.text = mountName ?: ""

        visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.tv_title)
        nameView = findViewById(R.id.tv_name)
        avatarView = findViewById(R.id.photoview)

    }

}
