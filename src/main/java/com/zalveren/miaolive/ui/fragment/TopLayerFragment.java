/*
 * Drives the overlay layer of a live-room screen: anchor header, chat and barrage lanes, gift and
 * firework effects, notices, banners, PK, challenge, lucky-bag and rock-paper-scissors flows,
 * embedded games and screen recording. Most work arrives through updateRoomUI(int, Object), which
 * switches on a numeric message code, casts the payload and hands it to a private helper; some
 * helpers post further codes back through it, such as 5 for chat or 40005 after a firework sound
 * ends. Several views are ViewStubs inflated on first use, so later handlers must check them for
 * null. onCreateView must load the Room from the arguments before anything else reads it, and it
 * registers with EventBus; onDestroy unregisters. resetForNewAnchor and resetRoomState run the
 * same teardown when the watched anchor or the room changes.
 */
package com.zalveren.miaolive.ui.fragment;

import android.animation.Animator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import widget.DialogDismissCallback;
import widget.LoadMoreListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.ActivityInRoom;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AutoLockGiftInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.ChallengeInfo;
import com.zalveren.miaolive.model.ChallengeMvp;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatLevelInfo;
import com.zalveren.miaolive.model.EndLiveInfo;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.FanClubUserInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.HotRank;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LiveChange;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LuckyBagInfo;
import com.zalveren.miaolive.model.LuckyBagRedEndInfo;
import com.zalveren.miaolive.model.LuckyBagRedInfo;
import com.zalveren.miaolive.model.LuckyBagTaskInfo;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.LuckyTableSocketInfo;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.PaidInfo;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomStarNotice;
import com.zalveren.miaolive.model.RoomTipImage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RpsInviteInfo;
import com.zalveren.miaolive.model.RpsInviteResAnimalEndShowResultInfo;
import com.zalveren.miaolive.model.RpsInviteResInfo;
import com.zalveren.miaolive.model.RpsResultInfo;
import com.zalveren.miaolive.model.RpsRoomNotifyInfo;
import com.zalveren.miaolive.model.RpsTimeOutInfo;
import com.zalveren.miaolive.model.SVGAGift;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.SpecialGift;
import com.zalveren.miaolive.model.TranslateInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventGgAdsSwitch;
import com.zalveren.miaolive.model.event.EventTaskCanGetReward;
import com.zalveren.miaolive.model.event.EventWatchAdsInfo;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.JsonResponseParser;
import com.zalveren.miaolive.net.ParsedHttpCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.GalleryAdapter;
import com.zalveren.miaolive.ui.adapter.PrivatePlayerAdapter;
import com.zalveren.miaolive.ui.adapter.RecommendAnchorAdapter;
import com.zalveren.miaolive.ui.adapter.RecommendAnchorLinearLayoutManager;
import com.zalveren.miaolive.ui.adapter.WrapContentLinearLayoutManager;
import com.zalveren.miaolive.ui.view.AnimationImageView;
import com.zalveren.miaolive.ui.view.BadgeView;
import com.zalveren.miaolive.ui.view.BarrageLinearLayout;
import com.zalveren.miaolive.ui.view.CelBarrageLinearLayout;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.CustomView;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.zalveren.miaolive.ui.view.RoomMessageView;
import com.zalveren.miaolive.ui.view.RoomNoticeView;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShowFullEnterView;
import com.zalveren.miaolive.ui.view.SpecialGiftBarrageView;
import com.zalveren.miaolive.ui.view.ToppingRoomMessageView;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;

import banner.BannerHolder;
import banner.ViewHolderFactory;

import app.live.RoomUserGallery;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.GameLauncher;
import app.config.GiftCache;
import app.config.GiftManager;
import app.config.GiftQueue;
import app.config.RoomTipImageManager;
import app.config.ScreenMetrics;
import app.config.SelectedGiftManager;
import app.config.SettingsFlags;
import app.config.ShareTaskManager;
import app.config.TaskManager;
import app.config.ViewState;

import crypto.SignUtil;

import app.storage.LocalStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AndroidUtils;
import app.util.AnimationFactory;
import app.util.ChannelUtils;
import app.util.FileUtils;
import util.DialogUtils;
import app.util.IoUtils;
import app.util.JsonUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.RoomLauncher;
import app.util.SoundPlayer;
import app.util.TextFormatter;
import app.util.ToastUtil;

/**
 * Besides extending the click-handling base fragment, it acts as the listener for gift channels,
 * full-screen VIP entries, normal, special-gift and celebration barrages, and the lock-info
 * dialog. Those callbacks mostly chain the next queued item from the Room into the same view.
 */
public class TopLayerFragment extends TopLayerClickFragment implements GiftChannelLayout.OnGiftListener, ShowFullEnterView.ShowFullListener, BarrageLinearLayout.BarrageListener, SpecialGiftBarrageView.SpecialGiftBarrageListener, LockInfoFragment.OnLockInfoDismissListener, CelBarrageLinearLayout.CelBarrageEndListener {

    /**
     * Created by startSb from view_channel_stub; null until a gift channel calls addSb, so each
     * teardown path checks it before cancelAll.
     */
    private SbLayout sbLayout;
    /**
     * Inflated on the first firework transfer (code 17); until then the handlers for codes 18, 19,
     * 40003 and 40005 skip their firework work when it is null.
     */
    private FireworkView fireworkView;
    /**
     * Shown with text by showCountdownTip and hidden again by tipHideTimer ten seconds later.
     */
    private RelativeLayout countdownLayout;
    /**
     * Inflated on the first special-gift barrage and reused; it calls specialGiftBarrageEnd when a
     * scroll finishes, which pulls the next queued item.
     */
    private SpecialGiftBarrageView specialGiftBarrageView;
    /**
     * Room notices (code 30) use the room_notice stub; the star notice view below uses the
     * separate top_notice stub (code 31), so both can scroll independently.
     */
    private RoomNoticeView roomNoticeView;
    private RoomNoticeView starNoticeView;
    /**
     * Cash count of the watched anchor at the last update; used as the start value of the
     * experience-increase animation, so it must be reset whenever the header switches to another
     * anchor, as refreshAnchorList does.
     */
    private long lastCashCount;
    /**
     * Set true in initRecyclerView once the Room is read from the arguments; updateRoomUI drops
     * every message until then because most cases dereference room.
     */
    private boolean roomInitialized;
    private TextView tipText;
    private GiftRainLayout giftRainLayout;
    private AlertDialog alertDialog;
    /**
     * Like-effect timer; showLikeEffect cancels the old one before creating a new one, so only the
     * newest like burst runs.
     */
    private TopLayerClickFragment.FavorCountDownTimer timer;
    private GalleryAdapter adapter;
    /**
     * The three animators are created in initView; refreshLiveStatusView starts them without a
     * null check, so initView must run before it.
     */
    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;
    private ObjectAnimator thirdAnimator;
    /**
     * The most recent star notice; bitmapHandler and code 33 read it later, after an asynchronous
     * image load or a position update.
     */
    private RoomStarNotice currentStarNotice;
    /**
     * True only while the top layout sits at translation 0; it flips at the end of the hide or
     * show animation, and animationShowTopLayout returns early when it is already true.
     */
    private boolean topLayerVisible = true;
    /**
     * Set at the start of a hide or show, unlike topLayerVisible which waits for the animation to
     * finish.
     */
    private boolean topLayerShown = true;
    /**
     * Cleared in onCreateView on the GooglePlay channel when the first configured game has
     * isGoogle == 1; startBarrageAnimation then skips type-4 barrages.
     */
    private boolean barrageAllowed = true;
    /**
     * Length of the chat-translation window in seconds; default 60, replaced by
     * TranslateInfo.getTime() in startTranslateCountdown and compared with each tick in
     * onTranslateTick.
     */
    private long translateSeconds = 60L;

