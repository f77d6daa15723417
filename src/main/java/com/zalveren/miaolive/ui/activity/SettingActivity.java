/*
 * Settings screen that binds a generated layout, restores each toggle from stored preferences, the
 * current user or the server, and then attaches listeners that write changes back. Preview,
 * message filter, nickname hiding and language are kept under PrefsUtils keys, live notifications
 * go through BaseSocket, and the comment setting is loaded and saved over HTTP so that its switch
 * follows only the server's answer. initView must run first, because it creates binding and
 * languageNames, which the dialog and label code index into. With no current user it returns after
 * binding only the click handler. Picking a different language stores it and restarts the app at
 * HomeActivity on a fresh task, while other rows open screens or dialogs through onClick.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import widget.ConfirmCallback;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.quatetor.mcat.databinding.ActivitySettingBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLargeMode;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.rongcloud.activity.ImBlackListActivity;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.FlowDialogFragment;
import com.zalveren.miaolive.ui.fragment.LogoutDialogFragment;
import com.zalveren.miaolive.util.MultiLanguageService;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.CacheManager;
import app.config.ConfigManager;
import app.config.GiftManager;
import app.config.LoginManager2;
import app.config.UpdateManager;

import io.rong.imkit.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Language;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.SettingsLauncher;
import app.util.ToastUtil;
import app.util.UserBadgeRes;


public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;
    /**
     * Local copy of the server's comment setting. It starts true until loadCommentStatus answers,
     * and saveCommentStatus always sends its inverse.
     */
    private boolean commentEnabled = true;

    /**
     * Loaded from "PrefsFile_preview" in initView and overwritten by the preview dialog's answer.
     */
    private boolean previewEnabled;
    /**
     * Cached copy of "large_mode" (true when the key is absent), so setLargeMode can skip writes
     * that would not change anything.
     */
    private boolean largeMode;
    private boolean canUsePreview;
    /**
     * Six labels whose positions match the cases of onLanguageSelected, for example index 1 for
     * Language.JAPAN and index 5 for Language.VN.
     */
    private String[] languageNames;
    /**
     * Last stored "language_type", refreshed by updateLanguageText. It is 0 when nothing has been
     * stored yet.
     */
    private int languageType;

    /**
     * Lists languageNames and passes the tapped row index to onLanguageSelected, so it relies on
     * initView having filled the array.
     */
    private void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setItems(languageNames, (dialog, which) -> {
            onLanguageSelected(dialog, which);
        });
        builder.show();
    }

    /**
     * Inverse of the mapping in onLanguageSelected. For example, a stored 8 came from row 1 and
     * shows languageNames[1]. The default branch covers 0 (unset), 1 (English) and any unknown
     * value.
     */
    private void updateLanguageText() {
        languageType = PrefsUtils.getInt("language_type", 0);
        switch (languageType) {
            case 2:
                binding.fourthLabel.setText(languageNames[3]);
                break;
            case 3:
                binding.fourthLabel.setText(languageNames[4]);
                break;
            case 7:
                binding.fourthLabel.setText(languageNames[2]);
                break;
            case 8:
                binding.fourthLabel.setText(languageNames[1]);
                break;
            case 9:
                binding.fourthLabel.setText(languageNames[5]);
                break;
            default:
                binding.fourthLabel.setText(languageNames[0]);
                break;
        }
    }

    /**
     * Only a response with code 100 and a non-empty body changes anything. Then isComment equal to
     * 1 means enabled, and any other or missing value means disabled. On any other response
     * commentEnabled stays true.
     */
    private void loadCommentStatus() {
        HttpRequest request = new HttpRequest("https://api.example/Vdo/GetUserCommentStatus");
        request.addParam("useridx", User.get().getIdx());
        RequestHelper.sendRequest(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        commentEnabled = jsonObject.optInt("isComment") == 1;
                        binding.fourthSwitch.setChecked(commentEnabled);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * Both switch values must be present, and each is parsed with Integer.valueOf. For example,
     * with vip "3" and grade "10", a user at level 2 with grade level 12 qualifies, because either
     * threshold is enough.
     */
    private boolean checkPreviewEligibility() {
        User user = User.get();
        String vipConfig = ConfigManager.getInstance().getSwitchValue(SwitchId.PREVIEW_VIP);
        String gradeConfig = ConfigManager.getInstance().getSwitchValue(SwitchId.PREVIEW_GRADE);
        if (!TextUtils.isEmpty(vipConfig) && !TextUtils.isEmpty(gradeConfig)) {
            return user.getLevel() >= Integer.valueOf(vipConfig) || user.getGradeLevel() >= Integer.valueOf(gradeConfig);
        }
        // If either config string is empty, preview is unavailable and initView hides its row.
        return false;
    }

    /**
     * Maps a dialog row to a language code and a stored type. For example, row 3 gives
     * Language.INDONESIA with type 2. Row 0 and anything unmatched give English with type 1.
     */
    private void onLanguageSelected(DialogInterface dialog, int which) {
        String langCode;
        int langType;
        switch (which) {
            case 1:
                langCode = Language.JAPAN.getCode();
                langType = 8;
                break;
            case 2:
                langCode = Language.KOREAN.getCode();
                langType = 7;
                break;
            case 3:
                langCode = Language.INDONESIA.getCode();
                langType = 2;
                break;
            case 4:
                langCode = Language.CHINESE.getCode();
                langType = 3;
                break;
            case 5:
                langCode = Language.VN.getCode();
                langType = 9;
                break;
            default:
                langCode = Language.ENGLISH.getCode();
                langType = 1;
                break;
        }
        // Picking the language already stored does nothing. An unset store holds 0, so choosing
        // English (type 1) on a fresh install still goes through switchLanguage and restarts.
        if (languageType == langType) return;
        switchLanguage(langCode, langType);
    }

    private void onPreviewChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each toggle, on or off, first clears "PrefsFile_tab_window_preview".
        PrefsUtils.putBoolean("PrefsFile_tab_window_preview", false);
        if (isChecked) {
            // On mobile data without Wi-Fi the user has to confirm first
            if (NetworkUtils.isWifi(this) || !NetworkUtils.isMobile(this)) {
                // Enabling directly stores the flag, turns on large mode and posts
                // EventLargeMode(true) for any EventBus subscribers.
                PrefsUtils.putBoolean("PrefsFile_preview", true);
                setLargeMode(true);
                EventBus.getDefault().post(new EventLargeMode(true));
            } else {
                // The toggle stays checked while the dialog is open. showPreviewDialog unchecks it
                // if the user declines.
                showPreviewDialog();
            }
        } else {
            PrefsUtils.putBoolean("PrefsFile_preview", false);
        }
    }

    /**
     * Sends the new state to the server over the socket. Nothing is stored locally, and initView
     * restores the switch from user.isNotifyLive().
     */
    private static void onNotifyLiveChanged(CompoundButton compoundButton, boolean isChecked) {
        BaseSocket.getInstance().changeNotifyLiveStatus(isChecked);
    }

    private static void onMessageFilterChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsUtils.putBoolean("message_filter", isChecked);
    }

    /**
     * Stores 2 when checked and 1 when unchecked, under the key nickname + "_" + idx. For example,
     * nickname "cat" with idx 42 gives the key "cat_42". The same value is set as the AppHolder
     * user level, and initView treats only 2 as checked.
     */
    private static void onHideNicknameChanged(User user, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            AppHolder.getInstance().setUserLevel(2);
            PrefsUtils.putInt(user.getNickname() + "_" + user.getIdx(), 2);
        } else {
            AppHolder.getInstance().setUserLevel(1);
            PrefsUtils.putInt(user.getNickname() + "_" + user.getIdx(), 1);
        }
    }

    /**
     * Receives the status reported by requestNotificationPermission and mirrors it onto
     * firstSwitch.
     */
    private void setPermissionSwitch(boolean status) {
        if (status) {
            binding.firstSwitch.setChecked(true);
        } else {
            binding.firstSwitch.setChecked(false);
        }
    }

    private void onNotificationPermissionChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any flip of the switch, on or off, starts the request. The reported status, not the tap,
        // decides where the switch ends up.
        NetworkUtils.requestNotificationPermission(this, this::setPermissionSwitch);
    }

    /**
     * The switch uses a click listener, not a checked listener. The switch is held at the local
     * flag, and both change only once the server confirms.
     */
    private void onCommentToggleClicked(View view) {
        // At click time the framework has already flipped the checked state, and this line puts it
        // back.
        binding.fourthSwitch.setChecked(commentEnabled);
        saveCommentStatus();
    }

    private void saveCommentStatus() {
        HttpRequest request = new HttpRequest("https://api.example/Vdo/EditUserCommentStatus");
        request.addParam("useridx", User.get().getIdx());
        // Example: with commentEnabled true, newValue is false and isComment is sent as 2. When
        // the server confirms, the switch becomes unchecked.
        final boolean newValue = !commentEnabled;
        request.addParam("isComment", newValue ? 1 : 2);
        RequestHelper.sendRequest(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Only a ret of 1 commits newValue. Any other reply leaves the flag and
                        // the switch at the old value.
                        if (jsonObject.optInt("ret") == 1) {
                            commentEnabled = newValue;
                            binding.fourthSwitch.setChecked(commentEnabled);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * A true answer stores the preview flag, turns on large mode and shows a toast. A false answer
     * stores false and unchecks firstToggle, which runs onPreviewChanged with false and stores
     * false once more.
     */
    private void showPreviewDialog() {
        FlowDialogFragment fragment = new FlowDialogFragment();
        fragment.show(getSupportFragmentManager(), "dialog_seal_fragment");
        fragment.setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm(boolean result) {
                previewEnabled = result;
                PrefsUtils.putBoolean("PrefsFile_preview", previewEnabled);
                if (result) {
                    setLargeMode(true);
                    ToastUtil.showResource(R.string.flow_tips2);
                } else {
                    binding.firstToggle.setChecked(false);
                }
            }
        });
    }

    /**
     * Writes "large_mode" only when the value changes. For example, with the default true,
     * setLargeMode(true) writes nothing.
     */
    private void setLargeMode(boolean newMode) {
        if (largeMode == newMode) return;
        largeMode = newMode;
        PrefsUtils.putBoolean("large_mode", largeMode);
    }

    // ── Language switch ──

    public void switchLanguage(String langCode, int langType) {
        // Both the numeric type and the code are persisted first. updateLanguageText reads the
        // type, and the "language" key holds the code.
        PrefsUtils.putInt("language_type", langType);
        PrefsUtils.putString("language", langCode);
        GiftManager.getInstance(this).resetVersions();
        User user = User.get();
        // The server is told about the new language only when a user exists, identified by user
        // idx.
        if (user != null) {
            BaseSocket.getInstance().setSystemLang(user.getIdx(), langType);
        }
        // The code is also written to the application's "multi_language" preferences before
        // updateLocale is applied to the application context.
        AppHolder.getInstance().getSharedPreferences("multi_language", Context.MODE_PRIVATE)
                .edit().putString("language_type", langCode).apply();
        MultiLanguageService.Companion.updateLocale(AppHolder.getInstance());
        Intent mainIntent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so every screen is rebuilt
        // under the new locale. finish() ends this activity as well.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    // ── BaseActivity overrides ──

    @Override
    public String initTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void initView() {
        // The click listener is bound before the user check, so rows handled in onClick work even
        // without a user.
        binding = (ActivitySettingBinding) bindingInflate(R.layout.activity_setting);
        binding.setClickListener(this::onClick);

        // The order of this array must match the indices used by onLanguageSelected and
        // updateLanguageText.
        languageNames = new String[]{
                getString(R.string.sys_en),
                getString(R.string.sys_ja),
                getString(R.string.sys_ko),
                getString(R.string.sys_in),
                getString(R.string.sys_zh),
                getString(R.string.sys_vi)};

        previewEnabled = PrefsUtils.getBoolean("PrefsFile_preview", false);
        largeMode = PrefsUtils.getBoolean("large_mode", true);

        User user = User.get();
        // Without a user, no toggle gets restored or gets a listener.
        if (user == null) return;

        canUsePreview = checkPreviewEligibility();
        binding.firstContainer.setVisibility(canUsePreview ? View.VISIBLE : View.GONE);
        // The state is restored before the listener is attached, so opening the screen does not
        // run onPreviewChanged.
        binding.firstToggle.setChecked(previewEnabled);
        binding.firstToggle.setOnCheckedChangeListener(this::onPreviewChanged);

        binding.thirdSwitch.setChecked(user.isNotifyLive());
        binding.thirdSwitch.setOnCheckedChangeListener(SettingActivity::onNotifyLiveChanged);

        boolean msgFilter = PrefsUtils.getBoolean("message_filter", false);
        binding.secondSwitch.setChecked(msgFilter);
        binding.secondSwitch.setOnCheckedChangeListener(SettingActivity::onMessageFilterChanged);

        // This listener is attached before the stored value is restored below. If that restore
        // changes the toggle's state, onHideNicknameChanged runs and writes the value and the user
        // level again.
        binding.secondToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> onHideNicknameChanged(user, compoundButton, isChecked));

        // The container is made visible only for users with a special title, and nothing here
        // hides it.
        if (UserBadgeRes.hasSpecialTitle(user)) {
            binding.thirdContainer.setVisibility(View.VISIBLE);
        }

        if (PrefsUtils.getInt(user.getNickname() + "_" + user.getIdx(), 0) == 2) {
            binding.secondToggle.setChecked(true);
        } else {
            binding.secondToggle.setChecked(false);
        }

        updateLanguageText();
        // Set before the listener, so opening the screen does not start a permission request.
        binding.firstSwitch.setChecked(NetworkUtils.isNotificationEnabled(this));
        binding.firstSwitch.setOnCheckedChangeListener(this::onNotificationPermissionChanged);
        loadCommentStatus();
        // A click listener rather than a checked listener, so saveCommentStatus runs only on user
        // taps and not on setChecked calls.
        binding.fourthSwitch.setOnClickListener(this::onCommentToggleClicked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the screen tied to SettingsLauncher.REQUEST_CODE, the cache is cleared
        // only if write storage permission is now held.
        if (requestCode == SettingsLauncher.REQUEST_CODE) {
            if (EasyPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CacheManager.getInstance(SettingActivity.this).clearCache();
            } else {
                ToastUtil.showText(getString(R.string.setting_permission_fail));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_language:
                showLanguageDialog();
                break;
            case R.id.tv_clearCache:
                // Clearing the cache needs both media permissions.
                XXPermissions
                        .with(this)
                        .permission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                // When the user has chosen not to be asked again, the permission
                                // settings page for these permissions is opened as well as the
                                // toast.
                                if (doNotAskAgain) {
                                    ToastUtil.showResource(R.string.no_permission);
                                    XXPermissions.startPermissionActivity(SettingActivity.this, permissions);
                                } else {
                                    ToastUtil.showResource(R.string.no_permission);
                                }
                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                // A partial grant is handled like a denial, and the cache is left
                                // alone.
                                if (!all) {
                                    ToastUtil.showResource(R.string.no_permission);
                                    return;
                                }
                                CacheManager.getInstance(SettingActivity.this).clearCache();
                            }
                        });
                break;
            case R.id.tv_blockLiveUser:
                startActivity(new Intent(this, BlockLiveUserActivity.class));
                break;
            case R.id.tv_blockWatchUser:
                startActivity(new Intent(this, BlockWatchUserActivity.class));
                break;
            case R.id.tv_grade:
                startActivity(new Intent(this, EffectActivity.class));
                break;
            case R.id.tv_font_adjust:
                startActivity(new Intent(this, FontAdjustActivity.class));
                break;
            case R.id.tv_share:
                // Opens the store page for this app's own package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no app handles the market URI. In that case a
                // toast is shown instead of starting the activity.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtil.showText(getString(R.string.no_app_store));
                }
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_opinion:
                startActivity(new Intent(this, OpinionActivity.class));
                break;
            case R.id.tv_update:
                UpdateManager.getInstance().checkUpdate();
                break;
            case R.id.tv_logout:
                new LogoutDialogFragment().show(getSupportFragmentManager(), "logoutDialogFragment");
                break;
            case R.id.act_setting_account_delete:
                startActivity(new Intent(this, AccountDeleteActivity.class));
                break;
            case R.id.tv_black:
                startActivity(new Intent(this, ImBlackListActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the LoginManager2 instance obtained with this activity, before the base class
        // tears down.
        LoginManager2.getInstance(this).release();
        super.onDestroy();
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }
}
