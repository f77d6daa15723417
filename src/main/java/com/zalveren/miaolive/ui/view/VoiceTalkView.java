/*
 * Draws one voice-chat seat, inflated through data binding, with an avatar, a decoration frame, a
 * name, a mute icon and a talking animation. setLockSeat picks one of three looks from a RoomUser:
 * locked, occupied (non-zero idx) or empty. resizeSeats sizes the avatar as given, picks ring and
 * frame sizes by whether the width equals the 43 dp default, and sets the root size by seat
 * position. setTalking starts the WebP animation once and stops it when talking ends, tracking
 * this in a flag.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VoiceTalkBinding;
import com.zalveren.miaolive.model.RoomUser;

import app.util.AndroidUtils;

public class VoiceTalkView extends ConstraintLayout {

    /**
     * Set when the talking animation starts and cleared only after a WebpDrawable is stopped, so
     * repeated setTalking(true) calls do not restart it.
     */
    private boolean talking;//是否说话中
    private VoiceTalkBinding binding;

    public VoiceTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this view.
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_talk, this, true);
        TypedArray distance = context.obtainStyledAttributes(attrs, R.styleable.VoiceTalkView);
        distance.getDimension(R.styleable.VoiceTalkView_talk_avatar_width, AndroidUtils.dpToPx(43.0F));
        distance.getDimension(R.styleable.VoiceTalkView_talk_avatar_height, AndroidUtils.dpToPx(43.0F));
        // The TypedArray has to be recycled after reading.
        distance.recycle();
    }

    /**
     * width and height are pixels applied directly to the avatar; position selects the root
     * height.
     */
    public void resizeSeats(int width, int height, int position) {

        //调整头像
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivHead.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.ivHead.setLayoutParams(layoutParams);

        // Exact pixel comparison with 43 dp. A width of 60 dp gets a 70 dp ring and an 80 dp
        // frame; exactly 43 dp gets 63 dp and 70 dp.
        if (width != AndroidUtils.dpToPx(43.0F)) {
            //调整说话动画
            layoutParams = (ConstraintLayout.LayoutParams) binding.ivTalking.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPx(70.0F);
            layoutParams.height = AndroidUtils.dpToPx(70.0F);
            binding.ivTalking.setLayoutParams(layoutParams);

            //装扮
            layoutParams = (ConstraintLayout.LayoutParams) binding.ivSkinHead.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPx(80.0F);
            layoutParams.height = AndroidUtils.dpToPx(80.0F);
            binding.ivSkinHead.setLayoutParams(layoutParams);
        } else {
            //调整说话动画
            layoutParams = (ConstraintLayout.LayoutParams) binding.ivTalking.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPx(63.0F);
            layoutParams.height = AndroidUtils.dpToPx(63.0F);
            binding.ivTalking.setLayoutParams(layoutParams);

            //装扮
            layoutParams = (ConstraintLayout.LayoutParams) binding.ivSkinHead.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPx(70.0F);
            layoutParams.height = AndroidUtils.dpToPx(70.0F);
            binding.ivSkinHead.setLayoutParams(layoutParams);
        }

        //调整根布局尺寸
        ViewGroup.LayoutParams rootParams = binding.layoutRoot.getLayoutParams();
        // All seats are 85 dp wide; the seat at position 0 is 80 dp tall and the others 75 dp.
        if (position == 0) {//麦序一
            rootParams.width = AndroidUtils.dpToPx(85.0F);
            rootParams.height = AndroidUtils.dpToPx(80.0F);
        } else {
            rootParams.width = AndroidUtils.dpToPx(85.0F);
            rootParams.height = AndroidUtils.dpToPx(75.0F);
        }
        binding.layoutRoot.setLayoutParams(rootParams);
    }

    /**
     * 设置头像
     */
    public void setHead(String url) {
        binding.ivHead.setImage(url);
    }

    /**
     * Lock is checked first, so a locked seat shows the lock icon even when it has a user.
     */
    public void setLockSeat(RoomUser roomUser1) {
        // The avatar is made visible in all three states; each branch then sets its image.
        binding.ivHead.setVisibility(VISIBLE);
        if (roomUser1.isLock()) {
            //锁麦
            setSkinHead("");
            setNameVisible(false);
            setOtherMute(false);
            binding.ivHead.setImageResource(R.drawable.mic_equip_icon_huadun);
        } else if (roomUser1.getIdx() != 0) {
            //使用中
            setNameVisible(true);
            setName(roomUser1.getNickname());
            setHead(roomUser1.getPhoto());
            setSkinHead(roomUser1.getSkinHeadUrl());
            // The mute icon follows the user's isCloseTalk flag.
            setOtherMute(roomUser1.isCloseTalk());
        } else {
            setSkinHead("");
            setNameVisible(false);
            setOtherMute(roomUser1.isCloseTalk());
            binding.ivHead.setImageResource(R.drawable.mic_equip_icon_hand);
        }
    }

    /**
     * 设置名称
     */
    public void setName(String name) {
        // Null or empty names show empty text.
        if (TextUtils.isEmpty(name)) {
            binding.tvName.setText("");
        } else {
            binding.tvName.setText(name);
        }
    }

    /**
     * 设置名字可见
     */
    public void setNameVisible(boolean enable) {
        binding.tvName.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 其他连麦静音
     */
    public void setOtherMute(boolean enable) {
        binding.ivMute.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 设置皮肤头像
     */
    public void setSkinHead(String url) {
        binding.ivSkinHead.setImage(url);
    }

    /**
     * 设置语音状态
     */
    public void setTalking(boolean b) {
        PhotoView photo = binding.ivTalking;
        // Visibility follows b before the animation logic runs.
        photo.setVisibility(b ? VISIBLE : GONE);
        if (b) {
            // The animation is started only on a change from not talking.
            if (!talking) {
                talking = true;
                photo.setWebpAnim(R.drawable.login_bg_gif);
            }
        } else {
            Drawable d = photo.getDrawable();
            if (d != null) {
                if (talking) {
                    // Only a WebpDrawable is stopped, and only then does talking go back to false.
                    if (d instanceof WebpDrawable) {
                        ((WebpDrawable) d).stop();
                        talking = false;
                    }
                }
            }
        }

    }
}
