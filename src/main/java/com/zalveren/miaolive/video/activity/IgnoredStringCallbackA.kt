/*
 * HTTP string callback that, on code 100, tests whether the body is empty, with no further work in
 * either outcome.
 */
package com.zalveren.miaolive.video.activity

import android.text.TextUtils
import com.alsadex.lib_network.HttpCallback

class IgnoredStringCallbackA : HttpCallback<String?>() {
    override fun onSuccess(code: Int, s: String?) {
        if (code == 100) {
            if (TextUtils.isEmpty(s)) {
            }
        }
    }
}
