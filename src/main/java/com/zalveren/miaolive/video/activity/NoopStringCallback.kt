/*
 * HTTP string callback whose onSuccess discards both the response code and the body.
 */
package com.zalveren.miaolive.video.activity

import com.alsadex.lib_network.HttpCallback

class NoopStringCallback : HttpCallback<String?>() {
    override fun onSuccess(code: Int, data: String?) {}
}
