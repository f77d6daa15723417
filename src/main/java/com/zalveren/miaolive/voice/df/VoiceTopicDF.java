/*
 * Centred dialog of fixed size that shows the voice room's notice title and content, kept up to
 * date by observing VoiceRoom's room-info LiveData for as long as the view exists.
 */
package com.zalveren.miaolive.voice.df;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VoiceTopicBinding;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import app.util.AndroidUtils;

public class VoiceTopicDF extends BaseDialogFragment {

    private VoiceTopicBinding mBinding;

    public static VoiceTopicDF getInstance() {
        Bundle bundle = new Bundle();
        VoiceTopicDF df = new VoiceTopicDF();
        df.setArguments(bundle);
        return df;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.voice_topic, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized at 300 by 375 dp, converted to pixels, once the window exists in onStart.
        setWindowAttr(Gravity.CENTER, AndroidUtils.dpToPx(300.0F), AndroidUtils.dpToPx(375.0F));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        VoiceRoom.getInstance().getRoomInfoLiveData().observe(getViewLifecycleOwner(), info -> {

            // A null info leaves whatever text is already shown.
            if (info == null) return;

            String title = info.getRoomNotifyTitle();

            // An empty or null title falls back to the default string; the content is set as it
            // is.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.page_default_title);
            }

            mBinding.titleText.setText(title);
            mBinding.contentText.setText(info.getRoomNotifyContent());

        });
    }
}