    /**
     * Receives star-notice images from the ImageLoaderThread started in handleStarNotice. Message
     * 101 carries the Bitmap in obj, the icon id in arg1 and the icon type in arg2.
     */
    private Handler bitmapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                Bitmap bitmap = (Bitmap) msg.obj;
                int iconId = msg.arg1;
                int type = msg.arg2;
                // The image is written to the icon cache path unless both id and type are 0, so
                // the next handleStarNotice for the same icon finds the file and decodes it
                // instead of downloading again.
                if (iconId != 0 || type != 0) {
                    IoUtils.saveBitmap(bitmap, RoomTipImageManager.getInstance(TopLayerFragment.this.getContext().getApplicationContext()).buildIconPath(type, iconId));
                }
                // Draws with currentStarNotice, the notice current at arrival time, which may be
                // newer than the one that started the download.
                showStarBitmap(bitmap, currentStarNotice);
            }
        }
    };

    /**
     * Total and interval are both ten seconds, so the tick callback has no work; calling start()
     * again from showCountdownTip restarts the full ten seconds from that call.
     */
    CountDownTimer tipHideTimer = new CountDownTimer(10000, 10000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            //十秒倒计时后隐藏提示控件
            countdownLayout.setVisibility(View.GONE);
            tipHideTimer.cancel();
        }
    };
    /**
     * Posted 2400 ms after a big-prize animation starts; showWinBigPrize removes and re-posts it
     * when a new prize restarts the animation, so the effect stays up 2.4 s after the last prize.
     */
    Runnable hideEffectTask = new Runnable() {
        @Override
        public void run() {
            hideWinPrizeView();
        }
    };

    /**
     * Handles code 17. The firework view is inflated on the first transfer; a tap on a user inside
     * it opens the user popup with a RoomUser that holds only the index, leaving the popup to fill
     * in the rest.
     */
    private void showFirework(FireworkTransfer object) {
        if (fireworkView == null) {
            ViewStub fireworkStub = contentView.findViewById(R.id.firework_stub);
            if (fireworkStub != null) {
                fireworkView = (FireworkView) fireworkStub.inflate();
                fireworkView.findViewById(R.id.fireworkRewardButton).setOnClickListener(this);
                fireworkView.setOnFireworkClickListener(new FireworkView.FireworkClickListener() {
                    @Override
                    public void onFireworkClick(int idx) {
                        RoomUser roomUser = new RoomUser();
                        roomUser.setIdx(idx);
                        showUserInfoPopup(roomUser);
                    }
                });
            }
        }

        // Once inflated, the stub is gone from the hierarchy, so a missing stub with a null view
        // means there is nothing to show and the transfer is dropped.
        if (fireworkView == null) {
            return;
        }

        // A from index of -1 marks a transfer with no sender, which gets no chat line; any other
        // value adds a Chat built from the transfer to the message list.
        if (object.getFromIdx() != -1) {
            Chat chat = new Chat(object);
            messageListView.addMessage(chat);
        }
        fireworkView.showFireworkTransfer(object);
    }

    /**
     * Handles code 15: the text is shown only inside an existing private-chat popup and is lost
     * when none exists; it is not written to the room chat.
     */
    private void appendChatText(String text) {
        if (chatUserPopup != null) {
            Chat chat = new Chat();
            chat.setContent(text);
            chatUserPopup.addChat(chat);
        }
    }

    /**
     * Handles code 11 with a Chat's content. A second tip replaces the text and restarts the
     * ten-second hide.
     */
    private void showCountdownTip(final String content) {
        countdownLayout.setVisibility(View.VISIBLE);
        tipText.setText(content);
        tipHideTimer.start();
    }

    /**
     * Handles code 31. The stub is inflated once; later calls reuse starNoticeView. The
     * scroll-finished listener is replaced on every call.
     */
    private void showTopNotice(RoomNotice roomNotice) {
        if (starNoticeView == null) {
            ViewStub stub = contentView.findViewById(R.id.top_notice);
            if (stub != null) {
                starNoticeView = (RoomNoticeView) stub.inflate();
            }
        }

        starNoticeView.setRoomNotictData(roomNotice);
        starNoticeView.startScroll();
        starNoticeView.setOnRoomNoticeListener(new RoomNoticeView.RoomNoticeListener() {
            @Override
            public void onScrollFinished() {
                starNoticeView.clearAnimation();
            }
        });
    }

    /**
     * Shows the badge while shares remain, e.g. 2 of 3 shared keeps it visible, 3 of 3 hides it; a
     * missing share task also hides it.
     */
    private void updateShareTaskVisibility() {
        ShareTask shareTask = ShareTaskManager.getInstance().getShareTask();
        if (shareTask != null&&shareTask.getSharedCount() < shareTask.getTotalCount()) {
            unreadBadge.setVisibility(View.VISIBLE);
        }else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors TaskManager: the task entry is hidden once all tasks are complete; a claimable
     * reward opens the box, shows both glows and starts the wobble and pulse animators unless they
     * already run, otherwise everything is closed and any running animator is cancelled.
     */
    private void refreshLiveStatusView(){
        boolean complete = TaskManager.getInstance().isComplete();
        taskEntryView.setVisibility(complete?View.GONE:View.VISIBLE);
        if (TaskManager.getInstance().isCanGetReward()){
            taskBoxImage.setImageResource(R.drawable.ic_gift_box_open);
            taskGlowFirst.setVisibility(View.VISIBLE);
            taskGlowSecond.setVisibility(View.VISIBLE);
            // firstAnimator is dereferenced here without a null check, unlike the else branch, so
            // this branch relies on initView having created the animators.
            if (!firstAnimator.isRunning()) firstAnimator.start();
            if (!secondAnimator.isRunning()) secondAnimator.start();
            if (!thirdAnimator.isRunning()) thirdAnimator.start();
        }else {
            taskBoxImage.setImageResource(R.drawable.ic_gift_box_close);
            taskGlowFirst.setVisibility(View.GONE);
            taskGlowSecond.setVisibility(View.GONE);
            if (firstAnimator!=null&&firstAnimator.isRunning()) firstAnimator.cancel();
            if (secondAnimator!=null&& secondAnimator.isRunning()) secondAnimator.cancel();
            if (thirdAnimator!=null&&thirdAnimator.isRunning()) thirdAnimator.cancel();
        }
    }

    /**
     * Handles code 26 by appending a Gift with id 10002 and type 2 to the room's big-gift list.
     */
    private void addDefaultBigGift() {
        Gift gift = new Gift();
        gift.setGiftId(10002);
        gift.setGiftType(2);
        room.addBigGift(gift);
    }

    /**
     * Runs after a type-274 chat containing the flying-kiss string (code 5). It starts the gift's
     * frame animation and sends the small card from its own position to just inside the gift entry
     * button.
     */
    private void playFlyingGiftAnimation() {
        final View giftLayout = contentView.findViewById(R.id.create_room_gift_layout);
        ImageView giftImage = giftLayout.findViewById(R.id.create_gift_image);
        final AnimationDrawable cradle = (AnimationDrawable) giftImage.getDrawable();
        cradle.start();

        final View moveView = contentView.findViewById(R.id.create_move_view);
        moveView.setVisibility(View.VISIBLE);
        float startX = moveView.getLeft();
        // Horizontal target is the gift entry's left edge plus 7 dp; e.g. card left 200 px, entry
        // left 600 px, 7 dp = 21 px at density 3 gives a translation of 421 px.
        float endX = giftEntryView.getLeft() + AndroidUtils.dpToPxWithContext(getActivity(), 7.0F);

        float startY = moveView.getTop();
        float endY = bottomButtons.getTop() + AndroidUtils.dpToPxWithContext(getActivity(), 3.0F);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(moveView, "TranslationX", 0.0f, endX - startX);
        animatorX.setDuration(100);
        animatorX.setRepeatMode(ObjectAnimator.RESTART);
        // 100 ms per pass and 11 repeats give 12 passes, about 1.2 s, each restarting from the
        // card's own position.
        animatorX.setRepeatCount(11);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(moveView, "TranslationY", 0.0f, endY - startY);
        animatorY.setDuration(100);
        animatorY.setRepeatMode(ObjectAnimator.RESTART);
        animatorY.setRepeatCount(11);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        // The listener is attached after start(), which still works because the end callback fires
        // later on the main thread.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setVisible(true, true) restarts the frame animation from its first frame, so the
                // gift image is reset before the layout is hidden.
                cradle.setVisible(true, true);
                moveView.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts the translation window for code 1029. intervalRange(0, n + 1, ...) emits 0 through n,
     * one per second starting at once; e.g. getTime() = 60 emits 61 ticks and the last, 60,
     * arrives after 60 s and turns translation off in onTranslateTick.
     */
    private void startTranslateCountdown(TranslateInfo translateInfo) {
        translateSeconds = translateInfo.getTime();
        // Disposing the previous subscription first keeps only one countdown alive, so a repeated
        // TranslateInfo restarts the window instead of ending it early.
        if (firstDisposable != null) {
            firstDisposable.dispose();
        }
        firstDisposable = Observable.intervalRange(0L, translateSeconds + 1L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTranslateTick(tick));
    }

    /**
     * Handles the visual and sound part of code 40003. A locally cached 10107.webp in the big_gift
     * cache directory is preferred; otherwise the animation is fetched from the network.
     */
    private void showFireworkEffect(Object value) {
        final SimpleDraweeView fireworkEffect = contentView.findViewById(R.id.room_view_firework_effect);
        fireworkEffect.setVisibility(View.VISIBLE);
        File file = FileUtils.getCacheFile(getActivity(), "big_gift");
        File fireworkFile = new File(file, "10107.webp");
        String url = fireworkFile.exists() && fireworkFile.isFile() ? "file://" + fireworkFile.getAbsolutePath()
                : "https://img.app-cdn.example/Gift/firework_anim.webp";
        fireworkEffect.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(fireworkEffect.getController())
                .build());

        // updateRoomUI has no case for 40004, so this call reaches the default branch and does
        // nothing here.
        updateRoomUI(40004, value);
        // When the sound finishes the effect is hidden and code 40005 is posted, which places the
        // floating gift card and hides the firework layout; the visible duration thus follows the
        // sound's length.
        SoundPlayer.play(getActivity(), R.raw.gift_happy_effect, new SoundPlayer.OnFinishListener() {
            @Override
            public void onFinish() {
                fireworkEffect.setVisibility(View.GONE);
                updateRoomUI(40005, null);
            }
        });
    }

    /**
     * Handles code 6. Returns without any effect when the room is live and the effect flag in
     * SettingsFlags is off.
     */
    private void showLikeEffect(int nCount) {
        if (room.isLive() && !SettingsFlags.getInstance(getContext()).isVisible()) {
            return;
        }
        int duration;
        // Fewer than 5 likes play one per second; 5 or more are squeezed into 5 s. E.g. 3 likes
        // give 3000 ms at 1000 ms intervals; 10 likes give 5000 ms at 500 ms; 7 likes give 714 ms
        // after integer division.
        if (nCount < 5) {
            duration = 1000 * nCount;
        } else {
            duration = 5000;
        }
        long interval = nCount < 5 ? 1000L : duration / nCount;
        if (timer != null) {
            timer.cancel();
        }
        // The extra 500 ms past the duration lets the last interval's tick fire before the timer
        // finishes.
        timer = new TopLayerClickFragment.FavorCountDownTimer(duration + 500, interval);
        timer.start();
    }

    /**
     * Handles code 102: SVGA id 10000 shows hot rank 1; id 10001 redisplays the stored rank, or
     * resets the badge when none is stored or the stored rank is 0. Other ids are ignored.
     */
    private void handleSvgaGift(SVGAGift msg) {
        int id = msg.getId();
        switch (id) {
            case 10000: {
                showHotRank(1);
                break;
            }
            case 10001: {
                if (hotRank != null && hotRank.getRank() != 0) {
                    showHotRank(hotRank.getRank());
                } else {
                    resetHotRank();
                }
                break;
            }
        }
    }

    /**
     * Handles code 16: tears down every overlay belonging to the previous anchor and fills the
     * header from the new Anchor. A null anchor does nothing. resetRoomState repeats most of these
     * steps, so an overlay added to one usually needs clearing in the other.
     */
    private void resetForNewAnchor(Anchor anchor) {
        if (anchor == null) return;
        // Child dialogs are cleared first so no dialog from the previous anchor stays over the new
        // one.
        DialogUtils.clearFragments(getChildFragmentManager());
        removeLockDialogFragment();
        removeLockAndTopLayers();
        anchorView.setAnchorHead(Uri.parse(anchor.getSmallPic()));
        anchorView.setIsSignAnchor(anchor.getIsSign() == 1);
        // The guard frame is shown for anchors with a star level above 0 or a signed contract.
        anchorView.setGuardView(anchor.getStarLevel() > 0 || anchor.getIsSign() == 1);
        anchorView.setGuardView(anchor.getStarLevel() > 0 || anchor.getIsSign() == 1);
        anchorView.setAnchorNickName(anchor.getAnchorName());

        anchorView.setAnchorHeadBg("");
        // Follow state is re-queried for the new anchor's user index, not the previous watch
        // anchor.
        refreshFollowState2(anchor.getUserIdx());

        inputView.setEditTextContent("");
        inputView.hideKeyboard();
        showRoomInputLayout(false);
        showBottomButtonLayout(true);
        clearBigGiftView();
        drawerLayout.closeDrawers();
        if (stickerView != null) {
            stickerView.setVisibility(View.GONE);
        }
        resetPkLayout();

        AppHolder.getInstance().setPkShowing(false);
        // A running embedded game is released and its layout restored before the game reference is
        // dropped; the game button returns to its default icon.
        if (isGameShowing()) {
            releaseGame();
            restoreGameLayout();
            roomGame = null;
            gameIcon.setImageResource(R.drawable.ic_game);
        }
        // The banner lists are cleared in place and notified, keeping the same list objects that
        // later setRoomActivity, addActivityBanner and addGameActivity calls append to.
        if (topBannerActivities != null) {
            topBannerActivities.clear();
            topBannerView.notifyDataSetChanged();
        }
        if (secondBannerActivities != null) {
            secondBannerActivities.clear();
            secondBannerView.notifyDataSetChanged();
        }
        if (gameBannerActivities != null) {
            gameBannerActivities.clear();
            gameBannerView.notifyDataSetChanged();
        }
        if (extraBannerActivities != null) {
            extraBannerActivities.clear();
            extraBannerView.notifyDataSetChanged();
        }

        if (sbLayout != null) {
            sbLayout.cancelAll();
        }
        resetHotRank();

        if (topLayerListener != null) {
            topLayerListener.hideWeekStar();
        }
        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }

        // Message list state is reset against the new anchor's user index.
        messageListView.resetForAnchor(anchor.getUserIdx());
        if (fullEnterView != null) {
            if (fullEnterView.isShowing()) {
                fullEnterView.cancelAll();
                fullEnterView.setVisibility(View.GONE);
            }
        }
        if (quickSendGift != null) {
            quickSendGift.stop();
            quickSendGift.setVisibility(View.GONE);
        }
        hideTopGiftView();
        if (fireworkView != null) {
            fireworkView.hideTransfer();
            fireworkView.hideFirecracker();
            fireworkView.hideFireworkLayout();
        }
        if (giftControl != null) {
            giftControl.clearGifts();
        }
        // The private-stream list is reselected using room.getWatchAnchorId().
        if (privatePlayerAdapter != null) {
            privatePlayerAdapter.setSelectedPosition(room.getWatchAnchorId(), false);
        }
        // The audience list is shown only while ViewState is not enabled; code 37 hides it while a
        // lock dialog is up.
        isShowAudienceList(!ViewState.getInstance().isEnabled());
        if (giftPanel != null) {
            if (giftPanel.isPanelShown()) {
                giftPanel.hidePanel();
            }
        }
        // Passes false, whereas resetRoomState passes true to the same call.
        barrageView.cancelAnimations(false);
        if (celBarrageView != null) {
            celBarrageView.cancelAnimations();
        }
        hideNoticeViews();
        dismissRoomDialogs();

        if (webView != null && webView.getVisibility() != View.GONE) {
            if (roomGame != null && roomGame.isGameRoom()) {
                restoreGameLayout();
                roomGame = null;
            }
        }
        // Clearing currentUser and removing followRunnable keeps a delayed follow step for the old
        // anchor from running after the switch.
        currentUser = null;
        handler.removeCallbacks(followRunnable);
        // For an offline anchor the follow count and info text read 0 and the offline view is
        // shown.
        if (anchor.getIsLive() == 0) {
            anchorView.setAnchorFollowCount("0");
            anchorView.setInfoText("0");
            showAnchorOffline(anchor);
        }
        // Stops the translation countdown and disables translation, so a window opened in the
        // previous room does not carry over.
        stopMessageTimer();
        if (autoLockGiftView != null) {
            if (autoLockGiftView.getVisibility() == View.VISIBLE) {
                autoLockGiftView.setAutoLockGiftInfoVisible(false);
            }
        }
        levelText.setVisibility(View.GONE);
        // PK invite count, game-loaded flag and loading animation go back to their starting values
        // so the next room begins without a pending game state.
        pkInviteCount = 0;
        gameLoaded = false;
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (gameLoadingLayout != null) {
            gameLoadingLayout.setVisibility(View.GONE);
        }
        isAnimating = false;
        isRunning = false;
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        if (customView != null) {
            customView.stopAndClear();
        }
        // GiftQueue is a shared instance, so queued gifts from the previous anchor would otherwise
        // still play in the new one.
        GiftQueue.getInstance(getActivity()).clearGifts();
        if (avatarView != null) {
            avatarView.setImageResource(R.drawable.grey_male);
        }

        isLoading = false;
        isPaused = false;

        if (imageLive != null) {
            imageLive.setVisibility(View.GONE);
        }
        currentGame = null;
        if (ticketContainer!=null) {
            ticketContainer.setVisibility(View.GONE);
        }
        if(extraIcon!=null){
            extraIcon.setVisibility(View.GONE);
        }
        if (imageSpecial != null) {
            imageSpecial.setVisibility(View.GONE);
        }
        if(challengeIcon!=null){
            challengeIcon.setVisibility(View.GONE);
        }
        // The image's drawable is cast to AnimationDrawable, so the view must hold a frame
        // animation whenever it exists.
        if (animationImage != null) {
            AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
            if (drawable.isRunning()) {
                drawable.stop();
            }
            animationImage.setVisibility(View.GONE);
        }
        if (challengeView != null && challengeView.getVisibility() == View.VISIBLE) {
            challengeView.hideChallenge();
        }
        if (luckyBagView!=null&&luckyBagView.getVisibility()==View.VISIBLE) {
            luckyBagView.reset();
        }
        // thirdDisposable holds the 10-second delayed lucky-bag chat from code 20836; disposing it
        // stops that chat from landing in the new room.
        if (thirdDisposable!=null) {
            thirdDisposable.dispose();
        }
        if (soundPlayer!=null) {
            soundPlayer.release();
        }
        if (launchGameBeginView!=null&&launchGameBeginView.getVisibility()== View.VISIBLE) {
            launchGameBeginView.hide();
        }
        // isMuted gates rock-paper-scissors messages for third parties; timerDisposable below is
        // that game's 60-second invite countdown.
        isMuted = false;
        if (timerDisposable!=null) {
            timerDisposable.dispose();
        }
        if (unreadBadge!=null) {
            unreadBadge.setVisibility(View.GONE);
        }
        if (giftIconTwo!=null) {
            giftIconTwo.setVisibility(View.GONE);
        }
        if (giftNoticeLayout!=null) {
            giftNoticeLayout.setVisibility(View.GONE);
        }
        if (toppingMessageView!=null) {
            toppingMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles code 47: the same teardown as resetForNewAnchor but without updating the anchor
     * header, resetting the message list or handling an offline anchor, and with true passed to
     * barrageView.cancelAnimations.
     */
    private void resetRoomState() {
        DialogUtils.clearFragments(getChildFragmentManager());
        removeLockDialogFragment();
        removeLockAndTopLayers();
        inputView.setEditTextContent("");
        inputView.hideKeyboard();
        showRoomInputLayout(false);
        showBottomButtonLayout(true);
        clearBigGiftView();
        drawerLayout.closeDrawers();
        if (stickerView != null) {
            stickerView.setVisibility(View.GONE);
        }
        resetPkLayout();

        AppHolder.getInstance().setPkShowing(false);
        if (isGameShowing()) {
            releaseGame();
            restoreGameLayout();
            roomGame = null;
            gameIcon.setImageResource(R.drawable.ic_game);
        }
        if (topBannerActivities != null) {
            topBannerActivities.clear();
            topBannerView.notifyDataSetChanged();
        }
        if (secondBannerActivities != null) {
            secondBannerActivities.clear();
            secondBannerView.notifyDataSetChanged();
        }

        if (gameBannerActivities != null) {
            gameBannerActivities.clear();
            gameBannerView.notifyDataSetChanged();
        }
        if (extraBannerActivities != null) {
            extraBannerActivities.clear();
            extraBannerView.notifyDataSetChanged();
        }

        if (sbLayout != null) {
            sbLayout.cancelAll();
        }
        resetHotRank();

        if (topLayerListener != null) {
            topLayerListener.hideWeekStar();
        }
        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }

        if (fullEnterView != null) {
            if (fullEnterView.isShowing()) {
                fullEnterView.cancelAll();
                fullEnterView.setVisibility(View.GONE);
            }
        }
        if (quickSendGift != null) {
            quickSendGift.stop();
            quickSendGift.setVisibility(View.GONE);
        }
        hideTopGiftView();
        if (fireworkView != null) {
            fireworkView.hideTransfer();
            fireworkView.hideFirecracker();
            fireworkView.hideFireworkLayout();
        }
        if (giftControl != null) {
            giftControl.clearGifts();
        }
        if (privatePlayerAdapter != null) {
            privatePlayerAdapter.setSelectedPosition(room.getWatchAnchorId(), false);
        }
        isShowAudienceList(!ViewState.getInstance().isEnabled());
        if (giftPanel != null) {
            if (giftPanel.isPanelShown()) {
                giftPanel.hidePanel();
            }
        }
        barrageView.cancelAnimations(true);
        if (celBarrageView != null) {
            celBarrageView.cancelAnimations();
        }
        hideNoticeViews();
        dismissRoomDialogs();
        if (webView != null && webView.getVisibility() != View.GONE) {
            if (roomGame != null && roomGame.isGameRoom()) {
                restoreGameLayout();
                roomGame = null;
            }
        }
        currentUser = null;
        handler.removeCallbacks(followRunnable);
        stopMessageTimer();
        if (autoLockGiftView != null) {
            if (autoLockGiftView.getVisibility() == View.VISIBLE) {
                autoLockGiftView.setAutoLockGiftInfoVisible(false);
            }
        }
        levelText.setVisibility(View.GONE);
        pkInviteCount = 0;
        gameLoaded = false;
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (gameLoadingLayout != null) {
            gameLoadingLayout.setVisibility(View.GONE);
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
        if (avatarView != null) {
            avatarView.setImageResource(R.drawable.grey_male);
        }
        isLoading = false;
        isPaused = false;
        if (imageLive != null) {
            imageLive.setVisibility(View.GONE);
        }
        currentGame = null;
        if (ticketContainer!=null) {
            ticketContainer.setVisibility(View.GONE);
        }
        if(extraIcon!=null){
            extraIcon.setVisibility(View.GONE);
        }
        if (imageSpecial != null) {
            imageSpecial.setVisibility(View.GONE);
        }
        if(challengeIcon!=null){
            challengeIcon.setVisibility(View.GONE);
        }
        if (animationImage != null) {
            AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
            if (drawable.isRunning()) {
                drawable.stop();
            }
            animationImage.setVisibility(View.GONE);
        }
        if (challengeView != null && challengeView.getVisibility() == View.VISIBLE) {
            challengeView.hideChallenge();
        }
        if (luckyBagView!=null&&luckyBagView.getVisibility()==View.VISIBLE) {
            luckyBagView.reset();
        }
        if (thirdDisposable!=null) {
            thirdDisposable.dispose();
        }
        if (soundPlayer!=null) {
            soundPlayer.release();
        }
        if (launchGameBeginView!=null&&launchGameBeginView.getVisibility()== View.VISIBLE) {
            launchGameBeginView.hide();
        }
        isMuted = false;
        if (timerDisposable!=null) {
            timerDisposable.dispose();
        }
        if (unreadBadge!=null) {
            unreadBadge.setVisibility(View.GONE);
        }
        if (giftIconTwo!=null) {
            giftIconTwo.setVisibility(View.GONE);
        }
        if (giftNoticeLayout!=null) {
            giftNoticeLayout.setVisibility(View.GONE);
        }
        if (toppingMessageView!=null) {
            toppingMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the shared sound player and blanks the firework effect view; it runs on both resets
     * and in onDestroy.
     */
    private void clearBigGiftView() {
        SoundPlayer.stop();
        SimpleDraweeView giftImage = contentView.findViewById(R.id.room_view_firework_effect);
        giftImage.setImageDrawable(null);
        giftImage.setVisibility(View.GONE);
    }

    /**
     * Handles code 28: finds the anchor whose index matches the LiveChange, stores its new stream
     * URL and stops at that first match.
     */
    private void updateAnchorLive(LiveChange object) {
        for (RoomUser roomUser : room.getAnchorList()) {
            int anchorIDx = object.getAnchorIDx();
            if (roomUser.getIdx() == anchorIDx) {
                roomUser.setLiveFlv(object.getLiveUrl());
                // Only the currently watched anchor triggers a switch in RoomActivity, so other
                // anchors' URLs change silently until they are selected.
                if (anchorIDx == room.getWatchAnchorId()) {
                    //获取Url重新拉流
                    ((RoomActivity) getActivity()).switchToUser(roomUser);
                }
                break;
            }
        }
    }

    /**
     * Clears and hides the overlay and dismisses the room dialog allowing state loss, so this
     * works during teardown after state is saved; roomDialog is nulled so it is not dismissed
     * twice.
     */
    private void dismissRoomDialogs() {
        if (overlayLayout != null) {
            overlayView.clearAll();
            overlayLayout.setVisibility(View.GONE);
        }
        if (roomDialog != null) {
            roomDialog.dismissAllowingStateLoss();
            roomDialog = null;
        }
    }

    /**
     * Runs when the keyboard opens (code 43). The top bar slides away and the gift control's BELOW
     * rule is cleared (anchor 0 removes it), letting gift rows move up into the freed space.
     */
    private void animateToHide() {
        if (getActivity() == null) {
            return;
        }
        animationHideTopLayout();
        topLayerShown = false;
        if (giftControl == null) {
            return;
        }
        RelativeLayout.LayoutParams lyGift = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
        lyGift.addRule(RelativeLayout.BELOW, 0);
        giftControl.setLayoutParams(lyGift);
    }

    /**
     * Reverse of animateToHide: marks the layer shown, slides the bar back and pins the gift
     * control under name_chat_layout again.
     */
    private void animateToShow() {
        topLayerShown = true;
        animationShowTopLayout();
        if (giftControl == null) {
            return;
        }
        RelativeLayout.LayoutParams lyGift = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
        lyGift.addRule(RelativeLayout.BELOW, R.id.name_chat_layout);
        giftControl.setLayoutParams(lyGift);
    }

    /**
     * Offset is the bar's height plus its top margin so it leaves the screen completely; e.g. 120
     * px height and a 72 px status-bar margin slide it by -192 px over 140 ms.
     */
    private void animationHideTopLayout() {
        barrageScrollDown();

        float topHeight = topLayout.getHeight() + ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin;
        topLayout.animate()
                .translationY(-topHeight)
                .setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topLayerVisible = false;
                    }
                })
                .start();
    }

    /**
     * barrageScrollDown runs even when the bar is already visible; only the slide itself is
     * skipped then.
     */
    private void animationShowTopLayout() {
        barrageScrollDown();
        if (topLayerVisible) {
            return;
        }
        topLayout.animate()
                .translationY(0)
                .setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end of the slide, clickOut restores the bottom buttons if the
                        // keyboard was hidden while the bar was away.
                        clickOut();
                        topLayerVisible = true;
                    }
                })
                .start();
    }

    /**
     * Requests the lucky-game summary for the watched anchor, only when room.isLive(); called once
     * from onCreateView.
     */
    private void loadLuckyGameSummary() {
        if (room.isLive()) {
            // The signed string joins the literal prefix, anchor id, channel group and Unix time
            // in seconds with pipes; the same three values are also sent as parameters, with the
            // signature as sign.
            long ts = System.currentTimeMillis() / 1000L;
            String ch = String.valueOf(ChannelUtils.getChannelGroup());
            String anchorId = String.valueOf(room.getWatchAnchorId());
            String sign = SignUtil.sign("Luckygame|" + anchorId + "|" + ch + "|" + ts);

            HttpRequest request = new HttpRequest("https://data.app-api.example:9443/getLuckygameSummary");
            request.addParam("useridx", anchorId);
            request.addParam("apptype", ch);
            request.addParam("ts", String.valueOf(ts));
            request.addParam("sign", sign);

            HttpUtil.getAsync(request, new ParsedHttpCallback<Response>(new JsonResponseParser()) {
                @Override
                public void onSuccess(Response response) {
                    // The callback can arrive after the fragment left its activity; returning then
                    // keeps getString from running without a context.
                    if (getActivity() == null) return;
                    VideoConfig config = AppConfigManager.getInstance().getVideoConfig();

                    // The reward text is shown only when the video config flag equals "1"; its
                    // text is the formatted profit followed directly by the rate, and it is hidden
                    // when the user turned reward effects off (default on).
                    if (config != null && config.getRoomTopIshowLGRewards().equals("1")) {
                        EndLiveInfo endLiveInfo = JsonUtils.fromJson(response.getData(), EndLiveInfo.class);
                        luckyGameRewardText.setText(getString(R.string.txt_lg_rewards, endLiveInfo.getProfit()) + endLiveInfo.getRate());
                        boolean isOpen = PrefsUtils.getBoolean("isOpenLgRewardEffects", true);
                        luckyGameRewardText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * keyboardHidden records that the bottom buttons were swapped for the input; this puts them
     * back once and clears the flag.
     */
    private void clickOut() {
        if (keyboardHidden) {
            showBottomButtonLayout(true);
            keyboardHidden = false;
        }
    }

    /**
     * Ends the translation window early: the countdown subscription is disposed and the message
     * list stops translating.
     */
    private void stopMessageTimer() {
        if (firstDisposable != null) {
            firstDisposable.dispose();
        }
        if (messageListView != null) {
            messageListView.setTranslationEnabled(false);
        }
    }

    private void hideTopGiftView() {
        contentView.findViewById(R.id.create_room_gift_layout).setVisibility(View.GONE);
    }

    /**
     * Binds the recommend-anchor drawer. The adapter wraps the room's own recommend list, so loads
     * that fill that list feed the adapter directly.
     */
    private void initRecommendList() {
        avatarView = (CircleImageView) contentView.findViewById(R.id.room_view_avatar);
        bottomLayout = (ConstraintLayout) contentView.findViewById(R.id.room_view_bottom_layout);
        recommendLayout = (LinearLayout) contentView.findViewById(R.id.room_view_recommend_layout);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refresh_container);
        recommendList = (LoadMoreRecyclerView) contentView.findViewById(R.id.recycler_view);
        RecommendAnchorLinearLayoutManager recommendLayoutManager = new RecommendAnchorLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recommendList.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new RecommendAnchorAdapter(room.getRecommendAnchorList(), getActivity());
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnAnchorClickListener((anchor, position) -> {
            onRecommendAnchorSelected(recommendLayoutManager, anchor, position);
        });

        // Pull-to-refresh always restarts at page 1 through onRecommendRefresh.
        refreshLayout.setOnRefreshListener(()->{
            onRecommendRefresh();
        });
        recommendList.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When pageIndex has passed retryCount a "no more" toast is shown and nothing
                // loads; otherwise the list is marked loading and the current page is requested.
                if (pageIndex > retryCount) {
                    ToastUtil.showText(getString(R.string.is_tail));
                } else {
                    recommendList.setLoading(true);
                    loadRecommendAnchors(pageIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Keeps exactly one anchor highlighted. E.g. lastCount 2 and a tap on 5: item 2 is cleared,
     * the list scrolls to 5, item 5 is marked and both rows redrawn. A second tap on 5 changes no
     * highlight but still switches rooms.
     */
    private void onRecommendAnchorSelected(RecommendAnchorLinearLayoutManager recommendLayoutManager, Anchor anchor, int position) {
        List<Anchor> anchorList = room.getRecommendAnchorList();
        // An empty or missing list returns before lastCount is used as an index.
        if (!MediaUtil.isNotEmpty(anchorList)) {
            return;
        }
        if (position != lastCount) {
            anchorList.get(lastCount).setSelected(false);
            recommendAdapter.notifyItemChanged(lastCount);
            recommendLayoutManager.smoothScrollToPosition(recommendList, new RecyclerView.State(), position);
            anchor.setSelected(true);
            recommendAdapter.notifyItemChanged(position);

        } else if (position == 0) {
            anchorList.get(position).setSelected(true);
            recommendAdapter.notifyItemChanged(position);
        }
        lastCount = position;
        // The room change is posted on EventBus rather than done here; the false flag is the
        // second EventChangeRoom argument.
        EventBus.getDefault().post(new EventChangeRoom(anchor, false));
        if (drawerLayout != null) {
            drawerLayout.openDrawer(bottomLayout);
        }
    }

    /**
     * Must run first in onCreateView: it loads room and the follow list from the "live_room" and
     * "follow_list" arguments and sets roomInitialized, which updateRoomUI checks.
     */
    private void initRecyclerView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            room = (Room) bundle.get("live_room");
            anchors = bundle.getParcelableArrayList("follow_list");
        }
        roomInitialized = true;
        // The audience gallery is built on the room's temporary user list, and its adapter is kept
        // for codes 2 and 3.
        RoomUserGallery gallery = new RoomUserGallery(getActivity(), audienceList, room.getTempUserList());
        gallery.addListener(this);
        adapter = gallery.getAdapter();

        recommendRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_private_stream);
        LinearLayoutManager recommendLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRecyclerView.setLayoutManager(recommendLayoutManager);
        recommendRecyclerView.setVerticalFadingEdgeEnabled(true);
        // Fading edges of 100 px soften the top and bottom of the private-stream list.
        recommendRecyclerView.setFadingEdgeLength(100);

        privatePlayerAdapter = new PrivatePlayerAdapter(getActivity(), room.getAnchorList(), room.getWatchAnchorId());
        recommendRecyclerView.setAdapter(privatePlayerAdapter);
        privatePlayerAdapter.setPlayerClickListener(this);

        messageListView = (RoomMessageView) contentView.findViewById(R.id.room_view_message_list);
        messageListView.setWatchAnchorId(room.getWatchAnchorId());
        messageListView.setOnMessageItemClickListener(this);
        toppingMessageView = (ToppingRoomMessageView) contentView.findViewById(R.id.room_message_topping_view);
        toppingMessageView.setWatchAnchorId(room.getWatchAnchorId());
        toppingMessageView.setOnMessageItemClickListener(this);
        // A stored font size of -1 means the user never chose one, so both message lists keep
        // their default size.
        int messageTextSize = PrefsUtils.getInt("font_size", -1);
        if (messageTextSize != -1) {
            messageListView.setTextSize(messageTextSize);
            toppingMessageView.setTextSize(messageTextSize);
        }
        privateMicLayout = (RelativeLayout) contentView.findViewById(R.id.private_mic_layout);
        SimpleDraweeView chatSpotView = (SimpleDraweeView) contentView.findViewById(R.id.room_view_chat_animation);
        ticketIcon = (ImageView) contentView.findViewById(R.id.room_view_chat_animation_ticket);
        pendingRecordFlag = PrefsUtils.getBoolean("first", true);
        // The private-mic entry is hidden (INVISIBLE, so it keeps its space) in a single room with
        // at most one user in the temporary list.
        boolean gone = !AppHolder.getInstance().isMultiRoom() && room.getTempUserList().size() <= 1;
        privateMicLayout.setVisibility(gone ? View.INVISIBLE : View.VISIBLE);
        // The ticket icon blinks only while the "first" flag is set and both record fields are at
        // most 1.
        if (pendingRecordFlag && (recordType <= 1 && recordStatus <= 1)) {
            startBlinkAnimation(ticketIcon);
        }
        // The badge is attached to the chat-animation head so handlePrivateChat can show an unread
        // count on it.
        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(chatSpotView);
        badgeView.setBadgeGravity(Gravity.RIGHT);
        privateMicLayout.setOnClickListener(this);
    }

    private void onRecommendRefresh() {
        pageIndex = 1;
        refreshLayout.setRefreshing(true);
        loadRecommendAnchors(pageIndex);
    }

    /**
     * Turns translation off on the tick that equals translateSeconds, i.e. the last emission of
     * the intervalRange.
     */
    private void onTranslateTick(Long tick) throws Exception {
        if (translateSeconds - tick == 0) {
            if (messageListView != null) {
                messageListView.setTranslationEnabled(false);
            }
        }
    }

    /**
     * Routes a delayed chat through code 5 so it gets the same type handling as any other chat;
     * the tick value is unused.
     */
    private void sendDelayedChat(Chat chat, Long tick) throws Exception {
        updateRoomUI(5, chat);
    }

    /**
     * The invite times out on tick 60 of the 61 emitted: the mute flag clears and the invite
     * dialog closes if still showing.
     */
    private void onRpsInviteTick(long seconds, Long tick) throws Exception {
        if (seconds - tick == 0) {
            isMuted = false;
            if (launchGameInviteDF != null && launchGameInviteDF.isShowing()) {
                launchGameInviteDF.dismiss();
            }
        }
    }

    /**
     * Enters the room over the socket only when no room is already joined and the room is not
     * live. The stealth flag in the arguments chooses superEnterRoom with mode 1; an offline
     * anchor gets the offline view instead of an enter call.
     */
    private void initRoomData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean live = room.getAnchor() != null && room.getAnchor().getIsLive() == 1;
            boolean enterStealth = bundle.getBoolean("isStealthEnter");
            if (!AppHolder.getInstance().isInRoom() && !room.isLive()) {
                if (enterStealth) {
                    if (live) {
                        BaseSocket.getInstance().superEnterRoom(room.getAnchor().getRoomId(), room.getAnchor().getServerId(), 1);
                    } else {
                        showAnchorOffline(room.getAnchor());
                    }
                } else {
                    if (live) {
                        BaseSocket.getInstance().enterRoom(room.getAnchor().getRoomId(), room.getAnchor().getServerId());
                    } else {
                        showAnchorOffline(room.getAnchor());
                    }
                }
            }
        }
        // The header is filled from room.getAnchor(); cash, baby and mk-baby counts come from the
        // RoomUser entry for the watched anchor, when present.
        if (room.getAnchor() != null) {
            anchorView.setIsLive(room.isLive());
            anchorView.setCurrentRoom(room);
            anchorView.setAnchorNickName(room.getAnchor().getAnchorName());

            anchorView.setAnchorHeadBg("");
            String smallPic = room.getAnchor().getSmallPic();
            Uri uri = Uri.parse(smallPic);
            anchorView.setAnchorHead(uri);
            anchorView.setAnchorFollowCount(getString(R.string.public_follow, room.getRoomUserList().size()));
            RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
            if (anchor != null && getActivity() != null) {
                anchorView.setInfoTexts(TextFormatter.formatCount(anchor.getCashCount()), TextFormatter.formatCount(anchor.getBabyCount()), TextFormatter.formatCount(anchor.getMkBabyCount()));
            }
        }
        User user = User.get();
        recordType = user.getGradeLevel();
        recordStatus = user.getLevel();
        recordStartTime = user.getCash();
        boolean isOpen = PrefsUtils.getBoolean("isOpenSpecialEffects", true);
        // Gift animations run when the special-effects preference is on (default true) or the room
        // is not live.
        giftControl.setAnim(isOpen || !room.isLive());
        statisticsHelper.setVisible(PrefsUtils.getBoolean("isOpenSpecialEffects", true));
        statisticsHelper.setEnabled(room.isLive());
        // Server-side unread count is folded into the total and zeroed, so it is added only once;
        // e.g. 3 local plus 2 server shows 5 and leaves 0 on the server side.
        int unReadPMCount = PrefsUtils.getInt("unReadPMCount", 0) + PrefsUtils.getInt("unReadPMCountFromServer", 0);
        PrefsUtils.putInt("unReadPMCountFromServer", 0);
        refreshPMUnreadCount(unReadPMCount);
    }

    /**
     * Places the floating gift card at random within a band of the screen. left is drawn from [0,
     * width - 170 dp) and top from [100 dp, height - 280 dp); e.g. 1080 x 2340 px at density 3
     * gives left 0 to 569 and top 300 to 1499.
     */
    private void showRandomFloatingView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int top = AndroidUtils.dpToPxWithContext(activity, 100.0F);
        int bottom = ScreenMetrics.getScreenHeight() - AndroidUtils.dpToPxWithContext(activity, 280.0F);
        int right = ScreenMetrics.getScreenWidth() - AndroidUtils.dpToPxWithContext(activity, 170.0F);

        int leftMargin = (int) (Math.random() * right);
        int topMargin = (int) (Math.random() * (bottom - top)) + top;

        View moveView = contentView.findViewById(R.id.create_room_gift_layout);
        RelativeLayout.LayoutParams lyGift = (RelativeLayout.LayoutParams) moveView.getLayoutParams();
        lyGift.setMargins(leftMargin, topMargin, 0, 0);
        moveView.setLayoutParams(lyGift);
        moveView.setVisibility(View.VISIBLE);
        moveView.setOnClickListener(this);

        // The moving card sits 29 dp right and 16 dp below the gift layout's corner and stays
        // invisible until playFlyingGiftAnimation shows it.
        View cardView = contentView.findViewById(R.id.create_move_view);
        RelativeLayout.LayoutParams lyCard = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        lyCard.setMargins(leftMargin + AndroidUtils.dpToPxWithContext(getActivity(), 29.0F), topMargin + AndroidUtils.dpToPxWithContext(getActivity(), 16.0F), 0, 0);
        cardView.setLayoutParams(lyCard);
        cardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles code 32 for notices about the room's own anchor; notices for other stars are
     * ignored.
     */
    private void handleStarNotice(RoomStarNotice starNotice) {
        if (starNotice != null) {
            currentStarNotice = starNotice;
            int starId = starNotice.getStarId();
            if (starId == room.getAnchor().getUserIdx()) {
                // Zero offset and zero size together mean the notice removes the sticker: text and
                // watermark are cleared and it is hidden.
                if (starNotice.getIconDx() == 0 && starNotice.getIconDy() == 0 && starNotice.getIconWidth() == 0 && starNotice.getIconHeight() == 0) {
                    if (stickerView != null) {
                        stickerView.setText("");
                        stickerView.setWaterMark(null);
                        stickerView.setVisibility(View.GONE);
                    }
                    return;
                }

                // Cache path is keyed by type (1 stays 1, any other type maps to 2) and icon id,
                // matching the path bitmapHandler writes to after a download.
                String dirPath = RoomTipImageManager.getInstance(getActivity()).buildIconPath(starNotice.getType() == 1 ? 1 : 2, starNotice.getIconId());
                File file = new File(dirPath);
                if (file.exists()) {//如果存在，则直接显示图片，不再从网络端下载
                    Bitmap bitmap = BitmapFactory.decodeFile(dirPath);
                    showStarBitmap(bitmap, starNotice);
                } else {
                    String ip = RoomTipImageManager.getInstance(getActivity()).getIconUrl(starNotice.getIconId());
                    // With no URL for the icon nothing is loaded and no sticker appears; with one,
                    // the result comes back through bitmapHandler.
                    if (ip != null) {
                        imageLoaderThread = new TopBaseFragment.ImageLoaderThread(ip, getContext(), bitmapHandler);
                        imageLoaderThread.start();
                    }
                }
            }
        }
    }

    /**
     * Handles code 8. Returns when the view or activity is gone, since anchorView would then
     * update a detached layout.
     */
    private void updateUserCash(RoomUser roomUser) {
        if (getView() == null) return;
        if (getActivity() == null) return;
        anchorView.setInfoTexts(TextFormatter.formatCount(roomUser.getCashCount()), TextFormatter.formatCount(roomUser.getBabyCount()), TextFormatter.formatCount(roomUser.getMkBabyCount()));
        // The experience animation runs from the previous stored count to the new one; storing the
        // new value afterwards makes the next update start from here.
        anchorView.showExpIncrease(lastCashCount, roomUser.getCashCount());
        lastCashCount = roomUser.getCashCount();
    }

    /**
     * Handles code 1: looks the watched anchor up in the user index map and updates name and
     * photo; no entry, no change.
     */
    private void updateWatchAnchorInfo() {
        RoomUser anchor = (RoomUser) room.getUserIndexMap().get(room.getWatchAnchorId());
        if (anchor == null) {
            return;
        }
        anchorView.setAnchorNickName(anchor.getNickname());
        Uri uri = Uri.parse(anchor.getPhoto());
        anchorView.setAnchorHead(uri);
    }

    /**
     * Handles code 10100: the prop is updated in the shared PropManager and, if the gift panel
     * exists, in its view too.
     */
    private void refreshProp(UpdateProp prop) {
        PropManager.getPropManager(getActivity()).updateProp(prop);
        if (giftPanel != null) {
            giftPanel.updateProp(prop);
        }
    }

    /**
     * Handles code 25 for the watched anchor only. With a stored rank: an equal rank returns
     * without storing; a stored rank of 1 redisplays it; otherwise a new rank 1 is resolved by the
     * gift id built from the HotRank, 0 resets and anything else is shown. E.g. stored 3, new 5
     * shows 5 and stores it.
     */
    private void handleHotRank(HotRank hotRank) {
        if (hotRank != null) {
            if (hotRank.getUserIdx() == room.getWatchAnchorId()) {
                int rank = hotRank.getRank();
                if(this.hotRank!=null){
                    if (this.hotRank.getRank() == rank) {
                        return;
                    } else if (this.hotRank.getRank() == 1) {
                        if (this.hotRank != null && this.hotRank.getRank() != 0) {
                            showHotRank(this.hotRank.getRank());
                        } else {
                            resetHotRank();
                        }
                    } else {
                        if (rank == 1) {
                            Gift gift = new Gift(hotRank);
                            if (gift.getGiftId() == 10000) {
                                showHotRank(1);
                            } else if (gift.getGiftId() == 10001) {
                                if (this.hotRank != null && this.hotRank.getRank() != 0) {
                                    showHotRank(this.hotRank.getRank());
                                } else {
                                    resetHotRank();
                                }
                            }
                        } else {
                            if (rank == 0) {
                                resetHotRank();
                            } else {
                                showHotRank(rank);
                            }
                        }
                    }
                    this.hotRank = hotRank;

                }else if(rank != 0){
                    if (rank == 1) {
                        Gift gift = new Gift(hotRank);
                        if (gift.getGiftId() == 10000) {
                            showHotRank(1);
                        } else if (gift.getGiftId() == 10001) {
                            if (this.hotRank != null && this.hotRank.getRank() != 0) {
                                showHotRank(this.hotRank.getRank());
                            } else {
                                resetHotRank();
                            }
                        }
                    }else{
                        showHotRank(hotRank.getRank());
                    }
                    this.hotRank = hotRank;
                }
            }
        }
    }

    /**
     * Handles code 14 by appending to the top banner and rebuilding its pages; duplicates are not
     * filtered here, unlike addGameActivity.
     */
    private void setRoomActivity(Object object) {
        if (object == null) {
            return;
        }
        if (!(object instanceof ActivityInRoom)) {
            return;
        }
        if (topBannerActivities == null) {
            topBannerActivities = new ArrayList<>();
        }
        ActivityInRoom activityInRoom = (ActivityInRoom) object;
        topBannerActivities.add(activityInRoom);
        topBannerView.setPages(new ViewHolderFactory<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder<>(ScalingUtils.ScaleType.CENTER_INSIDE);
            }
        }, topBannerActivities).setPageIndicator(new int[]{R.drawable.indicator_cyan_select, R.drawable.indicator_cyan_unselect}).setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
        topBannerView.setPointViewVisible(true);
        // The second alignment call overrides the ALIGN_PARENT_LEFT set in the chain, so the dots
        // end up centred.
        topBannerView.setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL);
        // Two or more pages auto-turn every 5 s and can be swiped and looped; a single page is
        // fixed.
        if (topBannerActivities.size() > 1) {
            topBannerView.startTurning(5000L);
            topBannerView.setManualPageable(true);
            topBannerView.setCanLoop(true);
        } else {
            topBannerView.setManualPageable(false);
            topBannerView.setCanLoop(false);
        }

    }

    /**
     * Handles code 30 with the room_notice stub; inflated once, then its data and listener are
     * replaced on each notice.
     */
    private void showRoomNotice(RoomNotice roomNotice) {
        if (roomNoticeView == null) {
            ViewStub stub = contentView.findViewById(R.id.room_notice);
            if (stub != null) {
                roomNoticeView = (RoomNoticeView) stub.inflate();
            }
        }

        roomNoticeView.setRoomNotictData(roomNotice);
        roomNoticeView.startScroll();
        roomNoticeView.setOnRoomNoticeListener(new RoomNoticeView.RoomNoticeListener() {
            @Override
            public void onScrollFinished() {
                roomNoticeView.clearAnimation();
            }
        });
    }

    /**
     * Plays one special-gift barrage at a time: while the view is animating the request is
     * ignored, and when a scroll ends specialGiftBarrageEnd calls this again to take the next
     * queued item.
     */
    private void showSpecialGiftBarrage() {
        if (specialGiftBarrageView == null) {
            ViewStub stub = contentView.findViewById(R.id.special_gift_barrage);
            if (stub != null) {
                specialGiftBarrageView = (SpecialGiftBarrageView) stub.inflate();
                specialGiftBarrageView.setOnSpecialGiftBarrageListener(this);
            }
        }
        if (!specialGiftBarrageView.isAnimating()) {
            SpecialGift specialGift = room.getNextSpecialGiftBarrage();
            if (specialGift == null) {
                return;
            }
            specialGiftBarrageView.showGift(specialGift);
            specialGiftBarrageView.startScrolling();
        }
    }

    /**
     * Hands the big gift to RoomActivity, which adds the SVGA animation fragment; a detached
     * fragment or null gift does nothing.
     */
    private void showSvgaAnimation(Gift gift) {
        RoomActivity activity = (RoomActivity) getActivity();
        if (activity == null || gift == null) {
            return;
        }
        activity.addSvgaAnimFragment(gift);
    }

    /**
     * Handles code 13: shows the next queued VIP entry only when no top popup is open (popupMode
     * -1) and no entry is already playing; showFullEnterEnd chains the following one.
     */
    private void showVipUserEffects() {
        if (fullEnterView == null) {
            ViewStub stub = contentView.findViewById(R.id.full_enter_view);
            if (stub != null) {
                fullEnterView = (ShowFullEnterView) stub.inflate();
                fullEnterView.setShowFullListener(this);
            }
        }
        if (fullEnterView == null) {
            return;
        }
        if (TopPopupFragment.popupMode == -1 && !fullEnterView.isShowing()) {
            RoomUser roomUser = room.getNextVipUser();
            if (roomUser != null) {
                fullEnterView.show(roomUser);
            }
        }
    }

    /**
     * Takes the next barrage only when a free row exists; findFreeRow receives whether a game is
     * showing. barrageEnd calls this again so the queue drains row by row.
     */
    private void startBarrageAnimation() {
        int index = barrageView.findFreeRow(isGameShowing());
        if (index != -1) {
            Barrage barrage = room.getNextBarrage();
            if (barrage == null) {
                return;
            }
            // Type-4 barrages are dropped instead of shown when barrageAllowed is false.
            if (barrage.getType() == 4 && !barrageAllowed) {
                return;
            }
            if (barrageView.addBarrage(barrage, index)) {
                barrageView.startScroll(barrage, index);
            }
        }
    }

    /**
     * Same chaining as startBarrageAnimation for celebration barrages; celBarrageEnd triggers the
     * next one.
     */
    private void startCelBarrageAnimation() {
        int index = celBarrageView.getBarrageIndex();
        if (index != -1) {
            Barrage celBarrage = room.getNextCelBarrage();
            if (celBarrage == null) {
                return;
            }

            if (celBarrageView.addBarrage(celBarrage, index)) {
                celBarrageView.startBarrage(celBarrage, index);
            }
        }
    }

    /**
     * The stub exists only until its first inflation, so later calls skip inflating and reuse
     * sbLayout; sbHeight comes from getSbHeight in addSb.
     */
    private void startSb() {
        ViewStub viewStub = contentView.findViewById(R.id.view_channel_stub);
        if (viewStub != null) {
            sbLayout = (SbLayout) viewStub.inflate();
        }
        if (sbLayout == null) {
            return;
        }
        sbLayout.startTimer(sbHeight);
    }

    /**
     * Handles code 4. The LED marker moves to the watched anchor, and the private-mic entry is
     * hidden while the game web view is visible or in a single room with at most one anchor.
     */
    private void refreshAnchorList() {
        List<RoomUser> roomUserList = room.getAnchorList();
        privatePlayerAdapter.refreshLed(room.getWatchAnchorId());
        boolean gone = !AppHolder.getInstance().isMultiRoom() && roomUserList.size() <= 1;
        boolean enabled = isWebViewVisible() ? true : gone;
        privateMicLayout.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        RoomUser anchor = null;
        for (RoomUser roomUser : roomUserList) {
            if (roomUser.getIdx() == room.getWatchAnchorId()) {
                anchor = roomUser;
                break;
            }
        }
        if (anchor != null) {
            anchorView.setAnchorHead(Uri.parse(anchor.getPhoto()));
            anchorView.setIsSignAnchor(anchor.isSignedAnchor());
            anchorView.setGuardView(anchor.getStarLevel() > 0 || anchor.isSignedAnchor());
            anchorView.setGuardView(anchor.getStarLevel() > 0 || anchor.isSignedAnchor());
            anchorView.setAnchorNickName(anchor.getNickname());
            anchorView.setAnchorHeadBg(anchor.getAnchorViewBg());
            anchorView.setInfoTexts(TextFormatter.formatCount(anchor.getCashCount()), TextFormatter.formatCount(anchor.getBabyCount()), TextFormatter.formatCount(anchor.getMkBabyCount()));
            // Resetting lastCashCount to the newly shown anchor keeps the next experience
            // animation from starting at another anchor's value.
            lastCashCount = anchor.getCashCount();
        }
    }

    /**
     * Handles code 7. First decides whether the open chat popup already shows this conversation:
     * index 0 matches only messages from 0, otherwise the popup user must be the sender or the
     * recipient.
     */
    private void handlePrivateChat(Chat chat) {
        Boolean isAlreadyChatInSomeOne = false;
        if (chatUserPopup != null && chatUserPopup.isShowing()) {
            int idx = chatUserPopup.getRoomUser().getIdx();
            if (idx == 0 && chat.getFromUserIdx() == 0) {
                isAlreadyChatInSomeOne = true;
            } else if (idx != 0 && chat.getFromUserIdx() != 0) {
                if (idx == chat.getFromUserIdx() || idx == chat.getToUserIdx()) {
                    isAlreadyChatInSomeOne = true;
                }
            }
        }
        RoomUser roomUser = new RoomUser();
        // The stored peer is the other party: the sender for incoming messages, the recipient for
        // messages this user sent.
        if (chat.getFromUserIdx() != User.get().getIdx()) {
            roomUser.setIdx(chat.getFromUserIdx());
            roomUser.setNickname(chat.getFromUserName());
            roomUser.setPhoto(chat.getFromHead());
            roomUser.setSex(chat.getFromSex());
            roomUser.setLevel(chat.getFromLevel());
            roomUser.setGrandLevel(chat.getFromGrandLevel());
        } else {
            roomUser.setIdx(chat.getToUserIdx());
            roomUser.setNickname(chat.getToUserName());
            roomUser.setPhoto(chat.getToHead());
            roomUser.setSex(chat.getToSex());
            roomUser.setLevel(chat.getToLevel());
        }
        // An entry at index 0 with unread count -1 is removed before the list is updated.
        if (room.getChatUserList().size() > 0) {
            if (((RoomUser) room.getChatUserList().get(0)).getUnreadCount() == -1) {
                room.getChatUserList().remove(0);
            }
        }
        LocalStore.getInstance(getActivity()).updateChatList(roomUser, chat.getContent(), isAlreadyChatInSomeOne);
        // Messages with peer index 0 are also saved as content-type 99 system messages, and a
        // RedDot(0) is posted on EventBus.
        if (roomUser.getIdx() == 0) {
            List<MessageInfo> infoList = new ArrayList<>();
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setContentType(99);
            messageInfo.setTime(String.valueOf(System.currentTimeMillis()));
            messageInfo.setContent(chat.getContent());
            infoList.add(messageInfo);
            LocalStore.getInstance(getActivity()).insertSystemMessages(infoList);
            RedDot redDot = new RedDot(0);
            EventBus.getDefault().post(redDot);
        }
        LocalStore.getInstance(getActivity()).insertChat(chat);
        // With the chat list open the list refreshes and the stored unread count rises by one;
        // otherwise the total is recomputed from the stored chat list.
        if (chatListPopup != null && chatListPopup.isShowing()) {
            chatListPopup.refreshList();
            PrefsUtils.putInt("unReadPMCount", PrefsUtils.getInt("unReadPMCount", 0) + 1);
        } else {
            List<RoomUser> chatUserList = LocalStore.getInstance(getActivity()).getChatList();
            // Only incoming messages recount unread totals; e.g. two conversations with 2 and 3
            // unread store and show 5.
            if (chat.getFromUserIdx() != User.get().getIdx()) {
                int totalPMUnreadCount = 0;
                for (RoomUser user : chatUserList) {
                    totalPMUnreadCount += user.getUnreadCount();
                }
                PrefsUtils.putInt("unReadPMCount", totalPMUnreadCount);
                refreshPMUnreadCount(totalPMUnreadCount);
            }
            if (chatUserPopup != null) {
                if (isAlreadyChatInSomeOne) {
                    chatUserPopup.addChat(chat);
                }
            }
            RoomUser targetUser = room.getAnchorWithId(chat.getFromUserIdx());
            // In a non-live room, a message from an online anchor of this room who is not the
            // watched one and whose chat is not open puts their head in the chat spot, remembers
            // them in pendingUser and shows their unread count.
            if (!room.isLive() && !isAlreadyChatInSomeOne && targetUser != null && targetUser.getOnline() == 1) {
                if (targetUser.getIdx() != room.getWatchAnchorId()) {
                    SimpleDraweeView chatUserHead = contentView.findViewById(R.id.room_view_chat_animation);
                    ImageView chatSpot = (ImageView) contentView.findViewById(R.id.room_view_chat_animation_ticket);
                    chatSpot.setVisibility(View.GONE);
                    chatUserHead.setVisibility(View.VISIBLE);

                    if (targetUser.getPhoto() != null) {
                        chatUserHead.setImageURI(Uri.parse(targetUser.getPhoto()));
                    } else {
                        chatUserHead.setImageURI(Uri.parse("res:///" + R.drawable.chat_user_default));
                    }
                    pendingUser = targetUser;
                    for (RoomUser user : chatUserList) {
                        if (user.getIdx() == targetUser.getIdx()) {
                            badgeView.setBadgeCount(user.getUnreadCount());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches the WebView from its parent before destroy() and turns off JavaScript first; any
     * exception is printed and swallowed so onDestroy can continue.
     */
    private void destroyWebView(WebView webView) {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                countText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Alpha runs from 1 to 0 and back in REVERSE mode, so one full blink takes 1 s and repeats
     * forever.
     */
    private void startBlinkAnimation(ImageView imageView) {
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500); //You can manage the time of the blink with this parameter
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setRepeatCount(Animation.INFINITE);
        hideAnimation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(hideAnimation);
    }

    /**
     * Handles code 46 for the second banner, with the same page rebuild and 5-second auto-turn
     * rule as setRoomActivity.
     */
    private void addActivityBanner(Object object) {
        if (object == null) {
            return;
        }
        if (!(object instanceof ActivityInRoom)) {
            return;
        }
        if (secondBannerActivities == null) {
            secondBannerActivities = new ArrayList<>();
        }
        ActivityInRoom activityInRoom = (ActivityInRoom) object;
        secondBannerActivities.add(activityInRoom);
        secondBannerView.setPages(new ViewHolderFactory<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder<>(ScalingUtils.ScaleType.CENTER_INSIDE);
            }
        }, secondBannerActivities).setPageIndicator(new int[]{R.drawable.indicator_cyan_select, R.drawable.indicator_cyan_unselect}).setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
        secondBannerView.setPointViewVisible(true);
        secondBannerView.setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL);
        if (secondBannerActivities.size() > 1) {
            secondBannerView.startTurning(5000L);
            secondBannerView.setManualPageable(true);
            secondBannerView.setCanLoop(true);
        } else {
            secondBannerView.setManualPageable(false);
            secondBannerView.setCanLoop(false);
        }
    }

    /**
     * Handles code 20904. stype 1 goes to the game banner, 2 to the extra banner, any other value
     * is ignored; an activity whose game id is already present is not added again, but the pages
     * are still rebuilt.
     */
    private void addGameActivity(Object object) {
        if (object == null) {
            return;
        }
        if (!(object instanceof ActivityInRoom)) {
            return;
        }
        ActivityInRoom activityInRoom = (ActivityInRoom) object;
        if (activityInRoom.getStype() == 1) {
            if (gameBannerActivities == null) {
                gameBannerActivities = new ArrayList<>();
            }
            boolean exists = false;
            if (!MediaUtil.isEmpty(gameBannerActivities)) {
                for (ActivityInRoom item : gameBannerActivities) {
                    if (item.getGameid() == activityInRoom.getGameid()) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                gameBannerActivities.add(activityInRoom);
            }
            gameBannerView.setPages(new ViewHolderFactory<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder<>(ScalingUtils.ScaleType.CENTER_INSIDE);
                }
            }, gameBannerActivities).setPageIndicator(new int[]{R.drawable.indicator_cyan_select, R.drawable.indicator_cyan_unselect}).setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
            gameBannerView.setPointViewVisible(true);
            gameBannerView.setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL);
            if (gameBannerActivities.size() > 1) {
                gameBannerView.startTurning(5000L);
                gameBannerView.setManualPageable(true);
                gameBannerView.setCanLoop(true);
            } else {
                gameBannerView.setManualPageable(false);
                gameBannerView.setCanLoop(false);
            }
        } else if (activityInRoom.getStype() == 2) {
            if (extraBannerActivities == null) {
                extraBannerActivities = new ArrayList<>();
            }
            boolean exists = false;
            if (!MediaUtil.isEmpty(extraBannerActivities)) {
                for (ActivityInRoom item : extraBannerActivities) {
                    if (item.getGameid() == activityInRoom.getGameid()) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                extraBannerActivities.add(activityInRoom);
            }
            extraBannerView.setPages(new ViewHolderFactory<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder<>(ScalingUtils.ScaleType.CENTER_INSIDE);
                }
            }, extraBannerActivities).setPageIndicator(new int[]{R.drawable.indicator_cyan_select, R.drawable.indicator_cyan_unselect}).setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
            extraBannerView.setPointViewVisible(true);
            extraBannerView.setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL);
            if (extraBannerActivities.size() > 1) {
                extraBannerView.startTurning(5000L);
                extraBannerView.setManualPageable(true);
                extraBannerView.setCanLoop(true);
            } else {
                extraBannerView.setManualPageable(false);
                extraBannerView.setCanLoop(false);
            }
        }
    }

    /**
     * Lays a star-notice image over the video as a sticker. Offsets and sizes from the notice are
     * scaled to this screen before use; a null bitmap does nothing.
     */
    public void showStarBitmap(Bitmap bitmap, RoomStarNotice starNotice) {
        if (bitmap != null) {
            appContext = AppHolder.getInstance().getApplicationContext();
            // Type-1 notices, or content equal to the literal "nulll", get an empty caption when
            // the sticker is created and their content set inside post() below; other notices pass
            // content as the caption directly.
            boolean showText = starNotice.getType() == 1 || "nulll".equals(starNotice.getContent());
            double x = AndroidUtils.scaleByScreenWidth(appContext, starNotice.getIconDx());
            double y = AndroidUtils.scaleByScreenHeight(appContext, starNotice.getIconDy());
            double width = AndroidUtils.scaleByScreenWidth(appContext, starNotice.getIconWidth());
            double height = AndroidUtils.scaleByScreenHeight(appContext, starNotice.getIconHeight());
            // The icon's inner bounds are derived from the scaled size, see computeIconBounds.
            int[] bounds = computeIconBounds((int) width, (int) height);
            addTipSticker(new RoomTipImage(), bitmap, starNotice.getType() == 1, bounds, showText ? "" : starNotice.getContent());
            stickerView.setMinSize(80, 200);
            // Size and position are applied after the sticker has been laid out, so they are not
            // overwritten by the first layout pass.
            stickerView.post(new Runnable() {
                @Override
                public void run() {
                    if (showText) {
                        stickerView.setText(starNotice.getContent());
                    }
                    stickerView.setSize((int) width, (int) height);
                    stickerView.setPosition((int) x, (int) y);
                }
            });
        }
    }

    /**
     * Handles code 40014. If the effect is already on screen, a running animation is stopped and
     * its pending hide removed; with a new prize it restarts and hides 2.4 s later.
     */
    public void showWinBigPrize(WinBigPrize prize) {
        SimpleDraweeView prizeView = (SimpleDraweeView) contentView.findViewById(R.id.prizeView);
        DraweeController controller = prizeView.getController();
        if (prizeView.getVisibility() == View.VISIBLE && controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
                handler.removeCallbacks(hideEffectTask);
            }
            if (prize != null && animatable != null) {
                animatable.start();
                handler.postDelayed(hideEffectTask, 2400L);
                return;
            }
        }
        // A null prize only stops the current effect and shows nothing.
        if (prize == null) {
            return;
        }
        File dir = FileUtils.getCacheFile(getActivity(), "big_gift");
        File prizeFile = new File(dir, "10311.webp");
        // A cached 10311.webp in big_gift is preferred over the prize's own animation URL.
        String url = prizeFile.exists() && prizeFile.isFile() ? "file://" + prizeFile.getAbsolutePath() : prize.getAnimUrl();
        prizeView.setVisibility(View.VISIBLE);
        prizeView.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).setOldController(controller).build());
        handler.postDelayed(hideEffectTask, 2400L);
    }

    /**
     * Casts the parent fragment, so this fragment must be hosted inside a MainDialogFragment.
     */
    @Override
    public MainDialogFragment getMainFragment() {
        return (MainDialogFragment) getParentFragment();
    }

    /**
     * The input is collapsed and the bottom buttons restored before the checks, so even a rejected
     * tap closes the keyboard.
     */
    public void showFullServerRoomDialog(Barrage barrage) {
        showRoomInputLayout(false);
        inputView.hideKeyboard();
        showBottomButtonLayout(true);
        if (room.isLive()) {
            return;
        }
        // A dialog appears only for a full-server barrage with a positive room id in a room that
        // is not live.
        if (!barrage.isFullServer()) {
            return;
        }
        if (barrage.getRoomId() <= 0) {
            return;
        }
        String gameName = barrage.getGameName();
        String message = TextUtils.isEmpty(gameName) ? getString(R.string.game_award_content_no_anme) : getString(R.string.game_award_content, gameName);
        // Stored in alertDialog so the dismiss callback registered in initView can close it.
        alertDialog = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(getString(R.string.game_award_title)).setMessage(message).setNegativeButton(R.string.game_cancel, null)
                .setPositiveButton(R.string.game_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Anchor anchor = new Anchor();
                        anchor.setRoomId(barrage.getRoomId());
                        anchor.setServerId(barrage.getServerId());
                        anchor.setUserIdx(barrage.getAnchorId());
                        // Confirming posts a room change that also carries the sender, game id and
                        // game URL, then clears running barrages.
                        EventBus.getDefault().post(new EventChangeRoom(barrage.getFromIdx(), anchor, true, barrage.getGameId(), barrage.getGameUrl()));
                        if (barrageView != null) {
                            barrageView.cancelAnimations(true);
                        }
                    }
                }).show();
    }

    /**
     * Stops a running prize animation and hides the view; run by hideEffectTask.
     */
    public void hideWinPrizeView() {
        SimpleDraweeView prizeView = (SimpleDraweeView) contentView.findViewById(R.id.prizeView);
        DraweeController controller = prizeView.getController();
        if (prizeView.getVisibility() == View.VISIBLE && controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
            prizeView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by a gift channel layout: it is stored, its height measured into sbHeight, then
     * startSb uses that height.
     */
    @Override
    public void addSb(GiftChannelLayout giftChannelLayout) {
        giftChannel = giftChannelLayout;
        getSbHeight(giftChannelLayout);
        startSb();
    }

    /**
     * Cancels and hides whichever of the room notice, star notice and special-gift barrage exist;
     * views never inflated are skipped.
     */
    protected void hideNoticeViews() {
        if (roomNoticeView != null) {
            roomNoticeView.cancelAnimation();
            roomNoticeView.setVisibility(View.GONE);
        }
        if (starNoticeView != null) {
            starNoticeView.cancelAnimation();
            starNoticeView.setVisibility(View.GONE);
        }

        if (specialGiftBarrageView != null) {
            specialGiftBarrageView.cancelAnimation();
            specialGiftBarrageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void barrageEnd() {
        startBarrageAnimation();
    }

    @Override
    public void celBarrageEnd() {
        startCelBarrageAnimation();
    }

    /**
     * Returns the middle half horizontally and middle third vertically as left, top, right,
     * bottom; e.g. 200 x 120 gives 50, 40, 150, 80. Integer division rounds down, and right and
     * bottom are multiples of left and top.
     */
    public int[] computeIconBounds(int width, int height) {
        int bounds[] = new int[4];
        int left = width / 4;
        int top = height / 3;
        int right = left * 3;
        int bottom = top * 2;
        bounds[0] = left;
        bounds[1] = top;
        bounds[2] = right;
        bounds[3] = bottom;
        return bounds;
    }

    /**
     * Closes the keyboard and, if open, the private-chat popup.
     */
    public void dismissPopup() {
        inputView.hideKeyboard();
        if (chatUserPopup != null) {
            if (chatUserPopup.isShowing()) {
                chatUserPopup.dismiss();
            }
        }
    }

    /**
     * While a popup is open the base class is not asked to hide the keyboard, but the top bar is
     * still slid back in.
     */
    @Override
    public void hideKeyboard() {
        if (!isPopupShowing()) {
            super.hideKeyboard();
        }
        animationShowTopLayout();
    }

    /**
     * Runs the base setup, then binds views this class owns. On KitKat and later the top bar's top
     * margin equals the status-bar height.
     */
    @Override
    protected void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams());
            params.topMargin = AndroidUtils.getStatusBarHeight();
            topLayout.setLayoutParams(params);
        }
        giftControl = contentView.findViewById(R.id.room_view_gift_control);
        giftControl.setOnCurrentListener(this);
        countdownLayout = contentView.findViewById(R.id.rl_countdown_layout);
        tipText = (TextView) contentView.findViewById(R.id.tv_countdown_show);
        levelText = (TextView) contentView.findViewById(R.id.anchor_text_u);
        customView = (CustomView) contentView.findViewById(R.id.custom_view);
        barrageView = (BarrageLinearLayout) contentView.findViewById(R.id.room_chat_message_marquee);
        barrageView.setClickListener(this);
        celBarrageView = (CelBarrageLinearLayout) contentView.findViewById(R.id.room_cel_message_marquee);
        // The callback registered with RoomActivity closes every popup, the firework dialog and
        // both alert dialogs; each dialog reference is nulled only if it was showing.
        celBarrageView.setClickListener(this);
        ((RoomActivity) getActivity()).addListener(new DialogDismissCallback() {
            @Override
            public void onDismiss() {
                TopLayerFragment.this.dismissAllPopups();
                if (fireworkView != null) {
                    fireworkView.dismissDialog();
                }
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                }
                if (pendingDialog!=null) {
                    if (pendingDialog.isShowing()) {
                        pendingDialog.dismiss();
                        pendingDialog = null;
                    }
                }
            }
        });

        updateShareTaskVisibility();
        // The animators must exist before refreshLiveStatusView, which starts them when a reward
        // is claimable.
        firstAnimator = AnimationFactory.createWobble(taskBoxImage);
        secondAnimator = AnimationFactory.createScalePulse(taskGlowFirst,true);
        thirdAnimator = AnimationFactory.createScalePulse(taskGlowSecond,false);
        refreshLiveStatusView();
        frameGame = (FrameLayout) contentView.findViewById(R.id.frame_game_box);
        frameGame.setOnClickListener(this);

    }

    /**
     * popupMode is static, so it is reset to -1 on each creation; -1 is the value
     * showVipUserEffects and code 44 treat as no popup open.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TopPopupFragment.popupMode = -1;
    }

    /**
     * Order matters: initRecyclerView loads room, which initRecommendList and initRoomData then
     * use; EventBus registration follows so no event reaches an unset room.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initRecyclerView();
        initRecommendList();
        initRoomData();
        EventBus.getDefault().register(this);
        checkPkEntryVisibility(room.getWatchAnchorId());
        refreshFollowState2(room.getWatchAnchorId());
        int authorId = room.getAnchor().getUserIdx();
        int userId = User.get().getIdx();
        // Viewers who are not the room's anchor cannot edit the sticker.
        if (authorId != userId) {
            if (stickerView != null) {
                stickerView.setEnabled(false);
            }
        }
        // On the GooglePlay channel, type-4 barrages are turned off when the first configured game
        // has isGoogle == 1; with no games the default true stays.
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            List<Game> games = ConfigManager.getInstance().getGames();
            if (games != null && games.size() > 0) {
                barrageAllowed = games.get(0).getIsGoogle() != 1;
            }
        }
        loadLuckyGameSummary();
        return view;
    }

    /**
     * Unregisters from EventBus first so no event arrives while views are torn down, then stops
     * queues, timers and dialogs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (customView != null) {
            customView.stopAndClear();
        }
        GiftQueue.getInstance(getActivity()).clearGifts();

        handler.removeCallbacks(followRunnable);

        // The timer is cancelled and nulled, so nothing may call showCountdownTip after this
        // point.
        if (tipHideTimer != null) {
            tipHideTimer.cancel();
            tipHideTimer = null;
        }

        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }
        if (sbLayout != null) {
            sbLayout.cancelAll();
        }
        hideNoticeViews();

        dismissRoomDialogs();
        removeLockAndTopLayers();
        clearBigGiftView();
        // Shared gift selection, gift cache and ViewState flags are cleared so the next room
        // starts from a clean state.
        SelectedGiftManager.getInstance().clearGifts();
        GiftCache.getInstance().clear();

        ViewState.getInstance().setVisible(false);
        ViewState.getInstance().setEnabled(false);

        stopMessageTimer();
        if (celBarrageView != null ) {
            celBarrageView.cancelAnimations();
        }
        if (autoLockGiftView != null) {
            if (autoLockGiftView.getVisibility() == View.VISIBLE) {
                autoLockGiftView.setAutoLockGiftInfoVisible(false);
            }
        }
        super.onDestroy();
        // The WebView is destroyed after the base onDestroy.
        destroyWebView(webView);
        if (chronometer != null) {
            chronometer.stop();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
        }

    }

    /**
     * Runs only while the game popup is open: the first task whose id matches the reward type is
     * marked status 2, its tab redrawn and the task box refreshed; with no match only the task box
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward event) {
        if (gamePopup != null && gamePopup.isShowing()) {
            MyTask myTask = TaskManager.getInstance().getMyTask();
            for (Map.Entry<String, List<MyTask.EveryDayTask>> tasks : myTask.getTaskMap().entrySet()) {
                for (MyTask.EveryDayTask task : tasks.getValue()) {
                    if (task.id == event.getType()) {
                        task.task_status = 2;
                        gamePopup.updateTasks(tasks.getKey());
                        refreshLiveStatusView();
                        return;
                    }
                }
            }
            refreshLiveStatusView();
        }
    }

    /**
     * Called when the lock dialog closes. Option 258 handles the unlock choice unless the role is
     * 2; after it, the unlock icon is posted with the lock type of the stored lockRoomInfo, or 0
     * when none is stored.
     */
    @Override
    public void onLockInfoDismiss(int lockOption, int lockOperation, LockRoomInfo lockRoomInfo) {
        if (lockOption == 258) {
            if (lockRoomInfo != null) {
                RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
                if (anchor != null && AppHolder.getInstance().getRole() != 2) {
                    // Operation 259 remembers and sends a typed password, which must be a decimal
                    // integer string; Integer.valueOf and parseInt throw NumberFormatException
                    // otherwise.
                    if (lockOperation == 259) {
                        String password = lockRoomInfo.getPassWord();
                        anchor.setRememberedPassword(Integer.valueOf(password));
                        BaseSocket.getInstance().verifyLockRoomPassport(room.getWatchAnchorId(), room.getWatchAnchorId(), Integer.parseInt(password), 0);
                    } else if (lockOperation == 261) {
                        Gift gift = GiftManager.getInstance(getContext()).getGiftById(lockRoomInfo.getCouponOrGiftId());
                        BaseSocket.getInstance().openRoomByGift(room.getWatchAnchorId(), gift.getGiftId(), lockRoomInfo.getZeroOrGiftAmount(), gift.getGiftType());
                    } else if (lockOperation == 260 || lockOperation == 262 || lockOperation == 263) {
                        BaseSocket.getInstance().verifyLockRoomPassport(room.getWatchAnchorId(), room.getWatchAnchorId(), 0, lockRoomInfo.getCouponOrGiftId());
                    }
                }
            }
            LockRoomInfo lockRoomInfoTemp = this.lockRoomInfo;
            int type = lockRoomInfoTemp != null ? lockRoomInfoTemp.getLockType() : 0;
            postUnlockIconStatus(true, type);
        }

    }

    /**
     * Tags are simple class names, matching how child fragments such as the lock dialog are shown;
     * commitAllowingStateLoss lets this run after state is saved.
     */
    protected void removeFragment(Class... classes) {
        FragmentManager fragmentManager = getChildFragmentManager();
        for (Class cls : classes) {
            Fragment f_remove = fragmentManager.findFragmentByTag(cls.getSimpleName());
            if (f_remove != null) {
                fragmentManager.beginTransaction().remove(f_remove).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Stored for code 37, which opens the lock dialog from it, and for onLockInfoDismiss, which
     * reads its lock type.
     */
    public void setRoomLockInfo(LockRoomInfo lockRoomInfo) {
        this.lockRoomInfo = lockRoomInfo;
    }

    /**
     * Barrages with game id 0 carry no game and are ignored. Type 4 opens the game through
     * GameLauncher for the current room, except in multi-room mode where it only shows a toast.
     */
    @Override
    public void showEnterGame(Barrage barrage) {
        if (barrage.getGameId() == 0) {
            return;
        }
        String gameName = barrage.getGameName();
        String message;
        if (TextUtils.isEmpty(gameName)) {
            message = getString(R.string.game_award_content_no_anme);
        } else {
            message = getString(R.string.game_award_content, gameName);
        }
        if (barrage.getType() == 4) {
            if (AppHolder.getInstance().isMultiRoom()) {
                ToastUtil.showTextRes(R.string.live_no_skip_game);
                return;
            }
            alertDialog = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog)
                    .setTitle(getString(R.string.game_award_title)).setMessage(message).setNegativeButton(R.string.game_cancel, null)
                    .setPositiveButton(R.string.game_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GameLauncher.openGame(getActivity(), barrage.getGameId(),
                                    room.getAnchor().getRoomId(),
                                    room.getWatchAnchorId(), false, null, null);
                        }
                    }).create();
            alertDialog.show();
        } else if (barrage.getType() == 12) {
            if (AppHolder.getInstance().isMultiRoom()) {
                if (isGameShowing()) {
                    return;
                }
                alertDialog = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog)
                        .setTitle(getString(R.string.game_award_title)).setMessage(message).setNegativeButton(R.string.game_cancel, null)
                        .setPositiveButton(R.string.game_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RoomGame game = new RoomGame(barrage.getGameId(), barrage.getFromIdx(), barrage.getGameUrl());
                                game.setGameId(barrage.getGameId());
                                game.setFromIdx(barrage.getFromIdx());
                                game.setUrl(barrage.getGameUrl());
                                showGameRoom(game, false);
                                gameLoaded = true;
                                if (menuPopup != null && menuPopup.isShowing()) {
                                    menuPopup.dismiss();
                                }
                                // The loading stub is inflated on the first game; later games
                                // reuse the inflated layout and restart its frame animation.
                                if (gameLoadingStub == null) {
                                    gameLoadingStub = (ViewStub) contentView.findViewById(R.id.gameLoadingStub);
                                    if (gameLoadingStub != null) {
                                        gameLoadingLayout = (LinearLayout) gameLoadingStub.inflate();
                                        ImageView loadingImage = (ImageView) gameLoadingLayout.findViewById(R.id.loadingImage);
                                        animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
                                        animationDrawable.start();
                                    }
                                } else {
                                    if (gameLoadingLayout != null) {
                                        gameLoadingLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (animationDrawable != null) {
                                        animationDrawable.start();
                                    }
                                }
                            }
                        }).create();
                alertDialog.show();
            } else if (barrage.getAnchorId() == room.getWatchAnchorId()) {
                if (isGameShowing()) {
                    return;
                }
                alertDialog = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog)
                        .setTitle(getString(R.string.game_award_title)).setMessage(message).setNegativeButton(R.string.game_cancel, null)
                        .setPositiveButton(R.string.game_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RoomGame game = new RoomGame(barrage.getGameId(), barrage.getFromIdx(), barrage.getGameUrl());
                                game.setGameId(barrage.getGameId());
                                game.setFromIdx(barrage.getFromIdx());
                                game.setUrl(barrage.getGameUrl());
                                showGameRoom(game, false);
                                gameLoaded = true;
                                if (menuPopup != null && menuPopup.isShowing()) {
                                    menuPopup.dismiss();
                                }
                                if (gameLoadingStub == null) {
                                    gameLoadingStub = (ViewStub) contentView.findViewById(R.id.gameLoadingStub);
                                    if (gameLoadingStub != null) {
                                        gameLoadingLayout = (LinearLayout) gameLoadingStub.inflate();
                                        ImageView loadingImage = (ImageView) gameLoadingLayout.findViewById(R.id.loadingImage);
                                        animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
                                        animationDrawable.start();
                                    }
                                } else {
                                    if (gameLoadingLayout != null) {
                                        gameLoadingLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (animationDrawable != null) {
                                        animationDrawable.start();
                                    }
                                }
                            }
                        }).create();
                alertDialog.show();
            } else {
                showFullServerRoomDialog(barrage);
            }
        }
    }

    /**
     * Handles a tap on a type-3 full-server barrage in a non-live room. A barrage for the current
     * room only shows a toast.
     */
    @Override
    public void showEnterRoom(Barrage barrage, int index) {
        showRoomInputLayout(false);
        inputView.hideKeyboard();
        showBottomButtonLayout(true);
        if (room.isLive()) {
            return;
        }
        if (!barrage.isFullServer()) {
            return;
        }
        if (barrage.getType() == 3 && barrage.getRoomId() > 0) {
            if (barrage.getRoomId() == room.getAnchor().getRoomId()) {
                ToastUtil.showTextRes(R.string.live_already_in);
                return;
            }
            pendingDialog = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(getString(R.string.transport)).setMessage(getString(R.string.transport_msg, barrage.getFromName()))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.transport_go, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Room type 2 leaves the current room and opens a voice room, passing
                            // whether it is locked; other types post a room change. Either way
                            // that barrage row stops animating.
                            if (barrage.getRoomType() == 2) {
                                if (barrageView != null) {
                                    barrageView.cancelRowAnimation(index);
                                }
                                EventBus.getDefault().post(new EventExitRoom());
                                VoiceOnline online = new VoiceOnline(barrage.getRoomId(), barrage.getServerId(), barrage.getAnchorId(), "", 0);
                                RoomLauncher.openVoiceRoom(getActivity(), online, false, barrage.getIsLock() == 1);
                            } else {
                                Anchor anchor = new Anchor();
                                anchor.setRoomId(barrage.getRoomId());
                                anchor.setServerId(barrage.getServerId());
                                anchor.setUserIdx(barrage.getAnchorId());
                                EventBus.getDefault().post(new EventChangeRoom(barrage.getFromIdx(), anchor));
                                if (barrageView != null) {
                                    barrageView.cancelRowAnimation(index);
                                }
                            }
                        }
                    }).show();
        }
    }

    /**
     * After a VIP entry finishes, a chat line is written: a personal message when this user is the
     * next anchor, a leave message when this user was the previous anchor and not the one
     * entering, otherwise a generic line of type 275.
     */
    @Override
    public void showFullEnterEnd(RoomUser roomUser) {
        if (getActivity() == null) {
            return;
        }
        int idx = User.get().getIdx();
        UserEnterInfo enterInfo = roomUser.getEnterInfo();
        Chat chat = new Chat();
        if (enterInfo.getNextAnchorId() == idx) {
            chat.setContent(getString(R.string.live_enter_for_you));
        } else if (enterInfo.getPreviousAnchorId() == idx && enterInfo.getUserIdx() != idx) {
            chat.setContent(getString(R.string.live_leave_you, roomUser.getNickname()));
        } else {
            chat.setContent(getResources().getString(R.string.user_enter));
            chat.setType(275);
        }
        chat.setFromUserIdx(roomUser.getIdx());
        chat.setFromUserName(roomUser.getNickname());
        chat.setFromLevel(roomUser.getLevel());
        chat.setFromGrandLevel(roomUser.getGrandLevel());
        chat.setFromBgChat(roomUser.getBgChat());
        // replaceSystemMessage is used, so repeated entries update one line instead of appending
        // many.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageListView.replaceSystemMessage(chat);
            }
        });
        // Chains the next queued VIP entry, so the queue plays back to back.
        RoomUser nextVipUser = room.getNextVipUser();
        if (nextVipUser != null) {
            fullEnterView.show(nextVipUser);
        }
    }

    /**
     * A sender no longer in the room still opens a popup with only the index when the barrage is
     * full-server; otherwise a user-left toast is shown.
     */
    @Override
    public void showSendUserDetail(Barrage barrage) {
        RoomUser roomUser = (RoomUser) room.getUserIndexMap().get(barrage.getFromIdx());
        if (roomUser == null) {
            if (barrage.isFullServer()) {
                RoomUser sender = new RoomUser();
                sender.setIdx(barrage.getFromIdx());
                showUserInfoPopup(sender);
            } else {
                ToastUtil.showText(getResources().getString(R.string.user_leave));
            }
        } else {
            showUserInfoPopup(roomUser);
        }
    }

    @Override
    public void showUserDetail(Gift gift) {
        RoomUser roomUser = (RoomUser) room.getUserIndexMap().get(gift.getFromUserIdx());
        if (roomUser == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
        } else {
            showUserInfoPopup(roomUser);
        }
    }

    @Override
    public void specialGiftBarrageEnd() {
        showSpecialGiftBarrage();
    }

    /**
     * Central dispatcher for numeric room messages. Nothing runs before initRecyclerView or after
     * the activity is gone. Most cases check or cast the payload first; a wrong payload type
     * returns silently in the checked cases and throws ClassCastException in the unchecked ones.
     */
    public void updateRoomUI(int msg, Object object) {
        if (!roomInitialized) return;
        if (getActivity() == null) return;
        User user = User.get();
        switch (msg) {
            case 1:
                updateWatchAnchorInfo();
                break;
            case 2:
                resetPkLayout();
                // falls through to refresh the audience gallery
            case 3:
                if (adapter != null) {
                    adapter.refreshUsers(room.getTempUserList(), pkInviteCount);
                }
                break;
            case 4:
                refreshAnchorList();
                break;
            case 5: {
                Chat chat = (Chat) object;
                // Type-275 chats replace the system line rather than adding one, and return before
                // the flying-kiss check.
                if (chat.getType() == 275) {
                    messageListView.replaceSystemMessage(chat);
                    return;
                }
                messageListView.addMessage(chat);
                // A type-274 chat whose text contains the flying-kiss string also plays the flying
                // gift card.
                if (chat.getType() == 274 && chat.getContent().contains(getActivity().getResources().getString(R.string.gift_flying_kiss))) {
                    playFlyingGiftAnimation();
                }
                break;
            }
            case 6:
                if (!(object instanceof Like)) {
                    return;
                }
                showLikeEffect(((Like) object).getCount());
                break;
            case 7:
                if (!(object instanceof Chat)) {
                    return;
                }
                handlePrivateChat((Chat) object);
                break;
            case 8:
                if (!(object instanceof RoomUser)) {
                    return;
                }
                updateUserCash((RoomUser) object);
                break;
            case 9:
                if (!(object instanceof String)) {
                    return;
                }
                updateCash((String) object, true);
                break;
            case 10:
                // The payload's string form must parse as an integer; the value is kept in
                // pkInviteCount and also passed to the gallery by code 3.
                pkInviteCount = Integer.parseInt(object.toString());
                anchorView.setAnchorFollowCount(getActivity().getString(R.string.public_follow, pkInviteCount));
                break;
            case 11:
                if (!(object instanceof Chat)) {
                    return;
                }
                showCountdownTip(((Chat) object).getContent());
                break;
            case 12:
                updateShareTaskVisibility();
                break;
            case 13:
                showVipUserEffects();
                break;
            case 14:
                setRoomActivity(object);
                break;
            case 15:
                if (!(object instanceof String)) {
                    return;
                }
                appendChatText((String) object);
                break;
            case 16:
                if (!(object instanceof Anchor)) {
                    return;
                }
                resetForNewAnchor((Anchor) object);
                break;
            case 17:
                if (!(object instanceof FireworkTransfer)) {
                    return;
                }
                showFirework((FireworkTransfer) object);
                break;
            case 18:
                if (fireworkView != null) {
                    fireworkView.hideTransfer();
                }
                break;
            case 19:
                if (!(object instanceof FireworkFirecracker) || fireworkView == null) {
                    return;
                }
                fireworkView.showFirecracker((FireworkFirecracker) object);
                break;
            case 20:
                fireworkView.hideFirecracker();
                hideTopGiftView();
                break;
            case 23:
                contentView.findViewById(R.id.create_room_gift_layout).setVisibility(View.GONE);
                break;
            case 24:
                inputView.setBarrageLimit((BarrageLimit) object);
                break;
            case 25:
                if (!(object instanceof HotRank)) {
                    return;
                }
                handleHotRank((HotRank) object);
                break;
            case 26:
                addDefaultBigGift();
                break;
            case 28:
                if (!(object instanceof LiveChange)) {
                    return;
                }
                updateAnchorLive((LiveChange) object);
                break;
            case 29:
                // The flag is always stored; click mode 0 returns, and mode 2 also cancels a
                // running animator.
                topLayerVisibleFlag = (Boolean) object;
                if (clickMode == 0) return;
                if (clickMode == 2) {
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                }
                break;
            case 30:
                if (object == null) {
                    return;
                }
                showRoomNotice((RoomNotice) object);
                break;
            case 31:
                if (object == null) {
                    return;
                }
                showTopNotice((RoomNotice) object);
                break;
            case 32:
                if (room.isLive()) return;
                handleStarNotice((RoomStarNotice) object);
                break;
            // Moves an existing star sticker without reloading its image; ignored when live, for
            // other stars, or when no sticker exists.
            case 33: {
                RoomStarNotice notice = (RoomStarNotice) object;
                if (notice == null || room.isLive()) {
                    return;
                }
                if (notice.getStarId() != room.getAnchor().getUserIdx()) {
                    return;
                }
                if (stickerView != null) {
                    if (notice.getIconDx() == 0.0 && notice.getIconDy() == 0.0 && notice.getIconWidth() == 0.0 && notice.getIconHeight() == 0.0) {
                        stickerView.setText("");
                        stickerView.setWaterMark(null);
                        stickerView.setVisibility(View.GONE);
                        return;
                    }
                    double x = AndroidUtils.scaleByScreenWidth(getContext(), notice.getIconDx());
                    double y = AndroidUtils.scaleByScreenHeight(getContext(), notice.getIconDy());
                    double width = AndroidUtils.scaleByScreenWidth(getContext(), notice.getIconWidth());
                    double height = AndroidUtils.scaleByScreenHeight(getContext(), notice.getIconHeight());
                    LogUtil.d("TopLayer", "\u66f4\u65b0\u4f4d\u7f6e  x:" + x + "  y:" + y + "  width:" + width + "  height:" + height);
                    stickerView.setPosition((int) x, (int) y);
                    // The caption is refreshed from the stored notice only for type 1, matching
                    // showStarBitmap.
                    if (currentStarNotice != null && currentStarNotice.getType() == 1) {
                        stickerView.setText(currentStarNotice.getContent());
                    }
                    stickerView.setSize((int) width, (int) height);
                }
                break;
            }
            case 36:
                removeLockAndTopLayers();
                break;
            // Opens the lock dialog from the stored lockRoomInfo; without one nothing happens. The
            // dialog reports back to onLockInfoDismiss, and the audience list is hidden while it
            // is up.
            case 37: {
                if (lockRoomInfo == null) {
                    return;
                }
                removeLockDialogFragment(lockRoomInfo);
                int lockType = lockRoomInfo.getLockType();
                lockInfoFragment = new LockInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lockRoomInfo", lockRoomInfo);
                bundle.putBoolean("lockRoomSource", false);
                lockInfoFragment.setArguments(bundle);
                lockInfoFragment.setListener(this);
                lockInfoFragment.show(getChildFragmentManager(), lockInfoFragment.getClass().getSimpleName());
                ViewState.getInstance().setVisible(true);
                postUnlockIconStatus(false, lockType);
                isShowAudienceList(false);
                break;
            }
            case 38:
                removeLockDialogFragment();
                break;
            case 39:
                isShowAudienceList(true);
                break;
            case 40:
                isShowAudienceList(false);
                break;
            case 41:
                luckyTableInfo = (LuckyTableInfo) object;
                showLuckyTable3(true, luckyTableInfo, 0);
                break;
            case 43:
                // Keyboard opened: the payload is its height in pixels, used as the bottom
                // buttons' bottom margin so they sit above it.
                keyboardShowing = true;
                animateToHide();
                showPrivateMic(false);
                if (isGameShowing() && isGameReady()) {
                    restoreGameLayout();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) bottomButtons.getLayoutParams());
                    params.bottomMargin = (Integer) object;
                    bottomButtons.setLayoutParams(params);
                }
                adjustForKeyboard();
                break;
            case 44: {
                // Keyboard closed: when the input is hidden and a loaded game is ready but its web
                // view hidden, with web content enabled and no popup open, the web view returns
                // and the bottom buttons are re-anchored above drawerLayout.
                keyboardShowing = false;
                animateToShow();
                showPrivateMic(true);
                if (inputView == null || inputView.getVisibility() != View.VISIBLE) {
                    if (webView != null && webView.getVisibility() != View.VISIBLE && isGameReady()
                            && roomGame.isLoadSuccess() && webEnabled && TopPopupFragment.popupMode == -1) {
                        webView.setVisibility(View.VISIBLE);
                        countText.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lyInputLayout = (RelativeLayout.LayoutParams) bottomButtons.getLayoutParams();
                        lyInputLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        lyInputLayout.addRule(RelativeLayout.ABOVE, R.id.drawerLayout);
                        bottomButtons.setLayoutParams(lyInputLayout);
                        int height = webView.getLayoutParams().height;
                        if (topLayerListener != null) {
                            topLayerListener.roomGame(height);
                        }
                        adjustGameLayout(height);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ViewGroup.MarginLayoutParams lyBottomButtons = (ViewGroup.MarginLayoutParams) bottomButtons.getLayoutParams();
                    int bottomMargin = (Integer) object;
                    // A negative payload is clamped so the margin never goes below 0.
                    lyBottomButtons.bottomMargin = bottomMargin >= 0 ? bottomMargin : 0;
                    bottomButtons.setLayoutParams(lyBottomButtons);
                }
                break;
            }
            case 45:
                showPassportLock();
                break;
            case 46:
                addActivityBanner(object);
                break;
            case 47:
                resetRoomState();
                break;
            case 48:
                if (object == null) {
                    return;
                }
                // Gifts go into the shared queue and the custom view is told to load the next one.
                GiftQueue.getInstance(getActivity().getApplicationContext()).addGift((Gift) object);
                customView.loadGift();
                break;
            case 102:
                handleSvgaGift((SVGAGift) object);
                break;
            case 203:
                // Stops recording with recordPaused false, so code 99999 will not resume it.
                recordPaused = false;
                if (AppHolder.getInstance().isScreenRecording()) {
                    if (chronometer != null) {
                        chronometer.stop();
                    }
                    stopScreenRecord(0, false, false, 0);
                }
                break;
            case 275:
                if (room.isLive()) {
                    giftControl.setAnim((Boolean) object);
                }
                break;
            case 279:
                if (room.isLive()) {
                    anchorView.setMdollVisible((Boolean) object);
                }
                break;
            case 280:
                if (room.isLive()) {
                    Boolean visible = (Boolean) object;
                    luckyGameRewardText.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                break;
            case 1029: {
                TranslateInfo translateInfo = (TranslateInfo) object;
                if (messageListView != null && translateInfo != null) {
                    messageListView.setTranslationEnabled(true);
                    if (translateInfo.openTranslate()) {
                        startTranslateCountdown(translateInfo);
                    }
                }
                break;
            }
            case 8888:
                refreshRoomState();
                break;
            case 9999:
                if (AppHolder.getInstance().isScreenRecording()) {
                    // Unlike 203 and 20900, this marks the recording as paused, so code 99999
                    // restarts it in recordMode.
                    recordPaused = true;
                    if (chronometer != null) {
                        chronometer.stop();
                    }
                    stopScreenRecord(0, true, false, 0);
                }
                break;
            case 10100:
                if (!(object instanceof UpdateProp)) {
                    return;
                }
                refreshProp((UpdateProp) object);
                break;
            case 20009:
                giftControl.addGift((Gift) object);
                break;
            case 20014:
                giftControl.addLuckyWin((LuckyWin) object);
                break;
            case 20078:
                giftControl.addGiftRain((GiftRain) object);
                break;
            case 20096: {
                if (!(object instanceof RoomGame)) {
                    return;
                }
                // Embeds a game sent by the server and records it as the current, loaded game.
                isLoading = true;
                RoomGame game = (RoomGame) object;
                currentGame = game;
                gameLoaded = true;
                showGameRoom(game, false);
                break;
            }
            case 20514:
                showViewsWhenPopDismiss();
                break;
            case 20521:
                if (messageListView != null) {
                    messageListView.setWatchAnchorId(((PaidInfo) object).getAnchorIdx());
                }
                if (toppingMessageView != null) {
                    toppingMessageView.setWatchAnchorId(((PaidInfo) object).getAnchorIdx());
                }
                break;
            case 20523:
                if (autoLockGiftView != null) {
                    autoLockGiftView.setAutoLockGiftInfo((AutoLockGiftInfo) object);
                }
                break;
            case 20526: {
                ChatLevelInfo levelInfo = (ChatLevelInfo) object;
                if (levelInfo == null) {
                    return;
                }
                levelText.setVisibility(View.VISIBLE);
                levelText.setText(getString(R.string.txt_mu, String.valueOf(levelInfo.getLevel())));
                break;
            }
            case 20531: {
                // An open PK dialog is dismissed before the new invite is shown.
                Fragment removeFragment = getChildFragmentManager().findFragmentByTag(PkDialogFragment.class.getSimpleName());
                if (removeFragment != null) {
                    ((DialogFragment) removeFragment).dismissAllowingStateLoss();
                }
                PkInvite invite = (PkInvite) object;
                if (invite == null) {
                    return;
                }
                pkInvite = invite;
                // The PK initiator flag is set when the anchor index in AppHolder is the inviting
                // side; the user is in PK only as a party to the invite in a live room.
                boolean isAnchor = AppHolder.getInstance().getAnchorIdx() == invite.getnFromUserIdx();
                AppHolder.getInstance().setPkInitiator(isAnchor);
                int myIdx = User.get().getIdx();
                boolean inPk = myIdx == invite.getnFromUserIdx() || myIdx == invite.getnToUserIdx();
                AppHolder.getInstance().setInPk(inPk && room.isLive());
                AppHolder.getInstance().setPkShowing(true);
                AppHolder.getInstance().setPkPunishing(false);
                AppHolder.getInstance().setPkMatched(false);
                AppHolder.getInstance().setPkState(1);
                pkButton.setBackgroundResource(R.drawable.ic_g_mrb);
                showPkInvite(invite, 1);
                // A reset PK involving this user also shows the invite entry.
                if (pkInvite.getResetPk() == 1 && (pkInvite.getnToUserIdx() == myIdx || pkInvite.getnFromUserIdx() == myIdx)) {
                    setPkInviteVisible(true);
                }
                break;
            }
            case 20532:
                updatePkContribution((PkContribution) object);
                break;
            case 20533:
                showPkCrit((PkCrit) object);
                break;
            case 20535:
                notifyPkMessage(object);
                break;
            case 20536:
                showPkSuccess((PkVictor) object);
                break;
            case 20538: {
                PkTimeOut pkTimeOut = (PkTimeOut) object;
                int myUserIdx = User.get().getIdx();
                // Timeouts for PKs this user is not part of are ignored.
                if (pkTimeOut.getnMinorUserIdx() != myUserIdx && pkTimeOut.getnMajorUserIdx() != myUserIdx) {
                    return;
                }
                setPkInviteVisible(false);
                break;
            }
            case 20540: {
                PkEnd pkEnd = (PkEnd) object;
                if (pkEnd == null) {
                    return;
                }
                onPkEnd(pkEnd);
                break;
            }
            case 20543: {
                EndPk endPk = (EndPk) object;
                if (endPk != null) {
                    int anchorIdx = AppHolder.getInstance().getAnchorIdx();
                    // The PK button resets when the ended PK involves the current anchor, or when
                    // no payload came; the layout resets in every case.
                    if (endPk.getnFromUserIdx() == anchorIdx || endPk.getnToUserIdx() == anchorIdx) {
                        pkButton.setBackgroundResource(R.drawable.ic_g_rb);
                    }
                } else {
                    pkButton.setBackgroundResource(R.drawable.ic_g_rb);
                }
                resetPkLayout();
                break;
            }
            case 20585: {
                ChallengeInfo challengeInfo = (ChallengeInfo) object;
                if (challengeInfo != null && challengeView != null) {
                    challengeView.updateScores(challengeInfo);
                }
                break;
            }
            case 20590: {
                final ChallengeInfo challengeInfo = (ChallengeInfo) object;
                if (challengeInfo != null) {
                    // A challenge inside a live PK first plays the intro animation, then shows the
                    // icon, and one second later hides the icon and shows the challenge.
                    if (challengeInfo.getnIsPkInLive() == 1) {
                        if (animationImage != null) {
                            animationImage.setVisibility(View.VISIBLE);
                            animationImage.playAnimation(R.drawable.challenge_intro_anim, new AnimationImageView.OnAnimationListener() {
                                private void showChallengeAfterDelay(ChallengeInfo info, Long tick) throws Exception {
                                    challengeIcon.setVisibility(View.GONE);
                                    if (challengeView != null) {
                                        challengeView.showChallenge(info);
                                    }
                                }

                                @Override
                                public void onAnimationEnd() {
                                    animationImage.setVisibility(View.GONE);
                                    if (challengeIcon != null) {
                                        challengeIcon.setVisibility(View.VISIBLE);
                                    }
                                    Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(tick -> showChallengeAfterDelay(challengeInfo, tick));
                                }

                                @Override
                                public void onStart() {
                                }
                            });
                        }
                        return;
                    }
                    if (challengeView != null) {
                        challengeView.showChallenge(challengeInfo);
                    }
                }
                break;
            }
            case 20593: {
                ChallengeMvp mvp = (ChallengeMvp) object;
                if (mvp != null && challengeView != null) {
                    challengeView.showResult(mvp);
                }
                break;
            }
            case 20624:
                setPkEntryEnabled(false);
                break;
            case 20631: {
                PkInvite invite = (PkInvite) object;
                int our = User.get().getIdx();
                if (invite.getnToUserIdx() != our && invite.getnFromUserIdx() != our) {
                    return;
                }
                setPkInviteVisible(false);
                break;
            }
            case 20712: {
                // Skipped for the anchor watching their own live room.
                if (room.isLive() && user != null && room.getWatchAnchorId() == user.getIdx()) return;
                LuckyTableSocketInfo tableSocketInfo = (LuckyTableSocketInfo) object;
                if (tableSocketInfo.getIsEdit() == -1) {//轮盘挂起
                    hideLuckyTable();
                    setRouletteVisible(false);
                } else if (tableSocketInfo.getIsEdit() == -2) {//显示轮盘
                    hideLuckyTable();
                    setRouletteVisible(true);
                } else {
                    LuckyTableInfo tableInfo = new LuckyTableInfo();
                    tableInfo.setValues(tableSocketInfo.getValues());
                    tableInfo.setTitle(tableSocketInfo.getTitle());
                    showLuckyTable3(false, tableInfo, (int) tableSocketInfo.getResult());
                }
                break;
            }
            // Payload 1 shows the recommend entry in non-live rooms; any other value hides it and
            // closes the drawer if the recommend list is open.
            case 20813: {
                if ((Integer) object == 1) {
                    if (recommendEntryText != null && !room.isLive()) {
                        recommendEntryText.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (recommendEntryText != null) {
                    recommendEntryText.setVisibility(View.GONE);
                }
                if (recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers();
                    }
                }
                break;
            }
            case 20814: {
                FanClubUserInfo clubUserInfo = (FanClubUserInfo) object;
                if (clubUserInfo == null) {
                    return;
                }
                int anchorIdx = clubUserInfo.getnAnchorIdx();
                if (room.getWatchAnchorId() == anchorIdx) {
                    String userPhoto = clubUserInfo.getUserPhoto();
                    if (!TextUtils.isEmpty(userPhoto)) {
                        avatarView.setImage(userPhoto);
                    }
                }
                break;
            }
            case 20815:
                // isPaused is true only when the payload equals the watched anchor's index.
                isPaused = (Integer) object == room.getWatchAnchorId();
                break;
            case 20821: {
                if (room.isLive()) return;
                VideoConfig config = AppConfigManager.getInstance().getVideoConfig();
                // Ads are handled only when the config flag equals "1" and the message is for this
                // user; nIsWatchAds 1 opens the ad screen and 2 shows the hint, and nIsFull 2 also
                // hides the special icon first.
                if (config != null && config.getSysAdmob().equals("1")) {
                    EventWatchAdsInfo watchAds = (EventWatchAdsInfo) object;
                    if (watchAds.getnUseridx() == User.get().getIdx()) {
                        if (watchAds.getnIsFull() == 1) {
                            if (watchAds.getnIsWatchAds() == 1) {
                                Navigator.openWatchAds(getActivity(), false, 1, 0);
                            } else if (watchAds.getnIsWatchAds() == 2) {
                                ToastUtil.showText(watchAds.getSzHintInfo());
                            }
                        } else if (watchAds.getnIsFull() == 2) {
                            if (watchAds.getnIsWatchAds() == 1) {
                                imageSpecial.setVisibility(View.GONE);
                                Navigator.openWatchAds(getActivity(), false, 1, 0);
                            } else if (watchAds.getnIsWatchAds() == 2) {
                                ToastUtil.showText(watchAds.getSzHintInfo());
                            }
                        }
                    }
                }
                break;
            }
            case 20822: {
                EventGgAdsSwitch event = (EventGgAdsSwitch) object;
                if (room.isLive()) return;
                if (event.getFlag() == 1) {
                    //看广告
                    imageSpecial.setVisibility(View.VISIBLE);
                } else {
                    imageSpecial.setVisibility(View.GONE);
                }
                break;
            }
            case 20830: {
                LuckyBagInfo luckyBagInfo = (LuckyBagInfo) object;
                if (luckyBagInfo != null && luckyBagView != null) {
                    luckyBagView.refreshLuckyBag(luckyBagInfo);
                }
                break;
            }
            case 20831: {
                LuckyBagInfo luckyBagInfo = (LuckyBagInfo) object;
                if (luckyBagInfo != null && luckyBagView != null) {
                    // In live rooms a non-empty bag text is also added to chat as type 274.
                    if (room.isLive()) {
                        String content = luckyBagInfo.getnContent();
                        if (!TextUtils.isEmpty(content)) {
                            Chat chat = new Chat();
                            chat.setType(274);
                            chat.setContent(content);
                            updateRoomUI(5, chat);
                        }
                    }
                    luckyBagView.showLuckyBag(luckyBagInfo);
                }
                break;
            }
            case 20832: {
                LuckyBagRedInfo luckyBagRedInfo = (LuckyBagRedInfo) object;
                if (luckyBagRedInfo != null) {
                    // A finished red packet shows an already-received toast; otherwise the cash
                    // dialog opens.
                    if (luckyBagRedInfo.getnFinish() == 1) {
                        ToastUtil.showText(getString(R.string.txt_cash_has_receive));
                        return;
                    }
                    LuckyBagCashDf.create(luckyBagRedInfo.getnCash()).show(getChildFragmentManager());
                }
                break;
            }
            case 20834: {
                LuckyBagRedEndInfo red = (LuckyBagRedEndInfo) object;
                if (red != null && luckyBagView != null) {
                    luckyBagView.updateRedEndInfo(red);
                }
                break;
            }
            case 20836: {
                LuckyBagTaskInfo bagTaskInfo = (LuckyBagTaskInfo) object;
                Chat chat = new Chat(bagTaskInfo);
                // A newer task replaces a pending one, so only the latest chat lands, ten seconds
                // after it arrived.
                if (thirdDisposable != null) {
                    thirdDisposable.dispose();
                }
                thirdDisposable = Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> sendDelayedChat(chat, tick));
                break;
            }
            case 20841: {
                RpsInviteInfo rpsInvite = (RpsInviteInfo) object;
                if (rpsInvite == null) {
                    return;
                }
                // Mutes third-party rock-paper-scissors messages while an invite is handled. An
                // invite dialog already open keeps the first invite and ignores this one.
                isMuted = true;
                removeFragment(AnchorLaunchGameDialogFragment.class);
                if (launchGameInviteDF != null && launchGameInviteDF.isShowing()) {
                    return;
                }
                launchGameInviteDF = LaunchGameInviteDF.Companion.createInstance(rpsInvite);
                launchGameInviteDF.show(getChildFragmentManager(), LaunchGameInviteDF.class.getSimpleName());
                launchGameInviteDF.setGameInviteListener(new LaunchGameInviteDF.GameInviteListener() {
                    @Override
                    public void agree(@Nullable RpsInviteInfo inviteInfo) {
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                        AnchorLaunchGameDialogFragment dialogFragment = AnchorLaunchGameDialogFragment.newRpsRoomInstance(0, false, inviteInfo, room);
                        dialogFragment.show(getChildFragmentManager());
                        dialogFragment.setListener(new AnchorLaunchGameDialogFragment.LaunchGameListener() {
                            @Override
                            public void clickClose() {
                                isMuted = false;
                            }

                            @Override
                            public void otherAgreeInviteSuccess() {
                                isMuted = true;
                            }

                            @Override
                            public void launchGameSuccess(int i) {
                            }
                        });
                    }

                    @Override
                    public void refuse(@Nullable RpsInviteInfo inviteInfo) {
                        isMuted = false;
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                    }
                });
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                // 61 ticks from 0 give a 60-second limit; onRpsInviteTick closes the dialog on
                // tick 60. Agreeing or refusing disposes it first.
                timerDisposable = Observable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> onRpsInviteTick(60L, tick));
                break;
            }
            case 20843: {
                RpsInviteResInfo resInfo = (RpsInviteResInfo) object;
                if (resInfo == null) {
                    return;
                }
                // While muted, results not addressed to this user are dropped, and results for
                // another anchor's room reach only the two players.
                if (isMuted && resInfo.getnFromUserId() != User.get().getIdx()
                        && resInfo.getnToUserId() != User.get().getIdx()) {
                    return;
                }
                if (AppHolder.getInstance().getAnchorIdx() != resInfo.getnAnchorId()
                        && resInfo.getnFromUserId() != User.get().getIdx()
                        && resInfo.getnToUserId() != User.get().getIdx()) {
                    return;
                }
                if (resInfo.getnCode() != 1) {
                    String tips = resInfo.getnTipsBuf();
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtil.showText(tips);
                    }
                    // The inviter unmutes only when pendingCount reaches 0, e.g. two pending
                    // invites need two failures; anyone else unmutes on the first.
                    if (User.get().getIdx() == resInfo.getnFromUserId()) {
                        if (--pendingCount == 0) {
                            isMuted = false;
                        }
                    } else {
                        isMuted = false;
                    }
                    return;
                }
                if (launchGameBeginView != null) {
                    launchGameBeginView.showInvite(resInfo);
                }
                break;
            }
            case 20844: {
                RpsInviteResAnimalEndShowResultInfo resultShowInfo = (RpsInviteResAnimalEndShowResultInfo) object;
                if (resultShowInfo == null) {
                    return;
                }
                if (isMuted && resultShowInfo.getnBankerUserIdx() != User.get().getIdx()
                        && resultShowInfo.getnPlayerUserIdx() != User.get().getIdx()) {
                    return;
                }
                if (launchGameBeginView != null) {
                    launchGameBeginView.showRpsResult(resultShowInfo);
                }
                break;
            }
            case 20845: {
                RpsResultInfo resultInfo = (RpsResultInfo) object;
                if (resultInfo == null) {
                    return;
                }
                // The game is over: the mute clears, the begin view hides and the result dialog
                // shows the tips.
                isMuted = false;
                if (launchGameBeginView != null) {
                    launchGameBeginView.hide();
                }
                LaunchGameResultDF.Companion.createInstance(resultInfo.getnTips()).show(getChildFragmentManager(), LaunchGameResultDF.class.getSimpleName());
                break;
            }
            case 20846:
                if ((RpsTimeOutInfo) object == null) {
                    return;
                }
                isMuted = false;
                break;
            case 20852: {
                RpsRoomNotifyInfo rpsRoomNotifyInfo = (RpsRoomNotifyInfo) object;
                if (rpsRoomNotifyInfo == null) {
                    return;
                }
                updateRoomUI(5, new Chat(rpsRoomNotifyInfo));
                break;
            }
            case 20900:
                recordPaused = false;
                if (AppHolder.getInstance().isScreenRecording()) {
                    if (chronometer != null) {
                        chronometer.stop();
                    }
                    // Same as 203 but passes 20900 as the last argument to stopScreenRecord.
                    stopScreenRecord(0, false, false, 20900);
                }
                break;
            case 20901: {
                Gift gift = (Gift) object;
                if (gift == null) {
                    return;
                }
                // Works on the locally cached gift; unknown ids are dropped. Count, content and
                // sender are copied onto it before it is kept as noticeGift.
                Gift cacheGift = GiftManager.getInstance(getActivity()).getGiftById(gift.getGiftId());
                if (cacheGift == null) {
                    return;
                }
                cacheGift.setCount(gift.getCount());
                cacheGift.setGiftContent(gift.getGiftContent());
                cacheGift.setFromUserIdx(gift.getFromUserIdx());

                // A visible pinned message takes priority, so the gift notice is not shown over
                // it.
                if (toppingMessageView != null && toppingMessageView.getVisibility() == View.VISIBLE) {
                    return;
                }
                giftNoticeLayout.setVisibility(View.VISIBLE);

                if (gift.getFromUserIdx() == User.get().getIdx()) {
                    giftNoticeSelfMark.setVisibility(View.VISIBLE);
                } else {
                    giftNoticeSelfMark.setVisibility(View.GONE);
                }
                // The sender part including ":" is white and the gift name yellow and underlined;
                // e.g. "abc:" plus "Rose" colours 0 to 4 white and 4 to 8 yellow.
                String senderName = gift.getGiftContent() + ":";
                String giftName = cacheGift.getName();
                SpannableStringBuilder builder = new SpannableStringBuilder(senderName + giftName);
                int sendNameLen = senderName.length();
                int giftNameLen = giftName.length();

                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, sendNameLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#FFF840"));
                builder.setSpan(yellow, sendNameLen, sendNameLen + giftNameLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new UnderlineSpan(), sendNameLen, sendNameLen + giftNameLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                giftNoticeText.setText(builder);
                noticeGift = cacheGift;
                break;
            }
            case 20904:
                addGameActivity(object);
                break;
            case 20905:
            // Both codes cast the payload to Chat, but only 20905 acts on it: top-chat type 0
            // clears and hides the pinned view, any other type adds and shows it.
            case 222222222: {
                Chat chat = (Chat) object;
                if (msg == 20905) {
                    if (chat.getnTopChatType() == 0) {
                        toppingMessageView.setVisibility(View.GONE);
                        toppingMessageView.clearMessages();
                        return;
                    }
                    toppingMessageView.addMessage(chat);
                    toppingMessageView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 40003:
                if (!(object instanceof Firework)) {
                    return;
                }
                // The firework is stored before its view updates; the sound-driven effect then
                // runs whether or not the view exists.
                firework = (Firework) object;
                // fireworkView exists only once a transfer (17) has inflated it.
                if (fireworkView != null) {
                    fireworkView.showFirework(firework);
                }
                showFireworkEffect(object);
                break;
            case 40005:
                // Posted by showFireworkEffect when the sound ends: the floating gift card appears
                // at a random spot and the firework layout closes.
                showRandomFloatingView();
                if (fireworkView == null) {
                    return;
                }
                fireworkView.hideFireworkLayout();
                break;
            case 40014:
                showWinBigPrize((WinBigPrize) object);
                break;
            case 40030:
                showFollowGift((Integer) object);
                break;
            case 40031:
                updateFollowGift((Integer) object);
                break;
            case 40032:
                showSectionGift((Integer) object);
                break;
            case 40033:
                showFollowGiftPanel((Integer) object);
                break;
            case 50000: {
                boolean visible = (Boolean) object;
                if (imageLive != null) {
                    imageLive.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 99999:
                // A paused recording restarts in its saved mode; otherwise auto-record starts in
                // mode 0 when isVdo is 1 or isMclip is not 1, else mode 1, e.g. isVdo 0 and
                // isMclip 1 gives mode 1.
                if (recordPaused && !AppHolder.getInstance().isScreenRecording()) {
                    startScreenRecording(recordMode);
                    return;
                }
                if (!AppHolder.getInstance().isScreenRecording() && User.get().isAutoRecord() == 1) {
                    startScreenRecording(User.get().getIsVdo() == 1 || User.get().getIsMclip() != 1 ? 0 : 1);
                }
                break;
            case 500001: {
                int numTickets = (Integer) object;
                // Tickets are shown only in non-live rooms once the ticket layout exists.
                if (!room.isLive() && ticketLayout != null) {
                    ticketLayout.setData(numTickets);
                    ticketContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 999999: {
                int mode = (Integer) object;
                // Mode 0 asks for the default, derived from the user's flags as in code 99999.
                if (mode == 0) {
                    mode = User.get().getIsVdo() == 1 || User.get().getIsMclip() != 1 ? 0 : 1;
                }
                if (!AppHolder.getInstance().isScreenRecording()) {
                    startScreenRecording(mode);
                }
                break;
            }
            case 111111111:
                if (giftNoticeLayout != null) {
                    giftNoticeLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only hides the game layout when it is visible.
     */
    public void removeLockAndTopLayers() {
        if (gameLayout != null && gameLayout.getVisibility() == View.VISIBLE) {
            gameLayout.hide();
        }
    }

    /**
     * A claimable task reward refreshes the task box and its animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventTaskCanGetReward event) {
        refreshLiveStatusView();
    }

    /**
     * The map's keys are tested in a fixed order and only the first present key is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> objects) {
        if (objects.containsKey(Room.ShowGiftRain)) {
            // Gift rain runs when statistics are off or visible; its stub is inflated on the first
            // rain, and the icon path is the gift cache directory plus the gift id with .png.
            if (!statisticsHelper.isEnabled() || statisticsHelper.isVisible()) {
                ViewStub stub = contentView.findViewById(R.id.gift_rain_stub);
                if (stub != null) {
                    giftRainLayout = (GiftRainLayout) stub.inflate();
                }
                if(giftRainLayout==null){
                    return;
                }
                GiftRain giftRain = (GiftRain) objects.get(Room.ShowGiftRain);
                String giftPath = FileUtils.getCacheFile(getActivity(), "gift").getAbsolutePath() + File.separator + giftRain.getGiftId() + ".png";
                giftRainLayout.setGiftIcon(giftPath);
                giftRainLayout.startRain();
            }
        } else if (objects.containsKey(Room.ShowBigGift)) {
            showSvgaAnimation((Gift) objects.get(Room.ShowBigGift));
        } else if (objects.containsKey(Room.ShowBarrage)) {
            startBarrageAnimation();
        } else if (objects.containsKey(Room.ShowSpecialGiftBarrage)) {
            showSpecialGiftBarrage();
        } else if (objects.containsKey(Room.ShowCelBarrage)) {
            startCelBarrageAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Accomplish event) {
        // Task types 13, 14 and 15 request their reward over the socket; other types are ignored.
        if (event.getType() == 13 || event.getType() == 14 || event.getType() == 15) {
            BaseSocket.getInstance().getTaskWard(event.getType());
        }
    }

}
