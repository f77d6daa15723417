/*
 * Shows a two-party layout: the local camera render view in one container and one remote user's
 * video in another. onViewCreated finds the containers, puts the renderer's GL view into the local
 * one as a media overlay, then joins the channel named in the fragment arguments and registers for
 * engine events. When the engine reports a remote video starting, the remote view is rebuilt for
 * that uid on the UI thread. On view destruction the base class calls leaveAgoraChannel, which
 * leaves that same channel and unregisters this listener.
 */
package com.zalveren.miaolive.ui.fragment.agora;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatetor.mcat.R;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public abstract class BasePkFragment extends BaseCameraVideoRendererFragment {

    protected ConstraintLayout containerLayout;
    private String channelId;

    private FrameLayout localVideoContainer;
    private FrameLayout remoteVideoContainer;

    /**
     * Clears the remote container first, so each call replaces any earlier remote view and only
     * the latest uid is shown.
     */
    private void bindRemoteVideoView(int uid) {
        FrameLayout container = remoteVideoContainer;
        container.removeAllViews();
        if (container.getChildCount() > 0) {
            return;
        }
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApp());
        container.addView(surfaceView);
        // Binds the new surface to that uid's remote stream; the tag keeps the uid on the view.
        getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
        surfaceView.setTag(uid);
    }

    private void renderRemoteVideo(int uid) {
        bindRemoteVideoView(uid);
    }

    @Override
    public void onRemoteVideoStarted(final int uid) {
        // View work is posted to the UI thread; if the fragment has no activity the event is
        // dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> renderRemoteVideo(uid));
        }
    }

    @Override
    protected void leaveAgoraChannel() {
        requireAgoraHelper().leaveChannel(channelId);
        getAgoraEventHandler().removeListener(this);
    }

    @Override
    protected int[] getVideoDimensions() {
        return new int[]{1280, 720};
    }

    protected void joinChannel() {
        // The profile is set before joining, so the channel is entered with it.
        requireAgoraHelper().getRtcEngine().setVideoProfile(480, 848, 15, 610);
        // Registered before joining, so callbacks fired during the join reach this fragment.
        getAgoraEventHandler().addListener(this);

        // Requires arguments: a missing bundle throws here, a missing channelId reads as null and
        // a missing uid as 0.
        Bundle extras = getArguments();
        // Kept so leaveAgoraChannel leaves the same channel.
        channelId = extras.getString("channelId");
        int uid = extras.getInt("uid");
        requireAgoraHelper().configEngine(1);
        requireAgoraHelper().joinChannel(channelId, uid);
    }


    /**
     * Before onViewCreated this does nothing; the local container must sit in a ConstraintLayout,
     * or the cast throws.
     */
    public void setTopMargin(int topMargin) {
        if (localVideoContainer != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) localVideoContainer.getLayoutParams();
            lp.topMargin = topMargin;
            localVideoContainer.setLayoutParams(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pk, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout = view.findViewById(R.id.container_layout);
        localVideoContainer = view.findViewById(R.id.local_video_container);
        remoteVideoContainer = view.findViewById(R.id.remote_video_container);
        surfaceView = createRenderView();
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localVideoContainer.addView(surfaceView);
        // Lets the local surface draw above the remote surface where they overlap.
        surfaceView.setZOrderMediaOverlay(true);
        // join channel
        joinChannel();
    }
}
