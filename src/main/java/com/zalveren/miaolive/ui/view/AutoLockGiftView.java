/*
 * Compact view showing a gift icon and a received/total count for an auto-lock gift, hiding itself
 * once the total is reached. setAutoLockGiftInfo caches the last gift id so the icon is reloaded
 * only when the gift changes. Hiding resets that cache, so the next shown info always reloads the
 * icon.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AutoLockGiftInfo;

import app.config.GiftManager;

public class AutoLockGiftView extends LinearLayout {

    private Context context;
    private View rootView;

    private LinearLayout container;
    private SimpleDraweeView giftImage;
    private TextView countText;

    private int giftId;

    public AutoLockGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_auto_lock_container, this);
        initViews();
    }

    private void initViews() {
        container = rootView.findViewById(R.id.ll_auto_container);
        giftImage = rootView.findViewById(R.id.img_auto_gift);
        countText = rootView.findViewById(R.id.tv_count);
    }

    public void setAutoLockGiftInfo(AutoLockGiftInfo info) {
        // A null info or context leaves the view unchanged.
        if (info != null && context != null) {
            // Received reaching the total hides the view.
            if (info.getnRecvCount() >= info.getnTotalCount()) {
                setAutoLockGiftInfoVisible(false);
                return;
            }
            setAutoLockGiftInfoVisible(true);
            if (giftId != info.getnGiftId()) {
                Uri uri = Uri.parse("file://" + GiftManager.getInstance(context).getGiftIconPath(info.getnGiftId()));
                if (uri != null) giftImage.setImageURI(uri);
                giftId = info.getnGiftId();
            }
            countText.setText(info.getnRecvCount() + "/" + info.getnTotalCount());
        }
    }

    public void setAutoLockGiftInfoVisible(boolean visible) {
        // Resetting giftId to 0 forces an icon reload the next time info arrives, even for the
        // same gift.
        if (visible == false) giftId = 0;
        if (container != null)
            container.setVisibility(visible ? VISIBLE : GONE);
    }
}
