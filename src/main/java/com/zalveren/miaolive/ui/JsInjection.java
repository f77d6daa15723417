/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call. These calls start
 * activities, act on the shared BaseSocket, or forward to the JsListener given through
 * setListener. WebView runs bridge methods off the main thread, so most work is posted with
 * activity.runOnUiThread. loadSuccess and miaoPetAction instead call the listener on the calling
 * thread. The lifecycle is borrowed from the activity.
 */
package com.zalveren.miaolive.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.SettingManagerActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

public class JsInjection implements LifecycleOwner {

    /** A host overrides the calls it handles; the others do nothing there. */
    public interface JsListener {
        default void onSendGift() {}

        default void onOpenMxGame() {}

        default void onPetAction(String param) {}

        default void onAspectRatio(float ratio) {}

        default void onBabyView(String action) {}

        /**
         * Required, because closeview(0), closeGame and goBackAPP all end here.
         */
        void onGoBack();

        default void onGameExit(int code) {}

        default void onLoadSuccess(float duration) {}

        /**
         * Required, because closeview(1) ends here.
         */
        void close();

        default void onPay2(String tranNo, String jsonString) {}

        default void onJoinSuccess() {}

        default void onOpenWheat() {}
    }

    /**
     * Posts work to the UI thread, serves as the Context for started activities and supplies
     * getLifecycle.
     */
    private final FragmentActivity activity;
    /**
     * Null until setListener is called. Each posted notify reads the value current when it runs.
     */
    private JsListener listener;

