package com.zalveren.miaolive.ui.fragment

import android.text.TextUtils
import com.alsadex.lib_network.HttpCallback

class TextCheckCallbackB : HttpCallback<String?>() {
    override fun onSuccess(i1: Int, s: String?) {
        if (i1 == 100) {
            if (!TextUtils.isEmpty(s)) {}
        }
    }
}
