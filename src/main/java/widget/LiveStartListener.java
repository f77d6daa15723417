package widget;

/**
 * What the voice room's prepare screen tells its owner: the lock the owner chose, the start of the room, or
 * leaving without starting.
 */
public interface LiveStartListener {
    void onClickStartLive(boolean isLock, int roomBgNo, String roomName);

    void onLockInfo(int roomPwd, int lockType, int roomCoupon, int lockRoomGiftAmount, int lockRoomSecondGiftAmount,
                    boolean middleLockRoom);

    void exit();
}
