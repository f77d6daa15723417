/*
 * Asks the user to confirm a follow gift, showing the gift's hot icon. newInstance puts the gift
 * into the arguments as a Serializable, and onCreate reads it back into a field. OK hands that
 * gift to the listener and then dismisses; cancel only dismisses. onStart sizes the window to 270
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

import widget.FollowGiftListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.Gift;

import io.rong.sight.R;

import app.util.AndroidUtils;
import app.util.ImageLoader;

public class FollowGiftTipDF extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate; it stays null when the fragment has no arguments.
     */
    private Gift gift;
    private FollowGiftListener listener;

    /**
     * The gift travels in the arguments under the key "gift", which onCreate reads.
     */
    public static FollowGiftTipDF newInstance(Gift gift) {
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        FollowGiftTipDF fragment = new FollowGiftTipDF();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(FollowGiftListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // On OK the listener is called before dismiss; when no listener is set, the dialog just
        // closes.
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_ok:
                if (listener != null)
                    listener.onFollowGiftListener(gift);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Without arguments, the gift stays null, onCreateView skips the icon, and OK passes null
        // to the listener.
        if (b == null) return;

        gift = (Gift) b.getSerializable("gift");
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.follow_gift_tip_df, container, false);
        SimpleDraweeView ivGift = (SimpleDraweeView) view.findViewById(R.id.ivGift);
        // The image is loaded only when a gift with a non-empty hot icon exists; otherwise the
        // view keeps its layout default.
        if (gift != null && !TextUtils.isEmpty(gift.getHotIcon())) {
            ImageLoader.loadImage(gift.getHotIcon(), ivGift);
        }
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart after super, because the dialog's window only exists once the dialog is
        // set up. The size is set again each time the fragment starts.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = AndroidUtils.dpToPxWithContext(getActivity(), 200);
            params.width = AndroidUtils.dpToPxWithContext(getActivity(), 270);
            window.setAttributes(params);
        }
    }

}
