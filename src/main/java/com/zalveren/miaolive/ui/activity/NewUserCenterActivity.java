/*
 * Shows a user's profile page and links it to that user's live room, follow state, gift box, chat
 * and video tabs. The target id arrives in the intent: readIntentExtras starts the profile load,
 * the floating player view and the visit log, and onNewIntent reruns that path for a new user.
 * Every onResume refreshes the online-room state and the own-page visitor tip. The network
 * callbacks share the fields curRoom, userInfo, isLock and the two page lists, and the room button
 * reads them. The pager always keeps About me as its first page, and each profile load rebuilds
 * the pages after it.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.NewUserCenterActivityBinding;
import com.tencent.rtmp.TXLivePlayer;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.ChooseTopUpSuggestionInfo;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.RefreshData;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoStop;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.FragmentPageAdapter;
import com.zalveren.miaolive.ui.fragment.LiveScheduleDf;
import com.zalveren.miaolive.ui.fragment.MyInfoFragment;
import com.zalveren.miaolive.ui.view.SuspendView;
import com.zalveren.miaolive.video.fragment.UserCenterBuffetFragment;
import com.zalveren.miaolive.video.fragment.UserCenterMclipVideoFragment;
import com.zalveren.miaolive.video.fragment.UserCenterVideoFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.PlayerManager;
import app.config.UnreadCounter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import crypto.CipherUtil;
import crypto.SignUtil;

import app.util.NetworkUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.Navigator;
import app.util.RoomLauncher;
import app.util.StatusBarHelper;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

/**
 * Implements the click listener so that the data-binding layout can send its tagged views into the
 * single onClick switch.
 */
