/*
 * A TXCloudVideoView subclass that forwards the two-argument constructor, so XML layouts can
 * inflate it.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoView extends TXCloudVideoView {
    private int savedWidth = -11;
    private int savedHeight = -11;
    private boolean keepScreenOn = true;
    private boolean mirrored = true;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
