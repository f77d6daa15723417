/*
 * Rong IM send-message callback that only logs outcomes under the "rongcloud" tag, with nothing
 * done on attach.
 */
package com.zalveren.miaolive.video.activity

import android.util.Log
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class RongSendCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message) {
    }

    override fun onSuccess(message: Message) {
        // Both outcomes log at error level, success included.
        Log.e("rongcloud", "视频购买成功")
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        Log.e("rongcloud", "onError")
    }
}
