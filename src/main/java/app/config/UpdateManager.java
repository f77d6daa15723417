package app.config;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.event.EventCheckUpdate;

import org.greenrobot.eventbus.EventBus;

import app.util.ToastUtil;

/**
 * App updates. The app names no source of newer versions, so a check finds none and reports
 * that it is done (EventCheckUpdate), on which the splash goes on; an update offered by
 * UpdateDialogFragment downloads with the system's download manager.
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    public void checkUpdate() {
        EventBus.getDefault().post(new EventCheckUpdate());
    }

    /** The user put the update off: the start goes on. */
    public void checkUpdateFromSplash(Activity activity) {
        checkUpdate();
    }

    public void startDownload(Activity activity, String url) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
    }

    /** A forced update is downloading: the user is told to wait for it. */
    public void showUpdateTip(Activity activity) {
        ToastUtil.showResource(R.string.update_tips);
    }
}
