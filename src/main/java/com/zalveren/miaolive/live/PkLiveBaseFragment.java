/*
 * Builds the composite layout for a PK stream. buildTranscodingUsers puts the given uid in a left
 * 255x450 tile and each other uid in a right tile at the same height. createTranscoding makes a
 * LiveTranscoding with a fixed bitrate, frame rate and a background image sized to the screen, and
 * keeps it in the transcoding field.
 */
package com.zalveren.miaolive.live;

import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.agora.BasePkFragment;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;

public abstract class PkLiveBaseFragment extends BasePkFragment {
    protected List<Integer> pkUids = new ArrayList<>();

    protected LiveTranscoding transcoding;

    /**
     * 视频合并
     */
    protected ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers(int uid, List<Integer> uidList, int position) {
        // Example: with position 1, tiles sit at y 160 instead of 210. Every other uid gets the
        // same x and y, so a third or later uid overlaps the second, stacked by rising zOrder. Any
        // entry equal to uid is skipped.
        ArrayList<LiveTranscoding.TranscodingUser> list = new ArrayList<>(uidList.size());
        LiveTranscoding.TranscodingUser mainUser = new LiveTranscoding.TranscodingUser();
        mainUser.uid = uid;
        mainUser.alpha = 1;
        mainUser.zOrder = 0;

        int zOrder = 1;
        int top = 0;
        if (position == 1) {
            top = 50;
        }

        mainUser.x = 10;
        mainUser.y = 210 - top;
        mainUser.width = 255;
        mainUser.height = 450;
        list.add(mainUser);
        int y = 210 - top;
        for (Integer id : uidList) {
            if (id == uid) {
                continue;
            }
            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = id;
            user.x = 275;
            user.y = y;
            user.width = 255;
            user.height = 450;
            zOrder++;
            user.zOrder = zOrder;
            user.alpha = 1;
            list.add(user);
        }
        return list;
    }

    protected LiveTranscoding createTranscoding(boolean portrait) {
        transcoding = new LiveTranscoding();

        // Portrait uses a fixed 540x960 canvas; otherwise the size is 100x225 dp converted to
        // pixels.
        if (portrait) {
            transcoding.width = 540;
            transcoding.height = 960;
        } else {
            transcoding.width = AndroidUtils.dpToPx(100);
            transcoding.height = AndroidUtils.dpToPx(225);
        }
        User.get();
        transcoding.videoBitrate = 1200;
        transcoding.lowLatency = false;
        transcoding.videoFramerate = 15;

        AgoraImage img = new AgoraImage();
        img.url = "https://img.streaming.example/images/201703/background_pk.jpg";
        img.x = 0;
        img.y = 0;
        img.width = AndroidUtils.getScreenWidthPx(getActivity());
        img.height = AndroidUtils.getRealScreenHeight(getActivity());
        transcoding.backgroundImage = img;
        return transcoding;
    }
}
