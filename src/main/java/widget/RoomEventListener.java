package widget;

import com.zalveren.miaolive.model.RoomInviteInfo;

/**
 * What the anchor's pre-live settings (LiveDialogFragment) hand to the room: start the live with
 * the chosen options, the paid-invite settings, the room lock, or leave.
 */
public interface RoomEventListener {
    void exit();

    void onStartLive(boolean isLive, boolean keepLocationInfo, boolean isShowPswLock, boolean isBackground, int chatLevel);

    void onRoomInviteSet(RoomInviteInfo info);

    void onLockInfo(int password, int ticket, int coupon, int zero, int role, boolean isPlayBack);
}
