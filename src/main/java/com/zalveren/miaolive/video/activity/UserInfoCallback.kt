/*
 * Once a user-info request succeeds, fetches the same user's online data, decrypts it, pauses the
 * detail screen's player and opens RoomActivity with an Anchor built from both responses. The two
 * requests run in sequence: the online lookup starts only after the first request returns code
 * 100. The room opens only when the lookup also returns code 100 with a non-empty body and
 * userInfo is not null; in any other case nothing happens.
 */
package com.zalveren.miaolive.video.activity

import android.text.TextUtils
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.Online
import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.alsadex.lib_network.HttpCallback
import crypto.CipherUtil
import app.util.JsonUtils

class UserInfoCallback(private val userIdx: Int, private val activity: VideoDetailActivity) : HttpCallback<UserInfo>() {
    override fun onSuccess(code: Int, userInfo: UserInfo?) {
        if (code == 100) {
            // userInfo from the outer response is captured by this closure and used once the
            // online data arrives.
            ApiClient.getInstance().getOnlineUserInfo(userIdx, object : HttpCallback<String>() {
                override fun onSuccess(onlineCode: Int, s: String?) {
                    if (onlineCode == 100 && !TextUtils.isEmpty(s)) {
                        // The online body is decrypted with CipherUtil.KEY and CipherUtil.IV
                        // before being parsed into Online.
                        val online = JsonUtils.fromJson2(CipherUtil.decrypt(s, CipherUtil.KEY, CipherUtil.IV), Online::class.java)
                        if (userInfo != null) {
                            // Comparing with true also covers a null player, which is then left
                            // alone.
                            if (activity.player?.isPlaying() == true) {
                                activity.player?.pause()
                            }
                            val userBase = userInfo.userBase
                            val userOther = userInfo.userOther
                            val anchor = Anchor()
                            anchor.anchorName = userBase.anchorName
                            anchor.bigPic = userBase.bigPic
                            anchor.familyName = userBase.anchorName
                            anchor.gender = userBase.gender
                            anchor.sign = userBase.sign
                            anchor.smallPic = userBase.smallPic
                            anchor.starLevel = userOther.starLevel
                            anchor.userId = userBase.userId
                            // roomId and serverId come from the online lookup; the other fields
                            // come from the profile or the constructor's userIdx.
                            anchor.roomId = online.roomId
                            anchor.userIdx = userIdx
                            anchor.serverId = online.serverId
                            anchor.lock = userBase.isLock
                            anchor.lockType = userBase.lockType
                            activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor))
                        }
                    }
                }
            })
        }
    }
}
