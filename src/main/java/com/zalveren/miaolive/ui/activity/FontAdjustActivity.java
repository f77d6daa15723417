/*
 * Lets the user pick the chat font size and previews it on three sample chat lines. The size is
 * stored as an int under "font_size". initView applies a stored value to both the preview and the
 * adjust control, and each change from FontAdjustView is saved and applied to the preview.
 */
package com.zalveren.miaolive.ui.activity;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.FontAdjustView;
import com.zalveren.miaolive.ui.view.RoomMessageView;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtils;

public class FontAdjustActivity extends BaseActivity implements FontAdjustView.OnFontChangeListener {
    private RoomMessageView messageView;

    @Override
    public String initTitle() {
        return getString(R.string.font_adjustment);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_font_adjust);
        FontAdjustView fontAdjustView = (FontAdjustView) findViewById(R.id.view_font_adjust);
        fontAdjustView.setOnFontChangeListener(this);
        setTitle(R.string.font_adjustment);
        this.messageView = (RoomMessageView) findViewById(R.id.messageView);
        this.messageView.addHistory(buildPreviewChats());
        // -1 is returned when nothing is saved, so both views keep their layout sizes until a size
        // has been picked once.
        int i = PrefsUtils.getInt("font_size", -1);
        if (i != -1) {
            RoomMessageView roomMessageView = this.messageView;
            float f = (float) i;
            roomMessageView.setTextSize(f);
            fontAdjustView.setFontSize(f);
        }
    }

    @Override
    public void onFontChanged(float size) {
        // The cast drops the fraction: 14.7 is stored as 14, though the preview shows 14.7 until
        // the screen is reopened.
        PrefsUtils.putInt("font_size", (int) size);
        this.messageView.setTextSize(size);
    }

    /**
     * Builds three fixed sample messages in display order. The third is addressed to the current
     * user's idx, so User.get() must return a user here.
     */
    private List<Chat> buildPreviewChats() {
        ArrayList arrayList = new ArrayList();
        Chat chat = new Chat(272);
        chat.setFromLevel(34);
        chat.setFromGrandLevel(66);
        chat.setFromUserName("Product meow");
        chat.setContent("@Boss Of course, scroll down to below and can be seen preview as well\n");
        Chat chat2 = new Chat(272);
        chat2.setFromUserName("Product meow");
        chat2.setFromLevel(11);
        chat2.setFromGrandLevel(66);
        chat2.setContent("@Product meow Hearing that the size of the font public chat can be changed?");
        Chat chat3 = new Chat(272);
        chat3.setFromUserName("Program meow");
        chat3.setFromGrandLevel(66);
        chat3.setFromLevel(30);
        chat3.setToUserIdx(User.get().getIdx());
        chat3.setContent("@You Big size, small size, make it amazing, let’s try it");
        arrayList.add(chat);
        arrayList.add(chat2);
        arrayList.add(chat3);
        return arrayList;
    }
}
