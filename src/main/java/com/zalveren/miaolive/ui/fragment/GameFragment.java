/*
 * Hosts a game web page inside a lazily loaded tab. lazyData calls loadHotTab, which fetches the
 * home tab list and loads the url of the first tab with id 7 into the WebView. Scripts on the page
 * call GameJsBridge under the name "android" to close, enter a room, show a recharge prompt, open
 * a game or open a user card. enterAgentRoom asks the server for a list and enters one entry
 * picked at random. The fragment is registered with EventBus from onCreate to onDestroy, and each
 * EventLoginCash pushes the cash amount into the page. A loading animation runs from page start to
 * page finish.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.databinding.FragmentHomeWebBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.GameLauncher;
import app.util.JsonUtils;
import app.util.Navigator;
import app.util.ToastUtil;

public class GameFragment extends LazyFragment {

    /**
     * Set in onCreateView; every WebView and loader access goes through it.
     */
    private FragmentHomeWebBinding binding;

    private GameChromeClient chromeClient;
    /**
     * Taken from the image view's drawable in onViewCreated, then started and stopped by the
     * WebViewClient's page callbacks.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Called from the page through the bridge; the HTTP callback decides between entering a room
     * and loading a page.
     */
    private void joinAgentRoom() {
        ApiClient.getInstance()
                 .getPayAdvice(null, new HttpCallback<String>() {

                     @Override
                     protected void onSuccess(int code, String result) {
                         if (code == 100 && !TextUtils.isEmpty(result)) {
                             try {
                                 JSONArray jsonArray = new JSONArray(result);
                                 int length = jsonArray.length();
                                 JSONObject jsonObject;
                                 // The index comes from Math.random() * length, truncated by the
                                 // cast, so it always falls in [0, length). For example, length 3
                                 // and random 0.7 give 2.1, which becomes index 2. An empty array
                                 // makes getJSONObject(0) throw JSONException, which is caught
                                 // below.
                                 if (length > 1) {
                                     jsonObject = jsonArray.getJSONObject(
                                         (int) (Math.random() * length));
                                 } else {
                                     jsonObject = jsonArray.getJSONObject(0);
                                 }
                                 int roomId = 0;
                                 int serverId = 0;
                                 int userIdx = 0;

                                 Anchor anchor = new Anchor();

                                 // A key that is missing or null leaves its id at 0.
                                 if (!jsonObject.isNull("roomid")) {
                                     roomId = jsonObject.getInt("roomid");
                                     anchor.setRoomId(roomId);
                                 }
                                 if (!jsonObject.isNull("serverid")) {
                                     serverId = jsonObject.getInt("serverid");
                                     anchor.setServerId(serverId);
                                 }
                                 if (!jsonObject.isNull("useridx")) {
                                     userIdx = jsonObject.getInt("useridx");
                                     anchor.setUserIdx(userIdx);
                                 }

                                 // A missing room, server or user id ends the attempt silently,
                                 // without any message.
                                 if (roomId == 0 || serverId == 0 || userIdx == 0) return;

                                 Anchor currentAnchor = AppHolder.getInstance()
                                                                 .getCurrentAnchor();
                                 // Matching on room id alone, the user only gets a toast when the
                                 // chosen room is the current one.
                                 if (currentAnchor != null && currentAnchor.getRoomId() ==
                                     roomId) {
                                     ToastUtil.showText(getString(R.string.already_in_current_room));
                                     return;
                                 }
                                 // EventExitRoom is posted before RoomActivity starts, with the
                                 // anchor passed under "enter_room".
                                 EventBus.getDefault()
                                         .post(new EventExitRoom());
                                 Intent intent = new Intent();
                                 intent.setClass(getActivity(),
                                     RoomActivity.class);
                                 intent.putExtra("enter_room", anchor);
                                 startActivity(intent);
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                         } else if (code == 106) {
                             // For code 106, a privilege page built from the current user's idx
                             // and the detected language id is loaded into the same WebView
                             // instead of entering a room.
                             String url = "https://home.app.example/Privilege/Index?useridx=" +
                                 User.get().getIdx() +
                                 "&layer=0&languageType=" +
                                 AppHolder.getInstance().detectLanguageId();
                             binding.webView.loadUrl(url);
                         }
                     }

                 });
    }

    /**
     * 销毁WebVeiw
     */
    private void destroyWebView() {
        // The view is taken off its parent before stop, clear and destroy, and JavaScript is
        // turned off before destroy. Any exception is caught, so onDestroy still reaches the
        // EventBus unregister.
        try {
            ViewParent parent = binding.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(binding.webView);
            }
            binding.webView.stopLoading();
            binding.webView.getSettings()
                           .setJavaScriptEnabled(false);
            binding.webView.clearHistory();
            binding.webView.clearView();
            binding.webView.removeAllViews();
            binding.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadHotTab() {
        // Sends devicetype and version as query parameters through RequestHelper.get.
        HttpRequest request = new HttpRequest("https://home.app.example/Room/GetHotTab");
        request.addParam("devicetype", "android");
        request.addParam("version", "2.1.6");
        RequestHelper.get(request, new HttpCallback<String>() {

            @Override
            protected void onSuccess(int code, String result) {
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String tabList = jsonObject.getString("tabList");
                        List<HomeTab> tabs = JsonUtils.fromJsonList(tabList,
                            HomeTab[].class);
                        // An empty list ends here; a missing tabList key throws JSONException,
                        // which is caught below.
                        if (tabs.size() < 1)
                            return;

                        // Only the first tab with id 7 is loaded; if there is none, the WebView
                        // stays blank.
                        for (int i = 0; i < tabs.size(); i++) {
                            if (7 == tabs.get(i).getTabid()) {
                                binding.webView.loadUrl(tabs.get(i).getTabUrl());
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }

    @Override
    public void lazyData() {
        loadHotTab();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before the view exists, so an EventLoginCash arriving after onDestroyView
        // finds a null or stale binding.
        super.onCreate(savedInstanceState);
        EventBus.getDefault()
                .register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_web, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the unregister and before super, while the binding is
        // still set.
        destroyWebView();
        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(EventLoginCash loginCash) {
        // The cash value is joined into a javascript: URL, so the page must define a global
        // coinchange function that takes it.
        binding.webView.loadUrl("javascript:coinchange(" + loginCash.getCash() + ")");
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout's image must hold an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        loadingAnimation = (AnimationDrawable) binding.imageView.getDrawable();
        // Remote WebView debugging is turned on only on API 19 and later, and only when the app
        // carries the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        binding.webView.getSettings()
                       .setJavaScriptEnabled(true);
        // Page scripts reach GameJsBridge as window.android; only its @JavascriptInterface methods
        // are exposed.
        binding.webView.addJavascriptInterface(new GameJsBridge(), "android");
        binding.webView.setWebChromeClient(chromeClient = new GameChromeClient());
        binding.webView.getSettings()
                       .setDomStorageEnabled(true);
        binding.webView.getSettings()
                       .setUseWideViewPort(true);
        binding.webView.getSettings()
                       .setSupportZoom(true);
        binding.webView.getSettings()
                       .setLoadWithOverviewMode(true);
        // From Lollipop on, mixed content loads in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings()
                           .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else {
            binding.webView.getSettings()
                           .setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        binding.webView.getSettings()
                       .setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends " en" to the default user agent string.
        binding.webView.getSettings()
                       .setUserAgentString(
                           binding.webView.getSettings()
                                          .getUserAgentString() +
                               " " +
                               "en");
        // The loader is shown on page start and hidden on page finish; on a redirect, start can
        // fire again before finish.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.imageView.setVisibility(View.GONE);
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.imageView.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs starting with "http", which covers https, stay in the WebView. Any other
                // scheme is handed to an ACTION_VIEW intent, and returning true stops the WebView
                // from loading it itself. When no app handles the scheme, the exception is printed
                // and the link is dropped.
                if (url.startsWith("http"))
                    return super.shouldOverrideUrlLoading(view, url);

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
    }

    /**
     * Alerts keep the default handling, and page titles are ignored.
     */
    public class GameChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread, which is why
     * goRecharge moves its dialog onto the UI thread.
     */
    public class GameJsBridge {

        @JavascriptInterface
        public void closeGame() {
            getActivity().finish();
        }

        @JavascriptInterface
        public void enterAgentRoom() {
            joinAgentRoom();
        }

        @JavascriptInterface
        public void enterRoom(int roomId, int serverId, int userIdx) {
            // Unlike joinAgentRoom, this path has no zero-id check and posts no EventExitRoom; the
            // anchor gets an empty flv and the three ids passed by the page.
            Anchor anchor = new Anchor();
            anchor.setFlv("");
            anchor.setRoomId(roomId);
            anchor.setServerId(serverId);
            anchor.setUserIdx(userIdx);
            Intent intent = new Intent(getActivity(),
                RoomActivity.class);
            intent.putExtra("enter_room", anchor);
            getActivity().startActivity(intent);
        }

        @JavascriptInterface
        public void goBackAPP() {
            getActivity().finish();
        }

        @JavascriptInterface
        public void goRecharge() {
            getActivity().runOnUiThread(() -> {
                // Built on the UI thread, because bridge calls arrive on a WebView thread. The
                // negative button only closes the dialog, while the positive one opens top-up.
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(
                    getString(R.string.live_no_enough_currency))
                                                                           .setNegativeButton(
                                                                               R.string.live_no_money,
                                                                               null)
                                                                           .setPositiveButton(
                                                                               R.string.live_go_charge,
                                                                               new DialogInterface.OnClickListener() {

                                                                                   @Override
                                                                                   public void onClick(
                                                                                       DialogInterface dialog,
                                                                                       int which) {
                                                                                       Navigator.openTopUp(
                                                                                           getActivity());
                                                                                   }
                                                                               })
                                                                           .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            });
        }

        @JavascriptInterface
        public void showGame(int gameId) {
            // Only the game id comes from the page; the other arguments are fixed at 0, 0, false,
            // null and null.
            GameLauncher.openGameById(getActivity(), gameId, 0, 0, false, null, null);
        }

        @JavascriptInterface
        public void showUserCard(int useridx) {
            // Opens the user center for the given idx with the "normalenter" source tag.
            Navigator.openUserCenter(getActivity(), useridx, "normalenter");
        }

    }

}
