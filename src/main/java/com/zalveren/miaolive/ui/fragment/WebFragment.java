/*
 * Hosts a WebView page chosen from the arguments. For web_type "web_rank" it builds a ranking URL
 * from the current user's idx and URL-encoded photo, and shows a rank layout until the page
 * finishes loading; otherwise it uses web_url and web_title. The page's script reaches JsBridge as
 * "android" to open a given room, a random room, a user card, a game or a share popup. Non-http
 * links are handed to an ACTION_VIEW intent and http(s) links stay in the WebView. The inflated
 * root view is kept and reused, and the WebView is set up only on the first inflation.
 */
package com.zalveren.miaolive.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.SharePopup;
import com.alsadex.lib_network.HttpCallback;

import app.config.ActivityStack;
import app.config.GameLauncher;
import app.util.Navigator;
import app.util.NetworkUtils;
import app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends Fragment {

    /**
     * Protected so subclasses can work with it; it stays null when onViewCreated finds no network.
     */
    protected WebView webView;
    private LinearLayout rankLayout;
    private String title;
    private String url;
    /**
     * True only when onCreateView has just inflated a new root view; a reused view skips all setup
     * in onViewCreated.
     */
    private boolean firstLoad = true;
    private View rootView;
    /**
     * Read from the arguments in loadArguments; subclasses test it as well.
     */
    protected String webType;

    /**
     * Methods marked JavascriptInterface can be called by page script through the "android"
     * object. Such calls arrive off the UI thread, which is why share posts its popup to the UI
     * thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void enterAgentRoom() {
            enterRandomRoom();
        }

        @JavascriptInterface
        public void enterRoom(int roomId, int serverId, int userIdx) {
            Anchor anchor = new Anchor();
            anchor.setFlv("");
            anchor.setRoomId(roomId);
            anchor.setServerId(serverId);
            anchor.setUserIdx(userIdx);
            Intent intent = new Intent(getActivity(), RoomActivity.class);
            intent.putExtra("enter_room", anchor);
            getActivity().startActivity(intent);
        }

        @JavascriptInterface
        public void showUserCard(int useridx) {
            Navigator.openUserCenter(getActivity(), useridx, "normalenter");
        }

        @JavascriptInterface
        public void closeGame() {
        }

        @JavascriptInterface
        public void showGame(int id) {
            GameLauncher.openGameById(getActivity(), id, 0, 0, false,
                    null, null);
        }

        @JavascriptInterface
        public void share() {
            // The user idx is read before posting, so the popup uses the idx from the moment of
            // the call.
            int idx = User.get().getIdx();
            getActivity().runOnUiThread(() -> new SharePopup(getActivity(), getActivity().getWindow().getDecorView(),
                    idx, 2, url, title).show());
        }
    }

    /**
     * Fills webType, url and title from the arguments and returns the title. onCreate calls it, so
     * the fields are set before any view is created.
     */
    public String loadArguments(){
        Bundle arguments = getArguments();
        webType = arguments.getString("web_type");
        if ("web_rank".equals(webType)) {
            User user = User.get();
            int idx = user.getIdx();
            String photolUrl = user.getPhoto();
            try {
                // Encoding keeps characters such as & or / in the photo URL from breaking the
                // query string; if encoding fails, the raw value is used.
                photolUrl = URLEncoder.encode(photolUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = "https://home.service.example/Rank/giftStarRank?showtype=hall&useridx=" + idx + "&photo=" + photolUrl;
            title = getString(R.string.rankings);
        } else {
            url = arguments.getString("web_url");
            title = arguments.getString("web_title");
        }
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the root view preserves the loaded WebView when the fragment's view is created
        // again, for example on returning from the back stack.
        if(rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            firstLoad = true;
        } else {
            firstLoad = false;
        }
        return rootView;
    }

    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the host activity from ActivityStack when this fragment is destroyed.
        ActivityStack.remove(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(!firstLoad) return;
        super.onViewCreated(view, savedInstanceState);
        // Offline: a toast is shown and no WebView setup or load happens.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showResource(R.string.network_error);
            return;
        }
        rankLayout = (LinearLayout) view.findViewById(R.id.llRank);
        webView = (WebView) view.findViewById(R.id.webView);

        if ("web_rank".equals(webType)) {
            rankLayout.setVisibility(View.VISIBLE);
        }


        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Registered before loadUrl so the page's script can reach the bridge as soon as it loads.
        webView.addJavascriptInterface(new JsBridge(), "android");
        // 设置可以支持缩放
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setSupportZoom(true);
        // No cache: every load fetches the page from the network.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link such as tel: becomes a browsable ACTION_VIEW intent with no component or
                // selector, so the system resolves it from the URI alone. A missing handler is
                // caught, and returning true keeps the WebView from loading the link either way.
                if (!url.startsWith("http")) {// 处理非网络URL
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {// 加载的url是http/https请求
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The rank layout stays visible only while the ranking page loads.
                if (webType.equals("web_rank")) {
                    rankLayout.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Asks the server for rooms. With code 100 the body is parsed as a JSON array and one entry is
     * chosen at random to enter; with code 106 the WebView navigates to the privilege page.
     */
    private void enterRandomRoom() {
        ApiClient.getInstance().getPayAdvice(null, new HttpCallback<String>() {

            @Override
            protected void onSuccess(int code, String json) {
                if (code == 100) {
                    try {
                        JSONArray array = new JSONArray(json);
                        int arrayLength = array.length();
                        JSONObject object;
                        Anchor anchor = new Anchor();
                        // A single entry is taken at index 0. An empty array makes getJSONObject
                        // throw, and that is caught below.
                        if (arrayLength > 1) {
                            // The random product floors to an index from 0 to length-1; e.g.
                            // length 3 and 0.7 gives 2.1, so index 2.
                            object = array.getJSONObject((int) (Math.random() * arrayLength));
                        } else {
                            object = array.getJSONObject(0);
                        }

                        int roomId = 0;
                        if (!object.isNull("roomid")) {
                            roomId = object.getInt("roomid");
                            anchor.setRoomId(roomId);
                        }
                        int serverId = 0;
                        if (!object.isNull("serverid")) {
                            serverId = object.getInt("serverid");
                            anchor.setServerId(serverId);
                        }
                        int userIdx = 0;
                        if (!object.isNull("useridx")) {
                            userIdx = object.getInt("useridx");
                            anchor.setUserIdx(userIdx);
                        }
                        // A room is entered only when all three ids are present and non-zero;
                        // otherwise nothing happens.
                        if (roomId != 0 && serverId != 0 && userIdx != 0) {
                            Anchor current = AppHolder.getInstance().getCurrentAnchor();
                            // Re-entering the current room only shows a toast. Otherwise
                            // EventExitRoom is posted first so the current room closes before
                            // RoomActivity starts.
                            if (current != null && current.getRoomId() == roomId) {
                                ToastUtil.showResource(R.string.already_inside);
                            } else {
                                EventBus.getDefault().post(new EventExitRoom());
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), RoomActivity.class);
                                intent.putExtra("enter_room", anchor);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 106) {
                    String url = "https://home.service.example/Privilege/Index?useridx=" + User.get().getIdx() + "&layer=0";
                    webView.loadUrl(url);
                }
            }
        });
    }
}