    public JsInjection(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(String title, String desc, String picPath, String link) {

    }

    @JavascriptInterface
    public void goGoogleRecharge() {
    }

    @JavascriptInterface
    public void goRecharge() {
    }

    @JavascriptInterface
    public void showGame(int gameId) {
    }

    @JavascriptInterface
    public void enterRoom(int roomId, int userIdx, int gameId) {
    }

    @JavascriptInterface
    public void CoinChange(int coinNum) {
        // Works with or without a listener, on the bridge thread, through the shared BaseSocket
        // instance.
        BaseSocket.getInstance().updateCash4Charge();
    }

    @JavascriptInterface
    public void onWithdrawShare(float amount) {
    }

    @JavascriptInterface
    public void PrizeFailed() {
    }

    @JavascriptInterface
    public void PrizeSuccess() {
    }

    @JavascriptInterface
    public void taskComplete(int code) {
    }

    @JavascriptInterface
    public void showUserCard(int userIdx) {
    }

    @JavascriptInterface
    public void memberHandle() {
    }

    /**
     * Sets or replaces the receiver; after null, calls that check for a listener are no longer
     * forwarded.
     */
    public void setListener(JsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void GameExit(int code) {
        // Posted even without a listener; notifyGameExit checks for one on the UI thread.
        activity.runOnUiThread(() -> notifyGameExit(code));
    }

    @JavascriptInterface
    public void RoomManage(String param) {
        // Needs no listener; openRoomManager takes the room id from the current user.
        activity.runOnUiThread(this::openRoomManager);
    }

    @JavascriptInterface
    public void aspectRatio(float ratio) {
        activity.runOnUiThread(() -> notifyAspectRatio(ratio));
    }

    @JavascriptInterface
    public void babyView(String action) {
        // Checked before posting, so nothing is queued without a listener.
        if (listener != null) {
            activity.runOnUiThread(() -> notifyBabyView(action));
        }
    }

    @JavascriptInterface
    public void closeGame() {
        if (listener != null) {
            activity.runOnUiThread(this::notifyCloseGame);
        }
    }

    @JavascriptInterface
    public void closeview(int fromWeb) {
        // fromWeb picks the callback on the UI thread; see notifyCloseView.
        activity.runOnUiThread(() -> notifyCloseView(fromWeb));
    }

    @JavascriptInterface
    public void gameRecharge(String url) {
        activity.runOnUiThread(() -> openGameRecharge(url));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Delegates to the activity, so observers of this object follow the activity's states.
        return activity.getLifecycle();
    }

    @JavascriptInterface
    public void goBackAPP() {
        if (listener != null) {
            activity.runOnUiThread(this::notifyGoBack);
        }
    }

    @JavascriptInterface
    public void joinSuccess() {
        if (listener != null) {
            activity.runOnUiThread(this::notifyJoinSuccess);
        }
    }

    @JavascriptInterface
    public void loadSuccess(float duration) {
        if (listener != null) {
            // Not posted, so this runs on the WebView bridge thread and the listener must move any
            // view work to the UI thread itself.
            listener.onLoadSuccess(duration);
        }
    }

    @JavascriptInterface
    public void miaoPetAction(String param) {
        if (listener != null) {
            // Also called on the bridge thread, unlike most forwarded calls here.
            listener.onPetAction(param);
        }
    }

    @JavascriptInterface
    public void onPay(String tranNo, String jsonString) {
        if (listener != null) {
            // tranNo and jsonString reach onPay2 unchanged.
            activity.runOnUiThread(() -> notifyPay(tranNo, jsonString));
        }
    }

    @JavascriptInterface
    public void openMiaoGame(String url) {
        // Opens the URL with or without a listener; openview does the same but only when a
        // listener is set.
        activity.runOnUiThread(() -> openMiaoGamePage(url));
    }

    @JavascriptInterface
    public void openMxGame() {
        if (listener != null) {
            activity.runOnUiThread(this::notifyOpenMxGame);
        }
    }

    @JavascriptInterface
    public void JumpRechargeController() {
    }

    @JavascriptInterface
    public void openSendGift() {
        if (listener != null) {
            activity.runOnUiThread(this::notifyOpenSendGift);
        }
    }

    @JavascriptInterface
    public void openWheat() {
        if (listener != null) {
            activity.runOnUiThread(this::notifyOpenWheat);
        }
    }

    @JavascriptInterface
    public void openPay() {
    }

    @JavascriptInterface
    public void openPhoneBind() {
    }

    @JavascriptInterface
    public void openview(String url) {
        if (listener != null) {
            activity.runOnUiThread(() -> openWebPage(url));
        }
    }

    private void notifyGameExit(int code) {
        if (listener != null) {
            listener.onGameExit(code);
        }
    }

    private void notifyCloseView(int fromWeb) {
        if (listener != null) {
            // 1 calls close() and 0 calls onGoBack(). Any other value, for example 2, fires no
            // callback.
            if (fromWeb == 1) {
                listener.close();
            } else if (fromWeb == 0) {
                listener.onGoBack();
            }
        }
    }

    private void openRoomManager() {
        // The extra named roomId carries the current user's idx.
        activity.startActivity(new Intent(activity, SettingManagerActivity.class).putExtra("roomId", User.get().getIdx()));
    }

    private void openGameRecharge(String url) {
        // Opens the same WebActivity as openMiaoGamePage, but with an empty title given.
        WebActivity.startWithUrlAndTitle(activity, url, "");
    }

    private void openMiaoGamePage(String url) {
        WebActivity.startWithUrl(activity, url);
    }

    private void openWebPage(String url) {
        WebActivity.startWithUrl(activity, url);
    }

    private void notifyAspectRatio(float ratio) {
        if (listener != null) {
            listener.onAspectRatio(ratio);
        }
    }

    private void notifyBabyView(String action) {
        // Relies on babyView having checked listener before posting.
        listener.onBabyView(action);
    }

    private void notifyCloseGame() {
        // closeGame ends in the same onGoBack callback as goBackAPP.
        listener.onGoBack();
    }

    private void notifyGoBack() {
        listener.onGoBack();
    }

    private void notifyJoinSuccess() {
        listener.onJoinSuccess();
    }

    private void notifyPay(String tranNo, String jsonString) {
        listener.onPay2(tranNo, jsonString);
    }

    private void notifyOpenMxGame() {
        listener.onOpenMxGame();
    }

    private void notifyOpenSendGift() {
        listener.onSendGift();
    }

    private void notifyOpenWheat() {
        listener.onOpenWheat();
    }
}
