/*
 * Holds one RTC helper in a static field, so every fragment of this type in the process shares the
 * same engine. onCreate calls initAgora, which builds, starts and waits for a helper only when
 * none exists. onDestroyView has the subclass leave its channel. onDestroy tears the helper down
 * and clears the field, so the next onCreate builds a new one. The engine and event-registry
 * getters all read that field, so calling them after teardown throws a NullPointerException.
 */
package com.zalveren.miaolive.ui.fragment.agora;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.AppConfig;

import io.agora.rtc.RtcEngine;

import app.config.ConfigManager;
import app.rtc.listener.RtcListenerRegistry;
import app.rtc.listener.VideoSourceManager;

public abstract class AgoraBaseFragment extends Fragment {
    /**
     * Static, so it outlives any single fragment and is shared by all instances; null means no
     * helper is running.
     */
    private static VideoSourceManager agoraHelper;

    protected abstract void leaveAgoraChannel();

    public void muteLocalAudioStream(boolean muted) {
        getRtcEngine().muteLocalAudioStream(!muted);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAgora();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves only while a helper still exists, that is, before an onDestroy has released it.
        if (requireAgoraHelper() != null) {
            leaveAgoraChannel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes teardown run only once while a helper exists; a later fragment's
        // onDestroy after release does nothing.
        if (requireAgoraHelper() != null) {
            releaseAgora();
        }
    }

    protected final VideoSourceManager requireAgoraHelper() {
        return getAgoraHelper();
    }

    protected final RtcListenerRegistry getAgoraEventHandler() {
        return getAgoraHelper().getEventHandler();
    }

    protected RtcEngine getRtcEngine() {
        return getAgoraHelper().getRtcEngine();
    }

    public Application getApp() {
        return getActivity().getApplication();
    }

    public synchronized VideoSourceManager getAgoraHelper() {
        return agoraHelper;
    }

    /**
     * The app id comes from the remote config when that config and its value are present and
     * non-empty, else from the bundled string resource; when a helper already exists it is reused
     * as is, so its earlier id stays in force.
     */
    public synchronized void initAgora() {
        AppConfig config = ConfigManager.getInstance().getAppConfig();
        String baseAgora = config != null && !TextUtils.isEmpty(config.getBaseAgora()) ?
                config.getBaseAgora() : getString(R.string.agora_app_id);
        if (agoraHelper == null) {
            agoraHelper = new VideoSourceManager(getApp(), baseAgora);
            agoraHelper.start();
            // Blocks the caller until the helper reports ready, so code that runs after onCreate
            // finds a started helper.
            agoraHelper.waitForReady();
        }
    }

    public synchronized void releaseAgora() {
        agoraHelper.exit();
        try {
            // Waits for the helper to finish before the field is cleared; an interrupt is only
            // printed, and the field is cleared anyway.
            agoraHelper.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        agoraHelper = null;
    }
}