public class NewUserCenterActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Id of the profile owner, read from the intent; 0 means no target, and readIntentExtras then
     * starts none of the loads.
     */
    private int videoUserIdx;
    /**
     * Set to videoUserIdx only once a profile load succeeds, so the gift box opens with 0 until
     * then.
     */
    private int userIdx;
    private UserInfo userInfo;
    /**
     * Online room of the profile owner; null when the online query reports no room, which makes
     * the room button do nothing.
     */
    private Online curRoom;
    private boolean isLock;
    private boolean isVoiceAnchor;
    private NewUserCenterActivityBinding binding;
    private FragmentPageAdapter fragmentPageAdapter;
    private ArrayList<String> fragmentTitles = new ArrayList<>();
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();
    private UserCenterVideoFragment userCenterVideoFragment;
    private UserCenterMclipVideoFragment userCenterMclipVideoFragment;
    private UserCenterBuffetFragment userCenterBuffetFragment;
    private MyInfoFragment myInfoFragment;
    private String photo;
    private String nickName;
    /**
     * A value of 1 lets showSuspendView float the currently playing stream over this page;
     * createIntent never sets it, so it stays 0.
     */
    private int fromSource = 0;
    private Anchor anchor;
    private ArrayList<Anchor> followList;
    private SuspendView suspendView;
    /**
     * Chooses the first selected page after a profile load; an unknown or null value leaves the
     * pager where it is.
     */
    private String enterWay;
    /**
     * Both tab flags come from remote config in onCreate and gate which pages a profile load may
     * add.
     */
    private boolean showVideoTab;
    private boolean showMCilpTab;


    /**
     * Queries the owner's online state, and onResume calls it each time the page comes back to the
     * foreground.
     */
    private void loadOnlineInfo() {
        ApiClient.getInstance().getOnlineUserInfo(videoUserIdx, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // A code other than 100, or an empty body, counts as offline: the live badge is
                // hidden and curRoom is cleared.
                if (code == 100 && !TextUtils.isEmpty(response)) {

                    // The online info payload arrives encrypted
                    String result = CipherUtil.decrypt(response, CipherUtil.KEY, CipherUtil.IV);

                    // An undecryptable or empty payload returns early, so the previous curRoom and
                    // badges stay as they were.
                    if (result == null || "".equals(result)) {
                        return;
                    }

                    curRoom = JsonUtils.fromJson2(result, Online.class);
                    // isVoiceAnchor later sends the room button to the voice-room path rather than
                    // the video-room path.
                    isVoiceAnchor = curRoom.getIsVoiceAnchor() == 1;
                    binding.userInfo.voiceAnchorIcon.setVisibility(isVoiceAnchor ? View.VISIBLE : View.GONE);
                    updateRoomType(curRoom.getRoomType());

                    // isLock is also written by bindUserInfo from the profile, so whichever
                    // response lands last sets it.
                    isLock = curRoom.getLock() == 1;
                    int lockType = (curRoom.getLocktype());
                    if (isLock) {
                        binding.userInfo.lockIcon.setVisibility(View.VISIBLE);
                        binding.userInfo.lockLayout.setVisibility(View.VISIBLE);
                        // Lock types 6 through 10 share one icon, 11 has its own, and every other
                        // value falls back to the plain lock icon.
                        if (lockType == 6 || lockType == 7 || lockType == 8 || lockType == 9 || lockType == 10) {
                            binding.userInfo.lockIcon.setImageResource(R.drawable.ic_lock_friends);
                        } else if (lockType == 11) {
                            binding.userInfo.lockIcon.setImageResource(R.drawable.ic_miao_lock);
                        } else {
                            binding.userInfo.lockIcon.setImageResource(R.drawable.ic_lock);
                        }
                    } else {
                        binding.userInfo.lockIcon.setVisibility(View.GONE);
                        binding.userInfo.lockLayout.setVisibility(View.GONE);
                    }
                } else {
                    hideLiveStatus();
                    curRoom = null;
                }
            }
        });
    }

    /**
     * userIdx is still 0 if the profile load has not yet succeeded; nickName and photo are null
     * until bindUserInfo stores them.
     */
    private void openGiftBox(View view) {
        startActivity(GiftBoxDetailActivity.createIntent(this, userIdx, nickName, photo));

    }

    private void openChat(View view) {
        Navigator.openConversation(this, nickName, String.valueOf(videoUserIdx));
    }

    /**
     * Reads every extra again on each call, so onNewIntent replaces the target, entry way, anchor
     * and follow list together.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        videoUserIdx = intent.getIntExtra("videoUserIdx", 0);
        fromSource = intent.getIntExtra("fromSource", 0);
        enterWay = intent.getStringExtra("enterWay");
        anchor = intent.getParcelableExtra("anchor");
        followList = intent.getParcelableArrayListExtra("follow_list");
        // Without a target id nothing is loaded or logged, and the page keeps only its empty About
        // me tab.
        if (videoUserIdx == 0) {
            return;
        }

        loadUserInfo();
        showSuspendView();
        logVisit();
    }

    /**
     * Stops the floating player view only when both a player and a suspend view exist; isSelf is
     * passed on to stopPlayback.
     */
    private void updateSuspendView(boolean isSelf) {
        PlayerManager playerHelper = PlayerManager.getInstance();
        TXLivePlayer player = playerHelper.getPlayer();
        if (player != null && suspendView != null) {
            suspendView.stopPlayback(isSelf);
        }
    }

    /**
     * The live status layout is shown for any room type, but only types 1 and 2 set the frame
     * animation and caption, so other values keep whatever was shown before.
     */
    private void updateRoomType(int roomType) {
        binding.userInfo.liveStatusLayout.setVisibility(View.VISIBLE);
        if (roomType == 1) {
            binding.userInfo.liveAvatarFrame.setWebpAnim(R.mipmap.biankuang);
            binding.userInfo.roomTypeText.setText(getString(R.string.voice_room));
        } else if (roomType == 2) {
            binding.userInfo.liveAvatarFrame.setWebpAnim(R.mipmap.biankuang_video);
            binding.userInfo.roomTypeText.setText(R.string.video_room);
        }
    }

    /**
     * Needs a logged-in user with a nonzero id and a nonzero target; if either is missing the tap
     * does nothing.
     */
    private void followUser() {
        User user = User.get();
        if (user != null && user.getIdx() != 0 && videoUserIdx != 0) {
            ApiClient.getInstance().setFollowing(user.getIdx(), videoUserIdx, 1, new HttpCallback<String>() {

                @Override
                protected void onSuccess(int code, String response) {
                    // On code 100 the follow controls are disabled so the user cannot follow
                    // twice, the socket is told about the new follow, and the unread counter goes
                    // up by one.
                    if (code == 100) {
                        binding.tvFollow.setText(getString(R.string.following));
                        binding.tvFollow.setTextColor(getResources().getColor(R.color.inkstone));
                        binding.followLayout.setEnabled(false);
                        binding.ivFollow.setEnabled(false);
                        binding.followIcon.setEnabled(false);
                        BaseSocket.getInstance().attentionUser(NewUserCenterActivity.this.videoUserIdx, true);
                        UnreadCounter.getInstance().increment();
                    } else {
                        ToastUtil.showResource(R.string.follow_failed);
                    }
                }
            });
        }
    }

    /**
     * Entry used when coming from a playing room: the anchor and follow list feed the SuspendView,
     * and fromSource decides whether one is built.
     */
    public static Intent createIntentWithFollowList(Context context, int anchorUserIdx, int fromSource, Anchor anchor, ArrayList<Anchor> followList, String enterWay) {
        Intent intent = new Intent(context, NewUserCenterActivity.class);
        intent.putExtra("videoUserIdx", anchorUserIdx);
        intent.putExtra("fromSource", fromSource);
        intent.putExtra("anchor", anchor);
        intent.putExtra("enterWay", enterWay);
        intent.putParcelableArrayListExtra("follow_list", followList);
        return intent;
    }

    /**
     * Plain entry without a source, anchor or follow list, so showSuspendView never builds a
     * floating view for it.
     */
    public static Intent createIntent(Context context, int videoUserIdx, String enterWay) {
        Intent intent = new Intent(context, NewUserCenterActivity.class);
        intent.putExtra("videoUserIdx", videoUserIdx);
        intent.putExtra("enterWay", enterWay);
        return intent;
    }

    /**
     * Visits to one's own page are not logged; the reply is ignored.
     */
    private void logVisit() {
        if (User.get().getIdx() == videoUserIdx) return;

        HttpRequest request = new HttpRequest("https://portal.example/vdo/PersonalHomepageVisitorLog");
        request.addParam("useridx", User.get().getIdx());
        request.addParam("anchoridx", this.videoUserIdx);
        HttpCallback<String> callback = new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
            }
        };

        RequestHelper.postEncrypted(request, callback);
    }

    /**
     * Loads the profile, then shows the top-up hint, rebuilds the pager pages, picks the first
     * tab, binds the badges and user fields, and starts the follow check. The callback reads the
     * page fragments and tab flags that onCreate sets after readIntentExtras returns.
     */
    private void loadUserInfo() {
        ApiClient.getInstance().getUserInfo(videoUserIdx, new HttpCallback<String>() {
            @Override
            protected void onFailed(String code, Exception e) {
                // A failed request, like a failing call or a non-100 code, leaves only About me
                // reachable: tabs hidden, swiping off, first page shown.
                super.onFailed(code, e);
                binding.tabLayout.setVisibility(View.GONE);
                binding.viewPager.setScanScroll(false);
                binding.viewPager.setCurrentItem(0);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                binding.tabLayout.setVisibility(View.GONE);
                binding.viewPager.setScanScroll(false);
                binding.viewPager.setCurrentItem(0);
            }

            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(response)) {
                        userInfo = JsonUtils.fromJson2(response, UserInfo.class);
                        userInfo = userInfo;
                        UserBase userBase = userInfo.getUserBase();
                        ChooseTopUpSuggestionInfo info = userInfo.getChooseTopUpSuggestionInfo();
                        // The hint bar appears only with a non-empty description, and the pay name
                        // is appended directly after it; the text scrolls when it is too long.
                        if (info != null && !TextUtils.isEmpty(info.getDescribe())) {
                            binding.giftBottom.setVisibility(View.VISIBLE);
                            binding.giftText.setText(info.getDescribe() + info.getPayname());
                            binding.giftText.setMovementMethod(ScrollingMovementMethod.getInstance());
                        } else {
                            binding.giftBottom.setVisibility(View.GONE);
                        }
                        // A new intent loads the profile again: the pages after About me are added anew.
                        fragmentsList.subList(1, fragmentsList.size()).clear();
                        fragmentTitles.subList(1, fragmentTitles.size()).clear();
                        // The video page requires both the switch and the owner's video flag, and
                        // the clip page follows it, so the order is About me, video, clip. For
                        // example, with both flags set the clip page sits at index 2; with only
                        // clips it sits at index 1.
                        if (showVideoTab || showMCilpTab) {
                            binding.tabLayout.setVisibility(View.VISIBLE);
                            binding.viewPager.setScanScroll(true);
                            if (showVideoTab && userBase.getIsVdo() == 1) {
                                fragmentsList.add(userCenterVideoFragment);
                                fragmentTitles.add(getString(R.string.homepage_video));
                                if (showMCilpTab && userBase.getIsMclip() == 1) {
                                    fragmentsList.add(userCenterMclipVideoFragment);
                                    fragmentTitles.add(getString(R.string.personal_page_mclip_tab));
                                }
                            } else {
                                if (showMCilpTab && userBase.getIsMclip() == 1) {
                                    fragmentsList.add(userCenterMclipVideoFragment);
                                    fragmentTitles.add(getString(R.string.personal_page_mclip_tab));
                                } else {
                                    binding.tabLayout.setVisibility(View.GONE);
                                    binding.viewPager.setScanScroll(false);
                                    binding.viewPager.setCurrentItem(0);
                                }
                            }
                        } else {
                            binding.tabLayout.setVisibility(View.GONE);
                            binding.viewPager.setScanScroll(false);
                            binding.viewPager.setCurrentItem(0);
                        }
                        // The buffet page is appended last and only together with the video page,
                        // so when it is present the tabs are always visible.
                        if (showVideoTab && userBase.getIsVdo() == 1
                                && AppConfigManager.getInstance().getVideoConfig() != null
                                && "1".equals(AppConfigManager.getInstance().getVideoConfig().getBuffetSystemShow())) {
                            fragmentsList.add(userCenterBuffetFragment);
                            fragmentTitles.add(getString(R.string.buffet));
                        }
                        fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentsList, fragmentTitles);
                        binding.viewPager.setAdapter(fragmentPageAdapter);
                        binding.tabLayout.setViewPager(binding.viewPager);
                        // A limit of 4 keeps the largest set of pages alive: About me, video, clip
                        // and buffet.
                        binding.viewPager.setOffscreenPageLimit(4);

                        // Select the initial tab according to how the page was entered
                        if (showVideoTab || showMCilpTab) {
                            binding.tabLayout.setVisibility(View.VISIBLE);
                            binding.viewPager.setScanScroll(true);

                            // The indices follow the order in which the pages were added:
                            // "openfansenter" selects the video page at 1, and "mclipenter"
                            // selects the clip page at 2 when a video page is present, or at 1
                            // when only clips are shown.
                            if (showVideoTab && userBase.getIsVdo() == 1) {
                                if (showMCilpTab && userBase.getIsMclip() == 1) {
                                    if (Objects.equals(NewUserCenterActivity.this.enterWay, "normalenter")) {
                                        binding.viewPager.setCurrentItem(0);
                                    } else if (Objects.equals(NewUserCenterActivity.this.enterWay, "openfansenter")) {
                                        binding.viewPager.setCurrentItem(1);
                                    } else if (Objects.equals(NewUserCenterActivity.this.enterWay, "mclipenter")) {
                                        binding.viewPager.setCurrentItem(2);
                                    }
                                } else {
                                    if (Objects.equals(NewUserCenterActivity.this.enterWay, "normalenter")) {
                                        binding.viewPager.setCurrentItem(0);
                                    } else if (Objects.equals(NewUserCenterActivity.this.enterWay, "openfansenter")) {
                                        binding.viewPager.setCurrentItem(1);
                                    }
                                }
                            } else {
                                if (showMCilpTab && userBase.getIsMclip() == 1) {
                                    if (Objects.equals(NewUserCenterActivity.this.enterWay, "normalenter")) {
                                        binding.viewPager.setCurrentItem(0);
                                    } else if (Objects.equals(NewUserCenterActivity.this.enterWay, "mclipenter")) {
                                        binding.viewPager.setCurrentItem(1);
                                    }
                                } else {
                                    binding.tabLayout.setVisibility(View.GONE);
                                    binding.viewPager.setScanScroll(false);
                                    binding.viewPager.setCurrentItem(0);
                                }
                            }
                        } else {
                            binding.tabLayout.setVisibility(View.GONE);
                            binding.viewPager.setScanScroll(false);
                            binding.viewPager.setCurrentItem(0);
                        }
                        UserOther userOther = userInfo.getUserOther();
                        // The badge row shows when either a star level above 0 or the sign flag is
                        // present; each icon is then toggled on its own.
                        if (userOther.getStarLevel() > 0 || userOther.getIsSign() == 1) {
                            binding.userInfo.badgeLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.userInfo.badgeLayout.setVisibility(View.GONE);
                        }
                        binding.userInfo.levelView.setGradeIcons(userBase.getLevel(), userBase.getGradeLevel());
                        if (userOther.getStarLevel() > 0) {
                            binding.userInfo.starLevelIcon.setVisibility(View.VISIBLE);
                            binding.userInfo.starLevelIcon.setImageResource(UserBadgeRes.getStarLevelIcon(userOther.getStarLevel()));
                        } else {
                            binding.userInfo.starLevelIcon.setVisibility(View.GONE);
                        }
                        binding.userInfo.signIcon.setVisibility(userOther.getIsSign() == 0 ? View.GONE : View.VISIBLE);
                        // From here on the gift box opens for this owner.
                        userIdx = videoUserIdx;
                        bindUserInfo(userBase, userOther);
                    }
                } else {
                    binding.tabLayout.setVisibility(View.GONE);
                    binding.viewPager.setScanScroll(false);
                    binding.viewPager.setCurrentItem(0);
                }
            }
        });
    }


    /**
     * Runs only on one's own page; on anyone else's page the tip icon keeps the visibility set in
     * the layout.
     */
    private void loadUnreadVisitorInfo() {
        User user = User.get();
        if (videoUserIdx == user.getIdx()) {

            UserInfo userInfo = user.getUserInfoDetail();
            boolean isStar = user.getStarLevel() > 0;
            // The sign flag is read from the cached user detail and counts as false while that
            // detail is null.
            boolean isJedi = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
            boolean isShowStar = isStar || isJedi;
            // The icon is shown before the request, so it keeps its default image until the unread
            // count arrives.
            if (isShowStar) {
                binding.userInfo.visitTipIcon.setVisibility(View.VISIBLE);
                HttpRequest request = new HttpRequest("https://portal.example/vdo/GetPersonalHomepageVisitorUnReadInfo");
                request.addParam("useridx", user.getIdx());
                HttpCallback<String> callback = new HttpCallback<String>() {
                    @Override
                    protected void onFailed(String code, Exception e) {
                        super.onFailed(code, e);
                    }

                    @Override
                    protected void onSuccess(int code, String response) {
                        if (code == 100) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int nums = jsonObject.getInt("nums");
                                    // Any unread count above 0 switches to the new-visit image; 0
                                    // or less restores the plain one.
                                    if (nums > 0) {
                                        binding.userInfo.visitTipIcon.setImageResource(R.drawable.ic_new_visit_tip);
                                    } else {
                                        binding.userInfo.visitTipIcon.setImageResource(R.drawable.ic_visit_tip);
                                    }

                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }

                            }
                        }
                    }
                };
                RequestHelper.get(request, callback);
            } else {
                binding.userInfo.visitTipIcon.setVisibility(View.GONE);
            }
        }
    }

    private void hideLiveStatus() {
        binding.userInfo.liveStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the name and picture for the gift box and chat, fills the header, and for other users
     * asks the server whether the viewer already follows them.
     */
    private void bindUserInfo(UserBase userBase, UserOther anchorExtra) {

        photo = userBase.getBigPic();
        nickName = userBase.getAnchorName();

        ImageLoader.loadImage(userBase.getBigPic(), binding.userInfo.avatarImage);
        binding.userInfo.nameText.setText(userBase.getAnchorName());
        binding.userInfo.idText.setText(getString(R.string.user_id, String.valueOf(userBase.getUserIdx())));

        String userState = userBase.getSign();
        // An empty or null signature is shown as the default signature text.
        if (TextUtils.isEmpty(userState)) {
            userState = getString(R.string.default_personal_sign_text);
        }

        binding.userInfo.signText.setText(userState);
        binding.userInfo.friendNumText.setText(String.valueOf(anchorExtra.getFriendNum()));
        binding.userInfo.fansNumText.setText(String.valueOf(anchorExtra.getFansNum()));
        // On one's own page the guest-only view stays in the layout but goes invisible and
        // unclickable, and the gift and chat entries are removed; this runs after onCreate has set
        // chat visibility from config, so it wins.
        if (userBase.getUserIdx() == User.get().getIdx()) {
            binding.userInfo.guestOnlyView.setVisibility(View.INVISIBLE);
            binding.userInfo.guestOnlyView.setClickable(false);
            binding.profileLayout.setVisibility(View.GONE);
            binding.chatLayout.setVisibility(View.GONE);
        }
        isLock = userInfo.getUserBase().getIsLock() == 1;

        if (userBase.getUserIdx() == User.get().getIdx()) {
            binding.followLayout.setVisibility(View.GONE);
        } else {
            binding.followLayout.setVisibility(View.VISIBLE);
            HttpRequest request = new HttpRequest("https://portal.example/Fans/IsFollow");
            request.addParam("fuserIdx", User.get().getIdx());
            request.addParam("userIdx", userBase.getUserIdx());
            HttpCallback<String> callback = new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String response) {
                    if (code == 100) {
                        if (!TextUtils.isEmpty(response)) {
                            // The reply "0" re-enables the follow controls; any other non-empty
                            // reply shows the following state with the controls disabled.
                            if (response.equals("0")) {
                                binding.followLayout.setEnabled(true);
                                binding.ivFollow.setEnabled(true);
                                binding.followIcon.setEnabled(true);
                                binding.tvFollow.setText(getString(R.string.follow));
                                binding.tvFollow.setTextColor(getResources().getColor(R.color.red_start));
                            } else {
                                binding.followLayout.setEnabled(false);
                                binding.ivFollow.setEnabled(false);
                                binding.followIcon.setEnabled(false);
                                binding.tvFollow.setText(getString(R.string.following));
                                binding.tvFollow.setTextColor(getResources().getColor(R.color.inkstone));
                            }
                        }
                    }
                }
            };
            RequestHelper.postEncrypted(request, callback);
        }

    }

    /**
     * Passes true so that leaving by back is treated like the back icon in onClick.
     */
    @Override
    public void onBackPressed() {
        updateSuspendView(true);
        super.onBackPressed();
    }

    private void showSuspendView() {
        // A floating view is made only when coming from a source of 1, with network up and the
        // shared player playing; otherwise suspendView stays null and updateSuspendView does
        // nothing.
        if (fromSource == 1) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                PlayerManager playerHelper = PlayerManager.getInstance();
                TXLivePlayer player = playerHelper.getPlayer();
                if (player != null && player.isPlaying()) {
                    suspendView = new SuspendView(this, anchor, followList, 1, 0);
                    playerHelper.setSuspendView(suspendView);
                    // The view is marked as the current room when this profile belongs to the
                    // anchor that AppHolder holds.
                    boolean isSelfRoom = videoUserIdx == AppHolder.getInstance().getAnchorUserIdx();
                    suspendView.setCurrentRoom(isSelfRoom);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickThrottle reports a rapid click, so double taps do not open two
        // screens or send two requests.
        if (ClickThrottle.isRapidClick()) return;
        switch (v.getId()) {
            case R.id.room_button:
                // The room button stays inert until both the online room and the profile have
                // loaded.
                if (curRoom == null || userInfo == null) {
                    return;
                }
                // Stops the floating view before entering a room; isSelf is true only when this
                // owner is the anchor that AppHolder holds.
                updateSuspendView(videoUserIdx == AppHolder.getInstance().getAnchorUserIdx());

                if (isVoiceAnchor) {
                    // The voice path takes its lock flag from the online room, while the video
                    // path below copies lock and lock type from the profile.
                    RoomLauncher.openVoiceRoom(this, new VoiceOnline(curRoom.getRoomId(), curRoom.getServerId(), curRoom.getUserIdx()), false, curRoom.getLock() == 1);
                } else {
                    UserBase userBase = userInfo.getUserBase();
                    UserOther userOther = userInfo.getUserOther();
                    Anchor anchor = new Anchor();
                    anchor.setAnchorName(userBase.getAnchorName());
                    anchor.setBigPic(userBase.getBigPic());
                    // The family name is filled with the anchor name, since the profile fields
                    // used here give no other value for it.
                    anchor.setFamilyName(userBase.getAnchorName());
                    anchor.setGender(userBase.getGender());
                    anchor.setSign(userBase.getSign());
                    anchor.setSmallPic(userBase.getSmallPic());
                    anchor.setStarLevel(userOther.getStarLevel());
                    anchor.setUserId(userBase.getUserId());
                    anchor.setRoomId(curRoom.getRoomId());
                    anchor.setUserIdx(curRoom.getUserIdx());
                    anchor.setServerId(curRoom.getServerId());
                    anchor.setLock(userBase.getIsLock());
                    anchor.setLockType(userBase.getLockType());
                    startActivity(RoomActivity.createEnterRoomIntent(this, anchor));
                }
                break;
            case R.id.iv_back:
                updateSuspendView(true);
                finish();
                break;
            case R.id.layout_program:
                LiveScheduleDf.newInstance(videoUserIdx).fasterShow(getSupportFragmentManager());
                break;
            case R.id.ll_recent_visit:
                startActivity(new Intent(this, VisitLogActivity.class));
                break;
            case R.id.btn_report:
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("anchorIdx", videoUserIdx);
                startActivity(intent);
                break;
            case R.id.iv_share:
                // The reply body is the text to share; an empty or missing body, or a failed call,
                // opens nothing.
                Callback callback = new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response resp) throws IOException {
                        if (resp.body() != null) {
                            String data = resp.body().string();
                            if (!TextUtils.isEmpty(data)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, data);
                                intent.setType("text/plain");
                                // The chooser is given an empty title.
                                startActivity(Intent.createChooser(intent, ""));
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    }
                };
                // Both the signed string and the query carry the same timestamp and app type 2, so
                // the server can check the signature against the query.
                int useridx = videoUserIdx;
                long ts = System.currentTimeMillis();
                // The share link request is signed over the user, app type and timestamp
                String s = "MShare|" + useridx + "|2|" + ts;
                String sign = SignUtil.sign(s);
                String url = "https://share.example/getShareLink?useridx=" + videoUserIdx + "&apptype=" + 2 + "&ts=" + ts + "&sign=" + sign;
                HttpUtil.getAsync(new HttpRequest(url), callback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate runs.
        setTranslucentStatusBar(getWindow());
        StatusBarHelper.setLightStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two event handlers receive events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.new_user_center_activity);
        // The extras are read before the fragments exist, so the bundle below already holds the
        // target id.
        readIntentExtras();
        // One bundle is shared by all four fragments, so a change to it reaches every page.
        Bundle bundle = new Bundle();
        bundle.putInt("videoUserIdx", videoUserIdx);

        myInfoFragment = new MyInfoFragment();
        myInfoFragment.setArguments(bundle);
        userCenterVideoFragment = new UserCenterVideoFragment();
        userCenterVideoFragment.setArguments(bundle);
        userCenterBuffetFragment = new UserCenterBuffetFragment();
        userCenterBuffetFragment.setArguments(bundle);

        userCenterMclipVideoFragment = new UserCenterMclipVideoFragment();
        userCenterMclipVideoFragment.setArguments(bundle);

        // About me is added first and is never cleared by loadUserInfo, which only removes the
        // pages after index 0.
        fragmentsList.add(myInfoFragment);
        fragmentTitles.add(getString(R.string.about_me));

        // Each tab flag is true only for its exact config string: "0" for the chat switch and "1"
        // for the clip setting.
        showVideoTab = ConfigManager.getInstance().getChatSwitch().equals("0");
        showMCilpTab = AppConfigManager.getInstance().getMclipConfig().getVJHomePageMclipVdo().equals("1");
        binding.setOnClickListener(this::onClick);
        binding.userInfo.setOnClickListener(this::onClick);
        binding.profileLayout.setOnClickListener(v -> openGiftBox(v));
        binding.chatLayout.setOnClickListener(v -> openChat(v));
        binding.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser();
            }
        });
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        // Chat shows only when a video config exists and its chat status is "1"; bindUserInfo
        // hides it again on one's own page.
        if (videoConfig != null && videoConfig.getImChatStatus().equals("1")) {
            binding.chatLayout.setVisibility(View.VISIBLE);
        } else {
            binding.chatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Once the video stops, the floating view is dropped so later back or room actions have
     * nothing to stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStop videoStop) {
        suspendView = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that readIntentExtras reads the new extras rather than the
        // ones the activity started with.
        setIntent(intent);
        readIntentExtras();
        // The pages share one arguments bundle; they read the new user when the load adds them again.
        myInfoFragment.getArguments().putInt("videoUserIdx", videoUserIdx);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both queries rerun on each resume, so the live badge and visitor tip update after
        // returning from a room or the visit log.
        loadOnlineInfo();
        loadUnreadVisitorInfo();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks the video page to reload its data; the check guards against an event arriving before
     * onCreate has made the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshData refreshData) {
        if (null != userCenterVideoFragment) {
            userCenterVideoFragment.lazyData();
        }
    }
}
