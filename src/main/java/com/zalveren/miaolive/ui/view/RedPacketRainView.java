/*
 * Drops a fixed batch of tappable red-packet images diagonally across the screen. setRedPacketType
 * must run before startRain, because it creates the ImageViews that animatePacket reads from
 * packetViews. Each layout pass places every packet just above the top edge and records its
 * leftward travel and final y in packetOffsetX and packetTargetY. startRain posts one delayed
 * handler message per packet index, and the handler animates that index. The end of the last
 * index's animation reports onRedRainEnded, while stopRain drops pending messages and cancels
 * running animations.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalveren.miaolive.R;

import app.config.ScreenMetrics;

import widget.RedPacketRainListener;

import app.util.AndroidUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class RedPacketRainView extends RelativeLayout {
    /**
     * Number of packets; it sizes all three arrays and is the range of message codes that
     * startRain posts and stopRain removes.
     */
    private int packetCount = 31;
    private Random random;
    private boolean locked = false;
    private int screenWidth;
    private ImageView[] packetViews;
    private int[] packetOffsetX;
    private float[] packetTargetY;
    private RainHandler handler = new RainHandler(this);
    private RedPacketRainListener listener;
    private int packetType;
    private Context context;
    private boolean isLive;

    /**
     * Holds the view only weakly, so delayed messages still queued after the view is discarded do
     * not keep it alive; a message arriving after collection is ignored.
     */
    private static class RainHandler extends Handler {
        private java.lang.ref.WeakReference<RedPacketRainView> viewRef;

        public RainHandler(RedPacketRainView view) {
            this.viewRef = new java.lang.ref.WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RedPacketRainView view = this.viewRef.get();
            if (view != null) {
                view.animatePacket(msg);
            }
        }
    }

    public RedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initArrays();
    }

    private void createPackets() {
        int i = 0;
        while (i < this.packetCount) {
            final ImageView packetView = new ImageView(this.context);
            // Type 1 selects the VIP image, any other value the normal one; the click handler
            // casts this background to AnimationDrawable, so both resources must be animation
            // drawables.
            packetView.setBackgroundResource(this.packetType == 1 ? R.drawable.red_packet_vip : R.drawable.red_packet_nomal);
            packetView.setLayoutParams(new LayoutParams(AndroidUtils.dpToPxWithContext(this.context, 70.0f), AndroidUtils.dpToPxWithContext(this.context, 70.0f)));
            addView(packetView);
            this.packetViews[i] = packetView;
            packetView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Clicks are ignored while locked, unless in live mode
                    if (!RedPacketRainView.this.locked || RedPacketRainView.this.isLive) {
                        ((AnimationDrawable) packetView.getBackground()).start();
                        if (RedPacketRainView.this.listener != null) {
                            RedPacketRainView.this.listener.unpackRedPacket();
                        }
                    }
                }
            });
            i++;
        }
    }

    private void animatePacket(Message msg) {
        int viewIndex = msg.what;
        invalidate();
        // A zero entry means onLayout has not yet recorded a path for this index, so fixed
        // fallback values are used instead.
        if (this.packetOffsetX[viewIndex] == 0 || this.packetTargetY[viewIndex] == 0.0f) {
            this.packetOffsetX[viewIndex] = 820;
            this.packetTargetY[viewIndex] = 2500.0f;
        }
        // Moves the packet to x = -(its width + start x) and down to the recorded target y; with
        // start x 900 and width 210 it ends at x = -1110, fully past the left edge.
        ViewPropertyAnimator propertyAnimator = this.packetViews[viewIndex].animate().x((float) (-this.packetOffsetX[viewIndex])).y(this.packetTargetY[viewIndex]);
        propertyAnimator.setDuration(4000);
        propertyAnimator.setInterpolator(new LinearInterpolator());
        // Only the highest index gets the end listener: it is posted last and every fall lasts the
        // same 4000 ms, so its end marks the end of the rain.
        if (viewIndex == this.packetCount - 1) {
            propertyAnimator.setListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    if (RedPacketRainView.this.listener != null) {
                        RedPacketRainView.this.listener.onRedRainEnded();
                    }
                    RedPacketRainView.this.clearAnimation();
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    private void initArrays() {
        this.packetViews = new ImageView[this.packetCount];
        this.packetOffsetX = new int[this.packetCount];
        this.packetTargetY = new float[this.packetCount];
        // Screen width is read once here; onLayout bases positions on it, not on this view's own
        // width.
        this.screenWidth = ScreenMetrics.getScreenWidth();
        this.random = new Random();
    }

    /**
     * With 31 packets the messages fire at 0, 300, … 9000 ms, so with 4000 ms falls the last
     * packet lands about 13 s after the call.
     */
    public void startRain() {
        for (int i = 0; i < this.packetCount; i++) {
            this.handler.sendEmptyMessageDelayed(i, i * 300);
        }
    }

    public void stopRain() {
        for (int i = 0; i < this.packetCount; i++) {
            this.handler.removeMessages(i);
            if (this.packetViews[i] != null) {
                // Clearing the listener before cancel keeps a cancelled last packet from firing
                // onRedRainEnded.
                this.packetViews[i].animate().setListener(null).cancel();
            }
        }
        clearAnimation();
    }

    /**
     * This assumes child i is packetViews[i % packetCount], so the packets must be the only
     * children, in creation order. Each layout pass picks new random positions.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                // Place each packet just above the top edge at a random x between 1/2 and 7/6 of the screen width
                int offsetX = this.screenWidth + (this.screenWidth / 6);
                int minX = this.screenWidth / 2;
                // Example: screen width 1080 gives an upper bound of 1260 and minX 540, so
                // nextInt(721) + 540 yields a start x from 540 to 1260 inclusive.
                offsetX = this.random.nextInt((offsetX - minX) + 1) + minX;
                this.packetOffsetX[i % this.packetCount] = v.getMeasuredWidth() + offsetX;
                // Target y grows with start x, so packets starting further right fall further; x
                // 900 with height 210 gives 900 × 3.7 − 210 = 3120.
                this.packetTargetY[i % this.packetCount] = (offsetX * 3.7f) - v.getMeasuredHeight();
                v.layout(offsetX, -v.getMeasuredHeight(), v.getMeasuredWidth() + offsetX, 0);
            }
        }
    }

    public void setIsLive(boolean live) {
        this.isLive = live;
    }

    public void setLock(boolean lock) {
        this.locked = lock;
    }

    public void setRedPacketListener(RedPacketRainListener listener) {
        this.listener = listener;
    }

    public void setRedPacketType(int redPacketType) {
        this.packetType = redPacketType;
        // Each call adds packetCount more children and overwrites packetViews with the new ones.
        createPackets();
    }
}
