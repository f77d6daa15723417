/*
 * Handles the taps and callbacks of the live-room top overlay, branching wherever room.isLive() is
 * true. initView looks up views from the inherited root view and registers this fragment as their
 * listener. From there, onClick dispatches by view id, and the interface methods route to
 * BaseSocket commands, HTTP requests, dialogs or EventBus posts. Most actions read inherited room
 * state, above all room.getWatchAnchorId(). switchRoom rewrites that state and clears per-room UI
 * when moving to another anchor. Screen recording ends through stopScreenRecord, whose
 * StartRecordCallback may in turn call startScreenRecord.
 */
package com.zalveren.miaolive.ui.fragment;

import android.animation.ValueAnimator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.deliver.RTMPDeliver;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ActivityInRoom;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnchorGameRoomInfo;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HotRank;
import com.zalveren.miaolive.model.LatestList;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomTipImage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.StartRecordInfo;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.model.ToppingGiftInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.ChangeVideoSizeEvent;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.player.SoundEffectsPlayer;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SelectChatActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.PrivatePlayerAdapter;
import com.zalveren.miaolive.ui.adapter.RecommendAnchorAdapter;
import com.zalveren.miaolive.ui.adapter.RoomMusicPlayerAdapter;
import com.zalveren.miaolive.ui.view.AnchorView;
import com.zalveren.miaolive.ui.view.BadgeView;
import com.zalveren.miaolive.ui.view.FavorLayout;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.zalveren.miaolive.ui.view.LuckyBagView;
import com.zalveren.miaolive.ui.view.LuckyTurnTable;
import com.zalveren.miaolive.ui.view.RoomInputView;
import com.zalveren.miaolive.ui.view.RoomMessageView;
import com.zalveren.miaolive.ui.view.StickerView;
import com.zalveren.miaolive.ui.view.TipImagePopupWindow;
import com.zalveren.miaolive.ui.view.ToppingRoomMessageView;
import com.zalveren.miaolive.ui.view.VjControlPopup;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;

import com.zalveren.album.ItemClickListener;

import app.config.ConfigManager;
import app.config.GameLauncher;
import app.config.GiftQueue;
import app.config.StickerManager;
import app.config.UnreadCounter;
import app.config.ViewState;

import crypto.SignUtil;

import app.storage.LocalStore;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.AppInfo;
import app.util.ChannelUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.RoomCache;
import app.util.TextFormatter;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Acts as the listener for its own views, adapters, popups and input view: initView passes this to
 * each setter, so the overridden interface methods below are where those events arrive.
 */
