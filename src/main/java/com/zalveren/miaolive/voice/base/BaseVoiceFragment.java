/*
 * Base for the voice room main screen. It inflates fragment_voice_main through data binding and
 * pushes the top views below the status bar. Its helpers toggle the input view, bottom overlay,
 * message list and audience list between VISIBLE and INVISIBLE, so each keeps its space.
 * Permission results go through EasyPermission, and GiftManager is refreshed once coarse location
 * is granted. GetBitmapThread downloads an image on its own thread and hands the bitmap to a
 * Handler; mBinding exists only after onCreateView and mContext only between onAttach and
 * onDetach.
 */
package com.zalveren.miaolive.voice.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.util.SettingsLauncher;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentVoiceMainBinding;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.RoomTipImage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.GiftDrawDF;
import com.zalveren.miaolive.ui.fragment.LaunchGameInviteDF;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.fragment.TopBaseFragment;

import app.config.SettingsFlags;
import app.config.GiftManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.util.IoUtils;
import app.util.AndroidUtils;
import app.util.ToastUtil;

public class BaseVoiceFragment  extends Fragment implements EasyPermission.PermissionCallback {

    /**
     * Static and mutable, so every instance shares one current popup; starts as NO_POPUP.
     */
    public static int currentPopupType = -1;
    public static final int NO_POPUP = -1;
    public static final int POPUP_SHARA = 6;
    public static final int POPUP_MESSAGE_BOX = 7;
    public static final int POPUP_LIVE_CONTROLLER = 1;
    public static final int POPUP_PRIVATE_CHAT_FRIEND_LIST = 2;
    public static final int POPUP_PRIVATE_CHAT_LIST = 3;
    public static final int POPUP_GIFT_PANEL = 4;
    //房间任务
    public static final int POPUP_TASK = 5;


    public static final int REQUEST_CODE_SELECT_AT_USER = 1;
    public static final int REQUEST_CODE_SELECT_CHAT = 100;

    /**
     * The integers from here to UPDATE_ROOM_STARNOTICE are pairwise distinct, so one switch can
     * tell them apart; HANDLER_DOWNLOAD_BITMAP is the Message.what that GetBitmapThread sends.
     */
    public static final int KEYBOARD_OPEN = 43;
    public static final int KEYBOARD_CLOSE = 44;
    public static final int CLOSE_SHARE_WINDOW = 45;

    //直播间主页 更新当前观看的主播头像和昵称
    public static final int REFRESH_WATCH_ANCHOR = 1;
    //直播间主页 更新用户列表
    public static final int REFRESH_USER_LIST = 3;
    //直播间主页 初始化用户列表
    public static final int USER_LIST_INIT = 2;
    //刷新 直播间聊天列表
    public static final int REFRESH_CHAT_LIST = 5;
    //直播间主页 刷新某个主播的信息  4
    public static final int REFRESH_ANCHOR_LIST = 4;
    public static final int REFRESH_LOVE_YOU = 6;
    public static final int REFRESH_PRIVATE_CHAT = 7;
    public static final int REFRESH_ANCHOR_CASH_BABY = 8;
    public static final int REFRESH_GIFT_CASH = 9;
    public static final int REFRESH_USER_COUNT = 10;
    public static final int VOL_RECORD = 272;
    public static final int ROOM_END_LIVE_TIME = 20520;
    public static final int PRIVATE_GRADE = 15;
    public static final int SHOW_REWARD_MSG = 11;
    public static final int SHOW_SHARE_REMIND = 12;
    public static final int SHOW_VIP_USER = 13;
    public static final int SHOW_ROOM_ACTIVITY = 14;
    public static final int BARRAGE_LIMIT = 24;
    public static final int CLOSE_FIREWORK_TRANSFER = 18;
    public static final int SHOW_FIREWORK_TRANSFER = 17;
    //房间开始放炮
    public static final int START_FIRECRACKER = 19;
    public static final int CLOSE_FIRECRACKER = 20;
    public static final int SWITCH_ROOM = 16;
    public static final int FIREWORK_START = 21;
    public static final int FIREWORK_END = 22;
    public static final int FIREWORK_BOX_EXPIRE = 23;
    public static final int HOT_RANK = 25;
    public static final int SHOW_WEEK_STAR_COCOS2D_ANIM = 26;
    public static final int ROOM_GAME = 27;
    public static final int LIVE_CHANGE = 28;
    public static final int INVITE_UP_PHONE = 29;
    public static final int ROOM_NOTICE = 30;
    public static final int ROOM_MARQUEE = 31;
    public static final int LOCK_ROOM_PREVIEW = 35;
    public static final int LOCK_ROOM_PREVIEW_DISMISS = 36;
    public static final int LOCK_FRAGMENT_SHOW = 37;//显示密码输入框,隐藏密码
    public static final int LOCK_FRAGMENT_DISMISS = 38;
    public static final int AUDINCE_LIST_SHOW = 39;
    public static final int AUDINCE_LIST_HIDE = 40;
    public static final int SHOW_LUCKY_TABLE_ANCHOR = 41;
    public static final int SHOW_LUCKY_TABLE_AUDINCE = 42;
    public static final int SVGA_ANIM_FINISH = 102;
    public static final int HANDLER_DOWNLOAD_BITMAP = 101;
    public static final int ROOM_STARNOTICE = 32;
    public static final int UPDATE_ROOM_STARNOTICE = 33;

