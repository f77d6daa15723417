/*
 * Shows a centred prompt for an incoming PK invite that the user cannot cancel, and sends the
 * answer back over BaseSocket. newInstance stores the PkInvite as a Serializable argument,
 * onCreate reads it back, and onViewCreated shows the inviter's nickname and portrait. onClick
 * maps the two answer buttons to a response type and picks the repeat or the normal respond call
 * by the invite's flag. Any click that passes the rapid-click check closes the dialog, whether or
 * not an answer was sent.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.databinding.PkInviteBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.net.BaseSocket;

import app.util.ClickThrottle;
import app.util.AndroidUtils;

public class PkInviteDialogFragment extends BaseDialogFragment {

    private PkInviteBinding binding;
    private PkInvite invite;


    private void bindInvite() {
        // Without an invite, the nickname and avatar keep whatever the layout sets.
        if (invite == null) {
            return;
        }
        String nickName = invite.getnFromNickName();
        String faceUrl = invite.getnFromPortrait();
        // Null or empty values are shown as an empty string rather than passed through.
        binding.subtitleText.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        binding.avatarImage.setImage(TextUtils.isEmpty(faceUrl) ? "" : faceUrl);
    }

    public static PkInviteDialogFragment newInstance(PkInvite invite) {
        PkInviteDialogFragment fragment = new PkInviteDialogFragment();
        // A null invite leaves the arguments unset, so onCreate keeps invite null and onClick
        // sends no response.
        if (invite != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pkInvite", invite);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Stays 0 for any view other than the two answer buttons; then no response is sent, but
        // the dialog still closes below.
        int pkType = 0;
        switch (v.getId()) {
            case R.id.pk_invite_accept:
                pkType = 2;
                break;
            case R.id.accept_pk_bt:
                pkType = 1;
                break;
        }
        if(pkType != 0 && invite != null){
            if (invite.getFlag() == 1) {//重复约战
                // Flag 1 takes the repeat-invite call, whose last argument is 1, while the other
                // branch passes 0. Both send back the invite's PK time, user, room and server ids,
                // names and portraits, together with pkType and the order id.
                BaseSocket.getInstance().pkRepeatInviteRespond(invite.getPkTime(), invite.getnFromUserIdx(), invite.getnFromRoomId(),
                        invite.getnToUserIdx(), invite.getnToRoomId(), invite.getnFromServerId(), invite.getnToServerId(),
                        invite.getnFromNickName(), invite.getnToNickName(), invite.getnFromPortrait(), invite.getnToPortrait(), pkType, invite.getOrderId(), 1);
            } else {
                BaseSocket.getInstance().pkInviteRespond(invite.getPkTime(), invite.getnFromUserIdx(), invite.getnFromRoomId(), invite.getnToUserIdx(),
                        invite.getnToRoomId(), invite.getnFromServerId(), invite.getnToServerId(), invite.getnFromNickName(), invite.getnToNickName(),
                        invite.getnFromPortrait(), invite.getnToPortrait(), pkType, invite.getOrderId(), 0);
            }
        }
        // Closes even when no answer was sent, and tolerates being called after state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // Read in onCreate so that invite is set before onViewCreated binds it and before any
            // click.
            invite = (PkInvite) data.getSerializable("pkInvite");
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches are blocked on the dialog, and setCancelable(false) on the fragment also
        // blocks the back key, so only the buttons end the prompt.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_invite, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Fixed 320dp width, centred, with the height following the content.
        layoutParams.width = AndroidUtils.dpToPx(320.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.windowAnimations = R.style.PkDialogAnimation;
        window.setAttributes(layoutParams);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindInvite();
    }
}
