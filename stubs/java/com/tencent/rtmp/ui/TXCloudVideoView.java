package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for the Tencent LiteAV player's TXCloudVideoView (com.tencent.rtmp, not served by the
 * registry): the view a player renders into. This plain stand-in renders nothing.
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets go of the rendering surface. */
    public void onDestroy() {
        removeAllViews();
    }
}
