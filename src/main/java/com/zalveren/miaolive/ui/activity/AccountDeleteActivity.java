/*
 * Lets the user delete their account. The delete button follows the agreement checkbox, a tap
 * opens a confirm dialog, and only Confirm sends an encrypted request. The callback reads a ret
 * code from the response. On success it posts EventDestroyActivity, removes the stored login and
 * room users, logs out and sets an AdManager flag, while two other codes just show a toast.
 */
package com.zalveren.miaolive.ui.activity;

import app.storage.LocalStore;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityAccountDeleteBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.AccountDeleteInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventDestroyActivity;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.LoginManager2;
import app.config.AdManager;

import org.greenrobot.eventbus.EventBus;

import app.util.JsonUtils;
import app.util.ToastUtil;

/**
 * Account deletion screen.
 * The delete button is enabled only after the agreement checkbox is checked,
 * and a confirmation dialog is shown before the request is sent.
 */
public class AccountDeleteActivity extends BaseActivity {

    private ActivityAccountDeleteBinding binding;

    @Override
    public String initTitle() {
        return getString(R.string.account_delete);
    }

    @Override
    public void initView() {
        binding = bindingInflate(R.layout.activity_account_delete);

        // Delete button disabled until user checks the agreement checkbox
        binding.deleteButton.setEnabled(false);

        // The button mirrors the checkbox state, so unchecking disables it again.
        binding.agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.deleteButton.setEnabled(isChecked));

        binding.deleteButton.setOnClickListener(this::showDeleteDialog);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    /** Show confirmation dialog before proceeding with deletion. */
    private void showDeleteDialog(View view) {
        // Cancel only dismisses the dialog; the request is sent solely from the positive button.
        new AlertDialog.Builder(this, io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(getString(R.string.exit_info))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.confirm, (dialog, which) -> requestAccountDeletion())
                .show();
    }

    /** Send account deletion request to the backend. */
    private void requestAccountDeletion() {
        User user = User.get();
        // Without a logged-in user nothing is sent and no message is shown.
        if (user == null) {
            return;
        }

        HttpRequest request = new HttpRequest("https://api.service.example/UserInfo/UserLogout");
        request.putInt("useridx", user.getIdx());
        request.putString("pass", user.getPassword());
        request.putInt("type", 1);

        // The callback keeps the user fetched above, so deleteLogin later uses the same idx that
        // was sent in the request.
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int responseCode, String responseBody) {
                // Any code other than 100, or an empty body, ends here with no toast and no state
                // change.
                if (responseCode != 100 || TextUtils.isEmpty(responseBody)) {
                    return;
                }

                AccountDeleteInfo info = JsonUtils.fromJson2(responseBody, AccountDeleteInfo.class);
                int result = info.getRet();

                // ret 1 is success; 4 and 5 each show their own toast, and any other ret value is
                // ignored silently.
                if (result == 1) {
                    ToastUtil.showText(getString(R.string.delete_success));
                    // Close open screens, clear the stored login and log out
                    EventBus.getDefault().post(new EventDestroyActivity());
                    // These run after the event post, so screens receive the close event before
                    // the stored login is removed and logout2 runs.
                    LocalStore.getInstance(AccountDeleteActivity.this).deleteLogin(user.getIdx());
                    LocalStore.getInstance(AccountDeleteActivity.this).setRoomUsers(null);
                    LoginManager2.getInstance(AccountDeleteActivity.this).logout2(true, false);
                    AdManager.getInstance().setFlagC(true);
                } else if (result == 4) {
                    ToastUtil.showText(getString(R.string.delete_unused));
                } else if (result == 5) {
                    ToastUtil.showText(getString(R.string.delete_not_found));
                }
            }

            @Override
            protected void onFailed(String msg, Exception e) {
                // Failure handling is left to the base callback; this screen adds nothing.
                super.onFailed(msg, e);
            }
        });
    }
}
