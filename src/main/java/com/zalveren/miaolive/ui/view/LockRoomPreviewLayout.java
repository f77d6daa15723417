/*
 * Wraps an XML-inflated preview made of a live video surface, a cover image, a loading image whose
 * drawable plays frame by frame, and a text label. The children are looked up once inflation ends.
 * hidePreview tears the preview down: it stops any held player, halts the loading frames and hides
 * the layout.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 加密房间预览
 */

public class LockRoomPreviewLayout extends RelativeLayout {

    private TXCloudVideoView videoView;
    private SimpleDraweeView coverImage;
    private ImageView loadingView;
    private TextView lockText;
    private TXLivePlayer player;
    private AnimationDrawable loadingAnimation;

    private int pendingState = -1;
    private Context context;

    public LockRoomPreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockRoomPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void bindViews() {
        this.videoView = (TXCloudVideoView) findViewById(R.id.lockRoomPreview_player);
        coverImage = (SimpleDraweeView) findViewById(R.id.lockRoomPreview_ivCover);
        loadingView = (ImageView) findViewById(R.id.lockRoomPreview_ivWaiting);
        lockText = (TextView) findViewById(R.id.lockRoomPreview_tvLoading);

        // The loading image's drawable must be an AnimationDrawable set in the layout, or this
        // cast throws. A missing view throws here too.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

    }

    public void hidePreview() {
        // Being hidden means the preview is already torn down, so repeated calls do nothing.
        if (getVisibility() == GONE) {
            return;
        }
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        loadingAnimation.stop();
        loadingView.clearAnimation();
        this.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation finishes, so the lookups cannot run in the
        // constructor.
        bindViews();
    }
}
