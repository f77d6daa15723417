/*
 * Shows another user's profile page, chosen by the videoUserIdx intent extra, and lets the viewer
 * follow, report, copy the id or enter that user's live room. Creation and each new intent run
 * loadFromIntent, which fetches the profile and guard avatars. Each resume separately fetches and
 * decrypts the online-room state. These asynchronous callbacks fill the shared fields userInfo and
 * online, and the enter-room click needs both to be non-null. The locked flag is written by both
 * the profile and the online callbacks, so whichever runs later decides its value.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.UserCenterActivityBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.HttpHelper;
import com.zalveren.miaolive.net.UserApi;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.ResultCallback;

import follow.FollowManager;

import java.util.List;

import crypto.CipherUtil;

import utils.ImageUtil;
import utils.JsonUtil;
import utils.LevelUtil;
import utils.NumberUtil;
import utils.RoomEnterUtil;
import utils.ClickUtil;
import utils.ScreenUtil;
import utils.StatusBarUtil;
import utils.ToastUtil;

public class UserCenterActivity extends MobileActivity implements View.OnClickListener {

    private UserCenterActivityBinding binding;
    /**
     * Room state from the last online response that decrypted to a non-empty result; reset to null
     * when that request returns a non-100 code, which blocks entering the room.
     */
    private Online online;
    /**
     * Set only when a profile response arrives with code 100 and a non-null body.
     */
    private UserInfo userInfo;
    private int videoUserIdx;
    /**
     * Written after a profile response has been applied, so it names the user whose profile is on
     * screen.
     */
    private int loadedUserIdx;
    private boolean locked;
    /**
     * Selects the voice-room path when entering; true when the online response's isVoiceAnchor
     * equals 1.
     */
    private boolean voiceAnchor;

    /**
     * Sends a follow request from the logged-in user to the profiled user; returns early when no
     * user is logged in or either id is 0.
     */
    private void followUser() {
        User user = User.get();

        if (user == null || user.getIdx() == 0 || videoUserIdx == 0) {
            return;
        }

        UserApi.getInstance().follow(user.getIdx(), videoUserIdx, 1, new ResultCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                // On code 100 the button is disabled so the page cannot send the follow again, the
                // socket is told about the new follow, and the shared follow list reloads; any
                // other code shows a toast.
                if (code == 100) {
                    binding.userHeader.btnFollow.setEnabled(false);
                    BaseSocket.getInstance().attentionUser(videoUserIdx, true);
                    FollowManager.getInstance().refresh();
                } else {
                    ToastUtil.show(2131886590);
                }
            }
        });

    }

    /**
     * Fetches the profiled user's guards and fills up to three avatar slots in order. A guard
     * without a small picture gets a bundled fallback resource, and slots past the list size keep
     * what they showed before. Example: two guards fill the first and second slots and leave the
     * third untouched.
     */
    private void loadGuards() {

        HttpRequest params = new HttpRequest("https://home.live-host.example/UserInfo/MyWard");
        params.put("useridx", videoUserIdx);
        HttpHelper.post(params, new ResultCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100) {
                    List<Guard> guards = JsonUtil.fromJsonList(msg, Guard[].class);
                    if (guards.size() > 0) {
                        if (TextUtils.isEmpty(guards.get(0).getSmallPic())) {
                            binding.userHeader.ivGuardFirst.setImageURI(Uri.parse("res:///2131232562"));
                        } else {
                            ImageUtil.load(guards.get(0).getSmallPic(), binding.userHeader.ivGuardFirst);
                        }
                    }
                    if (guards.size() > 1) {
                        if (TextUtils.isEmpty(guards.get(1).getSmallPic())) {
                            binding.userHeader.ivGuardSecond.setImageURI(Uri.parse("res:///2131232562"));
                        } else {
                            ImageUtil.load(guards.get(1).getSmallPic(), binding.userHeader.ivGuardSecond);
                        }
                    }
                    if (guards.size() > 2) {
                        if (TextUtils.isEmpty(guards.get(2).getSmallPic())) {
                            binding.userHeader.ivGuardThird.setImageURI(Uri.parse("res:///2131232562"));
                        } else {
                            ImageUtil.load(guards.get(2).getSmallPic(), binding.userHeader.ivGuardThird);
                        }
                    }

                }
            }
        });
    }

    /**
     * Requests the profile and ignores a non-100 code or a null body. Otherwise it stores the
     * profile, updates the level, star badge, location, signed tag and family row, then hands off
     * to bindUserInfo.
     */
    private void loadUserInfo() {
        UserApi.getInstance().getUserInfo(videoUserIdx, new ResultCallback<UserInfo>() {
            @Override
            protected void onSuccess(int code, UserInfo info) {
                if (code != 100) {
                    return;
                }

                if (info == null) {
                    return;
                }


                UserCenterActivity.this.userInfo = info;
                UserBase userBase = info.getUserBase();
                UserOther userOther = info.getUserOther();


                binding.userHeader.levelView.setLevel(userBase.getLevel(), userBase.getGradeLevel());


                // A star level of 0 or below hides the star badge; a positive level picks its icon
                // through LevelUtil.
                if (userOther.getStarLevel() > 0) {
                    binding.userHeader.ivStarLevel.setVisibility(View.VISIBLE);
                    binding.userHeader.ivStarLevel.setImageResource(LevelUtil.getStarIcon(userOther.getStarLevel()));
                } else {
                    binding.userHeader.ivStarLevel.setVisibility(View.GONE);
                }


                // A single space is prefixed to the text; an empty or null location falls back to
                // a default string resource.
                binding.tvLocation.setText(" " + (TextUtils.isEmpty(userBase.getLocation()) ? getResources().getString(2131886422) : userBase.getLocation()));


                binding.userHeader.tvSignedAnchor.setVisibility(userOther.getIsSign() != 0 ? View.VISIBLE : View.GONE);


                // When the family's room id is 0 the family row is hidden, but the family name is
                // still set.
                if (info.getFamilyInfo() != null) {
                    if (info.getFamilyInfo().getRoomId() == 0) {
                        binding.familyInfoLayout.setVisibility(View.GONE);
                    }
                    binding.tvFamilyName.setText(info.getFamilyInfo().getFamilyName());
                }


                loadedUserIdx = videoUserIdx;

                // bindUserInfo reads the userInfo field, so the field must be assigned above
                // before this call.
                bindUserInfo(userBase, userOther);
            }
        });

    }

    /**
     * Hides the live-state badge when the online request does not return code 100.
     */
    private void hideRoomBadge() {
        binding.userHeader.liveStateLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the header and detail rows and decides on the follow control. On the viewer's own
     * profile the action layout and the follow button are hidden. For anyone else a follow-status
     * request runs: a reply of "0" enables the button and any other reply disables it.
     */
    private void bindUserInfo(UserBase userBase, UserOther userOther) {

        ImageUtil.load(userBase.getBigPic(), binding.userHeader.ivBigPic);
        binding.userHeader.tvAnchorName.setText(userBase.getAnchorName());
        binding.tvTitleName.setText(userBase.getAnchorName());

        String sign = userBase.getSign();
        // An empty signature is replaced by a default string resource.
        if (TextUtils.isEmpty(sign)) {
            sign = getString(2131886423);
        }

        binding.userHeader.tvSign.setText(sign);
        binding.userHeader.tvFriendNum.setText(String.valueOf(userOther.getFriendNum()));
        binding.userHeader.tvFansNum.setText(String.valueOf(userOther.getFansNum()));
        binding.tvUserIdx.setText(String.valueOf(userBase.getUserIdx()));
        // Gender 1 picks one label resource; every other value, including 0, picks the other.
        binding.tvGender.setText(userBase.getGender() == 1 ? 2131886803 : 2131886561);

        if (userBase.getUserIdx() == User.get().getIdx()) {
            binding.userHeader.userActionLayout.setVisibility(View.GONE);
            binding.userHeader.btnFollow.setEnabled(true);
            binding.userHeader.btnFollow.setVisibility(View.GONE);
        } else if (User.get().getIdx() == userBase.getUserIdx()) {//我查看自己不显示关注
            binding.userHeader.btnFollow.setEnabled(true);
            binding.userHeader.btnFollow.setVisibility(View.GONE);
        } else {
            HttpRequest request = new HttpRequest("https://home.live-host.example/Fans/IsFollow");
            request.put("fuserIdx", User.get().getIdx());
            request.put("userIdx", userBase.getUserIdx());
            HttpHelper.get(request, new ResultCallback<String>() {
                @Override
                protected void onSuccess(int code, String msg) {
                    if (code == 100) {
                        if (msg.equals("0")) {
                            binding.userHeader.btnFollow.setEnabled(true);
                        } else {
                            binding.userHeader.btnFollow.setEnabled(false);
                        }
                    }
                }
            });
        }

        // Reads the lock flag from the stored userInfo rather than from the userBase parameter;
        // loadOnlineInfo can later overwrite it with the room's live lock state.
        locked = userInfo.getUserBase().getIsLock() == 1;

        binding.tvConsume.setText(NumberUtil.format(userOther.getConsume()));
        binding.tvCatFood.setText(NumberUtil.format(userOther.getCatFood()));
    }

    /**
     * Fetches the profiled user's live-room state, decrypts it with CipherUtil, and updates the
     * voice-room labels, room id, room-type badge, location and lock overlay. A non-100 code
     * clears online and hides the badge. A null or empty decryption returns early, leaving any
     * previous online value and views as they were.
     */
    private void loadOnlineInfo() {
        UserApi.getInstance().getOnlineInfo(videoUserIdx, new ResultCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100) {
                    // The online info arrives encrypted
                    String decrypt = CipherUtil.decrypt(msg, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");

                    if (decrypt == null || "".equals(decrypt)) {
                        return;
                    }

                    online = JsonUtil.fromJson(decrypt, Online.class);

                    voiceAnchor = online.getIsVoiceAnchor() == 1;

                    //是否是声音直播间
                    binding.userHeader.voiceBadge.setVisibility(voiceAnchor ? View.VISIBLE : View.GONE);
                    binding.voiceRoomLabel.setVisibility(voiceAnchor ? View.VISIBLE : View.GONE);
                    binding.voiceRoomDivider.setVisibility(voiceAnchor ? View.VISIBLE : View.GONE);

                    binding.tvRoomId.setText(String.valueOf(online.getRoomId()));

                    showRoomType(online.getRoomType());

                    // Unlike loadUserInfo, only a null position uses the default text, and an
                    // empty string is shown as is. It also replaces the location written by the
                    // profile response if that response came first.
                    binding.tvLocation.setText(" " + ((online.getPosition() == null) ? getResources().getString(2131886422)
                            : online.getPosition()));


                    locked = online.getLock() == 1;

                    int locktype = online.getLocktype();


                    // Lock types 6, 7 and 8 share one background image and every other type uses
                    // another; with no lock both overlays are hidden. Example: lock 1 with
                    // locktype 7 shows the first image.
                    if (locked) {
                        binding.userHeader.ivLockBg.setVisibility(View.VISIBLE);
                        binding.userHeader.ivLockIcon.setVisibility(View.VISIBLE);

                        if (locktype == 6 || locktype == 7 || locktype == 8) {
                            binding.userHeader.ivLockBg.setImageResource(2131231530);
                        } else {
                            binding.userHeader.ivLockBg.setImageResource(2131231810);
                        }
                    } else {
                        binding.userHeader.ivLockBg.setVisibility(View.GONE);
                        binding.userHeader.ivLockIcon.setVisibility(View.GONE);
                    }
                } else {
                    hideRoomBadge();
                    online = null;
                    binding.tvLocation.setText(getResources().getString(2131886422));
                }
            }
        });

    }


    /**
     * Reads the target id from the intent; a missing or 0 id skips both requests. Online info is
     * not fetched here because onResume does that.
     */
    private void loadFromIntent() {

        videoUserIdx = getIntent().getIntExtra("videoUserIdx", 0);
        if (videoUserIdx == 0) {
            return;
        }

        loadUserInfo();
        loadGuards();
    }


    /**
     * Always makes the badge visible, then sets the animation and label for types 1 and 2; any
     * other type leaves the badge showing its previous animation and text.
     */
    private void showRoomType(int type) {

        binding.userHeader.liveStateLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                binding.userHeader.liveStateAnim.setWebpAnim(2131232094);
                binding.userHeader.tvLiveState.setText(getString(2131887026));
                break;
            case 2:
                binding.userHeader.liveStateAnim.setWebpAnim(2131232099);
                binding.userHeader.tvLiveState.setText(2131887070);
                break;
        }
    }

    /**
     * Returns early when ClickUtil.isFastClick is true, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.follow_btn:
                followUser();
                break;
            case R.id.user_back:
                finish();
                break;
            // Copying needs a loaded id; the toast appears only when ScreenUtil reports that the
            // copy succeeded.
            case R.id.copy_btn:
                if (videoUserIdx == 0) {
                    return;
                }

                boolean isCopy = ScreenUtil.copyText(this, String.valueOf(videoUserIdx));
                if (isCopy) ToastUtil.show(2131886400);
                break;
            // Entering needs both the online and the profile data. Voice anchors open a voice room
            // from the online data alone. Others get an Anchor built from profile fields plus the
            // room, user and server ids from online, with the lock values taken from the profile.
            case R.id.btn_enter:
                if (online == null || userInfo == null) {
                    return;
                }

                if (voiceAnchor) {
                    RoomEnterUtil.enterVoiceRoom(this, new VoiceOnline(online.getRoomId(), online.getServerId(),
                                    online.getUserIdx()), false,
                            online.getLock() == 1);
                } else {
                    UserBase userBase = userInfo.getUserBase();
                    UserOther userOther = userInfo.getUserOther();

                    Anchor anchor = new Anchor();
                    anchor.setAnchorName(userBase.getAnchorName());
                    anchor.setBigPic(userBase.getBigPic());
                    anchor.setFamilyName(userInfo.getFamilyInfo() != null ? userInfo.getFamilyInfo().getFamilyName() : "");
                    anchor.setGender(userBase.getGender());
                    anchor.setSign(userBase.getSign());
                    anchor.setSmallPic(userBase.getSmallPic());
                    anchor.setStarLevel(userOther.getStarLevel());
                    anchor.setUserId(userBase.getUserId());
                    anchor.setRoomId(online.getRoomId());
                    anchor.setUserIdx(online.getUserIdx());
                    anchor.setServerId(online.getServerId());
                    anchor.setLock(userBase.getIsLock());
                    anchor.setLockType(userBase.getLockType());

                    startActivity(RoomActivity.createIntent(this, anchor));
                }
                break;
            // Passes the profiled id as anchorIdx to the report screen.
            case R.id.word_report:
                Intent mIntent = new Intent(this, ReportActivity.class);
                mIntent.putExtra("anchorIdx", videoUserIdx);
                startActivity(mIntent);
                break;
            // Opens WebActivity with the profiled id and show_type in an extras bundle, and the
            // web_type selector as a separate extra.
            case R.id.iron_fans:
                Intent ironFansIntent = new Intent(this, WebActivity.class);
                Bundle bundleIron = new Bundle();
                bundleIron.putInt("anchor_idx", videoUserIdx);
                bundleIron.putInt("show_type", 2);
                ironFansIntent.putExtras(bundleIron);
                ironFansIntent.putExtra("web_type", "web_iron_fans");
                startActivity(ironFansIntent);
                break;
            // The family page needs loaded family info; it receives the family's user id and room
            // id.
            case R.id.family_info_layout:
                if (userInfo == null || userInfo.getFamilyInfo() == null)
                    return;
                Intent familyIntent = new Intent(this, WebActivity.class);
                familyIntent.putExtra("useridx", userInfo.getFamilyInfo().getUserIdx());
                familyIntent.putExtra("roomid", userInfo.getFamilyInfo().getRoomId());
                familyIntent.putExtra("web_type", "family_info");
                startActivity(familyIntent);
                break;
        }
    }

    /**
     * Status-bar window settings are applied before super.onCreate and setContentView. Click
     * handlers are bound on both the root binding and the header binding before loading starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileActivity.setTranslucentStatusBar(getWindow());
        StatusBarUtil.setTransparent(getWindow());
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_center_activity);
        binding.setOnClick(this);
        binding.userHeader.setOnClick(this);

        loadFromIntent();

        // Sizes the signed-anchor icon to 25 by 28 dp; setCompoundDrawables draws nothing useful
        // without explicit bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
        Drawable drawable = getResources().getDrawable(2131231670);
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 25.0f), ScreenUtil.dp2px(this, 28.0f));
        binding.userHeader.tvSignedAnchor.setCompoundDrawables(drawable, null, null, null);


    }

    /**
     * setIntent must come first so loadFromIntent reads the new extras rather than the ones the
     * activity was created with; the onResume that follows refetches online info for the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadFromIntent();
    }

    /**
     * Runs on every resume, so the room state is fetched again each time the page returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOnlineInfo();
    }


}
