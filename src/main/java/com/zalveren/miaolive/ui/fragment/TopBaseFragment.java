/*
 * onCreateView inflates fragment_top_layer, keeps it in both contentView and view, and only then
 * calls initView. initView finds the shared views inside it and sets the two contexts and the
 * SettingsFlags instance, and a subclass that overrides initView relies on that same order. The
 * many protected fields are state the subclasses read and write. Several views the helpers here
 * use, such as inputView, messageListView, anchorView and webView, are not looked up in initView,
 * so a subclass has to assign them. Room events reach a layer through the abstract updateRoomUI,
 * and showPassportLock and refreshRoomState only feed fixed message numbers into it.
 * ImageLoaderThread downloads a bitmap off the main thread and hands it back through a Handler.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomTipImage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.player.SoundEffectsPlayer;
import com.zalveren.miaolive.ui.view.AnimationImageView;
import com.zalveren.miaolive.ui.view.AnchorView;
import com.zalveren.miaolive.ui.view.AutoLockGiftView;
import com.zalveren.miaolive.ui.view.BadgeView;
import com.zalveren.miaolive.ui.view.BarrageLinearLayout;
import com.zalveren.miaolive.ui.view.CelBarrageLinearLayout;
import com.zalveren.miaolive.ui.view.ChallengeView;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.CustomView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.GiftPanelView;
import com.zalveren.miaolive.ui.view.LaunchGameBeginView;
import com.zalveren.miaolive.ui.view.LuckyBagView;
import com.zalveren.miaolive.ui.view.LuckyTurnTable;
import com.zalveren.miaolive.ui.view.RoomInputView;
import com.zalveren.miaolive.ui.view.RoomMessageView;
import com.zalveren.miaolive.ui.view.ShowFullEnterView;
import com.zalveren.miaolive.ui.view.StickerView;
import com.zalveren.miaolive.ui.view.TicketNumLayout;
import com.zalveren.miaolive.ui.view.ToppingRoomMessageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.config.SettingsFlags;
import app.util.IoUtils;

import io.reactivex.disposables.Disposable;

/**
 * The room's top layer at its base: inflates the layer and holds its views, the room and the state
 * its three layers (TopPopupFragment, TopLayerFragmentImpl, TopLayerClickFragment) share, and tells
 * the room's main dialog (OnTopLayerListener) of games, anchor changes and lucky tables.
 */
public abstract class TopBaseFragment extends Fragment {
    /** Message of a bitmap that an ImageLoaderThread downloaded (obj). */
    public static final int HANDLER_DOWNLOAD_BITMAP = 101;

