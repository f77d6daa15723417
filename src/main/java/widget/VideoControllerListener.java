package widget;

import android.view.View;

import com.zalveren.miaolive.model.VideoInfo;

/**
 * What the controls over a recommended video (RecommendVideoControllerView) ask the feed to do.
 */
public interface VideoControllerListener {

    /** The gift panel closed: show the seek controls again. */
    void onGiftPanelHidden();

    void onCommentClick(VideoInfo videoInfo);

    /** The collect button; isCollected is the state before the tap. */
    void onCollectClick(boolean isCollected);

    /** The like button; isDianZanLiked is the state before the tap. */
    void onLikeClick(boolean isDianZanLiked);

    /** Who watched the video. */
    void onDonateClick(VideoInfo videoInfo);

    /** Opens the gift panel over the video. */
    void onGiftClick(VideoInfo videoInfo);

    void onOppositeClick();

    void onShareClick(View view);

    /** Report the video. */
    void onNextVideoClick();

    /** The uploader's page. */
    void onUserHomeClick(VideoInfo videoInfo);

    /** The uploader's live room. */
    void onC2CClick(VideoInfo videoInfo);
}
