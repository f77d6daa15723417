/*
 * Shows a bottom dialog that loads a fan club web page for one anchor in a WebView and lets that
 * page call back into the app. newInstance puts the anchor idx and room id into the arguments.
 * onViewCreated configures the WebView, builds a query from those ids, the current user, the
 * language and the socket token, and loads the page. The page controls the dialog through
 * JsBridge, whose methods switch to the UI thread to dismiss, post a room event or act on the
 * parent fragment. onDestroyView passes the WebView to destroyWebView before the view is torn
 * down.
 */
package com.zalveren.miaolive.ui.fragment

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.collection.ArrayMap

import com.quatetor.mcat.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.net.BaseSocket

import org.greenrobot.eventbus.EventBus

import app.util.AndroidUtils

class OpenGuardDF : BaseDialogFragment() {
    /**
     * Assigned in onViewCreated and released in onDestroyView; it is null before the view exists,
     * which is why every use goes through a safe call.
     */
    private var webView: WebView? = null
    private var argumentBundle: Bundle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.df_openguard, container, false)
    }

    override fun onDestroyView() {
        // The WebView is released before the base class tears down the view hierarchy.
        destroyWebView(webView)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        params.let {
            it.gravity = Gravity.BOTTOM
            it.windowAnimations = R.style.Animation_Bottom
            // Fixed 470 dp height across the full screen width, anchored to the bottom.
            it.height = AndroidUtils.dpToPx(470f)
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window.attributes = params
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.web_view)
        //设置浏览器能够被调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app carries the
            // debuggable flag.
            if (0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true // 开启支持javascript
        webSettings?.useWideViewPort = true // 适应webView宽度
        webSettings?.loadWithOverviewMode = true
        // Exposes JsBridge to page scripts under the name android, so the page can call, for
        // example, android.goBackApp().
        webView?.addJavascriptInterface(JsBridge(), "android")
        webSettings?.domStorageEnabled = true //开启Dom数据存储
        webSettings?.useWideViewPort = true
        webSettings?.setSupportZoom(true)
        // The page is always fetched from the network and never served from the WebView cache.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // Appends " en" to the WebView's existing user agent string.
        webSettings?.userAgentString = webSettings?.userAgentString.toString() + " en"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置混合内容模式，以兼容模式加载 HTTP 和 HTTPS 混合内容
            webSettings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        } else {
            webSettings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView?.webChromeClient = WebChromeClient()
        // URLs starting with http load in the WebView as usual; any other scheme is handed to an
        // app that can open it, and the WebView does not navigate to it.
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // If no installed activity resolves the intent, the link is consumed without
                    // anything opening.
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(intent)
                    }
                    return true
                }
            }
        }
        argumentBundle = getArguments()
        // Missing arguments fall back to 0; for example, anchor_idx 12 and anchor_room_id 34 put
        // masteridx=12 and roomid=34 into the query.
        val sb = StringBuilder()
                .append("?useridx=")
                .append(User.get().idx)
                .append("&masteridx=")
                .append(argumentBundle?.getInt("anchor_idx") ?: 0)
                .append("&languageType=")
                .append(AppHolder.getInstance().detectLanguageId())
                .append("&token=")
                .append(BaseSocket.getInstance().token)
                .append("&devicetype=android")
                .append("&roomid=")
                .append(argumentBundle?.getInt("anchor_room_id") ?: 0)
        val urlParam = sb.toString()
        val url = "https://api.example/Fans/FanClubInfo$urlParam"
        webView?.loadUrl(url)
    }

    /**
     * WebView calls these methods on a background thread rather than the main thread, so each
     * method that touches the dialog or its parent posts that work with runOnUiThread.
     */
    inner class JsBridge {

        @JavascriptInterface
        fun goBackApp() {
            // When the fragment is already detached, activity is null and the call does nothing.
            activity?.runOnUiThread { dismiss() }
        }

        @JavascriptInterface
        fun gotoRecharge() {
            val map: MutableMap<String, String> = ArrayMap()
            map["roomFirstParam"] = "102"
            // Posts an EventRoomMessage with type 20012 and roomFirstParam "102" for EventBus
            // subscribers, then closes this dialog.
            val event = EventRoomMessage(20012, map)
            EventBus.getDefault().post(event)
            activity?.runOnUiThread { dismiss() }
        }

        @JavascriptInterface
        fun showGiftMenu() {
            // Returns early when the fragment is detached, so neither the parent action nor the
            // dismiss runs.
            val activity = activity ?: return
            activity.runOnUiThread { showGiftMenuFromParent(this@OpenGuardDF) }
        }

        @JavascriptInterface
        fun goSendMessage() {
            val activity = activity ?: return
            // Hands off to closeFromParent, which may click the parent's iconLuckyBox before
            // dismissing.
            activity.runOnUiThread { closeFromParent(this@OpenGuardDF) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(anchorIdx: Int, anchorRoomId: Int): OpenGuardDF {
            val fragment = OpenGuardDF()
            val args = Bundle()
            args.putInt("anchor_idx", anchorIdx)
            args.putInt("anchor_room_id", anchorRoomId)
            fragment.arguments = args
            return fragment
        }

        /**
         * The iconLuckyBox is clicked only when the parent is a TopLayerFragment; the dialog is
         * dismissed whatever the parent is.
         */
        private fun closeFromParent(currentDialog: OpenGuardDF) {
            if (currentDialog.parentFragment is TopLayerFragment) {
                val topBaseFragment: TopBaseFragment? = currentDialog.parentFragment as TopLayerFragment?
                topBaseFragment?.iconLuckyBox?.performClick()
            }
            currentDialog.dismiss()
        }

        /**
         * Opens the gift menu only when the parent is a TopPopupFragment, then dismisses this
         * dialog in every case.
         */
        private fun showGiftMenuFromParent(currentDialog: OpenGuardDF) {
            if (currentDialog.parentFragment is TopPopupFragment) {
                val topPopupFragment = currentDialog.parentFragment as TopPopupFragment?
                topPopupFragment?.showGiftViewPopMenu()
            }
            currentDialog.dismiss()
        }
    }
}
