/*
 * Runs the top layer of a live room. It opens, closes and coordinates the popups (live menu,
 * chats, gift panel, user cards, PK views, dialogs) and hosts an H5 game in a WebView. Opening a
 * popup goes through hideViewsWhenPopup, which records the mode in the static popupMode and hides
 * the room controls; dismiss listeners call showViewsWhenPopDismiss, which resets popupMode to -1
 * and brings the controls, and a loaded game, back. A game flows from showGameRoom to
 * setCurrentGame to loadGameWebView, and the page calls back through JsInjection, whose
 * loadSuccess sizes the WebView and posts the game size on EventBus. Follow prompting checks
 * follow status, then drives timed chat messages through the shared requestDisposable.
 */
package com.zalveren.miaolive.ui.fragment;

import android.annotation.SuppressLint;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import widget.FollowGiftListener;
import widget.InterceptListener;

import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnchorGameRoomInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.GameBarrage;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.ChangeVideoSizeEvent;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.ChatPopupWindow;
import com.zalveren.miaolive.ui.view.FollowSendGift;
import com.zalveren.miaolive.ui.view.FontPopupWindow;
import com.zalveren.miaolive.ui.view.GameCenterPopup;
import com.zalveren.miaolive.ui.view.GiftPanelView;
import com.zalveren.miaolive.ui.view.InterceptSendGift;
import com.zalveren.miaolive.ui.view.LiveControllerPopup;
import com.zalveren.miaolive.ui.view.PkLayout;
import com.zalveren.miaolive.ui.view.PrivateChatPopup;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.SelectDPIPopupWindow;
import com.zalveren.miaolive.ui.view.SharePopup;
import com.zalveren.miaolive.ui.view.TaskPopup;
import com.zalveren.miaolive.ui.view.TipImagePopupWindow;
import com.zalveren.miaolive.ui.view.UserInfoMorePopupWindow;
import com.zalveren.miaolive.ui.view.UserInfoPopupView;
import com.zalveren.miaolive.ui.view.VjControlPopup;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;
import app.config.GiftCache;
import app.config.ScreenMetrics;
import app.config.SelectedGiftManager;

import crypto.SignUtil;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.JsonUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.SafeWebViewClient;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TopPopupFragment - 顶层弹窗处理层
 * 管理各种弹窗：GiftPanelView、ChatPopupWindow、UserInfoPopupView、
 * LiveControllerPopup、FontPopupWindow、SelectDPIPopupWindow、
 * PkLayout、GameCenterPopup、WebView游戏交互、ScreenRecording 等
 */
