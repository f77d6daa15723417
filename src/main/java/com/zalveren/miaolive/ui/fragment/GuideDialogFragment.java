/*
 * Shows a full-width dialog pinned to the bottom of the screen with one set of guide images,
 * picked by the integer "dialog_type" argument, and closes it when any of those images is tapped.
 * onCreateDialog inflates the layout, then builds, shows and sizes the dialog window. It then
 * reads the argument and passes the inflated view to bindViews, which sets each image's visibility
 * for that type and attaches a dismiss listener to every image. Callers must set arguments holding
 * "dialog_type", because getArguments() is used without a null check.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;

public class GuideDialogFragment extends DialogFragment {

    private ImageView guideImageTwoLeft;
    private ImageView guideImageThree;
    private ImageView guideImageOne;
    private ImageView guideImageTwoRight;
    private ImageView guideImageFour;
    private int dialogType;

    /**
     * Shared click behaviour: a tap on any of the five guide images dismisses the dialog, and any
     * other view id is ignored.
     */
    class GuideClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.guideImageOne:
                case R.id.guideImageTwoLeft:
                case R.id.guideImageThree:
                case R.id.guideImageFour:
                case R.id.guideImageTwoRight:
                    GuideDialogFragment.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.guide_dialog_fragment_layout, null);
        Dialog mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(view);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding, together with the MATCH_PARENT width below, lets the content
        // span the full screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // This must be read before bindViews, whose switch depends on it. A missing key yields 0,
        // which falls to the default case.
        dialogType = getArguments().getInt("dialog_type");
        bindViews(view);
        return mDialog;
    }

    private void bindViews(View view) {
        guideImageTwoLeft = view.findViewById(R.id.guideImageTwoLeft);
        guideImageThree = view.findViewById(R.id.guideImageThree);
        guideImageOne = view.findViewById(R.id.guideImageOne);
        guideImageTwoRight = view.findViewById(R.id.guideImageTwoRight);
        guideImageFour = view.findViewById(R.id.guideImageFour);
        // Type 1 shows only image one, type 2 shows the left and right halves of image two, and
        // types 3 and 4 show only image three or four. Any other value leaves every image at the
        // visibility the layout declares.
        switch (dialogType) {
            case 1:
                guideImageOne.setVisibility(View.VISIBLE);
                guideImageThree.setVisibility(View.GONE);
                guideImageTwoLeft.setVisibility(View.GONE);
                guideImageTwoRight.setVisibility(View.GONE);
                guideImageFour.setVisibility(View.GONE);
                break;
            case 2:
                guideImageOne.setVisibility(View.GONE);
                guideImageThree.setVisibility(View.GONE);
                guideImageFour.setVisibility(View.GONE);
                guideImageTwoLeft.setVisibility(View.VISIBLE);
                guideImageTwoRight.setVisibility(View.VISIBLE);
                break;
            case 3:
                guideImageOne.setVisibility(View.GONE);
                guideImageThree.setVisibility(View.VISIBLE);
                guideImageTwoLeft.setVisibility(View.GONE);
                guideImageFour.setVisibility(View.GONE);
                guideImageTwoRight.setVisibility(View.GONE);
                break;
            case 4:
                guideImageOne.setVisibility(View.GONE);
                guideImageThree.setVisibility(View.GONE);
                guideImageTwoLeft.setVisibility(View.GONE);
                guideImageFour.setVisibility(View.VISIBLE);
                guideImageTwoRight.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Each image gets its own listener instance, but all of them behave the same.
        guideImageTwoLeft.setOnClickListener(new GuideClickListener());
        guideImageThree.setOnClickListener(new GuideClickListener());
        guideImageOne.setOnClickListener(new GuideClickListener());
        guideImageTwoRight.setOnClickListener(new GuideClickListener());
        guideImageFour.setOnClickListener(new GuideClickListener());
    }
}