    /**
     * The inflated fragment_top_layer root. Every findViewById in initView searches under it, so
     * it must be set before initView runs.
     */
    protected View contentView;
    /**
     * The same view as contentView, assigned alongside it in onCreateView.
     */
    protected View view;
    protected Room room;
    /**
     * Set by setOnTopLayerListener and null until that call.
     */
    protected OnTopLayerListener topLayerListener;
    /**
     * Both contexts are set in initView: the activity here, and below it the application context,
     * which outlives the activity.
     */
    protected Context activityContext;
    protected Context appContext;
    /**
     * Created when the fragment object is constructed, so it is bound to the looper of the
     * constructing thread. ImageLoaderThread can send its downloaded bitmap through it.
     */
    protected Handler handler = new Handler();
    /** The follow list the room was opened with (extra "follow_list"). */
    protected ArrayList<Anchor> anchors;
    protected RoomUser currentUser;
    protected RoomUser selectedUser;
    protected PkInvite pkInvite;
    protected LockRoomInfo lockRoomInfo;
    protected LuckyTableInfo luckyTableInfo;
    protected RoomTipImage tipImage;
    protected Gift noticeGift;
    protected Gift gift;
    protected RoomGame game;
    /**
     * Read by isGameRoom: a game counts as open only when this is non-null and its own isGameRoom
     * is true.
     */
    protected RoomGame roomGame;
    protected RoomGame currentGame;
    /**
     * Filled in initView from SettingsFlags.getInstance.
     */
    protected SettingsFlags statisticsHelper;
    protected SoundEffectsPlayer soundPlayer;
    protected GiftDrawDF giftDrawDF;
    protected LaunchGameInviteDF launchGameInviteDF;
    protected LockInfoFragment lockInfoFragment;
    protected DialogFragment roomDialog;
    protected ImageLoaderThread imageLoaderThread;
    protected Disposable firstDisposable;
    protected Disposable requestDisposable;
    protected Disposable thirdDisposable;
    protected Disposable timerDisposable;
    protected AnimationDrawable animationDrawable;
    protected boolean isAnimating;
    protected boolean isLoading;
    protected boolean isMuted;
    protected boolean isPaused;
    protected boolean isRecording;
    protected boolean isRunning;
    protected boolean keyboardShowing;
    protected boolean recordPaused;
    protected boolean tipNoticeSent;
    protected boolean topLayerVisibleFlag;
    protected int barrageSpeed;
    protected int chatSlot;
    protected int kickDuration;
    protected int lastCount;
    protected int pageIndex;
    protected int pendingCount;
    protected int pkInviteCount;
    protected int popupState;
    protected int recordMode;
    /**
     * Returned by getRoomMode. adjustGameLayout stores the game web view's height here.
     */
    protected int roomMode;
    protected int sbHeight;
    /** The room's audience, a row of avatars (RoomUserGallery). */
    protected RecyclerView audienceList;
    /**
     * Not looked up in initView, and showAnchorOffline uses it without a null check, so a subclass
     * must set it first.
     */
    protected AnchorView anchorView;
    protected AnimationImageView animationImage;
    protected RecyclerView audienceRecycler;
    protected AutoLockGiftView autoLockGiftLayout;
    protected AutoLockGiftView autoLockGiftView;
    protected CircleImageView avatarView;
    protected BadgeView badgeView;
    protected ConvenientBanner bannerTop;
    protected ConvenientBanner bannerSecond;
    protected ConvenientBanner bannerThird;
    protected ConvenientBanner bannerFourth;
    protected ConvenientBanner topBannerView;
    protected ConvenientBanner secondBannerView;
    protected ConvenientBanner gameBannerView;
    protected ConvenientBanner extraBannerView;
    protected BarrageLinearLayout barrageView;
    protected LinearLayout bottomButtons;
    protected ConstraintLayout bottomLayout;
    protected TextView callCountText;
    protected CelBarrageLinearLayout celBarrageView;
    protected ImageView challengeIcon;
    protected ChallengeView challengeView;
    protected Chronometer chronometer;
    protected ImageView closeIcon;
    protected ConstraintLayout constraintRoot;
    protected TextView countText;
    protected CustomView customView;
    protected DrawerLayout drawerLayout;
    protected ImageView expressiveGiftDot;
    protected ImageView extraIcon;
    protected FrameLayout frameContainer;
    protected FrameLayout frameGame;
    protected ShowFullEnterView fullEnterView;
    protected View gameCountdownGroup;
    protected View gameEntryView;
    protected ImageView gameIcon;
    protected LaunchGameBeginView gameLayout;
    protected LinearLayout gameLoadingLayout;
    protected TextView gameTimerText;
    protected GiftChannelLayout giftChannel;
    protected GiftControlLayout giftControl;
    protected View giftEntryView;
    protected ImageView giftIcon;
    protected ImageView giftIconTwo;
    protected View giftNoticeLayout;
    protected View giftNoticeSelfMark;
    protected TextView giftNoticeText;
    protected GiftPanelView giftPanel;
    protected ImageView iconStopCam;
    protected ImageView imageLive;
    protected ImageView imageSpecial;
    /**
     * Not looked up in initView. hideKeyboard and showRoomInputLayout use it without a null check,
     * so a subclass must assign it before either runs.
     */
    protected RoomInputView inputView;
    protected ImageView iv_close;
    protected ImageView iv_continue;
    protected LaunchGameBeginView launchGameBeginView;
    protected TextView levelText;
    protected LinearLayout linearS;
    protected LinearLayout loadingMask;
    protected LuckyBagView luckyBagSideDrawer;
    protected LuckyBagView luckyBagView;
    protected TextView luckyGameRewardText;
    protected RelativeLayout luckyTable;
    protected View luckyTicketView;
    protected LuckyTurnTable mRouletteView;
    /**
     * Not looked up in initView, and showMessageListView uses it without a null check.
     */
    protected RoomMessageView messageListView;
    protected ImageView mvpAnimationImage;
    protected View overlayLayout;
    protected CustomView overlayView;
    protected ImageView pkButton;
    protected RelativeLayout privateMicLayout;
    protected TextView recommendEntryText;
    protected View recordControlGroup;
    protected Chronometer recordTimer;
    protected ImageView redFlowerBoxIcon;
    protected RelativeLayout rightBarLayout;
    protected View roomTipView;
    protected ConstraintLayout rootConstraint;
    protected View rootView;
    protected ScrollView scrollView;
    protected ImageView shootBarrageBtn;
    protected StickerView stickerView;
    protected ChallengeView superRocketNotice;
    protected ImageView taskBoxImage;
    protected View taskEntryView;
    protected ImageView taskGlowFirst;
    protected ImageView taskGlowSecond;
    protected View ticketContainer;
    protected ImageView ticketIcon;
    protected TicketNumLayout ticketLayout;
    protected TextView toppingGiftText;
    protected ToppingRoomMessageView toppingMessageView;
    protected RelativeLayout topLayout;
    protected TextView tvTitleLT;
    protected View unreadBadge;
    protected View videoCover;
    protected ViewStub viewStub;
    protected TopBaseFragment mountsLayout;
    protected ImageView imageRed;
    protected int retryCount;
    protected ImageView guardBtn;
    protected ImageView guardBtn2;
    protected ImageView guardRankBtn;
    protected LinearLayout giftPanelContainer;
    protected View giftMessageRow;
    protected TextView callUserCount;
    protected View barrageScrollControl;
    protected ImageView iconOpenCamera;
    protected ImageView iconLuckyBox;
    protected ImageView iconChat;
    protected ImageView iconMore;
    protected ImageView iconTask;
    protected View taskRedDot;
    protected View gameEntry;
    protected ImageView wishGiftIcon;
    protected ImageView redPackageIcon;
    protected TextView expressiveGiftLabel;
    protected ViewStub gameLoadingStub;
    /**
     * Supplied by a subclass. isGameReady, isWebViewVisible, releaseGame and adjustForKeyboard
     * treat null as no game page, but adjustGameLayout expects it to be set.
     */
    protected WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contentView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        view = contentView;
        // initView needs contentView already set, since each of its lookups searches inside it.
        initView();
        return contentView;
    }

    /** Finds the views that the layers share; each layer adds its own. */
    protected void initView() {
        // getContext() is non-null here because onCreateView only runs while the fragment is
        // attached.
        appContext = getContext().getApplicationContext();
        activityContext = getActivity();
        // The SettingsFlags instance is fetched once per view creation and kept in
        // statisticsHelper.
        statisticsHelper = SettingsFlags.getInstance(getContext());
        imageRed = contentView.findViewById(R.id.imageRed);
        autoLockGiftView = contentView.findViewById(R.id.autoLockGiftLayout);
        // The audience row sits under the id recyclerView in the layout.
        audienceList = contentView.findViewById(R.id.recyclerView);
        topBannerView = contentView.findViewById(R.id.convenientBanner);
        secondBannerView = contentView.findViewById(R.id.bannerSecond);
        gameBannerView = contentView.findViewById(R.id.bannerThird);
        extraBannerView = contentView.findViewById(R.id.bannerFourth);
        bottomButtons = contentView.findViewById(R.id.bottomButtons);
        challengeIcon = contentView.findViewById(R.id.challengeIcon);
        challengeView = contentView.findViewById(R.id.challengeView);
        // The chronometer field is looked up by the id recordTimer.
        chronometer = contentView.findViewById(R.id.recordTimer);
        countText = contentView.findViewById(R.id.countText);
        drawerLayout = contentView.findViewById(R.id.drawerLayout);
        extraIcon = contentView.findViewById(R.id.extraIcon);
        frameContainer = contentView.findViewById(R.id.frameContainer);
        gameEntryView = contentView.findViewById(R.id.TopLayer_bottom_ivGame);
        gameIcon = contentView.findViewById(R.id.gameIcon);
        gameLayout = contentView.findViewById(R.id.launchGameView);
        giftEntryView = contentView.findViewById(R.id.TopLayer_bottom_ivGift);
        giftIconTwo = contentView.findViewById(R.id.giftIconTwo);
        giftNoticeLayout = contentView.findViewById(R.id.rootConstraint);
        giftNoticeSelfMark = contentView.findViewById(R.id.giftNoticeSelfMark);
        giftNoticeText = contentView.findViewById(R.id.toppingGiftText);
        imageSpecial = contentView.findViewById(R.id.expressiveGiftDot);
        linearS = contentView.findViewById(R.id.linearS);
        luckyBagView = contentView.findViewById(R.id.luckyBagSideDrawer);
        luckyGameRewardText = contentView.findViewById(R.id.luckyGameRewardText);
        pkButton = contentView.findViewById(R.id.pkButton);
        recommendEntryText = contentView.findViewById(R.id.recommendEntryText);
        roomTipView = contentView.findViewById(R.id.roomTipView);
        taskBoxImage = contentView.findViewById(R.id.taskBoxImage);
        taskEntryView = contentView.findViewById(R.id.TopLayer_bottom_rlTask);
        taskGlowFirst = contentView.findViewById(R.id.taskGlowFirst);
        taskGlowSecond = contentView.findViewById(R.id.taskGlowSecond);
        ticketContainer = contentView.findViewById(R.id.ticketContainer);
        ticketLayout = contentView.findViewById(R.id.ticketLayout);
        topLayout = contentView.findViewById(R.id.topLayout);
        unreadBadge = contentView.findViewById(R.id.unreadBadge);
        videoCover = contentView.findViewById(R.id.videoCover);
    }

    /** Set back to false when the main dialog's empty page brings the bottom buttons back. */
    boolean bottomButtonHidden;
    /** Set back to false when the main dialog shows its anchor card again (message 44). */
    boolean isAttached;

    /** True while the recommend drawer (bottomLayout) is open. */
    public boolean isDrawerOpen() {
        // Both views must exist. bottomLayout is not found in initView, so this stays false until
        // a subclass assigns it.
        return drawerLayout != null && bottomLayout != null && drawerLayout.isDrawerOpen(bottomLayout);
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setOnTopLayerListener(OnTopLayerListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.topLayerListener = listener;
    }

    public abstract MainDialogFragment getMainFragment();

    public abstract void updateRoomUI(int msg, Object object);

    public void hideKeyboard() {
        // Hides the input row first, then the soft keyboard, and then brings the bottom buttons
        // back.
        showRoomInputLayout(false);
        inputView.hideKeyboard();
        showBottomButtonLayout(true);
    }

    public void isShowAudienceList(boolean show) {
        // INVISIBLE keeps the row's space, so the views around it do not move when it hides.
        audienceList.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    protected void refreshPMUnreadCount(int unreadCount) {
        if (badgeView != null) {
            // A badgeView that is absent is skipped. unreadBadge comes from initView and is
            // updated every time.
            badgeView.setBadgeCount(unreadCount);
        }
        // For example, 3 unread shows the dot, while 0 or any negative count hides it with GONE.
        unreadBadge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    protected void showBottomButtonLayout(boolean isShow) {
        // INVISIBLE rather than GONE keeps the layout space, so neighbouring views do not shift.
        bottomButtons.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showMessageListView(boolean isShow) {
        messageListView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showPrivateMic(boolean isAnchorOpenPrivateShow) {
        if (privateMicLayout != null) {
            privateMicLayout.setVisibility(isAnchorOpenPrivateShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Does nothing here. A layer that has a quick-send gift can override it, since the method is
     * protected and not final.
     */
    protected void showQuickSendGift(boolean show) {
    }

    protected void showRoomInputLayout(boolean isShow) {
        inputView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /** True while a game of the room is open (it plays in the game web view). */
    protected boolean isGameRoom() {
        // roomGame is null when no game was chosen, so the null check must come first.
        return roomGame != null && roomGame.isGameRoom();
    }

    public boolean isGameShowing() {
        // Gives callers outside the layers the same answer as isGameRoom.
        return isGameRoom();
    }

    /** True once the open game has its web view. */
    protected boolean isGameReady() {
        // A game can be open before its web view exists, so this needs both to be true.
        return isGameRoom() && webView != null;
    }

    protected boolean isWebViewVisible() {
        return webView != null && webView.getVisibility() == View.VISIBLE;
    }

    /** Closes the game's page and hides its web view; the game stays chosen until roomGame is cleared. */
    protected void releaseGame() {
        if (webView != null) {
            // Loading about:blank replaces the running game page, so the game stops before the
            // view is hidden.
            webView.loadUrl("about:blank");
            // GONE, unlike INVISIBLE, frees the space the web view took.
            webView.setVisibility(View.GONE);
        }
    }

    /** Gives the game's web view the height it shows at, as the room's main dialog was told. */
    protected void adjustGameLayout(int height) {
        // No null check: call this only when isGameReady is true, or it throws
        // NullPointerException.
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = height;
        // Setting the params back makes the view request a new layout; changing the height field
        // alone does not resize it.
        webView.setLayoutParams(params);
        roomMode = height;
    }

    /** The keyboard covers the game, so its web view hides while the keyboard shows. */
    protected void adjustForKeyboard() {
        if (isWebViewVisible()) {
            // INVISIBLE keeps the web view's size and place. Nothing in this class makes it
            // visible again.
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the room lock's password entry again, as message 37 does. */
    protected void showPassportLock() {
        // Routed through the layer's updateRoomUI, so the result depends on how that subclass
        // handles message 37.
        updateRoomUI(37, null);
    }

    /** Refreshes the watched anchor's info, as message 1 does. */
    protected void refreshRoomState() {
        // Also goes through updateRoomUI, here with message 1 and no payload.
        updateRoomUI(1, null);
    }

    /** The lucky table's result as a toast: state 0 shows the prize's text in place of its icon. */
    protected void showLuckyTableResult(int resultState, String msg) {
        // Inflated with no parent, because the toast takes the view as its own.
        View layout = View.inflate(getContext(), R.layout.item_lucky_table_anim, null);
        // Any other state leaves the layout as inflated: the icon shows and the state text is not
        // changed.
        if (resultState == 0) {
            layout.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            TextView stateText = layout.findViewById(R.id.name_ltm_state);
            stateText.setVisibility(View.VISIBLE);
            // String.valueOf turns a null msg into the text "null".
            stateText.setText(String.valueOf(msg));
        }
        Toast toast = new Toast(getContext());
        toast.setView(layout);
        // Centred on screen and then shifted 100 px down from the centre.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void showAnchorOffline(Anchor anchor) {
        // Only the live flag on the anchor card changes.
        anchorView.setIsLive(false);
    }

    protected void setPkEntryEnabled(boolean enabled) {
        if (pkButton != null) {
            // When pkButton was not found, the call does nothing.
            pkButton.setEnabled(enabled);
        }
    }

    public interface OnTopLayerListener {
        void roomGame(int type);

        void changeWatchAnchor(RoomUser roomUser);

        void hideWeekStar();

        void showLuckyTable(LuckyTableInfo table);
    }

    /**
     * Downloads the image at uri and sends it to mHandler as HANDLER_DOWNLOAD_BITMAP (the bitmap in
     * obj), the default head when the image does not decode. On failure nothing is sent.
     */
    protected static class ImageLoaderThread extends Thread {
        /**
         * These are held from construction until run finishes. context is used only to load the
         * fallback head image.
         */
        String uri;
        Context context;
        Handler mHandler;

        /**
         * The thread does nothing until start() is called. run() then does the blocking network
         * read on that new thread.
         */
        public ImageLoaderThread(String uri, Context context, Handler mHandler) {
            this.uri = uri;
            this.context = context;
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            // Declared outside the try so that finally can release them. Both stay null if new URL
            // throws.
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                // A malformed uri throws MalformedURLException, which is caught below, so no
                // message is sent.
                conn = (HttpURLConnection) new URL(uri).openConnection();
                is = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inMutable asks for a bitmap that the receiver may draw on or change.
                options.inMutable = true;
                // decodeStream reads the whole response and blocks until it is done, which is why
                // this runs off the main thread.
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                if (bitmap == null) {
                    // decodeStream returns null for data that is not an image. The default head
                    // replaces it, so a successful read always sends a bitmap.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_head_sm);
                }
                // Message.obtain reuses a pooled message instead of allocating a new one.
                Message message = Message.obtain();
                message.obj = bitmap;
                message.what = HANDLER_DOWNLOAD_BITMAP;
                // sendMessage queues the message on mHandler's looper, so the bitmap is handled on
                // that thread, not this one.
                mHandler.sendMessage(message);
            } catch (Exception e) {
                // Network and read failures end here with only a stack trace; the handler gets no
                // message.
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, closing the stream and then the
                // connection.
                IoUtils.closeQuietly(is);
                if (conn != null) {
                    // conn is null only when openConnection never returned.
                    conn.disconnect();
                }
            }
        }
    }
}
