/*
 * Plays an anchor's live stream in a TXLivePlayer and switches a cover image and two text panels
 * in response to player events. onCreate reads the anchor, and an optional play user, from the
 * arguments. onViewCreated builds a player, registers it with PlayerManager, and then either
 * starts the stream or shows the cover. Player events go through onPlayStateChanged, which records
 * the last event in playState and ignores repeats. Host code calls the public methods to pause,
 * resume, switch anchor or resize the view. EventBus delivers Action and VideoStop events between
 * the registration in onCreateView and the unregistration in onDestroyView.
 */
package com.zalveren.miaolive.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.databinding.FragmentVideoPlayBinding;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.VideoStop;
import com.zalveren.miaolive.model.event.ChangeVideoSizeEvent;
import com.zalveren.miaolive.ui.view.CornerOutlineProvider;

import app.config.PlayerManager;

import app.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AndroidUtils;

/**
 * 视频直播。
 */
public class VideoFragment extends Fragment {

    /**
     * Replaced by each startPlay, nulled by releasePlayer, and also handed to PlayerManager.
     */
    private TXLivePlayer player;
    private Anchor anchor;
    private int liveState;
    private String currentCover = "";
    /**
     * The last player event handled; -1 means none yet. An event equal to it is ignored.
     */
    private int playState = -1;
    /**
     * Compared with placeholderText: while they are equal, firstPanel stays hidden when the
     * overlay is shown.
     */
    private String currentTitle = "";
    private long createTime;
    private RoomUser playUser;
    private String placeholderText;
    private String pausedText;
    private String currentUrl = "";//播放的url
    private AnimationDrawable loadingAnimation;
    private FragmentVideoPlayBinding binding;

    /**
     * 播放状态改变
     */
    @SuppressWarnings("ConstantConditions")
    private synchronized void onPlayStateChanged(int event) {
        // Events equal to the last one do nothing. 2004 hides the cover and both panels. -2301,
        // 2006 and 2007 show the overlay and start the animation. Any other event changes no
        // views, but it is still recorded.
        if (binding.rightImage != null && playState != event) {
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.rightImage.getDrawable();
            SimpleDraweeView avatarImage = binding.avatarImage;
            switch (event) {
                case 2004:
                    // Returning here leaves playState at 2006, so each later 2004 is ignored until
                    // some other event is recorded.
                    if (playState == 2006) {
                        return;
                    }
                    avatarImage.setVisibility(View.GONE);
                    animationDrawable.stop();
                    binding.firstPanel.setVisibility(View.GONE);
                    binding.secondPanel.setVisibility(View.GONE);
                    break;
                case -2301:
                case 2006:
                case 2007:
                    // Live-manager anchors get secondPanel without the cover. Others get the
                    // cover, plus firstPanel unless the title is still the loading placeholder.
                    if (anchor != null && anchor.isLiveManager()) {
                        avatarImage.setVisibility(View.GONE);
                        binding.firstPanel.setVisibility(View.GONE);
                        binding.secondPanel.setVisibility(View.VISIBLE);
                    } else {
                        showCover(currentCover);
                        binding.firstPanel.setVisibility(TextUtils.equals(currentTitle, placeholderText) ? View.GONE : View.VISIBLE);
                        binding.secondPanel.setVisibility(View.GONE);
                    }
                    binding.titleText.setText(currentTitle);
                    animationDrawable.start();
                    break;
                default:
            }
            // Recording unhandled events too means a sequence such as 2006, then another code,
            // then 2004 does hide the overlay.
            playState = event;
        }
    }

    public void resumePlayback() {
        if (player == null) {
            return;
        }
        // Resetting the title to the placeholder keeps firstPanel hidden the next time the overlay
        // is shown.
        currentTitle = placeholderText;
        binding.titleText.setText(currentTitle);
        player.resume();
    }

    public void pausePlayback() {
        if (player == null) {
            return;
        }
        // The paused text is set before the 2007 call so the overlay shows it in firstPanel. If
        // playState is already 2007, the views are left unchanged.
        currentTitle = pausedText;
        onPlayStateChanged(2007);
        player.pause();
    }

    public void showPausedState() {
        onPlayStateChanged(2007);
    }


    public void playRoom(int liveState, RoomUser anchor) {
        this.liveState = liveState;
        String avatarURL = anchor.getPhoto();
        String videoURL = anchor.getLiveFlv();
        startPlay(avatarURL, videoURL);
    }

    /**
     * Shows the cover and stops the animation without going through onPlayStateChanged, so
     * playState keeps its last value.
     */
    public void hideAndPause() {
        if (player == null) {
            return;
        }
        showCover(currentCover);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.rightImage.getDrawable();
        animationDrawable.stop();
        binding.firstPanel.setVisibility(View.GONE);
        player.pause();
    }

    public void resetLiveManager() {
        anchor.setLiveManager(false);
        // Resetting playState to -1 makes the following 2007 redraw the overlay even if 2007 was
        // the last event. anchor must already be set.
        playState = -1;
        onPlayStateChanged(2007);
    }


