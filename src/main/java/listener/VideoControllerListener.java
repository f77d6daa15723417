package listener;

import android.view.View;

import com.zalveren.miaolive.model.VideoInfo;

/**
 * What the controls over a playing short video (VideoControllerView) ask their screen to do.
 */
public interface VideoControllerListener {

    /** The uploader's avatar was tapped. */
    void onAvatarClick(VideoInfo videoInfo);

    /** The more button: report the video. */
    void onReportClick(View view);

    void onBackClick();

    /** The gift panel opened over the video: hide the other controls. */
    void onClearScreen(VideoInfo videoInfo);

    /** The uploader's live badge: open the uploader (or their room). */
    void onUserInfoClick(VideoInfo videoInfo);

    void onCommentClick(VideoInfo videoInfo);

    /** The collect button; isCollected is the state before the tap. */
    void onCollectClick(boolean isCollected);

    /** The like button or a double tap; isDianZanLiked is the state before it. */
    void onLikeClick(boolean isDianZanLiked);

    /** The gift panel closed: show the controls again. */
    void onRestoreScreen();

    void onShareClick();

    /** Who watched the video. */
    void onWatchLogClick(VideoInfo videoInfo);
}
