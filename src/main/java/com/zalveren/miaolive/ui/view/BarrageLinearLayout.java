/*
 * Shows live-room barrages in four horizontal rows that scroll from the right screen edge until
 * fully off the left. A caller picks a row with findFreeRow, builds the barrage view into it with
 * addBarrage, then calls startScroll for the same barrage. addBarrage leaves its views in fields
 * that measureBarrageWidth reads to size the scroll, so the two calls must be paired with no other
 * addBarrage in between. Four parallel arrays track each row's busy flag, animator and barrage
 * type. The animator's end callback clears the row and notifies BarrageListener.barrageEnd, and
 * card clicks are routed to the same listener by view id.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.GameBarrage;
import com.zalveren.miaolive.model.User;

import app.config.ScreenMetrics;

import app.util.ToastUtil;
import app.util.MediaUtil;
import app.util.AndroidUtils;

/**
 * Function:公屏层
 */
public class BarrageLinearLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * Row containers from the inflated layout, indexed 0 to 3; every other per-row array uses the
     * same index.
     */
    private LinearLayout[] rows = new LinearLayout[4];
    /**
     * True from startScroll until that row's animation ends; findFreeRow returns the first false
     * entry.
     */
    private boolean[] rowBusy = new boolean[4];
    /**
     * Animator for each row, created lazily by startScroll and set back to null when its animation
     * ends or is cancelled.
     */
    private ObjectAnimator[] rowAnimators = new ObjectAnimator[4];
    /**
     * Barrage type shown in each row, -1 when empty; cancelAnimations(false) reads it to cancel
     * only types 0, 1 and 5.
     */
    private int[] rowTypes = new int[4];

    private View rootView;

    //公共参数
    private TextView simpleTextView; //纯文字弹幕
    //用户公告名片
    private RelativeLayout userLayout;
    /**
     * Content text of the last user card built; measureBarrageWidth reads it for type 3.
     */
    private TextView contentText;
    //游戏公告名片
    private RelativeLayout gameLayout;
    //普通聊天名片
    private RelativeLayout chatLayout;
    /**
     * Name and content views of the last chat card built by addBarrage; measureBarrageWidth reads
     * them for type 11 and its default branch, so they must belong to the barrage being measured.
     */
    private TextView nameText;
    private TextView levelContentText;

    /**
     * Receives card clicks and end-of-scroll events; every call site checks it for null, so
     * leaving it unset only drops those events.
     */
    private BarrageListener clickListener;

    public BarrageLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // -1 marks a row as holding no barrage, the same value the animation end callback
        // restores.
        rowTypes[0] = -1;
        rowTypes[1] = -1;
        rowTypes[2] = -1;
        rowTypes[3] = -1;
        rowAnimators[0] = null;
        rowAnimators[1] = null;
        rowAnimators[2] = null;
        rowAnimators[3] = null;

        // Passing this view as root attaches the inflated rows directly to this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.list_view_barrage, this);
        rows[0] = rootView.findViewById(R.id.index0);
        rows[1] = rootView.findViewById(R.id.index1);
        rows[2] = rootView.findViewById(R.id.index2);
        rows[3] = rootView.findViewById(R.id.index3);

    }

    /**
     * 添加用户名片
     *
     * @param barrage 弹幕
     */
    private void addUserBarrage(Barrage barrage, int row) {
        // Builds a user card into the given row; the row number is stored as a tag so onClick can
        // hand it to showEnterRoom.
        View userView = View.inflate(context, R.layout.layout_user_barrage, null);
        userLayout = userView.findViewById(R.id.rl_user_barrage);
        // onClick reads the barrage back from this tag and returns early when it is absent.
        userLayout.setTag(R.id.clickTag, barrage);
        userLayout.setTag(R.id.itemRow, row);
        userLayout.setOnClickListener(this);

        contentText = userView.findViewById(R.id.tv_user_barrage_content);
        contentText.setText(barrage.getContent());

        GradeLevelView gradeLevelView = userView.findViewById(R.id.src_user_level);
        gradeLevelView.setGradeIcons(barrage.getFromLevel(), barrage.getFromGrandLevel());

        TextView nickName = userView.findViewById(R.id.tv_barrage_nickname);
        nickName.setText(barrage.getFromName());

        // 0 to 3600 degrees is ten turns about the icon's centre over 20 seconds, two seconds per
        // turn; no repeat is set, so it runs once.
        RotateAnimation anim = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(20000);
        ImageView userIcon = userView.findViewById(R.id.iv_user_icon);
        userIcon.startAnimation(anim);

        // Only the row is filled here; the card's width is measured later by startScroll through
        // contentText.
        rows[row].addView(userView);

    }

    /**
     * Builds a single-line text barrage into simpleTextView without adding it to a row; callers
     * add it, and measureBarrageWidth later measures its text for types 2, 4, 6, 8, 9 and 12.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createTextBarrage(Barrage barrage, int type) {
        simpleTextView = new TextView(context);
        int resourceId = R.drawable.shape_start_living_barrage;
        // Types 2, 8 and 9 get the gift background; the same three types get the gift width rule
        // in measureBarrageWidth.
        if (type == 2 || type == 8 || type == 9) {
            resourceId = R.drawable.shape_start_living_gift;
        }
        Drawable drawable = this.getResources().getDrawable(resourceId);

        LinearLayout.LayoutParams imgBarrageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgBarrageParams.gravity = Gravity.CENTER_VERTICAL;

        simpleTextView.setBackground(drawable);
        simpleTextView.setMaxLines(1);
        simpleTextView.setShadowLayer(1f, 5f, 5f, 0);
        simpleTextView.setTextColor(this.getResources().getColor(R.color.md_white_1000));
        simpleTextView.setLayoutParams(imgBarrageParams);
        simpleTextView.setVisibility(View.VISIBLE);
        simpleTextView.setText(barrage.getContent());
        simpleTextView.setId(R.id.tv_barrage);
        // The id and tag together let onClick route this view to its tv_barrage case.
        simpleTextView.setTag(R.id.clickTag, barrage);
        simpleTextView.setOnClickListener(this);
    }


    /**
     * Routes a click by the clicked view's id, using the barrage stored under the clickTag tag;
     * views without that tag are ignored.
     */
    @Override
    public void onClick(View view) {
        Barrage barrage = (Barrage) view.getTag(R.id.clickTag);
        if (barrage == null) {
            return;
        }
        switch (view.getId()) {
            //游戏名片
            case R.id.tv_barrage:
                // Only types 4 and 12 open the game; other plain text barrages share this id and
                // do nothing on click.
                if (barrage.getType() == 4 || barrage.getType() == 12) {
                    if (clickListener != null) {
                        clickListener.showEnterGame(barrage);
                    }
                }
                break;
            case R.id.headIv:
                if (clickListener != null) {
                    clickListener.showSendUserDetail(barrage);
                }
                break;
            case R.id.rl_user_barrage:
                // While the camera flag in AppHolder is on, entering a room is refused with a
                // toast and the listener is not called.
                if (AppHolder.getInstance().getCameraOn()) {
                    ToastUtil.showResource(R.string.camera_open);
                    return;
                }
                if (clickListener != null) {
                    // Set in addUserBarrage, the only builder of rl_user_barrage views here, so
                    // this tag is present in this case.
                    Integer row = (Integer) view.getTag(R.id.itemRow);
                    clickListener.showEnterRoom(barrage, row);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Detaching cancels every running row; each cancel also runs that row's end callback, which
     * clears it and calls barrageEnd.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly 3000 px whatever the parent allows, so rows holding cards
        // wider than the screen are laid out at full width instead of being squeezed; height
        // follows the parent spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * Cancel runs the row's end listener, so the row is also emptied, hidden and freed; nothing
     * happens when no animation is running.
     */
    public void cancelRowAnimation(int index) {
        if (rowAnimators[index] != null && rowAnimators[index].isRunning()) {
            rowAnimators[index].cancel();
        }
    }

    /**
     * With wholeLayout false only rows showing types 0, 1 or 5 are cancelled, leaving gift, game
     * and user cards scrolling; with true every running row is cancelled.
     */
    public void cancelAnimations(boolean wholeLayout) {
        for (int i = 0; i < rowAnimators.length; i++) {
            if (rowAnimators[i] != null && rowAnimators[i].isRunning()) {
                if (wholeLayout) {
                    rowAnimators[i].cancel();
                } else {
                    if (rowTypes[i] == 0 || rowTypes[i] == 1 || rowTypes[i] == 5) {
                        rowAnimators[i].cancel();
                    }
                }
            }
        }
    }

    /**
     * Returns the lowest free row index, or -1 when none is free.
     */
    public int findFreeRow(boolean giftOnly) {
        // Gift mode looks only at rows 0 and 1; otherwise all four are searched, including rows 2
        // and 3 even while setRowsVisible has hidden them.
        int end = giftOnly ? 2 : rowBusy.length;
        for (int i = 0; i < end; i++) {
            if (rowBusy[i] == false) {
                return i;
            }
        }
        return -1;
    }

    public void setClickListener(BarrageListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns the scroll width in pixels of the view that addBarrage or createTextBarrage built
     * last, chosen by type; fixed dp margins are added to the measured text, and 0 means there is
     * nothing to scroll.
     */
    public int measureBarrageWidth(int type) {
        int avatarLength = AndroidUtils.dpToPxWithContext(getContext(), 55);
        int contentWidth;
        // Text width of the user card plus a fixed 157 dp for the rest of the card.
        if (type == 3) {
            TextView textView = contentText;
            int measureContent = (int) textView.getPaint().measureText(textView.getText().toString());
            return AndroidUtils.dpToPxWithContext(getContext(), 157) + measureContent;
        } else if (type == 2 || type == 4 || type == 6 || type == 8 || type == 9 || type == 12) {
            int measureContent = (int) simpleTextView.getPaint().measureText(simpleTextView.getText().toString());
            // Example at 2 px per dp: a 200 px gift text gives 200 + 150 = 350, below the 688 px
            // minimum, so 688 is returned.
            if (type == 2 || type == 8 || type == 9) {
                contentWidth = measureContent + AndroidUtils.dpToPxWithContext(getContext(), 75f);
                int minWidth = AndroidUtils.dpToPxWithContext(getContext(), 344f);
                return contentWidth >= minWidth ? contentWidth : minWidth;
            } else if (type == 4) {
                // Type 4 and the other two types in this group, 6 and 12, use the same 165 dp
                // margin and 358 dp minimum.
                contentWidth = measureContent + AndroidUtils.dpToPxWithContext(getContext(), 165f);
                int minWidth = AndroidUtils.dpToPxWithContext(getContext(), 358f);
                return contentWidth >= minWidth ? contentWidth : minWidth;
            } else {
                contentWidth = measureContent + AndroidUtils.dpToPxWithContext(getContext(), 165f);
                int minWidth = AndroidUtils.dpToPxWithContext(getContext(), 358f);
                return contentWidth >= minWidth ? contentWidth : minWidth;
            }
        } else if (type == 7) {
            TextView tvGameContent = gameLayout.findViewById(R.id.tv_barrage_content);
            Paint contentPaint = tvGameContent.getPaint();
            CharSequence text = tvGameContent.getText();
            // An empty game message returns 0, which makes startScroll return without animating.
            if (TextUtils.isEmpty(text)) {
                return 0;
            }
            String[] strings = text.toString().split("\\n");
            String tempText = text.toString();
            // 多行时按最长的一行计算
            if (strings.length > 1) {
                // The longest line is picked by character count, not by measured pixels, and only
                // that line is measured.
                tempText = strings[0];
                for (int i = 1; i < strings.length; i++) {
                    if (strings[i].length() > tempText.length()) {
                        tempText = strings[i];
                    }
                }
            }
            contentWidth = (int) contentPaint.measureText(tempText);

            return contentWidth + AndroidUtils.dpToPxWithContext(getContext(), 52f);
        } else if (type == 11) {
            // Type 11 chat cards are at least 210 dp wide before the avatar allowance; the Rect is
            // reused because getTextBounds overwrites it on each call.
            Rect rect = new Rect();
            nameText.getPaint().getTextBounds(nameText.getText().toString(), 0, nameText.getText().toString().length(), rect);
            int nameWidth = rect.width();
            levelContentText.getPaint().getTextBounds(levelContentText.getText().toString(), 0, levelContentText.getText().toString().length(), rect);

            int contentTextWidth = rect.width() + AndroidUtils.dpToPxWithContext(getContext(), 21f);
            int specWidth = AndroidUtils.dpToPx(210f);

            // Example at 2 px per dp: a 100 px name and 150 + 42 = 192 px content are both under
            // 420 px, so 420 + 110 = 530 is returned.
            int textWidth = Math.max(Math.max(nameWidth, contentTextWidth), specWidth);
            return textWidth + avatarLength;

        } else {

            // Other chat cards use the wider of the name and the content text plus 21 dp, then add
            // the 55 dp avatar, with no minimum.
            Rect rect = new Rect();
            nameText.getPaint().getTextBounds(nameText.getText().toString(), 0, nameText.getText().toString().length(), rect);
            int nameWidth = rect.width();

            levelContentText.getPaint().getTextBounds(levelContentText.getText().toString(), 0, levelContentText.getText().toString().length(), rect);
            int contentTextWidth = rect.width() + AndroidUtils.dpToPxWithContext(getContext(), 21f);

            int textWidth = nameWidth > contentTextWidth ? nameWidth : contentTextWidth;
            return textWidth + avatarLength;
        }

    }

    /**
     * INVISIBLE keeps rows 2 and 3 taking their space, so rows 0 and 1 do not move; busy flags and
     * running animations in those rows are not touched.
     */
    public void setRowsVisible(boolean portail) {
        rows[2].setVisibility(portail ? INVISIBLE : VISIBLE);
        rows[3].setVisibility(portail ? INVISIBLE : VISIBLE);
    }

    /**
     * Starts the scroll for a barrage already added to that row; it must follow the addBarrage
     * call for the same barrage, because the width comes from the views that call left in fields.
     */
    public void startScroll(Barrage barrage, final int row) {
        // Type, visibility and busy flag are set before measuring, so they stay set even when the
        // zero-width check below returns early.
        rowTypes[row] = barrage.getType();
        rows[row].setVisibility(VISIBLE);

        rowBusy[row] = true;
        ObjectAnimator oa = rowAnimators[row];

        int contentWidth = measureBarrageWidth(barrage.getType());

        if (contentWidth == 0) {
            return;
        }

        int screenWidth = ScreenMetrics.getScreenWidth();

        // A new animator is made only when the row has none; an existing one, still stored because
        // its previous run has not ended, is given new values and restarted.
        if (oa == null) {
            oa = new ObjectAnimator();
            oa.setTarget(rows[row]);
            oa.setDuration(10000);
            oa.setPropertyName("translationX");
            oa.setInterpolator(new LinearInterpolator());
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // End also fires after cancel, so finishing and cancelling both empty the row,
                    // drop its animator so the next startScroll builds a fresh one, free it and
                    // mark its type empty.
                    rows[row].removeAllViews();
                    rowAnimators[row] = null;
                    rowBusy[row] = false;
                    rowTypes[row] = -1;
                    rows[row].setVisibility(INVISIBLE);
                    if (clickListener != null) {
                        clickListener.barrageEnd();
                    }
                }
            });

            rowAnimators[row] = oa;
        }
        // Runs translationX from the screen width, with the row just off the right edge, to minus
        // the content width, just off the left. Example: a 1080 px screen and 700 px content
        // travel 1780 px in the fixed 10 s, so longer barrages move faster.
        oa.setFloatValues(screenWidth, -contentWidth);
        oa.start();
    }

    /**
     * 添加弹幕，返回是否已添加到指定行
     */
    public boolean addBarrage(Barrage barrage, int row) {
        // Returns true only when a view was added to rows[row]; false means the row was left
        // unchanged, as for type 7 without game data or types 5 and 6 failing their level rule.
        boolean isAdd = false;
        int type = barrage.getType();
        // Types 2, 4, 8, 9 and 12 go straight to a plain text barrage at the end; every other type
        // is built below.
        if (type != 2 && type != 4 && type != 8 && type != 9 && type != 12) {

            if (type == 3) {
                addUserBarrage(barrage, row);
                isAdd = true;
            } else if (type == 7) {

                GameBarrage gameBarrage = barrage.getGameBarrage();
                View inflate = View.inflate(context, R.layout.layout_game_barrage, null);

                // Without game data nothing is added and the inflated view is discarded.
                if (gameBarrage == null) {
                    return false;
                }
                String profile = gameBarrage.getPhoto();
                SimpleDraweeView simpleDraweeView = inflate.findViewById(R.id.iv_icon_head);
                if (MediaUtil.isNotEmpty(profile)) {
                    simpleDraweeView.setImageURI(Uri.parse(profile));
                }
                gameLayout = inflate.findViewById(R.id.game_content);

                // The format string receives nickname, game name and coin; the name and coin are
                // then located in the result to be highlighted.
                String content = context.getResources().getString(R.string.game_win_message, gameBarrage.getNickname(), gameBarrage.getName(), gameBarrage.getCoin());

                SpannableString spannableString = new SpannableString(content);

                String gameName = gameBarrage.getName();
                String gameCoin = gameBarrage.getCoin();

                // indexOf takes the first match, so if the game name or coin text also appears
                // earlier in the message, for instance inside the nickname, that earlier spot is
                // highlighted; empty values are skipped.
                int gameNameIndex = TextUtils.isEmpty(gameName) ? -1 : content.indexOf(gameName);
                int gameCoinIndex = TextUtils.isEmpty(gameCoin) ? -1 : content.indexOf(gameCoin);

                if (gameNameIndex != -1) {
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), gameNameIndex, gameNameIndex + gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6711")), gameNameIndex, gameNameIndex + gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (gameCoinIndex != -1) {
                    // The coin span runs one character past the coin text, so the character that
                    // follows it in the formatted message is styled too.
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), gameCoinIndex, gameCoinIndex + gameCoin.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6711")), gameCoinIndex, gameCoinIndex + gameCoin.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                TextView tvGameContent = inflate.findViewById(R.id.tv_barrage_content);
                tvGameContent.setText(spannableString);

                rows[row].addView(inflate);
                isAdd = true;

            } else if (type == 6) {
                createTextBarrage(barrage, type);
                // Type 6 is shown only for grand levels above 99 that are multiples of 10: 100 and
                // 110 pass, 95 and 105 do not; a rejected barrage still replaces simpleTextView
                // but is not added.
                if (barrage.getFromGrandLevel() % 10 != 0 || !(barrage.getFromGrandLevel() > 99)) {
                    simpleTextView.setVisibility(View.GONE);
                    isAdd = false;
                } else {
                    simpleTextView.setBackgroundResource(R.drawable.shape_gradient_red);
                    simpleTextView.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
                    simpleTextView.setVisibility(View.VISIBLE);



                    // HTML lets the name and level be coloured. &nbsp; keeps spacing that HTML
                    // would collapse.
                    StringBuilder s = new StringBuilder();
                    // The message is the start text, the sender name, the send-to text, the grand
                    // level in larger type and the closing text, in that order.
                    s.append(context.getString(R.string.gift_start))
                            .append("&nbsp;&nbsp;")
                            .append("<font color = '#d21010'>").append(barrage.getFromName()).append("</font>")
                            .append("&nbsp;&nbsp;")
                            .append(context.getString(R.string.userSendTo))
                            .append("&nbsp;&nbsp;")
                            .append("<font color = '#d21010'><big>").append(barrage.getFromGrandLevel()).append("</big></font>")
                            .append("&nbsp;&nbsp;")
                            .append(context.getString(R.string.sunBaby_throw));
                    String html = s.toString();
                    simpleTextView.setText(Html.fromHtml(html));
                    simpleTextView.setVisibility(View.VISIBLE);
                    rows[row].addView(simpleTextView);
                    isAdd = true;
                }
            } else {
                // All remaining types share the chat card layout; its name and content views are
                // kept in fields for measureBarrageWidth.
                View inflate = View.inflate(context, R.layout.list_view_oneitem_lin, null);

                chatLayout = inflate.findViewById(R.id.rl_oneitem);
                String content = barrage.getContent();
                nameText = inflate.findViewById(R.id.uname);
                GradeLevelView gradeLevelView = inflate.findViewById(R.id.gradeLevel);
                levelContentText = inflate.findViewById(io.rong.sight.R.id.tv_content);

                ImageView leftImageView = inflate.findViewById(R.id.leftIconIv);
                ImageView rightImageView = inflate.findViewById(R.id.rlHead);
                ImageView rightIconImageView = inflate.findViewById(R.id.rightIcon);

                SimpleDraweeView simpleDraweeView = inflate.findViewById(R.id.headIv);
                simpleDraweeView.setTag(R.id.clickTag, barrage);
                simpleDraweeView.setOnClickListener(this);

                // Barrages with backStageSend equal to 1 show a fixed resource image instead of
                // the sender's head URL.
                if (barrage.getBackStageSend() == 1) {
                    simpleDraweeView.setImageURI(Uri.parse("res:///2131689472"));
                } else {
                    String profile = barrage.getFromHead();
                    if (MediaUtil.isNotEmpty(profile)) {
                        simpleDraweeView.setImageURI(Uri.parse(profile));
                    }
                }

                gradeLevelView.setGradeIcons(barrage.getFromLevel(), barrage.getFromGrandLevel());
                nameText.setText(barrage.getFromName());
                if (type == 5) {
                    // Type 5 is the reverse of type 6: shown only for grand levels that are
                    // multiples of 10 and below 100, so 0, 10 and 90 pass while 95 and 100 do not.
                    if (barrage.getFromGrandLevel() % 10 != 0 || !(barrage.getFromGrandLevel() < 100)) {
                        chatLayout.setVisibility(View.GONE);
                        isAdd = false;
                    } else {
                        levelContentText.setBackgroundResource(R.drawable.chat_hx_entry);
                        String s = context.getString(R.string.guard_come, barrage.getFromGrandLevel());
                        levelContentText.setTextColor(Color.WHITE);
                        levelContentText.setText(s);
                        rightImageView.setVisibility(View.VISIBLE);
                        rightImageView.setImageResource(R.drawable.chilli_logo);
                        rightIconImageView.setVisibility(View.GONE);
                        leftImageView.setVisibility(View.INVISIBLE);
                        chatLayout.setVisibility(View.VISIBLE);
                        rows[row].addView(inflate);
                        isAdd = true;
                    }
                } else {
                    if (type == 11) {
                        levelContentText.setBackgroundResource(R.drawable.cancel_camera_chat_message_bg);
                        levelContentText.setTextColor(Color.WHITE);
                        levelContentText.setText(content);
                        rightImageView.setVisibility(View.GONE);
                        rightIconImageView.setVisibility(View.GONE);
                        leftImageView.setVisibility(View.INVISIBLE);
                        chatLayout.setVisibility(View.VISIBLE);
                        rows[row].addView(inflate);
                        isAdd = true;
                    } else {
                        User user = User.get();
                        // A message addressed to the current user has its @ mention of that user's
                        // nickname replaced by @ plus the up string, and gets the highlighted
                        // background and icon.
                        if (barrage.getToIdx() == user.getIdx()) {
                            content = content.replace("@" + user.getNickname(), "@" + context.getString(R.string.up));
                            levelContentText.setBackgroundResource(R.drawable.bg_chat_up);
                            levelContentText.setTextColor(this.getResources().getColor(R.color.res_text_color));
                            rightImageView.setVisibility(View.VISIBLE);
                            rightImageView.setImageResource(R.drawable.ic_notify_message_up);
                            rightIconImageView.setVisibility(View.GONE);
                            leftImageView.setVisibility(View.INVISIBLE);
                        } else if (barrage.isFullServer()) {
                            levelContentText.setTextColor(Color.WHITE);
                            levelContentText.setBackgroundResource(barrage.getBackStageSend() == 1 ? R.drawable.chat_my : R.drawable.chat_full_server);
                            rightIconImageView.setVisibility(View.VISIBLE);
                            rightIconImageView.setImageResource(R.drawable.ic_full_server_area);
                            leftImageView.setVisibility(View.VISIBLE);
                            leftImageView.setImageResource(R.drawable.shape_gradient_line_white);
                            rightImageView.setVisibility(View.GONE);
                        } else {
                            rightIconImageView.setVisibility(View.GONE);
                            leftImageView.setVisibility(View.INVISIBLE);
                            rightImageView.setVisibility(View.VISIBLE);
                            levelContentText.setTextColor(Color.WHITE);
                            levelContentText.setBackgroundResource(R.drawable.chat_my);
                            rightImageView.setImageResource(R.drawable.chilli_logo);
                        }

                        // Two leading spaces are added only for full-server messages.
                        levelContentText.setText(barrage.isFullServer() ? "  " + content : content);
                        rows[row].addView(inflate);
                        isAdd = true;
                    }
                }
            }
        } else {
            // Plain text types are always added.
            createTextBarrage(barrage, type);
            rows[row].addView(simpleTextView);
            isAdd = true;
        }
        return isAdd;
    }


    /**
     * Callbacks for card clicks and for a row finishing its scroll; barrageEnd runs after the row
     * has already been cleared and freed.
     */
    public interface BarrageListener {
        //进房
        void showEnterRoom(Barrage barrage, int row);

        //用户名片
        void showSendUserDetail(Barrage barrage);

        //游戏名片
        void showEnterGame(Barrage barrage);

        //弹幕结束
        void barrageEnd();
    }


}