public abstract class TopLayerClickFragment extends TopLayerFragmentImpl
    implements View.OnClickListener, RoomMessageView.MessageClickListener,
    ItemClickListener<RoomUser>,
    PrivatePlayerAdapter.OnPlayerClickListener,
    TipImagePopupWindow.TipSelectListener,
    AnchorView.OnAnchorViewClickListener,
    RoomInputView.RoomInputListener,
    VjControlPopup.OnActionListener,
    ToppingRoomMessageView.OnMessageItemClickListener {

    protected Animation hideAnimation;
    protected RecyclerView recommendRecyclerView;
    protected PrivatePlayerAdapter privatePlayerAdapter;
    protected AlertDialog pendingDialog;
    protected HotRank hotRank;
    protected ValueAnimator animator;
    protected boolean giftPanelShown;
    protected FragmentManager childFragmentManager;
    protected LinearLayout recommendLayout;
    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recommendList;
    protected RecommendAnchorAdapter recommendAdapter;
    /**
     * Open like-batching window; it is null whenever no window is running, and onLikeClick creates
     * it on demand.
     */
    private CountDownTimer likeTimer;
    private FavorLayout favorLayout;
    /**
     * Built on the first end-PK request and reused afterwards, so repeated taps reshow the same
     * dialog instead of stacking new ones.
     */
    private AlertDialog endPkDialog;
    public boolean keyboardHidden;
    /**
     * Together with pendingRecordFlag, these decide whether the private-mic tap shows the one-time
     * guide dialog: the flag must be set and both values at most 1.
     */
    protected int recordType;
    protected int recordStatus;
    protected long recordStartTime;
    protected boolean pendingRecordFlag;
    /**
     * When set, the next private-mic tap switches to this user instead of opening the player
     * drawer, then clears it.
     */
    protected RoomUser pendingUser;
    protected TextView guideTip;
    protected BadgeView privateBadge;
    protected ImageView privateIcon;
    protected RelativeLayout inputButton;
    protected Firework firework;
    /**
     * Each list is indexed by the click position of its banner, so it must hold the same items the
     * banner shows; switchRoom clears all four lists.
     */
    protected List<ActivityInRoom> topBannerActivities;
    protected List<ActivityInRoom> secondBannerActivities;
    protected List<ActivityInRoom> gameBannerActivities;
    protected List<ActivityInRoom> extraBannerActivities;
    protected int clickMode = 0;
    protected boolean showFirstGuide = true;
    /**
     * resetHotRank sets this back to 0 together with clearing hotRank.
     */
    protected int hotRankIndex = 0;
    // Hides the first-time guide tip after five seconds
    protected CountDownTimer guideTimer = new CountDownTimer(5000L, 5000L) {
        @Override
        public void onFinish() {
            guideTip.setVisibility(View.GONE);
            showFirstGuide = false;
            // Clears the "first" preference; the guide branch of the private-mic tap clears the
            // same key.
            PrefsUtils.putBoolean("first", false);
            TopLayerClickFragment.this.guideTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    /**
     * Likes counted in the current five-second window; only the first is sent at once, and the
     * rest are sent when the window ends.
     */
    private int likeCount = 0;

    @Override
    protected void initView() {
        // The superclass setup runs first, because every lookup below reads from the inherited
        // view.
        super.initView();
        this.callUserCount = view.findViewById(R.id.callUserCount);
        this.callCountText = view.findViewById(R.id.callCountText);
        this.shootBarrageBtn = view.findViewById(R.id.shootBarrageBtn);
        this.giftMessageRow = view.findViewById(R.id.relativeBottom);
        this.anchorView = view.findViewById(R.id.voiceAnchorView);
        this.autoLockGiftLayout = view.findViewById(R.id.autoLockGiftLayout);
        this.inputButton = view.findViewById(R.id.inputButton);
        this.barrageScrollControl = view.findViewById(R.id.barrageScrollView);
        this.favorLayout = view.findViewById(R.id.favorLayout);

        this.bannerTop = view.findViewById(R.id.convenientBanner);
        this.bannerSecond = view.findViewById(R.id.bannerSecond);
        this.bannerThird = view.findViewById(R.id.bannerThird);
        this.bannerFourth = view.findViewById(R.id.bannerFourth);

        this.iconOpenCamera = view.findViewById(R.id.TopLayer_bottom_ivTools);
        this.iconLuckyBox = view.findViewById(R.id.TopLayer_bottom_ivPublicChat);
        this.iconChat = view.findViewById(R.id.TopLayer_bottom_ivPrivateChat);
        this.iconMore = view.findViewById(R.id.TopLayer_bottom_ivMore);
        this.giftIcon = view.findViewById(R.id.TopLayer_bottom_ivGame);
        this.iconTask = view.findViewById(R.id.TopLayer_bottom_ivGift);
        this.taskRedDot = view.findViewById(R.id.TopLayer_bottom_ivShareDot);
        this.gameEntry = view.findViewById(R.id.TopLayer_bottom_rlTask);
        this.wishGiftIcon = view.findViewById(R.id.wishGiftIcon);
        this.guardBtn = view.findViewById(R.id.guardBtn);
        this.guardBtn2 = view.findViewById(R.id.guardBtn2);
        this.guardRankBtn = view.findViewById(R.id.guardRankBtn);
        view.findViewById(R.id.guardRankEntry).setOnClickListener(this);
        this.rootView = view.findViewById(R.id.rootView);
        this.inputView = view.findViewById(R.id.inputView);
        // Camera state picks which of two bottom icons shows and which right bar layout is bound;
        // addTipSticker later puts sticker views into that layout.
        if (AppHolder.getInstance().getCameraOn()) {
            this.iconOpenCamera.setVisibility(View.VISIBLE);
            this.iconLuckyBox.setVisibility(View.GONE);
            this.rightBarLayout = view.findViewById(R.id.rightBarLayoutCamera);
        } else {
            this.iconOpenCamera.setVisibility(View.GONE);
            this.iconLuckyBox.setVisibility(View.VISIBLE);
            this.rightBarLayout = view.findViewById(R.id.rightBarLayout);
        }
        this.iconStopCam = view.findViewById(R.id.TopLayer_ivMinLuckyTable);
        this.imageLive = view.findViewById(R.id.imageLive);
        this.imageLive.setOnClickListener(this);
        this.inputButton.setOnClickListener(this);
        this.iconOpenCamera.setOnClickListener(this);
        this.iconLuckyBox.setOnClickListener(this);
        this.iconChat.setOnClickListener(this);
        this.gameEntry.setOnClickListener(this);
        this.iconTask.setOnClickListener(this);
        this.iconMore.setOnClickListener(this);
        this.giftIcon.setOnClickListener(this);
        this.anchorView.setOnViewClickListener(this);
        this.mountsLayout = this;
        this.winnerInfo = this;
        this.anchorView.setOnViewClickListener(this);
        this.inputView.setOnRoomInputViewListener(this);
        this.iconStopCam.setOnClickListener(this);

        this.redPackageIcon = view.findViewById(R.id.redPackageIcon);
        this.redPackageIcon.setOnClickListener(this);
        this.expressiveGiftDot = view.findViewById(R.id.expressiveGiftDot);
        this.expressiveGiftDot.setOnClickListener(this);
        this.expressiveGiftLabel = view.findViewById(R.id.expressiveGiftLabel);
        this.expressiveGiftLabel.setOnClickListener(this);

        // Each banner forwards its click position to its own handler, which indexes the matching
        // activity list directly.
        bannerTop.setOnItemClickListener(position -> {
            onTopBannerClick(position);
        });
        bannerSecond.setOnItemClickListener(position -> {
            onSecondBannerClick(position);
        });
        bannerThird.setOnItemClickListener(position -> {
            onGameBannerClick(position);
        });
        bannerFourth.setOnItemClickListener(position -> {
            onExtraBannerClick(position);
        });

        childFragmentManager = getChildFragmentManager();

        gameCountdownGroup = view.findViewById(R.id.gameCountdownGroup);
        luckyTicketView = view.findViewById(R.id.luckyTicketView);
        gameCountdownGroup.setOnClickListener(this);
        redFlowerBoxIcon = view.findViewById(R.id.redFlowerBoxIcon);
        redFlowerBoxIcon.setOnClickListener(this);
        gameTimerText = view.findViewById(R.id.gameTimerText);
        recordTimer = view.findViewById(R.id.recordTimer);
        recordControlGroup = view.findViewById(R.id.recordControlGroup);
        gameTimerText.setOnClickListener(this);
        mvpAnimationImage = view.findViewById(R.id.mvpAnimationImage);
        animationImage = view.findViewById(R.id.animationImage);
        superRocketNotice = view.findViewById(R.id.superRocketNotice);
        luckyBagSideDrawer = view.findViewById(R.id.luckyBagSideDrawer);
        // Lucky-bag actions: opening sends the red packet request for the watched anchor, the
        // current user and the chosen level. The chat handler for the same lucky bag repeats these
        // dialogs.
        luckyBagSideDrawer.setOnItemClickListener(new LuckyBagView.OnItemClickListener() {
            @Override
            public void onRedBagOpen(int level) {
                BaseSocket.getInstance()
                    .sendLuckyBagRedPacket(room.getWatchAnchorId(), User.get().getIdx(), level);
            }

            // In the level dialog, position 1 opens the gift panel and position 2 opens top-up;
            // any other position does nothing.
            @Override
            public void onGradeInsufficient() {
                LuckyBagCashLevelDf df = new LuckyBagCashLevelDf();
                df.show(getChildFragmentManager());
                df.setOnItemClickListener(new LuckyBagCashLevelDf.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            showGiftViewPopMenu();
                        } else if (position == 2) {
                            Navigator.openTopUp(getActivity());
                        }
                    }
                });

            }

            @Override
            public void onLuckyBagClick() {
                LuckyBagDf.create(room.getWatchAnchorId()).show(getChildFragmentManager());
            }
        });
        // The music panel and sticker buttons are set up last, after every view they reference has
        // been looked up.
        initMusicPlayer();
        launchGameBeginView = view.findViewById(R.id.launchGameView);
        shootBarrageBtn.setOnClickListener(this);
        initStickerButtons();
    }

    private void initMusicPlayer() {
        soundPlayer = new SoundEffectsPlayer();
        view.findViewById(R.id.closeRecommendLayout).setOnClickListener(this);
        constraintRoot = view.findViewById(R.id.constraintRoot);
        audienceRecycler = view.findViewById(R.id.music_rv);
        // The adapter gets the same list object whose select flags the listener changes in place,
        // so notifyDataSetChanged shows the new flags.
        List<StickerInfo> mStickerList = StickerManager.getInstance().getStickers();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        audienceRecycler.setLayoutManager(manager);
        RoomMusicPlayerAdapter adapter = new RoomMusicPlayerAdapter(mStickerList);
        audienceRecycler.setAdapter(adapter);
        adapter.setOnMusicSelectListener((stickerInfo, position) -> {
            // Tapping the selected item deselects it and pauses playback. Tapping another item
            // first deselects and pauses any selected one, then selects and plays the tapped file.
            // Example: with A playing, a tap on B clears A, pauses, marks B and plays B's URL.
            if (stickerInfo.isSelect()) {
                for (StickerInfo sticker : mStickerList) {
                    if (stickerInfo.getId() == sticker.getId()) {
                        sticker.setSelect(false);
                        stickerInfo.setSelect(false);
                        soundPlayer.pause();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // Clears every selected entry, not only the first one found, so at most the tapped
                // item stays selected.
                for (StickerInfo sticker : mStickerList) {
                    if (sticker.isSelect()) {
                        sticker.setSelect(false);
                        soundPlayer.pause();
                        adapter.notifyDataSetChanged();
                    }
                }

                stickerInfo.setSelect(true);
                if (soundPlayer != null) {
                    soundPlayer.play(getActivity(), stickerInfo.getFileUrl());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initStickerButtons() {
        rootConstraint = view.findViewById(R.id.rootConstraint);
        toppingGiftText = view.findViewById(R.id.toppingGiftText);
        closeIcon = view.findViewById(R.id.closeIcon);
        // The close icon asks for confirmation before cancelling the topping gift, while a tap
        // anywhere else on the bar opens the send dialog.
        closeIcon.setOnClickListener(v -> {
            showToppingGiftConfirm(v);
        });
        rootConstraint.setOnClickListener(v -> {
            showToppingGiftSend(v);
        });
    }

    private void confirmToppingGift(DialogInterface dialog, int which) {
        // Sends with mode 0 and the fields of noticeGift, which must be set; sendToppingGiftEdit
        // uses mode 1. The content is encoded with the platform default charset.
        BaseSocket.getInstance().sendToppingGift(0, noticeGift.getGiftId(), noticeGift.getCount(), noticeGift.getFromUserIdx(), noticeGift.getGiftContent().getBytes());
    }

    private void showToppingGiftConfirm(View v) {
        // It can't be dismissed by back or outside touch; only the positive button sends the
        // request.
        Dialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.cancel_topping_gift_title))
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, (d, w) -> confirmToppingGift(d, w))
            .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void showToppingGiftSend(View v) {
        // The gift chosen in the dialog is handed to sendGift unchanged, including null.
        ToppingGiftSendDF df = ToppingGiftSendDF.Companion.newInstance(noticeGift);
        df.setListener(new ToppingGiftSendDF.OnGiftSendListener() {
            @Override
            public void onSent(@Nullable Gift gift) {
                sendGift(gift);
            }
        });
        df.show(getChildFragmentManager());
    }

    private void showPkDialog() {
        // Nothing to show without anchors in the room.
        if (MediaUtil.isEmpty(room.getAnchorList())) {
            return;
        }
        String pk = PkDialogFragment.class.getSimpleName();
        // Skipped while a fragment tagged with PkDialogFragment's simple name is already in the
        // child manager, so repeated taps don't stack dialogs.
        if (getChildFragmentManager().findFragmentByTag(pk) != null) {
            return;
        }
        PkDialogFragment.newInstance().show(getChildFragmentManager());
    }

    /**
     * Removes from the given list every anchor whose user id is already in the room's recommend
     * list, then returns that same list. Example: incoming ids [1, 2, 3] with recommended [2]
     * leave [1, 3].
     */
    private List<Anchor> removeDuplicate(List<Anchor> list) {
        List<Anchor> temp = new ArrayList<>();
        // The loop walks this copy while removing from the original, which avoids
        // ConcurrentModificationException.
        temp.addAll(list);

        List<Anchor> recommendAnchors = room.getRecommendAnchorList();
        if (MediaUtil.isEmpty(recommendAnchors)) {
            return list;
        }

        // Nested scan costs incoming size times recommended size comparisons; an id listed twice
        // in the recommend list still removes only one matching entry per pass.
        for (Anchor anchor : temp) {
            for (Anchor recommendAnchor : recommendAnchors) {
                if (anchor.getUserIdx() == recommendAnchor.getUserIdx()) {
                    list.remove(anchor);
                }
            }
        }

        return list;
    }

    private void onTopBannerClick(int position) {
        // The position must be within the list, otherwise get throws.
        ActivityInRoom activityInRoom = topBannerActivities.get(position);
        Navigator.openActivityWeb(getActivity(), activityInRoom.getAdress(), room.getAnchor());
    }

    private void onSecondBannerClick(int position) {
        ActivityInRoom activityInRoom = secondBannerActivities.get(position);
        Navigator.openActivityWeb(getActivity(), activityInRoom.getAdress(), room.getAnchor());
    }

    private void onGameBannerClick(int position) {
        // Ignored when room.isLive() is true; the extra banner handler has the same guard.
        if (room.isLive()) {
            return;
        }

        ActivityInRoom activityInRoom = gameBannerActivities.get(position);
        // The game is recorded for the room only when an anchor exists; the launch still happens,
        // with room id 0 when there is no anchor.
        if (room.getAnchor() != null) {
            AppApi.setRoomPlayGame(room.getWatchAnchorId(), room.getAnchor().getRoomId(), activityInRoom.getGameid());
        }
        GameLauncher.openGameById(getActivity(),
            activityInRoom.getGameid(),
            room.getAnchor() == null ? 0 : room.getAnchor().getRoomId(),
            room.getWatchAnchorId(),
            true,
            room.getAnchor(),
            anchors);
    }

    private void onExtraBannerClick(int position) {
        if (room.isLive()) {
            return;
        }

        ActivityInRoom activityInRoom = extraBannerActivities.get(position);
        if (room.getAnchor() != null) {
            AppApi.setRoomPlayGame(room.getWatchAnchorId(), room.getAnchor().getRoomId(), activityInRoom.getGameid());
        }

        GameLauncher.openGameById(getActivity(),
            activityInRoom.getGameid(),
            room.getAnchor() == null ? 0 : room.getAnchor().getRoomId(),
            room.getWatchAnchorId(),
            true,
            room.getAnchor(),
            anchors);
    }

    private void confirmEndPk(DialogInterface dialog, int which) {
        AppHolder.getInstance().isPkInitiator();
        // Ends the PK with the ids, rooms, order and servers of pkInvite and the fixed flag 1; the
        // isPkInitiator result above is not used.
        BaseSocket.getInstance()
            .endPk(pkInvite.getnFromUserIdx(), pkInvite.getnToUserIdx(), pkInvite.getnFromRoomId(), pkInvite.getnToRoomId(), 1, pkInvite.getOrderId(), pkInvite.getnFromServerId(), pkInvite.getnToServerId());
    }

    private static void sendToppingGiftEdit(ToppingGiftInfo oldInfo, ToppingGiftInfo info, String text) {
        // The gift id comes from the edited info, but the count comes from the original one, and
        // the sender is always the current user.
        BaseSocket.getInstance().sendToppingGift(1, info.getGift().getGiftId(), oldInfo.getGift().getCount(), User.get().getIdx(), text.getBytes());
    }

    private void sendToppingChatReply(Chat chat, DialogInterface dialog, int which) {
        // Used by the confirm dialog in onItemClick2 with mode 0; the reply in ToppingMsgDf sends
        // mode 1 for the same target pair.
        BaseSocket.getInstance().sendToppingChat(0, chat.getFromUserIdx(), room.getWatchAnchorId(), 0, chat.getContent().getBytes());
    }

    private void goToUserList(int pressMe, int requestCode) {
        // The room's temporary user list is stored in RoomCache before the activity starts. The
        // anchor view uses (0, 100), and the @ button uses (1, 1).
        RoomCache.setRoomUsers(room.getTempUserList());
        SelectChatActivity.startForResult(this, pressMe, requestCode);
    }

    private void toggleRoomGame() {
        // When hideGiftPanelView returns true, the tap only closes that panel, and no like is
        // sent.
        if (hideGiftPanelView()) {
            return;
        }
        // With the input open, the tap hides the keyboard and may bring the game back.
        if (inputView.getVisibility() == View.VISIBLE) {
            keyboardHidden = true;
            hideKeyboard();
            if (isGameRoom() && !isWebViewVisible()) {
                WebView webView = this.webView;
                // The game is shown again only when its view exists but is hidden, it loaded, it
                // is enabled, and TopPopupFragment.popupMode is -1 or 1.
                if (webView != null && webView.getVisibility() != View.VISIBLE && isGameRoom() && roomGame.isLoadSuccess() && webEnabled) {
                    int state = TopPopupFragment.popupMode;
                    if (state == -1 || state == 1) {
                        webView.setVisibility(View.VISIBLE);
                        callCountText.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) frameContainer.getLayoutParams();
                        // A subject of 0 removes the bottom rule, so the frame sits above the
                        // bottom bar instead of at the parent bottom.
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        lp.addRule(RelativeLayout.ABOVE, R.id.bottomBar);
                        frameContainer.setLayoutParams(lp);
                        int height = webView.getLayoutParams().height;
                        if (topLayerListener != null) {
                            topLayerListener.roomGame(height);
                        }
                        adjustGameLayout(height);
                    }
                }
            }
        }
        // Reached whether or not the game was reshown, so every such tap also counts as a like.
        onLikeClick();
    }

    private void onFollowClick() {
        int anchorId = room.getWatchAnchorId();
        User user = User.get();
        if (user == null) {
            return;
        }

        int idx = user.getIdx();
        // A zero id for either side ends the click.
        if (idx == 0 || anchorId == 0) {
            return;
        }

        // When the watched anchor is the current user, no follow check is made and the guard
        // dialog opens directly, throttled against rapid clicks.
        if (anchorId == User.get().getIdx()) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            Anchor anchor = room.getAnchor();
            OpenGuardDF.newInstance(anchorId, anchor == null ? 0 : anchor.getRoomId())
                .show(getChildFragmentManager(),
                    OpenGuardDF.class.getSimpleName());
        } else {
            // Asks whether the current user already follows the anchor; failures and non-100
            // replies do nothing.
            HttpRequest request1 = new HttpRequest("https://api.example/Fans/IsFollow");
            request1.addParam("fuserIdx", User.get().getIdx());
            request1.addParam("userIdx", anchorId);
            RequestHelper.postEncrypted(request1, new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String result) {
                    if (code == 100 && !TextUtils.isEmpty(result)) {
                        // A reply of "0" triggers the follow request. On its success, the follow
                        // state refreshes, the socket is told, and the unread counter rises. Any
                        // other non-empty reply opens the guard dialog instead.
                        if (result.equals("0")) {
                            HttpCallback<String> callback = new HttpCallback<String>() {
                                @Override
                                protected void onSuccess(int code, String result) {
                                    if (code == 100) {
                                        refreshFollowState2(room.getWatchAnchorId());
                                        BaseSocket.getInstance().attentionUser(anchorId, true);
                                        UnreadCounter.getInstance().increment();
                                    }
                                }
                            };

                            ApiClient.getInstance().setFollowing(user.getIdx(), anchorId, 1, callback);
                        } else {
                            if (ClickThrottle.isRapidClick()) {
                                return;
                            }

                            Anchor anchor = room.getAnchor();
                            OpenGuardDF.newInstance(anchorId, anchor == null ? 0 : anchor.getRoomId()).show(getChildFragmentManager(), OpenGuardDF.class.getSimpleName());
                        }
                    }
                }
            });
        }
    }

    private void sendFireworkReward(Firework firework) {
        if (firework == null) {
            return;
        }

        // Locale.ENGLISH keeps the %d digits ASCII on every device, so the signed text matches.
        // This path needs the current anchor held by AppHolder to be set.
        String s = SignUtil.sign(String.format(Locale.ENGLISH, "P:%dU:%dR:%dYOUR_SIGN_SALT", firework.getPos(), firework.getFromIdx(), AppHolder.getInstance().getCurrentAnchor().getRoomId()));
        // A null signature drops the reward request.
        if (s == null) {
            return;
        }
        BaseSocket.getInstance().getFireworkReward(firework.getIndex(), s.getBytes());
    }

    private void onLikeClick() {
        if (AppHolder.getInstance().getCameraOn()) {
            return;
        }

        // The animation plays and the count rises on every tap; only sending is batched.
        favorLayout.addFavor();
        likeCount++;

        // The first like is sent at once; further likes are batched and sent once the five second window ends
        int Delay = 5000;
        // A new window starts only when none is open, so taps inside a window share one timer.
        if (likeTimer == null) {
            likeTimer = new CountDownTimer(Delay, Delay) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Three taps within five seconds: the first sends 1 and starts the timer, the
                    // next two raise likeCount to 3, and onFinish sends 2 (likeCount - 1). A
                    // single tap sends nothing more at the end.
                    if (likeCount > 1) {
                        BaseSocket.getInstance().like(room.getWatchAnchorId(), likeCount - 1);
                    }
                    likeCount = 0;
                    likeTimer = null;
                }
            };
            likeTimer.start();
        }

        // True only for the first tap after a reset, because likeCount drops to 0 only in
        // onFinish.
        if (likeCount == 1) {
            BaseSocket.getInstance().like(room.getWatchAnchorId(), likeCount);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id branch below handles one view registered in initView, showLuckyTable3 or the
        // layout; ids not listed do nothing.
        int id = v.getId();
        // Continue hides the table and calls setRouletteVisible(false), which hides the minimize
        // icon and, in a live room, broadcasts the close with -1.
        if (id == R.id.iv_continue) {
            hideLuckyTable();
            setRouletteVisible(false);
        } else if (id == R.id.iv_close) {
            showSelectLuckyTable(true);
        } else if (id == R.id.redFlowerBoxIcon || id == R.id.gameCountdownGroup) {
            MainDialogFragment dialog = getMainFragment();
            if (dialog != null) {
                TopLayerFragment topLayerFragment = dialog.getTopLayer();
                if (topLayerFragment != null) {
                    topLayerFragment.updateRoomUI(37, null);
                }
            }
        } else if (id == R.id.TopLayer_bottom_ivGame) {
            // While the camera is on, the game button is ignored during loading.
            if (AppHolder.getInstance().getCameraOn()) {
                if (isLoading) {
                    return;
                }
            }

            // A visible game is torn down first: it is released, the layout restored, roomGame
            // dropped and the icon reset. The big-mode room info is then posted in the variant
            // matching camera state, only while the intro flag is unset.
            if (isWebViewVisible()) {
                releaseGame();
                restoreGameLayout();
                roomGame = null;
                giftIcon.setImageResource(R.drawable.top_layer_game);
                if (!AppHolder.getInstance().getCameraOn()) {
                    if (!AppHolder.getInstance().getIntroSeen()) {
                        GameRoomInfo info = new GameRoomInfo(true, 0);
                        EventBus.getDefault().post(info);
                    }
                } else if (AppHolder.getInstance().getCameraOn()) {
                    if (!AppHolder.getInstance().getIntroSeen()) {
                        EventBus.getDefault()
                            .post(new AnchorGameRoomInfo(true, 0));
                    }
                }
            }

            // In a game room the button toggles the loaded game view; if loading isn't done it
            // only toasts, and outside a game room it opens game selection.
            if (isGameRoom()) {
                WebView webView = this.webView;
                if (roomGame.isLoadSuccess() && webView != null) {
                    // Hiding disables the game, hides rootView and the barrage rows, and restores
                    // the layout. A non-live room with a current game that is still loading
                    // reopens selection.
                    if (webView.getVisibility() == View.VISIBLE) {
                        webEnabled = false;
                        rootView.setVisibility(View.GONE);
                        giftIcon.setImageResource(R.drawable.top_layer_game);
                        restoreGameLayout();
                        barrageView.setRowsVisible(false);
                        if (!AppHolder.getInstance().getCameraOn()) {
                            if (!AppHolder.getInstance().getIntroSeen()) {
                                GameRoomInfo info = new GameRoomInfo(true, 0);
                                EventBus.getDefault().post(info);
                            }
                        } else if (AppHolder.getInstance().getCameraOn()) {
                            if (!AppHolder.getInstance().getIntroSeen()) {
                                EventBus.getDefault()
                                    .post(new AnchorGameRoomInfo(true, 0));
                            }
                        }

                        if (!room.isLive()) {
                            if (currentGame != null) {
                                if (isLoading) {
                                    showSelectGamePopup();
                                }
                            }
                        }
                    } else {
                        // Showing re-enables the game, refreshes the coin balance, and anchors the
                        // frame above the bottom bar as in toggleRoomGame. The game view's height
                        // goes to the listener.
                        privateMicLayout.setVisibility(View.INVISIBLE);
                        giftIcon.setImageResource(R.drawable.top_layer_game_close);
                        webEnabled = true;
                        refreshCoinBalance();
                        barrageView.setRowsVisible(true);
                        webView.setVisibility(View.VISIBLE);
                        callCountText.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) frameContainer.getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        lp.addRule(RelativeLayout.ABOVE, R.id.bottomBar);
                        frameContainer.setLayoutParams(lp);
                        if (topLayerListener != null) {
                            topLayerListener.roomGame(
                                webView.getLayoutParams().height);
                        }
                        barrageScrollDown();
                    }
                } else {
                    ToastUtil.showResource(R.string.game_is_loading);
                }
            } else {
                showSelectGamePopup();
            }
        } else if (id == R.id.TopLayer_bottom_ivGift) {
            showGiftViewPopMenu();
        } else if (id == R.id.TopLayer_bottom_ivMore) {
            RoomMoreDialogFragment dialog = new RoomMoreDialogFragment();
            dialog.show(getChildFragmentManager());
            dialog.setOnMenuClickListener(
                (menuView, itemId) -> {
                    onMenuItemClick(menuView, itemId);
                });
        } else if (id == R.id.TopLayer_bottom_ivPrivateChat) {
            showChatListPopup();
        } else if (id == R.id.TopLayer_bottom_ivPublicChat) {
            // Opening chat swaps the bottom buttons for the input. A game view on screen is closed
            // so the keyboard has room.
            showBottomButtonLayout(false);
            showRoomInputLayout(true);
            inputView.showKeyboard(100);
            if (isGameRoom()) {
                if (isWebViewVisible()) {
                    restoreGameLayout();
                    onGameClosed();
                }
            }
        } else if (id == R.id.TopLayer_bottom_ivTools) {
            showLiveMenu();
        } else if (id == R.id.TopLayer_bottom_rlTask) {
            showGamePopup();
        } else if (id == R.id.TopLayer_ivMinLuckyTable) {
            // The minimized table reopens in interactive mode from the stored luckyTableInfo, with
            // result 0.
            iconStopCam.setVisibility(View.GONE);
            showLuckyTable3(true, luckyTableInfo, 0);
        } else if (id == R.id.guardRankEntry) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            Anchor anchor = room.getAnchor();
            // Throttled against rapid clicks; the room id is 0 when no anchor is set.
            GuardRankDF.newInstance(room.getWatchAnchorId(),
                anchor != null ? anchor.getRoomId() : 0)
                .show(getChildFragmentManager(),
                    GuardRankDF.class.getSimpleName());
        } else if (id == R.id.expressiveGiftDot) {
            // Only sent when room.isLive() is false.
            if (!room.isLive()) {
                BaseSocket.getInstance().watchGgAds(User.get().getIdx());
            }
        } else if (id == R.id.closeRecommendLayout) {
            // Closing the panel hides it and releases the player.
            if (constraintRoot != null) {
                constraintRoot.setVisibility(View.GONE);
            }
            if (soundPlayer != null) {
                soundPlayer.release();
            }
        } else if (id == R.id.redPackageIcon) {
            // Blocked with a toast whenever either AppHolder flag, getNetworkReady or
            // getTokenValid, is true.
            if (AppHolder.getInstance().getNetworkReady() || AppHolder.getInstance().getTokenValid()) {
                ToastUtil.showResource(R.string.lock_room_no_pk_title);
                return;
            }
            // During PK the icon offers to end it. That needs the screen flag, pkInvite, pkLayout
            // and a PK result; each missing step toasts or returns.
            if (AppHolder.getInstance().isPkMode()) {
                if (!AppHolder.getInstance().getScreenOn()) {
                    ToastUtil.showResource(R.string.pking);
                    return;
                }

                if (pkInvite == null) {
                    return;
                }

                if (pkLayout == null) {
                    return;
                }

                if (!pkLayout.getPkResult()) {
                    ToastUtil.showResource(R.string.pking);
                    return;
                }

                // An existing dialog is reshown only if it is not already showing.
                if (endPkDialog != null) {
                    if (!endPkDialog.isShowing()) {
                        endPkDialog.show();
                    }
                    return;
                }
                endPkDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.end_pk_title))
                    .setNegativeButton(R.string.pk_cancel, null)
                    .setPositiveButton(R.string.pk_ok, (d, w) -> {
                        confirmEndPk(d, w);
                    })
                    .create();
                endPkDialog.setCanceledOnTouchOutside(false);
                endPkDialog.show();
                return;
            }

            // Outside PK, a PK layout that is still showing is reset before the PK dialog opens.
            if (pkLayout != null && pkLayout.isPkShowing()) {
                resetPkLayout();
            }
            showPkDialog();
        } else if (id == R.id.shootBarrageBtn) {
            // Asks for big mode through the room-info event matching room.isLive(), then records
            // big mode for this user.
            if (room.isLive()) {
                EventBus.getDefault()
                    .post(new AnchorGameRoomInfo(true, 0));
            } else {
                GameRoomInfo info = new GameRoomInfo(true, 0);
                EventBus.getDefault().post(info);
            }
            ChangeVideoSizeEvent event = new ChangeVideoSizeEvent();
            event.setUserIdx(User.get().getIdx());
            event.setBigMode(true);
            // The "changevideosize" preference holds a JSON list of per-user entries.
            String infoJson = PrefsUtils.getString("changevideosize", "");
            if (TextUtils.isEmpty(infoJson)) {
                List<ChangeVideoSizeEvent> list = new ArrayList<>();
                list.add(event);
                PrefsUtils.putString("changevideosize", JsonUtils.toJson2(list));
            } else {
                // An existing entry for this user is updated; otherwise one is appended. Example:
                // stored [{user 5, small}] becomes [{5, big}] for user 5, and gets a second entry
                // for user 7. A list that parses as empty is written back without the new entry.
                List<ChangeVideoSizeEvent> list = JsonUtils.fromJsonList(infoJson, ChangeVideoSizeEvent[].class);
                if (!MediaUtil.isEmpty(list)) {
                    boolean bigMode = false;
                    for (ChangeVideoSizeEvent info : list) {
                        if (info.getUserIdx() == User.get().getIdx()) {
                            info.setBigMode(event.isBigMode());
                            bigMode = true;
                            break;
                        }
                    }

                    if (!bigMode) {
                        list.add(event);
                    }
                }
                PrefsUtils.putString("changevideosize", JsonUtils.toJson2(list));
            }
        } else if (id == R.id.imageLive) {
            // Opens the web activity in "web_ticket" mode; the attached bundle is empty.
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.putExtra("web_type", "web_ticket");
            startActivity(intent);
        } else if (id == R.id.expressiveGiftLabel) {
            // The drawer opens on the recommend list rather than the private player list; the
            // private-mic branch shows the reverse.
            if (drawerLayout != null) {
                drawerLayout.openDrawer(bottomLayout);
            }

            if (recommendRecyclerView != null) {
                recommendRecyclerView.setVisibility(View.GONE);
            }
            if (recommendLayout != null) {
                recommendLayout.setVisibility(View.VISIBLE);
            }
            // The page field restarts at 1, and page 1 is loaded, which clears the old
            // recommendations on success.
            pageIndex = 1;
            loadRecommendAnchors(1);
        } else if (id == R.id.fireworkRewardButton) {
            // Uses the stored firework; null sends nothing.
            sendFireworkReward(firework);
        } else if (id == R.id.inputButton) {
            if (room.isLive()) {
                // In a live room, a visible lucky table is hidden first and its minimize icon
                // shown, with the -2 broadcast, and nothing else happens.
                if (luckyTable != null) {
                    if (luckyTable.getVisibility() == View.VISIBLE) {
                        hideLuckyTable();
                        setRouletteVisible(true);
                        return;
                    }
                }
            }
            toggleRoomGame();
        } else if (id == R.id.private_mic_layout) {
            // A pending user takes priority. The fragment switches to that user, tells the
            // listener, marks their chat read and opens their info, then clears the badge and the
            // pending user.
            if (pendingUser != null) {
                switchRoom(pendingUser);

                if (topLayerListener != null) {
                    topLayerListener.changeWatchAnchor(pendingUser);
                }

                LocalStore.getInstance(getContext()).markChatRead(pendingUser.getIdx());

                onUserClick(pendingUser);

                badgeView.setBadgeCount(0);
                pendingUser = null;
                ticketIcon.setVisibility(View.VISIBLE);
                v.findViewById(R.id.room_view_chat_animation).setVisibility(View.GONE);
            } else {
                // With no private players the tap does nothing.
                if (privatePlayerAdapter.getItemCount() > 0) {

                    // The guide dialog is shown at most once per set flag, because the flag is
                    // cleared here; the "first" preference is cleared too.
                    if (pendingRecordFlag && recordType <= 1 && recordStatus <= 1) {
                        PrefsUtils.putBoolean("first", false);
                        if (hideAnimation != null) {
                            hideAnimation.cancel();
                            hideAnimation = null;
                        }
                        pendingRecordFlag = false;
                        dismissGuide();
                        showGuideDialog(2);
                    }
                    drawerLayout.openDrawer(bottomLayout);
                    recommendRecyclerView.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.gameTimerText) {
            // Stops the local timer, then ends the recording as type 0 with both toast and confirm
            // dialog enabled, and no error code.
            isRecording = false;
            recordTimer.stop();
            stopScreenRecord(0, true, true, 0);
        }
    }

    protected void showHotRank(int index) {
        // Skipped once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        anchorView.setIsHot(true);
        anchorView.setHotRank(index);
    }

    protected void resetHotRank() {
        if (getActivity() == null) {
            return;
        }

        anchorView.setIsHot(false);
        // Clears the stored rank together with the hot badge; showHotRank sets only the view.
        hotRank = null;
        hotRankIndex = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (favorLayout != null) {
            favorLayout.cancelAnimations();
        }
        // Cancelling drops any likes still batched in the open window, since onFinish never runs.
        if (likeTimer != null) {
            likeTimer.cancel();
            likeTimer = null;
        }
    }

    /**
     * Adds one favor animation per tick until the total time elapses; onFinish adds nothing.
     */
    protected class FavorCountDownTimer extends CountDownTimer {
        public FavorCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            favorLayout.addFavor();
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Delivered on the main thread because applyVideoSize changes view layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVideoSizeEvent event) {
        if (event == null) {
            return;
        }
        applyVideoSize(event);
    }

    @Override
    public void onAnchorViewClick(int action) {
        // Action 1 opens anchor info, 2 follows, 3 opens the user list; other values are ignored.
        if (action == 1) {
            showAnchorInfoPopup();
        } else if (action == 2) {
            onFollowClick();
        } else if (action == 3) {
            goToUserList(0, 100);
        }
    }

    @Override
    public void onInputAt() {
        // Selecting an @ target uses the (1, 1) variant of the user list.
        goToUserList(1, 1);
    }

    @Override
    public void onSendClick(String message, int mode) {
        sendChatMessage(message, selectedUser, mode);
        // After sending, the input keeps "@nickname," when a target is selected, so the next
        // message goes to the same user.
        if (selectedUser == null) {
            inputView.setEditTextContent("");
        } else {
            inputView.setEditTextContent(
                "@" + selectedUser.getNickname() + ",");
        }
    }

    @Override
    public void onItemTranslateClick() {
        if (messageListView != null) {
            if (messageListView.getVisibility() == View.VISIBLE) {
                messageListView.scrollToBottomIfNeeded();
            }
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, RoomUser user, int position) {
        // The keyboard closes before the popup so both aren't on screen at once.
        if (inputView.getVisibility() == View.VISIBLE) {
            keyboardHidden = true;
            hideKeyboard();
        }
        showUserInfoPopup(user);
    }

    @Override
    public void onPlayerClick(RoomUser user) {
        if (room.isLive()) {
            ToastUtil.showResource(R.string.live_no_skip);
        } else {
            User value = User.get();
            // A viewer with neither special title nor LED status may switch to any player; one
            // with either may switch only to public-mic players and gets a user card for the rest.
            if (user.isPublicMic()
                || !(UserBadgeRes.hasSpecialTitle(value) || UserBadgeRes.isLedUser(value))) {
                // Clicking the anchor already being watched does nothing.
                if (user.getIdx() == room.getWatchAnchorId()) {
                    return;
                }

                resetHotRank();
                removeLockDialogFragment();
                switchRoom(user);
                startFollowPolling();
                drawerLayout.closeDrawers();
                if (topLayerListener != null) {
                    topLayerListener.changeWatchAnchor(user);
                }
            } else {
                showUserCardPopup(user, this);
            }
        }
    }

    public void onMenuItemClick(View v, int itemId) {
        switch (itemId) {
            // Builds a signed share-link request, then offers the response body as plain text
            // through a chooser. An empty body or a failure is ignored.
            case 101: {
                int anchorId = room.getWatchAnchorId();
                long timeStamp = System.currentTimeMillis();
                // The signed text joins the literal prefix, anchor id, app type 2 and the
                // millisecond timestamp with "|". The same values go into the query alongside the
                // signature, so they must match.
                String stringSign = SignUtil.sign("MShare" + "|" + anchorId + "|" + "2" + "|" + timeStamp);
                String url = "https://share.example/getShareLink" + "?useridx=" + anchorId + "&apptype=2" + "&ts=" + timeStamp + "&sign=" + stringSign;
                HttpRequest request = new HttpRequest(url);
                HttpUtil.getAsync(request, new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.body() == null) {
                            return;
                        }
                        // The body is read once here; an empty string ends the share.
                        String string = response.body().string();
                        if (TextUtils.isEmpty(string)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, string);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, ""));
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }
                });
                break;
            }
            case 100:
                // room.getAnchor() is used without a check, so this item needs the anchor to be
                // set.
                Navigator.openGameWeb(getActivity(),
                    room.getAnchor().getRoomId(),
                    room.getWatchAnchorId());

                break;
            case 103: {
                if (room == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("anchorIdx", room.getWatchAnchorId());
                startActivity(intent);
                break;
            }
            case 104: {
                AnchorLaunchGameDialogFragment dialog = AnchorLaunchGameDialogFragment.newRoomInstance(0, true, room);
                dialog.fasterShow(getChildFragmentManager());
                dialog.setListener(new AnchorLaunchGameDialogFragment.LaunchGameListener() {
                    @Override
                    public void otherAgreeInviteSuccess() {

                    }

                    @Override
                    public void launchGameSuccess(int gameID) {
                        // A launched game sets isMuted and stores the game id in pendingCount;
                        // closing the dialog only clears isMuted.
                        isMuted = true;
                        pendingCount = gameID;
                    }

                    @Override
                    public void clickClose() {
                        isMuted = false;
                    }
                });
                break;
            }
            case 102: {
                // Fetches the translate configuration and shows its text in a confirm dialog.
                HttpRequest request = new HttpRequest("https://api.example/Activity/Translate_Config");
                RequestHelper.get(request, new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(int code, String result) {
                        // On a non-100 code the reply text itself is shown as the toast.
                        if (code != 100) {
                            ToastUtil.showText(result);
                            return;
                        }

                        if (TextUtils.isEmpty(result)) {
                            return;
                        }

                        // The positive button sends openTranslate only if the user, room and
                        // anchor are all present.
                        new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle(getString(R.string.translate))
                            .setMessage(result)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.charge_confirm, (dialog3, which1) -> onConfirm(dialog3, which1))
                            .show();
                    }

                    @Override
                    protected void onFailed(String message, Exception e) {
                        super.onFailed(message, e);
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        ToastUtil.showText(message);
                    }

                    private void onConfirm(DialogInterface dialog, int which) {
                        User u = User.get();
                        if (u == null) {
                            return;
                        }
                        if (room == null) {
                            return;
                        }
                        if (room.getAnchor() == null) {
                            return;
                        }
                        BaseSocket.getInstance().openTranslate(u.getIdx(),
                            room.getAnchor().getRoomId(),
                            room.getWatchAnchorId());
                    }
                });
                break;
            }

            case 105:
                showGamePopup();
                break;
            case 106:
                showChatListPopup();
                break;
            case 107: {
                // Toggling big mode needs the intro flag unset, a visible game view and a stored
                // size list.
                if (AppHolder.getInstance().getIntroSeen()) {
                    return;
                }

                if (webView == null) {
                    return;
                }
                if (webView.getVisibility() != View.VISIBLE) {
                    return;
                }

                // Reads the list written by the shoot-barrage branch.
                String infoJson = PrefsUtils.getString("changevideosize", "");
                if (TextUtils.isEmpty(infoJson)) {
                    return;
                }

                List<ChangeVideoSizeEvent> list =
                    JsonUtils.fromJsonList(infoJson, ChangeVideoSizeEvent[].class);

                if (!MediaUtil.isEmpty(list)) {
                    for (ChangeVideoSizeEvent info : list) {
                        if (info.getUserIdx() == User.get().getIdx()) {
                            boolean currentIsBigMode = info.isBigMode();
                            // Flips only the current user's entry and posts the new mode in the
                            // event type that matches room.isLive(), with roomMode. Example:
                            // stored big becomes small, and small is posted.
                            boolean newMode = !currentIsBigMode;
                            if (!room.isLive()) {
                                GameRoomInfo gameInfo =
                                    new GameRoomInfo(newMode, roomMode);
                                EventBus.getDefault().post(gameInfo);
                            } else {
                                AnchorGameRoomInfo gameInfo =
                                    new AnchorGameRoomInfo(newMode, roomMode);
                                EventBus.getDefault().post(gameInfo);
                            }
                            info.setBigMode(newMode);
                            break;
                        }
                    }
                }

                // Written back even when no entry matched, in which case nothing was posted and
                // the list is unchanged.
                PrefsUtils.putString("changevideosize", JsonUtils.toJson2(list));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAction(int type, RoomUser user) {
        if (user == null) {
            return;
        }
        // Type 1 performs the same switch sequence as onPlayerClick; type 2 hands the major mic
        // from the current user to the target. Other types are ignored.
        if (type == 1) {
            resetHotRank();
            removeLockDialogFragment();
            switchRoom(user);
            startFollowPolling();
            drawerLayout.closeDrawers();
            if (topLayerListener != null) {
                topLayerListener.changeWatchAnchor(user);
            }
        } else if (type == 2) {
            BaseSocket.getInstance().changeMajorMic(User.get().getIdx(), user.getIdx());
        }
    }

    protected void showRoomNotice2(Anchor anchor) {
        if (anchor == null) {
            return;
        }
        // A missing notice text posts nothing.
        if (TextUtils.isEmpty(anchor.getContent())) {
            return;
        }
        RoomNotice notice = new RoomNotice();
        notice.setContent(anchor.getContent());
        notice.setName(anchor.getAnchorName());
        notice.setLevel(anchor.getStarLevel());
        // Posted as room message type 30 with the anchor's text, name and star level.
        EventRoomMessage message = new EventRoomMessage(30, notice);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onTipSelected(RoomTipImage image, Bitmap bitmap, boolean showText, int[] bounds, String text) {
        // Resetting the flag makes the new sticker's first transform send a full notice instead of
        // an update.
        tipNoticeSent = false;
        addTipSticker(image, bitmap, showText, bounds, text);
    }

    protected void addTipSticker(RoomTipImage image, Bitmap bitmap, boolean showText, int[] bounds, String text) {
        // A null image leaves the current sticker in place. Otherwise any old sticker view is
        // removed, so only one stays in the right bar.
        if (image != null) {
            if (stickerView != null) {
                rightBarLayout.removeView(stickerView);
            }
            tipImage = image;
            stickerView = new StickerView(activityContext, showText);
            stickerView.setOnStickerTouchListener(new StickerView.OnStickerTouchListener() {
                @Override
                public void onDelete(StickerView sticker) {
                    // Deleting sends a zeroed notice with the literal "nulll" bytes as text.
                    BaseSocket.getInstance().setStarRoomNotice(0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, "nulll".getBytes());
                }

                @Override
                public void onTransform(double dx, double dy, double width, double height, double degree) {
                    // Pixel offsets and sizes are turned into screen-relative ratios before
                    // sending; the degree is sent as received.
                    double x = AndroidUtils.pxToScreenWidthRatio(getContext(), (int) dx);
                    double y = AndroidUtils.pxToScreenHeightRatio(getContext(), (int) dy);
                    double w = AndroidUtils.pxToScreenWidthRatio(getContext(), (int) width);
                    double h = AndroidUtils.pxToScreenHeightRatio(getContext(), (int) height);
                    LogUtil.d("TopLayerClick",
                        "dx:" + x + "  dy:" + y + "  width:" + w + "  height:" + h + "  degree:" + degree);
                    // The first transform creates the notice with image id, type and text, or
                    // "nulll" when no text is shown. Later transforms only update the position,
                    // size and angle.
                    if (!tipNoticeSent) {
                        BaseSocket.getInstance()
                            .setStarRoomNotice(tipImage.getId(), tipImage.getStype(), x, y, w, h, degree,
                                (showText ? text : "nulll").getBytes());
                        tipNoticeSent = true;
                    } else {
                        BaseSocket.getInstance()
                            .updateStarRoomNotice(tipImage.getId(), x, y, w, h, degree);
                    }
                }

                @Override
                public void onEdit(StickerView sticker) {
                }

                @Override
                public void onSelect(StickerView sticker) {
                }

                @Override
                public void onRelease(StickerView sticker) {
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            stickerView.setWaterMark(bitmap);
            rightBarLayout.addView(stickerView, params);
            // Text mode needs bounds with at least four entries, read as four sticker bounds.
            if (showText) {
                stickerView.setStickerBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
                stickerView.setText(text);
            }
            // When room.isLive() is false, the sticker is display-only: no draw controller and no
            // touch.
            if (!room.isLive()) {
                stickerView.setShowDrawController(false);
                stickerView.setEnabled(false);
            }
        }
    }

    public void switchRoom(RoomUser mRoomUser) {
        if (mRoomUser == null) {
            return;
        }
        // Does nothing unless hosted by RoomActivity, so none of the resets below happen
        // elsewhere.
        if (getActivity() instanceof RoomActivity) {
            currentUser = null;
            if (stickerView != null) {
                stickerView.setWaterMark(null);
                stickerView.setVisibility(View.GONE);
            }
            resetPkLayout();
            AppHolder.getInstance().setIntroSeen(false);
            if (isWebViewVisible()) {
                releaseGame();
                restoreGameLayout();
                roomGame = null;
                giftIcon.setImageResource(R.drawable.top_layer_game);
            }
            RoomActivity activity = (RoomActivity) getActivity();
            activity.hasPasswordLock = mRoomUser.isHasPassword();
            activity.isRoomLocked = mRoomUser.isHasPassword();
            activity.hasPrivateLock = false;
            RoomActivity.currentAnchorIndex = -1;
            RoomActivity.oneOnOneStatus = 0;
            // The old anchor id is captured before switchToUser and setWatchAnchorId, so
            // showEnterLiveRoom gets the previous id first and the new one second.
            int watchId = room.getWatchAnchorId();
            activity.switchToUser(mRoomUser);
            // Password rooms enable ViewState at the new user's id; other rooms disable it.
            if (mRoomUser.isHasPassword()) {
                ViewState.getInstance().setEnabled(true);
                ViewState.getInstance().setPosition(mRoomUser.getIdx());
            } else {
                ViewState.getInstance().setEnabled(false);
            }

            // The enter notice is sent only when the activity is not an anchor room.
            if (!activity.isAnchorRoom) {
                BaseSocket.getInstance().showEnterLiveRoom(watchId, mRoomUser.getIdx(), User.get().getIdx(), 10, 0);
            }
            // The existing anchor object is changed in place, not replaced, and its stream address
            // is cleared. This needs room.getAnchor() to be non-null.
            Anchor anchor = room.getAnchor();
            anchor.setUserIdx(mRoomUser.getIdx());
            anchor.setAnchorName(mRoomUser.getNickname());
            anchor.setSmallPic(mRoomUser.getPhoto());
            anchor.setBigPic(mRoomUser.getPhoto());
            anchor.setFlv("");

            room.setWatchAnchorId(mRoomUser.getIdx());
            anchorView.setAnchorHead(Uri.parse(mRoomUser.getPhoto()));
            anchorView.setAnchorNickName(mRoomUser.getNickname());
            anchorView.setAnchorHeadBg(mRoomUser.getAnchorViewBg());
            anchorView.setIsSignAnchor(mRoomUser.isSignedAnchor());
            anchorView.setGuardView(mRoomUser.getStarLevel() > 0 || mRoomUser.isSignedAnchor());
            // The frame and guard view show for users with a star level or signed status.
            setFrameVisible(mRoomUser.getStarLevel() > 0 || mRoomUser.isSignedAnchor());
            String incomeStr = TextFormatter.formatCount(mRoomUser.getCashCount());
            String followStr = TextFormatter.formatCount(mRoomUser.getBabyCount());
            String fansStr = TextFormatter.formatCount(mRoomUser.getMkBabyCount());
            anchorView.setInfoTexts(incomeStr, followStr, fansStr);

            privatePlayerAdapter.refreshLed(mRoomUser.getIdx());
            // Each banner list is emptied and its banner refreshed, so no click can reach the
            // previous room's activities.
            if (topBannerActivities != null) {
                topBannerActivities.clear();
                if (bannerTop != null) {
                    bannerTop.notifyDataSetChanged();
                }
            }
            if (secondBannerActivities != null) {
                secondBannerActivities.clear();
                if (bannerSecond != null) {
                    bannerSecond.notifyDataSetChanged();
                }
            }
            if (gameBannerActivities != null) {
                gameBannerActivities.clear();
                if (bannerThird != null) {
                    bannerThird.notifyDataSetChanged();
                }
            }
            if (extraBannerActivities != null) {
                extraBannerActivities.clear();
                if (bannerFourth != null) {
                    bannerFourth.notifyDataSetChanged();
                }
            }
            refreshFollowState2(mRoomUser.getIdx());
            // The live flag comes from the anchor object, which the edits above don't change. When
            // it is 0, the counts are zeroed and the anchor's notice is posted.
            if (anchor.getIsLive() == 0) {
                anchorView.setAnchorFollowCount("0");
                anchorView.setInfoText("0");
                showRoomNotice2(anchor);
            }
            if (autoLockGiftLayout != null) {
                if (autoLockGiftLayout.getVisibility() == View.VISIBLE) {
                    autoLockGiftLayout.setAutoLockGiftInfoVisible(false);
                }
            }
            if (celBarrageView != null) {
                celBarrageView.cancelAnimations();
            }
            // From here on, per-room state is cleared. Animations stop, pending subscriptions are
            // disposed, queued gifts dropped and room-specific icons hidden before the new room
            // loads.
            chatSlot = 0;
            roomTipView.setVisibility(View.GONE);
            gameLoaded = false;
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (linearS != null) {
                linearS.setVisibility(View.GONE);
            }
            isAnimating = false;
            isRunning = false;

            if (requestDisposable != null) {
                requestDisposable.dispose();
            }
            if (customView != null) {
                customView.stopAndClear();
            }
            GiftQueue.getInstance(getActivity()).clearGifts();
            // Posts the same default big-mode room info used elsewhere, resetting the game view
            // size.
            GameRoomInfo info = new GameRoomInfo(true, 0);
            EventBus.getDefault().post(info);
            if (avatarView != null) {
                avatarView.setImageResource(R.drawable.avatar_default_mic);
            }
            isLoading = false;
            isPaused = false;
            if (imageLive != null) {
                imageLive.setVisibility(View.GONE);
            }
            currentGame = null;
            if (gameCountdownGroup != null) {
                gameCountdownGroup.setVisibility(View.GONE);
            }
            if (redFlowerBoxIcon != null) {
                redFlowerBoxIcon.setVisibility(View.GONE);
            }
            if (expressiveGiftDot != null) {
                expressiveGiftDot.setVisibility(View.GONE);
            }
            if (mvpAnimationImage != null) {
                mvpAnimationImage.setVisibility(View.GONE);
            }

            if (animationImage != null) {
                // Assumes the image holds an AnimationDrawable, so it can be stopped before
                // hiding.
                AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
                if (drawable.isRunning()) {
                    drawable.stop();
                }
                animationImage.setVisibility(View.GONE);
            }

            if (superRocketNotice != null && superRocketNotice.getVisibility() == View.VISIBLE) {
                superRocketNotice.hideChallenge();
            }

            if (luckyBagSideDrawer != null && luckyBagSideDrawer.getVisibility() == View.VISIBLE) {
                luckyBagSideDrawer.reset();
            }

            if (thirdDisposable != null) {
                thirdDisposable.dispose();
            }

            if (soundPlayer != null) {
                soundPlayer.release();
            }
            if (launchGameBeginView != null) {
                if (launchGameBeginView.getVisibility() == View.VISIBLE) {
                    launchGameBeginView.hide();
                }
            }
            // Clears the flag set by a successful game launch from the more menu.
            isMuted = false;
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            if (shootBarrageBtn != null) {
                shootBarrageBtn.setVisibility(View.GONE);
            }
            if (rootConstraint != null) {
                rootConstraint.setVisibility(View.GONE);
            }
            if (toppingMessageView != null) {
                toppingMessageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position, Chat chat) {
        if (chat == null) {
            return;
        }
        // For these two types, the gift id is stored and the red packet result requested by index;
        // no user popup opens.
        if (chat.getType() == 281 || chat.getType() == 288) {
            room.setGift(chat.getGiftId());
            BaseSocket.getInstance().getRedPackageResult(chat.getRedPacketIndex());
            return;
        }
        // Only acts when the message comes from the watched anchor. It then shows the follow
        // button, styled by star level or signed status; an unknown user gets the styled variant.
        if (chat.getType() == 290) {
            if (chat.getFromUserIdx() != room.getWatchAnchorId()) {
                return;
            }

            if (anchorView != null) {
                anchorView.setFollowVisible(true);
                RoomUser user = room.getAnchorWithId(room.getWatchAnchorId());
                if (user != null) {
                    anchorView.setFollowIcon(R.drawable.anchor_follow_icon, user.getStarLevel() > 0 || user.isSignedAnchor());
                } else {
                    anchorView.setFollowIcon(R.drawable.anchor_follow_icon, true);
                }
            }
            return;
        }
        // A minimal user with just id and name is enough for the gift and @ actions.
        if (chat.getType() == 291) {
            RoomUser user = new RoomUser();
            user.setIdx(chat.getFromUserIdx());
            user.setNickname(chat.getFromUserName());
            clickSendGift(user);
            return;
        }

        if (chat.getType() == 292) {
            RoomUser user = new RoomUser();
            user.setIdx(chat.getFromUserIdx());
            user.setNickname(chat.getFromUserName());
            clickAt(user);
            return;
        }

        // A link URL opens as an ad page with the user parameters appended. Otherwise a non-zero
        // room id offers to move rooms; with neither, nothing happens.
        if (chat.getType() == 274) {
            String url = chat.getLinkUrl();
            int roomid = chat.getRoomId();
            // A URL takes priority over a room id when both are present.
            if (!TextUtils.isEmpty(url)) {
                User user = User.get();
                String params = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), 0);
                Navigator.openWeb(getActivity(), "web_ad", null, url + params);
            } else if (roomid != 0) {

                if (this.room.isLive()) {
                    ToastUtil.showResource(R.string.live_no_skip);
                    return;
                }
                // Moving is refused in a live room and when the target is the current room; this
                // needs the current anchor to be set.
                if (roomid == this.room.getAnchor().getRoomId()) {
                    ToastUtil.showResource(R.string.live_already_in);
                    return;
                }
                // Confirming posts EventChangeRoom with a new anchor built from the message's
                // room, server and user ids.
                pendingDialog =
                    new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(R.string.transport)
                        .setMessage(getActivity().getString(R.string.transport_msg, chat.getNickname()))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(
                            R.string.transport_go,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Anchor anchor = new Anchor();
                                    anchor.setRoomId(roomid);
                                    anchor.setServerId(chat.getServerId());
                                    anchor.setUserIdx(chat.getUserIdx());
                                    EventBus.getDefault()
                                        .post(new EventChangeRoom(anchor));
                                }
                            })
                        .show();
            }
            return;
        }

        // Only acts while the lucky-bag drawer is visible. Inside its validity period a high
        // enough level sends the packet, otherwise the level dialog opens; outside that period the
        // lucky-bag dialog opens.
        if (chat.getType() == 293) {
            if (luckyBagSideDrawer != null && luckyBagSideDrawer.getVisibility() == View.VISIBLE) {
                if (luckyBagSideDrawer.getRedValidityPeriod()) {
                    int userLevel = User.get().getGradeLevel();
                    // The level must be strictly greater: a user at exactly the configured level
                    // gets the level dialog.
                    if (userLevel > ConfigManager.getInstance().getAppConfig().getLuckyBagLevel()) {
                        BaseSocket.getInstance()
                            .sendLuckyBagRedPacket(room.getWatchAnchorId(), User.get().getIdx(), luckyBagSideDrawer.getRedLevel());
                    } else {
                        LuckyBagCashLevelDf df = new LuckyBagCashLevelDf();
                        df.show(getChildFragmentManager());
                        df.setOnItemClickListener(new LuckyBagCashLevelDf.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == 1) {
                                    showGiftViewPopMenu();
                                } else if (position == 2) {
                                    Navigator.openTopUp(getActivity());
                                }
                            }
                        });
                    }
                } else {
                    LuckyBagDf.create(room.getWatchAnchorId()).show(getChildFragmentManager());
                }
            }
            return;
        }

        // Messages with sender id 0 open nothing.
        if (chat.getFromUserIdx() == 0) {
            return;
        }

        // The sender must still be in the room's user map; otherwise a "user left" toast appears.
        RoomUser sender = (RoomUser) room.getUserIndexMap().get(chat.getFromUserIdx());
        if (sender == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
            return;
        }

        // While the bottom buttons are anything but INVISIBLE, a tap opens a popup. Otherwise the
        // sender becomes the input's @ target.
        if (bottomButtons.getVisibility() != View.INVISIBLE) {
            if (room.isLive()
                && chat.getType() == 272) {
                if (rootConstraint != null) {
                    if (rootConstraint.getVisibility() == View.GONE) {
                        ToppingMsgDf df = ToppingMsgDf.newInstance(
                            sender, chat);
                        df.show(getChildFragmentManager());
                        df.setListener(new ToppingMsgDf.ToppingMsgListener() {
                            @Override
                            public void onAvatarClick(RoomUser user) {
                                showUserInfoPopup(sender);
                            }

                            @Override
                            public void onReplyClick(Chat reply) {
                                String msg = reply.getContent();
                                BaseSocket.getInstance().sendToppingChat(1,
                                    reply.getFromUserIdx(),
                                    room.getWatchAnchorId(),
                                    0,
                                    msg.getBytes());
                            }
                        });
                    } else {
                        showUserInfoPopup(sender);
                    }
                } else {
                    showUserInfoPopup(sender);
                }
            } else {
                showUserInfoPopup(sender);
            }
            return;
        }

        // Stored for onSendClick and cleared by deleteAtUser.
        selectedUser = sender;
        inputView.setAtUser(sender);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToppingGiftInfo info) {
        if (info == null) {
            return;
        }

        // Only handled in a live room, and refused while a topping message is shown.
        if (room.isLive()) {
            if (toppingMessageView != null && toppingMessageView.getVisibility() == View.VISIBLE) {
                ToastUtil.showText(getString(R.string.top_msg_tip));
                return;
            }
            // The edit dialog passes the new info and text; the send keeps the original gift
            // count.
            ToppingGiftEditDF df = ToppingGiftEditDF.Companion.newInstance(info);
            df.setListener((newInfo, content) -> {
                sendToppingGiftEdit(info, newInfo, content);
            });
            df.show(getChildFragmentManager());
        }
    }

    @Override
    public void onItemClick2(int position, Chat chat) {
        // Only shown when room.isLive() is true; confirming calls sendToppingChatReply for this
        // message.
        if (room.isLive()) {
            Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.cancel_topping_msg_title))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> sendToppingChatReply(chat, d, w))
                .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    protected void startScreenRecord(String persistentId, int type, boolean showToast, int errorCode) {
        // Sends the follow-up recording request with the chosen type, the recording id and the
        // current user.
        HttpRequest request = new HttpRequest("https://api.example/Vdo/MclipSecondaryEndRecordingScreen");
        request.addParam("Mtype", type);
        request.addParam("persistentId", persistentId);
        request.addParam("UserIdx", User.get().getIdx());
        RequestHelper.get(request, new HttpCallback<StartRecordInfo>() {
            @Override
            protected void onSuccess(int code, StartRecordInfo info) {
                // The pending-logout flag is cleared whatever the outcome.
                AppHolder.getInstance().setPendingLogout(false);
                if (code == 100 && info != null) {
                    if (info.getRes() == 1) {
                        if (showToast) {
                            ToastUtil.showText(getString(R.string.video_upload_success_tip));
                        }
                        // This error code adds its own toast on success even when showToast is
                        // false.
                        if (errorCode == 20900) {
                            ToastUtil.showText(getString(R.string.expection_end_live_record_tip));
                        }
                    } else {
                        if (showToast) {
                            ToastUtil.showText(getString(R.string.video_upload_fail_tip));
                        }
                    }
                } else {
                    if (showToast) {
                        ToastUtil.showText(getString(R.string.video_upload_fail_tip));
                    }
                }
            }

            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
            }
        });
    }

    /**
     * Posts EventUnlockIconStatus; updateUnlockIcons takes this same event type.
     */
    protected void postUnlockIconStatus(boolean show, int lockType) {
        EventUnlockIconStatus statusEvent =
            new EventUnlockIconStatus(show, lockType);
        EventBus.getDefault().post(statusEvent);
    }

    /**
     * The pageIndex parameter shadows the field of the same name: the parameter picks the page
     * sent, while the field counts the next page to load.
     */
    protected void loadRecommendAnchors(int pageIndex) {
        HttpRequest request = new HttpRequest("https://recommend.example/recommend/vjonline");
        request.addParam("page", pageIndex);
        request.addParam("version", AppInfo.getAppVersion(getContext()));
        request.addParam("id", 0);
        request.addParam("bundleid", ChannelUtils.getChannelId());
        request.addParam("useridx", User.get().getIdx());
        request.addParam("vjidx", room.getWatchAnchorId());
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    // Loading page 1 clears the recommend list first, so removeDuplicate then
                    // finds nothing to remove. For later pages it drops anchors already loaded.
                    if (pageIndex == 1) {
                        lastCount = 0;
                        if (MediaUtil.isNotEmpty(room.getRecommendAnchorList())) {
                            room.getRecommendAnchorList().clear();
                        }
                    }

                    if (!TextUtils.isEmpty(result)) {
                        LatestList latestList =
                            JsonUtils.fromJson2(result, LatestList.class);
                        if (latestList != null) {
                            // Stores the reported total page count in retryCount.
                            retryCount = latestList.getTotalPage();
                            // The page field advances only when a page had items, so an empty page
                            // is requested again next time.
                            if (latestList.getList().size() != 0) {
                                room.getRecommendAnchorList()
                                    .addAll(removeDuplicate(latestList.getList()));
                                recommendAdapter.notifyDataSetChanged();
                                TopLayerClickFragment.this.pageIndex++;
                            }
                        }
                    }
                } else {
                    // On a failed reply the list is cleared only when the field still points at
                    // page 1.
                    if (TopLayerClickFragment.this.pageIndex == 1) {
                        if (room.getRecommendAnchorList() != null) {
                            room.getRecommendAnchorList().clear();
                        }
                        recommendAdapter.notifyDataSetChanged();
                    }
                }
                // Both indicators stop on every reply, and also on failure.
                recommendList.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(String message, Exception e) {
                recommendList.setLoading(false);
                refreshLayout.setRefreshing(false);
                super.onFailed(message, e);
            }
        });
    }

    protected void removeLockDialogFragment(LockRoomInfo info) {
        // A count of 1 leaves the lock dialog up; any other count dismisses it, but the field
        // keeps its reference, unlike the no-argument version.
        if (info.getCount() == 1) {
            return;
        }

        if (lockInfoFragment != null && lockInfoFragment.isAdded()) {
            // State loss is allowed so the dismissal also works after the activity has saved its
            // state.
            lockInfoFragment.dismissAllowingStateLoss();
            ViewState.getInstance().setVisible(false);
            postUnlockIconStatus(true, info.getLockType());
        }
    }

    protected void removeLockDialogFragment() {
        // Dismisses, drops the reference, hides ViewState and posts the unlock icon.
        if (lockInfoFragment != null && lockInfoFragment.isAdded()) {
            lockInfoFragment.dismissAllowingStateLoss();
            lockInfoFragment = null;
            ViewState.getInstance().setVisible(false);
            // Falls back to lock type 0 when no lock info is stored.
            int lockType = lockRoomInfo != null ? lockRoomInfo.getLockType() : 0;
            postUnlockIconStatus(true, lockType);
        }
    }

    protected void sendChatMessage(String msg, RoomUser to, int type) {
        // Empty or whitespace-only text sends nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.trim().length() == 0) {
            return;
        }

        // The anchor comes from the user map first, then from the anchor list as a minimal copy
        // with id and name. If neither has it, nothing is sent.
        RoomUser anchor = (RoomUser) room.getUserIndexMap().get(room.getWatchAnchorId());
        if (anchor == null) {
            List<RoomUser> anchorList = room.getAnchorList();
            if (MediaUtil.isEmpty(anchorList)) {
                return;
            }

            for (RoomUser user : anchorList) {
                if (user.getIdx() == room.getWatchAnchorId()) {
                    anchor = new RoomUser();
                    anchor.setNickname(user.getNickname());
                    anchor.setIdx(user.getIdx());
                    break;
                }
            }
        }

        if (anchor == null) {
            return;
        }

        // A viewer writing with no @ target gets "@nickname，" prefixed with a full-width comma, so
        // "hi" becomes "@Nick，hi".
        if (to == null && !room.isLive()) {
            msg = "@" + anchor.getNickname() + "，" + msg;
        }

        // Type 0 strips special marks and allows 100 characters of the stripped text. The other
        // types check the unstripped text, prefix included, against 200.
        if (type == 0) {
            String normalMsg = TextFormatter.stripSpecialMarks(msg);
            if (normalMsg.length() > 100) {
                ToastUtil.showText(getResources().getString(R.string.msg_content));
                return;
            }
            // Set only for plain chat, before the message goes to the target or, without one, the
            // watched anchor.
            isAnimating = true;

            int targetIdx = to != null ? to.getIdx() : room.getWatchAnchorId();
            byte[] contentBytes = normalMsg.getBytes();
            BaseSocket.getInstance().chat(targetIdx, 0, contentBytes);
        } else {

            if (msg.length() > 200) {
                ToastUtil.showText(getResources().getString(R.string.msg_content));
                return;
            }
            // Type 3 shoots a barrage, 1 sends to the full server, 2 sends a wormhole, 4 sends a
            // cel barrage; any other type is dropped silently.
            if (type == 3) {
                int targetIdx = to != null ? to.getIdx() : anchor.getIdx();
                byte[] contentBytes = msg.getBytes();
                BaseSocket.getInstance().shotBarrage(targetIdx, contentBytes);
            } else if (type == 1) {

                byte[] contentBytes = msg.getBytes();
                BaseSocket.getInstance().sendFullServerMsg(contentBytes);
            } else if (type == 2) {
                byte[] contentBytes = msg.getBytes();
                BaseSocket.getInstance().sendWormhole(contentBytes);
            } else if (type == 4) {

                int targetIdx = to != null ? to.getIdx() : anchor.getIdx();
                byte[] contentBytes = msg.getBytes();
                BaseSocket.getInstance().sendCelBarrage(targetIdx, 0, contentBytes);
            }
        }
    }

    public void resetPkLayout() {
        if (pkLayout == null) {
            return;
        }
        // Resets without the flag; does nothing when no PK layout exists.
        pkLayout.reset(false);
    }

    public void showLuckyTable3(boolean isShow, LuckyTableInfo info, int result) {
        iconStopCam.setVisibility(View.GONE);
        // The stub is inflated only on the first call; later calls reuse the inflated table.
        if (luckyTable == null) {
            ViewStub c_btn_bg = view.findViewById(R.id.luckyTableStub);
            if (c_btn_bg != null) {
                luckyTable = (RelativeLayout) c_btn_bg.inflate();
                mRouletteView = luckyTable.findViewById(R.id.rouletteView);
                tvTitleLT = luckyTable.findViewById(R.id.tvTitleLT);
                iv_close = luckyTable.findViewById(R.id.iv_close);
                iv_continue = luckyTable.findViewById(R.id.iv_continue);

                mRouletteView.setSize(180, 180);

                iv_close.setOnClickListener(this);
                iv_continue.setOnClickListener(this);
            }
        }

        luckyTable.setVisibility(View.VISIBLE);
        List<String> values = info.getValues();

        mRouletteView.setItems(info.getShowType(), values);
        tvTitleLT.setText(info.getTitle());

        // Without isShow, the table only replays a result: spinning and buttons are disabled, and
        // it turns to the given sector.
        if (!isShow) {
            mRouletteView.setIsCanClickGo(false);
            iv_close.setVisibility(View.GONE);
            iv_continue.setVisibility(View.GONE);
        } else {
            mRouletteView.setIsCanClickGo(true);
            // In interactive mode, table type 0 hides the close button and any other type shows
            // it.
            if (info.getTableType() == 0) {
                iv_close.setVisibility(View.GONE);
            } else {
                iv_close.setVisibility(View.VISIBLE);
            }
            iv_continue.setVisibility(View.VISIBLE);
        }

        mRouletteView.setOnTurnTableResultListener(new LuckyTurnTable.TurnTableListener() {
            @Override
            public void onResult(int luckyNumber) {
                // Only the interactive table broadcasts its result, so replays don't send again.
                if (isShow) {
                    List<String> list = new ArrayList<>();
                    list.addAll(info.getValues());
                    // Non-empty values are escaped on a copy, so info.getValues() stays readable
                    // for onSpinEnd.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && !"".equals(list.get(i))) {
                            list.set(i, TextFormatter.escapeUnicode(list.get(i)));
                        }
                    }
                    String jsonValues = JsonUtils.toJson2(list);
                    int type = info.getTableType();
                    BaseSocket.getInstance().sendRoulette(info.getTitle(), jsonValues, type, luckyNumber);
                }
            }

            @Override
            public void onSpinEnd(int luckyNumber) {
                int showType = info.getShowType();
                // The lucky number indexes the values list, so it must be a valid position.
                String valueStr = info.getValues().get(luckyNumber);
                showLuckyTableResult(showType, valueStr);
            }
        });
        // The replay spin starts after the listener is set, so its end still shows the result.
        if (!isShow) {
            mRouletteView.spinToSector(result);
        }
    }

    protected void setRouletteVisible(boolean visible) {
        if (visible) {
            iconStopCam.setVisibility(View.VISIBLE);
        } else {
            iconStopCam.setVisibility(View.GONE);
        }

        if (room.isLive()) {
            int userId = User.get().getIdx();
            // Sends the literal "close" title and values, type -2 when showing the icon and -1
            // when hiding it, and the current user id as the last argument.
            int type = visible ? -2 : -1;
            BaseSocket.getInstance().sendRoulette("close", "close", type, userId);
        }
    }

    public void applyVideoSize(ChangeVideoSizeEvent event) {
        // Small mode pins the barrage button to the bottom start, just right of the video and near
        // its bottom. Example: a width of 300 gives a left margin of 320. Big mode hides it.
        if (!event.isBigMode()) {
            RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) shootBarrageBtn.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            // The bottom margin is the event's bottom margin minus 30 dp converted to pixels.
            lp.setMargins(event.getWidth() + 20, 0, 0, event.getBottomMargin() -
                AndroidUtils.dpToPx(30.0F));
            shootBarrageBtn.setLayoutParams(lp);
            shootBarrageBtn.setVisibility(View.VISIBLE);
        } else {
            shootBarrageBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The recording UI is hidden and the timer text reset before the request, so they clear even
     * if it fails.
     */
    protected void stopScreenRecord(int type, boolean showToast, boolean showDialog, int errorCode) {
        recordControlGroup.setVisibility(View.GONE);
        gameTimerText.setVisibility(View.GONE);
        recordTimer.setVisibility(View.GONE);
        // Resets the shown time for the next recording.
        recordTimer.setText("00:00:00");
        HttpRequest request = new HttpRequest("https://api.example/Vdo/EndRecordingScreenVideoInfo");
        request.addParam("Mtype", type);
        request.addParam("Rtmp", RTMPDeliver.rtmpUrl);
        // The end-mode constructor is used, so the reply may open the save or upload choice and
        // then call startScreenRecord.
        RequestHelper.get(request, new StartRecordCallback(this, showDialog, showToast, errorCode, type));
    }

    protected void hideLuckyTable() {
        if (luckyTable != null) {
            luckyTable.setVisibility(View.GONE);
            // Any spin in progress is cancelled so the result is never shown for a hidden table.
            mRouletteView.cancelSpin();
        }
    }

    @Override
    public void deleteAtUser() {
        // Without a target, the next message goes to the watched anchor, with the @ prefix for
        // viewers.
        selectedUser = null;
    }

    protected void updateUnlockIcons(EventUnlockIconStatus iconStatus) {
        if (iconStatus.isShow()) {
            // Lock types 4 and 5 hide the box, 9 and 10 show the countdown, and any other type
            // shows the box with an image chosen by type.
            if (iconStatus.getLockType() == 4 || iconStatus.getLockType() == 5) {
                if (redFlowerBoxIcon.getVisibility() != View.GONE) {
                    redFlowerBoxIcon.setVisibility(View.GONE);
                }
            } else if (iconStatus.getLockType() == 9 || iconStatus.getLockType() == 10) {
                if (gameCountdownGroup.getVisibility() != View.VISIBLE) {
                    gameCountdownGroup.setVisibility(View.VISIBLE);
                }
            } else {
                // The image is set only when the box was hidden. Example: type 7 shows the red
                // flower box, and a later type 11 while it is visible keeps that image.
                if (redFlowerBoxIcon.getVisibility() != View.VISIBLE) {
                    redFlowerBoxIcon.setVisibility(View.VISIBLE);
                    if (iconStatus.getLockType() == 6
                        || iconStatus.getLockType() == 7
                        || iconStatus.getLockType() == 8) {
                        redFlowerBoxIcon.setImageResource(R.drawable.lock_red_flower_box);
                    } else if (iconStatus.getLockType() == 11) {
                        redFlowerBoxIcon.setImageResource(R.drawable.lock_ticket_box);
                    } else {
                        redFlowerBoxIcon.setImageResource(R.drawable.lock_box_default);
                    }
                    redFlowerBoxIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Hiding clears both the box and the countdown group, whatever the lock type.
            if (redFlowerBoxIcon.getVisibility() != View.GONE) {
                redFlowerBoxIcon.setVisibility(View.GONE);
            }
            if (gameCountdownGroup.getVisibility() != View.GONE) {
                gameCountdownGroup.setVisibility(View.GONE);
            }
        }
    }
}
