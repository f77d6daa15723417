/*
 * Runs the main room overlay: a two-page ViewPager with an empty page and a TopLayerFragment, a
 * small anchor preview player (mainAnchor), an anchor idx label, a week-star icon and a room-close
 * countdown. The Room comes from the "live_room" argument, and topLayer gets the same arguments.
 * Room events enter through updateRoomUI, which handles some codes here and then hands the event
 * to topLayer. The liveMode flag is shared state: setRootVisibility changes the preview only while
 * it is true, so showWatchPreview sets it before showing and setLiveMode hides before clearing it.
 * The fragment is registered on EventBus from onCreateView until onDestroy.
 */
package com.zalveren.miaolive.ui.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentMainBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ActivityInRoom;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.EndLiveTimeInfo;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomAnchorSwitchInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.MainAnchorView;

import app.config.WeekStarManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import widget.RoomCallback;

/**
 * Acts as the top layer's listener, as the live layout's RoomCallback and as the click handler for
 * the root and the anchor card.
 */
public class MainDialogFragment extends Fragment implements TopBaseFragment.OnTopLayerListener, RoomCallback, View.OnClickListener {

    /**
     * Null until onCreateView runs. Most methods use it without a check, so they must be called
     * only after the view exists.
     */
    private FragmentMainBinding binding;
    /**
     * Holds the last gameCount passed to roomGame. It is 0 until roomGame is first called.
     */
    private int roomGameId;

    private TopLayerFragment topLayer;
    private TopEmptyFragment topEmpty;

    /**
     * Read in onCreate and used without a null check from onViewCreated on, so the "live_room"
     * argument is required.
     */
    private Room room;
    /**
     * Gate for setRootVisibility. While false, calls there leave the preview's visibility
     * unchanged.
     */
    private boolean liveMode;
    private Disposable countdownDisposable;
    /**
     * Defaults to 600 seconds. startCountdown overwrites it before any tick reads it.
     */
    private long countdownSeconds = 10 * 60;
    /**
     * Tracks whether the week-star icon is set, so onPageSelected restores it only when returning
     * to page 1.
     */
    private boolean weekStarShown;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, room stays null and onViewCreated would fail on it.
        if (arguments == null) return;
        this.room = (Room) arguments.getSerializable("live_room");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        // Both the root layout and the anchor card send their clicks to the same onClick switch.
        binding.setClickListener(this::onClick);
        binding.mainAnchor.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The isRegistered guard in onCreateView keeps a recreated view from registering twice, so
        // this one unregister is enough.
        EventBus.getDefault().unregister(this);
        // Disposes the interval so no tick touches the binding after the fragment is destroyed.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Pauses the preview stream when the fragment leaves its activity.
        binding.mainAnchor.anchorPlayer.pausePlayer();
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.idxText.setText(getMiaoBoIdx(room.getWatchAnchorId()));
        // The idx label starts visible only when the current user's getLed() is 130. Case 20903
        // can show it later.
        if (User.get().getLed() == 130) {
            binding.idxText.setVisibility(View.VISIBLE);
        } else {
            binding.idxText.setVisibility(View.INVISIBLE);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        simpleDateFormat.format(System.currentTimeMillis());
        binding.appNameText.setText(getString(io.agora.rtc.R.string.app_name));
        binding.appNameText.setVisibility(View.GONE);
        // Adds the status-bar height to the top margin of topLayout so it sits below the status
        // bar. This runs once for each created view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AndroidUtils.getStatusBarHeight();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.topLayout.getLayoutParams();
            lp.topMargin += statusBarHeight;
            binding.topLayout.setLayoutParams(lp);
        }
        setupPager();

