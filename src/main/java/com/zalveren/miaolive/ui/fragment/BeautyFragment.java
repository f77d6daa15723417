/*
 * Bottom dialog for beauty and filter settings. It restores AnchorBeautyType parameters from the
 * JSON stored in preferences, or builds a default one, and pushes them out once when the view is
 * created. Each change reported by the filter setting view through the SenceBeautyCallBack methods
 * updates that one object and pushes it again. Delivery goes to the LiveFragment found by tag when
 * it implements BeautyCallback; otherwise the object is posted on the default EventBus. Dismissing
 * the dialog posts an EventLive with SWITCH_BAEUTY_DIS.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import widget.BeautyCallback;
import widget.SenceBeautyCallBack;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.BeautyLayoutBinding;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.model.event.EventLive;

import org.greenrobot.eventbus.EventBus;

import app.util.JsonUtils;
import app.util.PrefsUtils;
import app.util.AndroidUtils;

/**
 * 美颜美型
 */

public class BeautyFragment extends BaseDialogFragment implements SenceBeautyCallBack {

    /**
     * Preferences key whose JSON is read in onCreateView to restore earlier parameters.
     */
    private static final String KEY_BEAUTY_PARAMS = "mb_beauty_params";

    private BeautyCallback beautyCallback;

    private BeautyLayoutBinding binding;
    private AnchorBeautyType beautyParams;

    /**
     * Forwards the current beautyParams to the callback found in onCreate, or posts them as an
     * EventBus event when there is none.
     */
    private void saveBeautyParams() {

        if (beautyCallback != null) {
            beautyCallback.setBeautyParams(beautyParams);
        }else {
            EventBus.getDefault().post(beautyParams);
        }
    }

    @Override
    public void setFilter(String filterName, String configFilterPath) {
        beautyParams.setFilterMode(configFilterPath);
        beautyParams.setFilterName(filterName);
        saveBeautyParams();

    }


    public void postEvent(EventLive  eventLive){
        EventBus.getDefault().post(eventLive);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the fragment by its simple class name tag; instanceof is false for null, so
        // beautyCallback stays null and saveBeautyParams falls back to EventBus.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(LiveFragment.class.getSimpleName());
        if (fragment instanceof  BeautyCallback){
            beautyCallback = (BeautyCallback) fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.beauty_layout, container, false);
        // An empty string or unparsable JSON leads to a null result, which the next check replaces
        // with a default AnchorBeautyType.
        beautyParams = JsonUtils.fromJson2(PrefsUtils.getString(KEY_BEAUTY_PARAMS, ""), AnchorBeautyType.class);
        if (beautyParams == null) {
            beautyParams = new AnchorBeautyType();
        }
        // Pushes the restored values immediately so the consumer matches what the dialog shows.
        saveBeautyParams();
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
       postEvent(new EventLive(EventLive.SWITCH_BAEUTY_DIS));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, 250dp tall, anchored at the bottom; a dim amount of 0 leaves the content
        // behind the dialog undimmed.
        setWindowAttr(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(250.0f));
        getDialog().getWindow().setDimAmount(0.0f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here because binding is only assigned in onCreateView.
        binding.beautyFilterSettingView.setSenceBeautyCallBack(this);
    }

    @Override
    public void setBeautyValue(int type, float value) {
        // The beauty array is keyed by type, so a new value for the same type overwrites the
        // previous one.
        beautyParams.getBeautyArray().put(type, value);
        saveBeautyParams();
    }

    @Override
    public void setFilterStrength(float value) {

        beautyParams.setFilterValue(value);
        saveBeautyParams();
    }
}
