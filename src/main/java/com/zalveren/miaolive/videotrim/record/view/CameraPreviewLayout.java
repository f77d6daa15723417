/*
 * RelativeLayout for the camera preview area that only keeps the Context it was built with. Both
 * constructors store it through initContext, which ignores the attribute set and the style
 * arguments.
 */
package com.zalveren.miaolive.videotrim.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CameraPreviewLayout extends RelativeLayout {

    private Context context;

    public CameraPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context, attrs, -1, -1);
    }

    private void initContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
    }

    public CameraPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context, attrs, defStyleAttr, -1);
    }

}
