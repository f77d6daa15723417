/*
 * Base fragment holding an optional RoomUserListener, which subclasses can call when a room user
 * is picked or when they finish.
 */
package com.zalveren.miaolive.ui.fragment;

import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.model.RoomUser;

public class EndFragment extends Fragment {

    protected RoomUserListener listener;

    public void setListener(RoomUserListener listener) {
        this.listener = listener;
    }

    public interface RoomUserListener {

        void onUserSelected(RoomUser roomUser);

        void onFinished();

    }


}
