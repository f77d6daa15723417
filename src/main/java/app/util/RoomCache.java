/*
 * Holds one process-wide set of room data in static fields: a user list, a video list and a user
 * count. The setters copy the given list into a fresh ArrayList, while the getters return the
 * stored list itself, so callers share it. Both lists are null until they are first set.
 */
package app.util;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomCache {

    private static List<RoomUser> roomUsers;
    private static List<VideoInfo> videoInfos;
    private static int userCount;

    public static int getUserCount() {
        return userCount;
    }

    public static List<RoomUser> getRoomUsers() {
        return roomUsers;
    }

    public static List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public static void setUserCount(int userCount) {
        RoomCache.userCount = userCount;
    }

    public static void setRoomUsers(List<RoomUser> roomUsers) {
        // Replacing the list rather than clearing it means a list taken earlier from getRoomUsers
        // keeps its old contents.
        RoomCache.roomUsers = new ArrayList<>();
        RoomCache.roomUsers.addAll(roomUsers);
    }

    public static void setVideoInfos(List<VideoInfo> videoInfos) {
        // Same copy-on-set as setRoomUsers; a null argument throws from addAll.
        RoomCache.videoInfos = new ArrayList<>();
        RoomCache.videoInfos.addAll(videoInfos);
    }
}
