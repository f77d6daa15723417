/*
 * A bottom-anchored popup menu of actions on one room user, shown over a dimmed activity. A caller
 * constructs it, calls bindUser to pick which options the logged-in user may see, optionally calls
 * setUserInfo, then showWithDim; dismissing restores the window alpha. Taps either forward an
 * integer action code and the bound RoomUser to the ActionListener, or open a confirmation dialog.
 * One dialog posts a shield request to the server; the other adds or removes the user in
 * UserInfoManager through the shared shielded flag. bindUser must run before any tap, because
 * those paths read roomUser.getIdx().
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.config.UserIdSetManager;
import app.config.UserInfoManager;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

import com.quatetor.mcat.databinding.ViewUserInfoMoreBinding;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.net.JsonResponseParser;
import com.zalveren.miaolive.net.ParsedHttpCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpRequest;

import io.rong.imkit.R;

public class UserInfoMorePopupWindow extends PopupWindow implements View.OnClickListener {

    private ViewUserInfoMoreBinding binding;
    /**
     * Must be an Activity: showWithDim and restoreWindowAlpha cast it to reach the window
     * attributes.
     */
    private Context context;
    /**
     * May stay null; every forwarding path checks it before calling.
     */
    private ActionListener listener;
    private RoomUser roomUser;

    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * The five options reset by hideTextViews; highLevelOption, anchorOption and familyOption are
     * not in it and are set explicitly in bindUser and setUserInfo.
     */
    private TextView[] textViews;

    /**
     * Set in bindUser from UserInfoManager.hasUser for the target's idx; while the follow dialog
     * is open it holds the pending state instead.
     */
    private boolean shielded;

    /**
     * 底部弹出的菜单
     * @param context 上下文
     */
    public UserInfoMorePopupWindow(Context context) {
        this(context, null);
    }

    public UserInfoMorePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The binding is inflated with no parent and becomes the popup content; the array is built
     * only after inflation, since it reads views from the binding.
     */
    public UserInfoMorePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_user_info_more, null, false);
        setContentView(binding.getRoot());
        // Routes clicks from the bound views to onClick below.
        binding.setClickListener(this::onClick);
        setupPopup();
        textViews = new TextView[]{binding.ledOption, binding.manageOption, binding.extraManageOption, binding.levelAnchorOption, binding.followOption};
    }

    /**
     * 屏蔽用户
     *
     * @param shield shield or cancel shield
     */
    private void showShieldDialog(boolean shield) {
        // shield picks both the message and the positive label; only the positive button sends the
        // request, while the negative button just closes the dialog.
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(context.getString(shield ? R.string.block_vj_tips : R.string.block_watch_tips))
                .setPositiveButton(context.getString(shield ? R.string.block_live : R.string.block_watch),
                        (dialog, which) -> postShieldUser(shield, dialog, which))
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * 显示关注或者取消关注的对话框
     */
    private void showFollowDialog() {
        // onClick has already flipped shielded, so the texts chosen here describe the state the
        // confirm button will apply.
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(context.getString(shielded ? R.string.seal_tips : R.string.dispelling_tips))
                .setPositiveButton(context.getString(shielded ? R.string.seal : R.string.dispelling), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A flag of false means confirm removes the target from UserInfoManager;
                        // true adds userInfo, which is skipped when setUserInfo was never given a
                        // non-null value.
                        if (!shielded) {
                            UserInfoManager.getInstance().removeUser(roomUser.getIdx());
                        } else {
                            if (userInfo != null) {
                                UserInfoManager.getInstance().addUser(userInfo);
                            }
                        }
                        // Brings the option label in line with the flag after confirming.
                        updateActionText();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a button dismisses an AlertDialog without cancelling it, so only
                        // one of this listener and the cancel listener runs, and the flag is
                        // restored once.
                        shielded = !shielded;
                    }
                })
                .setOnCancelListener(dialog -> shielded = !shielded)
                .show();
    }

    /**
     * 隐藏全部TextView
     */
    private void hideTextViews() {
        for (TextView textView : textViews) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定用户数据
     *
     * @param roomUser 用户对象
     * @param roomIdx  用于比较的用户idx
     */
    public void bindUser(RoomUser roomUser, int roomIdx) {
        // With a null target or no logged-in user, the method returns before touching any view or
        // the stored roomUser.
        if (roomUser == null) {
            return;
        }

        User user = User.get();
        if (user == null) {
            return;
        }
        this.roomUser = roomUser;

        // The checks below only switch options on, so resetting first keeps a rebind from
        // inheriting options shown for an earlier user.
        hideTextViews();

        // The three badge checks are independent and their results add up. For example, a user at
        // max level without the led badge gets follow, manage and extra manage, plus levelAnchor
        // when the target's idx equals roomIdx.
        if (UserBadgeRes.isLed(user.getLed())) {
            binding.ledOption.setVisibility(View.VISIBLE);
            binding.manageOption.setVisibility(View.VISIBLE);
            binding.followOption.setVisibility(View.VISIBLE);
            binding.extraManageOption.setVisibility(View.VISIBLE);
        }

        if (UserBadgeRes.isMidLevel(user.getLed())) {
            binding.manageOption.setVisibility(View.VISIBLE);
            binding.followOption.setVisibility(View.VISIBLE);
            binding.extraManageOption.setVisibility(View.VISIBLE);
        }

        if (UserBadgeRes.isLevelMax(user.getLevel())) {
            if (this.roomUser.getIdx() == roomIdx) {
                binding.levelAnchorOption.setVisibility(View.VISIBLE);
            }
            binding.followOption.setVisibility(View.VISIBLE);
            binding.manageOption.setVisibility(View.VISIBLE);
            binding.extraManageOption.setVisibility(View.VISIBLE);
        }

        if (true) {
            binding.followOption.setVisibility(View.VISIBLE);
        }

        // Assigned in both directions, so it needs no reset in hideTextViews.
        binding.highLevelOption.setVisibility(UserBadgeRes.isHighLevel(user.getLed()) ? View.VISIBLE : View.GONE);

        shielded = UserInfoManager.getInstance().hasUser(this.roomUser.getIdx());

        // Must follow the shielded assignment, since the label is taken from it.
        updateActionText();

        // Worked case: target idx 7, roomIdx 7 and current led 50 give isSelf true and isManage
        // true, so anchorOption ends hidden; with led 10 it would be visible.
        boolean isSelf = this.roomUser.getIdx() == roomIdx;
        boolean isAnchor = user.getIdx() == roomIdx;

        // Compares against four specific led values only.
        boolean isManage = user.getLed() == 50 || user.getLed() == 100 || user.getLed() == 60 || user.getLed() == 130;

        if (isAnchor) {
            binding.anchorOption.setVisibility(View.GONE);
        }

        // 仅当目标用户的idx等于roomIdx且当前用户不是管理时可见
        binding.anchorOption.setVisibility(!isSelf || isManage ? View.GONE : View.VISIBLE);

    }

    /**
     * Focusable plus outside-touchable lets a tap outside or the back key close the popup. It
     * spans the full width and is only as tall as its content.
     */
    private void setupPopup() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs however the popup closes, undoing the 0.7 dim set in showWithDim.
        setOnDismissListener(() -> UserInfoMorePopupWindow.this.restoreWindowAlpha());
    }

    /**
     * Sends the logged-in user's idx as the source and the bound target as the other user. type is
     * 0 when shielding and 1 when lifting it. Without a logged-in user nothing is sent.
     */
    private void postShieldUser(boolean shield, DialogInterface dialog, int which) {
        User user = User.get();
        if (user == null) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest("https://api.example/Black/InsertShieldUser");
        httpRequest.addParam("fuseridx", user.getIdx());
        httpRequest.addParam("tuseridx", roomUser.getIdx());
        httpRequest.addParam("type", shield ? 0 : 1);
        RequestHelper.postEncrypted(httpRequest, new ParsedHttpCallback<Response>(new JsonResponseParser()) {
            @Override
            public void onSuccess(Response response) {
                // Only code 100 counts as success.
                if (response != null && response.getCode() == 100) {
                    ToastUtil.showResource(R.string.success);
                    if (listener != null) {
                        if (shield) {
                            // Shielding records the target idx once; lifting a shield does not
                            // remove it from UserIdSetManager.
                            if (!UserIdSetManager.getInstance().containsId(roomUser.getIdx()))
                                UserIdSetManager.getInstance().addId(roomUser.getIdx());
                        }
                        // Sends 1108 after shielding and 1109 after lifting. The popup dismisses
                        // itself here only when no listener is set.
                        listener.onClick(shield ? 1108 : 1109, roomUser, null);
                    } else {
                        dismiss();
                    }
                } else {
                    // A failure with an empty message, or a null response, produces no feedback.
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        ToastUtil.showText(response.getMsg());
                    }
                }
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Resets the activity window to fully opaque.
     */
    private void restoreWindowAlpha() {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    private void updateActionText() {
        // A true flag shows the dispelling label; false shows the seal label.
        if(context == null){
            return;
        }
        if (shielded) {
            binding.followOption.setText(context.getResources().getString(R.string.dispelling));
        } else {
            binding.followOption.setText(context.getResources().getString(R.string.seal));
        }
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Shown only when userInfo, its family info and a nonzero room id are all present;
        // otherwise hidden, so passing null hides it.
        if (userInfo != null && userInfo.getFamilyInfo() != null && userInfo.getFamilyInfo().getRoomId() != 0) {
            binding.familyOption.setVisibility(View.VISIBLE);
        } else {
            binding.familyOption.setVisibility(View.GONE);
        }
    }

    /**
     * 设置操作回调监听器
     */
    public void setListener(ActionListener listener){
        this.listener = listener;
    }

    /**
     * 以PopupWindow的方式显示
     */
    public void showWithDim() {
        // Anchors at the bottom of the decor view and dims the activity to 0.7; the dismiss
        // listener from setupPopup undoes the dim.
        Activity activity = (Activity) context;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Forwarding cases send a fixed code with the bound roomUser and leave the popup open;
        // only the family option also passes userInfo. With no listener those taps do nothing.
        switch (v.getId()) {
            case R.id.ViewUserInfoMore_tvCancel:
               dismiss();
                break;

            case R.id.ViewUserInfoMore_tvReport:
                if(listener != null){
                    listener.onClick(1106, roomUser, null);
                }
                break;

            // Both block options share one dialog; this one passes false and the shield option
            // passes true, which changes the wording and the request type.
            case R.id.blockWatch_tv:
                showShieldDialog(false);
                break;

            case R.id.tv_shield:
                showShieldDialog(true);
                break;

            case R.id.tv_family_info:
                if(listener != null){
                    listener.onClick(1101, roomUser, userInfo);
                }
                break;

            case R.id.tv_block_chat:
                if(listener != null){
                    listener.onClick(1105, roomUser, null);
                }
                break;

            case R.id.tv_user_info:
                if(listener != null){
                    listener.onClick(1103, roomUser, null);
                }
                break;

            case R.id.tv_kick:
                if(listener != null){
                    listener.onClick(1104, roomUser, null);
                }
                break;

            // (取消)关注
            case R.id.tv_follow:
                // Flip before showing the dialog: from here on the flag holds the state the
                // confirm button will apply, not the current one. Cancelling the dialog flips it
                // back.
                shielded = !shielded;
                showFollowDialog();
                break;

            case R.id.tv_super_tube:
                if(listener != null){
                    listener.onClick(1102, roomUser, null);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 点击监听接口
     */
    public interface ActionListener {

        /**
         * 返回用户点击的值
         * @param action 点击的按钮
         * @param user 被操作的用户
         * @param object 用户信息
         */
        void onClick(int action, RoomUser user, Object object);

    }

}
