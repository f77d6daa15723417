package widget;

import com.zalveren.miaolive.model.RoomUser;

/**
 * Hears a tap on a voice room seat, with the seat's user.
 */
public interface UserCallListener {
    void onCall(RoomUser userCall);
}
