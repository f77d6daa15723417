package com.zalveren.miaolive.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityMliveLoginBinding;
import com.zalveren.miaolive.base.MobileActivity;

import app.config.LoginManager2;
import app.util.ToastUtil;

/**
 * MLive ID login: account and password with the agreement check box, and registration, whose new account
 * (RegisterMLiveActivity's result) fills the fields and logs in.
 */
public class LoginMLiveActivity extends MobileActivity {

    private static final int REQUEST_REGISTER = 1;

    private ActivityMliveLoginBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mlive_login);
        binding.setClickListener(this::onClick);
    }

    /**
     * Type 0: the account and its password, which LoginManager2 signs before sending; the agreement must be
     * ticked first.
     */
    private void login() {
        if (!binding.checkBox20.isChecked()) {
            ToastUtil.showResource(R.string.login_agreement);
            return;
        }
        LoginManager2.getInstance(this).login2(binding.editText17.getText().toString(),
                binding.editText19.getText().toString(), 0, true);
    }

    public void onClick(View view) {
        if (view == binding.thirdImage) {
            finish();
        } else if (view == binding.secondText) {
            login();
        } else if (view == binding.thirdText) {
            startActivityForResult(new Intent(this, RegisterMLiveActivity.class), REQUEST_REGISTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            binding.editText17.setText(data.getStringExtra("userName"));
            binding.editText19.setText(data.getStringExtra("password"));
            login();
        }
    }
}