    /**
     * Shared SettingsFlags instance, fetched in onCreateView.
     */
    protected SettingsFlags specialEffectsManager;
    /**
     * Bound to the Looper of the thread that constructs the fragment, which is where its messages
     * are handled.
     */
    protected Handler handler = new Handler();
    protected LockRoomInfo lockRoomInfo;
    protected boolean isOpenKeyBoard;
    protected boolean isRpsGameing = false;
    protected AlertDialog transportDialog;

    /**
     * Set in onCreateView; the view helpers below dereference it without checks.
     */
    public FragmentVoiceMainBinding mBinding;

    protected Context mContext;
    protected LaunchGameInviteDF launchGameInviteDF;
    protected LockInfoFragment lockInfoFragment;
    protected int inviteRoomUser;
    protected GiftDrawDF giftDrawDF;
    protected Disposable mLaunchGameInviteDFCountDown;

    /**
     * Hides the input view, dismisses the keyboard, then shows the bottom overlay in their place.
     */
    public void hideKeyboard() {
        showRoomInputLayout(false);
        mBinding.inputView.hideKeyboard();
        showBottomButtonLayout(true);
    }

    public void isShowAudienceList(boolean show) {
        mBinding.recyclerList.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 refreshes the input view whatever request produced it.
        if (resultCode == 2) {
            mBinding.inputView.refresh();
        }

        // On return from the settings screen the location permission is checked again: if granted
        // gifts are refreshed, otherwise a toast explains why.
        if (requestCode == SettingsLauncher.REQUEST_CODE) {
            if (EasyPermission.hasPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                GiftManager.getInstance(getActivity()).refreshIfStale();
            } else {
                ToastUtil.showResource(R.string.open_gift_location);
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached to the container; the fragment manager adds the returned root.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_main, container, false);

        specialEffectsManager = SettingsFlags.getInstance(getContext());

        // relativeBottom gets a top margin of the status bar height, and imageTopRight sits a
        // further 20 dp lower.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.relativeBottom.getLayoutParams();
            params.topMargin = AndroidUtils.getStatusBarHeight();
            mBinding.relativeBottom.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.imageTopRight.getLayoutParams();
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(20.0F);
            mBinding.imageTopRight.setLayoutParams(layoutParams);
        }


        return mBinding.getRoot();
    }


