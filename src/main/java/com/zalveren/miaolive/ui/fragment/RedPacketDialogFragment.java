/*
 * Runs a full-screen red packet rain over a given avatar and nickname, and the rain view reports
 * back through the RedPacketRainListener methods. onViewCreated reads the setup data from the
 * arguments and starts the rain. Each unpack request goes to BaseSocket, and the cash won arrives
 * later as an EventRedPacketCash on the main thread, where it is animated. When the rain ends, the
 * socket is told first and then the host's RedRainCallback. The fragment stays registered on
 * EventBus from onCreate to onDestroy, and closing is left to the host through
 * callback.closeRedRain.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import widget.RedPacketRainListener;
import widget.RedRainCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.RedPacketRainView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包雨式样
 */
public class RedPacketDialogFragment extends DialogFragment implements RedPacketRainListener {

    private RedPacketRainView rainView;
    private TextView cashText;
    private TextView tipText;
    /**
     * Sent along with the end-of-rain message to the socket.
     */
    private int giftId;
    /**
     * Locks the rain view. Unless isLive is also set, it stops unpackRedPacket from sending
     * anything.
     */
    private boolean hasPassword;
    private boolean isLive;
    /**
     * Identifies the packet in both socket calls and is passed back to the callback.
     */
    private int redPacketIndex;
    /**
     * Used only as the first value passed to callback.redRainEnded.
     */
    private int idx;
    private int redPacketType;
    /**
     * May be null. Both the end-of-rain report and the close icon check it before using it.
     */
    private RedRainCallback callback;

    public void setCallback(RedRainCallback callback) {
        this.callback = callback;
    }

    /**
     * The listener is cleared before stopping, so later listener calls from the view no longer
     * reach this fragment. Nothing happens if the view was never created.
     */
    public void releaseRain() {
        if (rainView != null) {
            rainView.setRedPacketListener(null);
            rainView.stopRain();
        }
    }

    @Override
    public void onRedRainEnded() {
        // The socket is told the rain is over whether or not a callback is set, and before the
        // callback runs.
        BaseSocket.getInstance().endUnPackRedPackage(redPacketIndex, giftId);

        if (callback != null) {
            callback.redRainEnded(idx, redPacketIndex, redPacketType);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy. onEvent checks getActivity because events
        // can arrive while the fragment has no activity.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onBackPressed is overridden to do nothing, so the back key never closes this full-screen
        // dialog.
        return new Dialog(getActivity(), R.style.FullScreenDialogFragment) {

            @Override
            public void onBackPressed() {
            }
        };

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.red_rain, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash redPacketCash) {
        if (getActivity() == null) return;

        int cash = redPacketCash.getCash();
        // A zero cash value shows nothing and leaves the previous text as it is.
        if (cash == 0) return;

        cashText.setTextColor(Color.YELLOW);
        cashText.setText("+" + cash);
        // The set is built with true, so both children share its 500 ms linear timing. The text
        // fades from opaque to transparent while it slides up from cashText.getY() + 100 px below
        // its place back to its place; with getY() at 300, it starts 400 px lower.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());

        Animation alpha = new AlphaAnimation(1, 0);
        Animation translate = new TranslateAnimation(0, 0, cashText.getY() + 100, 0);

        animationSet.addAnimation(alpha);
        animationSet.addAnimation(translate);
        cashText.startAnimation(animationSet);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is bound and the rain never starts, so every field keeps its
        // default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String photo = bundle.getString("photo");
            String nickname = bundle.getString("nickname");
            giftId = bundle.getInt("red_packet_gift_id");
            hasPassword = bundle.getBoolean("red_packet_password");
            isLive = bundle.getBoolean("is_live");
            idx = bundle.getInt("idx");
            redPacketIndex = bundle.getInt("red_packet_index");
            redPacketType = bundle.getInt("red_packet_type");

            TextView nicknameTextView = view.findViewById(R.id.nickname_text);
            nicknameTextView.setSelected(true);
            nicknameTextView.setText(nickname);

            rainView = view.findViewById(R.id.red_packet_rain);
            SimpleDraweeView img = view.findViewById(R.id.avatar_image);
            if ("".equals(photo) || photo == null) {
                img.setImageURI(Uri.parse("res:///" + R.drawable.default_head));
            } else {
                img.setImageURI(Uri.parse(photo));
            }

            cashText = view.findViewById(R.id.cash_text);
            tipText = view.findViewById(R.id.tip_text);

            // All options and the listener are set before startRain, so the view's first callbacks
            // already reach this fragment.
            rainView.setLock(hasPassword);
            rainView.setIsLive(isLive);
            rainView.setRedPacketType(redPacketType);
            rainView.setRedPacketListener(this);
            rainView.startRain();

            ImageView closeImage = view.findViewById(R.id.close_image);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.closeRedRain();
                    }
                }
            });
            // Type 1 shows tip A, and any other type shows tip B.
            tipText.setText(redPacketType == 1 ? R.string.get_red_packet_tip_A : R.string.get_red_packet_tip_B);
        }
    }

    /**
     * Sends an unpack request with a second argument of 0 only when the packet has no password or
     * the room is live. A packet with a password outside live mode sends nothing here.
     */
    @Override
    public void unpackRedPacket() {
        if (!hasPassword || isLive)
            BaseSocket.getInstance().unpackRedPackage(redPacketIndex, 0);
    }
}
