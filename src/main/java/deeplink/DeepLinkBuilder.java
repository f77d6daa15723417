package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import tasks.TaskResult;

/**
 * Reads the deep link (an invite link such as https://api.example/User/invite?openId=...) that
 * opened the app: the launching intent's data. Made with create(), it builds such a link to share:
 * the link is the invite address itself, which opens the app and is read back here.
 */
public class DeepLinkBuilder {
    private static final DeepLinkBuilder instance = new DeepLinkBuilder();

    private Intent intent;
    private Uri uri;

    public interface Callback {
        void onResolved(DynamicLinkData data);
    }

    public interface ShareCallback {
        void onComplete(TaskResult result);
    }

    public static DeepLinkBuilder getInstance() {
        return instance;
    }

    public DeepLinkBuilder withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /** Hands the link to the callback, or null when the app was opened without one. */
    public void resolve(Activity activity, Callback callback) {
        callback.onResolved(intent == null || intent.getData() == null ? null : new DynamicLinkData(intent.getData()));
    }

    public static DeepLinkBuilder create() {
        return new DeepLinkBuilder();
    }

    public DeepLinkBuilder build() {
        return this;
    }

    public DeepLinkBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** The page for a device without the app; the invite address opens in the browser there already. */
    public DeepLinkBuilder setFallbackUrl(String url) {
        return this;
    }

    public DeepLinkBuilder setAppTarget(ShareAppBuilder target) {
        return this;
    }

    public DeepLinkBuilder setTarget(ShareTarget target) {
        return this;
    }

    /** Hands the link to share to the callback; it fails when no address was set. */
    public void share(Activity activity, ShareCallback callback) {
        callback.onComplete(new TaskResult(uri != null, uri == null ? null : new ShareLinkContent2(uri)));
    }
}
