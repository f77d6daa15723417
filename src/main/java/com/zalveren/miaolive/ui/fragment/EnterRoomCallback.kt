/*
 * Finishes entering a recommended anchor's room. On code 100 with a non-empty body it decrypts the
 * payload with the shared CipherUtil key and IV, then parses it as Online. It copies profile
 * fields from the UserInfo supplied by UserInfoCallback into a new Anchor, and copies the room and
 * server ids from the online data. It then starts RoomActivity from the fragment. Any other code,
 * an empty body or a null UserInfo ends the chain without navigating.
 */
package com.zalveren.miaolive.ui.fragment

import android.text.TextUtils
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.Online
import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.alsadex.lib_network.HttpCallback
import app.util.JsonUtils
import crypto.CipherUtil

class EnterRoomCallback(
    private val info: UserInfo?,
    private val position: Int,
    private val fragment: RecommendFragment
) : HttpCallback<String?>() {

    override fun onSuccess(code: Int, data: String?) {
        if (code == 100) {
            if (!TextUtils.isEmpty(data)) {
                // The online info arrives encrypted
                val json = CipherUtil.decrypt(data, CipherUtil.KEY, CipherUtil.IV)
                val online = JsonUtils.fromJson2(json, Online::class.java)
                if (info != null) {
                    val userBase = info.userBase
                    val userOther = info.userOther
                    val anchor = Anchor()
                    anchor.anchorName = userBase.anchorName
                    anchor.bigPic = userBase.bigPic
                    // A missing family leaves an empty family name rather than null.
                    anchor.familyName = info.familyInfo?.familyName ?: ""
                    anchor.gender = userBase.gender
                    anchor.sign = userBase.sign
                    anchor.smallPic = userBase.smallPic
                    anchor.starLevel = userOther.starLevel
                    anchor.userId = userBase.userId
                    // Room and server ids come from the decrypted online data, not from the
                    // profile.
                    anchor.roomId = online.roomId
                    // The list position that started the request chain becomes the anchor's index.
                    anchor.userIdx = position
                    anchor.serverId = online.serverId
                    anchor.lock = userBase.isLock
                    anchor.lockType = userBase.lockType
                    fragment.startActivity(
                        RoomActivity.createEnterRoomIntent(
                            fragment.activity,
                            anchor
                        )
                    )
                }
            }
        }
    }
}
