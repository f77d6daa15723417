/*
 * Shows an empty voice room screen whose two close buttons both end the room. The top close icon
 * is moved down by the status bar height so it is not hidden under it, and a click clears the
 * shared voice room state before finishing the host activity.
 */
package com.zalveren.miaolive.voice.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VoiceEmptyBinding;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.voice.base.BaseFragment;

import app.util.AndroidUtils;

public class VoiceEmptyFragment extends BaseFragment implements View.OnClickListener {

    private VoiceEmptyBinding mBinding;


    public static VoiceEmptyFragment newInstance() {
        Bundle args = new Bundle();
        VoiceEmptyFragment fragment = new VoiceEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.voice_empty, container, false);
        mBinding.setClick(this);
        // Only on API 19 and up is the icon's top margin changed; on older releases the layout
        // value stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Push the top view below the status bar
            ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) mBinding.ivCloseFinish.getLayoutParams();
            // The margin becomes the status bar height plus 5 dp converted to pixels, replacing
            // whatever top margin the layout set.
            layoutParams.topMargin=AndroidUtils.getStatusBarHeight()+ AndroidUtils.dpToPx(5.0f);
            mBinding.ivCloseFinish.setLayoutParams(layoutParams);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Both close controls share one path, so either gives the same result.
        switch (v.getId()) {
            case R.id.iv_close_finish:
            case R.id.tv_close_compel:
                Activity activity=getActivity();
                // The room singleton is cleared first, so its state is gone by the time the
                // activity closes.
                VoiceRoom.getInstance().clear();
                activity.finish();
                break;
        }
    }
}
