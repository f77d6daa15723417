/*
 * Shows the lucky-win results of the current gift inside a compound view inflated from lucky_view.
 * getWinCount takes the first LuckyWin from the gift's list and hands its count to showWinCount. A
 * small count is shown as text that fades in and then partly out. A large count becomes a row of
 * digit images that slides in and spins, and it vibrates and notifies the listener when the sender
 * is the current user. Each animation's end callback starts the next step, and the last step calls
 * getWinCount again, so queued wins play one after another. Tapping the sender avatar reports the
 * gift to the listener.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.adapter.ResourceImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowGiftEffects extends LinearLayout {

    private Context context;
    private SimpleDraweeView senderAvatar;
    private RelativeLayout winLayout;
    private FrameLayout effectContainer;
    private RelativeLayout countLayout;
    private TextView winText;
    private TextView winCountLabel;
    private TextView nameLabel;

    private ImageView spinIcon;
    private RelativeLayout topLayout;
    private RelativeLayout comboLayout;
    private ImageView comboIcon;
    private SimpleDraweeView receiverAvatar;

    private RelativeLayout avatarLayout;
    private TextView countText;

    private ResourceImageAdapter digitAdapter0;
    private ResourceImageAdapter digitAdapter1;
    private ResourceImageAdapter digitAdapter2;
    private ResourceImageAdapter digitAdapter3;
    private ResourceImageAdapter digitAdapter4;
    private ResourceImageAdapter digitAdapter5;

    private ListView digitList0;
    private ListView digitList1;
    private ListView digitList2;
    private ListView digitList3;
    private ListView digitList4;
    private ListView digitList5;

    /**
     * Each list holds the resource ids of num0 to num9 in order, so position i shows digit i;
     * initViews fills each list and hands it to the matching adapter.
     */
    private List<Integer> digitIds0 = new ArrayList<>();
    private List<Integer> digitIds1 = new ArrayList<>();
    private List<Integer> digitIds2 = new ArrayList<>();
    private List<Integer> digitIds3 = new ArrayList<>();
    private List<Integer> digitIds4 = new ArrayList<>();
    private List<Integer> digitIds5 = new ArrayList<>();

    private CountDownTimer hideTimer = null;

    /**
     * Gift whose lucky wins are played: getWinCount consumes its LuckyWin list, and its sender
     * index decides whether the device vibrates.
     */
    private Gift currentGift = null;
    private Gift pendingGift = null;

    private boolean busy = false;
    public int giftEffectsType;

    /**
     * Shared by fadeInWinText and slideInWinLayout, so it holds whichever of the two animations
     * was loaded last.
     */
    Animation animation = null;
    private GiftEffectsListener giftListener;


    public ShowGiftEffects(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Callbacks to the host: onLuckyWin fires after a large win by the current user has started
     * showing, and showUserDetail fires when the sender avatar is tapped while a gift is set.
     */
    public interface GiftEffectsListener {
        void onLuckyWin(ShowGiftEffects giftEffects);

        void showUserDetail(Gift gift);
    }

    public ShowGiftEffects(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Plays the next queued lucky win, if there is one. It returns while the small-win text or the
     * large-win layout is still visible, so only one win shows at a time. The end callbacks hide
     * their view before calling back here, which drains the list in order. The win is removed only
     * after showWinCount has started it.
     */
    private void getWinCount() {
        if (winText.getVisibility() == VISIBLE || winLayout.getVisibility() == VISIBLE)
            return;
        if (currentGift == null || currentGift.getLuckyWinList().isEmpty()) {
            return;
        }
        final LuckyWin win = currentGift.getLuckyWinList().get(0);
        showWinCount(win.getWinCount());
        currentGift.getLuckyWinList().remove(win);
    }

    /**
     * Looks up the drawable lucky_numN by name and wraps its numeric id in an img tag that
     * imageGetter parses back. For 7 the tag points at lucky_num7. A name that is not found gives
     * id 0, which imageGetter turns into no image.
     */
    private String numberToImageTag(int number) {
        int resId = getResources().getIdentifier("lucky_num" + number, "drawable",
                context.getPackageName());
        return "<img src = '" + resId + "'/>";
    }

    /**
     * Second half of the small-win path: fades winText from full to 40% alpha over 1.5 s, then
     * hides it and asks for the next win. The view becomes GONE only at the end, so getWinCount's
     * visibility guard holds until then.
     */
    private void fadeOutWinText() {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0.4f);
        fadeOut.setDuration(1500);
        winText.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                winText.setVisibility(GONE);
                getWinCount();
            }
        });
    }

    /**
     * Last step of the large-win path, run when the spin ends; hiding the layout first is what
     * lets getWinCount pass its guard.
     */
    private void hideWinLayout() {
        winLayout.setVisibility(GONE);
        getWinCount();
    }

    private void initViews() {
        // Inflating with a null root means the layout_ attributes on lucky_view's root are not
        // applied; addView then makes the tree this LinearLayout's child.
        View self = LayoutInflater.from(context).inflate(R.layout.lucky_view, null);
        topLayout = self.findViewById(R.id.toLayout);
        comboLayout = self.findViewById(R.id.comboLayout);
        winCountLabel = self.findViewById(R.id.countLabel);
        winCountLabel.setSelected(true);
        nameLabel = self.findViewById(R.id.nameLabel);
        nameLabel.setSelected(true);
        senderAvatar = self.findViewById(R.id.senderAvatar);
        // Tapping the sender avatar reports the gift being shown; with no listener or no gift the
        // tap does nothing.
        senderAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftListener != null && currentGift != null)
                    giftListener.showUserDetail(currentGift);
            }
        });

        effectContainer = self.findViewById(R.id.effectContainer);
        avatarLayout = self.findViewById(R.id.avatarLayout);
        receiverAvatar = self.findViewById(R.id.receiverAvatar);
        winLayout = self.findViewById(R.id.win_layout);
        comboLayout = self.findViewById(R.id.comboLayout);
        winText = self.findViewById(R.id.win_count_text);
        spinIcon = self.findViewById(R.id.lucky_spin_icon);
        countLayout = self.findViewById(R.id.countLayout);
        countText = self.findViewById(R.id.digit_count);
        comboIcon = self.findViewById(R.id.combo_icon);
        digitList0 = self.findViewById(R.id.digit_list0_00);
        digitList1 = self.findViewById(R.id.digit_list0);
        digitList2 = self.findViewById(R.id.digit_list1);
        digitList3 = self.findViewById(R.id.digit_list0_000);
        digitList4 = self.findViewById(R.id.digit_list0_0);
        digitList5 = self.findViewById(R.id.digit_list0_000_000);
        addView(self);

        comboLayout.setVisibility(INVISIBLE);
        comboIcon.setVisibility(INVISIBLE);

        digitList0.setVisibility(GONE);
        digitList1.setVisibility(GONE);
        digitList2.setVisibility(GONE);
        digitList3.setVisibility(GONE);
        digitList4.setVisibility(GONE);
        digitList5.setVisibility(GONE);

        // Six identical lists of ten ids, num0 to num9, one per digit column; each column gets its
        // own list and adapter rather than sharing one.
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("num" + i, "drawable", context.getPackageName());
            digitIds0.add(resId);
        }
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("num" + i, "drawable", context.getPackageName());
            digitIds1.add(resId);
        }
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("num" + i, "drawable", context.getPackageName());
            digitIds2.add(resId);
        }
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("num" + i, "drawable", context.getPackageName());
            digitIds3.add(resId);
        }
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("num" + i, "drawable", context.getPackageName());
            digitIds4.add(resId);
        }
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("num" + i, "drawable", context.getPackageName());
            digitIds5.add(resId);
        }
        digitAdapter0 = new ResourceImageAdapter(context, digitIds0);
        digitAdapter1 = new ResourceImageAdapter(context, digitIds1);
        digitAdapter2 = new ResourceImageAdapter(context, digitIds2);
        digitAdapter3 = new ResourceImageAdapter(context, digitIds3);
        digitAdapter4 = new ResourceImageAdapter(context, digitIds4);
        digitAdapter5 = new ResourceImageAdapter(context, digitIds5);

        digitList0.setAdapter(digitAdapter0);
        digitList1.setAdapter(digitAdapter1);
        digitList2.setAdapter(digitAdapter2);
        digitList3.setAdapter(digitAdapter3);
        digitList4.setAdapter(digitAdapter4);
        digitList5.setAdapter(digitAdapter5);
    }

    private void startSpinAnimation() {
        // Turns the icon once, 0 to 359 degrees around its center, in 2 s at constant speed.
        // fillAfter keeps the last frame, and the end callback closes the large-win layout.
        Animation spin = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setFillAfter(true);
        spin.setDuration(1000 * 2);
        spin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideWinLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        spinIcon.startAnimation(spin);
    }

    private void fadeInWinText() {
        // Loads lucky_win_text_show. winText becomes visible only when the animation starts, and
        // the animation's end hands over to fadeOutWinText; fillAfter keeps the final frame until
        // the fade-out replaces it.
        animation = AnimationUtils.loadAnimation(context, R.anim.lucky_win_text_show);
        winText.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                winText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fadeOutWinText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Chooses the display by size. Below 500 the count goes into winText through the lucky_count
     * string; from 500 up it is drawn as digit images. Requires currentGift to be non-null, which
     * getWinCount checks before calling.
     */
    private void showWinCount(int winCount) {
        if (winCount < 500) {
            winText.setText(context.getString(R.string.lucky_count, winCount));
            fadeInWinText();
        } else {
            // Each decimal digit becomes one image tag, and the float icon is appended. For 1250
            // the HTML is four tags for lucky_num1, lucky_num2, lucky_num5 and lucky_num0,
            // followed by ic_lucky_float; Html.fromHtml resolves them through imageGetter.
            char[] chars = String.valueOf(winCount).toCharArray();
            String winCountImg = "";
            for (int i = 0; i < chars.length; i++) {
                winCountImg = winCountImg + numberToImageTag(Integer.valueOf("" + chars[i]));
            }
            winCountImg += "<img src = '" + R.drawable.ic_lucky_float + "'/>";
            Spanned spanned = Html.fromHtml(winCountImg, imageGetter, null);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
            countText.setText(stringBuilder);
            slideInWinLayout();
            // Only the sending user gets the vibration and the onLuckyWin callback. The pattern
            // waits 100 ms, vibrates 10 ms, waits 100 ms and vibrates 1000 ms, and -1 plays it
            // once. giftListener is called directly here, so it must be set before such a win is
            // shown.
            if (currentGift.getFromUserIdx() == User.get().getIdx()) {
                Vibrator vibrator = (Vibrator) AppHolder.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {100, 10, 100, 1000};
                vibrator.vibrate(pattern, -1);
                giftListener.onLuckyWin(this);
            }
        }
    }

    private void slideInWinLayout() {
        // Loads lucky_win_show for winLayout, shows the layout when the animation starts and
        // begins the spin when it ends.
        animation = AnimationUtils.loadAnimation(context, R.anim.lucky_win_show);
        winLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                winLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startSpinAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Turns an img src made by showWinCount back into a drawable whose bounds are set to its
     * intrinsic size, which Html needs to lay out the image span. Id 0 and an out-of-memory
     * failure both give null.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String resId) {
            int viewId = Integer.parseInt(resId);
            if (viewId == 0) {
                return null;
            }
            Drawable drawable = null;
            try {
                drawable = context.getResources().getDrawable(viewId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            return drawable;
        }
    };

    public int getGiftEffectsType() {
        return giftEffectsType;
    }

    public void setGiftEffectsType(int giftEffectsType) {
        this.giftEffectsType = giftEffectsType;
    }

    public void setOnGiftListener(GiftEffectsListener giftEffectsListener) {
        this.giftListener = giftEffectsListener;
    }
}
