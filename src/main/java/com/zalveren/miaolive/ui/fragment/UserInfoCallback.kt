/*
 * First step of opening a recommended anchor's room. On code 100 it requests online info for the
 * same position and hands the fetched UserInfo, possibly null, to EnterRoomCallback. Other codes
 * stop here.
 */
package com.zalveren.miaolive.ui.fragment

import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.net.ApiClient
import com.alsadex.lib_network.HttpCallback

class UserInfoCallback(private val position: Int, private val fragment: RecommendFragment) :
    HttpCallback<UserInfo>() {
    override fun onSuccess(code: Int, userInfo: UserInfo?) {
        if (code == 100) {
            val apiClient = ApiClient.getInstance()
            apiClient.getOnlineUserInfo(position, EnterRoomCallback(userInfo, position, fragment))
        }
    }
}
