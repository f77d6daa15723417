package com.zalveren.miaolive.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's titled screens: the subclass sets its content in initView (mostly through
 * bindingInflate), and the action bar, when it shows, carries initTitle and a back arrow.
 */
public abstract class BaseActivity extends MobileActivity {

    protected ActionBar actionBar;

    public abstract boolean isShowActionBar();

    public abstract String initTitle();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isShowActionBar()) {
                actionBar.setTitle(initTitle());
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        // After the bar's title, so that a screen may name itself in initView (e.g. by the user it is about).
        initView();
    }

    /**
     * Sets the layout as the screen's content and returns its binding.
     */
    public <T extends ViewDataBinding> T bindingInflate(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
