/*
 * Shows the result of a PK round from a PkVictor passed serialized in the arguments. onCreate
 * reads the victor, and onViewCreated fills in the title, close button label, avatar, name and
 * coin count. The close button dismisses the dialog. The won and isWinState flags that bindData
 * sets are read again by onClick, so the confirm callback fires only for a winner in state 1 while
 * the app is in PK mode. bindData must therefore have run before a click can confirm.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.PkResultBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.PkVictor;

import app.util.ClickThrottle;
import app.util.TextFormatter;

public class PkSuccessDialogFragment extends BaseDialogFragment {

    private PkResultBinding binding;
    private PkVictor victor;
    /**
     * True only when the victor's state is 1. It is set in bindData and read by onClick.
     */
    private boolean isWinState;
    private ConfirmListener confirmListener;
    /**
     * Copy of victor.getStatus(), taken in bindData. It stays false when no victor was passed, so
     * the close button then never confirms.
     */
    private boolean won;

    /**
     * A null victor means no arguments are set, so onCreate leaves victor null and bindData leaves
     * the layout untouched.
     */
    public static PkSuccessDialogFragment newInstance(PkVictor victor) {
        Bundle bundle = new Bundle();
        PkSuccessDialogFragment fragment = new PkSuccessDialogFragment();
        if (victor != null) {
            bundle.putSerializable("pkVictor", victor);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void onClick(View view) {
        // A click that ClickThrottle judges rapid is ignored completely, before the view id is
        // even checked.
        if (ClickThrottle.isRapidClick()) return;
        if (view.getId() == R.id.btn_close) {
            // The dialog is dismissed before the listener runs. Allowing state loss lets closing
            // work even after the host has saved its state.
            dismissAllowingStateLoss();
            // PK mode is read from AppHolder again at click time, so it can differ from the value
            // bindData used for the button label.
            if (won && AppHolder.getInstance().isPkMode() && isWinState) {
                if (confirmListener != null)
                    confirmListener.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            victor = (PkVictor) arguments.getSerializable("pkVictor");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_result, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindData();
    }

    private void bindData() {
        if (victor == null) return;

        // The two flags are kept in fields so onClick can use them later.
        won = victor.getStatus();
        isWinState = victor.getState() == 1;

        // State 0 gives title A, state 1 gives title B, and any other state gives the generic
        // success title; for example, state 2 shows publish_pk_success.
        if (won) {//胜利者
            binding.titleText.setText(victor.getState() == 0 ?
                    R.string.publish_pk_win_a : (victor.getState() == 1 ?
                    R.string.publish_pk_win_b : R.string.publish_pk_success));
            // The button text follows the same in-PK and state-1 rule that onClick uses to
            // decide whether to confirm.
            if (AppHolder.getInstance().isPkMode())
                binding.closeButton.setText(victor.getState() == 1 ? R.string.ok : R.string.cancel);
            else
                binding.closeButton.setText(R.string.cancel);
        } else {//失败者
            binding.titleText.setText(R.string.publish_pk_success_failed);
            binding.closeButton.setText(R.string.cancel);
        }

        binding.avatarImage.setImage(victor.getPortrait());
        binding.nameText.setText(victor.getNickName());
        // The coin count is formatted by TextFormatter.formatCount before it goes into the
        // publish_pk_winner_coin format string.
        binding.scoreText.setText(getString(R.string.publish_pk_winner_coin, TextFormatter.formatCount(victor.getnCoin())));
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