public abstract class TopPopupFragment extends TopBaseFragment
        implements TaskRewardDialogFragment.OnTaskActionListener,
        GiftPanelView.OnGiftListener, PrivateChatPopup.ChatUserClickListener,
        ChatPopupWindow.ChatListener, UserInfoPopupView.ClickListener,
        UserInfoMorePopupWindow.ActionListener, FollowGiftListener,
        InterceptListener, PkLayout.PkListener {

    /*
     * popupMode
     * 1 LiveControllerPopup
     * 2 PrivateChatPopup
     * 3 ChatPopupWindow
     * 4 GiftPanelView
     * 5 TaskPopup
     * 7 TipImagePopupWindow
     */
    public static int popupMode = -1;

    /**
     * Built once by showLiveMenu and reused; later calls only refresh its items before showing it
     * again.
     */
    protected LiveControllerPopup liveMenuPopup;
    /**
     * Replaced by a new instance on each showUserInfoPopup or showUserInfoPopupByIdx call, unless
     * the current one is still showing.
     */
    protected UserInfoPopupView userInfoPopup;
    protected UserInfoMorePopupWindow userInfoMorePopup;
    protected ChatPopupWindow chatUserPopup;
    /**
     * isPopupShowing reports on this field only. showViewsWhenPopDismiss sets it to null on every
     * popup dismissal.
     */
    protected SharePopup menuPopup;
    protected PrivateChatPopup chatListPopup;
    protected TaskPopup gamePopup;
    protected TipImagePopupWindow winnerPopup;
    protected FontPopupWindow fontSizePopup;
    protected GuideDialogFragment guideDialog;
    protected SelectDPIPopupWindow dpiPopup;
    protected VjControlPopup userCardPopup;
    /**
     * A new dialog is created on each showSelectLuckyTable call. dismissLuckyTable sets it back to
     * null.
     */
    protected SelectLuckyTableFragment luckyTableDialog;
    /**
     * Passed unchanged into each new TipImagePopupWindow built by showWinnerPopup.
     */
    protected TipImagePopupWindow.TipSelectListener winnerInfo;
    protected QuickSendGift quickSendGift;
    protected FollowSendGift followSendGift;

    protected InterceptSendGift interceptSendGift;

    /**
     * While true, showViewsWhenPopDismiss leaves quickSendGift hidden after a popup closes.
     */
    protected boolean vipHidden;
    protected PkLayout pkLayout;
    /**
     * Opens the auto-follow dialog. startFollowPolling removes any pending run of it from handler
     * before it checks follow status again.
     */
    protected Runnable followRunnable = () -> showAutoFollowDialog();
    protected GameCenterPopup gameListPopup;
    /**
     * Gates refreshCoinBalance's coin push to the page, and whether showViewsWhenPopDismiss brings
     * a loaded game WebView back.
     */
    protected boolean webEnabled = true;
    /**
     * Set when showGameRoom picks or restores a game. showSelectGamePopup clears it and skips
     * showing its list once, if no load is marked as in progress.
     */
    protected boolean gameLoaded = false;

    private void dismissDpiPopup() {
        if (dpiPopup != null && dpiPopup.isShowing()) {
            dpiPopup.dismiss();
        }
    }

    /**
     * Listener for AutoFollowDF; its int argument is not used. The follow control is made visible,
     * and the icon's flag is true when the watched anchor has a star level above 0 or is signed,
     * or when the anchor is not found in the room.
     */
    private void refreshFollowState(int i) {
        anchorView.setFollowVisible(true);
        RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
        if (anchor != null) {
            anchorView.setFollowIcon(R.drawable.anchor_like, anchor.getStarLevel() > 0 || anchor.isSignedAnchor());
        } else {
            anchorView.setFollowIcon(R.drawable.anchor_like, true);
        }
    }

    /**
     * Opens AutoFollowDF for the watched anchor, found through the room's user index map. It
     * returns quietly when the anchor is not in that map, the fragment has no activity, or there
     * is no child fragment manager. refreshFollowState is wired as the dialog's listener.
     */
    private void showAutoFollowDialog() {
        RoomUser anchorByIdx = (RoomUser) this.room.getUserIndexMap().get(this.room.getWatchAnchorId());
        if (anchorByIdx == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getChildFragmentManager() == null) {
            return;
        }
        AutoFollowDF newInstance = AutoFollowDF.newInstance(anchorByIdx);
        if (newInstance == null || !newInstance.isAdded() || !newInstance.isShowing()) {
            newInstance.show(getChildFragmentManager());
            newInstance.setListener(this::refreshFollowState);
        }
    }

    /**
     * elapsedSeconds is the full countdown length and second is the tick just emitted. With
     * startCountdown's 60 and ticks 0 to 60, tick 20 leaves 40 and adds the welcome chat, tick 50
     * leaves 10 and adds the reminder, and every other tick does nothing.
     */
    private void onFollowTimerTick(long elapsedSeconds, Long second) throws Exception {
        long ticksRemaining = elapsedSeconds - second;
        if (ticksRemaining == 40) {
            sendWelcomeChat();
        } else if (ticksRemaining == 10) {
            sendReminderChat();
        }
    }

    private void onPkPunishment() {
        showPkPunishmentDialog();
    }

    protected void showGameRoom(RoomGame game, boolean forceReload) {
        // A null game means the choice was "no game". Only outside a live room with a remembered
        // currentGame is that game restored, with isLoading set so showSelectGamePopup does not
        // swallow its next call. In a live room, or when there is no currentGame, nothing changes.
        if (game == null) {
            // 切换到非游戏，关闭游戏，且当前不是直播，恢复之前游戏
            // 是直播则将直播接管游戏，不关心前游戏
            if (!room.isLive() && currentGame != null) {
                gameLoaded = true;
                isLoading = true;

                setCurrentGame(currentGame, false);
                // The loading mask ViewStub is found and inflated only once, then kept in
                // viewStub. A ViewStub can be inflated a single time and is replaced in the layout
                // by its content, so later calls only show the kept mask and restart its
                // animation.
                if (viewStub == null) {
                    viewStub = contentView.findViewById(R.id.loadingMask);
                    if (viewStub != null) {
                        loadingMask = (LinearLayout) viewStub.inflate();
                        animationDrawable = (AnimationDrawable)
                                ((ImageView) loadingMask.findViewById(R.id.loadingImg)).getDrawable();
                        animationDrawable.start();
                    }
                } else {
                    if (loadingMask != null) {
                        loadingMask.setVisibility(View.VISIBLE);
                    }
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            }
        } else {
            // Loading starts before the mask is shown. The mask stays up until resizeGameWebView
            // stops and hides it after the page reports loadSuccess.
            setCurrentGame(game, forceReload);
            gameLoaded = true;

            if (viewStub == null) {
                viewStub = contentView.findViewById(R.id.loadingMask);
                if (viewStub != null) {
                    loadingMask = (LinearLayout) viewStub.inflate();
                    animationDrawable = (AnimationDrawable)
                            ((ImageView) loadingMask.findViewById(R.id.loadingImg)).getDrawable();
                    animationDrawable.start();
                }
            } else {
                if (loadingMask != null) {
                    loadingMask.setVisibility(View.VISIBLE);
                }
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }
    }

    /**
     * Sends the full screen height into the page's returnheight script function. It does nothing
     * before the WebView has been inflated.
     */
    private void notifyGameHeight() {
        if (webView != null) {
            // 通知h5屏幕高度
            webView.loadUrl("javascript:returnheight(" + ScreenMetrics.getScreenHeight() + ")");
        }
    }

    //游戏加载成功，根据当前直播模式调整webview大小
    protected void resizeGameWebView(float aspectRatio) {
        // The mask is stopped and hidden before the activity check, so it is cleared even when the
        // fragment is no longer attached.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (loadingMask != null) {
            loadingMask.setVisibility(View.GONE);
        }
        if (getActivity() == null) {
            return;
        }
        // Marks the game as loaded. showViewsWhenPopDismiss relies on this flag to bring the
        // WebView back after a popup closes.
        if (roomGame != null) {
            roomGame.setLoadSuccess(true);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        int screenWidth = ScreenMetrics.getScreenWidth();
        layoutParams.width = screenWidth;
        // The WebView height follows the aspect ratio the page reports. For example, a 1080 px
        // wide screen with a ratio of 1.5 gives 720 px. roomMode keeps the same pixel height for
        // the size events posted below.
        layoutParams.height = (int) (screenWidth / aspectRatio);
        roomMode = (int) (screenWidth / aspectRatio);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Now that the page is ready, the current coin balance is pushed into it.
        refreshCoinBalance();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frameContainer.getLayoutParams();
        // The empty branch leaves the WebView invisible, as loadGameWebView set it, unless
        // popupMode is 1 or -1, frameContainer has a bottom margin of 0 and the bottom buttons are
        // visible. In the other cases the game is shown later, when showViewsWhenPopDismiss runs
        // after the popup closes.
        if (!(popupMode == 1 || popupMode == -1) || !(params.bottomMargin == 0 && bottomButtons.getVisibility() == View.VISIBLE)) {
        } else {
            gameIcon.setImageResource(R.drawable.bg_circle_game1);
            showPrivateMic(false);
            webView.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            onGameLayoutChanged(layoutParams.height);
            if (topLayerListener != null) {
                topLayerListener.roomGame(layoutParams.height);
            }
            if (barrageView != null) {
                barrageView.setRowsVisible(true);
            }
            // frameContainer stops aligning to the parent bottom and sits above bottomButtons, so
            // the chat area moves up over the game. restoreGameLayout undoes both rules.
            layoutParams = (RelativeLayout.LayoutParams) frameContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottomButtons);
            frameContainer.setLayoutParams(layoutParams);
            // Keeps the newest barrage rows in view after the container moves.
            barrageScrollDown();
        }

        // 通知游戏大小
        if (!AppHolder.getInstance().getCameraOn()) {
            if (!AppHolder.getInstance().getIntroSeen()) {
                GameRoomInfo gameRoomInfo = new GameRoomInfo(false, roomMode);
                // The "changevideosize" preference holds a JSON list of ChangeVideoSizeEvent
                // entries. The first entry whose user index matches the current user sets bigMode.
                // An empty preference or no matching entry leaves the event's own default.
                String json = PrefsUtils.getString("changevideosize", "");
                if (!TextUtils.isEmpty(json)) {
                    List<ChangeVideoSizeEvent> lists = JsonUtils.fromJsonList(json, ChangeVideoSizeEvent[].class);
                    if (!MediaUtil.isEmpty(lists)) {
                        for (ChangeVideoSizeEvent event : lists) {
                            if (event.getUserIdx() == User.get().getIdx()) {
                                gameRoomInfo.setBigMode(event.isBigMode());
                                break;
                            }
                        }
                    }
                }
                EventBus.getDefault().post(gameRoomInfo);
            } else {
                GameRoomInfo gameRoomInfo = new GameRoomInfo(true, 0);
                EventBus.getDefault().post(gameRoomInfo);
            }
        } else if (AppHolder.getInstance().getCameraOn()) {
            if (!AppHolder.getInstance().getIntroSeen()) {
                AnchorGameRoomInfo anchorGameRoomInfo = new AnchorGameRoomInfo(false, roomMode);
                String json = PrefsUtils.getString("changevideosize", "");
                if (!TextUtils.isEmpty(json)) {
                    List<ChangeVideoSizeEvent> lists = JsonUtils.fromJsonList(json, ChangeVideoSizeEvent[].class);
                    if (!MediaUtil.isEmpty(lists)) {
                        for (ChangeVideoSizeEvent event : lists) {
                            if (event.getUserIdx() == User.get().getIdx()) {
                                anchorGameRoomInfo.setBigMode(event.isBigMode());
                                break;
                            }
                        }
                    }
                }
                EventBus.getDefault().post(anchorGameRoomInfo);
            } else {
                AnchorGameRoomInfo anchorGameRoomInfo = new AnchorGameRoomInfo(true, 0);
                EventBus.getDefault().post(anchorGameRoomInfo);
            }
        }
    }

    /**
     * Asks the server whether the current user follows the watched anchor. Only a response with
     * code 100 and the body "0" (not following) goes on to open AutoFollowDF. Its listener repeats
     * refreshFollowState's icon logic. Startfollowpolling calls this at the last tick of its
     * 120-second schedule.
     */
    private void checkFollowAndPrompt() {
        HttpRequest httpRequest = new HttpRequest("https://home.mlive.in.th/Fans/IsFollow");
        httpRequest.addParam("fuserIdx", User.get().getIdx());
        httpRequest.addParam("userIdx", room.getWatchAnchorId());
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data) && data.equals("0")) {
                    final RoomUser anchor = (RoomUser) room.getUserIndexMap().get(room.getWatchAnchorId());
                    if (anchor == null) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    AutoFollowDF instance = AutoFollowDF.newInstance(anchor);
                    if (instance == null || !instance.isShowing()) {
                        instance.show(getChildFragmentManager());
                        instance.setListener(state -> {
                            anchorView.setFollowVisible(true);
                            RoomUser anchor1 = room.getAnchorWithId(room.getWatchAnchorId());
                            if (anchor1 != null) {
                                anchorView.setFollowIcon(R.drawable.anchor_like, anchor1.getStarLevel() > 0 || anchor1.isSignedAnchor());
                            } else {
                                anchorView.setFollowIcon(R.drawable.anchor_like, true);
                            }
                        });
                    }
                }
            }
        });
    }

    // 显示放大框
    private void showFontSizePopup() {
        // Works only in a live room. The popup is built once, and the saved "font_size"
        // preference, where -1 means nothing was saved, is applied only at that first build.
        if (!room.isLive()) {
            return;
        }

        if (fontSizePopup == null) {
            fontSizePopup = new FontPopupWindow(getActivity()) {
                @Override
                public void onFontChanged(float size) {
                    // The size is saved truncated to an int. A live change to 15.5 shows 15.5 now
                    // but is restored as 15 the next time the popup is built.
                    PrefsUtils.putInt("font_size", (int) size);
                    messageListView.setTextSize(size);
                }
            };

            // Dismissal first undoes the popup's own layout changes, then runs the shared restore
            // of room views.
            fontSizePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideFontSizePopup();
                    showViewsWhenPopDismiss();
                }
            });
            int fontSize = PrefsUtils.getInt("font_size", -1);
            if (fontSize != -1) {
                fontSizePopup.setFontSize2(fontSize);
            }
        }
        fontSizePopup.showAtBottom(contentView);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageListView.getLayoutParams();
        // The message list is lifted 100 dp so it stays visible above the popup. hideFontSizePopup
        // sets the margin back to 0.
        layoutParams.bottomMargin = AndroidUtils.dpToPxWithContext(getActivity(), 100);
        messageListView.setLayoutParams(layoutParams);

        showMessageListView(true);
        showBottomButtonLayout(false);
        showQuickSendGift(false);
        showPrivateMic(false);
    }

    /**
     * Opens a page URL handed over by the game (history or rules) in WebDialogFragment mode 1. It
     * uses the parent fragment manager with an empty tag.
     */
    private void showWebDialog(String url) {
        WebDialogFragment fragment = WebDialogFragment.newInstance(url, 1);
        fragment.show(getFragmentManager(), "");
    }

    /**
     * Adds a local chat entry of type 292, attributed to the watched anchor, to the message list.
     * It is skipped when the room has no anchor or while isAnimating is true.
     */
    private void sendWelcomeChat() {
        Anchor watchAnchor = room.getAnchor();
        if (watchAnchor == null) {
            return;
        }
        if (isAnimating) {
            return;
        }

        Chat welcomeChat = new Chat();
        welcomeChat.setType(292);
        welcomeChat.setFromUserIdx(room.getWatchAnchorId());
        welcomeChat.setFromUserName(watchAnchor.getAnchorName());
        messageListView.addMessage(welcomeChat);
    }

    private void sendFollowChat() {
        // Checks follow status again before posting, so a user who followed after the schedule
        // started does not get the follow message. On code 100 with body "0", it adds a type 290
        // entry with the anchor's small picture and the follow_message text.
        HttpRequest httpRequest = new HttpRequest("https://home.mlive.in.th/Fans/IsFollow");
        httpRequest.addParam("fuserIdx", User.get().getIdx());
        httpRequest.addParam("userIdx", room.getWatchAnchorId());
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data) && data.equals("0")) {

                    Anchor watchAnchor = room.getAnchor();
                    if (watchAnchor == null) {
                        return;
                    }
                    // appContext supplies the message string, so without it nothing is added.
                    if (appContext == null) {
                        return;
                    }
                    Chat autoFollowChat = new Chat();
                    autoFollowChat.setType(290);
                    autoFollowChat.setFromUserIdx(room.getWatchAnchorId());
                    autoFollowChat.setFromHead(watchAnchor.getSmallPic());
                    autoFollowChat.setContent(appContext.getString(R.string.follow_message));
                    messageListView.addMessage(autoFollowChat);

                }
            }
        });
    }

    /**
     * Adds a type 291 reminder entry from the watched anchor. It is skipped when there is no
     * anchor or while isRunning is true.
     */
    private void sendReminderChat() {
        Anchor watchAnchor = room.getAnchor();
        if (watchAnchor == null) {
            return;
        }
        if (isRunning) {
            return;
        }

        Chat autoFollowChat = new Chat();
        autoFollowChat.setType(291);
        autoFollowChat.setFromUserIdx(room.getWatchAnchorId());
        autoFollowChat.setFromUserName(watchAnchor.getAnchorName());
        messageListView.addMessage(autoFollowChat);
    }

    // 隐藏放大框
    private void hideFontSizePopup() {
        // Outside a live room this is a no-op, the same as showFontSizePopup, which never opened
        // the popup there.
        if (!room.isLive()) {
            return;
        }
        if (fontSizePopup != null && fontSizePopup.isShowing()) {
            fontSizePopup.dismiss();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageListView.getLayoutParams();
        // Sets the message list margin back to 0 dp, undoing the 100 dp lift from
        // showFontSizePopup.
        layoutParams.bottomMargin = AndroidUtils.dpToPxWithContext(getActivity(), 0);
        messageListView.setLayoutParams(layoutParams);
        showBottomButtonLayout(true);
        showPrivateMic(true);
    }

    protected void showFollowGiftPanel(int userIdx) {
        // The user is first removed from the intercept gift view. The follow gift view then
        // continues only when GiftCache is empty and SelectedGiftManager has gifts.
        if (interceptSendGift != null) {
            interceptSendGift.removeGift(userIdx);
        }
        GiftCache giftCache = GiftCache.getInstance();
        if (!MediaUtil.isEmpty(giftCache.getGifts())) {
            return;
        }
        List<Gift> gifts = SelectedGiftManager.getInstance().getGifts();
        FollowSendGift followSendGift = this.followSendGift;
        if (MediaUtil.isEmpty(gifts)) {
            return;
        }
        // The first call inflates the follow gift stub and calls showGift once per selected gift,
        // each time with the same userIdx. Later calls only make the existing view visible again.
        if (followSendGift == null) {
            ViewStub vs = (ViewStub) contentView.findViewById(R.id.followGiftViewStub);
            followSendGift = (FollowSendGift) vs.inflate();
            this.followSendGift = followSendGift;
            followSendGift.setFollowGiftListener(this);
            for (Gift gift : gifts) {
                followSendGift.showGift(userIdx);
            }
        } else {
            followSendGift.setGiftVisible(true);
        }
    }

    protected void dismissLuckyTable() {
        // Room views are restored even when no lucky table dialog was open.
        if (luckyTableDialog != null) {
            luckyTableDialog.dismiss();
            luckyTableDialog = null;
        }
        showViewsWhenPopDismiss();
    }

    protected void dismissUserCardPopup() {
        if (userCardPopup != null) {
            userCardPopup.dismiss();
            userCardPopup = null;
        }
    }

    protected void closeMenuPopup(boolean updateState) {
        // When updateState is true, the SWITCH_AUDIO event is posted before the menu check, so it
        // goes out even if the live menu was never built.
        if (updateState) {
            EventBus.getDefault().post(new EventLive(EventLive.SWITCH_AUDIO, true));
        }
        LiveControllerPopup menu = liveMenuPopup;
        if (menu == null) {
            return;
        }
        // Resets the menu's state and refreshes its items, so it shows current entries the next
        // time it opens.
        menu.resetState();
        menu.refreshItems(true);
    }

    public void refreshPk() {
        if (pkLayout == null) {
            return;
        }
        // Only repositions an existing PK view; nothing is inflated here.
        pkLayout.updateTopMargin();
    }

    protected boolean isPopupShowing() {
        return menuPopup != null && menuPopup.isShowing();
    }

    protected void refreshCoinBalance() {
        // The page gets two script calls. For example, cash 500 and real user index 42 send
        // coinchange(500) and changeCoin(42,500). It runs only when the WebView exists, the room
        // is a game room and webEnabled is true.
        if (webView == null || !isGameRoom() || !webEnabled) {
            return;
        }

        webView.loadUrl("javascript:coinchange(" + User.get().getCash() + ")");
        webView.loadUrl("javascript:changeCoin(" + User.get().getRealUserIdx() + "," + User.get().getCash() + ")");
    }

    protected void updateCash(String cash, boolean refreshGameCash) {
        // cash must be a decimal long; any other text, including empty, throws
        // NumberFormatException before any view is updated.
        long parseCash = Long.valueOf(cash);

        if (giftPanel != null) {
            giftPanel.updateCash(parseCash);
        }

        // The draw dialog is updated only while it is attached and showing.
        if (giftDrawDF != null && giftDrawDF.isAdded() && giftDrawDF.isShowing()) {
            giftDrawDF.setCash(parseCash);
        }

        // Quick send is updated only while it shows progress above 0.
        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.updateCash(cash);
        }

        //是否刷新游戏中的用户金额
        if (refreshGameCash) {
            if (webView != null && roomGame != null && roomGame.isGameRoom()) {
                webView.loadUrl("javascript:coinchange(" + User.get().getCash() + ")");
                webView.loadUrl("javascript:changeCoin(" + User.get().getRealUserIdx() + "," + User.get().getCash() + ")");
            }
        } else {
            User.get().setCash(Long.parseLong(cash));
        }
    }

    protected void notifyPkMessage(Object obj) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.updateProgress(obj);
    }

    protected void updatePkContribution(PkContribution data) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.updateContributors(data);
    }

    public void setCurrentGame(RoomGame roomGame, boolean forceReload) {
        // Setting the game that is already current does nothing. Otherwise a previous game room is
        // released and its layout restored before the switch. roomGame must not be null, because
        // isGameRoom is called on it.
        RoomGame currentRoomGame = this.roomGame;
        if (currentRoomGame != null && currentRoomGame.equals(roomGame)) {
            return;
        }
        if (currentRoomGame != null && currentRoomGame.isGameRoom()) {
            releaseGame();
            restoreGameLayout();
        }
        // The game entry view is shown in both branches. Only a game room loads the WebView; other
        // games are just stored as current.
        if (roomGame.isGameRoom()) {
            gameEntryView.setVisibility(View.VISIBLE);
            loadGameWebView(roomGame, forceReload);
        } else {
            gameEntryView.setVisibility(View.VISIBLE);
        }

        this.roomGame = roomGame;
    }

    protected void showRoomEvent() {
        EventBus.getDefault().post(new EventLive(EventLive.SWITCH_BAEUTY));
    }

    protected void showChatUserPopup(RoomUser anchor) {
        // A new chat popup is built on every call. Room views are hidden with mode 3 after it is
        // shown.
        chatUserPopup = new ChatPopupWindow(getActivity(), contentView, anchor);
        chatUserPopup.setListener(this);
        chatUserPopup.show();

        chatUserPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chatUserPopup.unregisterScreenReceiver();
                showViewsWhenPopDismiss();
                inputView.showKeyboard(100);
                int unreadTotal = 0;
                for (RoomUser user : room.getChatUserList()) {
                    unreadTotal += user.getUnreadCount();
                }
                refreshPMUnreadCount(unreadTotal);
            }
        });
        hideViewsWhenPopup(3);
    }

    protected void showFollowGift(int userIdx) {
        // Inflates the follow gift stub on first use and registers this fragment as its listener,
        // then shows the gift for userIdx.
        FollowSendGift followSendGift = this.followSendGift;
        if (followSendGift == null) {
            ViewStub vs = (ViewStub) contentView.findViewById(R.id.followGiftViewStub);
            followSendGift = (FollowSendGift) vs.inflate();
            this.followSendGift = followSendGift;
            followSendGift.setFollowGiftListener(this);
        }
        followSendGift.showGift(userIdx);
    }

    //开始轮询是否已关注
    protected void startFollowPolling() {
        // Any pending auto-follow runnable is removed, so restarting the poll does not leave an
        // earlier dialog queued.
        handler.removeCallbacks(followRunnable);

        int watchAnchorId = room.getWatchAnchorId();
        // Nothing is polled when the user is watching their own room.
        if (watchAnchorId == User.get().getIdx()) {
            return;
        }

        HttpRequest httpRequest = new HttpRequest("https://home.mlive.in.th/Fans/IsFollow");
        httpRequest.addParam("fuserIdx", User.get().getIdx());
        httpRequest.addParam("userIdx", watchAnchorId);

        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {

            @Override
            protected void onSuccess(int code, String data) {
                // Only code 100 with a non-empty body is acted on. "0" (not following) starts the
                // 120-second prompt schedule; any other body starts the shorter startCountdown
                // schedule. Other codes, empty bodies and failed requests start nothing.
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    if (data.equals("0")) {
                        //未关注
                        if (requestDisposable != null) {
                            // Only one schedule runs at a time, because any earlier subscription
                            // is disposed first.
                            requestDisposable.dispose();
                        }
                        // Emits 0 to 120, one per second, starting at once. With ticksRemaining =
                        // 120 - second: second 20 adds the welcome chat (100), second 30 the
                        // follow message (90), second 50 the reminder (70), and second 120 runs
                        // checkFollowAndPrompt (0).
                        requestDisposable = Observable.intervalRange(
                                0, 121, 0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(second -> {
                                    long ticksRemaining = 120 - second;
                                    if (ticksRemaining == 0) {
                                        checkFollowAndPrompt();
                                    } else if (ticksRemaining == 90) {
                                        //发送关注消息
                                        sendFollowChat();
                                    } else if (ticksRemaining == 100) {
                                        sendWelcomeChat();
                                    } else if (ticksRemaining == 70) {
                                        sendReminderChat();
                                    }
                                });
                    } else {
                        //已关注
                        startCountdown();
                    }
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadGameWebView(final RoomGame roomGame, boolean forceReload) {
        // The setting is logged, and the user is registered with the room game when the room has
        // an anchor. This happens before the WebView checks, so it runs even when no WebView can
        // be inflated.
        AppApi.logSetting(4, roomGame.getGameId());
        if (room != null) {
            Anchor anchor = room.getAnchor();
            if (anchor != null) {
                AppApi.addUserToRoomGame(room.getWatchAnchorId(), anchor.getRoomId(), roomGame.getGameId());
            }
        }
        if (webView == null) {
            // The WebView stub is inflated only the first time. If neither a WebView nor its stub
            // exists, nothing is loaded.
            ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.webview_viewStub);
            if (viewStub != null) {
                webView = (WebView) viewStub.inflate();
            }
        }

        if (webView == null) {
            return;
        }
        WebSettings settings;
        webView.setWebViewClient(new SafeWebViewClient(getActivity()));
        // The WebView stays invisible until resizeGameWebView makes it visible after the page
        // calls loadSuccess.
        webView.setVisibility(View.INVISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        settings = webView.getSettings();

        // 设置WebView支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        // Exposes a JsInjection instance to the page's scripts under the name "android". Its
        // @JavascriptInterface methods are the callbacks the game page can make.
        webView.addJavascriptInterface(new JsInjection(), "android");
        // 设置支持本地存储，支持数据持久化
        settings.setDomStorageEnabled(true);

        // 双击放大缩小
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // A forced reload bypasses and clears the WebView cache; otherwise the default cache rules
        // apply.
        if (forceReload) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        HttpRequest httpRequest = new HttpRequest(roomGame.getUrl());

        User user = User.get();
        // If there is no user, the WebView stays configured but no page is loaded.
        if (user == null) {
            return;
        }
        int loginType = user.getLoginType();
        // Login type 0 sends type 0 and a token made by SignUtil.encrypt of the stored password.
        // Any other login type sends type 1 and the stored password as it is.
        int type = loginType == 0 ? 0 : 1;
        httpRequest.addParam("type", type);
        httpRequest.addParam("gameid", roomGame.getGameId());
        httpRequest.addParam("anchor", room.getWatchAnchorId());
        String pwd = loginType == 0 ? SignUtil.encrypt(user.getPassword()) : user.getPassword();
        httpRequest.addStringParam("token", pwd);
        int loginId = user.getRealUserIdx();
        httpRequest.addParam("idx", loginId);
        // Requires the room to have an anchor, since getRoomId is called on it directly.
        int roomId = room.getAnchor().getRoomId();
        httpRequest.addParam("roomid", roomId);
        httpRequest.addParam("anchoridx", room.getWatchAnchorId());

        String reqUrl = httpRequest.buildUrl();
        StringBuilder sb = new StringBuilder(reqUrl);
        int nLast = sb.lastIndexOf("?");
        // When the built URL contains more than one '?', as when the game URL already carries a
        // query and the parameters add another, the last '?' becomes '&'. For example,
        // "game?a=1?type=0" becomes "game?a=1&type=0". A URL with one '?' has the same first and
        // last index and is left unchanged.
        if (sb.indexOf("?") != nLast) {
            sb.replace(nLast, nLast + 1, "&");
        }
        reqUrl = sb.toString();

        webView.loadUrl(reqUrl);
        LogUtil.log("TopPopup", "url:" + roomGame.getUrl());
    }

    protected void barrageScrollDown() {
        if (scrollView != null) {
            // Posting defers the scroll until the view's queued work has run, such as layout from
            // the change just made, so it scrolls to the new bottom.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    protected void showGuideDialog(int dialogType) {
        // A new guide dialog is built each call, with the type boxed into the bundle as a
        // Serializable. It uses the activity's fragment manager, not the child manager, with a
        // fixed tag.
        guideDialog = new GuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_type", dialogType);
        guideDialog.setArguments(bundle);
        guideDialog.show(getActivity().getSupportFragmentManager(), "dialog_user_fragment");
    }

    protected void startCountdown() {
        // Uses the same requestDisposable as startFollowPolling, so starting one schedule cancels
        // the other. It emits 0 to 60, and onFollowTimerTick adds the welcome chat at second 20
        // and the reminder at second 50.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        requestDisposable = Observable.intervalRange(
                0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> onFollowTimerTick(60, second));
    }

    protected void dismissChatPopup() {
        // The reference is cleared only if the popup was showing when this was called.
        if (chatUserPopup != null && chatUserPopup.isShowing()) {
            chatUserPopup.dismiss();
            chatUserPopup = null;
        }
    }

    protected void dismissUserInfoPopup() {
        if (userInfoPopup != null && userInfoPopup.isShowing()) {
            userInfoPopup.dismiss();
        }
    }

    protected void showSectionGift(int userIdx) {
        // A visible follow gift view is hidden first, so only the intercept gift view shows. That
        // view is inflated from its stub on first use.
        FollowSendGift followSendGift = this.followSendGift;
        if (followSendGift != null) {
            if (followSendGift.getVisibility() == View.VISIBLE) {
                followSendGift.setGiftVisible(false);
            }
        }
        InterceptSendGift interceptSendGift = this.interceptSendGift;
        if (interceptSendGift == null) {
            ViewStub vs = (ViewStub) contentView.findViewById(R.id.interceptGiftViewStub);
            interceptSendGift = (InterceptSendGift) vs.inflate();
            this.interceptSendGift = interceptSendGift;
            interceptSendGift.setSectionGiftListener(this);
        }
        interceptSendGift.showGift(userIdx);
    }

    protected void showLiveMenu() {
        // The anonymous subclass routes each menu action id to its handler.
        if (liveMenuPopup == null) {
            liveMenuPopup = new LiveControllerPopup(getActivity()) {
                @Override
                public void onActionSelected(int actionId) {
                    switch (actionId) {
                        case 272:
                            // The private mic returns only when the camera is on or the room has
                            // more than one anchor, the same rule showViewsWhenPopDismiss uses.
                            // The message list and input layout are then shown with the keyboard.
                            if (AppHolder.getInstance().getCameraOn() || room.getAnchorList().size() > 1) {
                                //展示私聊麦
                                showPrivateMic(true);
                            }
                            messageListView.setVisibility(View.VISIBLE);
                            //显示输入面板
                            showRoomInputLayout(true);
                            inputView.showKeyboard(100);
                            // In a game room with the WebView visible, the game view is closed and
                            // the layout restored before typing begins.
                            if (isGameRoom()) {
                                if (isWebViewVisible()) {
                                    onGameClosed();
                                    restoreGameLayout();
                                }
                            }
                            break;
                        case 273:
                            showFontSizePopup();
                            break;
                        case 275:
                            // Room views are restored first, then the lucky table opens in
                            // non-edit mode.
                            showViewsWhenPopDismiss();
                            showSelectLuckyTable(false);
                            break;
                        case 276:
                            showDpiPopup();
                            break;
                        case 277:
                            showWinnerPopup();
                            break;
                        // Ids 278, 280, 288 and 291 are passed to
                        // RoomActivity.showLockOrInviteDialog unchanged. The cast requires the
                        // fragment to be hosted by RoomActivity.
                        case 278:
                            ((RoomActivity) getActivity()).showLockOrInviteDialog(278);
                            break;
                        case 279:
                            showSticker();
                            break;
                        case 280:
                            ((RoomActivity) getActivity()).showLockOrInviteDialog(280);
                            break;
                        case 281:
                            // Ids 281 and 289 both restore room views, then start screen recording
                            // in mode 0 and mode 1 respectively.
                            showViewsWhenPopDismiss();
                            startScreenRecording(0);
                            break;
                        case 288:
                            ((RoomActivity) getActivity()).showLockOrInviteDialog(288);
                            break;
                        case 289:
                            showViewsWhenPopDismiss();
                            startScreenRecording(1);
                            break;
                        case 290:
                            showViewsWhenPopDismiss();
                            // Restores room views, then shows constraintRoot if it exists.
                            if (constraintRoot != null) {
                                constraintRoot.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 291:
                            ((RoomActivity) getActivity()).showLockOrInviteDialog(291);
                            break;
                        case 292:
                            showRoomEvent();
                            break;
                        default:
                            // Any id without a case just brings the room views back.
                            showViewsWhenPopDismiss();
                            break;
                    }
                }
            };
        } else {
            liveMenuPopup.refreshItems(true);
        }
        // A menu that is already showing is only refreshed, not shown a second time or hidden
        // again.
        if (liveMenuPopup.isShowing()) {
            return;
        }

        liveMenuPopup.showPopup(contentView, Gravity.BOTTOM);
        // Mode 1 is the live menu. resizeGameWebView still allows the game layout while this mode
        // is set.
        hideViewsWhenPopup(1);
    }

    protected void showPkInvite(PkInvite invite, int i) {
        // The PK view is inflated once. Its top margin is set only at inflation and only when the
        // camera is off: 0.21875 of the real screen height minus 56 dp when i is 1, otherwise
        // minus 30 dp. A 1920 px screen, for example, gives 420 px minus the dp offset.
        PkLayout pkInviteView = pkLayout;
        if (pkInviteView == null) {
            ViewStub vs = (ViewStub) contentView.findViewById(R.id.pk_invite_viewStub);
            pkInviteView = (PkLayout) vs.inflate();
            pkLayout = pkInviteView;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pkInviteView.getLayoutParams();
            if (!AppHolder.getInstance().getCameraOn()) {
                if (i == 1) {
                    layoutParams.topMargin = (int) (AndroidUtils.getRealScreenHeight(getActivity()) * 0.21875 - AndroidUtils.dpToPx(56));
                } else {
                    layoutParams.topMargin = (int) (AndroidUtils.getRealScreenHeight(getActivity()) * 0.21875 - AndroidUtils.dpToPx(30));
                }
            }
            pkInviteView.setPkListener(this);
        }
        // A PK that is already showing is replaced only when the invite's resetPk is non-zero.
        if (invite.getResetPk() == 0 && pkLayout.isPkShowing()) {
            return;
        }
        pkInviteView.show(invite);
    }

    protected void showPkPunishmentDialog() {
        // Looks for a fragment tagged with the dialog class's simple name in the child manager,
        // and opens no second one if it is already there.
        final String dialogId = PkPunishmentDialogFragment.class.getSimpleName();
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(dialogId);
        if (fragment != null) {
            return;
        }
        PkPunishmentDialogFragment dialog = new PkPunishmentDialogFragment();
        dialog.fasterShow(getChildFragmentManager());
    }

    public boolean hideGiftPanelView() {
        // Before the panel is hidden, a visible container is reattached above rl_bottom_bar with a
        // bottom margin of 0. The method returns true only when a shown gift panel was actually
        // hidden.
        LinearLayout giftPanelContainer = this.giftPanelContainer;
        if (giftPanelContainer != null && giftPanelContainer.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftPanelContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom_bar);
            layoutParams.bottomMargin = 0;
            giftPanelContainer.setLayoutParams(layoutParams);
        }
        GiftPanelView giftPanel = this.giftPanel;
        if (giftPanel != null && giftPanel.isPanelShown()) {
            giftPanel.hidePanel();
            return true;
        }
        return false;
    }

    protected void hideViewsWhenPopup(int mode) {
        // The mode is stored in the static popupMode first, so resizeGameWebView sees that a popup
        // is open and skips its game layout.
        popupMode = mode;

        updateGiftChannelBottomMargin(mode);
        if (fullEnterView != null && fullEnterView.isShowing()) {
            fullEnterView.setVisibility(View.GONE);
        }
        if (quickSendGift != null) {
            quickSendGift.setVisibility(View.GONE);
        }
        showMessageListView(false);
        showPrivateMic(false);
        showBottomButtonLayout(false);
        // A visible game WebView in a game room is hidden through restoreGameLayout.
        // showViewsWhenPopDismiss brings it back when the popup closes.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            if (roomGame != null && roomGame.isGameRoom()) {
                restoreGameLayout();
            }
        }
        // Hiding a visible rootView also saves "tip_game_close" as true in the preferences.
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.GONE);
            PrefsUtils.putBoolean("tip_game_close", true);
        }
    }

    protected void onPkEnd(PkEnd pkEnd) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.onPkEnd(pkEnd);
    }

    protected void showPkSuccess(PkVictor pkVictor) {
        // The child manager is searched by the dialog class's simple name to avoid a duplicate.
        // Confirming the success dialog chains to the PK punishment dialog.
        final String dialogId = PkSuccessDialogFragment.class.getSimpleName();
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(dialogId);
        if (fragment != null) {
            return;
        }
        PkSuccessDialogFragment dialog = PkSuccessDialogFragment.newInstance(pkVictor);
        dialog.setConfirmListener(() -> onPkPunishment());
        dialog.show(getChildFragmentManager());
    }

    protected void showChatListPopup() {
        // A new popup is built each call, from the room's chat users, the watched anchor and the
        // live flag. Its dismissal restores views and recounts unread messages, as in
        // showChatUserPopup.
        chatListPopup = new PrivateChatPopup(getActivity(), contentView, room.getChatUserList(), room.getAnchorById(room.getWatchAnchorId()), room.isLive());
        chatListPopup.setListener(this);
        chatListPopup.show();
        chatListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showViewsWhenPopDismiss();
                int unreadTotal = 0;
                for (RoomUser user : room.getChatUserList()) {
                    unreadTotal += user.getUnreadCount();
                }
                refreshPMUnreadCount(unreadTotal);
            }
        });

        hideViewsWhenPopup(2);
    }

    protected void showSelectGamePopup() {
        // The game list popup is built once. When a game was just marked loaded and no load is in
        // progress, this call only clears the mark and returns without showing the list.
        if (gameListPopup == null) {
            gameListPopup = new GameCenterPopup(contentView);
        }
        if (gameLoaded && !isLoading) {
            gameLoaded = false;
            return;
        }

        gameListPopup.show();
        // The selection listener is set again on every show. A choice, including null for "no
        // game", goes to showGameRoom.
        gameListPopup.setOnGameSelectedListener((game, forceReload) -> {
            showGameRoom(game, forceReload);
        });
    }

    protected void dismissGuide() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    // 显示分辨率选择框
    protected void showDpiPopup() {
        // The popup is reused, but its dismiss and selection listeners are set again on each call.
        if (dpiPopup == null) {
            dpiPopup = new SelectDPIPopupWindow(getContext());
        }
        dpiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showViewsWhenPopDismiss();
            }
        });
        dpiPopup.showFromBottom(getActivity());
        dpiPopup.setOnDpiSelectedListener(new SelectDPIPopupWindow.DpiSelectListener() {
            @Override
            public void onDpiSelected(int selectedIndex) {
                // Index 0 returns without saving and leaves the popup open. Index 2 saves 540x960
                // and index 3 saves 720x1280. Any other index, such as 1, saves the default
                // 360x640.
                if (selectedIndex == 0) {
                    return;
                }
                int width = 360;
                int height = 640;
                if (selectedIndex == 2) {
                    width = 540;
                    height = 960;
                } else if (selectedIndex == 3) {
                    width = 720;
                    height = 1280;
                }

                PrefsUtils.putInt("liveDpiWidth", width);
                PrefsUtils.putInt("liveDpiHeight", height);
                ToastUtil.showResource(R.string.ninechatapp_the_video_information_will_be_changed);

                dpiPopup.dismiss();
            }
        });
    }

    protected void dismissChatListPopup() {
        if (chatListPopup != null && chatListPopup.isShowing()) {
            chatListPopup.dismiss();
        }
    }

    // 显示幸运转盘
    protected void showSelectLuckyTable(boolean isFromEdit) {
        // A new dialog is created on each call. A selected table goes to topLayerListener when one
        // is set, then dismissLuckyTable closes the dialog and restores room views.
        luckyTableDialog = new SelectLuckyTableFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit", isFromEdit);
        luckyTableDialog.setArguments(bundle);
        luckyTableDialog.setSelectListener(new SelectLuckyTableFragment.LuckyTableSelectListener() {
            @Override
            public void onTableSelected(LuckyTableInfo luckyTable) {
                OnTopLayerListener anchorLayerListener = topLayerListener;
                if (anchorLayerListener != null) {
                    anchorLayerListener.showLuckyTable(luckyTable);
                }

                dismissLuckyTable();
            }
        });

        luckyTableDialog.show(getActivity().getSupportFragmentManager(), "selectLuckyTableFragment");
    }

    protected void dismissWinnerPopup() {
        if (winnerPopup != null && winnerPopup.isShowing()) {
            winnerPopup.dismiss();
        }
    }

    protected void showWinnerPopup() {
        // Builds a new popup with winnerInfo on each call and hides room views with mode 7.
        winnerPopup = new TipImagePopupWindow(getActivity(), contentView, winnerInfo);
        winnerPopup.show();
        winnerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showViewsWhenPopDismiss();
            }
        });
        hideViewsWhenPopup(7);
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs first, then the popups this class tracks are closed.
        super.onDestroy();
        dismissAllPopups();
    }

    protected void dismissAllPopups() {
        // Each dismisser here checks its own field for null. The font size popup, lucky table and
        // guide dialog are not closed by this method.
        dismissWinnerPopup();
        dismissMenuPopup();
        dismissUserInfoPopup();
        dismissMoreInfoPopup();
        dismissChatListPopup();
        dismissChatPopup();
        dismissGamePopup();
        hideGiftPanelView();
        dismissDpiPopup();
        dismissUserCardPopup();
    }

    protected void dismissMenuPopup() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    protected void showSticker() {
        // The sticker dialog is tagged with its class name in the child fragment manager.
        DialogFragment dialogFragment = StickerDialogFragment.newInstance();
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getName());
    }

    protected void dismissGamePopup() {
        if (gamePopup != null && gamePopup.isShowing()) {
            gamePopup.dismiss();
        }
    }

    protected void showGamePopup() {
        // A new task popup is built only when none is showing. Views are hidden with mode 5 before
        // show2, and this fragment becomes its listener afterwards.
        if (gamePopup == null || !gamePopup.isShowing()) {
            gamePopup = new TaskPopup(getActivity(), contentView);
            gamePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showViewsWhenPopDismiss();
                }
            });
            hideViewsWhenPopup(5);
            gamePopup.show2();
            gamePopup.setListener(this);
        }
    }

    protected void dismissMoreInfoPopup() {
        if (userInfoMorePopup != null && userInfoMorePopup.isShowing()) {
            userInfoMorePopup.dismiss();
        }
    }

    protected void showAnchorInfoPopup() {
        // The watched anchor is looked up by id and passed to showUserInfoPopup, which returns if
        // none is found.
        showUserInfoPopup(room.getAnchorById(room.getWatchAnchorId()));
    }

    protected void showUserInfoPopupByIdx(int userIdx) {
        // The user may not be in the room. The popup is then still built from userIdx with a null
        // user, but the gift panel is retargeted only when the user was found.
        RoomUser user = room.findRoomUserById(userIdx);
        if (giftPanel != null && giftPanel.isPanelShown() && user != null) {
            selectedUser = user;
            giftPanel.setRoomUser(user);
            return;
        }
        if (userInfoPopup != null && userInfoPopup.isShowing()) {
            return;
        }
        userInfoPopup = new UserInfoPopupView(getActivity());
        userInfoPopup.showUser(userIdx, user, true);
        userInfoPopup.setListener(this);
        userInfoPopup.showPopup();
    }

    protected boolean showGiftViewPopMenu() {
        // The gift target defaults to the watched anchor. It returns true only when the panel was
        // closed and is now opened for that target. It returns false when there is no target, no
        // panel could be inflated, or the panel is already open.
        if (selectedUser == null) {
            selectedUser = room.getAnchorWithId(room.getWatchAnchorId());
        }
        if (selectedUser == null) {
            return false;
        }
        if (giftPanel == null) {
            ViewStub vs = (ViewStub) contentView.findViewById(R.id.gift_panel_viewStub);
            if (vs != null) {
                GiftPanelView panel = (GiftPanelView) vs.inflate();
                panel.setOnGiftListener(this);
                giftPanel = panel;
            }
        }
        GiftPanelView panel = giftPanel;
        if (panel != null && !panel.isPanelShown()) {
            hideViewsWhenPopup(4);
            panel.setRoomUser(selectedUser);
            popupMode = 4;
            panel.showPanel();
            return true;
        }
        return false;
    }

    protected void showUserInfoMore(RoomUser user, UserInfo info) {
        // The basic info popup is closed first, so the detailed popup does not open on top of it.
        dismissUserInfoPopup();
        userInfoMorePopup = new UserInfoMorePopupWindow(getActivity());
        userInfoMorePopup.bindUser(user, room.getWatchAnchorId());
        userInfoMorePopup.setUserInfo(info);
        userInfoMorePopup.setListener(this);
        userInfoMorePopup.showWithDim();
    }

    protected void showUserInfoPopup(RoomUser user) {
        // While the gift panel is open, choosing a user retargets the panel instead of opening the
        // info popup.
        if (user == null) {
            return;
        }
        if (giftPanel != null && giftPanel.isPanelShown()) {
            selectedUser = user;
            giftPanel.setRoomUser(user);
            return;
        }
        if (userInfoPopup != null && userInfoPopup.isShowing()) {
            return;
        }
        userInfoPopup = new UserInfoPopupView(getActivity());
        userInfoPopup.setUser(user, true);
        userInfoPopup.setListener(this);
        userInfoPopup.showPopup();
    }

    protected void showViewsWhenPopDismiss() {
        // Undoes hideViewsWhenPopup. It resets popupMode to -1 and the gift channel margin to its
        // default, then shows the next queued VIP entrance if there is one.
        popupMode = -1;
        updateGiftChannelBottomMargin(-1);
        RoomUser nextVipUser = room.getNextVipUser();
        if (nextVipUser != null && fullEnterView != null) {
            fullEnterView.show(nextVipUser);
        }
        showMessageListView(true);
        if (AppHolder.getInstance().getCameraOn() || room.getAnchorList().size() > 1) {
            showPrivateMic(true);
        }
        if (!vipHidden && quickSendGift != null) {
            quickSendGift.setVisibility(View.VISIBLE);
        }
        showBottomButtonLayout(true);
        menuPopup = null;
        // A hidden game WebView comes back only in a game room that finished loading with
        // webEnabled true. The video cover goes invisible, frameContainer moves above
        // bottomButtons, and the saved WebView height goes to topLayerListener and
        // onGameLayoutChanged.
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            if (roomGame != null && roomGame.isGameRoom() && roomGame.isLoadSuccess() && webEnabled) {
                videoCover.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameContainer.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottomButtons);
                frameContainer.setLayoutParams(layoutParams);
                int height = webView.getLayoutParams().height;
                if (topLayerListener != null) {
                    topLayerListener.roomGame(height);
                }
                onGameLayoutChanged(height);
                barrageScrollDown();
            }
        }
    }

    protected void showUserCardPopup(RoomUser user, VjControlPopup.OnActionListener listener) {
        // The card opens in compact form when the user is the watched anchor.
        userCardPopup = new VjControlPopup(getActivity(), user);
        userCardPopup.setCompact(user.getIdx() == room.getWatchAnchorId());
        userCardPopup.setActionListener(listener);
        userCardPopup.showDimmed();
    }

    protected void showPkCrit(PkCrit crit) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.onCrit(crit);
    }

    /**
     * The object that page scripts reach as "android". WebView calls these methods off the main
     * thread, which is why loadSuccess and CoinChange post their UI work through runOnUiThread.
     */
    public class JsInjection {

        @JavascriptInterface
        public void loadSuccess(final float ratio) {
            // Calls are ignored when no game room is current or the fragment has no activity. The
            // ratio is width over height, so resizeGameWebView sets the height to screen width
            // divided by ratio.
            if (roomGame == null) {
                return;
            }
            if (!roomGame.isGameRoom()) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyGameHeight();
                    resizeGameWebView(ratio);
                }
            });
        }

        @JavascriptInterface
        public void bigprize(int gameType, int coinCount) {
            // Ignored in a live room. Otherwise it opens PayRewardDialogFragment for the watched
            // anchor with coinCount; gameType is not used.
            if (room.isLive()) {
                return;
            }
            PayRewardDialogFragment fragment = PayRewardDialogFragment.newInstance(room.getWatchAnchorId(), coinCount);
            fragment.show(getChildFragmentManager(), "payRewardDialogFragment");
        }

        @JavascriptInterface
        public void CoinChange(int cash) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes false, so the page's balance is stored in User and not pushed back
                    // into the page.
                    updateCash("" + cash, false);
                }
            });
        }

        /**
         * History and rule links from the game both open in the same web dialog.
         */
        @JavascriptInterface
        public void androidHist(String url) {
            showWebDialog(url);
        }

        @JavascriptInterface
        public void androidRule(String url) {
            showWebDialog(url);
        }

        @JavascriptInterface
        public void recharge() {
            // Opens the top-up screen for the hosting activity.
            Navigator.openTopUp(getActivity());
        }

        @JavascriptInterface
        public void sendwinusers(String jsName) {
            try {
                // Expects a JSON object whose "array" value is read as text and parsed into a
                // GameBarrage list. Each entry becomes a Barrage posted as EventRoomMessage 90099,
                // so two winners give two posts. Malformed JSON is printed and dropped, and an
                // empty list posts nothing.
                JSONObject array = new JSONObject(jsName);
                String str = array.getString("array");
                ArrayList<GameBarrage> gameBarrages = JsonUtils.fromJsonList(str, GameBarrage[].class);
                if (MediaUtil.isEmpty(gameBarrages)) {
                    return;
                }

                for (GameBarrage gameBarrage : gameBarrages) {
                    Barrage barrage = new Barrage(gameBarrage);
                    EventRoomMessage eventRoomMessage = new EventRoomMessage(90099, barrage);
                    EventBus.getDefault().post(eventRoomMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void updateGiftChannelBottomMargin(int mode) {
        // Bottom margin of the gift channel by popup mode: 70 dp for modes 2, 3 and 5, 160 dp for
        // the gift panel (4), 40 dp for mode 6, and 5 dp otherwise, including -1, 1 and 7.
        int dp;
        switch (mode) {
            case 2:
            case 3:
            case 5: {
                dp = 70;
                break;
            }
            case 4: {
                dp = 160;
                break;
            }
            case 6: {
                dp = 40;
                break;
            }
            default: {
                dp = 5;
                break;
            }
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) giftControl.getLayoutParams();
        lp.bottomMargin = AndroidUtils.dpToPxWithContext(getContext(), dp);
        giftControl.setLayoutParams(lp);
    }

    protected void setPkMode(boolean visible) {
        // Changes only an existing PK view; before a PK invite inflates it, this does nothing.
        if (pkLayout == null) {
            return;
        }
        pkLayout.setToggleVisible(visible);
    }

    protected void setPkInviteVisible(boolean visible) {
        if (pkLayout != null) {
            pkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void startScreenRecording(int recordMode) {
        // pkInviteCount keeps recordMode. The duration comes from the video config, the record
        // duration for mode 0 and the clip time limit otherwise, and throws NumberFormatException
        // if it is not an integer.
        pkInviteCount = recordMode;
        int duration = recordMode == 0
                ? Integer.parseInt(AppConfigManager.getInstance().getVideoConfig().getVdoRecordDuration())
                : Integer.parseInt(AppConfigManager.getInstance().getVideoConfig().getMclipRecordVdoTimeLimit());
        HttpRequest httpRequest = new HttpRequest("https://home.mlive.in.th/Vdo/StartRecordingScreenVideoInfo");
        httpRequest.addParam("UserIdx", User.get().getIdx());
        httpRequest.addStringParam("Rtmp", RTMPDeliver.rtmpUrl);
        httpRequest.addParam("isMclip", recordMode);
        // StartRecordCallback receives the duration, which RecordTimerTickListener treats as
        // minutes. A value of 3 stops recording at 180,000 ms.
        RequestHelper.get(httpRequest, new StartRecordCallback(this, duration));
    }

    protected void updateFollowGift(int userIdx) {
        // Refreshes only a follow gift view that has already been inflated.
        FollowSendGift followSendGift = this.followSendGift;
        if (followSendGift != null) {
            followSendGift.refreshGift(userIdx);
        }
    }

    public void restoreGameLayout() {
        // The reverse of the game layout: frameContainer aligns to the parent bottom again, and
        // addRule(ABOVE, 0) clears its anchor above the bottom buttons.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        frameContainer.setLayoutParams(layoutParams);

        if (webView != null) {
            webView.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
        showPrivateMic(true);

        // A height of 0 tells the listener that no game area is shown.
        if (topLayerListener != null) {
            topLayerListener.roomGame(0);
        }
        barrageScrollDown();
    }

    /**
     * Does nothing here. Subclasses can override it to react to the game area's pixel height.
     */
    protected void onGameLayoutChanged(int i) {
    }

    /**
     * Does nothing here. Subclasses can override it to react when the game view is closed for text
     * input.
     */
    protected void onGameClosed() {
    }
}
