/*
 * HTTP string callback that checks for code 100 and a non-empty body, then does nothing.
 */
package com.zalveren.miaolive.ui.fragment

import android.text.TextUtils
import com.alsadex.lib_network.HttpCallback

class TextCheckCallbackA : HttpCallback<String?>() {
    override fun onSuccess(code: Int, data: String?) {
        if (code == 100) {
            if (!TextUtils.isEmpty(data)) {}
        }
    }
}
