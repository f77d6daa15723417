/*
 * HTTP callback for string responses whose success handler ignores the code and the body.
 */
package com.zalveren.miaolive.ui.fragment

import com.alsadex.lib_network.HttpCallback

class EmptyStringCallback : HttpCallback<String?>() {
    override fun onSuccess(code: Int, data: String?) {}
}
