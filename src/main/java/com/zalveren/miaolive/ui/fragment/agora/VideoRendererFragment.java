/*
 * Adds a camera beauty renderer on top of the shared RTC helper. onCreate registers with EventBus,
 * lets the base create the helper, then builds the controller with that helper, the subclass's
 * capture size and a frame callback. Subclasses call createRenderView to get a GL view wired to
 * the controller, and beauty events, filter strings and mirroring are passed on to it. Frame
 * timestamps from the controller go to an optional listener.
 */
package com.zalveren.miaolive.ui.fragment.agora;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import widget.BeautyFrameListener;

import com.zalveren.miaolive.model.AnchorBeautyType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.live.LiveBeautyController;

public abstract class VideoRendererFragment extends AgoraBaseFragment {

    protected GLSurfaceView surfaceView;
    public BeautyFrameListener timestampListener;
    public LiveBeautyController renderer;

    /**
     * Reads the field once, so the null check and the call see the same listener even if it is
     * replaced in between.
     */
    private void dispatchTimestamp(long timestampNs) {
        BeautyFrameListener listener = timestampListener;
        if (listener != null) {
            listener.onFlagsChanged(timestampNs);
        }
    }

    protected abstract int[] getVideoDimensions();

    public void sendInfo(String info) {
        if (renderer != null) {
            renderer.setFilter(info);
        }
    }

    protected GLSurfaceView createRenderView() {
        GLSurfaceView view = new GLSurfaceView(getContext());
        // After onCreate the controller exists and the view is attached; a view made before then
        // is returned unattached.
        if (renderer != null) {
            renderer.attachSurfaceView(view);
        }
        return view;
    }

    public void ensureCameraStarted() {
        if (renderer != null) {
            renderer.ensureCameraStarted();
        }
    }

    public void setMirrored(boolean mirrored) {
        if (renderer != null) {
            renderer.setMirror(mirrored);
        }
    }

    public void setTimestampListener(BeautyFrameListener listener) {
        timestampListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Must run before the controller is built, because it creates the shared helper the
        // controller is given.
        super.onCreate(savedInstanceState);
        renderer = new LiveBeautyController(getActivity(), requireAgoraHelper());
        renderer.setCaptureSize(getVideoDimensions()[0], getVideoDimensions()[1]);
        renderer.setFrameListener(ts -> dispatchTimestamp(ts));
    }

    @Override
    public void onDestroy() {
        // The controller is released before super.onDestroy, which may release the helper it was
        // built with.
        EventBus.getDefault().unregister(this);
        renderer.release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorBeautyType event) {
        if (renderer != null) {
            renderer.setBeautyParams(event);
        }
    }
}
