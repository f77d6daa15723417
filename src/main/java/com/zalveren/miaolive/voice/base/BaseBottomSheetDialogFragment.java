/*
 * Runs the base dialog behaviour inside a material BottomSheetDialog that opens fully expanded,
 * with peek height and sheet background supplied by overridable hooks.
 */
package com.zalveren.miaolive.voice.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quatetor.mcat.R;

public class BaseBottomSheetDialogFragment extends com.zalveren.miaolive.ui.fragment.BaseDialogFragment {
    protected View mParent;

    @ColorInt
    protected int backGroudColor() {
        // Overridable sheet colour, applied to the container in onActivityCreated.
        return getResources().getColor(R.color.dialog_window_bg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }
        if (getView().getParent() == null) {
            return;
        }
        // The parent of the fragment's view is the sheet container that carries the
        // BottomSheetBehavior.
        mParent = (View) getView().getParent();

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(mParent);
        behavior.setPeekHeight(peekHeight());
        // Expanded at once rather than stopping at the peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        mParent.setBackgroundColor(backGroudColor());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the base dialog, so its title removal, outside-cancel and transparent
        // background are not applied here.
        return new BottomSheetDialog(getContext(), getTheme());
    }

    protected int peekHeight() {
        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, letting the behavior choose the peek height.
        return -1;
    }
}
