package com.zalveren.miaolive.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityLoginBinding;
import com.zalveren.miaolive.base.MobileActivity;

import app.config.LoginManager2;
import app.login.FacebookLogin;
import app.login.GoogleLogin;
import app.login.LineLogin;
import app.login.LoginCallback;
import app.login.LoginProvider;
import app.login.TwitterLogin;
import app.login.WeChatLogin;
import app.util.ToastUtil;

/**
 * Login screen: account and password, the agreement check box, and sign-in through app/login's providers
 * (Facebook, Google, LINE, Twitter, WeChat). Every way ends in LoginManager2's socket login, which opens home on
 * success; the MLive ID text opens LoginMLiveActivity.
 */
public class LoginActivity extends MobileActivity implements LoginCallback {

    private ActivityLoginBinding binding;
    private FacebookLogin facebookLogin;
    private GoogleLogin googleLogin;
    private LineLogin lineLogin;
    private TwitterLogin twitterLogin;
    private WeChatLogin weChatLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setClickListener(this::onClick);

        facebookLogin = new FacebookLogin(this);
        googleLogin = new GoogleLogin(this, null);
        lineLogin = new LineLogin(this);
        twitterLogin = new TwitterLogin(this);
        weChatLogin = new WeChatLogin(this);
    }

    /**
     * The agreement must be ticked before any login; a toast asks for it otherwise.
     */
    private boolean agreed() {
        if (!binding.checkBox20.isChecked()) {
            ToastUtil.showResource(R.string.login_agreement);
        }
        return binding.checkBox20.isChecked();
    }

    private void signIn(LoginProvider provider) {
        if (!agreed()) {
            return;
        }
        provider.setCallback(this);
        if (!provider.login()) {
            ToastUtil.showResource(R.string.login_fail);
        }
    }

    public void onClick(View view) {
        if (view == binding.firstText) {
            if (agreed()) {
                // Type 0: the account and its password, which LoginManager2 signs before sending.
                LoginManager2.getInstance(this).login2(binding.editText17.getText().toString(),
                        binding.editText19.getText().toString(), 0, true);
            }
        } else if (view == binding.secondText) {
            startActivity(new Intent(this, LoginMLiveActivity.class));
        } else if (view == binding.firstImage) {
            signIn(facebookLogin);
        } else if (view == binding.secondImage) {
            signIn(googleLogin);
        } else if (view == binding.thirdImage) {
            signIn(lineLogin);
        } else if (view == binding.fifthImage) {
            signIn(twitterLogin);
        } else if (view == binding.seventhImage) {
            signIn(weChatLogin);
        }
    }

    /**
     * A provider's account logs in to the socket under the provider's type, with its token as the password. LINE
     * may answer on a pool thread, so every answer is handled on the main thread.
     */
    @Override
    public void onLoginSuccess(String nickName, String loginName, String afAccessToken, String userPwd, int loginComeFrom) {
        runOnUiThread(() -> LoginManager2.getInstance(this).login2(loginName, afAccessToken, loginComeFrom, true));
    }

    @Override
    public void onLoginFailed(String cause) {
        runOnUiThread(() -> ToastUtil.showText(cause));
    }

    @Override
    public void onCancel() {
        runOnUiThread(() -> ToastUtil.showResource(R.string.login_cancel));
    }

    /**
     * The providers' sign-in screens answer here: Google's by its request code, the others through their own
     * handlers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        twitterLogin.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleLogin.requestCode) {
            googleLogin.handleSignInTask(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else {
            lineLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
