/*
 * Drives three overlay panels found in an inflated layout: a transfer banner pointing to another
 * room, a firework sender card and a timed firecracker marquee. onFinishInflate looks up the
 * panels and routes taps on the transfer and firework panels to onClick, so the show methods and
 * onClick depend on it having run. The show methods store the latest FireworkTransfer or Firework,
 * which onClick later reads to post an EventChangeRoom on the EventBus, show a short in-view
 * message, or pass the sender index to the registered FireworkClickListener. Descriptions are
 * built as HTML whose inline medal icons are resolved by the shared imageGetter.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.event.EventChangeRoom;

import org.greenrobot.eventbus.EventBus;

import app.util.AndroidUtils;
import app.util.UserBadgeRes;

public class FireworkView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout firecrackerLayout;
    private RelativeLayout transferLayout;
    private RelativeLayout fireworkLayout;
    private Context context;
    private FireworkTransfer transfer;
    private TextView messageView;
    /**
     * Shrinks the marquee container during a firecracker countdown; kept so hideFirecracker can
     * cancel it.
     */
    private ValueAnimator widthAnimator;
    /**
     * Room-switch dialog opened by onClick; dismissDialog and detaching from the window close it.
     */
    private AlertDialog dialog;
    private FireworkClickListener clickListener;
    private Firework firework;

    /**
     * Receives the sender index of the displayed firework when its panel is tapped.
     */
    public interface FireworkClickListener {
        void onFireworkClick(int idx);
    }

    // The source is either a drawable resource id or a file path.
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            if (!source.contains(".")) {
                try {
                    int resId = Integer.parseInt(source);
                    // A zero id is skipped, so a medal lookup that yields 0 renders no image.
                    if (resId != 0) {
                        drawable = context.getResources().getDrawable(resId);
                        if (drawable != null) {
                            // Halving the bounds, e.g. a 48x48 intrinsic drawable is drawn at
                            // 24x24 in the text.
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // Running out of memory while decoding leaves drawable null, so the tag
                    // renders without an image.
                    System.gc();
                }
            } else {
                drawable = Drawable.createFromPath(source);
                if (drawable == null) {
                    return null;
                }
                int viewSize = AndroidUtils.dpToPxWithContext(context, 20.0F);
                drawable.setBounds(0, 0, viewSize, viewSize);
            }
            return drawable;
        }
    };

    public FireworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firecrackerLayout = findViewById(R.id.firecracker_layout);
        transferLayout = findViewById(R.id.transfer_layout);
        transferLayout.setOnClickListener(this);

        fireworkLayout = findViewById(R.id.firework_layout);
        fireworkLayout.setOnClickListener(this);
        messageView = findViewById(R.id.message_view);
    }

    /**
     * The transfer is stored before the room check, so a tap on an already visible banner still
     * works with the newest data even when this one is not shown.
     */
    public void showFireworkTransfer(FireworkTransfer transfer) {
        if (transfer == null) {
            return;
        }
        this.transfer = transfer;
        // A transfer into the room of the current anchor is not displayed.
        if (transfer.getRoomid() == AppHolder.getInstance().getCurrentAnchor().getRoomId()) {
            return;
        }

        // Hiding a visible banner first restarts the show sequence for the new transfer.
        if (transferLayout.getVisibility() == VISIBLE) {
            transferLayout.setVisibility(GONE);
            transferLayout.setBackgroundResource(R.drawable.fireworks_c);
        }

        transferLayout.setVisibility(VISIBLE);
        TextView descriptionView = transferLayout.findViewById(R.id.transfer_description);
        // A fromIdx of -1 shows only the spinning target avatar with no background or description;
        // any other value slides the banner in with the full sentence.
        if (transfer.getFromIdx() == -1) {
            transferLayout.setBackgroundDrawable(null);
            descriptionView.setVisibility(GONE);
        } else {
            Animation translate = AnimationUtils.loadAnimation(context, R.anim.firework_translate);
            transferLayout.startAnimation(translate);
            transferLayout.setBackgroundResource(R.drawable.fireworks_c);
            int fromLevel = UserBadgeRes.getMedalIcon(transfer.getFromLevel());
            // Names are HTML-escaped because they are spliced into markup passed to Html.fromHtml;
            // String.valueOf turns a null name into the text null.
            String fromName = TextUtils.htmlEncode(String.valueOf(transfer.getFromName()));
            int toLevel = UserBadgeRes.getMedalIcon(transfer.getToLevel());
            String toName = TextUtils.htmlEncode(String.valueOf(transfer.getToName()));
            // The closing font tag here ends the font opened just before toName.
            String about = "&nbsp;&nbsp;" + context.getResources().getString(R.string.firework_about) + "</font>";

            // Each img src carries a medal resource id as a number, which imageGetter turns back
            // into a half-size drawable.
            SpannableString spannableString = new SpannableString(Html.fromHtml("<img src = '" + fromLevel + "'/>" +
                            "<font color =\"#772708\"  style =\"font-weight:bold;\">" + fromName + "&nbsp;&nbsp;" +
                            "exist&nbsp;&nbsp;" +
                            "</font><img src = '" + toLevel + "'/><font color =\"#772708\">" + toName +
                            about
                    , imageGetter, null));
            descriptionView.setText(spannableString);
            descriptionView.setVisibility(VISIBLE);

        }

        // Spins img_to one full turn every 5 s around its own centre, forever, until hideTransfer
        // cancels it.
        RotateAnimation frAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        frAnimation.setDuration(5000);
        frAnimation.setRepeatCount(Animation.INFINITE);
        frAnimation.setInterpolator(new LinearInterpolator());
        frAnimation.setRepeatMode(Animation.RESTART);
        transferLayout.findViewById(R.id.img_to).startAnimation(frAnimation);

        // Fades the target photo between full and 20% opacity in 500 ms steps after a 300 ms start
        // delay, reversing direction each cycle.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        SimpleDraweeView imgToPhoto = transferLayout.findViewById(R.id.img_to_photo);
        imgToPhoto.setImageURI(transfer.getToPhoto());
        imgToPhoto.startAnimation(alphaAnimation);

        // After 10 s the description and background are removed while the banner itself stays
        // visible; each call schedules its own removal, not tied to a particular transfer.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                transferLayout.findViewById(R.id.transfer_description).setVisibility(GONE);
                transferLayout.setBackgroundDrawable(null);
            }
        }, 10 * 1000);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Dismissing before detach keeps the dialog from outliving the window this view belongs to.
     */
    @Override
    protected void onDetachedFromWindow() {
        dismissDialog();
        super.onDetachedFromWindow();
    }

    public void hideFirecracker() {
        if (firecrackerLayout == null) {
            return;
        }

        // The marquee frame animation is stopped only if the image really holds an
        // AnimationDrawable.
        ImageView marquee = firecrackerLayout.findViewById(R.id.marquee);
        Drawable drawable = marquee.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }

        // Cancelling also fires the animator's onAnimationEnd listener, which resets the marquee
        // width to 300dp and hides the panel.
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
            widthAnimator = null;
        }
        firecrackerLayout.setVisibility(GONE);
    }

    /**
     * Cancels the two infinite view animations started by showFireworkTransfer before hiding; a
     * banner that is already hidden is left untouched.
     */
    public void hideTransfer() {
        if (transferLayout == null) {
            return;
        }

        if (transferLayout.getVisibility() != VISIBLE) {
            return;
        }
        Animation animation = transferLayout.findViewById(R.id.img_to_photo).getAnimation();
        if (animation != null) {
            animation.cancel();
        }

        Animation animation2 = transferLayout.findViewById(R.id.img_to).getAnimation();
        if (animation2 != null) {
            animation2.cancel();
        }

        transferLayout.setVisibility(GONE);
    }

    public void hideFireworkLayout() {
        if (fireworkLayout == null) {
            return;
        }
        fireworkLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {

        // Transfer taps offer to switch to the target room; firework taps forward the sender index
        // to the listener.
        switch (v.getId()) {
            case R.id.transfer_layout:
                if (transfer == null) {
                    return;
                }
                // With the camera on and the banner present, a 3 s message is shown instead of the
                // dialog.
                if (AppHolder.getInstance().getCameraOn()) {
                    if (transferLayout == null) {
                        dialog = new AlertDialog.Builder(context).setTitle(R.string.firework_delivery).
                                setMessage(context.getString(R.string.firework_other_room, transfer.getToName())).
                                setNegativeButton(R.string.cancel, null).
                                setPositiveButton(R.string.entry, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The Anchor carries the room id, server id and user index
                                        // taken from the stored transfer.
                                        Anchor anchor = new Anchor();
                                        anchor.setRoomId(transfer.getRoomid());
                                        anchor.setServerId(transfer.getServerid());
                                        anchor.setUserIdx(transfer.getToIdx());
                                        EventBus.getDefault().post(new EventChangeRoom(anchor));
                                        // v is the tapped banner, hidden once the switch is
                                        // requested.
                                        v.setVisibility(GONE);
                                    }
                                }).show();

                    } else {
                        // A repeat tap while the message is still shown does nothing, so only one
                        // hide callback is pending at a time.
                        if (messageView.getVisibility() == VISIBLE) {
                            return;
                        }
                        messageView.setText(getResources().getString(R.string.firework_switch_room, transfer.getToName()));
                        messageView.setVisibility(VISIBLE);

                        messageView.postDelayed(() -> messageView.setVisibility(GONE), 3000);
                    }

                } else {
                    dialog = new AlertDialog.Builder(context).setTitle(R.string.firework_delivery).
                            setMessage(context.getString(R.string.firework_other_room, transfer.getToName())).
                            setNegativeButton(R.string.cancel, null).
                            setPositiveButton(R.string.entry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Anchor anchor = new Anchor();
                                    anchor.setRoomId(transfer.getRoomid());
                                    anchor.setServerId(transfer.getServerid());
                                    anchor.setUserIdx(transfer.getToIdx());
                                    EventBus.getDefault().post(new EventChangeRoom(anchor));
                                    v.setVisibility(GONE);
                                }
                            }).show();
                }
                break;
            case R.id.firework_layout:
                if (clickListener != null) {
                    clickListener.onFireworkClick(firework.getFromIdx());
                }
                break;
        }
    }

    public void setOnFireworkClickListener(FireworkClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Fills the sender card with name, photo and medal icon, then shows it; null input leaves the
     * card unchanged.
     */
    public void showFirework(Firework firework) {
        if (firework == null) {
            return;
        }
        this.firework = firework;
        TextView nickText = fireworkLayout.findViewById(R.id.nick_text);
        SimpleDraweeView thumbView = fireworkLayout.findViewById(R.id.thumb_view);
        ImageView sendLevel = fireworkLayout.findViewById(R.id.send_level);
        nickText.setText(firework.getFromName());
        thumbView.setImageURI(firework.getFromPhoto());
        sendLevel.setImageResource(UserBadgeRes.getMedalIcon(firework.getFromLevel()));
        fireworkLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides any transfer banner, then rewrites the description with the remaining seconds from
     * getLastTime.
     */
    public void showFirecracker(FireworkFirecracker firecracker) {
        hideTransfer();
        TextView descriptionView = firecrackerLayout.findViewById(R.id.description_view);
        int fromLevel = UserBadgeRes.getMedalIcon(firecracker.getFromLevel());
        String fromName = TextUtils.htmlEncode(String.valueOf(firecracker.getFromName()));
        String about = "&nbsp;&nbsp;" + context.getResources().getString(R.string.firework_about_1);
        int remain = firecracker.getLastTime();
        String openEnd = context.getResources().getString(R.string.firework_about_2) + "</font>";
        SpannableString spannableString = new SpannableString(Html.fromHtml("<img src = '" + fromLevel + "'/>" +
                        "<font color =\"#ffc600\">" + fromName + about + remain + openEnd
                , imageGetter, null));
        descriptionView.setText(spannableString);

        // Only a hidden panel starts a new countdown; while one runs, repeat calls just refresh
        // the text and the timer keeps its first duration.
        if (firecrackerLayout.getVisibility() != VISIBLE) {
            final View marqueeView = firecrackerLayout.findViewById(R.id.marquee_container);
            // Width runs linearly from 300dp down to 0 over lastTime seconds, e.g. a lastTime of
            // 30 gives a 30000 ms shrink.
            widthAnimator = ValueAnimator.ofInt(AndroidUtils.dpToPxWithContext(context, 300.0F), 0).setDuration(firecracker.getLastTime() * 1000);
            widthAnimator.setInterpolator(new LinearInterpolator());
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lpLeft = marqueeView.getLayoutParams();
                    lpLeft.width = value;
                    marqueeView.setLayoutParams(lpLeft);
                }
            });
            widthAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Width is restored to 300dp so the next countdown starts from full length.
                    ViewGroup.LayoutParams layoutParams = marqueeView.getLayoutParams();
                    layoutParams.width = AndroidUtils.dpToPxWithContext(context, 300.0F);
                    marqueeView.setLayoutParams(layoutParams);
                    firecrackerLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set on start, so the panel appears with the first frame and
                    // the check above treats it as running.
                    firecrackerLayout.setVisibility(VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.marquee)).getDrawable();
                    animationDrawable.start();

                }
            });
            widthAnimator.start();
        }

    }
}