        binding.liveLayout.setListener(this);
        // For a live room the live layout is shown and its own countdown starts.
        // onAnchorPanelClosed hides it again.
        if (room.isLive()) {
            binding.liveLayout.setVisibility(View.VISIBLE);
            binding.liveLayout.startCountdown();
        }
    }

    /**
     * Creates both pages once and gives topLayer this fragment as its listener, which roomGame,
     * changeWatchAnchor and the other callbacks depend on.
     */
    private void setupPager() {
        topEmpty = new TopEmptyFragment();
        topLayer = new TopLayerFragment();
        topLayer.setArguments(getArguments());
        topLayer.setOnTopLayerListener(this);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the empty page and position 1 is the top layer, so swiping to 0
                // clears the overlay away.
                return position == 0 ? topEmpty : topLayer;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the app name, and page 1 shows the week-star icon instead when one is set.
                binding.weekStarIcon.setVisibility(position == 0 || !weekStarShown ? View.GONE : View.VISIBLE);
                binding.appNameText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // On page 0 the keyboard and gift panel are closed, the bottom buttons are
                // restored if they exist, and the preview is shown again if setRootVisibility
                // allows it.
                if (topLayer == null) return;
                if (position == 0) {
                    topLayer.hideKeyboard();
                    topLayer.hideGiftPanelView();
                    if (topLayer.bottomButtons != null) {
                        topLayer.showBottomButtonLayout(true);
                        topLayer.bottomButtonHidden = false;
                    }
                    setRootVisibility(View.VISIBLE);
                } else {
                    // On page 1 an open drawer hides the preview so the two do not overlap.
                    if (topLayer.isDrawerOpen()) {
                        setRootVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Starts on the top-layer page without animation.
        binding.viewPager.setCurrentItem(1, false);
    }

    @Override
    public void roomGame(int gameCount) {
        roomGameId = gameCount;
        // Any running game (count above 0) hides the preview, and a count of 0 asks to show it
        // again.
        setRootVisibility(gameCount > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showLuckyTable(LuckyTableInfo gameLuckyTableInfo) {
        // Code 41 has no case in updateRoomUI, so it only reaches topLayer.
        updateRoomUI(41, gameLuckyTableInfo);
    }

    @Override
    public void onAnchorPanelClosed() {
        // Closing the panel hides the live layout. If chat is not enabled, it also enters the
        // anchor's room over the socket using its room and server ids.
        if (binding.liveLayout != null) {
            binding.liveLayout.setVisibility(View.GONE);
            if (getActivity() == null) return;
            if (!AppHolder.getInstance().getChatEnabled()) {
                Anchor anchor = room.getAnchor();
                BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any case runs.
        if (ClickThrottle.isRapidClick()) return;
        switch (v.getId()) {
            case R.id.room_player:
                // A tap on the preview opens the top layer's player view for the room's public
                // anchor, if both exist.
                RoomUser roomUser = room.getPublicAnchor();
                if (topLayer != null && roomUser != null) {
                    topLayer.onPlayerClick(roomUser);
                }
                break;
            case R.id.tv_close:
                EventBus.getDefault().post(new EventExitRoom());
                break;
            case R.id.layout_root:
                // Code 37 has no case in updateRoomUI, so the tap only reaches topLayer.
                updateRoomUI(37, null);
                break;
            default:
        }
    }

    public int getTopLayerState() {
        // Reports mode 0 when the top layer has not been created.
        return topLayer != null ? topLayer.getRoomMode() : 0;
    }

    public TopLayerFragment getTopLayer() {
        return topLayer;
    }

    public void hideAnchorCard() {
        binding.mainAnchor.anchorPlayer.setVisibility(View.GONE);
    }

    public void refreshTopLayer() {
        if (topLayer != null) {
            topLayer.dismissPopup();
        }
    }

    /**
     * An EventBus subscriber with the default thread mode, so it runs on the thread that posted
     * the event.
     */
    @Subscribe
    public void changeUnLockIconStatus(EventUnlockIconStatus eventUnlockIconStatus) {
        TopLayerClickFragment topLayer = getTopLayer();
        if (topLayer != null) {
            topLayer.updateUnlockIcons(eventUnlockIconStatus);
        }
    }

    /**
     * Switching back to the public anchor (or when there is none) ends the preview. Switching to
     * another anchor shows a preview of the public one. Either way the idx label, the week-star
     * icon and the countdown are reset to the new anchor.
     */
    @Override
    public void changeWatchAnchor(RoomUser roomUser) {
        RoomUser publicAnchor = room.getPublicAnchor();
        if (publicAnchor == null || roomUser.getIdx() == publicAnchor.getIdx()) {
            setLiveMode(false);
        } else {
            showWatchPreview(publicAnchor);
            if (topLayer != null && topLayer.isDrawerOpen()) {
                setRootVisibility(View.INVISIBLE);
            }
        }
        binding.idxText.setText(getMiaoBoIdx(roomUser.getIdx()));
        binding.weekStarIcon.setVisibility(View.GONE);
        weekStarShown = false;
        if (WeekStarManager.getInstance().isWeekStar(roomUser.getIdx())) {
            showWeekStarIcon(roomUser.getIdx());
        }
        stopCountdown();
    }

    public void setLiveMode(boolean liveMode) {
        // Turning preview off resets the player only when the room is not live. The hide happens
        // while the old liveMode is still set, because setRootVisibility ignores calls once
        // liveMode is false.
        if (!liveMode) {
            if (!room.isLive()) {
                binding.mainAnchor.anchorPlayer.pausePlayer();
                binding.mainAnchor.anchorPlayer.reset();
            }
            setRootVisibility(View.INVISIBLE);
        }

        this.liveMode = liveMode;
    }


    /**
     * Returns at once when the visibility already matches, when there is no activity or when
     * liveMode is false. A request to show is also refused while the drawer is open, a web view is
     * visible or popupMode is 4. Hiding has no extra checks.
     */
    public void setRootVisibility(int visibility) {
        View view = binding.mainAnchor.getRoot();
        if (view.getVisibility() == visibility) return;
        if (getActivity() == null || !liveMode) return;
        if (visibility == View.VISIBLE) {
            if (topLayer != null) {
                if (topLayer.isDrawerOpen()) return;
                if (topLayer.isWebViewVisible()) return;
                if (TopPopupFragment.popupMode == 4) return;
            }
        }
        view.setVisibility(visibility);
    }

    public void showWatchPreview(RoomUser anchor) {

        if (getActivity() == null) return;

        // In a live room the preview is never shown, and the call only turns preview mode off.
        if (room.isLive()) {
            setLiveMode(false);
            return;
        }

        if (binding.mainAnchor.anchorPlayer.isHidden()) return;

        // A password-protected anchor shows only its photo as a cover. Otherwise the stream URL
        // gets "?only-video=1" appended and is played with the photo.
        if (anchor.isHasPassword()) {
            binding.mainAnchor.anchorPlayer.showCover(anchor.getPhoto());
        } else {
            String previewUrl = anchor.getLiveFlv() + "?only-video=1";
            binding.mainAnchor.anchorPlayer.play(previewUrl, anchor.getPhoto());
        }

        // liveMode is set before the show request so that request passes the liveMode gate in
        // setRootVisibility.
        setLiveMode(true);
        setRootVisibility(View.VISIBLE);
    }

    public void bindWatchAnchor(RoomUser roomUser) {
        // Without a top layer nothing changes, including the idx label and week-star state that
        // changeWatchAnchor would update.
        if (topLayer != null) {
            topLayer.switchRoom(roomUser);
            changeWatchAnchor(roomUser);
        }
    }

    /**
     * Uses the first week star whose user id matches. Passing the old controller to the builder
     * lets Fresco reuse it.
     */
    public void showWeekStarIcon(int userIdx) {
        List<WeekStar> weekStars = WeekStarManager.getInstance().getWeekStars();
        if (weekStars == null || weekStars.size() == 0) return;
        for (WeekStar weekStar : weekStars) {
            if (weekStar.getUserId() == userIdx) {
                binding.weekStarIcon.setVisibility(View.VISIBLE);
                weekStarShown = true;
                Uri uri = Uri.parse(weekStar.getIconUrl());
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)
                        .setOldController(binding.weekStarIcon.getController())
                        .build();
                binding.weekStarIcon.setController(controller);
                return;
            }
        }
    }

    @Override
    public void hideWeekStar() {
        if (binding.weekStarIcon != null) {
            binding.weekStarIcon.setVisibility(View.GONE);
            weekStarShown = false;
        }
    }

    public void updateRoomUI(int what, Object object) {
        switch (what) {
            // Codes 14 and 46 push the anchor card down to a top margin of at least 290dp when its
            // left edge is past 200dp. At density 2, a 100px margin with left 500px becomes 580px.
            // A null or non-ActivityInRoom object returns early, so that event is not handed to
            // topLayer.
            case 14:
                if (object == null) return;
                if (object instanceof ActivityInRoom) {
                    int topMargin = AndroidUtils.dpToPxWithContext(getActivity(), 290);
                    MainAnchorView view = (MainAnchorView) binding.mainAnchor.getRoot();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (lp.topMargin < topMargin && view.getLeft() > AndroidUtils.dpToPxWithContext(getActivity(), 200)) {
                        lp.topMargin = topMargin;
                        view.setLayoutParams(lp);
                    }
                } else {
                    return;
                }
                break;
            case 46:
                if (object == null) return;
                if (object instanceof ActivityInRoom) {
                    int topMargin = AndroidUtils.dpToPxWithContext(getActivity(), 290);
                    MainAnchorView view = (MainAnchorView) binding.mainAnchor.getRoot();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (lp.topMargin < topMargin && view.getLeft() > AndroidUtils.dpToPxWithContext(getActivity(), 200)) {
                        lp.topMargin = topMargin;
                        view.setLayoutParams(lp);
                    }
                } else {
                    return;
                }
                break;
            case 16:
                // Only an Anchor object is handled here. Other objects still go on to topLayer.
                if (object instanceof Anchor) {
                    Anchor anchor = (Anchor) object;
                    showAnchorInfo(anchor);
                }
                break;
            case 43:
                hideAnchorCard();
                break;
            case 44:
                // topLayer is read without a null check here, so code 44 expects the pager to be
                // set up.
                topLayer.isAttached = false;
                setRootVisibility(View.VISIBLE);
                break;
            case 20903:
                RoomAnchorSwitchInfo roomAnchorSwitchInfo = (RoomAnchorSwitchInfo) object;
                if (roomAnchorSwitchInfo == null) return;
                // The idx label is shown when the current user's getLed() is 130 or the switch
                // reports room index 1. Otherwise it is hidden but still takes its space.
                if (User.get().getLed() == 130 || roomAnchorSwitchInfo.getnRoomIndex() == 1) {
                    binding.idxText.setVisibility(View.VISIBLE);
                } else {
                    binding.idxText.setVisibility(View.INVISIBLE);
                }
                break;
            case 20520:
                // The object must be an EndLiveTimeInfo. Null fails when startCountdown reads its
                // seconds.
                startCountdown((EndLiveTimeInfo) object);
                break;
            default:
                break;
        }
        // every handled event is also passed on to the top layer
        if (topLayer != null) {
            topLayer.updateRoomUI(what, object);
        }
    }

    /** The game's height in the room, as the top layer last told it (0: no game). */
    public int getRoomGameId() {
        // Returns the game count last given to roomGame, or 0 if roomGame has not been called.
        return roomGameId;
    }

    public void updateMiaoBoIdx(int miaoBoIdx) {
        // Skipped once detached, because getMiaoBoIdx would then fall back to the plain "IDX"
        // text.
        if (getActivity() == null) return;
        if (binding.idxText != null)
            binding.idxText.setText(getMiaoBoIdx(miaoBoIdx));
    }

    /**
     * A new anchor clears the preview: the player is paused and reset, preview mode ends and any
     * close countdown stops.
     */
    private void showAnchorInfo(Anchor anchor) {
        binding.idxText.setText(getMiaoBoIdx(anchor.getUserIdx()));
        if (binding.mainAnchor != null) {
            binding.mainAnchor.anchorPlayer.pausePlayer();
            binding.mainAnchor.anchorPlayer.reset();
            setLiveMode(false);
        }
        setLiveMode(false);
        stopCountdown();
    }

    private String getMiaoBoIdx(int anchorIdx) {
        // getString needs an attached fragment. When detached, a literal "IDX：" prefix with a
        // full-width colon is used instead.
        if (isAdded()) {
            return getString(R.string.miao_bo_idx, "" + anchorIdx);
        } else {
            return "IDX：" + anchorIdx;
        }
    }

    private void startCountdown(EndLiveTimeInfo endLiveTimeInfo) {
        countdownSeconds = endLiveTimeInfo.getSeconds();
        binding.countdownText.setVisibility(View.VISIBLE);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // intervalRange emits 0 to countdownSeconds, the first at once and then one per second.
        // For 120 seconds that is 121 ticks, showing 120 down to 1, then hiding the text at 0. Any
        // earlier subscription is disposed first, so only one countdown runs.
        countdownDisposable = Observable.intervalRange(0, countdownSeconds + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick);
    }

    private void onCountdownTick(Long second) throws Exception {
        // timeLeft reaches exactly 0 on the last tick, which is the only tick that hides the text
        // instead of formatting it.
        long timeLeft = countdownSeconds - second;
        if (timeLeft == 0) {
            binding.countdownText.setVisibility(View.GONE);
        } else {
            String clock = TimeUtil.formatClock(timeLeft, false);
            binding.countdownText.setText(getString(R.string.room_close_count_down, clock));
        }
    }

    private void stopCountdown() {
        // The text is hidden only when a countdown was started. Otherwise the call changes
        // nothing.
        if (countdownDisposable != null) {
            binding.countdownText.setVisibility(View.GONE);
            countdownDisposable.dispose();
        }
    }

}
