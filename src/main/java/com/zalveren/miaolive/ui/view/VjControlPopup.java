/*
 * Popup with a close button and two action buttons for one RoomUser, which dims the host
 * activity's window while it is shown. showDimmed places it at the bottom centre of the decor view
 * and drops the window alpha to 0.7. The dismiss listener set in initView puts the alpha back to
 * 1.0 whenever the popup closes. Tapping either action reports 1 or 2, together with the RoomUser,
 * to the listener if one is set, and then dismisses. setCompact changes the layout between a
 * compact form and a full form.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.util.AndroidUtils;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.PopupWindowVjControlBinding;
import com.zalveren.miaolive.model.RoomUser;

public class VjControlPopup extends PopupWindow implements View.OnClickListener {
    public interface OnActionListener {
        void onAction(int actionType, RoomUser roomUser);
    }

    private Activity activity;
    private PopupWindowVjControlBinding binding;
    private RoomUser roomUser;
    private OnActionListener actionListener;
    private boolean isCompact = false;

    public VjControlPopup(Activity activity, RoomUser roomUser) {
        this.activity = activity;
        this.roomUser = roomUser;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent and not attached; the root is handed to the PopupWindow just
        // below.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_window_vj_control, null, false);
        // The layout's click bindings route through this popup's onClick, which tells the buttons
        // apart by view id.
        binding.setClickListener(this);

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);

        setOnDismissListener(() -> {
            // 恢复窗口背景
            restoreWindowAlpha();
        });
    }

    /**
     * Brings the activity window back to full opacity, undoing the 0.7 alpha set by showDimmed.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Compact mode hides the third text view and gives the second a compact background with a 5 dp
     * bottom margin; the full mode shows the third text view again and uses the normal background
     * with a 1 dp margin.
     */
    public void setCompact(boolean compact) {
        this.isCompact = compact;

        binding.thirdText.setVisibility(compact ? View.GONE : View.VISIBLE);

        // 调整按钮背景和边距
        if (compact) {
            binding.secondText.setBackgroundResource(R.drawable.vj_button_compact);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.secondText.getLayoutParams();
            // The margin is given in dp and converted to pixels for this activity's display
            // density.
            params.setMargins(0, 0, 0, AndroidUtils.dpToPxWithContext(activity, 5f));
            binding.secondText.setLayoutParams(params);
        } else {
            binding.secondText.setBackgroundResource(R.drawable.vj_button);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.secondText.getLayoutParams();
            params.setMargins(0, 0, 0, AndroidUtils.dpToPxWithContext(activity, 1f));
            binding.secondText.setLayoutParams(params);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void showDimmed() {
        // Shown first; the window alpha is lowered afterwards, so the dim applies only once the
        // popup is displayed.
        showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置窗口变暗
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses. Each action button reports first and dismisses afterwards, so the
        // listener runs while the popup is still open. Without a listener an action just closes
        // the popup.
        if (v.getId() == R.id.vj_close) {
            dismiss();
        } else if (v.getId() == R.id.vj_action_two) {
            if (actionListener != null) {
                actionListener.onAction(2, roomUser);
            }
            dismiss();
        } else if (v.getId() == R.id.vj_action_one) {
            if (actionListener != null) {
                actionListener.onAction(1, roomUser);
            }
            dismiss();
        }
    }
}
