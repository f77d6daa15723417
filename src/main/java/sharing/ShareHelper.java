package sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.quatetor.mcat.R;

import app.util.ToastUtil;

/**
 * Shares a titled link through a chat app: platform 0 is WhatsApp, 1 is LINE. The app gets the
 * title and the link as one text; without the app installed, a toast says so.
 */
public class ShareHelper {
    private static final String[] PACKAGES = {"com.whatsapp", "jp.naver.line.android"};
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** shareType 2 is a web link, the only kind shared as text here. */
    public void share(int platformType, int shareType, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        intent.setPackage(PACKAGES[platformType]);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showResource(R.string.app_not_installed);
        }
    }
}
