/*
 * Implements the sign-up screen. onCreate binds the layout, routes clicks to onClick and prepares
 * a wait dialog. The submit button calls submitRegistration, which checks the form fields in a
 * fixed order and stops at the first failure with a toast. If every check passes, it posts a
 * signed request and handles the pipe-separated reply in a callback. A success reply returns the
 * credentials to the caller through setResult and closes the screen. A failure reply shows an
 * alert.
 */
package com.zalveren.miaolive.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.databinding.ActivityMliveRegisterBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.fragment.WaitDialog;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.JsonCallback;

import app.login.ServerUrls;

import io.rong.imkit.R;

import crypto.SignUtil;

import app.util.StatusBarHelper;
import app.util.TextFormatter;
import app.util.ToastUtil;

/**
 * Registration screen with username, password and email.
 */
public class RegisterMLiveActivity extends MobileActivity {

    // UI references.
    private ActivityMliveRegisterBinding binding;
    /**
     * Created once in onCreate and reused for every submit, so binding and this dialog must exist
     * before any click arrives.
     */
    private WaitDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent and light status bar styling is applied only on API 23 and above; older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置沉浸式状态栏
            StatusBarHelper.setTranslucentStatusBar(getWindow());
            StatusBarHelper.setLightStatusBar(getWindow());
        }

        // R is imported from io.rong.imkit, so the layout, string, id and style resources below
        // are all resolved through that class.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mlive_register);
        // Both the back and submit buttons arrive at onClick, which dispatches on the view id.
        binding.setClickListener(this::onClick);

        loadingDialog = new WaitDialog();
        loadingDialog.setMessage("Loading...");
    }

    /**
     * Checks for null and isShowing first, so it can be called even when the dialog was never
     * shown. dismissAllowingStateLoss avoids the exception a plain dismiss throws if the reply
     * arrives after the activity state was saved.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The binding names do not match what the fields hold: nicknameEdit holds the username,
     * codeEdit the password, passwordEdit the confirmation and phoneEdit the email.
     */
    private void submitRegistration() {
        // Read and validate the form values.
        String userNameStr = binding.nicknameEdit.getText().toString();
        if (TextUtils.isEmpty(userNameStr)) {
            ToastUtil.showText(getResources().getString(R.string.user_name_empty));
            return;
        }

        if (!TextFormatter.isValidUsername(userNameStr)) {
            ToastUtil.showText(getResources().getString(R.string.register_user_name_incorrect));
            return;
        }

        String pwdStr = binding.codeEdit.getText().toString();
        if (TextUtils.isEmpty(pwdStr)) {
            ToastUtil.showText(getResources().getString(R.string.password_empty));
            return;
        }

        String confirmStr = binding.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(confirmStr)) {
            ToastUtil.showText(getResources().getString(R.string.password_empty));
            return;
        }

        // The equality check runs before the alphanumeric check, so a mismatched pair is reported
        // even if the password contains symbols.
        if (!pwdStr.equals(confirmStr)) {
            ToastUtil.showText(getResources().getString(R.string.password_not_match));
            return;
        }

        // Only pwdStr is checked for character class; confirmStr passes implicitly because it was
        // just shown to be equal.
        if (!TextFormatter.isAlphanumeric(pwdStr)) {
            ToastUtil.showText(getResources().getString(R.string.register_password_incorrect));
            return;
        }

        String emailStr = binding.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(emailStr)) {
            ToastUtil.showText(getResources().getString(R.string.email_empty));
            return;
        }

        if (!TextFormatter.isValidEmail(emailStr)) {
            ToastUtil.showText(getResources().getString(R.string.register_email_incorrect));
            return;
        }

        // The dialog is shown only after every early return, so a validation failure never leaves
        // it on screen.
        loadingDialog.show(getSupportFragmentManager());

        // The timestamp is in whole seconds, and the same value is sent as "ts" and folded into
        // the signature.
        long time = System.currentTimeMillis() / 1000;
        String encPwd = SignUtil.encrypt(pwdStr);

        // The signature input is the lowercased username, the encrypted password, the timestamp
        // and a fixed constant, joined by "|". For example, user "Bob" at ts 1000 gives
        // "bob|<encPwd>|1000|" followed by the constant. Only the signature lowercases the name;
        // the "username" param keeps its case.
        String sign = SignUtil.encrypt(userNameStr.toLowerCase() + "|" + encPwd + "|" + time + "|"
                + "SIGN_SALT_PLACEHOLDER");

        HttpRequest httpRequest = new HttpRequest(ServerUrls.getInstance().getRegisterUrl());
        httpRequest.addParam("username", userNameStr);
        httpRequest.addParam("password", encPwd);
        // The confirmation is encrypted separately, not copied from encPwd.
        httpRequest.addParam("password2", SignUtil.encrypt(confirmStr));
        httpRequest.addParam("email", emailStr);
        httpRequest.addParam("ts", String.valueOf(time));

        httpRequest.addParam("platform", "Android");
        httpRequest.addParam("sign", sign);

        RequestHelper.postJsonBody(httpRequest, new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String s) {
                // Anything other than HTTP 200, an empty body or a body without "|" produces no
                // message, and the only effect is the dismiss at the end.
                if (code == 200) {
                    if (!TextUtils.isEmpty(s)) {
                        // The split uses "\\|" because split takes a regex and an unescaped | is
                        // alternation. For example, "000|ok" becomes ["000", "ok"].
                        String[] result = s.split("\\|");
                        if (result.length > 1) {
                            String status = result[0];
                            if ("000".equals(status)) {
                                ToastUtil.showText("Register Success!");
                                Intent resultIntent = new Intent(RegisterMLiveActivity.this, LoginMLiveActivity.class);
                                resultIntent.putExtra("userName", userNameStr);
                                // The plain, unencrypted password is handed back to the caller
                                // along with the username.
                                resultIntent.putExtra("password", pwdStr);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                // On any status other than "000", the second field of the reply is
                                // shown as the alert text.
                                new AlertDialog.Builder(RegisterMLiveActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setMessage(result[1])
                                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            }

                        }
                    }
                }

                // Runs after every branch of onSuccess, including the success branch that has
                // already called finish.
                dismissLoadingDialog();
            }
        });


    }

    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.register_back: {
                // Back reports RESULT_CANCELED with no data, so the caller receives no
                // credentials.
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
            case R.id.register_submit: {
                submitRegistration();
            }
            break;
        }
    }
}
