/*
 * Shows a user's profile card as a dialog, opened either from a live room with a RoomUser or
 * elsewhere with only an idx. onCreate reads the idx, the optional room user and the room flag
 * from the arguments and captures the host activity, which most later steps check or use.
 * onViewCreated binds views, then either fills the card straight from a level-0 room user, or
 * loads the position and then chains the guard request into the full profile request, whose result
 * bindUserInfo writes into the views. Taps and the "more" context menu either go to the menu
 * listener with the room user or open other screens. The seal state lives in isSealed and is
 * flipped only through the seal dialog's callback.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ce.FinishListener;
import ce.SealChangeListener;
import ce.UserMenuListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.DefaultErrorHandler;
import com.zalveren.miaolive.net.HttpHelper;
import com.zalveren.miaolive.net.ResponseListener;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import fe.GuardManager;
import fe.SealManager;

import java.util.List;

import crypto.CipherUtil;

import app.util.UserBadgeRes;
import app.util.JsonUtils;
import app.util.PrefsUtils;
import ue.RouteUtil;
import app.util.MediaUtil;
import app.util.ToastUtil;

/**
 * One onClick and one onLongClick handle every registered view, told apart by view id.
 */
public class UserDialogFragment extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * May be null; every call through it checks for null first.
     */
    private UserMenuListener menuListener;//用户弹窗按钮监听

    private View rootView;

    private FragmentActivity activity;

    private SimpleDraweeView guardAvatar, avatarView;
    private ImageView guardBadge, vipBadge;
    /**
     * Filled from the first entry of the guard list by loadGuard and handed to bindUserInfo; it
     * stays null when there is no guard, so no guard badge is drawn.
     */
    private String guardPic;//勇士头像
    /**
     * Zero means no guard is known, which the guard layout click uses to open the recruitment page
     * instead of the guard's card.
     */
    private int guardUserIdx;//勇士IDX

    private ImageView gradeIcon;
    private GradeLevelView gradeLevelView;

    /**
     * userIdx starts from the "dialog_idx" argument and is overwritten by bindUserInfo; fansCount
     * holds the fan count last bound, which followUser adds one to.
     */
    private int userIdx, fansCount;
    /**
     * Null when the dialog was not opened with a room user; the listener actions then do nothing.
     */
    private RoomUser roomUser;

    private Button reportButton;
    private ImageView genderIcon, coverIcon, coverDot, headLookIcon, headLookHint;
    private ImageView rankButton, positionIcon;
    private TextView nicknameText, signText, idText, positionText, hintText;
    private TextView friendsText, fansText, consumeText, catFoodText, followButton, messageButton;
    private TextView moreButton, giftButton;
    private LinearLayout familyLayout;
    private LinearLayout attentionLayout;

    /**
     * Reset to null when the position request fails or decrypts to nothing.
     */
    private Online onlineInfo;//位置信息

    /**
     * Null until loadUserInfo succeeds, so sealing and the family row depend on that request
     * having finished.
     */
    private UserInfo userInfo;

    private ImageView levelBadge;

    private boolean isRoom;//是否房间点击弹框
    private boolean isSealed;//是否已经设置封印
    private boolean headLook;//是否设置头饰
    private Button sealButton;


    /**
     * 关注
     *
     * @param userIdx 关注者 userIdx
     */
    private void followUser(final int userIdx) {
        // Sends a follow from the signed-in user to userIdx with flag 1.
        User user = User.get();
        ApiClient.getInstance().follow(user.getIdx(), userIdx, 1, new ResponseListener<Response>(new DefaultErrorHandler()) {
            @Override
            public void onResponse(Response response) {
                // Only code 100 counts as success; other codes leave the card unchanged.
                if (response != null && response.getCode() == 100) {
                    // The shown count is derived from the last bound value rather than the text:
                    // with fansCount 41 it shows 42, and fansCount itself stays 41.
                    fansText.setText(String.valueOf(fansCount + 1));
                    showAttentionLayout(userIdx);
                    // After the server accepts, the follow is also pushed on the socket and
                    // reported to the listener.
                    BaseSocket.getInstance().attentionUser(userIdx, true);
                    if (menuListener != null) {
                        menuListener.onFollowSuccess(userIdx);
                    }
                }
            }
        });
    }


    /**
     * 先加载勇士信息, 再加载个人信息
     */
    private void loadGuard(final int userIdx) {
        // First step of the profile chain: requests the guard list for userIdx before the profile
        // itself.
        HttpRequest url = new HttpRequest("https://service.example/UserInfo/MyWard");
        url.addParam("useridx", userIdx);
        HttpHelper.request(url, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100) {
                    List<Guard> guardList = JsonUtils.parseList(response, Guard[].class);
                    // An empty list leaves guardPic and guardUserIdx as they were, 0 and null on a
                    // fresh dialog.
                    if (guardList.size() > 0) {
                        guardPic = guardList.get(0).getSmallPic();
                        guardUserIdx = guardList.get(0).getUserIdx();
                    }
                }
                // Runs whatever the code, so the profile still loads when the guard request
                // returns a failure code.
                loadUserInfo(userIdx);
            }
        });
    }

    /**
     * ProFile请求接口更新
     *
     * @param useridx
     */
    private void loadUserInfo(final int useridx) {
        // Second step of the chain; guardPic from loadGuard is already set when this result is
        // bound.
        ApiClient.getInstance().getUserInfo(useridx, new HttpCallback<UserInfo>() {
            @Override
            protected void onSuccess(int code, UserInfo response) {
                // Needs both code 100 and a body; otherwise userInfo stays null and the card keeps
                // its earlier state.
                if (code == 100 && response != null) {
                    userInfo = response;
                    UserBase userBase = response.getUserBase();
                    UserOther userOther = response.getUserOther();
                    // A family owner idx above zero counts as belonging to a family and shows the
                    // family row.
                    if (response.getFamilyInfo().getUserIdx() > 0) {
                        familyLayout.setVisibility(View.VISIBLE);
                    } else {
                        familyLayout.setVisibility(View.GONE);
                    }
                    bindUserInfo(userBase.getBigPic(), userBase.getUserIdx(),
                            userBase.getGender(), userBase.getLevel(),
                            userBase.getAnchorName(), userBase.getSign(),
                            userOther.getFansNum(), userOther.getFriendNum(),
                            userOther.getStarLevel(), userOther.getConsume(),
                            userOther.getCatFood(), userBase.getGradeLevel(),
                            guardPic, isSealed, userOther.getIsSign());
                }
            }
        });
    }


    /**
     * Looks up every view, sets the seal button text and registers click handlers; it needs
     * activity and userIdx from onCreate, which is why onViewCreated calls it first.
     */
    private void bindViews(View view) {
        rankButton = view.findViewById(R.id.guard_rank);
        reportButton = view.findViewById(R.id.report_button);
        avatarView = view.findViewById(R.id.user_profile_photo);
        genderIcon = view.findViewById(R.id.profile_gender);
        nicknameText = view.findViewById(R.id.profile_textUserName);
        signText = view.findViewById(R.id.profile_textUserInfo);
        friendsText = view.findViewById(R.id.profile_textFriendNum);
        fansText = view.findViewById(R.id.profile_textFansNum);
        consumeText = view.findViewById(R.id.profile_textConsume);
        catFoodText = view.findViewById(R.id.profile_textCatFood);
        attentionLayout = view.findViewById(R.id.profile_layoutLiveStar);
        hintText = view.findViewById(R.id.profile_textViLiveStar);
        followButton = view.findViewById(R.id.profile_btnFollow);
        moreButton = view.findViewById(R.id.profile_btnMore);
        messageButton = view.findViewById(R.id.profile_btnSendMsg);
        idText = view.findViewById(R.id.profile_textID);
        positionIcon = view.findViewById(R.id.profile_location_icon);
        positionText = view.findViewById(R.id.profile_position);
        giftButton = view.findViewById(R.id.profile_btnGift);
        headLookIcon = view.findViewById(R.id.iv_head_look_icon);
        gradeLevelView = view.findViewById(R.id.grade_level_view);
        RelativeLayout guardLayout = view.findViewById(R.id.layout_guard);
        guardAvatar = view.findViewById(R.id.guard_photo);
        guardBadge = view.findViewById(R.id.iron_guard);
        vipBadge = view.findViewById(R.id.v_vip);
        sealButton = view.findViewById(R.id.seal_button);
        headLookHint = view.findViewById(R.id.iv_head_look_hint);
        familyLayout = view.findViewById(R.id.ll_family);
        coverIcon = view.findViewById(R.id.gray_cover);
        coverDot = view.findViewById(R.id.iv_cover_icon);
        levelBadge = view.findViewById(R.id.iv_sign);
        //刺青设置颜色
        coverIcon.setColorFilter(Color.WHITE);
        familyLayout.setOnClickListener(this);
        //封印图标
        isSealed = SealManager.getInstance().isSealed(userIdx);
        // The seal state is read from SealManager for the argument idx, before any profile has
        // loaded.
        updateSealButton(isSealed);
        avatarView.setOnClickListener(this);
        //本周星秀
        if (activity instanceof RoomActivity) {
            // The weekly rank button reacts to taps only when the host is a RoomActivity.
            rankButton.setOnClickListener(this);
        }
        reportButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        sealButton.setOnClickListener(this);
        idText.setOnLongClickListener(this);
        attentionLayout.setOnClickListener(this);
        // The close control is looked up inline because no field keeps it.
        view.findViewById(R.id.close_dialog).setOnClickListener(this);
    }

    /**
     * 网络请求刷新位置信息
     *
     * @param userIdx userIdx
     */
    private void loadPosition(int userIdx) {
        // Fetches the user's online info, which arrives as an encrypted string.
        ApiClient.getInstance().getOnlineUserInfo(userIdx, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // Any code other than 100 clears onlineInfo and leaves the position views hidden.
                if (code == 100) {
                    // Decrypted with the fixed key and IV passed here; the plain text is JSON for
                    // Online.
                    String data = CipherUtil.decrypt(response, "YOUR_AES_KEY_HERE",
                            "0392039203920300");
                    // A null or empty decryption is treated as no position, so the views stay
                    // hidden.
                    if (data == null || "".equals(data)) {
                        onlineInfo = null;
                        return;
                    }
                    onlineInfo = JsonUtils.fromJson(data, Online.class);
                    // The position icon and text become visible only after a successful parse.
                    positionIcon.setVisibility(View.VISIBLE);
                    positionText.setVisibility(View.VISIBLE);
                    positionText.setText(onlineInfo.getPosition());
                } else {
                    onlineInfo = null;
                }
            }
        });
    }

    /**
     * 显示关注按钮
     *
     * @param userIdx
     */
    private void showAttentionLayout(int userIdx) {
        // Shows the follow row; it is called when the card is bound and again after a successful
        // follow.
        attentionLayout.setVisibility(View.VISIBLE);
    }

    private void updateSealButton(boolean isSealed) {
        // Without a host activity the button keeps its layout text.
        if (activity == null) {
            return;
        }
        if (isSealed) {
            sealButton.setText(R.string.unseal);
        } else {
            sealButton.setText(R.string.seal);
        }
    }

    /**
     * Used when the dialog was not opened from a room: gift, follow and message are disabled and
     * "more" is hidden.
     */
    private void disableActions() {
        giftButton.setEnabled(false);
        followButton.setEnabled(false);
        messageButton.setEnabled(false);
        moreButton.setVisibility(View.GONE);
    }

    //打开封印弹窗
    private void openSealDialog() {
        // Passes the target idx and the current seal flag so the seal dialog can show the right
        // action.
        final SealDialogFragment dialog = new SealDialogFragment();
        Bundle args = new Bundle();
        args.putInt("seal_idx", userIdx);
        args.putBoolean("seal_is_seal", isSealed);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "dialog_seal_fragment");
        dialog.setSealChangeListener(new SealChangeListener() {
            @Override
            public void onSealChanged() {
                // This toggles from the current flag. Unsealing needs only the idx, while sealing
                // needs the loaded userInfo and is skipped until it arrives. The flag and button
                // text flip only when the change is applied.
                if (isSealed) {
                    // Unsealing needs only the idx, so it works before the profile has loaded.
                    SealManager.getInstance().unseal(userIdx);
                } else {
                    if (userInfo == null) {
                        return;
                    }
                    SealManager.getInstance().seal(userInfo);
                }
                // The flag flips only after SealManager was called; an early return above leaves
                // both flag and button as they were.
                isSealed = !isSealed;
                ToastUtil.show(isSealed ? R.string.seal_succeeded : R.string.un_seal_succeeded);
                updateSealButton(isSealed);
            }
        });
        // In a room, the seal dialog is also dismissed when the room activity finishes.
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).addFinishListener(new FinishListener() {
                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 设置用户个人信息
     *
     * @param userPhoto    用户图像
     * @param userIdx      userIdx
     * @param gender       性别
     * @param userLevel    用户等级
     * @param userName     用户名字
     * @param userSign     用户签名
     * @param fansNum      粉丝数
     * @param followNum    关注数
     * @param starLevel    头环 ---> 0 无头环
     * @param consume      抓币
     * @param catFood      猫粮
     * @param gradeLevel   用户贡献值等级  动画
     * @param guardPhoto   勇士头像
     * @param isSeal       是否封印
     * @param isAttestaion 是否签名认证
     */
    private void bindUserInfo(String userPhoto, int userIdx, int gender, int userLevel,
                              String userName, String userSign, int fansNum, int followNum,
                              int starLevel, long consume, long catFood, int gradeLevel,
                              String guardPhoto, boolean isSeal, int isAttestaion) {

        // Overwrites the idx from the arguments with the bound one, which later clicks, the long
        // press and the seal dialog use.
        this.userIdx = userIdx;

        //不能给自己禁言
        if (User.get().getIdx() != userIdx) {
            // Report and seal appear only for other users; on one's own card they keep their
            // layout visibility.
            reportButton.setVisibility(View.VISIBLE);
            sealButton.setVisibility(View.VISIBLE);
        }

        //公爵刺青设置背景
        if (userLevel == 31) {
            // User level 31 gets its own background and head decoration; other levels keep the
            // layout default.
            rootView.findViewById(R.id.image_bg).setBackgroundResource(R.drawable.bg_duke);
            rootView.findViewById(R.id.dialog_head_look).setVisibility(View.VISIBLE);
        }
        friendsText.setText(String.valueOf(followNum));

        fansText.setText(String.valueOf(fansNum));
        consumeText.setText(formatCount(consume));
        catFoodText.setText(formatCount(catFood));
        // Kept for followUser, which shows this value plus one after a follow.
        fansCount = fansNum;
        // The grade view receives both the user level and the grade level.
        gradeLevelView.setLevel(userLevel, gradeLevel);
        updateSealButton(isSeal);
        // An empty photo URL leaves the current avatar untouched.
        if (MediaUtil.isNotEmpty(userPhoto)) {
            avatarView.setImageURI(Uri.parse(userPhoto));
        }

        // The guard badge and avatar are set only when a guard photo exists.
        if (MediaUtil.isNotEmpty(guardPhoto)) {
            guardBadge.setImageResource(R.drawable.ic_guard);
            guardAvatar.setImageURI(Uri.parse(guardPhoto));
        }
        // Counts decimal digits: idx 9999 has four and shows the VIP badge, 10000 has five and
        // leaves it at its layout visibility.
        if (String.valueOf(userIdx).length() <= 4) {
            vipBadge.setVisibility(View.VISIBLE);
        }
        nicknameText.setText(userName);

        // Only gender 1 maps to the boy icon; any other value gets the girl icon.
        genderIcon.setImageResource(gender == 1 ?
                R.drawable.ic_gender_boy :
                R.drawable.ic_gender_girl);
        if (TextUtils.isEmpty(userSign)&&activity != null) {
            // An empty signature is replaced by the placeholder string when the activity is
            // present.
            userSign=activity.getString(R.string.no_sign);
        }
        signText.setText(userSign.trim());
        // The label gets the "IDX : " prefix, but the long-press copy puts only the digits on the
        // clipboard.
        idText.setText("IDX : " + userIdx);

        // starLevel 0 means no head decoration, so the icon is hidden.
        if (starLevel > 0) {
            headLookIcon.setVisibility(View.VISIBLE);
            headLookIcon.setImageResource(UserBadgeRes.getStarLevelIcon(starLevel));
        } else {
            headLookIcon.setVisibility(View.GONE);
        }

        //是否被商家签名认证/签名过
        if (isAttestaion == 0) {
            //不是被签名认证
            headLookHint.setVisibility(View.GONE);
        } else {
            //被签名认证
            headLookHint.setVisibility(View.VISIBLE);
        }

        showAttentionLayout(userIdx);
        // The rank button is visible only when GuardManager reports the user as a guard.
        boolean onGuard = GuardManager.getInstance().isGuard(userIdx);
        rankButton.setVisibility(onGuard ? View.VISIBLE : View.GONE);

        //台标等级
        if (userLevel <= 60 || userLevel > 63) {
            // The level badge shows only for levels 61 to 63: 60 and 64 hide it, 62 shows the icon
            // for 62.
            levelBadge.setVisibility(View.GONE);
        } else {
            levelBadge.setVisibility(View.VISIBLE);
            int icon = UserBadgeRes.getLevelIcon(userLevel);
            levelBadge.setImageResource(icon);
        }
    }


    /**
     * One tap handler for every registered view; several branches dismiss this dialog after
     * opening another screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_btnSendMsg://点击发送私信给对方
                if (menuListener != null && roomUser != null) {
                    menuListener.onSendMessage(roomUser);
                }

                break;
            case R.id.profile_btnFollow:
                if (menuListener != null && roomUser != null) {
                    menuListener.onFollow(roomUser);
                }
                break;
            case R.id.profile_btnMore:
                // The button is registered just before showing so onCreateContextMenu builds the
                // menu for it.
                registerForContextMenu(moreButton);
                moreButton.showContextMenu();
                break;
            case R.id.profile_btnGift:
                if (menuListener != null && roomUser != null) {
                    menuListener.onSendGift(roomUser);
                }
                break;
            case R.id.layout_guard:
                // With neither a guard nor a user idx there is nothing to open.
                if (guardUserIdx == 0 && userIdx == 0) return;
                if (guardUserIdx == 0) {  //弹出勇士募集
                    // No guard yet: opens the guard recruitment web page for this user with show
                    // type 2.
                    Intent intent = new Intent(activity, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("anchor_idx", userIdx);
                    bundle.putInt("show_type", 2);
                    intent.putExtras(bundle);
                    intent.putExtra("web_type", "web_iron_fans");
                    activity.startActivity(intent);
                    dismiss();
                } else {
                    //弹出个人主页
                    UserDialogFragment dialog = new UserDialogFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("dialog_user", null);
                    args.putInt("dialog_idx", guardUserIdx);
                    args.putBoolean("dialog_is_room", false);
                    dialog.setArguments(args);
                    dialog.show(activity.getSupportFragmentManager(), "dialog_user_fragment");
                    dismiss();
                }
                break;
            case R.id.profile_layoutLiveStar:
                // The level-0 hint, the self-follow check and the follow request below all come
                // after this check for a host activity.
                if (activity == null) {
                    return;
                }
                //非星象认证用户, 点击弹出提示
                if (roomUser != null && roomUser.getLevel() == 0) {
                    // A level-0 room user cannot be followed here: the row shows the hint and is
                    // disabled for the rest of this dialog.
                    hintText.setText(R.string.fraction_not_enough);
                    attentionLayout.findViewById(R.id.iv_right).setVisibility(View.GONE);
                    attentionLayout.setEnabled(false);
                    return;
                }
                // Following oneself is refused with a toast before any request is sent.
                if (userIdx == User.get().getIdx()) {
                    ToastUtil.show(R.string.cannot_follow_self);
                    return;
                }
                followUser(userIdx);
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.report_button:
                activity.startActivity(new Intent(activity, ReportActivity.class));
                dismiss();
                break;
            case R.id.guard_rank:
                RouteUtil.openWeb(activity, "web_week_star_rank", null, null);
                dismiss();
                break;
            case R.id.ll_family:
                // The family row is shown only after loadUserInfo succeeded, which sets userInfo.
                if (userInfo.getFamilyInfo() != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("useridx", userInfo.getFamilyInfo().getUserIdx());
                    intent.putExtra("roomid", userInfo.getFamilyInfo().getRoomId());
                    intent.putExtra("web_type", "family_info");
                    startActivity(intent);
                }
                break;
            case R.id.seal_button:
                openSealDialog();
                break;
            case R.id.user_profile_photo:
                //点击进入个人资料
                RouteUtil.openUserPage(getActivity(), userIdx);
                // The avatar opens the full user page for the bound idx without dismissing the
                // dialog.
                break;
        }
    }


    /**
     * Handles the "more" menu, reached through the item click listeners set in
     * onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.kick_out:
                if (menuListener != null && roomUser != null) {
                    menuListener.onKickOut(roomUser);
                }
                break;
            case R.id.plug_out:
                if (menuListener != null && roomUser != null) {
                    menuListener.onPlugOut(roomUser);
                }
                break;
            case R.id.cancel_follow:
                if (menuListener != null && roomUser != null) {
                    // Cancel follow sends only the idx, but like the other listener actions it
                    // needs a room user.
                    menuListener.onCancelFollow(userIdx);
                }
                break;
            case R.id.super_tube_kit:
                // Passes the room user's live stream URL and the idx to a child dialog.
                SuperTubeKitDialogFragment superTubeKitFragment = new SuperTubeKitDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("liveFlv", roomUser.getLiveFlv());
                bundle.putInt("dialog_idx", userIdx);
                superTubeKitFragment.setArguments(bundle);
                FragmentTransaction childFragmentManager = getChildFragmentManager().beginTransaction();
                childFragmentManager.add(superTubeKitFragment, "superTubeKitFragment");
                // Committed allowing state loss, so the add does not throw if state was already
                // saved.
                childFragmentManager.commitAllowingStateLoss();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Reads the arguments before any view exists; the activity captured here is used by most later
     * steps.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        // getInt gives 0 when "dialog_idx" is missing.
        userIdx = arguments.getInt("dialog_idx");
        roomUser = (RoomUser) arguments
                .getSerializable("dialog_user");
        isRoom = arguments.getBoolean("dialog_is_room");
    }

    /**
     * Builds the "more" menu and shows extra items by the viewer's rights.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.title_operation);
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.menu_profile_more, menu);
        User user = User.get();
        int level = user.getLevel();
        if (user.getLed() == 100) {
            // Plug out shows only for a viewer with led 100.
            menu.findItem(R.id.plug_out).setVisible(true);
        }
        if (level == 130) {
            // The super tube item shows only for a viewer at level 130; other items keep the
            // visibility set in the menu resource.
            menu.findItem(R.id.super_tube_kit).setVisible(true);
        }

        // Each item sends its click straight to onContextItemSelected and returns true, so the
        // click is handled here.
        MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onContextItemSelected(item);
                return true;
            }
        };
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(listener);
        }
    }

    /**
     * Inflates the card layout and styles the dialog window.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_user_dialog, container, false);
        Dialog dialog = getDialog();
        // Drops the window title so only the card layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is replaced with the dialog drawable when a window exists.
            window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.layer_dialog_bg));
        }
        return rootView;
    }

    /**
     * Long press on the ID text copies the bare idx digits.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.profile_textID) {
            ClipboardManager mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", String.valueOf(userIdx)));
            ToastUtil.show(R.string.copy_text);
        }
        // Returns false, so the long press is not marked as consumed.
        return false;
    }

    /**
     * Decides the first-view red dot each time the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is stored globally, not per user.
        headLook = PrefsUtils.getBoolean("IS_HEAD_LOOK", false);
        boolean isShow = User.get().getIdx() == userIdx || headLook;
        //第一次打开个人主页, 下次不再显示刺青红点
        coverDot.setVisibility(isShow ? View.GONE : View.VISIBLE);
        // Hiding is stored only when the dot was just shown, so own cards leave the flag
        // untouched. Example: first look at another user shows the dot, and the next card hides
        // it.
        if (!isShow) {
            PrefsUtils.putBoolean("IS_HEAD_LOOK", true);
        }
    }

    /**
     * Picks the fill path after bindViews has set up the views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (isRoom && roomUser != null) {//来自房间普通用户
            User user = User.get();
            if (roomUser.getLevel() == 0) {
                // A viewer with led 100 always gets "more"; with led 50 only when the room user's
                // led is neither 50 nor 100.
                if (user.getLed() == 100 || (user.getLed() == 50 && roomUser.getLed() != 50 && roomUser.getLed() != 100)) {
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                }
                // The fixed arguments mean level 1, no head look (starLevel 0), zero counts, no
                // guard photo, the stored seal state and unsigned. Level 1 also keeps the level badge hidden.
                bindUserInfo(roomUser.getPhoto(), roomUser.getIdx(), roomUser.getSex(), 1,
                        roomUser.getNickname(), roomUser.getSign(), roomUser.getFansNum(), roomUser.getFollowNum(),
                        0, 0, 0, 1,
                        null, isSealed, 0);
                // A level-0 room user is bound from local data, so no position, guard or profile
                // request is made.
                return;
            } else {          //星象认证，完整信息
                //位置信息刷新
                loadPosition(userIdx);
                // A non-level-0 room user: "more" is hidden, stays disabled for one's own card,
                // and reappears for viewers with led 100 or 50.
                moreButton.setVisibility(View.GONE);
                if (userIdx == user.getIdx()) {
                    followButton.setEnabled(false);
                    messageButton.setEnabled(false);
                } else if (user.getLed() == 100 || user.getLed() == 50) {
                    moreButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 不进房间显示
            loadPosition(userIdx);
            // Outside a room the card is view-only.
            disableActions();
        }
        //先请求勇士, 再加载用户信息
        loadGuard(userIdx);
    }

    /**
     * Shortens counts for display: 999 stays "999", 1500 becomes "1" plus the thousand string, and
     * 2,345,678 becomes 234 after integer division by 10000, then 2.34 plus the million string;
     * with no activity it returns "".
     */
    private String formatCount(long count) {
        if (activity == null) {
            return "";
        }
        return count < 1000 ? String.valueOf(count) :
                count < 1000000 && count >= 1000 ? count / 1000 + activity.getString(R.string.thousand) :
                        count / 10000 / 100.0F + activity.getString(R.string.million);
    }
}
