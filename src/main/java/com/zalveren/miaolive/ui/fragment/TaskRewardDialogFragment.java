/*
 * Shows a task dialog whose title, text, reward and action button come from its arguments.
 * onCreate copies the arguments into fields and registers with EventBus, and onCreateDialog builds
 * the view and calls updateButton, which sets the button's label, look and click action from
 * state. When a Reward event arrives on the main thread, onEvent plays the reward animation and
 * moves state to 2, refreshing the button. The shown flag is raised by showDialog and cleared by
 * onDismiss, and onDestroy unregisters from EventBus.
 */
package com.zalveren.miaolive.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AndroidUtils;

/**
 * 任务奖励弹窗
 */
public class TaskRewardDialogFragment extends DialogFragment {

    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView rewardTitleView;
    private TextView actionButton;
    private TextView rewardText;
    private OnTaskActionListener listener;
    private OnCloseListener closeListener;
    private ImageView iconView;
    private ImageView rewardIcon;
    /**
     * Raised in showDialog, cleared in onDismiss and read through isShown.
     */
    private boolean shown;

    private String title;
    private String content;
    /**
     * Per updateButton: 0 not done, 1 done with the reward unclaimed, 2 claimed; any other value
     * leaves the button as inflated.
     */
    private int state;
    private String reward;
    private int taskId;
    /**
     * A value of 1 picks the skin label for an unfinished task; 4 makes the action click skip
     * listener.onAction.
     */
    private int type;

    public boolean isShown() {
        return shown;
    }

    public void setListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void showDialog(FragmentActivity activity) {
        // Uses the platform fragment manager because this class extends
        // android.app.DialogFragment; the tag is empty and shown is raised right after show is
        // called.
        show(activity.getFragmentManager(), "");
        shown = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The arguments must be set before creation; a missing int key reads as 0, so an absent
        // state gives the unfinished button.
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        content = bundle.getString("content");
        reward = bundle.getString("reward");
        state = bundle.getInt("state");
        taskId = bundle.getInt("taskId");
        type = bundle.getInt("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_task_reward, null);
        titleView = rootView.findViewById(io.rong.imkit.R.id.tv_title);
        contentView = rootView.findViewById(io.rong.sight.R.id.tv_content);
        rewardTitleView = rootView.findViewById(R.id.tv_reward_title);
        actionButton = rootView.findViewById(R.id.tv_action);
        rewardText = rootView.findViewById(R.id.tv_reward);
        iconView = rootView.findViewById(R.id.iv_bofang);
        rewardIcon = rootView.findViewById(R.id.iv_reward);
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView.setText(title);
        contentView.setText(content);

        // The label is followed by four non-breaking spaces and the reward in a colored font tag;
        // the reward is spliced into the markup as is, and Html.fromHtml turns the whole string
        // into styled text.
        String rewardString = getActivity().getResources().getString(R.string.task_receive_reward)
                + "&nbsp;&nbsp;&nbsp;&nbsp;<font color = \"#ff6099\">" + reward + "</font>";

        Spanned spanned = Html.fromHtml(rewardString);

        rewardTitleView.setText(spanned);

        // Must run after the views are looked up, since updateButton writes to actionButton and
        // iconView.
        updateButton();
        Dialog dialog = new Dialog(getActivity(), R.style.Fragment_Dialog);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        // Fixed width of 250 dp converted to pixels; the height follows the content.
        window.setLayout(AndroidUtils.dpToPxWithContext(getActivity(), 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        shown = false;
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        // The rewardIcon drawable must be an AnimationDrawable or the cast fails.
        rewardIcon.setVisibility(View.VISIBLE);
        AnimationDrawable iconAnimation = (AnimationDrawable) rewardIcon.getDrawable();
        iconAnimation.start();
        rewardText.setVisibility(View.VISIBLE);
        rewardText.setText(getResources().getString(R.string.task_reward_content, reward.getCoin()));
        ObjectAnimator rewardMove = ObjectAnimator.ofFloat(rewardText, "translationY", 0, -AndroidUtils.dpToPxWithContext(getActivity(), 50)).setDuration(1000);
        rewardMove.setStartDelay(500);
        ObjectAnimator rewardFade = ObjectAnimator.ofFloat(rewardText, "alpha", 1, 0).setDuration(500);
        rewardFade.setStartDelay(500);
        // Timeline: rewardMove waits 500 ms and lifts the text 50 dp over 1000 ms, ending at 1500
        // ms; rewardFade then waits 500 ms and fades over 500 ms, so the set ends at about 2500
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rewardMove).before(rewardFade);
        animatorSet.start();
        // Attached after start but still gets the end callback, which comes later; it hides the
        // text and icon and stops the frame animation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iconView.setImageResource(R.drawable.ic_reward_complete);
                rewardText.setVisibility(View.GONE);
                if (iconAnimation.isRunning()) {
                    iconAnimation.stop();
                }
                rewardIcon.setVisibility(View.GONE);
            }
        });
        // The button switches to its disabled completed form at once, while the animation is still
        // running.
        state = 2;
        updateButton();
    }

    private void updateButton() {
        if (state == 0) { // 未完成
            if (type == 1) {
                actionButton.setText(R.string.task_to_skin);
            } else {
                actionButton.setText(R.string.task_to_play);
            }
            actionButton.setEnabled(true);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gift_top_recharge), null, null, null);
            actionButton.setTextColor(getResources().getColor(R.color.backgroundWhite));
            actionButton.setBackgroundResource(R.drawable.btn_primary_rect);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no action listener set, the click does nothing, not even dismiss.
                    if (listener != null) {
                        dismiss();
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                        // Type 4 only closes the dialog and notifies closeListener.
                        if (type != 4) {
                            listener.onAction();
                        }
                    }
                }
            });
        } else if (state == 1) { // 完成
            actionButton.setText(R.string.task_get_reward);
            actionButton.setEnabled(true);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gift_top_recharge), null, null, null);
            actionButton.setTextColor(getResources().getColor(R.color.backgroundWhite));
            actionButton.setBackgroundResource(R.drawable.btn_primary_rect);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only sends the request; the button changes when a Reward event reaches
                    // onEvent.
                    BaseSocket.getInstance().getTaskWard(taskId);
                }
            });
        } else if (state == 2) { // 已完成
            actionButton.setText(R.string.completed);
            // Disabled with no click listener and a transparent background; iconView also switches
            // to the completion image.
            actionButton.setEnabled(false);
            actionButton.setOnClickListener(null);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gift_top_star), null, null, null);
            actionButton.setTextColor(getResources().getColor(R.color.textSecondary));
            actionButton.setBackgroundColor(0);
            iconView.setImageResource(R.drawable.ic_reward_complete);
        }
    }

    public interface OnTaskActionListener {
        void onAction();

    }

    public interface OnCloseListener {
        void onClose();
    }


}
