package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stands in for the Tencent LiteAV player's ITXVodPlayListener (com.tencent.rtmp, not served by
 * the registry): the events of a video-on-demand player and its network status.
 */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