    public void onDetach() {
        super.onDetach();
        // Cleared so no Context is held after detaching; showLuckyTableResult needs it non-null.
        mContext = null;

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> denyPermissions) {
        // 105 maps to the audio record text and 100 to the general explanation; any other code
        // leaves -1 and nothing is shown.
        int message = -1;
        if (requestCode == 105) {
            message = R.string.permission_audio_record;
        }
        if (requestCode == 100) {
            message = R.string.permission_explanation;
        }
        if (message == -1) {
            return;
        }
        EasyPermission.showRationaleDialog(this,
                getString(message),
                R.string.open,
                R.string.title_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener only shows the setting_ok toast.
                        ToastUtil.showResource(R.string.setting_ok);
                    }
                },
                denyPermissions);


    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
        // Code 100 is the request whose denial shows the general explanation; on grant
        // GiftManager.refreshIfStale is called.
        if (requestCode == 100) {
            GiftManager.getInstance(getActivity()).refreshIfStale();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermission with this fragment as the callback owner.
        EasyPermission.handleResult(this, requestCode, permissions, grantResults);
    }


    protected void showBottomButtonLayout(boolean isShow) {
        mBinding.frameOverlay.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showLuckyTableResult(int resultState, String msg) {
        // Inflated without a parent, for use as a toast view.
        View layout = View.inflate(mContext, R.layout.item_lucky_table_anim, null);
        TextView name_ltm_state = layout.findViewById(R.id.name_ltm_state);
        ImageView iv_icon = layout.findViewById(R.id.iv_icon);
        // Only state 0 changes the layout, hiding the icon and showing msg as text, where a null
        // msg shows as "null"; other states show the layout as inflated.
        if (resultState == 0) {
            iv_icon.setVisibility(View.GONE);
            name_ltm_state.setVisibility(View.VISIBLE);
            name_ltm_state.setText(String.valueOf(msg));
        }

        Toast toast = new Toast(mContext);
        toast.setView(layout);
        // Centred and shifted 100 px down.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * This and the empty methods below are no-op hooks; subclasses override the ones they need.
     */
    protected void refreshPMUnreadCount(int unreadCount) {

    }

    protected void showMessageListView(boolean isShow) {
        mBinding.messageView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showPrivateMic(boolean isAnchorOpenPrivateShow) {
    }

    protected void showQuickSendGift(boolean show) {
    }

    protected void showRoomInputLayout(boolean isShow) {
        mBinding.inputView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnTopLayerListener(TopBaseFragment.OnTopLayerListener listener) {
    }

    /**
     * Downloads one image and posts it as a Message with what HANDLER_DOWNLOAD_BITMAP; the caller
     * must call start(), and the bitmap is received on the handler's thread.
     */
    protected static class GetBitmapThread extends Thread {
        String uri;
        RoomTipImage tipImage;
        Context context;
        Handler mHandler;

        /**
         * The URL comes from tipImage's icon, and the message carries its id and stype.
         */
        public GetBitmapThread(RoomTipImage tipImage, Context context, Handler mHandler) {
            this.tipImage = tipImage;
            this.context = context;
            this.mHandler = mHandler;
        }

        /**
         * The URL is given directly, so arg1 and arg2 stay 0.
         */
        public GetBitmapThread(String uri, Context context, Handler mHandler) {
            this.uri = uri;
            this.context = context;
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                // uri wins when set; with neither uri nor tipImage this throws, the catch below
                // handles it, and no message is sent.
                URL url = uri == null ? new URL(tipImage.getIcon_img()) : new URL(uri);
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Mutable so the receiver can draw on or alter the bitmap.
                options.inMutable = true;
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                if (bitmap == null) {
                    // A stream that does not decode still produces a message, carrying the default
                    // head image.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_head_sm);
                }
                Message message = Message.obtain();
                message.obj = bitmap;
                if (tipImage != null) {
                    message.arg1 = tipImage.getId();
                    message.arg2 = tipImage.getStype();
                }

                message.what = HANDLER_DOWNLOAD_BITMAP;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, closing the stream and the connection.
                IoUtils.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

    }

    public interface OnTopLayerListener {
        void roomGame(int type);

        void changeWatchAnchor(RoomUser roomUser);

        void hideWeekStar();

        void showLuckyTable(LuckyTableInfo table);
    }
}
