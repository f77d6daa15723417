/*
 * Asks the user to confirm intercepting a gift, showing the gift's hot icon. newInstance stores
 * the gift as a Serializable argument, onCreate reads it back, and onCreateView uses it. So the
 * gift is set before the view is built and is reread when the fragment is recreated. Cancel only
 * dismisses; OK hands the gift to the listener and then dismisses. onStart fixes the window at 270
 * by 200 dp.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import widget.InterceptListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Gift;

import app.util.ImageLoader;
import app.util.AndroidUtils;

public class InterceptGiftTipDF extends BaseDialogFragment implements View.OnClickListener {


    private InterceptListener listener;

    private Gift gift;

    /**
     * Put the gift in the arguments rather than a field so it is restored with the fragment.
     */
    public static InterceptGiftTipDF newInstance(Gift gift) {
        Bundle b = new Bundle();
        b.putSerializable("gift", gift);
        InterceptGiftTipDF df = new InterceptGiftTipDF();
        df.setArguments(b);
        return df;
    }


    public void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_ok:
                if (listener != null) {
                    // The listener is notified before dismiss; with no listener, OK acts like
                    // cancel.
                    listener.onInterceptGiftListener(gift);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments gift stays null, so no icon is loaded and OK passes null to the
        // listener.
        if (bundle == null) return;

        gift = (Gift) bundle.getSerializable("gift");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_intercept_gift, container, false);
        SimpleDraweeView giftIv = (SimpleDraweeView) v.findViewById(R.id.iv_gift);

        if (gift != null) {
            // The icon is loaded only when the hot icon string is non-empty; otherwise the
            // layout's default image stays.
            if (!TextUtils.isEmpty(gift.getHotIcon())){
                ImageLoader.loadImage(gift.getHotIcon(), giftIv);
            }
        }

        v.findViewById(R.id.bt_cancel).setOnClickListener(this);
        v.findViewById(R.id.bt_ok).setOnClickListener(this);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // Returns when there is no dialog or window, leaving the default size.
        if (d == null) return;
        Window w = d.getWindow();
        if (w == null) return;
        WindowManager.LayoutParams p = w.getAttributes();
        // Converted with the activity's density, e.g. at density 3 the window is 810 by 600 px.
        p.height = AndroidUtils.dpToPxWithContext(getActivity(), 200);
        p.width = AndroidUtils.dpToPxWithContext(getActivity(), 270);
        w.setAttributes(p);
    }

}