    /**
     * An anchor with no stream URL pauses the current player and shows its big picture. Otherwise
     * the current player is stopped, and a new stream starts only when isStartPlay is false.
     */
    public void setAnchor(Anchor anchor, boolean isStartPlay) {
        liveState = anchor.getIsLive();
        this.anchor = anchor;
        if (TextUtils.isEmpty(anchor.getFlv())) {
            pause();
            showCover(anchor.getBigPic());
        } else {
            if (player != null) {
                player.stopPlay(true);
            }
            if (!isStartPlay) {
                startPlay(anchor.getBigPic(), anchor.getFlv());
            }
        }
    }

    /**
     * 开始播放
     */
    public void startPlay(String avatarURL, String videoURL) {
        // The old player is stopped only if it is playing. A new player is then always created and
        // registered, even when the URL below is empty or rejected.
        if (player != null && player.isPlaying()) {
            player.pause();
            player.stopPlay(true);
            player = null;
        }
        player = new TXLivePlayer(getActivity());
        player.setPlayerView(binding.playerView);
        PlayerManager.getInstance().setPlayer(player);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                onPlayStateChanged(event);
            }

            @Override
            public void onNetStatus(Bundle param) {
            }
        });

        if (TextUtils.isEmpty(videoURL)) {
            if (player != null && player.isPlaying()) {
                player.pause();
                player.stopPlay(true);
            }
            showCover(avatarURL);
            return;
        }
        // A URL passes if it contains http or rtmp anywhere; https also contains http. A rejected
        // URL returns without showing the cover.
        if (!videoURL.contains("https") && !videoURL.contains("http") && !videoURL.contains("rtmp")) {
            return;
        }
        currentTitle = placeholderText;
        currentUrl = videoURL;
        if (player != null) {
            if (currentUrl.contains("https") || currentUrl.contains("http") || currentUrl.contains("rtmp")) {
                player.startPlay(currentUrl, 1);
            }
        }
    }

    public void restartPlay() {
        // Replays currentUrl on the current player; currentUrl is still empty if no stream was
        // ever started.
        if (player != null) {
            player.startPlay(currentUrl, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Action action) {
        TXLivePlayer player = this.player;
        // Action 1 pauses the player and action 2 resumes it; other actions are ignored.
        switch (action.getAction()) {
            case 1:
                if (player != null)
                    player.pause();
                break;
            case 2:
                if (player != null)
                    player.resume();
                break;
            default:
                break;
        }
    }

    /**
     * 处理播放停止
     */
    public void handleVideoStop(VideoStop videoStop) {
        // Uses the player registered with PlayerManager, not this.player. It is reattached to this
        // fragment's view and resumed only when the event is for the current room.
        TXLivePlayer player = PlayerManager.getInstance().getPlayer();
        if (player == null)
            return;

        if (videoStop.isCurrentRoom()) {
            player.setPlayerView(binding.playerView);
            player.resume();
        }
    }

    /**
     * 展示封面
     */
    public void showCover(String coverURL) {
        SimpleDraweeView simpleDraweeView = binding.avatarImage;
        if (simpleDraweeView == null) {
            return;
        }
        if (!TextUtils.isEmpty(coverURL)) {
            // A URL ending in _250.png is switched to its _640.png form; the suffix is 8
            // characters, so x_250.png becomes x_640.png.
            if (coverURL.endsWith("_250.png")) {
                coverURL = coverURL.substring(0, coverURL.length() - 8) + "_640.png";
            }
            // currentCover is updated before the duplicate check. The content description holds
            // the last loaded URL, so an unchanged URL is not reloaded, only shown again.
            currentCover = coverURL;
            if (coverURL.equals(simpleDraweeView.getContentDescription())) {
                simpleDraweeView.setVisibility(View.VISIBLE);
                return;
            }
            simpleDraweeView.setContentDescription(coverURL);
            simpleDraweeView.setImageURI(coverURL);
        } else {
            // An empty URL loads a fixed resource and leaves currentCover and the content
            // description unchanged.
            simpleDraweeView.setImageURI(Uri.parse("res:///2131232001"));
        }
        simpleDraweeView.setVisibility(View.VISIBLE);
    }

    public void updateLayoutForRoom(GameRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // These params are changed in place and applied at the end, after the size event is
        // posted.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.playerView.getLayoutParams();
        ChangeVideoSizeEvent changeVideoSizeEvent = new ChangeVideoSizeEvent();

        // Small mode pins the player to the bottom end. Take a 1080×2340 px screen, 3× density and
        // margin 200. Width is 1080/2 = 540 and height is 2340-200-300 = 1840. bottomMargin is
        // 200+150 = 350, and the event's bottom margin is 350+1840 = 2190.
        if (!roomInfo.isBigMode()) {
            int bottomMargin = roomInfo.getMaginBottomHeight();
            binding.leftImage.setVisibility(View.VISIBLE);
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.startToStart = ConstraintLayout.LayoutParams.UNSET;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomMargin = bottomMargin + AndroidUtils.dpToPx(50.0F);
            params.width = AndroidUtils.getScreenWidthPx(getActivity()) / 2;
            params.height = AndroidUtils.getScreenHeightPx(getActivity()) - bottomMargin - AndroidUtils.dpToPx(100.0F);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.playerView.setOutlineProvider(new CornerOutlineProvider(AndroidUtils.dpToPx(5.0F)));
                binding.playerView.setClipToOutline(true);
            }
            changeVideoSizeEvent.setWidth(params.width);
            changeVideoSizeEvent.setHeight(params.height);
            changeVideoSizeEvent.setBottomMargin(params.bottomMargin + params.height);
            changeVideoSizeEvent.setBigMode(false);
        } else {
            binding.leftImage.setVisibility(View.GONE);
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomMargin = 0;
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.playerView.setOutlineProvider(new CornerOutlineProvider(0.0F));
                binding.playerView.setClipToOutline(true);
            }

            // Big mode fills the parent and posts a size event with zero width, height and margin.
            changeVideoSizeEvent.setWidth(0);
            changeVideoSizeEvent.setHeight(0);
            changeVideoSizeEvent.setBottomMargin(0);
            changeVideoSizeEvent.setBigMode(true);
        }
        EventBus.getDefault().post(changeVideoSizeEvent);
        binding.playerView.setLayoutParams(params);
    }


    /**
     * 释放TXLivePlayer资源
     */
    public void releasePlayer() {
        // The player is kept while the network is available and the app's keep-playing flag is
        // set. Otherwise it is stopped and dropped.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && AppHolder.getInstance().isKeepPlaying()) {
            return;
        }
        if (player != null) {
            player.stopPlay(false);
            player = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded here, but not read by any code in this fragment.
        createTime = System.currentTimeMillis();
        Bundle bundle = getArguments();
        // With no arguments or no anchor, the method returns early, and the anchor, title and text
        // fields keep their defaults.
        if (bundle == null) {
            return;
        }
        Anchor selectAnchor = (Anchor) bundle.get("anchor");
        if (selectAnchor == null) {
            return;
        }
        // A play user passed in the arguments takes priority. Otherwise one is built from the
        // anchor's stream URL and big picture, but only when that URL contains http or rtmp.
        RoomUser roomUser = (RoomUser) bundle.get("play_anchor");
        if (roomUser != null) {
            playUser = roomUser;
        } else {
            String videoURL = selectAnchor.getFlv();
            if (!TextUtils.isEmpty(videoURL) && (videoURL.contains("https") || videoURL.contains("http") || videoURL.contains("rtmp"))) {
                playUser = new RoomUser();
                playUser.setLiveFlv(selectAnchor.getFlv());
                playUser.setPhoto(selectAnchor.getBigPic());
            }
        }
        liveState = selectAnchor.getIsLive();
        currentCover = selectAnchor.getBigPic();
        anchor = selectAnchor;
        placeholderText = getString(R.string.loading);
        pausedText = getString(R.string.anchor_leaving);
        currentTitle = placeholderText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keeps the EventBus subscription tied
        // to the view's lifetime.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_play, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The player is released before super.onDestroyView. Unregistering follows afterwards.
        releasePlayer();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStop videoStop) {
        handleVideoStop(videoStop);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A player is always created here; when a play user exists, startPlay below replaces it
        // with another one.
        player = new TXLivePlayer(getActivity());
        player.setPlayerView(binding.playerView);
        PlayerManager.getInstance().setPlayer(player);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                onPlayStateChanged(event);
            }

            @Override
            public void onNetStatus(Bundle param) {
            }
        });
        // Cached so the no-stream branch below can check whether the animation is already running.
        loadingAnimation = (AnimationDrawable) binding.rightImage.getDrawable();


        // A stream URL from playUser starts playback right away. Without one, the fragment shows
        // only the overlay for a live manager or for a normal anchor.
        if (playUser != null && !TextUtils.isEmpty(playUser.getLiveFlv())) {
            currentUrl = playUser.getLiveFlv();
            currentCover = playUser.getPhoto();
            startPlay(currentCover, currentUrl);
        } else {
            if (anchor.isLiveManager()) {
                binding.firstPanel.setVisibility(View.GONE);
                binding.secondPanel.setVisibility(View.VISIBLE);
            } else {
                binding.secondPanel.setVisibility(View.GONE);
                binding.firstPanel.setVisibility(TextUtils.equals(currentTitle, placeholderText) ? View.GONE : View.VISIBLE);
                showCover(currentCover);
                // The animation and title are started only if the animation is not already
                // running.
                if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                    binding.firstPanel.setVisibility(TextUtils.equals(currentTitle, placeholderText) ? View.GONE : View.VISIBLE);
                    binding.titleText.setText(currentTitle);
                    loadingAnimation.start();
                }
            }
        }
    }

    /**
     * Pauses the current player without touching the overlay or playState.
     */
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }
}
