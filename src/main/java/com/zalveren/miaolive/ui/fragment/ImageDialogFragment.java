/*
 * Shows a single image in a PhotoView inside a no-title dialog and dismisses when the root view is
 * tapped. The caller passes the image string in the arguments under "image"; without arguments the
 * PhotoView is left unset.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.ui.view.PhotoView;

public class ImageDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the no-title style instead of the base class dialog.
        return new Dialog(getActivity(), R.style.dialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_single_photo_view);

        Bundle b = getArguments();
        if (b != null) {
            photoView.setImage(b.getString("image"));
        }
        // Tapping the root view closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
