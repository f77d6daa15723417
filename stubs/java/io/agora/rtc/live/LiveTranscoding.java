package io.agora.rtc.live;

import java.util.ArrayList;

import io.agora.rtc.video.AgoraImage;

/**
 * Stand-in for Agora's LiveTranscoding: how the users of a channel are laid out on the pushed stream.
 */
public class LiveTranscoding {

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public boolean lowLatency;
    public int userCount;
    public AgoraImage backgroundImage;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = users;
        userCount = users.size();
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
    }
}
