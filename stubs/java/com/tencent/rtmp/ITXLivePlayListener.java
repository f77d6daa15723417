package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stands in for the Tencent LiteAV player's ITXLivePlayListener (com.tencent.rtmp, not served by
 * the registry): the events of a live player (2001 connected, 2004 playing, 2006 ended, -2301
 * disconnected) and its network status.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
