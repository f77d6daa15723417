package com.zalveren.miaolive.ui.activity;

import android.view.View;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.ui.view.TaskPopup;

/**
 * My daily tasks: the task panel opens over this page and closing it closes the page.
 */
public class MyTaskActivity extends BaseActivity {

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.task_to_play);
    }

    @Override
    public void initView() {
        View root = bindingInflate(R.layout.fragment_task_active).getRoot();
        root.post(() -> {
            TaskPopup popup = new TaskPopup(this, root);
            popup.setOnDismissListener(this::finish);
            popup.show2();
        });
    }
}
