/*
 * Runs a full-screen setup screen before going live, where the anchor toggles sound, beauty, fans
 * and follow locks, a chat-level limit, four room locks and a paid room invite. Each room-lock
 * toggle turns its flag on at once and opens a SelectLockRoomWayFragment. That picker reports back
 * through onSelectLockWayDismiss, which either undoes the flag or opens LockInfoFragment.
 * onLockInfoDismiss then keeps the confirmed LockRoomInfo and clears the lock flags that do not
 * fit its type. The room-invite flow and confirmed locks clear each other. startLive reads all of
 * this shared state and reports it through the RoomEventListener, which must be set with
 * setRoomController before the buttons do anything.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import widget.RoomEventListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentLivePreviewBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.RoomInviteInfo;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventLive;

import app.config.AppConfigManager;
import app.config.ConfigManager;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.MediaUtil;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;


public class LiveDialogFragment extends DialogFragment
        implements SelectLockRoomWayFragment.LockWayListener, LockInfoFragment.OnLockInfoDismissListener, ChatLevelDF.ChatLevelListener {

    /**
     * Supplied by the host through setRoomController and cleared in onDetach. Close, back and
     * start do nothing while it is null.
     */
    private RoomEventListener roomController;

    private LockInfoFragment lockInfoDialog;
    private ChatLevelDF chatLevelDialog;
    private SelectLockRoomWayFragment lockWayDialog;
    private FragmentLivePreviewBinding binding;
    private Anchor anchor;

    private boolean soundOn = true;
    private boolean soundEnabled = true;    //是否开启声音
    private boolean startLockOn = false;    //是否开启开播锁
    private boolean cashLockOn = false;     //是否开启元宝锁
    private boolean passwordLockOn = false; //是否开启密码锁
    private boolean giftLockOn = false;     //是否开启礼物锁
    private boolean chatLevelLockOn = false;//是否开启聊天等级锁
    private boolean fansLockOn = false;     //是否开启粉丝锁
    private boolean gameAnchor = false;     //是否显示游戏主播
    /**
     * Mirrored into AppHolder.setGuestMode both when the view is created and on every beauty
     * toggle.
     */
    private boolean displayOn = true;      //是否开启美颜效果
    private boolean roomInviteSet = false;      //是否设置包房
    /**
     * Stays -1 until showLockInfo records the type being configured. onLockInfoDismiss branches on
     * it to decide which flags to clear.
     */
    private int lockRoomType = -1;              //锁房type
    private RoomInviteInfo roomInviteInfo;      //包房相关信息
    /**
     * 0 means no chat-level limit. The value is passed to every onStartLive call.
     */
    private int chatLevelInput;                  //聊天等级
    /**
     * Set to 20dp in pixels in onViewCreated. It is used to size the start, fans and follow lock
     * icons.
     */
    private int iconSize;

    /**
     * Non-null only after LockInfoFragment is confirmed. Cancelling a lock or setting a room
     * invite sets it back to null.
     */
    private LockRoomInfo lockRoomInfo;

    /**
     * Always resets the password icon to inactive, but leaves passwordLockOn unchanged.
     */
    public void setPasswordLockVisible(boolean show) {
        binding.ctlPasswdLock.setVisibility(show ? View.VISIBLE : View.GONE);
        updatePasswordLockIcon(false);
    }

    public void showDialog() {
        this.getDialog().show();
    }

    public void hideDialog() {
        this.getDialog().hide();
    }

    @Override
    public void onLimitChanged(String charLevel) {
        // Empty, non-numeric or zero input calls toggleChatLevelLock again. Because the lock was
        // switched on when the level dialog opened, this switches it back off and resets the level
        // to 0.
        if (TextUtils.isEmpty(charLevel) || !MediaUtil.isNumeric(charLevel) || Integer.parseInt(charLevel) == 0) {
            toggleChatLevelLock();
            return;
        }
        chatLevelInput = Integer.parseInt(charLevel);
        AppConfig config = ConfigManager.getInstance().getAppConfig();
        if (config != null) {
            // Example: if the configured maximum is 30, an input of 45 becomes 0, turns the lock
            // off and shows a toast naming 30, while an input of 20 is kept. If there is no app
            // config, any positive number is kept.
            int maxLevel = config.getChatLevel();
            if (chatLevelInput > maxLevel) {
                chatLevelInput = 0;
                chatLevelLockOn = false;
                updateChatLevelIcon(chatLevelLockOn);
                ToastUtil.showText(getString(R.string.text_max_lv_limit, maxLevel));
            }
        }
    }

    /**
     * Wired through the data-binding click listener set in onCreateView, not through
     * View.OnClickListener.
     */
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ctl_close:
                if (roomController != null) {
                    roomController.exit();
                }
                break;
            case R.id.iv_camera:
                // The beauty-refresh tap is ignored while the user's close-beauty flag is set.
                // Otherwise it posts a SWITCH_BAEUTY event and logs the setting.
                if (User.get().getnCloseBeauty())
                    return;
                postRefreshEvent();
                AppApi.logSetting(1, 0);
                break;
            case R.id.iv_sound:
                toggleSound();
                break;
            case R.id.iv_display_switch:
                toggleDisplay();
                break;
            case R.id.ctl_fans_lock:
                toggleFansLock();
                break;
            case R.id.ctl_follow_lock:
                toggleFollowLock();
                break;
            case R.id.ctl_start_lock:
                toggleStartLock();
                break;
            case R.id.ctl_like:
                toggleChatLevelLock();
                break;
            case R.id.ctl_finish:
                startLive();
                break;
            case R.id.ctl_room_invite:
                showRoomInviteSetPrice();
                break;
            case R.id.ctl_cash_lock:
                toggleCashLock();
                break;
            case R.id.ctl_passwd_lock:
                togglePasswordLock();
                break;
            case R.id.ctl_gift_lock:
                toggleGiftLock();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen theme with no title bar. The window background is made transparent
        // later, in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The anchor may stay null, and then onViewCreated skips the anchor-dependent button
            // setup.
            anchor = bundle.getParcelable("anchor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        roomController = null;
        super.onDetach();
    }

    @Override
    public void onLockInfoDismiss(int requestCode, int resultCode, LockRoomInfo info) {
        // Only results carrying request code 257 are handled; any other code is ignored.
        if (requestCode == 257) {
            if (info == null) {//点击关闭按钮
                // Cancel path. For types 4 to 10, all four lock flags are turned off. For any
                // other type, cash, password and gift are turned off and toggleStartLock is
                // called, which turns the start lock off if it is on (and would open the picker
                // again if it is off).
                if (lockRoomType == 9 || lockRoomType == 10 || lockRoomType == 4
                        || lockRoomType == 5 || lockRoomType == 6 || lockRoomType == 7 || lockRoomType == 8) {
                    startLockOn = false;
                    updateStartLockIcon(startLockOn);
                    cashLockOn = false;
                    updateCashLockIcon(cashLockOn);
                    passwordLockOn = false;
                    updatePasswordLockIcon(passwordLockOn);
                    giftLockOn = false;
                    updateGiftLockIcon(giftLockOn);
                } else {
                    cashLockOn = false;
                    updateCashLockIcon(cashLockOn);
                    passwordLockOn = false;
                    updatePasswordLockIcon(passwordLockOn);
                    giftLockOn = false;
                    updateGiftLockIcon(giftLockOn);
                    toggleStartLock();
                }
                lockRoomInfo = null;
            } else {//点击确定按钮
                // Confirm path. Types 4 to 8 keep only the cash lock, types 9 and 10 keep password
                // and gift, and any other type keeps only the start lock.
                if (lockRoomType == 4 || lockRoomType == 5 || lockRoomType == 6 || lockRoomType == 7 || lockRoomType == 8) {
                    startLockOn = false;
                    updateStartLockIcon(startLockOn);
                    passwordLockOn = false;
                    updatePasswordLockIcon(passwordLockOn);
                    giftLockOn = false;
                    updateGiftLockIcon(giftLockOn);
                } else if (lockRoomType == 9 || lockRoomType == 10) {
                    startLockOn = false;
                    updateStartLockIcon(startLockOn);
                    cashLockOn = false;
                    updateCashLockIcon(cashLockOn);
                } else {
                    cashLockOn = false;
                    updateCashLockIcon(cashLockOn);
                    passwordLockOn = false;
                    updatePasswordLockIcon(passwordLockOn);
                    giftLockOn = false;
                    updateGiftLockIcon(giftLockOn);
                }
                lockRoomInfo = info;
                // A confirmed lock cancels any pending room invite, just as setting an invite
                // clears the locks.
                roomInviteSet = false;
            }
        }
    }

    @Override
    public void onSelectLockWayDismiss(int lockRoomType, int lockWay) {
        // A type of -1 means the picker was closed. lockWay 1 to 4 matches the start, cash,
        // password and gift toggles that opened it, so toggling again undoes the flag they set.
        // Any other type moves on to the lock-info form.
        if (lockRoomType == -1) {
            //点击关闭按钮
            if (lockWay == 1) {
                toggleStartLock();
            } else if (lockWay == 2) {
                toggleCashLock();
            } else if (lockWay == 3) {
                togglePasswordLock();
            } else if (lockWay == 4) {
                toggleGiftLock();
            }
            lockRoomInfo = null;
        } else {
            showLockInfo(lockRoomType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dlg = getDialog();
        if (dlg != null) {
            // The layout is set here because the dialog window exists by onStart, which lets the
            // dialog fill the screen.
            dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is caught on key-down and sent to the controller's exit, just like the
                    // close button. The key is consumed even with no controller, so Back never
                    // dismisses this dialog directly.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (roomController != null) {
                            roomController.exit();
                        }
                        return true;
                    } else
                        return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        roomInviteInfo = new RoomInviteInfo();
        iconSize = AndroidUtils.dpToPxWithContext(getContext(), 20.0F);

        User user = User.get();
        UserInfo userInfo = user.getUserInfoDetail();
        //设置开播锁的显示
        int starLv = user.getStarLevel();
        // The start-lock and chat-level buttons appear if the star level is above 0 or the user is
        // signed (getIsSign() == 1). Example: star level 0 with isSign 1 shows them.
        boolean adViewVisible = starLv > 0;
        if (userInfo != null) {
            boolean promoter = userInfo.getUserOther().getIsSign() == 1;
            adViewVisible = adViewVisible || promoter;
        }
        binding.ctlStartLock.setVisibility(adViewVisible ? View.VISIBLE : View.GONE);
        binding.ctlLike.setVisibility(adViewVisible ? View.VISIBLE : View.GONE);

        // Both icons start in the inactive state.
        updateChatLevelIcon(false);
        updateStartLockIcon(false);

        // fansLockOn starts false, so this single toggle makes the fans lock start switched on.
        toggleFansLock();
        if (null != anchor) {
            // The anchor's flags decide which lock and invite buttons appear. Each setter resets
            // its icon, and the follow icon starts active exactly when the anchor is a game
            // anchor.
            setGameAnchor(anchor.isGameAnchor());
            setTicketAnchorVisible(anchor.IsTicketAnchor());
            setPasswordLockVisible(anchor.IsTicketAnchorV2());
            updateTicket1V1Visibility(anchor.IsTicket1V1());
        }
        // The anchor agreement dialog opens only for users who cannot see the start lock, and only
        // when the app config's liveTipsIsShow is "0".
        if (!adViewVisible) {
            AppConfig config = ConfigManager.getInstance().getAppConfig();
            if (config != null && config.getLiveTipsIsShow().equals("0")) {
                //弹主播协议
                WebNewAnchorDialogFragment.newInstance()
                        .show(getChildFragmentManager(), WebPolicyDialogFragment.class.getSimpleName());
            }
        }
        //设置是否开启美颜
        AppHolder.getInstance().setGuestMode(displayOn);
    }

    public void postEvent(EventLive event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 设置游戏主播
     */
    public void setGameAnchor(boolean gameAnchor) {
        // gameAnchor also holds the follow-lock state. toggleFollowLock flips the same field, and
        // it is passed to onStartLive.
        this.gameAnchor = gameAnchor;
        binding.ctlFollowLock.setVisibility(gameAnchor ? View.VISIBLE : View.GONE);
        updateFollowLockIcon(gameAnchor);
    }

    public void setRoomController(RoomEventListener roomController) {
        this.roomController = roomController;
    }

    public void updateTicket1V1Visibility(boolean isShow) {
        // The invite button is shown only when the video config and its ticket 1v1 config both
        // exist, the invite status is 1 and isShow is true. In every other case it is hidden.
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            VideoConfig.Ticket1V1Config ticket1v1Config = videoConfig.getTicket1v1_Config();
            if (ticket1v1Config != null) {
                int link_state = ticket1v1Config.getInviteStatus();
                if (link_state == 1) {
                    binding.ctlRoomInvite.setVisibility(isShow ? View.VISIBLE : View.GONE);
                } else {
                    binding.ctlRoomInvite.setVisibility(View.GONE);
                }
            } else {
                binding.ctlRoomInvite.setVisibility(View.GONE);
            }
        } else {
            binding.ctlRoomInvite.setVisibility(View.GONE);
        }
    }

    public void setTicketAnchorVisible(boolean show) {
        // The icon is reset to inactive, but cashLockOn is left unchanged.
        binding.ctlCashLock.setVisibility(show ? View.VISIBLE : View.GONE);
        updateCashLockIcon(false);
    }

    private void updateStartLockIcon(boolean active) {
        // Active icons use color_00FF78 text and inactive ones use color_99FFFFFF. The same scheme
        // is repeated in the other update*Icon methods.
        Drawable drawable = getResources().getDrawable(active ? R.drawable.vic_start_lock_on : R.drawable.vic_start_lock_off);
        drawable.setBounds(0, 0, iconSize, iconSize);
        binding.ctlStartLock.setCompoundDrawables(drawable, null, null, null);
        binding.ctlStartLock.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));

    }

    private void updateChatLevelIcon(boolean active) {
        Drawable drawable = getResources().getDrawable(active ? R.drawable.chat_level_active : R.drawable.chat_level_inactive);
        // The chat-level icon is drawn at 14dp, smaller than the other lock icons.
        drawable.setBounds(0, 0, AndroidUtils.dpToPx(14.0F), AndroidUtils.dpToPx(14.0F));
        binding.ctlLike.setCompoundDrawables(drawable, null, null, null);
        binding.ctlLike.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));
    }

    private void updateFansLockIcon(boolean active) {
        Drawable drawable = getResources().getDrawable(active ? R.drawable.vic_fans_lock_on : R.drawable.vic_fans_lock_off);
        drawable.setBounds(0, 0, iconSize, iconSize);
        binding.ctlFansLock.setCompoundDrawables(drawable, null, null, null);
        binding.ctlFansLock.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));
    }

    private void updateFollowLockIcon(boolean active) {
        Drawable drawable = getResources().getDrawable(active ? R.drawable.vic_follow_lock_on : R.drawable.vic_follow_lock_off);
        drawable.setBounds(0, 0, iconSize, iconSize);
        binding.ctlFollowLock.setCompoundDrawables(drawable, null, null, null);
        binding.ctlFollowLock.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));
    }

    private void updateCashLockIcon(boolean active) {
        // The cash, password and gift locks share the start_lock_on/off drawables at a fixed 20dp.
        Drawable drawable = getResources().getDrawable(active ? R.drawable.start_lock_on : R.drawable.start_lock_off);
        drawable.setBounds(0, 0, AndroidUtils.dpToPx(20.0F), AndroidUtils.dpToPx(20.0F));
        binding.ctlCashLock.setCompoundDrawables(drawable, null, null, null);
        binding.ctlCashLock.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));
    }

    private void updatePasswordLockIcon(boolean active) {
        Drawable drawable = getResources().getDrawable(active ? R.drawable.start_lock_on : R.drawable.start_lock_off);
        drawable.setBounds(0, 0, AndroidUtils.dpToPx(20.0F), AndroidUtils.dpToPx(20.0F));
        binding.ctlPasswdLock.setCompoundDrawables(drawable, null, null, null);
        binding.ctlPasswdLock.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));
    }

    private void updateGiftLockIcon(boolean active) {
        Drawable drawable = getResources().getDrawable(active ? R.drawable.start_lock_on : R.drawable.start_lock_off);
        drawable.setBounds(0, 0, AndroidUtils.dpToPx(20.0F), AndroidUtils.dpToPx(20.0F));
        binding.ctlGiftLock.setCompoundDrawables(drawable, null, null, null);
        binding.ctlGiftLock.setTextColor(active ? getResources().getColor(R.color.color_00FF78) : getResources().getColor(R.color.color_99FFFFFF));
    }

    //显示锁房信息框
    private void showLockInfo(int type) {
        // The type is stored before the form opens so that onLockInfoDismiss can branch on it. The
        // lockRoomSource flag is passed as true.
        lockRoomType = type;
        lockInfoDialog = new LockInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("lockRoomType", type);
        bundle.putBoolean("lockRoomSource", true);
        lockInfoDialog.setArguments(bundle);
        lockInfoDialog.setListener(this);
        lockInfoDialog.show(getChildFragmentManager(), lockInfoDialog.getClass().getSimpleName());
    }

    private void postRefreshEvent() {
        EventLive event = new EventLive(EventLive.SWITCH_BAEUTY);
        postEvent(event);
    }

    private void toggleStartLock() {
        // When off, this opens the picker with lockRoomType 1 and then turns the flag on right
        // away. Closing the picker undoes it through onSelectLockWayDismiss. When on, it just
        // turns the flag off with no dialog and leaves lockRoomInfo as it is.
        if (!startLockOn) {
            lockWayDialog = new SelectLockRoomWayFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("lockRoomType", 1);
            lockWayDialog.setArguments(bundle);
            lockWayDialog.setListener(this);
            lockWayDialog.show(getChildFragmentManager(), lockWayDialog.getClass().getSimpleName());
        }
        startLockOn = !startLockOn;
        updateStartLockIcon(startLockOn);
    }

    private void toggleChatLevelLock() {
        if (!chatLevelLockOn) {
            chatLevelDialog = ChatLevelDF.Companion.newInstance();
            chatLevelDialog.setListener(this);
            chatLevelDialog.show(getChildFragmentManager(), ChatLevelDF.class.getSimpleName());
        }
        chatLevelLockOn = !chatLevelLockOn;
        // Turning the lock off also clears the chosen level, so onStartLive receives 0.
        if (!chatLevelLockOn)
            chatLevelInput = 0;
        updateChatLevelIcon(chatLevelLockOn);
    }

    private void toggleCashLock() {
        // Same pattern as toggleStartLock, with picker type 2.
        if (!cashLockOn && !cashLockOn) {
            lockWayDialog = new SelectLockRoomWayFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("lockRoomType", 2);
            lockWayDialog.setArguments(bundle);
            lockWayDialog.setListener(this);
            lockWayDialog.show(getChildFragmentManager(), lockWayDialog.getClass().getSimpleName());
        }
        cashLockOn = !cashLockOn;
        updateCashLockIcon(cashLockOn);
    }

    private void togglePasswordLock() {
        // Same pattern as toggleStartLock, with picker type 3.
        if (!passwordLockOn && !passwordLockOn) {
            lockWayDialog = new SelectLockRoomWayFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("lockRoomType", 3);
            lockWayDialog.setArguments(bundle);
            lockWayDialog.setListener(this);
            lockWayDialog.show(getChildFragmentManager(), lockWayDialog.getClass().getSimpleName());
        }
        passwordLockOn = !passwordLockOn;
        updatePasswordLockIcon(passwordLockOn);
    }

    private void toggleGiftLock() {
        // Same pattern as toggleStartLock, with picker type 4.
        if (!giftLockOn && !giftLockOn) {
            lockWayDialog = new SelectLockRoomWayFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("lockRoomType", 4);
            lockWayDialog.setArguments(bundle);
            lockWayDialog.setListener(this);
            lockWayDialog.show(getChildFragmentManager(), lockWayDialog.getClass().getSimpleName());
        }
        giftLockOn = !giftLockOn;
        updateGiftLockIcon(giftLockOn);
    }

    private void toggleFansLock() {
        // The fans lock toggles locally and opens no dialog. Its flag is passed to onStartLive.
        fansLockOn = !fansLockOn;
        updateFansLockIcon(fansLockOn);
    }

    private void toggleFollowLock() {
        gameAnchor = !gameAnchor;
        updateFollowLockIcon(gameAnchor);
    }

    private void toggleSound() {
        // The sound state is only recorded here and in the icon. It reaches the controller through
        // onStartLive.
        soundEnabled = !soundEnabled;
        if (soundEnabled) {
            binding.ivSound.setImageResource(R.drawable.vic_live_preview_sound_open);
        } else {
            binding.ivSound.setImageResource(R.drawable.vic_live_preview_sound_close);
        }
    }

    private void toggleDisplay() {
        displayOn = !displayOn;
        if (displayOn) {
            binding.ivDisplaySwitch.setImageResource(R.drawable.vic_live_preview_beautify_open);
        } else {
            binding.ivDisplaySwitch.setImageResource(R.drawable.vic_live_preview_beautify_close);
        }
        AppHolder.getInstance().setGuestMode(displayOn);
    }

    private void showRoomInviteSetPrice() {
        // Starts the price picker with all values at zero. Its callback opens the user picker,
        // whose callback stores the invite.
        RoomInviteSetPriceFragment priceFragment = RoomInviteSetPriceFragment.newInstance(0, 0, 0, 0);
        priceFragment.show(getChildFragmentManager());
        priceFragment.setListener((isRoom, type, selectCount, totalCount, price) -> {
            Log.e("fdfasdf", "结果：" + isRoom + "-" + type + "-" + selectCount + "-" + totalCount + "-" + price);
            //价格为0取消邀请
            if (price == 0) {
                return;
            }
            //选择邀请用户
            RoomInviteUserFragment userFragment = RoomInviteUserFragment.newInstance(isRoom, type, selectCount, totalCount, price);
            // Shown as the price dialog closes, right after its tap: without the repeat-tap check.
            userFragment.fasterShow(getChildFragmentManager());
            userFragment.setListener((isRoom1, type1, selectCount1, totalCount1, price1, selectList) -> {
                Log.e("fdfasdf", "结果：" + isRoom1 + "-" + type1 + "-" + selectCount1 + "-" + totalCount + "-" + price1 + "-" + selectList.size());
                // A price of 0 returns early and leaves both the invite state and the locks
                // untouched.
                if (price1 == 0) return;
                // An empty selection drops the invite, and startLive then falls through to the
                // lock or no-lock paths.
                if (MediaUtil.isEmpty(selectList) || selectList.size() <= 0) {
                    //选择邀请的用户不能为空
                    roomInviteSet = false;
                } else {
                    roomInviteSet = true;
                    //设置房间价格及邀请列表
                    roomInviteInfo.setIsRoom(isRoom1);
                    roomInviteInfo.setType(type1);
                    roomInviteInfo.setSelectCount(selectCount1);
                    roomInviteInfo.setTotalCount(totalCount1);
                    roomInviteInfo.setPrice(price1);
                    roomInviteInfo.setSelectList(selectList);

                    // Setting an invite turns off all four locks and drops lockRoomInfo, so
                    // startLive takes the invite branch alone.
                    this.startLockOn = false;
                    updateStartLockIcon(startLockOn);
                    cashLockOn = false;
                    updateCashLockIcon(cashLockOn);
                    passwordLockOn = false;
                    updatePasswordLockIcon(passwordLockOn);
                    giftLockOn = false;
                    updateGiftLockIcon(giftLockOn);
                    lockRoomInfo = null;
                }
                Log.e("fdafaf", "fafaff");
            });
        });
    }

    private void startLive() {
        User user = User.get();
        // Both a missing user and a missing live URL show the same please-login toast and stop.
        if (user == null) {
            ToastUtil.showText(this.getResources().getString(R.string.text_please_login));
            return;
        }
        if (user.getLiveUrl() == null) {
            ToastUtil.showText(this.getResources().getString(R.string.text_please_login));
            return;
        }

        // Open picker dialogs are dismissed before starting so they do not stay over the live
        // screen.
        if (lockWayDialog != null && lockWayDialog.isAdded()) {
            lockWayDialog.dismiss();
            lockWayDialog = null;
        }
        if (chatLevelDialog != null && chatLevelDialog.isAdded()) {
            chatLevelDialog.dismiss();
            chatLevelDialog = null;
        }
        if (roomController == null) return;
        // Order of precedence: a room invite comes first, then no lock flag on, then no confirmed
        // lock info. The last two start with the lock argument false.
        if (roomInviteSet) {
            roomController.onRoomInviteSet(roomInviteInfo);
            roomController.onStartLive(fansLockOn, soundEnabled, roomInviteSet, gameAnchor, chatLevelInput);
            return;
        }
        if (!giftLockOn && !passwordLockOn && !cashLockOn && !startLockOn) {
            roomController.onStartLive(fansLockOn, soundEnabled, false, gameAnchor, chatLevelInput);
            return;
        }
        // A lock flag can be on while the form was never confirmed. In that case the stream starts
        // unlocked.
        if (null == lockRoomInfo) {
            roomController.onStartLive(fansLockOn, soundEnabled, false, gameAnchor, chatLevelInput);
            return;
        }
        int password;
        // Lock types 2, 4, 6 and 9 always send the fixed value 9158 as the password. All other
        // types parse the password typed into the form.
        if (lockRoomInfo.getLockType() == 2 || lockRoomInfo.getLockType() == 4 || lockRoomInfo.getLockType() == 6 || lockRoomInfo.getLockType() == 9) {
            password = 9158;
        } else {
            password = Integer.parseInt(lockRoomInfo.getPassWord());
        }
        // The lock details go to the controller before any onStartLive call. The last argument is
        // always false here.
        roomController.onLockInfo(password, lockRoomInfo.getLockType(), lockRoomInfo.getCouponOrGiftId(), lockRoomInfo.getZeroOrGiftAmount(), lockRoomInfo.getSecondGiftCount(), false);
        // If the LOCK_ROOM_TIP switch is missing, the lock info has already been sent but
        // onStartLive is never called for the start lock.
        BaseConfig config = ConfigManager.getInstance().getSwitchConfig(SwitchId.LOCK_ROOM_TIP);
        if (config == null && startLockOn) return;
        if (startLockOn) {
            // The stream starts only if the lock's total cash reaches the number stored in the
            // switch data. Example: with a threshold of 100, a total of 150 starts it, while 80
            // shows an alert with the switch name, or nothing if that name is empty.
            if (lockRoomInfo.getTotalCash() >= Integer.parseInt(config.getData())) {
                roomController.onStartLive(fansLockOn, soundEnabled, startLockOn, gameAnchor, chatLevelInput);
            } else if (!TextUtils.isEmpty(config.getName())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage(config.getName())
                        .setCancelable(true);
                alertDialog.show();
            }
        }
        // The first cash, password or gift lock flag that is on makes the one onStartLive call,
        // with true as the lock argument.
        if (cashLockOn) {
            roomController.onStartLive(fansLockOn, soundEnabled, cashLockOn, gameAnchor, chatLevelInput);
        }
        if (passwordLockOn && !cashLockOn) {
            roomController.onStartLive(fansLockOn, soundEnabled, passwordLockOn, gameAnchor, chatLevelInput);
        }
        // Example: after a type 9 or 10 confirmation, password and gift can both be on, and then
        // only the password call fires.
        if (giftLockOn && !cashLockOn && !passwordLockOn) {
            roomController.onStartLive(fansLockOn, soundEnabled, giftLockOn, gameAnchor, chatLevelInput);
        }
    }

}
