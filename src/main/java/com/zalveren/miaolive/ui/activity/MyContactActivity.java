package com.zalveren.miaolive.ui.activity;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;

/**
 * The page for contacting the app's managers, under its title.
 */
public class MyContactActivity extends BaseActivity {

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.contact_manager);
    }

    @Override
    public void initView() {
        bindingInflate(R.layout.activity_contact);
    }
}
